/*
 * Submits a password-authorised bill payment and reports the outcome on the calling activity.
 * submit shows a non-cancelable loading dialog and starts a new thread running PayRequestTask.
 * PayRequestTask signs form fields with the stored login token, the MD5 of the password and the
 * wallet key, then posts them. The XML reply is flattened by parseXml into a tag-to-text map. Its
 * return_code and result_code decide the toast, whether RESULT_OK is set and whether the activity
 * finishes, while payMode picks both the endpoint and whether payNo or billNo identifies the
 * payment.
 */
package com.beldalin.gps.mainnew;

import android.app.Activity;
import android.app.Dialog;

import com.beldalin.gps.application.ApiConfig;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.Md5Utils;
import com.beldalin.gps.util.ToastUtil;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

class BalancePayTask {
    private Activity activity;
    private String billNo;
    private String redId;
    private String payType;
    private int tradeType;
    private String payMode;
    private String pwd;
    private Dialog loadingDialog;
    /**
     * prefs is only used to read the current phone number; userPrefs is the store scoped to that
     * number and supplies the login bean whose token signs the request.
     */
    UserSharedPreferences userPrefs;
    UserSharedPreferences prefs;
    private String payNo;

    /**
     * payMode and payNo stay null here, so requests from this constructor always go to the order
     * endpoint and send bNo.
     */
    public BalancePayTask(Activity activity, String pwd, String billNo, String redId, String payType, int tradeType) {
        this.activity = activity;
        this.pwd = pwd;
        this.billNo = billNo;
        this.redId = redId;
        this.payType = payType;
        this.tradeType = tradeType;
        prefs = new UserSharedPreferences(activity);
        userPrefs = new UserSharedPreferences(activity, prefs.getPhoneNum());
    }

    /**
     * payMode "1" pays by payNo against the plan endpoint; any other payMode takes the same path
     * as the shorter constructor.
     */
    public BalancePayTask(Activity activity, String pwd, String billNo, String redId, String payType, int tradeType, String payMode, String payNo) {
        this.activity = activity;
        this.pwd = pwd;
        this.billNo = billNo;
        this.redId = redId;
        this.payType = payType;
        this.tradeType = tradeType;
        this.payMode = payMode;
        this.payNo = payNo;
        prefs = new UserSharedPreferences(activity);
        userPrefs = new UserSharedPreferences(activity, prefs.getPhoneNum());
    }

    /**
     * The dialog stays up until one of the response callbacks dismisses it, while the request
     * itself is built on a separate thread.
     */
    public void submit() {
        loadingDialog = DialogUtil.createLoadingDialog(activity, "正在提交数据，请稍等...", false);
        loadingDialog.show();
        new Thread(new PayRequestTask()).start();
    }

    class PayRequestTask implements Runnable {
        @Override
        public void run() {
            // Only the exact string "1" selects the plan endpoint; null or any other value selects
            // the order endpoint.
            String path = "";
            if ("1".equals(payMode)) {
                path = ApiUrls.payPlanSendCarExpensesUrl;
            } else {
                path = ApiUrls.appV5PayOrderSecurityUrl;
            }
            final String url = path;
            AjaxParams params = RequestParamsFactory.getFinalHttpParams();
            // signdata is MD5(token + MD5(pwd) + walletKey) in that order, so the same hashed
            // password appears both inside the signature and in the pwd field.
            StringBuilder beSign = new StringBuilder();
            beSign.append(userPrefs.getLogonBean().getToken());
            beSign.append(Md5Utils.md5(pwd));
            beSign.append(ApiConfig.walletKey);
            params.put("signdata", Md5Utils.md5(beSign.toString()));
            params.put("pwd", Md5Utils.md5(pwd));
            params.put("ptp", payType);
            // The identifier follows the same payMode test as the URL: payno for "1", bNo
            // otherwise.
            if ("1".equals(payMode)) {
                params.put("payno", payNo);
            } else {
                params.put("bNo", billNo);
            }
            params.put("redid", redId);
            // tradeType 2 sends tp "1"; every other value, including 0, sends tp "3".
            if (2 == tradeType) {
                params.put("tp", "1");
            } else {
                params.put("tp", "3");
            }
            LogUtils.print("密码支付-->", params.toString());
            FinalHttp http = new FinalHttp();
            http.post(url, params, new AjaxCallBack<Object>() {
                @Override
                public void onSuccess(Object o) {
                    handleResult((String) o);
                }

                public void handleResult(final String strMsg) {
                    LogUtils.print("paybaozhangjinactivity", strMsg);
                    DialogUtil.dismissDialog(loadingDialog);
                    try {

                        // parseXml returns null when parsing fails, so the get call below throws
                        // and the catch shows the network-error toast without finishing the
                        // activity.
                        Map<String, String> param = parseXml(strMsg);
                        // Three outcomes: return_code and result_code both "SUCCESS" toast
                        // return_msg, set RESULT_OK and finish; return_code "SUCCESS" with any
                        // other result_code toasts err_code_des and finishes with no result; any
                        // other return_code toasts return_msg and finishes.
                        if ("SUCCESS".equals(param.get("return_code"))) {
                            if ("SUCCESS".equals(param.get("result_code"))) {
                                ToastUtil.showText(param.get("return_msg"));
                                activity.setResult(Activity.RESULT_OK);
                            } else {
                                ToastUtil.showText(param.get("err_code_des"));
                            }
                            activity.finish();
                        } else {
                            ToastUtil.showText(param.get("return_msg"));
                            activity.finish();
                        }
                    } catch (Exception ex) {
                        ToastUtil.showText("网络异常！");

                    } finally {
                        DialogUtil.dismissDialog(loadingDialog);
                    }
                }

                @Override
                public void onFailure(Throwable t, String strMsg) {
                    // A transport failure closes the dialog but leaves the activity open with no
                    // result set.
                    DialogUtil.dismissDialog(loadingDialog);
                    ToastUtil.showText("网络异常！");
                }
            });
        }
    }

    /**
     * Flattens XML into a map from element name to its text, ignoring nesting, so a repeated name
     * keeps the last text seen. For example, <xml><return_code>SUCCESS</return_code></xml> gives
     * return_code=SUCCESS. Any exception makes the whole result null.
     */
    private Map<String, String> parseXml(String xml) {
        try {
            Map<String, String> map = new HashMap<>();
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(new StringReader(xml));
            int eventType = xmlPullParser.getEventType();
            String key = "";
            String value = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String nodeName;
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        nodeName = xmlPullParser.getName();
                        key = nodeName;
                        break;
                    case XmlPullParser.TEXT:
                        // key is cleared at every END_TAG, so text between a closing tag and the
                        // next opening tag is skipped, while text right after an opening tag,
                        // whitespace included, is stored.
                        if (!"".equals(key)) {
                            value = xmlPullParser.getText();
                            map.put(key, value);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        try {
                            key = "";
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
