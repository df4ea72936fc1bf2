/*
 * Result callback pair: onSuccess receives the result text and onFailed receives a message.
 */
package com.my.https.util;

public interface MyHttpsCallBack {

    public void onSuccess(String result);

    public void onFailed(String strMsg);
}
