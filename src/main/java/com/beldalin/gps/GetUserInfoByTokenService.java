/*
 * Refreshes the signed-in user's profile in the background from the stored phone number and token.
 * onStartCommand reads the phone number from the default preferences and the token from the
 * preferences scoped to that number. It passes both, with the device identifier, to
 * GetUserInfoByToken. A reply whose "s" field is "1" is parsed from its "da" object and saved back
 * to the phone-scoped preferences, followed by LoadLogData.load. Every path ends in stopSelf.
 */
package com.beldalin.gps;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.LogonBean;
import com.beldalin.gps.logon.GetUserInfoByToken;
import com.beldalin.gps.logon.LoadLogData;
import com.beldalin.gps.util.HdcUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class GetUserInfoByTokenService extends Service {
    private Context mContext;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service works only through start requests.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UserSharedPreferences uspf = new UserSharedPreferences(this);
        final String phoneNumber = uspf.getPhoneNum();
        // User data lives in a second preferences store keyed by the phone number, separate from
        // the store that holds the number itself.
        final UserSharedPreferences uspf_telphone = new UserSharedPreferences(this, phoneNumber);
        final String token = uspf_telphone.getLogonBean().getToken();
        // With no stored phone number nothing is requested and the service stops at once.
        if (!TextUtils.isEmpty(phoneNumber)) {
            GetUserInfoByToken.GetInfoByToken(mContext, HdcUtil.getUserPhoneIMIE(this), phoneNumber, token,
                new AjaxCallBack<String>() {

                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        super.onFailure(t, strMsg);
                        // When the request fails, the stored profile is left as it was.
                        stopSelf();
                    }

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        try {
                            JSONObject obj = new JSONObject(t);
                            if ("1".equals(obj.getString("s"))) {
                                LogonBean lb = GetUserInfoByToken.parseLogin(obj.getJSONObject("da"));
                                if (lb != null) {
                                    // The parsed bean is given the token this request was made
                                    // with before it replaces the stored bean, so the saved
                                    // profile keeps that token.
                                    lb.setToken(token);
                                    UserSharedPreferences uspf = new UserSharedPreferences(mContext);
                                    UserSharedPreferences uspf_telphone = new UserSharedPreferences(mContext,
                                        uspf.getPhoneNum());
                                    uspf_telphone.setLogonBean(lb);
                                    // Called only after the refreshed bean has been stored.
                                    LoadLogData.load(mContext);
                                }
                            }
                        } catch (Exception e) {
                            // Malformed JSON or a missing key lands here, and the service still
                            // stops below.
                            e.printStackTrace();
                        }
                        // The service stops once the reply has been handled, whatever its outcome.
                        stopSelf();
                    }
                });
        } else {
            stopSelf();
        }
        // The system does not restart the service if it is killed; it needs a new start request.
        return START_NOT_STICKY;
    }
}
