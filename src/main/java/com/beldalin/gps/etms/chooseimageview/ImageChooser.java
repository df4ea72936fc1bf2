package com.beldalin.gps.etms.chooseimageview;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取手机相册：按文件夹分组的图片列表，最新的在前
 */
public class ImageChooser {

    private static ImageChooser instance;
    private Context context;
    private List<ImageFolder> folders;

    private ImageChooser() {
    }

    public static synchronized ImageChooser getInstance() {
        if (instance == null) {
            instance = new ImageChooser();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * refresh 为 false 时已读过就用上次的结果
     */
    public List<ImageFolder> loadFolders(boolean refresh) {
        if (folders != null && !refresh) {
            return folders;
        }
        Map<String, ImageFolder> byName = new LinkedHashMap<String, ImageFolder>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                    null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(0);
                    String path = cursor.getString(1);
                    String bucket = cursor.getString(2);
                    if (path == null || !new File(path).exists()) {
                        continue;
                    }
                    if (bucket == null) {
                        bucket = "";
                    }
                    ImageFolder folder = byName.get(bucket);
                    if (folder == null) {
                        folder = new ImageFolder(bucket);
                        byName.put(bucket, folder);
                    }
                    folder.images.add(new ImageItem(id, path));
                }
            }
        } catch (Exception e) {
            // 没有读取相册的权限等情况按空相册处理
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        folders = new ArrayList<ImageFolder>(byName.values());
        return folders;
    }
}
