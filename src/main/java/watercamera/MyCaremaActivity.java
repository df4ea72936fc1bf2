package watercamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.android.util.TimeBean;
import com.beldalin.gps.util.ImageUtil;
import com.beldalin.gps.util.PrefUtils;
import com.beldalin.gps.util.ProviderAuthority;
import com.beldalin.gps.util.SDCardCache;
import com.beldalin.gps.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 水印相机：调用系统相机拍照，在照片上加上时间、地址、经纬度和内容后返回（water_camera_path）。
 * 传入：water_camera_curaddress、water_camera_content、water_camera_latlon
 */
public class MyCaremaActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;

    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("photoPath") != null) {
            photoFile = new File(savedInstanceState.getString("photoPath"));
            return;
        }
        photoFile = new File(SDCardCache.getCachePath(this), "water_" + TimeBean.getCurrentDate() + ".jpg");
        try {
            Uri uri = FileProvider.getUriForFile(this, ProviderAuthority.getProviderAuthority(this), photoFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showText("无法打开相机");
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoPath", photoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode == RESULT_OK && photoFile.exists() && addWatermark()) {
            Intent result = new Intent();
            result.putExtra("water_camera_path", photoFile.getAbsolutePath());
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * 在照片左下角写水印并覆盖原文件
     */
    private boolean addWatermark() {
        Bitmap photo = ImageUtil.decodeAndFixOrientation(photoFile.getAbsolutePath(), 1080, 1920);
        if (photo == null) {
            return false;
        }
        Bitmap bitmap = photo.copy(Bitmap.Config.ARGB_8888, true);
        photo.recycle();
        String[] lines = {
                TimeBean.getCurrentTime(),
                "地址：" + nonNull(getIntent().getStringExtra("water_camera_curaddress")),
                "经纬度：" + nonNull(getIntent().getStringExtra("water_camera_latlon")),
                nonNull(getIntent().getStringExtra("water_camera_content"))};
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
        paint.setTextSize(bitmap.getWidth() / 28f);
        float lineHeight = paint.getTextSize() * 1.3f;
        float y = bitmap.getHeight() - lineHeight * lines.length;
        for (String line : lines) {
            y += lineHeight;
            canvas.drawText(line, paint.getTextSize() / 2, y - paint.getTextSize() / 3, paint);
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(photoFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            PrefUtils.closeQuietly(fos);
            bitmap.recycle();
        }
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }
}
