package com.beldalin.gps.register;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.gps.R;
import com.beldalin.gps.bean.UploadPhotoBean;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.ToastUtil;
import com.bumptech.glide.Glide;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 已交的证件照片（pArr：tp、pUrl、pRes）：驾驶证 51、行驶证 11、车辆照片 1 各一张，显示照片和审核结果
 * （pRes "1" 通过、"0" 未通过）；被杀后恢复的缓存照片再放回去；然后检查提交按钮
 */
class LoadPersonalDataCallback extends AjaxCallBack<String> {

    private final AuthenticActivity activity;
    private final Dialog dialog;

    LoadPersonalDataCallback(AuthenticActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String t) {
        DialogUtil.dismissDialog(dialog);
        JSONObject json = JSONObject.parseObject(t);
        if ("2".equals(json.getString("s"))) {
            SessionDialogManager.getInstance().showAccountDialog(activity, json.getString("auth"));
            return;
        }
        if (!"1".equals(json.getString("s"))) {
            ToastUtil.showText(json.getString("m"));
            return;
        }
        JSONArray photos = json.getJSONArray("pArr");
        activity.photoList.clear();
        for (int type : new int[]{51, 11, 1}) {
            String url = "";
            String result = "";
            for (int i = 0; photos != null && i < photos.size(); i++) {
                if (String.valueOf(type).equals(photos.getJSONObject(i).getString("tp"))) {
                    url = photos.getJSONObject(i).getString("pUrl");
                    result = photos.getJSONObject(i).getString("pRes");
                }
            }
            activity.photoList.add(new UploadPhotoBean(type, url, result));
            if (type == 51) {
                show(url, result, activity.drivingLicenseImage, activity.drivingLicenseStatusImage, activity.drivingLicenseHint);
            } else if (type == 11) {
                show(url, result, activity.vehicleLicenseImage, activity.vehicleLicenseStatusImage, activity.vehicleLicenseHint);
            } else {
                show(url, result, activity.carImage, activity.carStatusImage, activity.carHint);
            }
        }
        if (activity.cachedPhotos != null) {
            for (UploadPhotoBean cached : activity.cachedPhotos) {
                activity.currentPhotoType = cached.photoType;
                activity.displayPhoto(cached.photoPath);
            }
        }
        activity.updateCommitState();
    }

    private void show(String url, String result, ImageView image, ImageView status, TextView hint) {
        if (url == null || url.isEmpty()) {
            return;
        }
        Glide.with(activity).load(url).into(image);
        hint.setVisibility(View.GONE);
        if ("1".equals(result) || "0".equals(result)) {
            status.setVisibility(View.VISIBLE);
            status.setImageResource("1".equals(result) ? R.mipmap.auth_ok : R.mipmap.audit_failed);
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        DialogUtil.dismissDialog(dialog);
        ToastUtil.showText(strMsg);
    }
}
