// Stand-in for afinal's FinalHttp (no registry serves afinal): form-encoded GET/POST and downloads over HttpURLConnection
// on a background thread, with the results handed to the AjaxCallBack on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class FinalHttp {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "FinalHttp");
            thread.setDaemon(true);
            return thread;
        }
    });

    private int timeout = 10 * 1000;
    private int retryCount = 0;

    public FinalHttp() {
    }

    /** Connect and read timeout in milliseconds. */
    public void configTimeout(int timeout) {
        this.timeout = timeout;
    }

    /** How many times a request that fails in transport is sent again. */
    public void configRequestExecutionRetryCount(int count) {
        this.retryCount = count;
    }

    public <T> void get(String url, AjaxCallBack<T> callBack) {
        get(url, null, callBack);
    }

    public <T> void get(String url, AjaxParams params, AjaxCallBack<T> callBack) {
        execute("GET", withQuery(url, params), null, callBack);
    }

    public <T> void post(String url, AjaxCallBack<T> callBack) {
        post(url, null, callBack);
    }

    public <T> void post(String url, AjaxParams params, AjaxCallBack<T> callBack) {
        execute("POST", url, params, callBack);
    }

    /** Posts on the calling thread; the reply body, or null when the request fails. */
    public Object postSync(String url, AjaxParams params) {
        try {
            return request("POST", url, params);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Saves the body of {@code url} to {@code target} and reports the file. */
    public void download(final String url, final String target, final AjaxCallBack<File> callBack) {
        if (callBack != null) {
            callBack.onStart();
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = downloadTo(url, new File(target), callBack);
                    deliverSuccess(callBack, file);
                } catch (IOException e) {
                    deliverFailure(callBack, e);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void execute(final String method, final String url, final AjaxParams params, final AjaxCallBack<T> callBack) {
        if (callBack != null) {
            callBack.onStart();
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    deliverSuccess((AjaxCallBack<Object>) callBack, request(method, url, params));
                } catch (IOException e) {
                    deliverFailure(callBack, e);
                }
            }
        });
    }

    private String request(String method, String url, AjaxParams params) throws IOException {
        IOException last = null;
        for (int i = 0; i <= retryCount; i++) {
            try {
                return requestOnce(method, url, params);
            } catch (HttpStatusException e) {
                throw e;
            } catch (IOException e) {
                last = e;
            }
        }
        throw last;
    }

    private String requestOnce(String method, String url, AjaxParams params) throws IOException {
        HttpURLConnection conn = open(url);
        try {
            conn.setRequestMethod(method);
            if ("POST".equals(method)) {
                conn.setDoOutput(true);
                if (params != null && !params.getFiles().isEmpty()) {
                    writeMultipart(conn, params);
                } else {
                    byte[] body = (params == null ? "" : params.getParamString()).getBytes("UTF-8");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    conn.setFixedLengthStreamingMode(body.length);
                    OutputStream out = conn.getOutputStream();
                    out.write(body);
                    out.close();
                }
            }
            checkStatus(conn);
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            copy(in, bytes, -1, null);
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private File downloadTo(String url, File target, final AjaxCallBack<File> callBack) throws IOException {
        HttpURLConnection conn = open(url);
        try {
            checkStatus(conn);
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                copy(in, out, conn.getContentLength(), callBack);
            } finally {
                in.close();
                out.close();
            }
            return target;
        } finally {
            conn.disconnect();
        }
    }

    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setRequestProperty("Accept-Charset", "UTF-8");
        return conn;
    }

    private void writeMultipart(HttpURLConnection conn, AjaxParams params) throws IOException {
        String boundary = "----afinal" + UUID.randomUUID().toString().replace("-", "");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        conn.setChunkedStreamingMode(8192);
        OutputStream out = conn.getOutputStream();
        for (Map.Entry<String, String> entry : params.getFields().entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
        }
        for (Map.Entry<String, Object> entry : params.getFiles().entrySet()) {
            Object part = entry.getValue();
            String fileName = part instanceof File ? ((File) part).getName() : entry.getKey();
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"; filename=\"" + fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                    .getBytes("UTF-8"));
            InputStream in = part instanceof File ? new FileInputStream((File) part) : (InputStream) part;
            copy(in, out, -1, null);
            in.close();
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.close();
    }

    private static void checkStatus(HttpURLConnection conn) throws IOException {
        int code = conn.getResponseCode();
        if (code >= 300) {
            throw new HttpStatusException(code, conn.getResponseMessage());
        }
    }

    private void copy(InputStream in, OutputStream out, final long count, final AjaxCallBack<File> callBack) throws IOException {
        byte[] buffer = new byte[8192];
        long current = 0;
        long lastReport = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            current += n;
            long now = System.currentTimeMillis();
            if (callBack != null && now - lastReport >= 1000) {
                lastReport = now;
                reportLoading(callBack, count, current);
            }
        }
        if (callBack != null) {
            reportLoading(callBack, count, current);
        }
    }

    private static void reportLoading(final AjaxCallBack<?> callBack, final long count, final long current) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(count, current);
            }
        });
    }

    private static <T> void deliverSuccess(final AjaxCallBack<T> callBack, final T result) {
        if (callBack == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(result);
            }
        });
    }

    private static void deliverFailure(final AjaxCallBack<?> callBack, final IOException e) {
        if (callBack == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(e, e.getMessage() != null ? e.getMessage() : e.toString());
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static String withQuery(String url, AjaxParams params) {
        if (params == null) {
            return url;
        }
        String query = params.getParamString();
        if (query.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    /** A reply whose HTTP status is not a success. */
    static class HttpStatusException extends IOException {
        final int statusCode;

        HttpStatusException(int statusCode, String message) {
            super(statusCode + " " + (message == null ? "" : message));
            this.statusCode = statusCode;
        }
    }
}
