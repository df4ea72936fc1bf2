/*
 * Runs on the Looper thread that created the task and forwards each failure message to that task's
 * onFailed callback.
 */
package com.my.https.util;

import android.os.Handler;
import android.os.Message;

// Passes failure messages to the client's callback
class MyHttpsClientSingleTrackFailureHandler extends Handler {

  final MyHttpsClientSingleTrack myHttpsClientSingleTrack;

  MyHttpsClientSingleTrackFailureHandler(MyHttpsClientSingleTrack myHttpsClientSingleTrack) {
    this.myHttpsClientSingleTrack = myHttpsClientSingleTrack;
  }

  @Override
  public void handleMessage(Message msg) {
    // Only 0x101, the task's MSG_FAILED code, is handled; a null error message is forwarded as the
    // text "null".
    if (msg.what == 0x101) {
      String errString = String.valueOf(msg.obj);
      MyHttpsCallBack myHttpsCallBack = MyHttpsClientSingleTrack.getCallBack(myHttpsClientSingleTrack);
      myHttpsCallBack.onFailed(errString);
    }
  }

}
