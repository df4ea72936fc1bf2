// Stand-in for JPush UPS's result: 0 means done (the stand-in manager never answers with one).
package cn.jpush.android.ups;

public class TokenResult {

    private int returnCode;

    public int getReturnCode() {
        return returnCode;
    }
}
