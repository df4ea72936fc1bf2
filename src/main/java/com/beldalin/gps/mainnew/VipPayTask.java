/*
 * Buys a membership SKU with a wallet password and hands the outcome back to the calling activity.
 * submit shows a loading dialog and starts VipPayRequestTask on a new thread. That task signs the
 * request with MD5 of the login token, the password's MD5 and the wallet key, adds SKU, buy mode,
 * device identifier and an optional voucher, and posts the form. The XML reply is flattened by
 * parseXml, and only its return_code decides whether RESULT_OK with an Intent is set; the activity
 * finishes on both parsed outcomes.
 */
package com.beldalin.gps.mainnew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;

import com.beldalin.gps.application.ApiConfig;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.person.pay.PayHuiyuanActivity;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.Md5Utils;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

//密码支付
class VipPayTask {
    private Activity activity;
    private String pwd;
    private int skuId;
    private int buyMode;
    private Dialog loadingDialog;
    /**
     * -1 means no voucher; the constructor always overwrites this with the caller's value, and
     * only a value other than -1 adds a VoucherId field.
     */
    private int voucherId = -1;
    /**
     * prefs supplies the phone number; userPrefs, scoped to it, holds the login bean whose token
     * is both signed and sent as tk.
     */
    UserSharedPreferences userPrefs;
    UserSharedPreferences prefs;

    public VipPayTask(Activity activity, String pwd, int skuId, int buyMode, int voucherId) {
        this.activity = activity;
        this.pwd = pwd;
        this.skuId = skuId;
        this.buyMode = buyMode;
        this.voucherId = voucherId;
        prefs = new UserSharedPreferences(activity);
        userPrefs = new UserSharedPreferences(activity, prefs.getPhoneNum());
    }

    /**
     * The dialog stays up until a response callback dismisses it; the request is built on a
     * separate thread.
     */
    public void submit() {
        loadingDialog = DialogUtil.createLoadingDialog(activity, "正在提交数据，请稍等...", false);
        loadingDialog.show();
        new Thread(new VipPayRequestTask()).start();
    }

    class VipPayRequestTask implements Runnable {
        @Override
        public void

        run() {
            Log.e("TANGJIAN", "CashoutThread SkuId: " + skuId);
            // Parameters start as a plain AjaxParams rather than from RequestParamsFactory, so
            // only the fields put below are sent.
            AjaxParams params = new AjaxParams();

            LogUtils.print("支付参数-->", params.toString());
            String token = userPrefs.getLogonBean().getToken();
            StringBuilder beSign = new StringBuilder();
            beSign.append(token);
            beSign.append(Md5Utils.md5(pwd));
            beSign.append(ApiConfig.walletKey);
            // signData is MD5(token + MD5(pwd) + walletKey), concatenated in exactly that order.
            String signData = Md5Utils.md5(beSign.toString());

            params.put("SignData", signData);
            params.put("Pwd", Md5Utils.md5(pwd));
            // When AppUtils.deviceId is null or empty, the fixed number literal is sent in its
            // place.
            params.put("UniqueIdentifyCode", StringUtil.isNullOrEmpty(AppUtils.deviceId) ? "13000000000" : AppUtils.deviceId);
            params.put("SkuId", String.valueOf(skuId));
            params.put("pkname", "com.beldalin.gps");
            if (voucherId != -1) {
                params.put("VoucherId", String.valueOf(voucherId));
            }
            params.put("tk", token);
            // buyMode is turned into text by concatenation, for example 2 becomes "2".
            params.put("BuyMode", buyMode + "");

            LogUtils.print("密码支付-->", params.toString());
            FinalHttp http = new FinalHttp();
            http.post(ApiUrls.rechargeMemberUrl, params, new AjaxCallBack<Object>() {
                @Override
                public void onSuccess(Object o) {
                    handleResult((String) o);
                }

                public void handleResult(final String strMsg) {
                    LogUtils.print("CashoutThread VipMimaZhifuActivity", strMsg);
                    Log.e("TANGJIAN", "VipMimaZhifuActivity pay onSuccess: " + strMsg);
                    DialogUtil.dismissDialog(loadingDialog);
                    try {

                        // A null map from a failed parse throws here and is swallowed by the empty
                        // catch: no toast, the activity stays open, and only the finally block
                        // closes the dialog.
                        Map<String, String> param = parseXml(strMsg);
                        // result_code is not consulted. With return_code "SUCCESS" the user sees
                        // return_msg, and the result is RESULT_OK with an Intent; any other value
                        // shows return_msg and finishes with no result set.
                        if ("SUCCESS".equals(param.get("return_code"))) {
                            ToastUtil.showText(param.get("return_msg"));
                            Intent intent = new Intent(activity, PayHuiyuanActivity.class);
                            // Inside this branch the extra always holds "SUCCESS".
                            intent.putExtra("return_code", param.get("return_code"));
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        } else {
                            ToastUtil.showText(param.get("return_msg"));
                            activity.finish();
                        }
                    } catch (Exception ex) {

                    } finally {
                        DialogUtil.dismissDialog(loadingDialog);
                    }
                }

                @Override
                public void onFailure(Throwable t, String strMsg) {
                    // On transport failure the dialog closes and a toast appears, but the activity
                    // is not finished.
                    Log.e("TANGJIAN", "strMsg:" + strMsg);
                    DialogUtil.dismissDialog(loadingDialog);
                    ToastUtil.showText("网络异常！");
                }
            });
        }
    }

    /**
     * Builds a flat element-name-to-text map in which the last text for a name wins, text outside
     * an open element is skipped, and any exception yields null.
     */
    private Map<String, String> parseXml(String xml) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(new StringReader(xml));
            int eventType = xmlPullParser.getEventType();
            String key = "";
            String value = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String nodeName = "";
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        nodeName = xmlPullParser.getName();
                        key = nodeName;
                        break;
                    case XmlPullParser.TEXT:
                        if (!"".equals(key)) {
                            value = xmlPullParser.getText();
                            map.put(key, value);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        try {
                        } finally {
                            key = "";
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }
}
