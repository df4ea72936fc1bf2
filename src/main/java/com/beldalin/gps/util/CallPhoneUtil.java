/*
 * Shows a call-prompt dialog for a phone number and, on confirm, places the call directly with
 * ACTION_CALL if CALL_PHONE is granted, otherwise asks for it through EasyPermissions. The number
 * and activity are kept in static fields so the permission callbacks, which run on an instance,
 * can dial the same number later. A permanent denial leads to a dialog offering the system
 * settings page; any other denial only shows a toast.
 */
package com.beldalin.gps.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.beldalin.gps.R;
import com.beldalin.gps.dialog.HdcDialog;
import com.beldalin.gps.etms.dialog.MessageDialog;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.EasyPermissions;

public class CallPhoneUtil implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

    /**
     * Digits-only form of the last number passed to showCallDialog; shared by every instance's
     * callbacks.
     */
    private static String phoneNumber;
    private static Activity activity;
    private static String[] callPermissions = {Manifest.permission.CALL_PHONE};
    private MessageDialog dialog;

    public static void showCallDialog(Activity activity, String title, String message, String phone) {
        // Strips every non-digit, so "138-0000 1111" becomes "13800001111"; the blank tests below
        // still look at the raw phone string.
        phoneNumber = Pattern.compile("[^0-9]").matcher(phone).replaceAll("");
        CallPhoneUtil.activity = activity;
        HdcDialog dialog;
        if (!StringUtil.isBlank(phone)) {
            dialog = new HdcDialog(activity, title, message, "拨打", "取消");
        } else {
            // With no number the dialog gets a button label from a resource and an empty second
            // label, and confirming does nothing.
            dialog = new HdcDialog(activity, title, message, activity.getResources().getString(R.string.wzdl), "");
        }
        dialog.setSubmitListener(new HdcDialog.OnSubmitClickListener() {
            @Override
            public void onSubmitClick() {
                if (!StringUtil.isBlank(phone)) {
                    checkCallPermissionAndDial(activity, phoneNumber);
                }
            }
        });

        dialog.showDialog();
        dialog.showPhoneView();
    }

    private static void checkCallPermissionAndDial(Activity activity, String phoneNumber) {
        if (EasyPermissions.hasPermissions(activity, callPermissions)) {
            dialPhone(activity, phoneNumber);
        } else {
            // Request code 100 goes with the rationale text; the outcome arrives in
            // onPermissionsGranted or onPermissionsDenied once results are forwarded through
            // onRequestPermissionsResult.
            EasyPermissions.requestPermissions(activity, "我们的app需要以下相关权限", 100, callPermissions);
        }
    }

    private static void dialPhone(Activity activity, String phoneNumber) {
        // Reports a "dialphone" event before the call intent is started.
        AppUtils.submitAndNotify("", "", activity, "dialphone", "", null);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        activity.startActivity(intent);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        dialPhone(activity, phoneNumber);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The settings prompt is reused across denials, and its listeners are set again each time
        // it is shown.
        if (EasyPermissions.somePermissionPermanentlyDenied(activity, Arrays.asList(callPermissions))) {
            if (dialog == null) {
                dialog = new MessageDialog(activity, "提示", "请在系统设置中开启‘电话’权限，否则无法拨打电话");
            }
            dialog.setCancelOnOutside(false);
            dialog.show();
            dialog.setSubmitListener(new MessageDialog.SubmitListener() {
                @Override
                public void onSubmitClick() {
                    new ToSettingPermessionUtil(activity).openPermissionSettings();
                }
            });
            dialog.setCancelListener(new MessageDialog.CancelListener() {
                @Override
                public void onCancleClick() {
                    ToastUtil.showText("未授权使用电话，则无法否则无法拨打电话");
                }
            });

        } else {
            ToastUtil.showText("未授权使用电话，则无法拨打电话");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

}
