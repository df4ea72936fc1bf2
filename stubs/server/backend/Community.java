// Stand-in of the app's backend: the community part (feed, posts, replies, themes, interactions, friends, sharing). Keeps this part's paths and state; Backend registers it and
// resets it from the data file's "community" object.
package backend;

import com.google.gson.JsonObject;

public class Community implements Backend.Part {
    @Override
    public void register(Backend b) {
    }

    @Override
    public void reset(JsonObject data) {
    }
}
