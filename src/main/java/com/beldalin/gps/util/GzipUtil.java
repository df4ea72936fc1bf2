package com.beldalin.gps.util;

import com.my.https.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {

    /**
     * Base64编码的gzip数据解压为文本；空串原样返回，无法解压时返回空串
     */
    public static String uncompress(String data) throws IOException {
        if (data == null || data.length() == 0) {
            return data;
        }
        GZIPInputStream gzip = null;
        try {
            gzip = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(data)));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = gzip.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            PrefUtils.closeQuietly(gzip);
        }
    }

    /**
     * 文本gzip压缩后Base64编码，uncompress 的逆操作
     */
    public static String compress(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        try {
            gzip.write(text.getBytes("UTF-8"));
        } finally {
            gzip.close();
        }
        return Base64.encode(out.toByteArray());
    }
}
