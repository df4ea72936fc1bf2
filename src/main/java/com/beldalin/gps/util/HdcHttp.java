package com.beldalin.gps.util;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * 表单 POST：发送 HttpParams 的内容，应答正文（多为 DES 密文，调用方自行解密）或失败原因回到主线程
 */
public class HdcHttp {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public interface ResultCallBack {
        void onSuccess(String t);

        void onFailure(String strMsg);
    }

    public void post(final String url, final HttpParams params, final ResultCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(params.getContent().getBytes(UTF8));
                    out.close();
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        deliver(callBack, null, "服务器繁忙(" + conn.getResponseCode() + ")");
                        conn.disconnect();
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                    in.close();
                    deliver(callBack, new String(body.toByteArray(), UTF8), null);
                } catch (Exception e) {
                    deliver(callBack, null, e.toString());
                }
            }
        }).start();
    }

    private static void deliver(final ResultCallBack callBack, final String body, final String failure) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (body != null) {
                    callBack.onSuccess(body);
                } else {
                    callBack.onFailure(failure);
                }
            }
        });
    }
}
