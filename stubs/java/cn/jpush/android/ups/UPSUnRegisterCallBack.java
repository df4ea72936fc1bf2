// Stand-in for JPush UPS's unregister callback; the result is a TokenResult.
package cn.jpush.android.ups;

public interface UPSUnRegisterCallBack {
    void onResult(Object result);
}
