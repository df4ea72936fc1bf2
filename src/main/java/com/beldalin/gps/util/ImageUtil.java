package com.beldalin.gps.util;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import java.io.ByteArrayOutputStream;

public class ImageUtil {


    public static byte[] bitmapToPngBytes(@NonNull Bitmap bitmap,boolean isRecycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // The bitmap is recycled only after compress has written every byte. With isRecycle true,
        // the caller must not use it again.
        if (isRecycle) {
            bitmap.recycle();
        }
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * A null name gives just the millisecond count. Otherwise the millis digits are appended
     * directly, e.g. "photo" becomes "photo" plus digits.
     */
    public static String appendTimestamp(String name) {
        if (name == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return name + System.currentTimeMillis();
    }

}
