// Stand-in of the app's backend: the empty-truck and vehicle part (waiting-for-load lines, vehicles, photo upload, truck data). Keeps this part's paths and state; Backend registers it and
// resets it from the data file's "trucks" object.
package backend;

import com.google.gson.JsonObject;

public class Trucks implements Backend.Part {
    @Override
    public void register(Backend b) {
    }

    @Override
    public void reset(JsonObject data) {
    }
}
