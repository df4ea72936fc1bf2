/*
 * Runs on the Looper thread that created the client and forwards each failure message to the
 * client's onFailed callback.
 */
package com.my.https.util;

import android.os.Handler;
import android.os.Message;

// Passes failure messages to the client's callback
class MyHttpsClientFailureHandler extends Handler {

  final MyHttpsClient myHttpsClient;

  MyHttpsClientFailureHandler(MyHttpsClient myHttpsClient) {
    this.myHttpsClient = myHttpsClient;
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == 0x101) {
      // A null exception message becomes the text "null".
      String errString = String.valueOf(msg.obj);
      MyHttpsCallBack myHttpsCallBack = MyHttpsClient.getCallBack(myHttpsClient);
      myHttpsCallBack.onFailed(errString);
    }
  }

}
