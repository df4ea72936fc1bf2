// Stand-in of the app's backend: the me part (my info, certification, profile, settings, account and security, feedback, invoices, tools, fuel cards). Keeps this part's paths and state; Backend registers it and
// resets it from the data file's "me" object.
package backend;

import com.google.gson.JsonObject;

public class Me implements Backend.Part {
    @Override
    public void register(Backend b) {
    }

    @Override
    public void reset(JsonObject data) {
    }
}
