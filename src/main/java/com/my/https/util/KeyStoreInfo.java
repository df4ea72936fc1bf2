/*
 * Declares native getters for key, IV, key-pair, keystore and password strings. The static block
 * loads the native library when the class is initialized, before any of these methods can be
 * called.
 */
package com.my.https.util;

import android.util.Log;

public class KeyStoreInfo {

    /**
     * 加密Key
     */
    protected native String getDes3_KEY();

    protected native String getDes3_IV();

    protected native String getServerPublicKeyStr();

    protected native String getMyPrivateKeyStr();
    
    protected native String getServerKeyStore();

    protected native String getServerKeyPwd();

    protected native String getClientKeyStore();
    
    protected native String getClientKeyPwd();
    
    
    static {

        try {
            System.loadLibrary("keySore");
        } catch (Exception e) {
            Log.e("keyStore", e.getMessage());
        }
    }
}
