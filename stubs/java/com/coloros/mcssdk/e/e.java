// Stand-in under the obfuscated name of OPPO push's SubscribeResult (release-build name): one alias or tag (none is ever produced here).
package com.coloros.mcssdk.e;

public class e {
}
