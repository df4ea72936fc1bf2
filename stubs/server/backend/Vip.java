// Stand-in of the app's backend: the VIP and deposit part (VIP goods and state, buying VIP, deposit schemes, refunds). Keeps this part's paths and state; Backend registers it and
// resets it from the data file's "vip" object.
package backend;

import com.google.gson.JsonObject;

public class Vip implements Backend.Part {
    @Override
    public void register(Backend b) {
    }

    @Override
    public void reset(JsonObject data) {
    }
}
