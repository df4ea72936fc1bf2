package com.beldalin.gps.etms.util;

import android.content.Context;

import com.beldalin.gps.application.PubParamsApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 应用文件目录：基础目录（应用的外部文件目录，没有时用内部目录），压缩图片目录，拍照文件名。
 * 返回的目录都以分隔符结尾并已创建。
 */
public class AppPathUtil {

    public static String getBasePath() {
        Context context = PubParamsApplication.getAppContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getCompressDir() {
        File dir = new File(getBasePath() + "compress");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getCompressPath() {
        return getCompressDir();
    }

    /**
     * 按当前时间生成的文件名（不含扩展名）
     */
    public static String getPhotoName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date());
    }
}
