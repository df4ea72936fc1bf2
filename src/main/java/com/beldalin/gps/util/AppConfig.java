package com.beldalin.gps.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.beldalin.gps.R;
import com.google.gson.Gson;

/**
 * SDK keys and contact data of the app, read from the application's meta-data in the manifest
 * (WX_APP_ID, WX_PAY_KEY, QQ_APP_ID, UMENG_APPKEY, JPUSH_APPKEY, com.amap.api.v2.apikey,
 * OCR_API_KEY, OCR_SECRET_KEY, RUNNING_IMAGES, QR_CODE_IMAGE) and the hotline string. Nothing configured: the feature stays closed.
 */
public final class AppConfig {

    public static final AppConfig INSTANCE = new AppConfig();
    public static final AppConfig instance = INSTANCE;

    private Context context;
    private Bundle metaData = new Bundle();

    private AppConfig() {
    }

    public void attach(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                metaData = info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private String value(String name) {
        Object value = metaData.get(name);
        return value == null ? "" : String.valueOf(value).trim();
    }

    public WxConfig getWxConfig() {
        return new WxConfig(value("WX_APP_ID"));
    }

    public QqConfig getQqConfig() {
        return new QqConfig(value("QQ_APP_ID"));
    }

    public boolean isWxIdValid() {
        return !TextUtils.isEmpty(getWxConfig().getWxId());
    }

    /**
     * true when the WeChat pay keys (app id and API key) are configured; callers open deposit,
     * top-up and membership on true
     */
    public boolean isWxKeysMissing() {
        return isWxIdValid() && !TextUtils.isEmpty(getWxPayKey());
    }

    public String getWxPayKey() {
        return value("WX_PAY_KEY");
    }

    /**
     * 微信登录的app id已配置，设置页才能绑定微信
     */
    public boolean isBindWeChatEnabled() {
        return isWxIdValid();
    }

    /**
     * 公众号二维码已配置，设置页才显示"关注公众号"
     */
    public boolean isQrCodeValid() {
        return !TextUtils.isEmpty(getQrCodeImage());
    }

    public boolean isQqIdValid() {
        return !TextUtils.isEmpty(getQqConfig().getUmShareQQAndid());
    }

    public boolean isUmengKeyValid() {
        return !TextUtils.isEmpty(value("UMENG_APPKEY"));
    }

    /**
     * 极光推送和高德地图（定位、地图、逆地理）的key均已配置
     */
    public boolean isJpushReady() {
        return !TextUtils.isEmpty(value("JPUSH_APPKEY")) && !TextUtils.isEmpty(value("com.amap.api.v2.apikey"));
    }

    public boolean isOcrKeyValid() {
        return !TextUtils.isEmpty(value("OCR_API_KEY")) && !TextUtils.isEmpty(value("OCR_SECRET_KEY"));
    }

    public boolean isOcrReady() {
        return isOcrKeyValid();
    }

    /**
     * 客服热线（str_hotline）已配置
     */
    public boolean isPhoneNumberValid() {
        if (context == null) {
            return false;
        }
        String phone = context.getString(R.string.str_hotline).trim();
        return phone.matches("[0-9\\-]{5,}");
    }

    /**
     * 各品牌自启动设置的引导图（RUNNING_IMAGES，JSON）
     */
    public RunningImages getRunningImages() {
        try {
            RunningImages images = new Gson().fromJson(value("RUNNING_IMAGES"), RunningImages.class);
            return images == null ? new RunningImages() : images;
        } catch (Exception e) {
            return new RunningImages();
        }
    }

    public boolean isRunningImagesValid() {
        return !TextUtils.isEmpty(value("RUNNING_IMAGES")) && getRunningImages().huawei != null;
    }

    /**
     * 公众号二维码（QR_CODE_IMAGE）："haslocal" 用内置图，否则为图片地址，未配置为空
     */
    public String getQrCodeImage() {
        return value("QR_CODE_IMAGE");
    }

    public boolean isNumeric(String str) {
        return str != null && str.matches("\\d+(\\.\\d+)?");
    }

    /**
     * 保留前3位和后4位，中间用****代替
     */
    public String maskPhoneNumber(String number) {
        if (number == null || number.length() <= 7) {
            return number;
        }
        return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    public static class WxConfig {
        private String wxId;

        public WxConfig(String wxId) {
            this.wxId = wxId;
        }

        public String getWxId() {
            return wxId;
        }
    }

    public static class QqConfig {
        private String umShareQQAndid;

        public QqConfig(String umShareQQAndid) {
            this.umShareQQAndid = umShareQQAndid;
        }

        public String getUmShareQQAndid() {
            return umShareQQAndid;
        }
    }

    public static class RunningImages {
        private BrandImages huawei;
        private BrandImages xiaomi;
        private BrandImages oppo;
        private BrandImages vivo;
        private BrandImages other;

        public BrandImages getHuawei() {
            return huawei == null ? new BrandImages() : huawei;
        }

        public BrandImages getXiaomi() {
            return xiaomi == null ? new BrandImages() : xiaomi;
        }

        public BrandImages getOppo() {
            return oppo == null ? new BrandImages() : oppo;
        }

        public BrandImages getVivo() {
            return vivo == null ? new BrandImages() : vivo;
        }

        public BrandImages getOther() {
            return other == null ? new BrandImages() : other;
        }
    }

    public static class BrandImages {
        private String img0 = "";
        private String img1 = "";
        private String img2 = "";

        public String getImg0() {
            return img0;
        }

        public String getImg1() {
            return img1;
        }

        public String getImg2() {
            return img2;
        }
    }
}
