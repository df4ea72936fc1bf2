package com.beldalin.gps.util;

import java.util.Arrays;
import java.util.List;

public class MediaUtils {

    private static final List<String> PHOTO = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "avi", "mov", "mkv");
    private static final List<String> AUDIO = Arrays.asList("mp3", "amr", "wav", "aac", "m4a");

    /**
     * 按扩展名分类：photo、video、audio，其它返回空串
     */
    public static String getContentType(String fileFormat) {
        String format = fileFormat == null ? "" : fileFormat.toLowerCase();
        if (PHOTO.contains(format)) {
            return "photo";
        } else if (VIDEO.contains(format)) {
            return "video";
        } else if (AUDIO.contains(format)) {
            return "audio";
        }
        return "";
    }
}
