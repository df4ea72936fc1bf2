/*
 * Shows a bottom sheet of share targets and sends a ShareBean's title, content, link and image to
 * a WeChat chat or timeline, to QQ or to Qzone through their SDKs, or saves a cropped capture of
 * the window to external storage. Share paths store the activity, the web URL and a channel code
 * (1 WeChat chat, 2 WeChat timeline, 3 QQ, 4 Qzone, 5 saved screenshot) in static fields, which
 * reportShare sends to the server, so those fields only ever describe the latest attempt. QQ and
 * Qzone requests share one lazily created Tencent instance and one result listener, and their SDK
 * calls are posted to the SDK's main handler. WeChat messages are built and sent from an AsyncTask
 * background thread. captureScreen writes a JPEG and returns its path, and shareScreenshot passes
 * that path into the WeChat path as a local image file.
 */
package com.beldalin.gps.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import okhttp3.Request;

import com.beldalin.gps.R;
import com.beldalin.gps.application.ApiConfig;
import com.beldalin.gps.bean.RecordShareResultBean;
import com.beldalin.gps.bean.ShareBean;
import com.beldalin.gps.rank.GradeRouter;
import com.beldalin.gps.util.ApiClient;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppConfig;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.ImageUtil;
import com.beldalin.gps.util.ShareConfig;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.wxapi.util.ShareUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Static-only helper: every piece of state lives in static fields, so a later share or capture
 * replaces the activity, URL and channel code left by an earlier one.
 */
public class ShareHelper {

    /**
     * Created on the first QQ or Qzone share from ShareConfig.QQAPPID and the application context,
     * then reused by every later QQ and Qzone call in the process.
     */
    public static Tencent tencent;
    /**
     * Holds the most recent WeChat install or upgrade prompt so its button listeners can dismiss
     * it; each new prompt overwrites the reference.
     */
    private static HdcDialog confirmDialog;

    /**
     * Activity of the latest share or capture; the typed QQ and Qzone runnables read it back when
     * they run, and the screenshot code uses it for the dp-to-pixel conversion.
     */
    public static Activity shareActivity;
    //分享URL
    public static String shareUrl="";
    //分享方式  1 微信好友、2 微信朋友圈、 3 QQ、4 QQ空间 5 截屏保存
    public static  int shareType=0;

