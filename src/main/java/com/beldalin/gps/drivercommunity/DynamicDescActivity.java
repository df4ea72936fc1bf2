/*
 * Shows one community post with its author card, pictures, praise count, location and threaded
 * replies, and lets the user praise, share, report or reply to it. onCreate binds the views and
 * calls initData, which reads tId, type and showType from the intent and fetches the post through
 * requestDetail or requestInteractions. Both send the response to parseDetail, which fills the
 * views, builds mainReply and shareBean, and hands the reply JSON to showReplies. Tapping a card
 * sets selectedReply, which onClickReply passes to sendReply. Praise runs through onClickPrise,
 * submitPrise and revertPrise, which share praiseState and priseCount with sendDetailBroadcast;
 * that broadcast reports the latest values when the screen closes.
 */
package com.beldalin.gps.drivercommunity;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONException;
import com.beldalin.gps.R;
import com.beldalin.gps.animation.ViewFadeAnimator;
import com.beldalin.gps.application.ApiConfig;
import com.beldalin.gps.application.ConfigInfoPrefs;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.bean.ActiveShareBean;
import com.beldalin.gps.bean.ReplyBean;
import com.beldalin.gps.bean.ShareBean;
import com.beldalin.gps.dialog.AccountPromptHelper;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.dialog.ShareHelper;
import com.beldalin.gps.dictionaries.BrandLogos;
import com.beldalin.gps.person.GradeActivity;
import com.beldalin.gps.rank.GradeRouter;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.GzipUtil;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.view.CircleImageView;
import com.beldalin.gps.view.EmoticonParser;
import com.beldalin.gps.view.EmoticonView;
import com.beldalin.gps.view.MyGridView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lidroid.xutils.BitmapUtils;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 动态详情
 */
public class DynamicDescActivity extends AppCompatActivity {

    /**
     * The counts start at "-1" and the other strings at fixed defaults until the response
     * overwrites them. sendDetailBroadcast sends whatever these fields hold, so a screen closed
     * before loading reports the defaults. initData replaces topicId and topicType with the intent
     * extras, which may be null.
     */
    private String topicId = "0", topicType = "1", replyDesc = "", replyCount = "-1", priseCount = "-1", driverId = "",  praiseState = "", readCount = "-1";
    /**
     * initData overwrites this with the intent extra. Any value other than "0", "1" or "2",
     * including null, starts no request, so the layout stays as inflated.
     */
    private String showType = "0"; //0:直接请求详情  1、2:驾友互动进入详情
    /**
     * Reply target for the post itself, built in parseDetail. selectedReply falls back to it after
     * every send, whether the send succeeded or failed.
     */
    private ReplyBean mainReply;
    /**
     * Target of the next reply, set by tapping the main card, a reply card or a nested reply line.
     * It is null until parseDetail runs, and onClickReply does nothing while it is null.
     */
    private ReplyBean selectedReply;
    private InputMethodManager inputManager;//软键盘管理类
    private ShareBean shareBean;
    private UserSharedPreferences userPrefs, sessionPrefs;
    private Dialog loadingDialog;
    /**
     * Set to true just before the code edits et_reply itself. The next onTextChanged call then
     * skips emoticon conversion and clears the flag, so an inserted image span is not processed a
     * second time.
     */
    private boolean suppressTextWatch;
    /**
     * Holds praiseState as it was just before the optimistic praise, so that revertPrise can
     * restore it when the server rejects the praise or the request fails.
     */
    private String praiseStateBeforeSubmit = "";

