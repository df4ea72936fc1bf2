package com.beldalin.gps.person.headphoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.beldalin.gps.R;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.ImageUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片裁剪：显示 photoPath 的图片和裁剪框，拖动框内移动、拖动四角调整大小，确定后把框内部分存成
 * jpg，路径以 head_path 返回。isShowCompress 为 true 时同时缩小尺寸、降低质量。
 */
public class ImageCropActivity extends Activity implements View.OnClickListener {

    private static final int MAX_DECODE_SIZE = 2048;
    private static final int COMPRESS_MAX_SIZE = 1280;

    private CropView cropView;
    private Bitmap bitmap;
    private boolean showCompress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);
        AppManager.getInstance().addActivity(this);
        String photoPath = getIntent().getStringExtra("photoPath");
        showCompress = getIntent().getBooleanExtra("isShowCompress", false);
        bitmap = StringUtil.isNullOrEmpty(photoPath) ? null : ImageUtil.decodeAndFixOrientation(photoPath, MAX_DECODE_SIZE, MAX_DECODE_SIZE);
        if (bitmap == null) {
            ToastUtil.showText("图片读取失败");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        cropView = new CropView(this, bitmap);
        FrameLayout container = (FrameLayout) findViewById(R.id.fl_crop_container);
        container.addView(cropView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        findViewById(R.id.btn_crop_cancel).setOnClickListener(this);
        findViewById(R.id.btn_crop_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_crop_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_crop_ok:
                saveCrop();
                break;
            default:
                break;
        }
    }

    private void saveCrop() {
        RectF area = cropView.getCropInBitmap();
        int left = Math.max(0, Math.round(area.left));
        int top = Math.max(0, Math.round(area.top));
        int width = Math.min(bitmap.getWidth() - left, Math.round(area.width()));
        int height = Math.min(bitmap.getHeight() - top, Math.round(area.height()));
        if (width <= 0 || height <= 0) {
            ToastUtil.showText("请选择裁剪区域");
            return;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, width, height);
        int quality = 100;
        if (showCompress) {
            quality = 80;
            int longest = Math.max(width, height);
            if (longest > COMPRESS_MAX_SIZE) {
                float scale = (float) COMPRESS_MAX_SIZE / longest;
                cropped = Bitmap.createScaledBitmap(cropped, Math.round(width * scale), Math.round(height * scale), true);
            }
        }
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File out = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            cropped.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showText("图片保存失败");
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
        setResult(RESULT_OK, new Intent().putExtra("head_path", out.getAbsolutePath()));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().finishActivity(this);
    }

    /**
     * 图片按比例居中显示，上面一个可移动、可拖角缩放的裁剪框，框外压暗
     */
    private static class CropView extends View {
        private static final int NONE = 0, MOVE = 1, LEFT_TOP = 2, RIGHT_TOP = 3, LEFT_BOTTOM = 4, RIGHT_BOTTOM = 5;

        private final Bitmap bitmap;
        private final RectF imageRect = new RectF();
        private final RectF cropRect = new RectF();
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint shadePaint = new Paint();
        private final Path shadePath = new Path();
        private final float touchSize;
        private final float minSize;
        private int mode = NONE;
        private float lastX, lastY;

        CropView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            float density = context.getResources().getDisplayMetrics().density;
            touchSize = 24 * density;
            minSize = 48 * density;
            framePaint.setColor(Color.WHITE);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(2 * density);
            shadePaint.setColor(0x99000000);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            float iw = bitmap.getWidth() * scale;
            float ih = bitmap.getHeight() * scale;
            imageRect.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
            cropRect.set(imageRect);
            cropRect.inset(imageRect.width() * 0.1f, imageRect.height() * 0.1f);
        }

        RectF getCropInBitmap() {
            if (imageRect.width() <= 0) {
                return new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
            float scale = bitmap.getWidth() / imageRect.width();
            return new RectF((cropRect.left - imageRect.left) * scale, (cropRect.top - imageRect.top) * scale,
                    (cropRect.right - imageRect.left) * scale, (cropRect.bottom - imageRect.top) * scale);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, null, imageRect, null);
            shadePath.reset();
            shadePath.setFillType(Path.FillType.EVEN_ODD);
            shadePath.addRect(imageRect, Path.Direction.CW);
            shadePath.addRect(cropRect, Path.Direction.CW);
            canvas.drawPath(shadePath, shadePaint);
            canvas.drawRect(cropRect, framePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mode = hitTest(x, y);
                    lastX = x;
                    lastY = y;
                    return mode != NONE;
                case MotionEvent.ACTION_MOVE:
                    float dx = x - lastX;
                    float dy = y - lastY;
                    lastX = x;
                    lastY = y;
                    applyMove(dx, dy);
                    invalidate();
                    return true;
                default:
                    mode = NONE;
                    return true;
            }
        }

        private int hitTest(float x, float y) {
            boolean nearLeft = Math.abs(x - cropRect.left) < touchSize;
            boolean nearRight = Math.abs(x - cropRect.right) < touchSize;
            boolean nearTop = Math.abs(y - cropRect.top) < touchSize;
            boolean nearBottom = Math.abs(y - cropRect.bottom) < touchSize;
            if (nearLeft && nearTop) return LEFT_TOP;
            if (nearRight && nearTop) return RIGHT_TOP;
            if (nearLeft && nearBottom) return LEFT_BOTTOM;
            if (nearRight && nearBottom) return RIGHT_BOTTOM;
            if (cropRect.contains(x, y)) return MOVE;
            return NONE;
        }

        private void applyMove(float dx, float dy) {
            switch (mode) {
                case MOVE:
                    dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx));
                    dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy));
                    cropRect.offset(dx, dy);
                    break;
                case LEFT_TOP:
                    cropRect.left = clamp(cropRect.left + dx, imageRect.left, cropRect.right - minSize);
                    cropRect.top = clamp(cropRect.top + dy, imageRect.top, cropRect.bottom - minSize);
                    break;
                case RIGHT_TOP:
                    cropRect.right = clamp(cropRect.right + dx, cropRect.left + minSize, imageRect.right);
                    cropRect.top = clamp(cropRect.top + dy, imageRect.top, cropRect.bottom - minSize);
                    break;
                case LEFT_BOTTOM:
                    cropRect.left = clamp(cropRect.left + dx, imageRect.left, cropRect.right - minSize);
                    cropRect.bottom = clamp(cropRect.bottom + dy, cropRect.top + minSize, imageRect.bottom);
                    break;
                case RIGHT_BOTTOM:
                    cropRect.right = clamp(cropRect.right + dx, cropRect.left + minSize, imageRect.right);
                    cropRect.bottom = clamp(cropRect.bottom + dy, cropRect.top + minSize, imageRect.bottom);
                    break;
                default:
                    break;
            }
        }

        private static float clamp(float value, float min, float max) {
            return Math.max(min, Math.min(max, value));
        }
    }
}
