/*
 * Shows a red-packet opening screen: the user taps an animated envelope, the activity asks a
 * server for the outcome, and the envelope layout is swapped for a no-prize panel, a
 * lottery-chance panel or a prize panel. Intent extras read once in onCreate decide which request
 * runs. The "lottery" source posts the packet and driver ids. For other sources, type 2 shows the
 * no-prize panel at once and the rest post a random id. Results go back to the caller through
 * setResult in goLottery and closeRedPacket, and out to any EventBus subscriber as a LotteryBean.
 * The prize path fills shareBean, which the share actions hand to the WeChat SDK as an image
 * message built on a background thread.
 */
package com.beldalin.gps.mainnew;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.gps.R;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.bean.LotteryBean;
import com.beldalin.gps.bean.ShareBean;
import com.beldalin.gps.dialog.HdcDialog;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.ScreenUtil;
import com.beldalin.gps.util.ImageUtil;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.ShareConfig;
import com.beldalin.gps.util.ToastUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class NewOpenRedMoneyActivity extends Activity {
    @BindView(R.id.img_open)
    ImageView img_open;
    // 隐藏的布局
    @BindView(R.id.relay_chai)
    LinearLayout relay_chai;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_str)
    TextView tv_str;
    @BindView(R.id.lay_content_1)
    LinearLayout lay_content_1;
    @BindView(R.id.img_laymoney_close)
    ImageView img_laymoney_close;
    @BindView(R.id.img_money_close)
    ImageView img_money_close;
    @BindView(R.id.lay_content)
    LinearLayout lay_content;
    @BindView(R.id.tv_content3)
    TextView tv_content3;
    @BindView(R.id.img_wu_close)
    ImageView img_wu_close;
    @BindView(R.id.lay_wu)
    LinearLayout lay_wu; //无红包区域
    @BindView(R.id.tv_content_choujiang)
    TextView tv_content_choujiang;
    @BindView(R.id.img_choujiang_close)
    ImageView img_choujiang_close;
    @BindView(R.id.lay_choudajiang)
    LinearLayout lay_choudajiang; // 抽奖区域
    /**
     * Taken from img_open's background, which initData sets to an animation drawable. It is
     * started on each open tap and stopped in the response and failure handlers.
     */
    AnimationDrawable openAnimation;
    /**
     * Copied from the "share" object of a prize response on the non-lottery path, so they stay
     * null until such a response arrives.
     */
    String shareTitle, shareUrl, shareImgUrl, shareContent;
    HdcDialog shareDialog;
    private String randomId = "";
    private String from = "";
    private String redId = "", driverId = "", shareMsg = "";
    /**
     * Holds the "rs" code of the lottery response. "0", "3" and "4" select the no-chance panel and
     * any other value selects the lottery panel. It is returned to the caller by goLottery and
     * closeRedPacket, and stays an empty string until a response sets it.
     */
    private String drawResult = "";
    /**
     * Stays 0 until a lottery response with an rs other than 0, 3 or 4 arrives. closeRedPacket
     * returns a result only while it is still 0.
     */
    private int ifShare = 0; //1-有抽奖机会
    /**
     * Built only by a prize response. The three share entry points pass it to shareToWeChat as it
     * is.
     */
    private ShareBean shareBean;
    private Activity activity;
    private RelativeLayout chaiLayout;
    private Unbinder unbinder;
    /**
     * type defaults to 1 when the "tp" extra is absent. Of the values read here, only type 2
     * changes behaviour, by skipping the network request in openRedPacket.
     */
    private int flag = -1, type;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where bind never ran. Unbinding clears the injected view
        // fields and the click listeners, which hold a reference to this activity.
        if (unbinder != null) {
            unbinder.unbind();
        }
        Log.e("REDDEV", "NewOpenRedMoneyActivity " + "onDestroy");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("REDDEV", "NewOpenRedMoneyActivity " + "onResume");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_red_new);
        // Must run right after setContentView so the @BindView lookups find the inflated views.
        // adaptScreen and initData below depend on those fields being set.
        unbinder = ButterKnife.bind(this);
        // rl_chai has no @BindView field, so it is looked up by hand here.
        chaiLayout = (RelativeLayout) findViewById(R.id.rl_chai);
        activity = this;
        AppManager.getInstance().addActivity(this);

        adaptScreen();
        initData();

    }


    /**
     * 屏幕适配
     */
    private void adaptScreen() {
        // 屏幕适配
        int screenWidth = ScreenUtil.getScreenWidth(activity);
        // Each panel is four fifths of the screen width wide and one screen width tall. For
        // example, a 1080 px wide screen gives 1080 * 4 / 5 = 864 by 1080 px panels. Multiplying
        // before dividing keeps the integer division exact for widths divisible by 5.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth * 4 / 5, screenWidth);
        params.gravity = Gravity.CENTER;
        relay_chai.setLayoutParams(params);
        lay_content.setLayoutParams(params);
        lay_wu.setLayoutParams(params);
        lay_choudajiang.setLayoutParams(params);

    }

    private void initData() {
        // Missing string extras come back null, so from, redId, driverId and randomId can all be
        // null. A null from fails the "lottery" comparison and takes the random-id path.
        if (getIntent() != null) {
            from = getIntent().getStringExtra("from");
            redId = getIntent().getStringExtra("id");
            driverId = getIntent().getStringExtra("drid");
            flag = getIntent().getIntExtra("flag", -1);
            // The check-in result sends tp as a String, the browser bridge as an int.
            Object tp = getIntent().getExtras() == null ? null : getIntent().getExtras().get("tp");
            // Parsing toString() accepts both forms: an int 2 and the string "2" both give type 2.
            // A non-numeric string throws NumberFormatException here, inside onCreate.
            type = tp == null ? 1 : Integer.parseInt(tp.toString());
            randomId = getIntent().getStringExtra("randomid");
        }
        chaiLayout.setBackgroundResource(R.mipmap.icon_newopenred_bg);
        // This background must be an AnimationDrawable, because openRedPacket casts
        // getBackground() to that type before starting it.
        img_open.setBackgroundResource(R.drawable.open_red_animation_drawable_new);

        // 设置背景图片
        lay_content_1.setBackgroundResource(R.mipmap.icon_newopenred_openbg);
        img_laymoney_close.setBackgroundResource(R.mipmap.icon_newopenred_close);
        img_choujiang_close.setBackgroundResource(R.mipmap.icon_newopenred_close);
        img_wu_close.setBackgroundResource(R.mipmap.icon_newopenred_close);
    }


    /**
     * ButterKnife routes taps on these five ids here through its debouncing listeners. The switch
     * tells the views apart by id.
     */
    @OnClick({R.id.img_open, R.id.img_laymoney_close, R.id.img_money_close, R.id.tv_content_choujiang, R.id.img_wu_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_open:// 打开
                openRedPacket();
                break;
            case R.id.img_money_close:
            case R.id.img_wu_close: // 关闭
                closeRedPacket();
                break;
            case R.id.tv_content_choujiang: // 去抽奖
                goLottery();
                break;
            // Despite its id, this button shares the prize and then finishes the activity.
            case R.id.img_laymoney_close://分享
                shareAndFinish();
                break;
            default:
                break;
        }
    }

    /**
     * 拆红包
     */
    private void openRedPacket() {
        // The animation starts before the request so the envelope moves while the server answers.
        openAnimation = (AnimationDrawable) img_open.getBackground();
        openAnimation.start();
        // The "lottery" source uses the packet and driver ids. Every other source either shows the
        // no-prize panel directly or posts the random id.
        if ("lottery".equals(from)) {

            // With no network, the method returns after the toast and no request is sent.
            if (!NetworkUtils.isNetworkAvailable()) { // 网络连接失败
                ToastUtil.showText("网络连接已断开，请连接网络后重试");
                return;
            }
            FinalHttp http = new FinalHttp();
            // A 15000 ms timeout is set only on this request; the random-id request below uses
            // FinalHttp's default.
            http.configTimeout(15000);
            // Starts from the shared base parameters from RequestParamsFactory and adds the packet
            // and driver ids on top.
            AjaxParams params = RequestParamsFactory.getFinalHttpParams();
            params.put("id", redId);
            params.put("drid", driverId);
            http.post("https://rp.luckydraw.example/RedPacket/LetLuckDraw", params, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    handleResult(t);
                }

                @Override
                public void onFailure(Throwable t, String strMsg) {
                    super.onFailure(t, strMsg);
                    openAnimation.stop();
                    ToastUtil.showResId(R.string.server_error);
                }

                // Maps the status "s": 1 hides the envelope and shows one of two panels, 2 opens
                // the account dialog with the "auth" value, and 0 toasts "m". Any other status
                // leaves the envelope on screen. A parse error or a null JSON lands in the catch
                // and shows the failure toast.
                public void handleResult(String t) {
                    super.onSuccess(t);
                    LogUtils.print("拆红包-->>", t);

                    try {
                        openAnimation.stop();
                        com.alibaba.fastjson.JSONObject json = JSON.parseObject(t);
                        if (json.getIntValue("s") == 1) {
                            relay_chai.setVisibility(View.GONE);

                            drawResult = json.getString("rs");
                            shareMsg = json.getString("prizesna");
                            // Example: rs "3" shows the no-chance panel with the server "msg" and
                            // sets ifShare 0. rs "1" shows the lottery panel with ifShare 1, and
                            // tapping its text then calls goLottery.
                            if ("0".equals(drawResult) || "3".equals(drawResult) || "4".equals(drawResult)) {
                                // 无抽奖机会
                                ifShare = 0;
                                lay_wu.setVisibility(View.VISIBLE);
                                tv_content3.setText(json.getString("msg"));
                            } else {
                                // 有抽奖机会
                                ifShare = 1;
                                lay_choudajiang.setVisibility(View.VISIBLE);
                                tv_content_choujiang.setText(json.getString("msg"));
                            }
                            // Only rs "0" posts a LotteryBean on the default EventBus. It carries
                            // this packet's id, cs "2" and an empty ss, and reaches any registered
                            // subscriber.
                            if ("0".equals(drawResult)) {

                                LotteryBean bean = new LotteryBean();
                                bean.setId(redId);
                                bean.setCs("2");
                                bean.setSs("");
                                EventBus.getDefault().post(bean);

                            }

                        } else if (json.getIntValue("s") == 2) {
                            SessionDialogManager.getInstance().showAccountDialog(activity, json.getString("auth"));
                        } else if (json.getIntValue("s") == 0) {
                            ToastUtil.showText(json.getString("m"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showResId(R.string.opt_failed);
                    }
                }

            });
        } else {
            // Type 2 needs no server round trip and shows the no-prize panel straight away.
            if (2 == type) {
                relay_chai.setVisibility(View.GONE);
                lay_wu.setVisibility(View.VISIBLE);
            } else {
                AjaxParams params = RequestParamsFactory.getFinalHttpParams();
                params.put("randomid", randomId);
                LogUtils.print("参数-->", params.toString());
                FinalHttp finalHttp = new FinalHttp();
                // No timeout is configured here, so FinalHttp's default applies.
                finalHttp.post(ApiUrls.openRandomRedpacketUrl, params, new AjaxCallBack<String>() {

                    public void handleResult(String t) {
                        LogUtils.print("拆红包2-->>", t);
                        try {
                            com.alibaba.fastjson.JSONObject json = JSONObject.parseObject(t);
                            // "s" is read as a string, so fastjson converts a numeric 1 to "1" and
                            // it still matches. An "s" of "0" shows the no-prize panel, and any
                            // other value changes nothing on screen.
                            if ("1".equals(json.getString("s"))) {
                                openAnimation.stop();
                                com.alibaba.fastjson.JSONObject data = json.getJSONObject("da");
                                // An sta of 0 means no prize. Any other value shows the prize
                                // panel with its type label and message.
                                int sta = data.getIntValue("sta");// 0,无红包；1,有红包
                                int sha = data.getIntValue("sha");
                                String sht = data.getString("sht");
                                if (sta == 0) {
                                    relay_chai.setVisibility(View.GONE);
                                    lay_wu.setVisibility(View.VISIBLE);
                                } else {
                                    String msg = data.getString("msg");
                                    // An rtp outside 1, 3 and 4 sets no label, so tv_type keeps
                                    // whatever text the layout gave it.
                                    int rtp = data.getIntValue("rtp");// 1红包，3礼品，4代金券
                                    if (1 == rtp) {
                                        tv_type.setText("红包");
                                    } else if (4 == rtp) {
                                        tv_type.setText("代金券");
                                    } else if (3 == rtp) {
                                        tv_type.setText("礼品");
                                    }
                                    tv_msg.setText(msg);
                                    lay_content.setVisibility(View.VISIBLE);
                                    relay_chai.setVisibility(View.GONE);
                                    // The share fields are copied into shareBean, which is the
                                    // only object the share methods read.
                                    com.alibaba.fastjson.JSONObject share = data.getJSONObject("share");
                                    shareTitle = share.getString("Title");//分享抬头
                                    shareUrl = share.getString("ActionUrl");
                                    shareImgUrl = share.getString("ImgUrl");
                                    shareContent = share.getString("Content");
                                    shareBean = new ShareBean();
                                    shareBean.setTitle(shareTitle); // 分享标题
                                    shareBean.setWebUrl(shareUrl);// 点击跳转的路径
                                    shareBean.setContent(shareContent);// 内容
                                    shareBean.setImgUrl(shareImgUrl);// 图标

                                }

                            } else if ("0".equals(json.getString("s"))) {
                                relay_chai.setVisibility(View.GONE);
                                lay_wu.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception ex) {

                            // Any exception while reading the response, such as a missing "da"
                            // object, is swallowed after the data-error toast.
                            ToastUtil.showResId(R.string.data_error);
                        }

                    }

                    // This has the same signature as AjaxCallBack's failure method, so it
                    // overrides it even without the annotation and server errors reach it.
                    public void onFailure(Throwable t, String strMsg) {
                        ToastUtil.showResId(R.string.server_error);
                        openAnimation.stop();
                    }

                    @Override
                    public void onSuccess(String t) {
                        handleResult(t);
                    }

                });
            }
        }
    }

    /**
     * 带金券-分享到微信
     */
    public void djqClick(View view) {

        relay_chai.setVisibility(View.GONE);
        lay_content.setVisibility(View.GONE);

        LogUtils.print("红包页分享1-->>", "微信朋友圈");

        // 微信朋友圈分享
        shareToWeChat(NewOpenRedMoneyActivity.this, shareBean);

        finish();

    }

    /**
     * Reached from img_laymoney_close. It does the same as djqClick apart from the log tag.
     */
    private void shareAndFinish() {

        relay_chai.setVisibility(View.GONE);
        lay_content.setVisibility(View.GONE);

        LogUtils.print("红包页分享2-->>", "微信朋友圈");

        // 微信朋友圈分享
        shareToWeChat(NewOpenRedMoneyActivity.this, shareBean);

        finish();

    }

    /**
     * 礼品-分享到微信
     */
    public void lipinClick(View view) {

        LogUtils.print("红包页分享3-->>", "微信朋友圈");

        // 微信朋友圈分享
        shareToWeChat(NewOpenRedMoneyActivity.this, shareBean);

    }

    // 点击跳抽奖
    private void goLottery() {
        // Returns RESULT_OK with the prize name, packet id, driver id and rs code from the last
        // lottery response. shareMsg and drawResult stay empty strings if no response set them.
        Intent intent = new Intent();
        intent.putExtra("sharemsg", shareMsg);
        intent.putExtra("id", redId);
        intent.putExtra("driverId", driverId);
        intent.putExtra("result", drawResult);
        setResult(RESULT_OK, intent);
        finish();

    }


    /**
     * Handles three cases: WeChat is not installed, WeChat is too old for the share API, or WeChat
     * can share and a background task loads the image and sends it. In the first two cases an
     * HdcDialog is shown. Both of its buttons dismiss it and finish the activity, and the submit
     * button first opens the WeChat download page through an ACTION_VIEW intent.
     */
    private void shareToWeChat(final Activity activity, final ShareBean shareBean) {

        IWXAPI api = WXAPIFactory.createWXAPI(activity, ShareConfig.wxAppId);
        if (!api.isWXAppInstalled()) {

            LogUtils.print("红包页分享-->>", "没有安装微信");
            // The missing-app dialog is created once and reused on later calls. The old-version
            // branch below builds a new dialog each time.
            if (shareDialog == null) {
                shareDialog = new HdcDialog(activity, "微信分享", "您没有安装微信，请您安装微信后再分享",
                        "立即下载", activity.getResources().getString(R.string.str_btn_cancle));
            }
            // 弹框按钮监听
            shareDialog.showDialog();
            shareDialog.setSubmitListener(() -> {

                shareDialog.dismissDialog();
                //没有安装微信，打开微信的下载页面
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri
                        .parse("http://weixin.qq.com/");
                intent.setData(content_url);
                activity.startActivity(intent);

                finish();
            });
            shareDialog.setCancelListener(() -> {
                shareDialog.dismissDialog();

                finish();

            });

        } else if (!api.isWXAppSupportAPI()) {

            LogUtils.print("红包页分享-->>", "安装或升级微信版本");
            shareDialog = new HdcDialog(activity, "微信分享", "您的微信版本太低不支持朋友圈分享," +
                    "请更新到最新版本。", "立即下载", activity.getResources().getString(R.string.str_btn_cancle));

            // 弹框按钮监听

            shareDialog.showDialog();
            shareDialog.setSubmitListener(() -> {

                shareDialog.dismissDialog();
                //打开微信的下载页面
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri
                        .parse("http://weixin.qq.com/");
                intent.setData(content_url);
                activity.startActivity(intent);

                finish();
            });
            shareDialog.setCancelListener(() -> {
                shareDialog.dismissDialog();

                finish();

            });

        } else {

            LogUtils.print("红包页分享-->>", "微信分享");
            // The image download runs in doInBackground, off the main thread, and the request is
            // sent from there too.
            new AsyncTask<Integer, Integer, Integer>() {
                @Override
                protected Integer doInBackground(Integer... params) {

                    // 将该app注册到微信
                    NewOpenRedMoneyActivity.this.registerReceiver(new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            api.registerApp(ShareConfig.wxAppId);
                        }
                    }, new IntentFilter(
                            "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
                    Bitmap bmp = null;

                    // An empty image URL, or any exception while connecting or decoding, falls
                    // back to the bundled logo bitmap.
                    if (!TextUtils.isEmpty(shareBean.getImgUrl())) {
                        try {
                            URL url = new URL(shareBean.getImgUrl());
                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                            conn.setDoInput(true);
                            conn.connect();
                            InputStream input = conn.getInputStream();
                            BitmapFactory.Options Options = new BitmapFactory.Options();
                            bmp = BitmapFactory.decodeStream(input, null, Options);
                            input.close();
                            conn.disconnect();
                        } catch (Exception e) {
                            e.printStackTrace();
                            bmp = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.logo);
                        }
                    } else {
                        bmp = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.logo);
                    }
                    // The bitmap becomes the image payload, and the share content is used as both
                    // the title and the description.
                    WXImageObject imageObject = new WXImageObject(bmp);
                    WXMediaMessage message = new WXMediaMessage();
                    message.mediaObject = imageObject;
                    message.title = shareBean.getContent();
                    message.description = shareBean.getContent();

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The timestamped tag with prefix "img" identifies this request in the SDK's
                    // transaction field.
                    req.transaction = ImageUtil.appendTimestamp("img");
                    req.message = message;
                    req.scene = 0x1;

                    api.sendReq(req);//分享
                    return null;
                }
            }.execute();
        }


    }


    /**
     * 点击关闭红包布局
     */
    private void closeRedPacket() {

        // Only the lottery source with no draw chance sets a result, carrying drawResult and
        // ifshare 0. Every other case finishes without setResult, so the caller receives
        // RESULT_CANCELED.
        if ("lottery".equals(from) && ifShare == 0) {
            Intent intent = new Intent();
            intent.putExtra("result", drawResult);
            intent.putExtra("ifshare", ifShare);//0-无机会，1-有机会
            setResult(RESULT_OK, intent);
        }
        finish();
    }

}
