// Stand-in for JPush UPS's push on/off callback; the result is a TokenResult.
package cn.jpush.android.ups;

public interface UPSTurnCallBack {
    void onResult(Object result);
}
