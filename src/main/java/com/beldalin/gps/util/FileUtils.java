package com.beldalin.gps.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileUtils {

    public static String getCachePath(Context context) {
        return SDCardCache.getCachePath(context);
    }

    /**
     * url或路径最后一个"/"之后的部分（去掉参数）
     */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /**
     * 扩展名（不带点），没有时返回空串
     */
    public static String getFileFormat(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * 在后台线程把url下载到dir目录，文件名取自url；下载完成后才出现在目录中
     */
    public static void downLoadFile(final String url, final String dir) {
        if (StringUtil.isNullOrEmpty(url)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File target = new File(dir, getFileName(url));
                File temp = new File(dir, target.getName() + ".tmp");
                HttpURLConnection connection = null;
                InputStream in = null;
                OutputStream out = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        return;
                    }
                    in = connection.getInputStream();
                    out = new FileOutputStream(temp);
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.close();
                    out = null;
                    temp.renameTo(target);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeOutputStream(out);
                    closeInputStream(in);
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (temp.exists()) {
                        temp.delete();
                    }
                }
            }
        }).start();
    }

    public static void closeInputStream(InputStream in) {
        PrefUtils.closeQuietly(in);
    }

    public static void closeOutputStream(OutputStream out) {
        PrefUtils.closeQuietly(out);
    }
}
