// Stand-in for JPush UPS's register callback; the result is a TokenResult.
package cn.jpush.android.ups;

public interface UPSRegisterCallBack {
    void onResult(Object result);
}
