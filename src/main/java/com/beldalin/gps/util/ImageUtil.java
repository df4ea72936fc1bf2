/*
 * Decodes image files at reduced resolution, corrects their EXIF rotation, and re-encodes them as
 * JPEG, either in memory or back onto disk. It also looks up file paths and thumbnails in the
 * MediaStore. getPathBitMap does all the decoding and decodeAndFixOrientation builds on it;
 * getCmpImg2Stream and compressImage build on that in turn. The one-line methods only forward to
 * these.
 */
package com.beldalin.gps.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

public class ImageUtil {


    /**
     * Compression must come before the optional recycle, since a recycled bitmap can no longer be
     * read. PNG is lossless, so the quality value 100 has no effect.
     */
    public static byte[] bitmapToPngBytes(@NonNull Bitmap bitmap,boolean isRecycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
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
     * Appends the current epoch milliseconds; a null name yields the milliseconds alone.
     */
    public static String appendTimestamp(String name) {
        if (name == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return name + System.currentTimeMillis();
    }

    /**
     * 按目标宽高取样解码图片文件；文件不存在或无法解码时返回null
     */
    public static Bitmap getPathBitMap(String path, float reqWidth, float reqHeight) {
        // First decodes bounds only to learn the size, then doubles the sample size while one more
        // halving still meets both targets. Example: a 4000x3000 file with 1000x1000 targets stops
        // at sample 2, because 3000/4=750 falls short, giving a 2000x1500 bitmap. A zero or
        // negative target keeps sample 1, and OutOfMemoryError yields null.
        if (path == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            int sample = 1;
            while (reqWidth > 0 && reqHeight > 0
                    && options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap decodeScaledBitmap(String path, float reqWidth, float reqHeight) {
        return getPathBitMap(path, reqWidth, reqHeight);
    }

    public static Bitmap decodeSampledBitmap(String path, float reqWidth, float reqHeight) {
        return getPathBitMap(path, reqWidth, reqHeight);
    }

    public static Bitmap loadScaledBitmap(String path, float reqWidth, float reqHeight) {
        return getPathBitMap(path, reqWidth, reqHeight);
    }

    /**
     * 取样解码并按EXIF方向旋转
     */
    public static Bitmap decodeAndFixOrientation(String path, float reqWidth, float reqHeight) {
        // Reads the EXIF tag from the file, not from the bitmap. Only the three pure rotations are
        // handled, so any other tag value or a read failure leaves the image unrotated.
        Bitmap bitmap = getPathBitMap(path, reqWidth, reqHeight);
        if (bitmap == null) {
            return null;
        }
        int degree = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Builds a new, filtered bitmap; its width and height are swapped for 90 and 270 degrees.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 压缩后的JPEG数据流；无法解码时返回null
     */
    public static InputStream getCmpImg2Stream(String path, float reqWidth, float reqHeight) {
        // Encodes to JPEG at quality 80 in memory and recycles the decoded bitmap, so the returned
        // stream holds the only copy of the image data.
        Bitmap bitmap = decodeAndFixOrientation(path, reqWidth, reqHeight);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        bitmap.recycle();
        return new ByteArrayInputStream(baos.toByteArray());
    }

    public static InputStream openScaledStream(String path, float reqWidth, float reqHeight) {
        return getCmpImg2Stream(path, reqWidth, reqHeight);
    }

    /**
     * 把图片文件压缩后写回原文件
     */
    public static void compressImage(String path, float reqWidth, float reqHeight) {
        // Overwrites the source file with the sampled, rotated JPEG. An exception while writing is
        // printed and ignored, and the bitmap is recycled either way.
        Bitmap bitmap = decodeAndFixOrientation(path, reqWidth, reqHeight);
        if (bitmap == null) {
            return;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            PrefUtils.closeQuietly(fos);
            bitmap.recycle();
        }
    }

    /**
     * Recycles each live bitmap and then empties the list, so the list passed in must be mutable.
     */
    public static void clearBitmap(List<Bitmap> bitmaps) {
        if (bitmaps == null) {
            return;
        }
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmaps.clear();
    }

    public static void recycleAll(List<Bitmap> bitmaps) {
        clearBitmap(bitmaps);
    }

    /**
     * file:// 的uri直接取路径，其它返回空串
     */
    public static String getAbsolutePathFromNoStandardUri(Uri uri) {
        // Only file-scheme URIs are resolved; content URIs and null give an empty string.
        if (uri != null && ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        return "";
    }

    /**
     * 从媒体库查询uri对应的文件路径
     */
    public static String getAbsoluteImagePath(Activity activity, Uri uri) {
        // Reads the DATA column of the first row. No row, a null cursor or any exception gives an
        // empty string, and the cursor is closed in every case.
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }

    /**
     * 按文件名查媒体库的缩略图
     */
    public static Bitmap loadImgThumbnail(Context context, String imgName, int kind) {
        // Takes the first image whose DISPLAY_NAME equals imgName and requests its thumbnail of
        // the given kind; no match or an exception returns null.
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DISPLAY_NAME + "=?", new String[]{imgName}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return MediaStore.Images.Thumbnails.getThumbnail(resolver, cursor.getLong(0), kind, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

}
