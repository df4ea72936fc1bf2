/*
 * Uploads one local image as a multipart POST with the xUtils HttpUtils client. The image is first
 * scaled and copied into a temporary file in the app cache directory. That file is attached with
 * fixed form fields and sent, and it is deleted when the request succeeds or fails. The outcome
 * goes to the UploadCallback given to the constructor. Upload progress and failures also go to an
 * UploadProgressListener when one is set. The caller's tag and original path are handed back so
 * that several uploads can be told apart.
 */
package com.beldalin.gps.mainnew.fachedakautil;

import android.content.Context;
import android.util.Log;

import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.ImageUtil;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.PrefUtils;
import com.beldalin.gps.util.SDCardCache;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 图片上传工具类
 */
public class ImageUploader {
    private Context context;
    private ImageUploader.UploadCallback callback;
    /**
     * Checked for null before each use, so it is optional.
     */
    private ImageUploader.UploadProgressListener progressListener;

    public ImageUploader(Context context, ImageUploader.UploadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * The tag is only passed back through onSuccess2. The original filePath, not the temporary
     * copy, is what every callback reports.
     */
    public void upload(final String url, final String filePath, final String tag) {
        LogUtils.print("上传图片2222","");
        final RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("userID", "0");
        requestParams.addBodyParameter("userType", "0");
        requestParams.addBodyParameter("vc", String.valueOf(AppUtils.getVersionCode()));
        requestParams.addBodyParameter("photoType", "1");
        requestParams.addBodyParameter("apptp", "0");
        // The image is scaled to fit 720 by 1280 before upload, so the server receives this
        // reduced copy and not the original file.
        final InputStream is = ImageUtil.openScaledStream(filePath, 720, 1280);
        // The millisecond timestamp keeps temporary names apart between calls. Two calls in the
        // same millisecond would share a file.
        final File file = new File(SDCardCache.getCachePath(context), "tmp_" + System.currentTimeMillis());
        FileOutputStream fos = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            // Copies the scaled stream in 4 KB chunks until read returns -1. Both streams are
            // closed before the file is attached, so the whole body is on disk.
            byte[] bs = new byte[4096];
            int len;
            while ((len = is.read(bs)) != -1) {
                fos.write(bs, 0, len);
            }
            is.close();
            fos.close();
        } catch (Exception e) {
            PrefUtils.closeQuietly(is);
            PrefUtils.closeQuietly(fos);
            if (null != file && file.exists()) {
                file.delete();
            }
            return;
        }
        requestParams.addBodyParameter("file", file);
        // run() is called directly below, so send is started on the calling thread and not on a
        // new one.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                HttpUtils httpUtils = new HttpUtils();
                httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                        Log.i("uploadImg", "result-->" + stringResponseInfo.result);
                        // The temporary copy is removed once the server has answered. It is also
                        // removed on failure, so no cache file is left behind after a request.
                        file.delete();
                        if (callback != null) {
                            callback.onSuccess2(tag, filePath, stringResponseInfo.result);
                        }
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        // Only upload progress is forwarded. Progress while the response is being
                        // received is ignored.
                        if (!isUploading) return;
                        if (progressListener != null) {
                            progressListener.onProgress(total, current, filePath);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.i("uploadImg", "failure-->" + s + "====" + filePath);
                        file.delete();
                        if (callback != null) {
                            callback.onFailure2(filePath);
                        }
                        if (progressListener != null) {
                            progressListener.onFailure3(filePath);
                        }
                    }
                });
            }
        };
        runnable.run();
    }

    public interface UploadCallback {
        public void onSuccess2(String tag, String filePath, String result);

        public void onFailure2(String filePath);
    }

    public interface UploadProgressListener {
        public void onProgress(long total, long current, String filePath);

        public void onFailure3(String local);
    }
}
