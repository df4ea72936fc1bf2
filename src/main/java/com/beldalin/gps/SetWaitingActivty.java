/*
 * Lets the user pick a departure city, a destination city and one of three dates, then posts them
 * with the stored location to the server. onCreate builds the date list, fills in the departure
 * from the stored current city and asks the server for the last status. City picks come back from
 * ProvinceSelectActivity through onActivityResult under request codes 1 and 2. The tags of
 * tv_from, tv_to and tv_time hold the values that setWaiting sends, while their text is only a
 * label. Arrow icons turn 180 degrees when a picker opens and turn back when the popup is
 * dismissed or an EventBus string event reports that a city picker closed.
 */
package com.beldalin.gps;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.dialog.InvaliDailog;
import com.beldalin.gps.dictionaries.AreaProvinceCityUtil;
import com.beldalin.gps.grad.ProvinceSelectActivity;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置等货
 */

public class SetWaitingActivty extends FinalActivity implements
        View.OnClickListener {
    /**
     * Its tag holds the departure city id sent as "fid". The tag stays null until onCreate or
     * result code 1 sets it.
     */
    @ViewInject(id = R.id.tv_from, click = "")
    private TextView tv_from;// 出发地
    /**
     * Its tag holds the destination city id sent as "tid". Only result code 2 sets it, so submit
     * checks it for null.
     */
    @ViewInject(id = R.id.tv_to)
    private TextView tv_to;// 目的地
    /**
     * Its tag holds a yyyy-MM-dd date. onCreate seeds the tag with today, but the text changes
     * only when a row of the popup is picked.
     */
    @ViewInject(id = R.id.tv_time)
    private TextView tv_time;// 日期
    @ViewInject(id = R.id.iv_from, click = "")
    private ImageView iv_from;
    @ViewInject(id = R.id.iv_to)
    private ImageView iv_to;
    @ViewInject(id = R.id.iv_time, click = "")
    private ImageView iv_time;
    @ViewInject(id = R.id.btn_submit, click = "onClick")
    private Button btn_submit;
    @ViewInject(id = R.id.ib_close, click = "onClick")
    private ImageButton ib_close;

    @ViewInject(id = R.id.ll_from, click = "onClick")
    private LinearLayout ll_from;
    @ViewInject(id = R.id.ll_to, click = "onClick")
    private LinearLayout ll_to;
    @ViewInject(id = R.id.ll_time, click = "onClick")
    private LinearLayout ll_time;

    @ViewInject(id = R.id.tv_jump, click = "onClick")
    private TextView tv_jump;//放弃设置，跳过

    /**
     * Both endpoint strings are built once per instance from the prefix UrlBean holds at
     * construction.
     */
    private final String URL_SET_WAITING = UrlBean.getUrlPrex()
            + "/SetWaitToBeLoadedRoute";
    private final String URL_LAST_SET_WAITING = UrlBean.getUrlPrex()
            + "/GetWaitToBeLoadStatus";

    /**
     * Both are static and replaced on every onCreate. uspf_telphone is opened under the phone
     * number read from uspf and supplies the location used by setWaiting.
     */
    public static UserSharedPreferences uspf;
    public static UserSharedPreferences uspf_telphone;

    /**
     * Each entry reads "label,yyyy-MM-dd". The adapter and the item click split it on the comma,
     * taking index 0 as the label and index 1 as the date.
     */
    private List<String> dateList = new ArrayList<>();
    /**
     * Loading dialog shown while setWaiting runs. It is dismissed in the callbacks, or in
     * onDestroy if still held.
     */
    private Dialog dialog;

    /**
     * animation1 turns 0 to 180 degrees and animation2 turns 180 to 0. setFillAfter keeps the
     * final angle, so each open must be paired with one close to restore the arrow.
     */
    private Animation animation1, animation2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setwaiting);
        MobclickAgent.updateOnlineConfig(this);
        AppManager.getScreenManager().pushActivity(this);

        uspf = new UserSharedPreferences(this);
        // Must follow the line above, because its name comes from the phone number stored in uspf.
        uspf_telphone = new UserSharedPreferences(this, uspf.getPhoneNum());

        // 设置日期和初始数据
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sdf.format(calendar.getTime());
        // Seeding the tag lets a submit without opening the date popup default to today.
        tv_time.setTag(today);
        // Calendar.add rolls over month and year ends, so the last day of a month is followed by
        // the first day of the next.
        calendar.add(Calendar.DATE, 1);
        String tomorrow = sdf.format(calendar.getTime());
        calendar.add(Calendar.DATE, 1);
        String dayAfterTomorrow = sdf.format(calendar.getTime());
        dateList.add("今天," + today);
        dateList.add("明天," + tomorrow);
        dateList.add("后天," + dayAfterTomorrow);

        String nowAddress = uspf.getAppNowCityName();
        // The id lookup uses the full stored name, while the display drops "市". An empty stored
        // name leaves the tag null, so submit will ask for a departure city.
        if (!TextUtils.isEmpty(nowAddress)) {
            tv_from.setText(nowAddress.replace("市", ""));
            tv_from.setTag(AreaProvinceCityUtil.getCityIdByCityName(nowAddress));
        }

        // The reply only produces a toast or InvaliDailog. It never changes the fields.
        getLastSetStatus();

        animation1 = new RotateAnimation(0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation1.setDuration(300);
        animation1.setFillAfter(true);

        animation2 = new RotateAnimation(180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation2.setDuration(300);
        animation2.setFillAfter(true);

        // Registers onEventMainThread. onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    // 获取上次设置的信息
    private void getLastSetStatus() {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = ReqParams.getParams(SetWaitingActivty.this);
        // A failure is only passed to the superclass. On "s" == 1 a non-empty "loadmsg" is
        // toasted, and a missing key throws JSONException, which is printed. On "s" == 2
        // InvaliDailog is shown. Any other value does nothing.
        fh.post(URL_LAST_SET_WAITING, params, new AjaxCallBack<String>() {

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    JSONObject jsonObj = new JSONObject(t);
                    if (jsonObj.optInt("s") == 1) {
                        if (!TextUtils.isEmpty(jsonObj.getString("loadmsg"))) {
                            ToastUtils.show(SetWaitingActivty.this,
                                    jsonObj.getString("loadmsg"));
                        }
                    } else if (jsonObj.optInt("s") == 2) {
                        InvaliDailog.show(SetWaitingActivty.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setWaiting() {
        dialog = DialogUtil.createLoadingDialog(this, "请稍候", false);
        dialog.show();
        FinalHttp fh = new FinalHttp();
        AjaxParams params = ReqParams.getParams(this);
        // toString on the tags needs non-null values. The submit check guarantees the city tags,
        // and onCreate seeds the date tag.
        params.put("fid", tv_from.getTag().toString());
        params.put("tid", tv_to.getTag().toString());
        // The picked date gets an end-of-day time, so a tag "D" is sent as "D 23:59:59".
        params.put("rtm", tv_time.getTag().toString() + " 23:59:59");
        params.put("lat", uspf_telphone.getLocBean().getLat());
        params.put("lon", uspf_telphone.getLocBean().getLon());
        params.put("location", uspf_telphone.getLocBean().getAdress());
        fh.post(URL_SET_WAITING, params, new AjaxCallBack<String>() {

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                // Dismisses the dialog before the server_error toast, so the screen does not stay
                // blocked.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtils.show(SetWaitingActivty.this, R.string.server_error);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    JSONObject jsonObj = new JSONObject(t);
                    // On "s" == 1 the server's "m" text is toasted and the screen closes. On "s"
                    // == 2 InvaliDailog appears and the screen stays open. The finally block
                    // dismisses the dialog in every parsed or unparsed case.
                    if (jsonObj.optInt("s") == 1) {
                        ToastUtils.show(SetWaitingActivty.this,
                                jsonObj.getString("m"));
                        finish();
                        overridePendingTransition(0, R.anim.side_out_bottom);
                    } else if (jsonObj.optInt("s") == 2) {
                        InvaliDailog.show(SetWaitingActivty.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unparsable replies get the opt_failed toast in addition to the printed
                    // trace.
                    ToastUtils.show(SetWaitingActivty.this, R.string.opt_failed);
                } finally {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_from:
                // The arrow is turned back by onEventMainThread when the "FROMCITY_SELECT_CLOSED"
                // event arrives.
                iv_from.startAnimation(animation1);
                Intent intent = new Intent();
                intent.setClass(this, ProvinceSelectActivity.class);
                intent.putExtra("retClass", "com.beldalin.gps.SetWaitingActivty");
                intent.putExtra("reqcode", 1);
                // Request code 1 maps the returned city to the departure field in
                // onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_to:
                iv_to.startAnimation(animation1);

                intent = new Intent();
                intent.setClass(this, ProvinceSelectActivity.class);
                intent.putExtra("retClass", "com.beldalin.gps.SetWaitingActivty");
                // Only the destination picker gets the extra "allPC". It uses request code 2.
                intent.putExtra("allPC", "allPC");
                intent.putExtra("reqcode", 2);
                startActivityForResult(intent, 2);
                break;
            case R.id.ll_time:
                // Hides both city rows while the date popup is open. onDismiss shows them again.
                ll_from.setVisibility(View.INVISIBLE);
                ll_to.setVisibility(View.INVISIBLE);
                iv_time.startAnimation(animation1);
                LayoutInflater inflater = getLayoutInflater();
                View myView = inflater.inflate(R.layout.setwaiting_time,
                        null);

                // The popup is focusable. Setting a background drawable lets a touch outside
                // dismiss it.
                final PopupWindow pw = new PopupWindow(myView,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, true);
                pw.setBackgroundDrawable(new BitmapDrawable());
                pw.setAnimationStyle(R.style.PopupAnimation);
                pw.showAsDropDown(ll_time);
                // Runs for both a row pick and an outside touch, so the rows come back and the
                // arrow turns back once per opening.
                pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    public void onDismiss() {
                        ll_from.setVisibility(View.VISIBLE);
                        ll_to.setVisibility(View.VISIBLE);
                        iv_time.startAnimation(animation2);
                    }
                });

                ListView lv = (ListView) myView.findViewById(R.id.lv_time);
                lv.setAdapter(new MyTimeAdapter(this, dateList));

                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // For the second entry the label becomes the text and the yyyy-MM-dd part
                        // becomes the tag that submit sends.
                        tv_time.setText(dateList.get(position).split(",")[0]);
                        tv_time.setTag(dateList.get(position).split(",")[1]);
                        pw.dismiss();
                    }
                });
                break;
            case R.id.btn_submit:
                // Checks the departure first, then the destination. The first one missing gets a
                // toast and nothing is sent. The date is not checked, because its tag is always
                // seeded.
                if (tv_from.getTag() == null || TextUtils.isEmpty(tv_from.getTag().toString())) {
                    ToastUtils.show(SetWaitingActivty.this, "请设置出发城市");
                } else if (tv_to.getTag() == null || TextUtils.isEmpty(tv_to.getTag().toString())) {
                    ToastUtils.show(SetWaitingActivty.this, "请重新设置目的城市");
                } else {
                    setWaiting();
                }
                break;
            case R.id.ib_close:
                // Close and skip both leave without sending anything, using the same
                // slide-out-to-bottom exit as a successful submit.
                finish();
                overridePendingTransition(0, R.anim.side_out_bottom);
                break;
            case R.id.tv_jump:
                finish();
                overridePendingTransition(0, R.anim.side_out_bottom);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK updates a field, so a cancelled pick keeps the earlier city. The name is
        // shown without "市" and the id goes into the tag.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            tv_from.setText(data.getStringExtra("cityName").replace("市", ""));
            tv_from.setTag(data.getStringExtra("cityId"));
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            tv_to.setText(data.getStringExtra("cityName").replace("市", ""));
            tv_to.setTag(data.getStringExtra("cityId"));
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling so the screen leaves with the same bottom slide-out.
        finish();
        overridePendingTransition(0, R.anim.side_out_bottom);
    }

    /**
     * Holds the same list object as dateList, not a copy. Each row shows only the label before the
     * comma.
     */
    class MyTimeAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<String> list;

        public MyTimeAdapter(Context context, List<String> dateList) {
            this.inflater = LayoutInflater.from(context);
            this.list = dateList;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public String getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, because the list has no other key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no recycled view is given. Otherwise the recycled one is
            // reused and only its text is reset.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.setwaiting_time_item,
                        null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.tv_time);
            tv.setText(list.get(position).split(",")[0]);

            return convertView;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the push in onCreate. It also unregisters from EventBus and dismisses any open
        // loading dialog before the window goes away.
        AppManager.getScreenManager().popActivity(this);
        EventBus.getDefault().unregister(this);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * EventBus delivers posted strings here on the main thread. Only the two picker-closed actions
     * turn an arrow back, and other strings are ignored.
     */
    public void onEventMainThread(String action) {
        if ("FROMCITY_SELECT_CLOSED".equals(action)) {
            iv_from.startAnimation(animation2);
        } else if ("TOCITY_SELECT_CLOSED".equals(action)) {
            iv_to.startAnimation(animation2);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page and session timing that onResume starts.
        MobclickAgent.onPageEnd("SetWaitingActivty");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page and session timing, paired with onPause.
        MobclickAgent.onPageStart("SetWaitingActivty");
        MobclickAgent.onResume(this);
    }

}
