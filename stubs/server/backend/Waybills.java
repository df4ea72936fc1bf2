// Stand-in of the app's backend: the waybill part (current bill, check-in, navigation, location upload, my waybills, messages, push queries). Keeps this part's paths and state; Backend registers it and
// resets it from the data file's "waybills" object.
package backend;

import com.google.gson.JsonObject;

public class Waybills implements Backend.Part {
    @Override
    public void register(Backend b) {
    }

    @Override
    public void reset(JsonObject data) {
    }
}
