// Stand-in of the app's backend: the loads part (load hall, load detail, grabbing, quotes, subscribed routes, supply hall, the old grab area). Keeps this part's paths and state; Backend registers it and
// resets it from the data file's "loads" object.
package backend;

import com.google.gson.JsonObject;

public class Loads implements Backend.Part {
    @Override
    public void register(Backend b) {
    }

    @Override
    public void reset(JsonObject data) {
    }
}
