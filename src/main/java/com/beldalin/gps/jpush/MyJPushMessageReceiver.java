package com.beldalin.gps.jpush;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * Empty subclass; behaviour comes from JPushMessageReceiver.
 */
public class MyJPushMessageReceiver extends JPushMessageReceiver {

}
