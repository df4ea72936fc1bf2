// Stand-in of the app's backend: the wallet part (balances, freight wallet, withdrawals, bank cards, pay password, paying, vouchers). Keeps this part's paths and state; Backend registers it and
// resets it from the data file's "wallet" object.
package backend;

import com.google.gson.JsonObject;

public class Wallet implements Backend.Part {
    @Override
    public void register(Backend b) {
    }

    @Override
    public void reset(JsonObject data) {
    }
}
