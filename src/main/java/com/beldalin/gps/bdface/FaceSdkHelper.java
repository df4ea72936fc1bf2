package com.beldalin.gps.bdface;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.beldalin.gps.application.PubParamsApplication;

/**
 * 活体检测SDK的初始化和检测配置。授权ID取自清单的 meta-data FACE_LICENSE_ID，授权文件为 assets 里的
 * idl-license.face-android；没有配置授权ID时不初始化。
 */
public class FaceSdkHelper {

    private static final String LICENSE_FILE_NAME = "idl-license.face-android";

    public static void initialize2(Context context) {
        if (context == null) {
            return;
        }
        String licenseId = readLicenseId(context);
        if (TextUtils.isEmpty(licenseId)) {
            return;
        }
        FaceSDKManager.getInstance().initialize(context, licenseId, LICENSE_FILE_NAME);
    }

    /**
     * 检测动作：PubParamsApplication.livenessTypes，没有设置时为眨眼、张嘴、左右摇头，随机顺序
     */
    public static void applyFaceConfig() {
        if (PubParamsApplication.livenessTypes.isEmpty()) {
            PubParamsApplication.livenessTypes.add(LivenessTypeEnum.Eye);
            PubParamsApplication.livenessTypes.add(LivenessTypeEnum.Mouth);
            PubParamsApplication.livenessTypes.add(LivenessTypeEnum.HeadLeftOrRight);
        }
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        config.setLivenessTypeList(PubParamsApplication.livenessTypes);
        config.setLivenessRandom(true);
        FaceSDKManager.getInstance().setFaceConfig(config);
    }

    public static void release2() {
        FaceSDKManager.getInstance().release();
    }

    private static String readLicenseId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("FACE_LICENSE_ID") != null) {
                return String.valueOf(info.metaData.get("FACE_LICENSE_ID")).trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
