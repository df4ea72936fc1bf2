/*
 * Shows the registration mode screen, where the user can go to UserApproveActivity to register or
 * skip to MainActivity, with an optional advert banner. initData searches PublicParam's active
 * list for the first aut entry that is marked shown and has a picture URL. It shows that picture
 * from a cache file, downloading the file first when it is missing. The activity listens on
 * EventBus so that a DATA_SOURCE_SUCCESS string event runs initData again. onDestroy releases the
 * bitmap and unregisters from the bus, and back key presses are held back.
 */
package com.beldalin.gps.logon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.R;
import com.beldalin.gps.bean.HdcActiveBean;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.FileUtils;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.ImageUtil;
import com.beldalin.gps.util.PublicParam;
import com.beldalin.gps.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 注册模式
 *
 */
public class RegisterModelActivity extends FinalActivity {

    /**
     * FinalActivity injects these views by id; a non-empty click value names the handler method,
     * which is toRegister or toSkip below.
     */
    @ViewInject(id = R.id.lay_active, click = "")
    LinearLayout layActive;
    @ViewInject(id = R.id.img_active, click = "")
    ImageView img_active;
    @ViewInject(id = R.id.btn_register, click = "toRegister")
    Button btn_register;
    @ViewInject(id = R.id.btn_skip, click = "toSkip")
    Button btn_skip;

    private Activity mContext;
    /**
     * Banner bitmap kept so that onDestroy can recycle it; each load replaces it.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registermodel);
        AppManager.getScreenManager().pushActivity(this);
        EventBus.getDefault().register(this);
        mContext = this;
        initData();
    }

    private void initData() {
        // The banner stays invisible unless a matching aut entry is found. It is sized to the full
        // screen width and a fifth of the height, e.g. a 1080x1920 screen gives a 1080x384 strip.
        layActive.setVisibility(View.INVISIBLE);
        layActive.setLayoutParams(new LinearLayout.LayoutParams(HdcUtil.getWidthPixels(mContext), HdcUtil.getHeightPixels(mContext) / 5));
        List<HdcActiveBean> list = PublicParam.getActiveList();
        for (HdcActiveBean bean : list) {
            if ("aut".equals(bean.getType())) {
                // aut:新用户注册广告
                if ("1".equals(bean.getIsShow()) && !StringUtils.isNull(bean.getPicUrl())) {
                    layActive.setVisibility(View.VISIBLE);
                    // Pictures are cached in an Active folder under the app cache path and named
                    // by FileUtils.getFileName of the URL, so a URL whose file is already cached
                    // is not downloaded again.
                    String dir = FileUtils.getCachePath(this) + File.separator + "Active";
                    File file = new File(dir, FileUtils.getFileName(bean.getPicUrl()));
                    if (!file.exists()) {
                        // 不存在 -->> 下载
                        String fileName = FileUtils.getFileName(bean.getPicUrl());
                        FinalHttp fh = new FinalHttp();
                        fh.download(bean.getPicUrl(),
                                dir + File.separator + fileName,
                                new AjaxCallBack<File>() {

                                    @Override
                                    public void onSuccess(File t) {
                                        super.onSuccess(t);
                                        // On success the downloaded file is decoded and stretched
                                        // to fill the banner.
                                        bitmap = ImageUtil.getPathBitMap(t.getAbsolutePath(),
                                                HdcUtil.initPhotoWidth(mContext), HdcUtil.initPhotoHeight(mContext));
                                        img_active.setImageBitmap(bitmap);
                                        img_active.setScaleType(ImageView.ScaleType.FIT_XY);
                                    }

                                    @Override
                                    public void onFailure(Throwable t, String strMsg) {
                                        super.onFailure(t, strMsg);
                                        // A failed download deletes any partial file, so the next
                                        // initData tries again instead of showing a broken image.
                                        new File(dir, fileName).delete();
                                    }

                                });
                    } else {
                        // 存在 --》展示图片
                        bitmap = ImageUtil.getPathBitMap(file.getAbsolutePath(), HdcUtil.getWidthPixels(this),
                                HdcUtil.getHeightPixels(this));
                        img_active.setImageBitmap(bitmap);
                        img_active.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    // Stops at the first aut entry that is shown and has a URL; any later entries
                    // are ignored.
                    break;
                }
            }
        }
    }

    // 数据源加载成功后刷新活动图片
    public void onEventMainThread(String action) {
        // Running initData again picks up active entries that arrived after onCreate.
        if ("com.beldalin.gps.DATA_SOURCE_SUCCESS".equals(action)) {
            initData();
        }
    }

    /*
     * 跳过注册模式
     */
    public void toSkip(View view) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * 跳转注册页面
     *
     */
    public void toRegister(View view) {
        Intent intent = new Intent();
        intent.setClass(this, UserApproveActivity.class);
        intent.putExtra("isModify", false);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the banner bitmap's pixels when the activity is torn down.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        // Matches the register call in onCreate so that the bus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        AppManager.getScreenManager().popActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false for BACK without calling super skips Activity's default back handling,
        // so the screen is left only through the two buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
