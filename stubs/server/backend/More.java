// Stand-in of the app's backend: the part of the remaining jobs (traffic violations, weather, lotteries and red packets, fleets, browser calls). Keeps this part's paths and state; Backend registers it and
// resets it from the data file's "more" object.
package backend;

import com.google.gson.JsonObject;

public class More implements Backend.Part {
    @Override
    public void register(Backend b) {
    }

    @Override
    public void reset(JsonObject data) {
    }
}
