// Stand-in under the obfuscated name of OPPO push's PushCallback (release-build name). OPPO's push service isn't here, so nothing ever calls it.
package com.coloros.mcssdk.d;

import com.coloros.mcssdk.e.e;

import java.util.List;

public interface c_2 {

    /** onRegister */
    void a(int code, String registerId);

    /** onUnRegister */
    void a(int code);

    /** onGetAliases */
    void a(int code, List<e> aliases);

    /** onSetAliases */
    void b(int code, List<e> aliases);

    /** onUnsetAliases */
    void c(int code, List<e> aliases);

    /** onSetTags */
    void g(int code, List<e> tags);

    /** onUnsetTags */
    void h(int code, List<e> tags);

    /** onGetTags */
    void i(int code, List<e> tags);

    /** onGetPushStatus */
    void a(int code, int status);

    /** onGetNotificationStatus */
    void b(int code, int status);

    /** onSetPushTime */
    void b(int code, String result);
}
