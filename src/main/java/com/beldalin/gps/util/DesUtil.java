package com.beldalin.gps.util;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) over Base64 text. The server encrypts some replies with KEY.
 */
public class DesUtil {

    public static final String KEY = "bdGps#26";
    public static final String key = KEY;

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * 解密Base64编码的DES密文；无法解密时原样返回
     */
    public static String decrypt(String key, String data) {
        if (key == null || data == null || data.length() == 0) {
            return data;
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(UTF8))));
            byte[] plain = cipher.doFinal(Base64.decode(data.trim(), Base64.DEFAULT));
            // bytes that are no UTF-8 text mean a wrong key
            return UTF8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(plain)).toString();
        } catch (Exception e) {
            return data;
        }
    }
}
