/*
 * Shows a prompt asking the user to complete vehicle information and, on confirm, opens
 * ApproveActivity with the type taken from the stored logon data.
 */
package com.beldalin.gps.util;

import android.app.Activity;
import android.content.Intent;

import com.beldalin.gps.active.ApproveActivity;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.dialog.HdcDialog;

public class VehicleInfoUtil {
    private static UserSharedPreferences prefs;
    private static UserSharedPreferences userPrefs;

    public static void showCompleteInfoDialog(Activity activity){
        prefs = new UserSharedPreferences(activity);
        // Rebuilt on every call: the second preferences object is keyed by the current phone
        // number, and the submit listener reads userPrefs when clicked, so it sees whichever call
        // ran last.
        userPrefs = new UserSharedPreferences(activity, prefs.getPhoneNum());

        HdcDialog dialog = new HdcDialog(activity, "提示", "你还没有完善车辆信息，请完善车辆信息后再进行该操作", "去完善", "取消");
        dialog.setSubmitListener(new HdcDialog.OnSubmitClickListener() {
            @Override
            public void onSubmitClick() {
                dialog.dismissDialog();
                Intent intent = new Intent(activity, ApproveActivity.class);
                intent.putExtra("type", userPrefs.getLogonBean().getDtp());
                // "from" is fixed to MyInfoFragment whichever screen shows the dialog.
                intent.putExtra("from", "MyInfoFragment");
                activity.startActivity(intent);
            }
        });
        dialog.setCancelListener(new HdcDialog.OnCancelClickListener() {
            @Override
            public void onCancleClick() {
                dialog.dismissDialog();
            }
        });
        dialog.showDialog();
    }
}
