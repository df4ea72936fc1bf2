// Stand-in for OPPO push's SubscribeResult: one alias or tag (none is ever produced here).
package com.coloros.mcssdk.mode;

public class SubscribeResult {
}