    @BindView(R.id.ll_dynamicdesc)
    LinearLayout ll_dynamicdesc;
    @BindView(R.id.linear_loading_failed)
    LinearLayout linear_loading_failed;
    @BindView(R.id.tv_loading_failed_refresh)
    TextView tv_loading_failed_refresh;
    @BindView(R.id.lay_back)
    LinearLayout lay_back;
    @BindView(R.id.iv_operate)
    ImageView iv_operate;
    @BindView(R.id.img_isvip)
    ImageView img_isvip;
    @BindView(R.id.img_head)
    CircleImageView img_head;
    @BindView(R.id.img_auth_state)
    ImageView img_auth_state;
    @BindView(R.id.tv_zhiding)
    TextView tv_zhiding;
    @BindView(R.id.tv_jinghua)
    TextView tv_jinghua;
    @BindView(R.id.tv_jiangli)
    TextView tv_jiangli;
    @BindView(R.id.tv_drivername)
    TextView tv_drivername;
    @BindView(R.id.img_grade)
    ImageView img_grade;
    @BindView(R.id.tv_shuren)
    TextView tv_shuren;
    @BindView(R.id.img_car_brand)
    ImageView img_car_brand;
    @BindView(R.id.tv_regname)
    TextView tv_regname;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_prise)
    TextView tv_prise;
    @BindView(R.id.img_loc)
    ImageView img_loc;
    @BindView(R.id.tv_locationdes)
    TextView tv_locationdes;
    @BindView(R.id.tv_addone)
    TextView tv_addone;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.layout_reply)
    LinearLayout layout_reply;
    @BindView(R.id.et_reply)
    EditText et_reply;
    @BindView(R.id.tv_reply)
    TextView tv_reply;
    @BindView(R.id.btn_reply)
    Button btn_reply;
    @BindView(R.id.img_show_keyboard)
    ImageView img_show_keyboard;
    @BindView(R.id.ev_keyboard)
    EmoticonView ev_keyboard;
    /**
     * Gets an ImageGridAdapter only when the post has pictures. Otherwise it keeps whatever
     * adapter it had, which is none on first load.
     */
    @BindView(R.id.layout_dynamicpic)
    MyGridView grid_pic;
    /**
     * Tapping this card selects mainReply as the reply target. Taps forwarded from the picture
     * grid adapter trigger the same listener through performClick.
     */
    @BindView(R.id.layout_main_card)
    View layout_main_card;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_tag)  //标签
    TextView tv_tag;

    /**
     * One animator is reused for every praise tap, and onClickPrise replaces its hide listener
     * each time before calling show.
     */
    private ViewFadeAnimator priseHelper;//加一的动画帮助类
    /**
     * Read from the response's "themeid". A value of -1 makes applyShareTheme leave shareBean
     * unchanged.
     */
    private int themeId;
    /**
     * The same object as this, kept in a field so the anonymous callbacks can reach the Activity
     * without a qualified this.
     */
    private Activity activity;
    private Unbinder unbinder;

    /**
     * The order matters. The content view must be set before ButterKnife.bind can find the views,
     * and initData runs last because requestDetail needs sessionPrefs, loadingDialog and the bound
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(this).inflate(R.layout.dynamicdesc, null);
        setContentView(root);
        // Makes the status bar translucent, using the lay_top header as the view that sits under
        // it.
        StatusBarUtil.instance.setTranslucentStatus(this,findViewById(R.id.lay_top),true,getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(getWindow(),true);
        unbinder = ButterKnife.bind(this);
        activity = this;
        tv_tag.setText("动态详情");//设置顶部标签

        // The location icon stays hidden until parseDetail decides whether the post shows a
        // location.
        img_loc.setVisibility(View.INVISIBLE);
        inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Registers with AppManager here; onDestroy removes the entry again through
        // finishActivity.
        AppManager.getInstance().addActivity(activity);
        priseHelper = new ViewFadeAnimator(activity);
        // One loading dialog is created here and reused by both fetch methods and by sendReply.
        loadingDialog = DialogUtil.createLoadingDialog(activity, getString(R.string.str_loading), true);

        initData();
    }

    /**
     * 点击返回按钮
     */
    public void onClickBack(View v) {
        // Hides the soft keyboard before finishing so it does not stay over the screen that comes
        // back.
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
        }
        // Sends the latest praise and reply counts before finish, so a listening screen can update
        // its copy of this post.
        sendDetailBroadcast();
        finish();
    }

    /**
     * 点击右上角更多，弹出投诉菜单
     */
    public void onClickComplaint(View v) {
        // The first popup holds only the report option and drops down under iv_operate. Being
        // focusable and having a background drawable lets taps outside close it.
        View layout = getLayoutInflater().inflate(R.layout.popupwindow_complain, null);
        final PopupWindow popup = new PopupWindow(layout, WRAP_CONTENT, WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.showAsDropDown(iv_operate);
        ((TextView) layout.findViewById(R.id.tv_complain)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first popup is closed before the detail dialog opens, so the two are never
                // shown together.
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
                View complainView = getLayoutInflater().inflate(R.layout.popupwindow_complain_details, null);
                PopupWindow popupWindow = new PopupWindow(complainView, (AppUtils.getScreenWidth(activity)) * 3 / 4, WRAP_CONTENT, true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setAnimationStyle(R.style.PopupAnimation);
                popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        //恢复窗口透明度
                        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                        layoutParams.alpha = 1f;
                        getWindow().setAttributes(layoutParams);
                    }
                });

                // complainView is shown in a Dialog, centred and three quarters of the screen
                // wide. For example, a 1080 px wide screen gives 1080 * 3 / 4 = 810 px.
                final Dialog dialog = new Dialog(activity, R.style.dialog);
                dialog.setContentView(complainView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));//设置布局
                dialog.setCancelable(true);// 设置是否点击外面区域关闭对话框
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.gravity = Gravity.CENTER;
                lp.width = (AppUtils.getScreenWidth(activity)) * 3 / 4;
                lp.height = WRAP_CONTENT;
                dialog.getWindow().setWindowAnimations(R.style.PopupAnimation);
                dialog.getWindow().setAttributes(lp);
                TextView item_complainOne = (TextView) complainView.findViewById(R.id.tv_complain1);
                TextView item_complainTwo = (TextView) complainView.findViewById(R.id.tv_complain2);
                TextView item_complainThr = (TextView) complainView.findViewById(R.id.tv_complain3);
                TextView item_complainFor = (TextView) complainView.findViewById(R.id.tv_complain4);
                TextView item_close = (TextView) complainView.findViewById(R.id.tv_close);
                // One listener serves all four reason items. The text sent as "content" is the
                // tapped view's tag, so every reason item needs a tag in the layout, or toString
                // throws and no request is made.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Sends the post id as "sourceid" and the logged-in driver id as "did", on
                        // top of the base parameters from RequestParamsFactory.
                        AjaxParams ajaxParams = RequestParamsFactory.getFinalHttpParams();
                        ajaxParams.put("sourceid", topicId);
                        ajaxParams.put("did", sessionPrefs.getLogonBean().getDriverID());
                        ajaxParams.put("content", v.getTag().toString());
                        FinalHttp finalHttp = new FinalHttp();
                        finalHttp.post(ApiUrls.driverPostsComplainUrl, ajaxParams, new AjaxCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                handleResponse((String) o);
                            }

                            @Override
                            public void onFailure(Throwable t, String strMsg) {
                                super.onFailure(t, strMsg);
                                ToastUtil.showResId(R.string.server_error);
                            }

                            public void handleResponse(final String response) {
                                try {
                                    JsonObject json = JsonUtils.fromJson(response, JsonObject.class);
                                    // Only an "s" value of 1 counts as success. Any other number
                                    // shows the failure toast, and a body that cannot be parsed or
                                    // has no "s" falls into the catch and shows the data-error
                                    // toast.
                                    if (json.get("s").getAsInt() == 1) {      //投诉成功
                                        ToastUtil.showText("投诉成功");
                                    } else {
                                        ToastUtil.showText("投诉失败");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.showResId(R.string.data_error);
                                }
                            }
                        });
                    }
                };
                item_complainOne.setOnClickListener(listener);
                item_complainTwo.setOnClickListener(listener);
                item_complainThr.setOnClickListener(listener);
                item_complainFor.setOnClickListener(listener);
                item_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                // Opens the dialog only if it is not already showing.
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }

            }
        });
    }

    /**
     * 发送广播
     */
    private void sendDetailBroadcast() {
        // Every value is sent as a string, including the counts, so a receiver gets "-1" when the
        // details never loaded. Both the back button and the hardware back key call this.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("tId", topicId);
        bundle.putString("repDesc", replyDesc);
        bundle.putString("isp", praiseState);
        bundle.putString("repCount", replyCount);
        bundle.putString("prisCount", priseCount);
        bundle.putString("readCount", readCount);
        intent.putExtras(bundle);
        intent.setAction("com.beldalin.gps.DYNAMIC_DETAIL_REP");
        sendBroadcast(intent);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // sessionPrefs is keyed by the phone number stored in userPrefs, so the login data and
        // location come from the current account's own preferences. Both fetch methods read
        // sessionPrefs, so this must run before them.
        userPrefs = new UserSharedPreferences(activity);
        sessionPrefs = new UserSharedPreferences(activity, userPrefs.getPhoneNum());

        topicId = activity.getIntent().getStringExtra("tId");
        topicType = activity.getIntent().getStringExtra("type");

        showType = getIntent().getStringExtra("showType");
        // Mode "0" fetches the post by id. Modes "1" and "2" fetch through the interaction
        // endpoint instead.
        if ("0".equals(showType)) {
            requestDetail();
        } else if ("1".equals(showType) || "2".equals(showType)) {
            requestInteractions();
        }


        // When an emoticon is tapped, its text code is inserted as an ImageSpan. The drawable is
        // looked up by name as "emoji_" + faceName among the mipmap resources and drawn at 50 x 50
        // px. suppressTextWatch is raised first so onTextChanged does not convert this insertion
        // again. If the resource is missing or anything else throws, the tap is ignored.
        ev_keyboard.setOnEmoticonTapListener(new EmoticonView.EmoticonTapListener() {
            @Override
            public void onEmoticonTap(String faceName) {//输入的字符表情符号
                try{
                    suppressTextWatch = true;
                    Editable editable = et_reply.getText();
                    int start = et_reply.getSelectionEnd();
                    String str = EmoticonParser.getInstance(activity).getFaceText(faceName);
                    SpannableStringBuilder builder = new SpannableStringBuilder(str);
                    int facekey = activity.getResources().getIdentifier(
                            "emoji_" + faceName, "mipmap",activity.getPackageName());
                    Drawable drawable = activity.getResources().getDrawable(facekey);
                    drawable.setBounds(0, 0, 50, 50);
                    ImageSpan span = new ImageSpan(drawable);
                    builder.setSpan(span, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // If the cursor is inside the text, the span is inserted at the cursor; if the
                    // cursor is at the end, it is appended.
                    if (start < et_reply.length()) {
                        editable.insert(start, builder);
                    }else {
                        editable.append(builder);
                    }
                    // Moves the cursor past the inserted code. For example, a cursor at 4 and a
                    // 4-character face text give a new cursor position of 8.
                    et_reply.setSelection(start + str.length());
                } catch (Exception e){

                }
            }

            @Override
            public void onDelete() {//删除字符表情符号
                // Sends a DEL key down and key up pair, so the EditText deletes the character or
                // span before the cursor exactly as the hardware backspace would.
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_DEL);
                et_reply.dispatchKeyEvent(event);
                KeyEvent event1 = new KeyEvent(KeyEvent.ACTION_UP,KeyEvent.KEYCODE_DEL);
                et_reply.dispatchKeyEvent(event1);
            }
        });

        et_reply.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
                // Only the newly inserted range [start, start + lengthAfter) is examined. For
                // example, pasting 3 characters at index 5 examines 5..8.
                int end = start + lengthAfter;
                try {
                    final String content = text.subSequence(start, end).toString();
                    // Deletions insert nothing, so content is empty and the method returns. Either
                    // way the flag is cleared, so one raised flag skips exactly one change.
                    if (suppressTextWatch || TextUtils.isEmpty(content)) {
                        suppressTextWatch = false;
                        return;
                    }
                    SpannableStringBuilder builder = new SpannableStringBuilder(content);
                    // The inserted text is converted with toFaceCode. The resource name is the
                    // part between the first "]" and the last "[" of the result; for "a]b[c" that
                    // is "b". If no such mipmap exists, facekey is 0 and the typed text stays as
                    // plain characters. If the brackets are missing, substring throws and the
                    // catch leaves the text unchanged.
                    String emo = EmoticonParser.getInstance(activity).toFaceCode(content);
                    int facekey = activity.getResources().getIdentifier(
                            "emoji_" + emo.substring(emo.indexOf("]") + 1, emo.lastIndexOf("[")),
                            "mipmap",activity.getPackageName());
                    if (facekey != 0) {
                        Drawable drawable = activity.getResources().getDrawable(facekey);
                        drawable.setBounds(0, 0, 50, 50);
                        ImageSpan span = new ImageSpan(drawable);
                        builder.setSpan(span, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The flag is raised before replace because replace fires onTextChanged
                        // again, and that nested call must not process the span.
                        suppressTextWatch = true;
                        et_reply.getText().replace(start, end, builder);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            /**
             * 输入的内容变化的监听
             */
            @Override
            public void afterTextChanged(Editable s) {
                // The send button is enabled only when the trimmed text is non-empty, so
                // whitespace alone cannot be sent with the button.
                String editContent=et_reply.getText().toString().trim();
                if("".equals(editContent)){
                    btn_reply.setEnabled(false);
                }else{
                    btn_reply.setEnabled(true);
                }
            }
        });

        img_grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the author's grade icon opens GradeActivity with argument 2, the same
                // call the grade icons on the reply cards use.
                GradeActivity.start(activity, 2);
            }
        });
        // Shows the "more" icon, which opens the report menu through onClickComplaint.
        iv_operate.setVisibility(View.VISIBLE);
        iv_operate.setImageResource(R.mipmap.sijibang_detail_more);
    }

    /**
     * 请求网络数据
     */
    private void requestDetail() {
        // Sends the viewer's driver id and the post id. parseDetail then chooses between the
        // content view and the retry view, and the loading dialog closes after parsing.
        AjaxParams ajaxParams = RequestParamsFactory.getFinalHttpParams();
        ajaxParams.put("drId", sessionPrefs.getLogonBean().getDriverID());
        ajaxParams.put("tId", topicId);
        loadingDialog.show();
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(ApiUrls.myRelatedDetailNewUrl, ajaxParams, new AjaxCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((String) o);
            }

            public void handleResponse(String response) {
                super.onSuccess(response);
                parseDetail(response);
                DialogUtil.dismissDialog(loadingDialog);
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                // A network failure hides the content and shows the retry layout; its refresh text
                // calls onRefresh, which repeats the same request.
                super.onFailure(t, strMsg);
                DialogUtil.dismissDialog(loadingDialog);
                ll_dynamicdesc.setVisibility(View.GONE);
                linear_loading_failed.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 请求网络数据
     */
    private void requestInteractions() {
        // Only the mode value "tp" is added to the base parameters: 6 for showType "1" and 5 for
        // showType "2". No post id is sent.
        AjaxParams ajaxParams = RequestParamsFactory.getFinalHttpParams();
        if ("1".equals(showType)) {
            ajaxParams.put("tp", "6");
        } else if ("2".equals(showType)) {
            ajaxParams.put("tp", "5");
        }
        loadingDialog.show();
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(ApiUrls.getOperatedPostUrl, ajaxParams, new AjaxCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((String) o);
            }

            public void handleResponse(String response) {
                super.onSuccess(response);
                // This broadcast goes out before parsing, so listeners are told a response arrived
                // even when parseDetail then shows the failure view.
                activity.sendBroadcast(new Intent("com.beldalin.gps.DRIVER_INTERACTION"));
                parseDetail(response);
                DialogUtil.dismissDialog(loadingDialog);
                // In these modes the share menu opens right after loading whenever shareBean
                // exists, without a tap on the share button.
                if (shareBean != null) {
                    ShareHelper.showShareMenu(activity, shareBean);
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                DialogUtil.dismissDialog(loadingDialog);
                ll_dynamicdesc.setVisibility(View.GONE);
                linear_loading_failed.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 点击重新加载
     *
     * @param v
     */
    public void onRefresh(View v) {
        // Uses the same dispatch as initData, so a retry repeats whichever request the screen was
        // opened with.
        if ("0".equals(showType)) {
            requestDetail();
        } else if ("1".equals(showType) || "2".equals(showType)) {
            requestInteractions();
        }
    }

    /**
     * 解析网络数据
     *
     * @param response
     */
    private void parseDetail(String response) {
        // Gson's JsonObject.get returns null for a missing key. Any absent field therefore throws
        // on getAsString, and so does a non-numeric id passed to parseInt. The catch then shows
        // the failure view.
        try {
            final JsonObject json = JsonUtils.fromJson(response, JsonObject.class);
            // Status "1" fills the screen. Status "2" opens the account dialog with the "auth"
            // text. Any other status shows the failure view.
            if ("1".equals(json.get("s").getAsString())) {
                JsonObject detailObj = json.getAsJsonObject("da");

                BitmapUtils bitmapUtils = new BitmapUtils(activity);
                // Enables memory and disk caching and shows default_head while the avatar loads.
                bitmapUtils.configMemoryCacheEnabled(true).configDiskCacheEnabled(true).configDefaultLoadingImage(R.mipmap.default_head);
                String isVip = detailObj.get("isVip").getAsString();
                if ("1".equals(isVip)){
                    img_isvip.setVisibility(View.VISIBLE);
                    img_isvip.setImageResource(R.mipmap.icon_sijibang_vip);
                }else {
                    img_isvip.setVisibility(View.GONE);
                }
                // Official posts get the configured official head image, a red name, no car logo
                // and no acquaintance tag, and a fixed grade icon in place of the rank lookup.
                if ("2".equals(detailObj.get("stp").getAsString())) {    //stp:2 官方账号
                    bitmapUtils.display(img_head, ConfigInfoPrefs.getInstance().getDuoduoHead());
                    img_auth_state.setImageResource(R.mipmap.audit_duoduo);
                    tv_drivername.setTextColor(getResources().getColor(R.color.red_text));
                    img_car_brand.setVisibility(View.GONE);
                    tv_shuren.setVisibility(View.GONE);
                    img_grade.setVisibility(View.VISIBLE);
                    img_grade.setImageResource(R.mipmap.icon_tongshuai);
                } else {
                    bitmapUtils.display(img_head, detailObj.get("dpic").getAsString());
                    if (!StringUtil.isNullOrEmpty(detailObj.get("grdid").getAsString())) {
                        // The grade id is parsed as an int. A non-null result supplies the grade
                        // icon at index 0 and the badge at index 1; null hides the grade icon and
                        // clears the badge.
                        int[] gradeIcons = AppUtils.getRankIconRes(Integer.parseInt(detailObj.get("grdid").getAsString()));
                        if (gradeIcons != null) {
                            img_grade.setImageResource(gradeIcons[0]);
                            img_auth_state.setImageResource(gradeIcons[1]);
                            img_grade.setVisibility(View.VISIBLE);
                        } else {
                            img_auth_state.setImageBitmap(null);
                            img_grade.setVisibility(View.GONE);
                        }
                    } else {
                        img_auth_state.setImageBitmap(null);
                        img_grade.setVisibility(View.GONE);
                    }
                    // The name is light blue, or the VIP colour when isVip is "1". Official
                    // accounts are handled above and keep their red name.
                    int color = R.color.light_blue;
                    if ("1".equals(isVip)) {
                        color = R.color.vip_text_color;
                    }
                    tv_drivername.setTextColor(getResources().getColor(color));

                    if (!StringUtil.isNullOrEmpty(detailObj.get("vbid").getAsString())) {
                        // A logo resource of 0 means the brand has no logo, so the car icon is
                        // hidden, as it is when "vbid" is empty.
                        int carIcon = BrandLogos.getBrandLogo(Integer.parseInt(detailObj.get("vbid").getAsString()));
                        if (carIcon != 0) {
                            img_car_brand.setImageResource(carIcon);
                            img_car_brand.setVisibility(View.VISIBLE);
                        } else {
                            img_car_brand.setVisibility(View.GONE);
                        }
                    } else {
                        img_car_brand.setVisibility(View.GONE);
                    }
                    if (!StringUtil.isNullOrEmpty(detailObj.get("isfr").getAsString())
                            && "1".equals(detailObj.get("isfr").getAsString())) {    //1：熟人
                        tv_shuren.setVisibility(View.VISIBLE);
                    } else {
                        tv_shuren.setVisibility(View.GONE);
                    }
                }

                // topicId is replaced with the id from the response, so praise, reply, share and
                // the close broadcast all use the id the server returned, not only the intent
                // extra.
                topicId = detailObj.get("tId").getAsString();
                tv_regname.setVisibility(View.VISIBLE);
                driverId = detailObj.get("drId").getAsString();
                tv_drivername.setText(detailObj.get("drNm").getAsString());
                tv_regname.setText(detailObj.get("regN").getAsString());
                // readCount is never displayed here; it is only sent back in sendDetailBroadcast.
                readCount = detailObj.get("ztcnt").getAsString();

                praiseState = detailObj.get("isp").getAsString();      //是否赞
                priseCount = detailObj.get("pCt").getAsString();

                // The remark line is shown only when "rk" is non-empty. Its text combines the
                // title "tit" and the body "rk".
                if (!StringUtil.isNullOrEmpty(detailObj.get("rk").getAsString())) {
                    tv_remark.setText(AppUtils.buildHighlightedSummary(activity, detailObj.get("tit").getAsString(), detailObj.get("rk").getAsString(), -1));
                    tv_remark.setVisibility(View.VISIBLE);
                } else {
                    tv_remark.setVisibility(View.GONE);
                }
                tv_time.setText(detailObj.get("tmnew").getAsString());
                tv_prise.setText("赞" + priseCount);
                tv_reply.setText("回复" + detailObj.get("rpCt").getAsString());
                replyCount = detailObj.get("rpCt").getAsString();

                if ("1".equals(detailObj.get("istop").getAsString())) {
                    tv_zhiding.setVisibility(View.VISIBLE);
                } else {
                    tv_zhiding.setVisibility(View.GONE);
                }
                if ("1".equals(detailObj.get("isess").getAsString())) {
                    tv_jinghua.setVisibility(View.VISIBLE);
                } else {
                    tv_jinghua.setVisibility(View.GONE);
                }
                if ("1".equals(detailObj.get("isprz").getAsString())) {
                    tv_jiangli.setVisibility(View.VISIBLE);
                } else {
                    tv_jiangli.setVisibility(View.GONE);
                }
                // The praised state is shown only when "isp" is "1" and the session token is not
                // the fixed literal. The icon is then removed and the button disabled so it cannot
                // be praised twice. Otherwise the praise icon comes back with 5 px padding and the
                // button is enabled.
                if ("1".equals(detailObj.get("isp").getAsString()) && !"XXXXXXXXXXXXXXXX".equals(sessionPrefs.getLogonBean().getToken())) {
                    tv_prise.setCompoundDrawablePadding(0);
                    tv_prise.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    tv_prise.setText("已赞" + detailObj.get("pCt").getAsString());
                    tv_prise.setEnabled(false);
                } else {
                    tv_prise.setCompoundDrawablePadding(5);
                    tv_prise.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.driver_prise), null, null, null);
                    tv_prise.setText("赞" + detailObj.get("pCt").getAsString());
                    tv_prise.setEnabled(true);
                }

                // The location line is shown only when "isl" is "1" and "loc" is non-empty.
                // Otherwise the icon is hidden, and in the "isl" off case the text view is hidden
                // too.
                if ("1".equals(detailObj.get("isl").getAsString())) {
                    if (!StringUtil.isNullOrEmpty(detailObj.get("loc").getAsString())) {
                        img_loc.setVisibility(View.VISIBLE);
                        tv_locationdes.setText(detailObj.get("loc").getAsString());
                    } else {
                        img_loc.setVisibility(View.GONE);
                        tv_locationdes.setText("");
                    }
                } else {
                    img_loc.setVisibility(View.GONE);
                    tv_locationdes.setText(activity.getResources().getString(R.string.str_hideloc));
                    tv_locationdes.setVisibility(View.GONE);
                }
                // The target for a reply to the post has rTp "1" and uses the post id as both tId
                // and id. The sender fields come from the logged-in account and drId is the post
                // author. selectedReply is set to it so that onClickReply works straight away.
                mainReply = new ReplyBean();
                mainReply.settId(detailObj.get("tId").getAsString());
                mainReply.setId(detailObj.get("tId").getAsString());
                mainReply.setDytp(topicType);
                mainReply.setrTp("1");      //1回复话题  2回复回复
                mainReply.setfId(sessionPrefs.getLogonBean().getDriverID());
                mainReply.setfNm(sessionPrefs.getLogonBean().getDriverName());
                mainReply.setfReg(sessionPrefs.getLogonBean().getRegName());
                mainReply.setDrId(driverId);
                selectedReply = mainReply;
                // Tapping the main card either prompts for login, when the token equals the fixed
                // literal, or selects mainReply, focuses the input with the author's name as hint
                // and forces the keyboard open. detailObj is captured for the hint.
                layout_main_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("XXXXXXXXXXXXXXXX".equals(sessionPrefs.getLogonBean().getToken())) {
                            AccountPromptHelper.getInstance().showLoginPrompt(activity, 0);
                        } else {
                            selectedReply = mainReply;
                            et_reply.setFocusable(true);
                            et_reply.setFocusableInTouchMode(true);
                            et_reply.requestFocus();
                            et_reply.setHint("回复" + detailObj.get("drNm").getAsString());
                            inputManager.showSoftInput(et_reply, InputMethodManager.SHOW_FORCED);
                        }
                    }
                });

                shareBean = new ShareBean();        //分享
                JsonObject shareObj = json.getAsJsonObject("share");
                shareBean.setTitle(shareObj.get("Title").getAsString());
                // The share text is the remark as already shown, so this step must stay after
                // tv_remark is filled.
                shareBean.setContent(tv_remark.getText().toString());
                String shareUrl = shareObj.get("ActionUrl").getAsString();
                // If ActionUrl is empty, a fixed page is used. Otherwise the post and viewer ids
                // are appended; for example, ActionUrl U with topic 12 and driver 34 gives U +
                // "?tId=12&drId=34".
                shareUrl = StringUtil.isNullOrEmpty(shareUrl) ? "http://m.share.example/mobile.html" : shareUrl + "?tId=" + topicId + "&drId=" + sessionPrefs.getLogonBean().getDriverID();
                shareBean.setWebUrl(shareUrl);

                // Each picture gives one "surl" and one "url". The first "surl" becomes the share
                // image, and the "surl" list also becomes the share bean's list. Both lists go to
                // the grid adapter in matching order.
                if ((detailObj.get("pic").getAsJsonArray() != null) && (detailObj.get("pic").getAsJsonArray().size() > 0)) {
                    JsonArray picArr = detailObj.getAsJsonArray("pic");
                    Log.d("=====picArr====", new Gson().toJson(picArr));
                    ArrayList<String> urlIds = new ArrayList<String>();
                    ArrayList<String> urlSizes = new ArrayList<String>();
                    for (int i = 0; i < picArr.size(); i++) {
                        JsonObject picDetailObj = picArr.get(i).getAsJsonObject();
                        String urlId = picDetailObj.get("surl").getAsString();
                        String urlSize = picDetailObj.get("url").getAsString();

                        if (i == 0) {
                            shareBean.setImgUrl(urlId);
                        }
                        urlIds.add(urlId);
                        urlSizes.add(urlSize);
                    }
                    ImageGridAdapter gridAdapter = new ImageGridAdapter(activity, urlIds, urlSizes);
                    gridAdapter.setClickListener(new ImageGridAdapter.OnAddClickListener() {
                        @Override
                        public void onClick() {
                            layout_main_card.performClick();
                        }
                    });
                    grid_pic.setAdapter(gridAdapter);
                    shareBean.setUrlList(urlIds);
                }
                // Read as an int after shareBean is built, because applyShareTheme may overwrite
                // the share URL, title, content and image.
                themeId = detailObj.get("themeid").getAsInt();
                applyShareTheme();
                // Passes the "rep" array to showReplies as JSON text.
                showReplies(detailObj.get("rep").toString());

                // The content view is revealed only at the end, so an exception anywhere above
                // leaves the failure view showing instead of a half-filled card.
                ll_dynamicdesc.setVisibility(View.VISIBLE);
                linear_loading_failed.setVisibility(View.GONE);
            } else if ("2".equals(json.get("s").getAsString())) {
                SessionDialogManager.getInstance().showAccountDialog(activity, json.get("auth").getAsString());
            } else {
                ll_dynamicdesc.setVisibility(View.GONE);
                linear_loading_failed.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            ll_dynamicdesc.setVisibility(View.GONE);
            linear_loading_failed.setVisibility(View.VISIBLE);
        }
    }

    private void applyShareTheme() {
        // A template is picked again on every call, here and on every share tap. Its URL carries
        // the template id and this post's id, and each "$drivername" in the title and content is
        // replaced with the shown author name; for example, "Hi $drivername" with the name A
        // becomes "Hi A".
        if (themeId != -1) {
            ActiveShareBean activeShareBean = AppUtils.pickRandomUnusedShare(themeId);
            if (activeShareBean != null) {
                String url = ApiConfig.getBaseUrl() + "/Share/ShareTheme?tempid=" + activeShareBean.getId() + "&themid=" + topicId;
                shareBean.setWebUrl(url);

                String shareTitle = activeShareBean.getTit().replace("$drivername", tv_drivername.getText());
                String content = activeShareBean.getCt().replace("$drivername", tv_drivername.getText());
                shareBean.setTitle(shareTitle);
                shareBean.setContent(content);
                shareBean.setImgUrl(activeShareBean.getSlogo());
            }
        }
    }

    /**
     * 动态显示回复
     *
     * @param content
     */
    private void showReplies(String content) {
        // Empty content leaves the existing cards untouched. Otherwise every card is removed and
        // rebuilt. If parsing throws partway through, the cards added so far stay and the rest are
        // skipped.
        if (!StringUtil.isNullOrEmpty(content)) {
            layout_reply.removeAllViews();
            try {
                List<JsonObject> replyList = JsonUtils.parseList(content, JsonObject.class);
                int replySize = replyList.size();
                for (int i = 0; i < replySize; i++) {
                    final JsonObject replyCardObj = replyList.get(i).getAsJsonObject();
                    // Inside this loop the locals img_grade, img_isvip and tv_time hide the
                    // Activity fields of the same names, so these names refer to the current
                    // card's views, not the post's.
                    View replyCard = activity.getLayoutInflater().inflate(R.layout.reply_list_item, null);
                    CircleImageView img_reply_head = (CircleImageView) replyCard.findViewById(R.id.reply_img_head);
                    ImageView img_reply_auth = (ImageView) replyCard.findViewById(R.id.reply_img_auth_state);       //认证状态
                    ImageView img_grade = (ImageView) replyCard.findViewById(R.id.reply_img_grade);         //等级
                    ImageView img_isvip = (ImageView) replyCard.findViewById(R.id.reply_img_isvip);         //是vip
                    TextView tv_reg_drivername = (TextView) replyCard.findViewById(R.id.reply_tv_driver_name);
                    TextView tv_reg_regname = (TextView) replyCard.findViewById(R.id.reply_tv_reg_name);
                    ImageView img_carlogo = (ImageView) replyCard.findViewById(R.id.reply_img_car_brand);
                    TextView tv_time = (TextView) replyCard.findViewById(R.id.reply_tv_time);
                    TextView tv_desc = (TextView) replyCard.findViewById(R.id.reply_tv_content);
                    LinearLayout ll_reply_rep = (LinearLayout) replyCard.findViewById(R.id.reply_linear_container);

                    // A new BitmapUtils is made for each card, with the same cache and placeholder
                    // settings as the main card.
                    BitmapUtils bitmapUtils = new BitmapUtils(activity);
                    bitmapUtils.configMemoryCacheEnabled(true).configDiskCacheEnabled(true).configDefaultLoadingImage(R.mipmap.default_head);
                    String isVip = replyCardObj.get("isVip").getAsString();
                    if ("1".equals(isVip)){
                        img_isvip.setVisibility(View.VISIBLE);
                        img_isvip.setImageResource(R.mipmap.icon_sijibang_vip);
                    }else {
                        img_isvip.setVisibility(View.GONE);
                    }
                    // Uses the same official-account and VIP rules as the main card, applied to
                    // this reply's author.
                    if ("2".equals(replyCardObj.get("stp").getAsString())) {
                        bitmapUtils.display(img_reply_head, ConfigInfoPrefs.getInstance().getDuoduoHead());
                        img_reply_auth.setImageResource(R.mipmap.audit_duoduo);
                        tv_reg_drivername.setTextColor(getResources().getColor(R.color.red_text));
                        img_carlogo.setVisibility(View.GONE);
                        img_grade.setVisibility(View.VISIBLE);
                        img_grade.setImageResource(R.mipmap.icon_tongshuai);
                    } else {
                        bitmapUtils.display(img_reply_head, replyCardObj.get("dpic").getAsString());
                        if (!StringUtil.isNullOrEmpty(replyCardObj.get("grdid").getAsString())) {
                            int[] rankIcons = AppUtils.getRankIconRes(Integer.parseInt(replyCardObj.get("grdid").getAsString()));
                            if (rankIcons != null) {
                                img_grade.setImageResource(rankIcons[0]);
                                img_reply_auth.setImageResource(rankIcons[1]);
                                img_grade.setVisibility(View.VISIBLE);
                            } else {
                                img_reply_auth.setImageBitmap(null);
                                img_grade.setVisibility(View.GONE);
                            }
                        } else {
                            img_reply_auth.setImageBitmap(null);
                            img_grade.setVisibility(View.GONE);
                        }
                        int color = R.color.light_blue;
                        if ("1".equals(isVip)) {
                            color = R.color.vip_text_color;
                        }
                        tv_reg_drivername.setTextColor(getResources().getColor(color));
                        if (!StringUtil.isNullOrEmpty(replyCardObj.get("vbid").getAsString())) {
                            int carIcon = BrandLogos.getBrandLogo(Integer.parseInt(replyCardObj.get("vbid").getAsString()));
                            if (carIcon != 0) {
                                img_carlogo.setImageResource(carIcon);
                                img_carlogo.setVisibility(View.VISIBLE);
                            } else {
                                img_carlogo.setVisibility(View.GONE);
                            }
                        } else {
                            img_carlogo.setVisibility(View.GONE);
                        }
                    }
                    img_grade.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GradeActivity.start(activity, 2);
                        }
                    });
                    // The current user's own replies show "我" (me) with no region name instead of
                    // their name.
                    if (AppUtils.isCurrentDriver(activity, replyCardObj.get("fId").getAsString())) {
                        tv_reg_drivername.setText("我");
                        tv_reg_regname.setText("");
                    } else {
                        tv_reg_drivername.setText(replyCardObj.get("fNm").getAsString());
                        tv_reg_regname.setText(replyCardObj.get("fReg").getAsString());
                    }
                    tv_time.setText(replyCardObj.get("tmnew").getAsString());
                    // "tit" is optional and becomes an empty string when it is missing; "fk" is
                    // the reply body.
                    tv_desc.setText(AppUtils.buildHighlightedSummary(activity, replyCardObj.has("tit") ? replyCardObj.get("tit").getAsString() : "",
                            replyCardObj.get("fk").getAsString(), -1));
                    // Each entry of the "replay" array becomes one line of text in the form sender
                    // + "回复" + target + "：" + body.
                    JsonArray replyArr = replyCardObj.getAsJsonArray("replay");
                    ll_reply_rep.removeAllViews();
                    int replyArrSize = replyArr.size();
                    for (int j = 0; j < replyArrSize; j++) {
                        final JsonObject replyObj = replyArr.get(j).getAsJsonObject();
                        TextView reply_item = new TextView(activity);
                        reply_item.setTextSize(16);
                        String stp = replyObj.get("stp").getAsString();
                        String tstp = replyObj.get("tstp").getAsString();
                        String from;
                        if (AppUtils.isCurrentDriver(activity, replyObj.get("fId").getAsString())) {
                            from = "我";
                        } else {
                            from = replyObj.get("fNm").getAsString() + " " + replyObj.get("fReg").getAsString();
                            from = from.trim();
                        }
                        String to;
                        if (AppUtils.isCurrentDriver(activity, replyObj.get("ttId").getAsString())) {
                            to = "我";
                        } else {
                            to = replyObj.get("tNm").getAsString() + " " + replyObj.get("tReg").getAsString();
                            to = to.trim();
                        }

                        // The sender's colour span covers [0, from.length), and the target's span
                        // starts two characters later because "回复" has two characters. For
                        // example, from "我" (1 char) and to "Li Bj" (5 chars) put the target span
                        // at 3..8.
                        String content_pre = from + "回复" + to + "：";
                        String replyText = replyObj.get("fk").getAsString();
                        String content_total = content_pre + replyText;
                        SpannableStringBuilder builder = new SpannableStringBuilder(content_total);
                        // Official senders ("stp" "2") are red. All other senders use light blue,
                        // or the VIP colour chosen from the parent card's isVip, not from the
                        // nested reply's own flag.
                        if ("2".equals(stp)) {
                            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_text)), 0, from.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            int color = R.color.light_blue;
                            if ("1".equals(isVip)) {
                                color = R.color.vip_text_color;
                            }
                            builder.setSpan(new ForegroundColorSpan(getResources().getColor(color)), 0, from.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        if ("2".equals(tstp)) {
                            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_text)), from.length() + 2, from.length() + 2 + to.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            int color = R.color.light_blue;
                            if ("1".equals(isVip)) {
                                color = R.color.vip_text_color;
                            }
                            builder.setSpan(new ForegroundColorSpan(getResources().getColor(color)), from.length() + 2, from.length() + 2 + to.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        try {
                            // Only the body part after the prefix is swapped for its
                            // emoticon-parsed form, so the name spans, which lie inside the
                            // prefix, are kept. If parsing throws, the plain body stays.
                            builder.replace(content_pre.length(), content_total.length(), EmoticonParser.getInstance(activity).parseEmoticons(replyText));
                        } catch (Exception ex) {

                        }
                        reply_item.setText(builder);
                        reply_item.setPadding(10, 5, 10, 5);
                        ll_reply_rep.addView(reply_item);
                        // The target for a reply to this nested reply has rTp "2", the nested
                        // reply's "rkId" as id, and its sender as drId.
                        final ReplyBean tempReply = new ReplyBean();
                        tempReply.settId(topicId);
                        tempReply.setDytp(topicType);
                        tempReply.setId(replyObj.get("rkId").getAsString());
                        tempReply.setrTp("2");      //1回复话题  2回复回复
                        tempReply.setfId(sessionPrefs.getLogonBean().getDriverID());
                        tempReply.setfNm(sessionPrefs.getLogonBean().getDriverName());
                        tempReply.setfReg(sessionPrefs.getLogonBean().getRegName());
                        tempReply.setDrId(replyObj.get("fId").getAsString());
                        reply_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Prompts for login when the token equals the fixed literal,
                                // refuses replies to the user's own reply with a toast, and
                                // otherwise makes this line the reply target.
                                if ("XXXXXXXXXXXXXXXX".equals(sessionPrefs.getLogonBean().getToken())) {
                                    AccountPromptHelper.getInstance().showLoginPrompt(activity, 0);
                                } else if (AppUtils.isCurrentDriver(activity, replyObj.get("fId").getAsString())) {
                                    ToastUtil.showText("不要给自己回复啦~");
                                } else {
                                    selectedReply = tempReply;
                                    et_reply.setFocusable(true);
                                    et_reply.setFocusableInTouchMode(true);
                                    et_reply.requestFocus();
                                    et_reply.setHint("回复" + replyObj.get("fNm").getAsString());
                                    inputManager.showSoftInput(et_reply, InputMethodManager.SHOW_FORCED);
                                }
                            }
                        });
                    }
                    // A divider view is added before each card, so the first card also has one
                    // above it.
                    View under_line = activity.getLayoutInflater().inflate(R.layout.under_line, null);
                    layout_reply.addView(under_line);
                    layout_reply.addView(replyCard);

                    // Same target rules as the nested lines, but built from the card's own "rkId"
                    // and "fId".
                    final ReplyBean replyBean = new ReplyBean();
                    replyBean.settId(topicId);
                    replyBean.setDytp(topicType);
                    replyBean.setId(replyCardObj.get("rkId").getAsString());
                    replyBean.setrTp("2");      //1回复话题  2回复回复
                    replyBean.setfId(sessionPrefs.getLogonBean().getDriverID());
                    replyBean.setfNm(sessionPrefs.getLogonBean().getDriverName());
                    replyBean.setfReg(sessionPrefs.getLogonBean().getRegName());
                    replyBean.setDrId(replyCardObj.get("fId").getAsString());
                    replyCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("XXXXXXXXXXXXXXXX".equals(sessionPrefs.getLogonBean().getToken())) {
                                AccountPromptHelper.getInstance().showLoginPrompt(activity, 0);
                            } else if (AppUtils.isCurrentDriver(activity, replyCardObj.get("fId").getAsString())) {
                                ToastUtil.showText("不要给自己回复啦~");
                            } else {
                                selectedReply = replyBean;
                                et_reply.setFocusable(true);
                                et_reply.setFocusableInTouchMode(true);
                                et_reply.requestFocus();
                                et_reply.setHint("回复" + replyCardObj.get("fNm").getAsString());
                                inputManager.showSoftInput(et_reply, InputMethodManager.SHOW_FORCED);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onClickTop(View v) {
        // Tapping the top bar only hides the soft keyboard.
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
        }
    }

    /**
     * 点击赞
     *
     * @param v
     */
    public void onClickPrise(View v) {
        // driverId stays empty until parseDetail succeeds, so taps before the post loads are
        // ignored. The checks then run in order: login, own post, network.
        if (StringUtil.isNullOrEmpty(driverId)) {
            return;
        }
        if ("XXXXXXXXXXXXXXXX".equals(sessionPrefs.getLogonBean().getToken())) {
            AccountPromptHelper.getInstance().showLoginPrompt(activity, 0);
        } else if (AppUtils.isCurrentDriver(activity, driverId)) {
            ToastUtil.showText(activity.getResources().getString(R.string.str_priseSelf));
        } else if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.showResId(R.string.net_error);
        } else {
            // The button is disabled before the "+1" animation starts, so repeated taps cannot
            // start a second praise.
            tv_prise.setEnabled(false);
            priseHelper.setView(tv_addone);
            priseHelper.setOnHideListener(new ViewFadeAnimator.OnHideListener() {
                @Override
                public void onHidden() {
                    if (!StringUtil.isNullOrEmpty(priseCount)) {
                        // The praise is shown before the server answers. The old state is saved
                        // and the count raised by one, for example "7" becomes "8". submitPrise
                        // then confirms the change, or revertPrise undoes it.
                        praiseStateBeforeSubmit = praiseState;
                        praiseState = "1";
                        int count = Integer.valueOf(priseCount) + 1;
                        priseCount = String.valueOf(count);
                        tv_prise.setText("已赞" + priseCount);

                        submitPrise();
                    }
                }
            });
            priseHelper.show();
        }
    }

    private void submitPrise() {
        // On status "1" with "da", the server's count replaces the local one. A "d" object passes
        // experience and upgrade data to GradeRouter. Status "2" or any other status reverts and
        // then shows the account dialog or the "m" message. Parse errors are only logged and keep
        // the new state.
        tv_prise.setEnabled(false);
        AjaxParams ajaxParams = RequestParamsFactory.getFinalHttpParams();
        ajaxParams.put("tId", topicId);
        ajaxParams.put("drId", sessionPrefs.getLogonBean().getDriverID());
        ajaxParams.put("tp", "1");      //1：赞
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(ApiUrls.operationRelatedUrl, ajaxParams, new AjaxCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((String) o);
            }

            public void handleResponse(String response) {
                super.onSuccess(response);
                if (null != activity) {
                    try {
                        final JsonObject json = JsonUtils.fromJson(response, JsonObject.class);
                        if ("1".equals(json.get("s").getAsString())) {
                            if (json.has("da")) {
                                tv_prise.setCompoundDrawablePadding(0);
                                tv_prise.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                tv_prise.setText("已赞" + json.get("da").getAsInt());
                                tv_prise.setEnabled(false);

                                priseCount = json.get("da").getAsString();
                                praiseState = "1";
                            }
                            JsonObject dJsonObject = json.getAsJsonObject("d");
                            if (dJsonObject != null) {
                                String expce = dJsonObject.get("expce").getAsString();
                                String isupgrad = dJsonObject.get("isupgrad").getAsString();
                                String gradid = dJsonObject.get("gradid").getAsString();
                                String upmsg = dJsonObject.get("upmsg").getAsString();
                                GradeRouter.showGradeChange(activity, expce, isupgrad, gradid, upmsg);
                            }
                        } else if ("2".equals(json.get("s").getAsString())) {
                            revertPrise();
                            SessionDialogManager.getInstance().showAccountDialog(activity, json.get("auth").getAsString());
                        } else {
                            revertPrise();
                            ToastUtil.showText(json.get("m").getAsString());
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                // A network failure also undoes the local praise before showing the server-error
                // toast.
                revertPrise();
                ToastUtil.showResId(R.string.server_error);
            }
        });
    }

    private void revertPrise() {
        // Undoes the raise made in onClickPrise: the saved state comes back and one is subtracted,
        // so "8" becomes "7" again, and the button is enabled. It relies on priseCount holding a
        // number.
        praiseState = praiseStateBeforeSubmit;
        priseCount = String.valueOf(Integer.valueOf(priseCount) - 1);
        tv_prise.setText("赞" + priseCount);
        tv_prise.setEnabled(true);
    }

    /**
     * 点击分享
     *
     * @param v
     */
    public void onClickShare(View v) {
        // Prompts for login when the token equals the fixed literal. Before parseDetail builds
        // shareBean the tap does nothing. The theme template is chosen again each time before the
        // menu opens.
        if ("XXXXXXXXXXXXXXXX".equals(sessionPrefs.getLogonBean().getToken())) {
            AccountPromptHelper.getInstance().showLoginPrompt(activity, 0);
        } else {
            if (shareBean == null) {
                return;
            }
            applyShareTheme();
            ShareHelper.showShareMenu(activity, shareBean);
        }
    }

    /**
     * 点击打开键盘
     *
     * @param v
     */
    public void onClickOpenKeyboard(View v) {
        // Switches the bottom area between the emoticon panel and the soft keyboard. Opening the
        // panel hides the keyboard and shows the keyboard icon; closing it toggles the soft input
        // and shows the emoticon icon again.
        if (ev_keyboard.getVisibility() == View.GONE) {
            try{
                inputManager.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
            } catch (Exception e){
                e.printStackTrace();
            }
            img_show_keyboard.setImageResource(R.mipmap.keyboard);
            ev_keyboard.setVisibility(View.VISIBLE);
        } else {
            ev_keyboard.setVisibility(View.GONE);
            img_show_keyboard.setImageResource(R.mipmap.emoticon_enter);
            try{
                inputManager.toggleSoftInput(0,  InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 点击输入框
     *
     * @param v
     */
    public void onClickReplyContent(View v) {
        // Tapping the input field always closes the emoticon panel and asks for the soft keyboard,
        // so the two never show together.
        ev_keyboard.setVisibility(View.GONE);
        img_show_keyboard.setImageResource(R.mipmap.emoticon_enter);
        try{
            inputManager.showSoftInput(et_reply, 0);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 点击回复
     */
    public void onClickReply(View v) {
        // selectedReply is null until the post loads, so a send before then does nothing.
        if (selectedReply != null) {
            sendReply(selectedReply);
        }
    }

    /**
     * 发送回复
     */
    private void sendReply(ReplyBean replyBean) {
        // Both keyboards are hidden before sending. The chosen target gets the account's stored
        // location and the current input text, and is then posted through ReplyPoster with
        // argument 2.
        loadingDialog.show();
        inputManager.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
        //隐藏表情键盘
        ev_keyboard.setVisibility(View.GONE);
        img_show_keyboard.setImageResource(R.mipmap.emoticon_enter);
        ReplyPoster poster = new ReplyPoster(activity);
        poster.setCallback(new ReplyPoster.SuccessCallback() {
            @Override
            public void onReply(String response) {
                DialogUtil.dismissDialog(loadingDialog);
                // Once any response arrives, the target goes back to the post and the input is
                // cleared. The empty text then disables the send button through afterTextChanged.
                selectedReply = mainReply;
                et_reply.setText("");
                et_reply.setHint("点击回复...");
                try {
                    JsonObject json = JsonUtils.fromJson(response, JsonObject.class);
                    if ("1".equals(json.get("s").getAsString())) {
                        replyCount = json.get("rpc").getAsString();

                        tv_reply.setText("回复" + replyCount);
                        // The new reply list comes in "rep" in compressed form; after
                        // uncompressing it replaces all the cards, and a short preview of it is
                        // broadcast together with the new count.
                        String replyContent = GzipUtil.uncompress(json.get("rep").getAsString());
                        showReplies(replyContent);
                        String replyPreview = buildReplyPreview(replyContent);
                        if (!StringUtil.isNullOrEmpty(replyPreview)) {
                            sendBroadcast(new Intent("com.beldalin.gps.ACTION_THEME_REPLY")
                                    .putExtra("tId", topicId)
                                    .putExtra("replyCount", "" + replyCount)
                                    .putExtra("rep", replyPreview));
                        }
                    } else if ("2".equals(json.get("s").getAsString())) {
                        SessionDialogManager.getInstance().showAccountDialog(activity, json.get("auth").getAsString());
                    } else {
                        ToastUtil.showText(json.get("m").getAsString());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        poster.setFailListener(new ReplyPoster.FailListener() {
            @Override
            public void onFailed() {
                DialogUtil.dismissDialog(loadingDialog);
                // On failure the target goes back to the post too, but the typed text stays so it
                // can be sent again.
                selectedReply = mainReply;
                ToastUtil.showResId(R.string.server_error);
            }
        });
        replyBean.setFlon(sessionPrefs.getLocBean().getLon());
        replyBean.setFlat(sessionPrefs.getLocBean().getLat());
        replyBean.setLoc(sessionPrefs.getLocBean().getAdress());
        replyBean.setRk(et_reply.getText().toString());
        poster.submitReply(replyBean, 2);
    }

    private String buildReplyPreview(String content) {
        try {
            JsonArray previewArr = new JsonArray();
            List<JsonObject> recent = JsonUtils.parseList(content, JsonObject.class);
            // Builds a preview of at most two entries. It walks at most the first two cards; each
            // adds its own summary and then nested replies starting from index size - 2, stopping
            // at two entries. For example, a first card with 3 nested replies gives [card, nested
            // reply at index 1]. A card with no nested replies lets the second card's summary fill
            // the second slot.
            int mainSize = Math.min(recent.size(), 2);
            for (int i = 0; i < mainSize; i++) {
                JsonObject replyCard = recent.get(i);
                if (previewArr.size() >= 2) {
                    break;
                }
                JsonObject main = new JsonObject();
                main.addProperty("rkId", replyCard.get("rkId").getAsString());
                main.addProperty("fId", replyCard.get("fId").getAsString());
                main.addProperty("fNm", replyCard.get("fNm").getAsString());
                main.addProperty("fReg", replyCard.get("fReg").getAsString());
                main.addProperty("fk", replyCard.get("fk").getAsString());
                main.addProperty("ttId", replyCard.get("ttId").getAsString());
                main.addProperty("tNm", replyCard.get("tNm").getAsString());
                main.addProperty("tReg", replyCard.get("tReg").getAsString());
                previewArr.add(main);

                JsonArray subArr = replyCard.getAsJsonArray("replay");
                int subSize = subArr.size();
                // j starts at subSize - 2; the j >= 0 check skips negative indices when a card has
                // fewer than two nested replies.
                for (int j = subSize - 2; j < subSize; j++) {
                    if (j >= 0) {
                        JsonObject subReply = subArr.get(j).getAsJsonObject();
                        if (previewArr.size() >= 2) {
                            break;
                        }
                        previewArr.add(subReply);
                    }
                }
            }
            // An empty list still gives "[]", which is not empty, so the broadcast is sent. Only
            // an exception, such as a card missing one of the copied fields, returns "", which
            // sends no broadcast.
            return previewArr.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume and onPause report this screen's visible time to Umeng analytics and must stay
        // paired.
        MobclickAgent.onResume(activity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings and removes this Activity from AppManager, undoing the
        // setup in onCreate.
        if (unbinder != null) {
            unbinder.unbind();
        }
        AppManager.getInstance().finishActivity(activity);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sends the counts broadcast and finishes, then still passes the event on to
        // the superclass.
        if (keyCode == event.KEYCODE_BACK) {
            sendDetailBroadcast();
            activity.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ / QQ空间分享回调
        if (requestCode == 10104 || requestCode == 10103) {
            // The result is passed to the Tencent SDK with ShareHelper's listener; other request
            // codes are ignored here.
            Tencent.handleResultData(data, ShareHelper.tencentListener);
        }
    }

    @OnClick({R.id.lay_back, R.id.iv_operate, R.id.lay_top, R.id.tv_prise, R.id.tv_share,
            R.id.img_show_keyboard, R.id.et_reply, R.id.btn_reply, R.id.tv_loading_failed_refresh})
    public void onClick(View v) {
        // ButterKnife sends clicks on the listed ids here, and each case hands off to its own
        // handler. A new clickable view needs both an id in the annotation and a case in this
        // switch.
        switch (v.getId()) {
            case R.id.btn_reply:
                onClickReply(v);
                break;
            case R.id.et_reply:
                onClickReplyContent(v);
                break;
            case R.id.img_show_keyboard:
                onClickOpenKeyboard(v);
                break;
            case R.id.iv_operate:
                onClickComplaint(v);
                break;
            case R.id.lay_back:
                onClickBack(v);
                break;
            case R.id.lay_top:
                onClickTop(v);
                break;
            case R.id.tv_loading_failed_refresh:
                onRefresh(v);
                break;
            case R.id.tv_prise:
                onClickPrise(v);
                break;
            case R.id.tv_share:
                onClickShare(v);
                break;
            default:
                break;
        }
    }

}