    /**
     * Passed to all four QQ and Qzone calls in this class; only onComplete gives user feedback and
     * uploads the share result, while errors and cancels are only written to the log under the
     * ShareLog tag.
     */
    public static IUiListener tencentListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            ToastUtil.showText("分享成功");
            ShareUtils.uploadShareRqsult();
        }

        @Override
        public void onError(UiError uiError) {
            // Error code, detail and message go out as three separate debug lines so each field
            // can be read on its own.
            Log.d("ShareLog","----"+uiError.errorCode);
            Log.d("ShareLog","----"+uiError.errorDetail);
            Log.d("ShareLog","----"+uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            Log.d("ShareLog","----cancel");
        }
    };

    /**
     * 显示分享菜单
     *
     * @param activity
     * @param shareInfo 传递的分享信息对象
     */
    public static void showShareMenu(Activity activity, ShareBean shareInfo) {
        //友盟未配置后，不能使用分享功能
        if (!AppConfig.INSTANCE.isUmengKeyValid()) {
            ToastUtil.showText("友盟未配置");
            return;
        }
        // The sheet only makes sense when at least one of the WeChat or QQ app IDs is set; with
        // both null or empty it shows a toast and returns without building the dialog.
        if (StringUtil.isNullOrEmpty(ShareConfig.WXAPPID) && StringUtil.isNullOrEmpty(ShareConfig.QQAPPID)) {
            ToastUtil.showText("微信和QQ未配置");
            return;
        }

        // A null activity makes the call a silent no-op once the configuration checks have passed.
        if (activity != null) {
            final Activity finalActivity = activity;
            LayoutInflater inflater = activity.getLayoutInflater();
            View view = inflater.inflate(R.layout.e6_popup_bottom_menu, null);
            // Cancelable both by the back key and by touches outside the sheet; the content view
            // is laid out to fill the dialog window.
            final Dialog dialog = new Dialog(activity, R.style.photoDialog);
            dialog.setCancelable(true);
            dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            // Window attributes are adjusted after show(); lp is read and written back unchanged,
            // so the only effective change is BOTTOM gravity, which anchors the sheet to the
            // screen's bottom edge.
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(true);

            FrameLayout mFrlBase = (FrameLayout) view.findViewById(R.id.framedialog);
            // Forces the sheet's frame to the full screen width so it spans edge to edge whatever
            // width the layout file gives it, with its height wrapping the buttons.
            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(AppUtils.getScreenWidth(activity),
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            mFrlBase.setLayoutParams(lp2);

            //微信好友
            final Button mBtnWXF = (Button) view.findViewById(R.id.btn_wxf);
            //微信朋友圈
            final Button mBtnWXFC = (Button) view.findViewById(R.id.btn_wxfc);
            //QQ
            final Button mBtnQQ = (Button) view.findViewById(R.id.btn_qq);
            //QQ空间
            final Button mBtnQZ = (Button) view.findViewById(R.id.btn_qz);
            // The layout's confirm button is relabelled as cancel and does nothing but close the
            // sheet.
            final Button mBtnQuxiao = (Button) view.findViewById(R.id.btn_comfirm);
            mBtnQuxiao.setText("取消");
            // WeChat buttons are shown or hidden as a pair depending on WXAPPID, and the QQ pair
            // below follows QQAPPID the same way, so a channel is offered only when its app ID is
            // configured.
            if (StringUtil.isNullOrEmpty(ShareConfig.WXAPPID)) {
                mBtnWXF.setVisibility(View.GONE);
                mBtnWXFC.setVisibility(View.GONE);
            } else {
                mBtnWXF.setVisibility(View.VISIBLE);
                mBtnWXFC.setVisibility(View.VISIBLE);
            }
            if (StringUtil.isNullOrEmpty(ShareConfig.QQAPPID)) {
                mBtnQQ.setVisibility(View.GONE);
                mBtnQZ.setVisibility(View.GONE);
            } else {
                mBtnQQ.setVisibility(View.VISIBLE);
                mBtnQZ.setVisibility(View.VISIBLE);
            }
            // Every button dismisses the sheet before starting its share, so the share prompt or
            // the SDK screen never opens on top of the menu; scene 0 sends to a chat, scene 1 to
            // the timeline.
            mBtnWXF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    shareToWeChat(finalActivity, shareInfo,0);
                }
            });
            mBtnWXFC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    shareToWeChat(finalActivity, shareInfo,1);
                }
            });
            // QQ and Qzone receive the same bean unchanged; each builds its own request bundle
            // from it.
            mBtnQQ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    shareToQq(finalActivity, shareInfo);
                }
            });
            mBtnQZ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    shareToQzone(finalActivity,shareInfo);
                }
            });
            mBtnQuxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 带截图分享带类型的
     * @param activity
     * @param shareInfo
     * @param shareNewType 1 分享图文  5 分享图片
     */
    public static void showShareMenuWithSave(Activity activity, ShareBean shareInfo,int shareNewType) {
        //友盟未配置后，不能使用分享功能
        if (!AppConfig.INSTANCE.isUmengKeyValid()) {
            ToastUtil.showText("友盟未配置");
            return;
        }
        if (StringUtil.isNullOrEmpty(ShareConfig.WXAPPID) && StringUtil.isNullOrEmpty(ShareConfig.QQAPPID)) {
            ToastUtil.showText("微信和QQ未配置");
            return;
        }

        // Same guards, layout and visibility rules as showShareMenu, plus a save-image button;
        // shareNewType (1 link with text, 5 image only) is forwarded unchanged to the WeChat, QQ
        // and Qzone paths.
        if (activity != null) {
            final Activity finalActivity = activity;
            LayoutInflater inflater = activity.getLayoutInflater();
            View view = inflater.inflate(R.layout.e6_popup_bottom_menu, null);
            final Dialog dialog = new Dialog(activity, R.style.photoDialog);
            dialog.setCancelable(true);
            dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(true);

            FrameLayout mFrlBase = (FrameLayout) view.findViewById(R.id.framedialog);
            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(AppUtils.getScreenWidth(activity),
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            mFrlBase.setLayoutParams(lp2);

            //微信好友
            final Button mBtnWXF = (Button) view.findViewById(R.id.btn_wxf);
            //微信朋友圈
            final Button mBtnWXFC = (Button) view.findViewById(R.id.btn_wxfc);
            //QQ
            final Button mBtnQQ = (Button) view.findViewById(R.id.btn_qq);
            //QQ空间
            final Button mBtnQZ = (Button) view.findViewById(R.id.btn_qz);
            final Button mBtnQuxiao = (Button) view.findViewById(R.id.btn_comfirm);
            //保存图片
            final Button mBtnSaveImage = (Button) view.findViewById(R.id.btn_save_image);
            mBtnQuxiao.setText("取消");
            if (StringUtil.isNullOrEmpty(ShareConfig.WXAPPID)) {
                mBtnWXF.setVisibility(View.GONE);
                mBtnWXFC.setVisibility(View.GONE);
            } else {
                mBtnWXF.setVisibility(View.VISIBLE);
                mBtnWXFC.setVisibility(View.VISIBLE);
            }
            if (StringUtil.isNullOrEmpty(ShareConfig.QQAPPID)) {
                mBtnQQ.setVisibility(View.GONE);
                mBtnQZ.setVisibility(View.GONE);
            } else {
                mBtnQQ.setVisibility(View.VISIBLE);
                mBtnQZ.setVisibility(View.VISIBLE);
            }
            // The lambdas capture shareNewType and the final dialog; scene 0 targets a WeChat chat
            // and 1 the timeline, exactly as in showShareMenu.
            mBtnWXF.setOnClickListener(v -> {
                dialog.dismiss();
                shareToWeChatWithScene(finalActivity, shareInfo,0,shareNewType);
            });
            mBtnWXFC.setOnClickListener(view1 -> {
                dialog.dismiss();
                shareToWeChatWithScene(finalActivity, shareInfo,1,shareNewType);
            });
            mBtnQQ.setOnClickListener(view12 -> {
                dialog.dismiss();
                shareToQqWithType(finalActivity, shareInfo,shareNewType);
            });
            mBtnQZ.setOnClickListener(view13 -> {
                dialog.dismiss();
                shareToQzoneWithType(finalActivity,shareInfo,shareNewType);
            });
            // Saving ignores shareNewType and captures the current window of the activity instead
            // of sending anything to an SDK.
            mBtnSaveImage.setOnClickListener(view14 -> {
                dialog.dismiss();
                saveScreenshot(finalActivity,shareInfo);
            });
            mBtnQuxiao.setOnClickListener(view15 -> dialog.dismiss());
        }
    }


    /**QQ空间分享*/
    public static void shareToQzone(final Activity activity, ShareBean bean){
        // Records the activity, the Qzone channel code 4 and the bean's URL before the request is
        // built, so the static fields are set even if the SDK later fails or the user cancels.
        shareActivity = activity;
        ToastUtil.showText("空间分享");
        shareUrl = bean.getWebUrl();
        shareType = 4;
        final Bundle params = new Bundle();
        params.putString("title", bean.getTitle());//必填
        params.putString("summary", bean.getContent());//必填
        // A null or empty web URL falls back to a fixed default page, so the Qzone request always
        // carries a targetUrl.
        if(StringUtil.isNullOrEmpty(bean.getWebUrl())){
            params.putString("targetUrl", "http://m.sharepage.example/mobile.html");
        }else {
            params.putString("targetUrl", bean.getWebUrl());
        }
        // A ready image list on the bean is used as is; otherwise a one-item list holds the bean's
        // image URL or, when that is empty, the server's default share image, so imageUrl is never
        // missing.
        if(bean.getUrlList()!=null){
            params.putStringArrayList("imageUrl", bean.getUrlList());
        } else{
            ArrayList<String> imageUrls = new ArrayList<>();
            if (!TextUtils.isEmpty(bean.getImgUrl())) {
                imageUrls.add(bean.getImgUrl());
            }
            else {
                imageUrls.add(ApiConfig.getShareImageUrl());
            }
            params.putStringArrayList("imageUrl", imageUrls);
        }
        // Lazy creation with the application context lets the same Tencent instance serve later
        // calls from other activities.
        if (tencent==null){
            tencent = Tencent.createInstance(ShareConfig.QQAPPID, activity.getApplicationContext());
        }
        // The SDK call is posted to its main handler, so it runs on the UI thread whichever thread
        // the caller is on.
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                tencent.shareToQzone(activity, params, tencentListener);
            }
        });
    }

    /**
     * QQ空间分享带类型
     * @param activity
     * @param bean
     * @param shareType 1 图文分享  5 仅图片
     */
    public static void shareToQzoneWithType(final Activity activity, ShareBean bean,int shareType){
        // The static fields are written through the class name because the shareType parameter
        // shadows the static field of the same name.
        shareActivity = activity;
        ShareHelper.shareUrl = bean.getWebUrl();
        ShareHelper.shareType = 4;
        final Bundle params = new Bundle();
        // Type 1 sends req_type 1 with title, summary, a link whose "---addType" marker is
        // removed, and images; type 5 sends req_type 3 with only the summary and images. Any other
        // type leaves the bundle without content, yet the runnable still calls publishToQzone with
        // it.
        if(shareType==1){
            params.putInt("req_type", 1);
            params.putString("title", bean.getTitle());//必填
            params.putString("summary", bean.getContent());//必填
            // Unlike shareToQzone there is no default link here: getWebUrl must be non-null, or
            // replace throws before the SDK is reached.
            params.putString("targetUrl", bean.getWebUrl().replace("---addType",""));

            params.putString("imageUrl", ApiConfig.getShareImageUrl());
            ArrayList<String> imageUrls = new ArrayList<>();
            if (!TextUtils.isEmpty(bean.getImgUrl())) {
                imageUrls.add(bean.getImgUrl());
            } else {
                imageUrls.add(ApiConfig.getShareImageUrl());
            }
            params.putStringArrayList("imageUrl", imageUrls);
        }else if(shareType==5){
            params.putInt("req_type", 3);
            params.putString("summary", bean.getContent());

            // The image list follows the same rule as shareToQzone: the bean's image URL when
            // present, else the server's default share image.
            ArrayList<String> imageUrls = new ArrayList<>();
            if (!TextUtils.isEmpty(bean.getImgUrl())) {
                imageUrls.add(bean.getImgUrl());
            } else {
                imageUrls.add(ApiConfig.getShareImageUrl());
            }
            params.putStringArrayList("imageUrl", imageUrls);
        }


        // Creates the shared Tencent instance only if no earlier QQ or Qzone call has done so.
        if (tencent==null){
            tencent = Tencent.createInstance(ShareConfig.QQAPPID, activity.getApplicationContext());
        }
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Here shareType is the method parameter, not the static field set to 4 above:
                // type 1 goes through shareToQzone, and every other value, 5 included, through
                // publishToQzone.
                if(shareType==1){
                    // Uses the static shareActivity rather than the activity parameter; they are
                    // the same object unless another share replaced the field before this runnable
                    // ran.
                    tencent.shareToQzone(ShareHelper.shareActivity, params, tencentListener);
                }else {
                    tencent.publishToQzone(ShareHelper.shareActivity, params, tencentListener);
                }
            }
        });
    }

    /**
     * qq分享
     * @param activity
     * @param bean 分享的实体
     */
    public static void shareToQq(final Activity activity, ShareBean bean) {
        // Records the activity, the QQ channel code 3 and the URL before the request is built.
        shareActivity = activity;
        shareUrl = bean.getWebUrl();
        shareType = 3;
        final Bundle params = new Bundle();
        // A plain QQ link share (req_type 1): title, summary, target link and one image URL, where
        // the link and the image each fall back to a default when null or empty.
        params.putInt("req_type", 1);
        params.putString("title", bean.getTitle());//必填
        params.putString("summary", bean.getContent());//必填
        if(StringUtil.isNullOrEmpty(bean.getWebUrl())){
            params.putString("targetUrl", "http://m.sharepage.example/mobile.html");
        }else {
            params.putString("targetUrl", bean.getWebUrl());
        }
        if(!StringUtil.isNullOrEmpty(bean.getImgUrl())) {
            params.putString("imageUrl", bean.getImgUrl());
        }else{
            params.putString("imageUrl", ApiConfig.getShareImageUrl());
        }
        // The appName value is the app's own name from resources with a fixed Chinese prefix
        // meaning "back to".
        params.putString("appName", "回到"+activity.getString(R.string.app_name));
        // Reuses the shared Tencent instance, creating it on the first QQ or Qzone call.
        if (tencent==null){
            tencent = Tencent.createInstance(ShareConfig.QQAPPID, activity.getApplicationContext());
        }
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                tencent.shareToQQ(activity, params, tencentListener);
            }
        });
    }

    /**
     * qq分享带类型
     * @param activity
     * @param bean 分享的实体
     * @param shareType 1图文 5 仅图片
     */
    public static void shareToQqWithType(final Activity activity, ShareBean bean,int shareType) {
        // Static fields are qualified with the class name because the shareType parameter hides
        // the static field.
        ShareHelper.shareActivity = activity;
        ShareHelper.shareUrl = bean.getWebUrl();
        ShareHelper.shareType = 3;
        final Bundle params = new Bundle();
        // The caller's type goes straight into req_type. With 5 the bean's imgUrl is passed as a
        // local file path and no link is set; with 1 the server's default share image and the link
        // without "---addType" are used and the bean's own image is ignored; other values add
        // neither image nor link.
        params.putInt("req_type",shareType);
        params.putString("title", bean.getTitle());//必填
        params.putString("summary", bean.getContent());//必填
        if(shareType == 5)
        {
            //此为本地路径
            params.putString("imageLocalUrl", bean.getImgUrl());
        }
        else if(shareType==1){
            //此为网络路径
            params.putString("imageUrl",  ApiConfig.getShareImageUrl());
            // getWebUrl must be non-null for type 1, since there is no default link on this path.
            params.putString("targetUrl",bean.getWebUrl().replace("---addType",""));
        }
        // Reads the static shareActivity, which was set to the activity parameter at the start of
        // this method.
        params.putString("appName", "回到"+shareActivity.getString(R.string.app_name));
        if (tencent==null){
            tencent = Tencent.createInstance(ShareConfig.QQAPPID, shareActivity.getApplicationContext());
        }
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                tencent.shareToQQ(ShareHelper.shareActivity, params, tencentListener);
            }
        });
    }

    /**
     * 微信分享带类型
     * @param context
     * @param shareInfo
     * @param scene 0 好友 1 朋友圈
     * @param shareType  5 仅图片  1图文
     */
    public static void shareToWeChatWithScene(final Activity context, final ShareBean shareInfo, int scene, int shareType) {
        // A new IWXAPI is created on every call with WXAPPID; in this method registerApp is only
        // called from the receiver registered below when its broadcast arrives.
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(context, ShareConfig.WXAPPID);
        // Without WeChat installed nothing is shared: a two-button prompt offers to open the
        // WeChat site in a browser or to cancel.
        if(!wxApi.isWXAppInstalled()){
            //提醒用户没有按照微信
            final String tips = "微信分享";
            final String message = "您没有安装微信，请您安装微信后再分享";
            confirmDialog = new HdcDialog(
                    context,
                    tips,
                    message,
                    "立即下载",
                    context.getResources().getString(R.string.str_btn_cancle)
            );
            confirmDialog.showDialog();
            // Listeners are attached after showDialog and dismiss through the static
            // confirmDialog, which is the prompt just created unless another prompt has replaced
            // it.
            confirmDialog.setSubmitListener(new HdcDialog.OnSubmitClickListener() {
                @Override
                public void onSubmitClick() {
                    confirmDialog.dismissDialog();
                    Intent intent=new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url=Uri.parse("http://weixin.qq.com/");
                    intent.setData(content_url);
                    context.startActivity(intent);
                }
            });
            confirmDialog.setCancelListener(new HdcDialog.OnCancelClickListener() {
                @Override
                public void onCancleClick() {
                    confirmDialog.dismissDialog();
                }
            });
        }else if(!wxApi.isWXAppSupportAPI()){//判断手机微信的版本是否支持朋友圈分享
            final String tips = "微信分享";
            final String message = "您的微信版本太低不支持朋友圈分享,请更新到最新版本。";
            confirmDialog = new HdcDialog(
                    context,
                    tips,
                    message,
                    "立即下载",
                    context.getResources().getString(R.string.str_btn_cancle)
            );
            confirmDialog.showDialog();
            confirmDialog.setSubmitListener(new HdcDialog.OnSubmitClickListener() {
                @Override
                public void onSubmitClick() {
                    confirmDialog.dismissDialog();
                    Intent intent=new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url=Uri.parse("http://weixin.qq.com/");
                    intent.setData(content_url);
                    context.startActivity(intent);
                }
            });
            confirmDialog.setCancelListener(new HdcDialog.OnCancelClickListener() {
                @Override
                public void onCancleClick() {
                    confirmDialog.dismissDialog();
                }
            });

        }else {
            // The raw AsyncTask keeps bitmap decoding and sendReq off the UI thread; it runs with
            // an empty Integer array, ignores it, and always returns null.
            new AsyncTask() {
                @Override
                protected Integer doInBackground(Object[] arg0) {
                    return shareInBackground((Integer[]) arg0);
                }

                protected Integer shareInBackground(Integer... itype) {
                    // Registers a receiver on the caller's context for WeChat's refresh action;
                    // whenever that broadcast arrives it registers WXAPPID with WeChat.
                    context.registerReceiver(new BroadcastReceiver() {

                        @Override
                        public void onReceive(Context context, Intent intent) {
                            wxApi.registerApp(ShareConfig.WXAPPID);
                        }
                    }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

                    // imgUrl is read as a local file path and decoded with default options; an
                    // empty path, an exception or a null decode from a missing or unreadable file
                    // all fall back to the app logo, so every branch below starts from a decoded
                    // bitmap unless the logo itself fails to decode.
                    Bitmap bitmap = null;
                    if (!TextUtils.isEmpty(shareInfo.getImgUrl())) {
                        try {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            bitmap = BitmapFactory.decodeFile(shareInfo.getImgUrl(), options);
                        } catch (Exception e) {
                            e.printStackTrace();
                            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
                        }
                    } else {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
                    }
                    if (bitmap == null) {
                        //图片读取失败时采用app logo图标
                        bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
                    }

                    // The URL is stored before branching, so even a scene other than 0 or 1
                    // updates shareUrl while sending nothing and leaving the static channel code
                    // unchanged.
                    ShareHelper.shareUrl = shareInfo.getWebUrl();
                    // Scene 0 sends to a chat (WXSceneSession) and sets channel code 1; scene 1
                    // below sends to the timeline (WXSceneTimeline) and sets code 2.
                    if (scene == 0) {
                        ShareHelper.shareType = 1;
                        // Here shareType is the parameter: 1 builds a link message with the bitmap
                        // as a PNG thumbnail, while any other value, including 5 and the 0 that
                        // shareScreenshot passes, sends the bitmap itself as an image message.
                        if (shareType==1){
                            //分享图文
                            WXWebpageObject webpage = new WXWebpageObject();
                            // 分享出去的链接
                            webpage.webpageUrl = shareInfo.getWebUrl().replace("---addType","");
                            //初始化WXMediaMessage 需要WXWebpageObject来初始化
                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            //消息标题
                            msg.title = shareInfo.getTitle();
                            //消息内容
                            msg.description = shareInfo.getContent();
                            msg.thumbData = ImageUtil.bitmapToPngBytes(bitmap, true);
                            //构建一个Req
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            // The transaction is built by ImageUtil.appendTimestamp from a
                            // "webpage" prefix for link messages and an "img" prefix for image
                            // messages.
                            req.transaction = ImageUtil.appendTimestamp("webpage");
                            //放入参数
                            req.message = msg;
                            //分享场景：微信好友
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            //调用api接口发送数据到微信
                            wxApi.sendReq(req);
                        }else{
                            // The image message embeds the full decoded bitmap, whereas link
                            // messages carry it only as PNG thumbnail bytes.
                            WXImageObject imgObj = new WXImageObject(bitmap);

                            WXMediaMessage msg = new WXMediaMessage();
                            msg.mediaObject = imgObj;
                            //消息标题
                            msg.title = shareInfo.getTitle();
                            //消息内容
                            msg.description = shareInfo.getContent();
                            //构建一个Req
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = ImageUtil.appendTimestamp("img");
                            //放入参数
                            req.message = msg;
                            //分享场景：微信好友
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            //调用api接口发送数据到微信
                            wxApi.sendReq(req);
                        }
                    } else if (scene == 1) {
                        ShareHelper.shareType = 2;
                        if (shareType==1){
                            //分享图文
                            WXWebpageObject webpage = new WXWebpageObject();
                            // 分享出去的链接
                            webpage.webpageUrl = shareInfo.getWebUrl().replace("---addType","");
                            //初始化WXMediaMessage 需要WXWebpageObject来初始化
                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            //消息标题
                            msg.title = shareInfo.getTitle();


                            // For timeline link shares whose URL contains
                            // "ShareDriverRegisterPage", the content replaces the title, so title
                            // and description end up as the same text.
                            if (shareInfo.getWebUrl().contains("ShareDriverRegisterPage")){
                                msg.title = shareInfo.getContent();
                            }
                            //消息内容
                            msg.description = shareInfo.getContent();
                            // After the logo fallbacks this check only skips the thumbnail when
                            // even the logo decode returned null.
                            if (bitmap != null)
                                msg.thumbData = ImageUtil.bitmapToPngBytes(bitmap, true);
                            //构建一个Req
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = ImageUtil.appendTimestamp("webpage");

                            //放入参数
                            req.message = msg;
                            //分享场景：微信朋友圈
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            //调用api接口发送数据到微信
                            wxApi.sendReq(req);
                        }else{
                            WXImageObject imgObj = new WXImageObject(bitmap);

                            WXMediaMessage msg = new WXMediaMessage();
                            msg.mediaObject = imgObj;
                            //消息标题
                            msg.title = shareInfo.getTitle();
                            //消息内容
                            msg.description = shareInfo.getContent();
                            //构建一个Req
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = ImageUtil.appendTimestamp("img");
                            //放入参数
                            req.message = msg;
                            //分享场景：微信朋友圈
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            //调用api接口发送数据到微信
                            wxApi.sendReq(req);
                        }
                    }
                    return null;
                }
            }.execute(new Integer[0]);
        }
    }


    /**
     * 微信分享
     *
     * @param context
     * @param shareInfo 分享的实体
     * @param scene     0 分享给好友 1 分享一朋友圈
     */
    public static void shareToWeChat(@NonNull final Activity context, @NonNull final ShareBean shareInfo, int scene) {
        // Creates a fresh IWXAPI for this call from WXAPPID, as shareToWeChatWithScene does.
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(context, ShareConfig.WXAPPID);
        // Without WeChat installed the same download prompt as the typed path is shown and nothing
        // is shared.
        if(!wxApi.isWXAppInstalled()){
            //提醒用户没有按照微信
            final String tips = "微信分享";
            final String message = "您没有安装微信，请您安装微信后再分享";
            confirmDialog = new HdcDialog(
                    context,
                    tips,
                    message,
                    "立即下载",
                    context.getResources().getString(R.string.str_btn_cancle)
            );
            confirmDialog.showDialog();
            confirmDialog.setSubmitListener(new HdcDialog.OnSubmitClickListener() {
                @Override
                public void onSubmitClick() {
                    confirmDialog.dismissDialog();
                    Intent intent=new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url=Uri.parse("http://weixin.qq.com/");
                    intent.setData(content_url);
                    context.startActivity(intent);
                }
            });
            confirmDialog.setCancelListener(new HdcDialog.OnCancelClickListener() {
                @Override
                public void onCancleClick() {
                    confirmDialog.dismissDialog();
                }
            });
        }else if(wxApi.isWXAppInstalled()){//判断手机微信的版本是否支持朋友圈分享
            // An installed WeChat whose reported support API value is below 570425345 gets a toast
            // and the method returns; otherwise the outdated-version prompt below is shown.
            if(wxApi.getWXAppSupportAPI() < 570425345)
            {
                ToastUtil.showText("您未安装最新版本微信，不支持微信支付，请安装或升级微信版本");
                return;
            }else{
                final String tips = "微信分享";
                final String message = "您的微信版本太低不支持朋友圈分享,请更新到最新版本。";
                confirmDialog = new HdcDialog(
                        context,
                        tips,
                        message,
                        "立即下载",
                        context.getResources().getString(R.string.str_btn_cancle)
                );
                confirmDialog.showDialog();
                confirmDialog.setSubmitListener(new HdcDialog.OnSubmitClickListener() {
                    @Override
                    public void onSubmitClick() {
                        confirmDialog.dismissDialog();
                        Intent intent=new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url=Uri.parse("http://weixin.qq.com/");
                        intent.setData(content_url);
                        context.startActivity(intent);
                    }
                });
                confirmDialog.setCancelListener(new HdcDialog.OnCancelClickListener() {
                    @Override
                    public void onCancleClick() {
                        confirmDialog.dismissDialog();
                    }
                });

            }
        }else {
            new AsyncTask() {
                @Override
                protected Integer doInBackground(Object[] arg0) {
                    return shareInBackground((Integer[]) arg0);
                }

                protected Integer shareInBackground(Integer... itype) {
                    context.registerReceiver(new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            wxApi.registerApp(ShareConfig.WXAPPID);
                        }
                    }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = shareInfo.getWebUrl();
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    if (1==scene) {
                        //分享朋友圈时以内容作为标题
                        msg.title = shareInfo.getContent();
                    } else {
                        msg.title = shareInfo.getTitle();
                    }

                    msg.mediaObject = webpage;
                    msg.description = shareInfo.getContent();

                    if (!TextUtils.isEmpty(shareInfo.getImgUrl())) {
                        try {
                            URL url = new URL(shareInfo.getImgUrl());
                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                            conn.setDoInput(true);
                            conn.connect();
                            InputStream is = conn.getInputStream();
                            BitmapFactory.Options option = new BitmapFactory.Options();
                            Bitmap bitmap = BitmapFactory.decodeStream(is, null, option);
                            if (option.outHeight > 120 && option.outWidth > 120) {
                                Bitmap tbBmp = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
                                msg.setThumbImage(tbBmp);
                                tbBmp.recycle();
                            } else {
                                msg.setThumbImage(bitmap);
                            }
                            bitmap.recycle();
                            is.close();
                            conn.disconnect();
                        } catch (Exception e) {
                            e.printStackTrace();
                            msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo));
                        }
                    } else {
                        msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo));
                    }

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;

                    shareActivity = context;
                    ShareHelper.shareUrl = shareInfo.getWebUrl();

                    if (1 == scene) {
                        shareType = 2;
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    } else {
                        shareType = 1;
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                    }
                    wxApi.sendReq(req);
                    return null;
                }
            }.execute(new Integer[0]);
        }
    }

    /**
     * 是否安装微信
     * @param context
     * @return
     */
    public static boolean isWeChatInstalled(Activity context){
        //判断是否安装微信
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, ShareConfig.WXAPPID);

        // Builds a fresh, unregistered IWXAPI and returns its install check directly, without
        // prompting the user.
        if(wxApi.isWXAppInstalled()){
           return true;
        }else{
            return false;
        }
    }

    /**
     * 分享后，向服务器上报记录
     * @param activity
     */
    public static void reportShare(final Activity activity) {
        // Sends the latest static shareUrl and shareType as "shareurl" and "sharetp", the channel
        // code as a decimal string; after a QQ share, for example, sharetp is "3".
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("shareurl", shareUrl);
        requestParams.put("sharetp", "" + shareType);
        // The callback casts the response to RecordShareResultBean; when its getDa() part is
        // present, its expce, isupgrad, gradid and upmsg values are handed to
        // GradeRouter.showUpgradeResult together with the activity.
        ApiClient.get(ApiUrls.recordShareLogUrl, requestParams, new ApiClient.ResponseCallback() {
            @Override
            public void onResponse(Object response) {
                handleResult((RecordShareResultBean) response);
            }

            public void handleResult(RecordShareResultBean bean) {
                if (bean.getDa() != null) {
                    String expce = bean.getDa().getExpce();
                    String isupgrad = bean.getDa().getIsupgrad();
                    String gradid = bean.getDa().getGradid();
                    String upmsg = bean.getDa().getUpmsg();
                    GradeRouter.showUpgradeResult(activity,expce,isupgrad,gradid,upmsg);
                }
            }

            // Request failures are ignored: no toast, no retry, and the static fields stay as they
            // were.
            @Override
            public void onError(Request request, Exception exception) {

            }
        });
    }


    /**
     * 截屏
     * @param curActivity
     */
    public static void saveScreenshot(Activity curActivity, ShareBean shareInfo){
    	 // Stored first because the dp conversion in the crop step reads shareActivity rather than
    	 // curActivity.
    	 shareActivity = curActivity;
        // Any exception is caught and printed here, and the user is shown the save-failure message.
        try {
            //按日期时间设置文件名称
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);

            // Unmounted external storage ends with the failure toast and no file.
            String externalStorageState = Environment.getExternalStorageState();
            if(!Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
                ToastUtil.showText(curActivity.getResources().getString(R.string.hdc_save_image_fail_tips));
                return;
            }

            // Files go to a ScreenShots folder under the external storage root, named with the
            // yyyyMMddHHmmss pattern plus .jpg, so names are unique only to the second.
            String screenShotsDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/ScreenShots";
            File filesDir = new File(screenShotsDir);

            // The mkdirs result is not checked; if the folder cannot be created, createNewFile
            // throws later and the catch shows the failure toast.
            if(!filesDir.exists()) {
                filesDir.mkdirs();
            }

            String absPath = screenShotsDir+ File.separator + timeStampFormat.format(new Date()) + ".jpg";

            // Captures the whole window through the decor view's drawing cache; the cache is
            // disabled and destroyed at the end of the normal path.
            View decorView = curActivity.getWindow().getDecorView();
            //设置缓存
            decorView.setDrawingCacheEnabled(true);
            decorView.buildDrawingCache();
            //获取bitmap
            Bitmap bitmap = decorView.getDrawingCache();
            if(bitmap != null) {
                // The crop starts 50dp below the status bar. Example: a 72px status bar and 50dp
                // equal to 150px at 3x density on a 1080x2160 display gives beginY 222 and a
                // 1080x1938 crop.
                Rect outRect = new Rect();
                curActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
                //状态栏高度 Rect对象的top就是状态栏的高度
                int statusBarHeight = outRect.top;

                int windowWidth = curActivity.getWindowManager().getDefaultDisplay().getWidth();
                int windowHeight = curActivity.getWindowManager().getDefaultDisplay().getHeight();
                int baseHeight = AppUtils.dpToPixels(shareActivity,50.0F);

                //从状态栏下方再偏移50dp处开始裁剪
                int beginY = statusBarHeight+baseHeight;
                int realHeight = windowHeight-beginY;

                //去掉状态栏
                Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0,beginY,windowWidth, realHeight);

                if(bitmap2 != null) {
                    //存储为jpg文件
                    File file = new File(absPath);
                    // If a file with this second's name already exists, the method returns without
                    // writing, toasting or reporting, so two saves within one second keep only the
                    // first.
                    if(file.exists()) {
                        return;
                    }
                    file.createNewFile();
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                    // JPEG at quality 100; the stream is closed in finally even if compress or
                    // flush throws, and that exception then reaches the outer catch.
                    try {
                        bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                    } finally {
                        bos.close();
                    }
                    // Asks the media scanner to index the new file so gallery apps can show it.
                    curActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                    ToastUtil.showText(curActivity.getResources().getString(R.string.hdc_save_image_tips)+file.getAbsolutePath());
                	//保存成功后上报分享记录
                    shareType = 5;
                    // Only a completed write sets channel code 5 and the bean's URL before the
                    // share result is uploaded.
                    shareUrl = shareInfo.getWebUrl();
                    ShareUtils.uploadShareRqsult();
                }
            }

            // Cache cleanup runs only when the method has not returned early above.
            decorView.setDrawingCacheEnabled(false);
            decorView.destroyDrawingCache();
        } catch(Exception e) {
            // Any exception, from file creation, the crop or compression, ends here with a stack
            // trace and the failure toast.
            e.printStackTrace();
            ToastUtil.showText(curActivity.getResources().getString(R.string.hdc_save_image_fail_tips));
        }
    } 
    
    
    /**
     * Captures with captureScreen, writes the returned local path into the bean's imgUrl (mutating
     * the caller's bean), then sends it to WeChat as an image message because type 0 is not 1.
     * Scene 0 goes to a chat and any other scene to the timeline; an empty path, which
     * captureScreen returns on any failure, shows a retry toast instead.
     */
    public static void shareScreenshot(Activity curActivity,NestedScrollView scrollView,LinearLayout llCreateOrder, int llHeight,ShareBean shareInfo,int scene){
    	shareActivity = curActivity;
       String imagePath = ShareHelper.captureScreen(curActivity,scrollView,llCreateOrder,llHeight);
       if(!StringUtil.isNullOrEmpty(imagePath)){
       		shareInfo.setImgUrl(imagePath);
       		if(scene==0){
       			  shareToWeChatWithScene(curActivity, shareInfo,0,0);
       		}else{
       			 shareToWeChatWithScene(curActivity, shareInfo,1,0);
       		}
       }else{
    	   ToastUtil.showText("截屏失败，请重试");
       }
    }
    
    
    /**
     * Writes a capture to ScreenShots and returns its absolute path, or "" when storage is not
     * mounted, nothing is captured, or anything throws. With a null scrollView it crops the window
     * the same way saveScreenshot does. Otherwise it draws the scroll content, trimmed by
     * llCreateOrder's height and llHeight.
     */
    public static String captureScreen(Activity curActivity,NestedScrollView scrollView,LinearLayout llCreateOrder, int llHeight){
    	// Stored first because the window-crop branch converts 50dp through shareActivity.
    	shareActivity = curActivity;
    	try { 
        //按日期时间设置文件名称
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        
        String externalStorageState = Environment.getExternalStorageState();
        // Unmounted storage shows the failure toast and returns an empty path, which
        // shareScreenshot treats as a failed capture.
        if(!Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
            ToastUtil.showText(curActivity.getResources().getString(R.string.hdc_save_image_fail_tips));
            return "";
        }
        
        String screenShotsDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/ScreenShots";
        File filesDir = new File(screenShotsDir);

        if(!filesDir.exists()) {
            filesDir.mkdirs();
        }

        // The same second-resolution file name as saveScreenshot, in the same folder.
        String absPath = screenShotsDir+ File.separator + timeStampFormat.format(new Date()) + ".jpg";
        
        // A null scrollView selects the window crop with the same math as saveScreenshot, except
        // that an existing file with this name is deleted and overwritten instead of aborting.
        if(scrollView==null){
        	 View decorView = curActivity.getWindow().getDecorView();
             //设置缓存
             decorView.setDrawingCacheEnabled(true);
             decorView.buildDrawingCache();
             //获取bitmap
             Bitmap b1 = decorView.getDrawingCache();
             if(b1!=null){
            	 Rect outRect = new Rect();
                 curActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
                 //状态栏高度 Rect对象的top就是状态栏的高度
                 int statusBarHeight = outRect.top;
                 
                 int windowWidth = curActivity.getWindowManager().getDefaultDisplay().getWidth();
                 int windowHeight = curActivity.getWindowManager().getDefaultDisplay().getHeight();
                 int baseHeight = AppUtils.dpToPixels(shareActivity,50.0F);
                 
                 //从状态栏下方再偏移50dp处开始裁剪
                 int beginY = statusBarHeight+baseHeight;
                 int realHeight = windowHeight-beginY;
            	 
                 //去掉状态栏
                 Bitmap bitmap = Bitmap.createBitmap(b1, 0,beginY,windowWidth, realHeight);
 
                 if(bitmap != null) {
                     //存储为jpg文件
                     File file = new File(absPath);
                     if(file.exists()) {
                         file.delete();
                     }
                     file.createNewFile();
                     BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                     try {
                         bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                         bos.flush();
                     } finally {
                         bos.close();
                     }
                     
                     curActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file))); 
                     
                 }
             }
             decorView.setDrawingCacheEnabled(false);
             decorView.destroyDrawingCache();
             // Only a missing drawing cache yields an empty path in this branch; otherwise control
             // falls through to return absPath once the file is written.
             if(b1==null){
                 return "";
             }
        }else{
            // Content height is the sum of the direct children's heights (a NestedScrollView holds
            // at most one), and each child is painted white so areas without their own background
            // come out white.
            int h = 0;
           
            for (int i = 0; i < scrollView.getChildCount(); i++) {
                h += scrollView.getChildAt(i).getHeight();
                scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
            }
            
       
            // RGB_565 bitmap at the scroll view's width, with llCreateOrder's height and llHeight
            // taken off the content height; e.g. 3000px of content, a 180px llCreateOrder and
            // llHeight 120 give a 2700px tall image. A height of zero or less makes createBitmap
            // throw, and the catch returns an empty path.
            Bitmap scrollViewBitmap = Bitmap.createBitmap(scrollView.getWidth(), h-llCreateOrder.getHeight()-llHeight,Bitmap.Config.RGB_565);
            final Canvas c = new Canvas(scrollViewBitmap);
            // Drawing onto a canvas the size of the bitmap clips anything below its height, so the
            // trimmed rows are lost from the bottom of the drawing.
            scrollView.draw(c);
            
            
            if(scrollViewBitmap!=null){
            	//存储为jpg文件
                File file = new File(absPath);
                // An existing file from the same second is replaced, so repeated captures within
                // one second overwrite each other.
                if(file.exists()) {
   
                    file.delete();
                }
                file.createNewFile();
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                try {
                    scrollViewBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.flush();
                } finally {
                    bos.close();
                }
                
                // Asks the media scanner to index the file so gallery apps pick it up.
                curActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
        }
    	   // Both branches reach this return once writing has not thrown, so callers receive the
    	   // path of a freshly written JPEG.
    	   return absPath;
     }catch (Exception e){
         // Any exception in either branch is printed and reported to the caller as an empty path,
         // without a toast.
         e.printStackTrace();
         return "";
     }
    }
}
