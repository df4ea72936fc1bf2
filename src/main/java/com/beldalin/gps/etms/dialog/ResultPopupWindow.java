/*
 * Builds one full-screen popup from a single layout. Depending on which constructor runs, it
 * becomes a plain tip, a payment breakdown, a two-button hint, an oil payment result, an order
 * share prompt, an order source card or a reward splash. Every constructor inflates and wires all
 * views in initViews, applies the window settings in setupPopup, and then calls a bind method that
 * shows only the sections its mode needs. The fields message, centerText, shareMode and
 * disableDetail must be set before those calls, because initViews, setupPopup and onClick read
 * them. The click handlers shown route through onClick, which dismisses the popup and reports
 * through PopupCallback.
 */
package com.beldalin.gps.etms.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldalin.gps.R;
import com.beldalin.gps.bean.MoneyTypeBean;
import com.beldalin.gps.bean.ShareBean;
import com.beldalin.gps.dialog.ShareHelper;
import com.beldalin.gps.mvp.orderdetail.GrabOrderDetailMVPActivity;
import com.beldalin.gps.util.AppConfig;
import com.beldalin.gps.wxapi.util.ShareUtils;

import java.util.List;

public class ResultPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * activity is set only by the share constructor and is handed to ShareHelper. context inflates
     * the views, reads resources and starts the detail screen.
     */
    private Context context;
    private Activity activity;
    private View contentView;
    private TextView textView;
    private ImageView closeImage;
    private ImageView wxCircleImage;
    private ImageView wxImage;
    private ImageView qqImage;
    private ImageView qqZoneImage;
    private View line6Divider;
    private View line4Divider;
    private TextView nextSeeButton;
    private TextView goSeeButton;
    private View divider;
    private TextView fromText;
    private TextView toText;
    private TextView timeText;
    private TextView metersText;

    /**
     * Set only by the constructors that take a PopupCallback.
     */
    private PopupCallback callback;
    /**
     * orderId and sourceActive are filled only by bindViewWithData. They are then passed to the
     * order detail screen or to failCallBack.
     */
    private String orderId;
    private String sourceActive;
    /**
     * When true, the next-see button carries the share label and its click shares shareBean
     * instead of calling failCallBack. It must be set before initViews, which picks the button
     * text.
     */
    private boolean shareMode = false;
    private ShareBean shareBean = null;
    private ImageView rewardBigBg;
    private ImageView rewardBg;
    private ImageView rewardGetView;
    private ImageView rewardCloseView;
    private LinearLayout shareBtnsLayout;
    private ImageView topBgImage;
    private LinearLayout recSourceLayout;
    private LinearLayout inputTimeLayout;
    private LinearLayout distanceLayout;
    private LinearLayout addressLayout;
    private LinearLayout buttonsLayout;
    private LinearLayout payDetailLayout;
    private RecyclerView payDetailRecycler;
    private PayDetailAdapter payAdapter;
    private List<MoneyTypeBean> moneyTypes;
    private TextView payTotalText;
    private TextView sureText;
    private TextView payMoneyText;
    private TextView payeeText;
    private LinearLayout oilPayResultLayout;
    /**
     * Holds the oil flag. When true, the go-see click only dismisses and does not open order
     * detail.
     */
    private boolean disableDetail = false;
    private LinearLayout buttonLayout;
    private TextView cancelText;
    private TextView commitText;
    /**
     * setupPopup reads this for the message gravity. onClick also reads it: a true value makes
     * go-see call back instead of opening order detail.
     */
    private boolean centerText = false;
    private LinearLayout jdfxLayout;

    /**
     * The platform index last chosen through selectShare. -1 means nothing has been chosen, so no
     * share case in onClick matches.
     */
    private int selectedShare = -1;
    private RelativeLayout rewardLayout;
    private LinearLayout contentLayout;

    /**
     * Plain tip: the message is stored first because setupPopup writes it into the text view.
     */
    public ResultPopupWindow(Context context, String tip) {
        super(context);
        this.context = context;
        this.message = tip;
        initViews(context);
        setupPopup();
        bindJobTip();
    }

    /**
     * Reward splash: bindRewardView shows only the reward layout, and showAtLocation animates it.
     * Its get button calls callback.callBack().
     */
    public ResultPopupWindow(Context context, PopupCallback callback) {
        super(context);
        this.context = context;
        this.shareMode = false;
        this.callback = callback;
        initViews(context);
        setupPopup();
        bindRewardView();
    }

    private void bindJobTip() {
        topBgImage.setImageResource(R.mipmap.ptfk_top_bg);
        recSourceLayout.setVisibility(View.GONE);
        inputTimeLayout.setVisibility(View.GONE);
        distanceLayout.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
        closeImage.setVisibility(View.VISIBLE);
        payDetailLayout.setVisibility(View.GONE);
    }

    /**
     * Payment breakdown with centered text. moneyTypes must be non-null because bindPayTypes
     * iterates over it.
     */
    public ResultPopupWindow(Context context, List<MoneyTypeBean> datas) {
        super(context);
        this.context = context;
        this.moneyTypes = datas;
        this.centerText = true;
        initViews(context);
        setupPopup();
        bindPayTypes();
    }

    private void bindPayTypes() {
        line4Divider.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
        topBgImage.setImageResource(R.mipmap.wxts_top_bg);
        recSourceLayout.setVisibility(View.GONE);
        addressLayout.setVisibility(View.GONE);
        inputTimeLayout.setVisibility(View.GONE);
        distanceLayout.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        closeImage.setVisibility(View.GONE);
        payDetailLayout.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        payDetailRecycler.setLayoutManager(layoutManager);
        payAdapter = new PayDetailAdapter(R.layout.popup_rv_item, moneyTypes);
        payDetailRecycler.setAdapter(payAdapter);
        // Rows whose type equals the literal label are subtracted and every other row is added.
        // For example, rows of 100 and that label with 20 give 80.0. Double.valueOf throws on text
        // that is not a number, and String.valueOf prints whole values with a trailing .0; an
        // empty list shows 0.0.
        double total = 0.0;
        for (MoneyTypeBean typeBean : moneyTypes) {
            if ("代金券".equals(typeBean.getMoneytype())) {
                total -= Double.valueOf(typeBean.getMoney());
                continue;
            }
            total += Double.valueOf(typeBean.getMoney());
        }
        payTotalText.setText(String.valueOf(total));
    }

    /**
     * Recomputes the total the same way as bindPayTypes and swaps the adapter data, so the list
     * and the total stay in step. payAdapter exists only when the payment constructor ran.
     */
    public void updatePayDetail(List<MoneyTypeBean> data) {
        this.moneyTypes = data;
        double total = 0.0;
        for (MoneyTypeBean typeBean : data) {
            if ("代金券".equals(typeBean.getMoneytype())) {
                total -= Double.valueOf(typeBean.getMoney());
                continue;
            }
            total += Double.valueOf(typeBean.getMoney());
        }
        payTotalText.setText(String.valueOf(total));
        if (payAdapter != null) {
            payAdapter.setNewData(data);
        }
    }

    /**
     * Raw BaseQuickAdapter type, so convert receives Object and casts each item to MoneyTypeBean.
     */
    class PayDetailAdapter extends BaseQuickAdapter {

        public PayDetailAdapter(int layoutResId, @Nullable List<MoneyTypeBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            convertPayItem(helper, (MoneyTypeBean) item);
        }

        protected void convertPayItem(BaseViewHolder helper, MoneyTypeBean item) {
            helper.setText(R.id.tv_title, item.getMoneytype());
            // Prefixes a minus for the same literal label the total subtracts, and a plus
            // otherwise, so the row signs match the sum.
            helper.setText(R.id.tv_value, ("代金券".equals(item.getMoneytype()) ? "-" : "+") + item.getMoney());
        }
    }

    /**
     * Message with two labeled buttons on the next-see/go-see row. Because centerText is set,
     * go-see calls callBack(). next-see calls failCallBack with orderId, which is null in this
     * mode.
     */
    public ResultPopupWindow(Context context, String message, String next, String go, PopupCallback callback) {
        super(context);
        this.centerText = true;
        this.context = context;
        this.message = message;
        this.callback = callback;
        initViews(context);
        setupPopup();
        bindSpecialTip(next, go);
    }

    /**
     * Message with a cancel/commit pair in the separate button row. commit dismisses and calls
     * callBack(); cancel only dismisses.
     */
    public ResultPopupWindow(Context context, String message, String left, String right, boolean special, PopupCallback callback) {
        super(context);
        this.centerText = true;
        this.context = context;
        this.message = message;
        this.callback = callback;
        initViews(context);
        setupPopup();
        bindGoTripHint(left, right);
    }

    private void bindGoTripHint(String cancel, String commit) {
        line4Divider.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
        topBgImage.setImageResource(R.mipmap.wxts_top_bg);
        recSourceLayout.setVisibility(View.GONE);
        addressLayout.setVisibility(View.GONE);
        inputTimeLayout.setVisibility(View.GONE);
        distanceLayout.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
        closeImage.setVisibility(View.GONE);
        payDetailLayout.setVisibility(View.GONE);
        cancelText.setText(cancel);
        commitText.setText(commit);
        // An empty label hides its button, so a caller can show just one button.
        cancelText.setVisibility(TextUtils.isEmpty(cancel) ? View.GONE : View.VISIBLE);
        commitText.setVisibility(TextUtils.isEmpty(commit) ? View.GONE : View.VISIBLE);
    }

    /**
     * setupPopup reads this once; later text changes go through setContentText.
     */
    private String message;

    /**
     * Oil payment result. centerText stays false, so a go-see click falls through to
     * disableDetail; passing oil as true keeps that click from opening order detail.
     */
    public ResultPopupWindow(Context context, String amount, String to, boolean oil) {
        super(context);
        this.context = context;
        this.disableDetail = oil;
        initViews(context);
        setupPopup();
        bindOilResult(amount, to);
    }

    private void bindOilResult(String amount, String to) {
        // go-see is relabeled as a confirm button and next-see is hidden below, leaving a single
        // button.
        goSeeButton.setText(context.getResources().getText(R.string.str_btn_confirm));
        topBgImage.setImageResource(R.mipmap.zfjg_top_bg);
        recSourceLayout.setVisibility(View.VISIBLE);
        addressLayout.setVisibility(View.GONE);
        inputTimeLayout.setVisibility(View.GONE);
        distanceLayout.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        closeImage.setVisibility(View.GONE);
        oilPayResultLayout.setVisibility(View.VISIBLE);
        nextSeeButton.setVisibility(View.GONE);
        payMoneyText.setText("￥ " + amount);
        // The payee line is the resource label followed directly by the recipient text.
        payeeText.setText(context.getResources().getText(R.string.payee) + to);
    }

    private void bindSpecialTip(String next, String go) {
        topBgImage.setImageResource(R.mipmap.wxts_top_bg);
        recSourceLayout.setVisibility(View.VISIBLE);
        addressLayout.setVisibility(View.GONE);
        inputTimeLayout.setVisibility(View.GONE);
        distanceLayout.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
        closeImage.setVisibility(View.GONE);
        payDetailLayout.setVisibility(View.GONE);
        nextSeeButton.setText(next);
        goSeeButton.setText(go);
        nextSeeButton.setVisibility(TextUtils.isEmpty(next) ? View.GONE : View.VISIBLE);
        goSeeButton.setVisibility(TextUtils.isEmpty(go) ? View.GONE : View.VISIBLE);
    }

    /**
     * Share prompt for an order. shareMode is set before initViews so that next-see gets the share
     * label. data must hold at least three items: from, to, and the web URL that is shared.
     */
    public ResultPopupWindow(Activity activity, Context context, PopupCallback callback, String... data) {
        super(context);
        this.activity = activity;
        this.context = context;
        this.callback = callback;
        shareMode = true;
        initViews(context);
        updateShareButtons();
        setupPopup();
        topBgImage.setImageResource(R.mipmap.jdfx_top_bg);
        bindRecJdfx(data);
        shareBean = new ShareBean();
        shareBean.setTitle(context.getResources().getString(R.string.recommend_to_you));
        shareBean.setContent(context.getResources().getString(R.string.recommend_to_you));
        // The base URL is stored here; onClick appends a platform suffix to it when sharing.
        shareBean.setWebUrl(data[2]);
    }

    private void updateShareButtons() {
        // The share row appears only when the Umeng key is valid and at least one of WeChat or QQ
        // is configured. Each platform's pair of icons is then shown or hidden on its own.
        if (AppConfig.INSTANCE.isUmengKeyValid() && (AppConfig.INSTANCE.isWxIdValid() || AppConfig.INSTANCE.isQqIdValid())) {
            shareBtnsLayout.setVisibility(View.VISIBLE);
            buttonsLayout.setVisibility(View.VISIBLE);
            line6Divider.setVisibility(View.VISIBLE);
            if (AppConfig.INSTANCE.isWxIdValid()) {
                wxImage.setVisibility(View.VISIBLE);
                wxCircleImage.setVisibility(View.VISIBLE);
            } else {
                wxImage.setVisibility(View.GONE);
                wxCircleImage.setVisibility(View.GONE);
            }
            if (AppConfig.INSTANCE.isQqIdValid()) {
                qqImage.setVisibility(View.VISIBLE);
                qqZoneImage.setVisibility(View.VISIBLE);
            } else {
                qqImage.setVisibility(View.GONE);
                qqZoneImage.setVisibility(View.GONE);
            }
        } else {
            shareBtnsLayout.setVisibility(View.GONE);
            buttonsLayout.setVisibility(View.GONE);
            line6Divider.setVisibility(View.GONE);
        }
    }

    /**
     * Hides go-see and its divider, so the share button is the only action. The four platform
     * icons get their listeners here, since initViews does not register them.
     */
    private void bindRecJdfx(String[] data) {
        contentLayout.setVisibility(View.VISIBLE);
        recSourceLayout.setVisibility(View.VISIBLE);
        inputTimeLayout.setVisibility(View.GONE);
        distanceLayout.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        closeImage.setVisibility(View.VISIBLE);
        rewardLayout.setVisibility(View.GONE);
        recSourceLayout.setVisibility(View.VISIBLE);
        jdfxLayout.setVisibility(View.VISIBLE);
        goSeeButton.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        fromText.setText(data[0]);
        toText.setText(data[1]);
        wxCircleImage.setOnClickListener(this::onClick);
        wxImage.setOnClickListener(this::onClick);
        qqImage.setOnClickListener(this::onClick);
        qqZoneImage.setOnClickListener(this::onClick);
    }

    private void bindRewardView() {
        contentLayout.setVisibility(View.GONE);
        recSourceLayout.setVisibility(View.GONE);
        inputTimeLayout.setVisibility(View.GONE);
        distanceLayout.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        closeImage.setVisibility(View.GONE);
        rewardLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Order source card: data needs six items, in the order that bindViewWithData reads them.
     */
    public ResultPopupWindow(Context context, PopupCallback callback, String... data) {
        super(context);
        this.context = context;
        this.shareMode = false;
        this.callback = callback;
        initViews(context);
        setupPopup();
        topBgImage.setImageResource(R.mipmap.rec_source_bg);
        bindViewWithData(data);
    }

    /**
     * Reads message and centerText, so both must be set before this runs. The window fills the
     * screen over a partly transparent black backdrop, and because it is focusable with outside
     * touch off, a tap outside does not dismiss it.
     */
    private void setupPopup() {
        setContentView(contentView);
        textView.setGravity(centerText ? android.view.Gravity.CENTER : android.view.Gravity.START);
        textView.setText(message);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x99000000);
        setBackgroundDrawable(dw);
        setOutsideTouchable(false);
    }

    /**
     * Every optional section starts hidden or at a base state here, so each bind method only has
     * to switch on its own parts. The next-see label depends on the value of shareMode at this
     * moment.
     */
    private void initViews(Context context) {

        contentView = LayoutInflater.from(context).inflate(R.layout.popup_layout, null);
        textView = (TextView) contentView.findViewById(R.id.tv_pop_content);
        topBgImage = (ImageView) contentView.findViewById(R.id.iv_top_bg);
        closeImage = (ImageView) contentView.findViewById(R.id.iv_close_pop);
        recSourceLayout = (LinearLayout) contentView.findViewById(R.id.ll_rec_source);
        inputTimeLayout = (LinearLayout) contentView.findViewById(R.id.ll_input_time);
        distanceLayout = (LinearLayout) contentView.findViewById(R.id.ll_distance_with_me);
        jdfxLayout = (LinearLayout) contentView.findViewById(R.id.ll_jdfx);
        addressLayout = (LinearLayout) contentView.findViewById(R.id.ll_address);
        payDetailLayout = contentView.findViewById(R.id.ll_pay_detail);
        payDetailRecycler = contentView.findViewById(R.id.rv_pay_detail);
        payTotalText = contentView.findViewById(R.id.tv_pay_total);
        sureText = contentView.findViewById(R.id.tv_sure);
        shareBtnsLayout = (LinearLayout) contentView.findViewById(R.id.ll_share_btns);
        buttonsLayout = (LinearLayout) contentView.findViewById(R.id.ll_buttons);
        wxCircleImage = (ImageView) contentView.findViewById(R.id.iv_wx_circle);
        wxImage = (ImageView) contentView.findViewById(R.id.iv_wx);
        qqImage = (ImageView) contentView.findViewById(R.id.iv_qq);
        qqZoneImage = (ImageView) contentView.findViewById(R.id.iv_qq_qzone);
        recSourceLayout.setVisibility(View.GONE);
        inputTimeLayout.setVisibility(View.GONE);
        distanceLayout.setVisibility(View.GONE);
        contentLayout = (LinearLayout) contentView.findViewById(R.id.ll_content);
        rewardLayout = (RelativeLayout) contentView.findViewById(R.id.rl_reward);
        rewardBigBg = (ImageView) contentView.findViewById(R.id.iv_reward_big_bg);
        rewardBg = (ImageView) contentView.findViewById(R.id.iv_reward_bg);
        rewardGetView = (ImageView) contentView.findViewById(R.id.iv_reward_get);
        rewardCloseView = (ImageView) contentView.findViewById(R.id.iv_reward_close);
        rewardLayout.setVisibility(View.GONE);
        fromText = (TextView) contentView.findViewById(R.id.tv_from);
        toText = (TextView) contentView.findViewById(R.id.tv_to);
        timeText = (TextView) contentView.findViewById(R.id.tv_time);
        metersText = (TextView) contentView.findViewById(R.id.tv_meters);
        nextSeeButton = (TextView) contentView.findViewById(R.id.tv_next_see);
        goSeeButton = (TextView) contentView.findViewById(R.id.tv_go_see);
        divider = (View) contentView.findViewById(R.id.line);
        oilPayResultLayout = (LinearLayout) contentView.findViewById(R.id.ll_oil_pay_result);
        payMoneyText = (TextView) contentView.findViewById(R.id.tv_pay_money_number);
        payeeText = (TextView) contentView.findViewById(R.id.tv_payee);
        line6Divider = (View) contentView.findViewById(R.id.line6);
        line4Divider = (View) contentView.findViewById(R.id.line4);
        line4Divider.setVisibility(View.GONE);
        buttonLayout = (LinearLayout) contentView.findViewById(R.id.ll_button);
        cancelText = (TextView) contentView.findViewById(R.id.tv_cancel);
        commitText = (TextView) contentView.findViewById(R.id.tv_commit);
        buttonLayout.setVisibility(View.GONE);
        payDetailLayout.setVisibility(View.GONE);
        oilPayResultLayout.setVisibility(View.GONE);
        goSeeButton.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        nextSeeButton.setText(shareMode ? context.getResources().getString(R.string.share) : context.getResources().getString(R.string.next_see));
        closeImage.setOnClickListener(this);
        nextSeeButton.setOnClickListener(this);
        goSeeButton.setOnClickListener(this);
        rewardGetView.setOnClickListener(this);
        rewardCloseView.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        commitText.setOnClickListener(this);
        sureText.setOnClickListener(this::onClick);
    }

    /**
     * Indexes 0 to 5 are from, to, time, distance, order id and source. Fewer items throw
     * ArrayIndexOutOfBoundsException.
     */
    private void bindViewWithData(String... data) {
        contentLayout.setVisibility(View.VISIBLE);
        recSourceLayout.setVisibility(View.VISIBLE);
        inputTimeLayout.setVisibility(View.VISIBLE);
        distanceLayout.setVisibility(View.VISIBLE);
        textView.setVisibility(View.GONE);
        closeImage.setVisibility(View.GONE);
        payDetailLayout.setVisibility(View.GONE);
        rewardLayout.setVisibility(View.GONE);
        fromText.setText(data[0]);
        toText.setText(data[1]);
        timeText.setText(data[2]);
        metersText.setText(data[3]);
        orderId = data[4];
        sourceActive = data[5];
    }

    /**
     * Every branch dismisses first, except the four platform icons, which only change the
     * selection.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_pop:
                dismiss();
                // Only share mode reports a close through the callback.
                if (shareMode) {
                    callback.callBack();
                }
                break;
            case R.id.iv_wx_circle:
                selectShare(0);
                break;
            case R.id.iv_qq:
                selectShare(2);
                break;
            case R.id.iv_wx:
                selectShare(1);
                break;
            case R.id.iv_qq_qzone:
                selectShare(3);
                break;
            case R.id.iv_reward_get:
                dismiss();
                callback.callBack();
                break;
            case R.id.iv_reward_close:
                dismiss();
                break;
            case R.id.tv_next_see:
                dismiss();
                if (shareMode) {
                    if (shareBean == null) {
                        return;
                    }
                    // Each platform sets ShareHelper's static type and URL and appends a
                    // shareTypeid suffix to shareBean's URL before sharing. For example, WeChat
                    // (case 1) with URL u sends u plus &shareTypeid=1---addType with scene 0.
                    switch (selectedShare) {
                        case 0:
                            ShareHelper.shareType = 2;
                            ShareHelper.shareUrl = shareBean.getWebUrl() + "&shareTypeid=2---addType";
                            shareBean.setWebUrl(shareBean.getWebUrl() + "&shareTypeid=2---addType");
                            ShareHelper.shareToWeChatWithScene(activity, shareBean, 1, 1);
                            break;
                        case 1:
                            ShareHelper.shareType = 1;
                            ShareHelper.shareUrl = shareBean.getWebUrl() + "&shareTypeid=1---addType";
                            shareBean.setWebUrl(shareBean.getWebUrl() + "&shareTypeid=1---addType");
                            ShareHelper.shareToWeChatWithScene(activity, shareBean, 0, 1);
                            break;
                        case 2:
                            ShareHelper.shareType = 3;
                            ShareHelper.shareUrl = shareBean.getWebUrl() + "&shareTypeid=3---addType";
                            shareBean.setWebUrl(shareBean.getWebUrl() + "&shareTypeid=3---addType");
                            ShareHelper.shareToQqWithType(activity, shareBean, 1);
                            break;
                        case 3:
                            ShareHelper.shareType = 4;
                            ShareHelper.shareUrl = shareBean.getWebUrl() + "&shareTypeid=4---addType";
                            shareBean.setWebUrl(shareBean.getWebUrl() + "&shareTypeid=4---addType");
                            ShareHelper.shareToQzoneWithType(activity, shareBean, 1);
                            break;
                    }
                    // This report and the callBack("share") below run after the switch whichever
                    // case matched.
                    ShareUtils.uploadShareRqsult(1);
                    if (callback != null) {
                        callback.callBack("share");
                    }
                    return;
                }
                // Outside share mode, next-see reports orderId, which is null unless
                // bindViewWithData ran.
                if (callback != null) {
                    callback.failCallBack(orderId);
                }
                break;
            case R.id.tv_go_see:
                dismiss();
                // In the centered-text modes, go-see is a confirm action that calls back and never
                // opens order detail.
                if (centerText) {
                    if (callback != null) {
                        callback.callBack();
                    }
                    return;
                }
                if (disableDetail) {
                    return;
                }
                // Opens order detail with the id and source saved by bindViewWithData.
                Intent intent = new Intent(context, GrabOrderDetailMVPActivity.class);
                intent.putExtra("oid", orderId);
                intent.putExtra("SourceActive", sourceActive);
                context.startActivity(intent);
                break;
            case R.id.tv_commit:
                dismiss();
                callback.callBack();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                dismiss();
                break;
            default:
                break;
        }
    }

    // 0 = WeChat moments, 1 = WeChat, 2 = QQ, 3 = Qzone
    private void selectShare(int typeCode) {
        // For codes 0 to 3, sets each of the four icons to its selected or unselected image so
        // exactly one looks selected. It then records the choice for the next-see click.
        switch (typeCode) {
            case 0:
                wxCircleImage.setImageResource(R.mipmap.wx_circle_selected);
                wxImage.setImageResource(R.mipmap.wx_unselected);
                qqImage.setImageResource(R.mipmap.qq_unselected);
                qqZoneImage.setImageResource(R.mipmap.qq_qzone_unselected);
                break;
            case 1:
                wxCircleImage.setImageResource(R.mipmap.wx_circle_unselected);
                wxImage.setImageResource(R.mipmap.wx_selected);
                qqImage.setImageResource(R.mipmap.qq_unselected);
                qqZoneImage.setImageResource(R.mipmap.qq_qzone_unselected);
                break;
            case 2:
                wxCircleImage.setImageResource(R.mipmap.wx_circle_unselected);
                wxImage.setImageResource(R.mipmap.wx_unselected);
                qqImage.setImageResource(R.mipmap.qq_selected);
                qqZoneImage.setImageResource(R.mipmap.qq_qzone_unselected);
                break;
            case 3:
                wxCircleImage.setImageResource(R.mipmap.wx_circle_unselected);
                wxImage.setImageResource(R.mipmap.wx_unselected);
                qqImage.setImageResource(R.mipmap.qq_unselected);
                qqZoneImage.setImageResource(R.mipmap.qq_qzone_selected);
                break;
        }
        selectedShare = typeCode;
    }

    /**
     * Shows nothing when parent is null. When the reward layout is visible, it runs an opening
     * animation. The big background grows from 0 to the screen size over 300 ms, the inner
     * background scales from 0 to 1 over 300 ms, and the get button pulses in a loop.
     */
    @Override
    public void showAtLocation(final View parent, final int gravity, int x, int y) {
        if (null != parent) {
            super.showAtLocation(parent, gravity, x, y);
            if (rewardLayout.getVisibility() == View.VISIBLE) {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                final int width = wm.getDefaultDisplay().getWidth();
                final int height = wm.getDefaultDisplay().getHeight();
                // Width and height animate separately. Each frame writes the view's layout params
                // and requests a new layout.
                int[] widthArray = {0, width};
                com.nineoldandroids.animation.ValueAnimator widthAnimator = com.nineoldandroids.animation.ValueAnimator.ofInt(widthArray);
                widthAnimator.setDuration(300L);
                widthAnimator.addUpdateListener(new com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
                        int currentValue = (Integer) animation.getAnimatedValue();
                        rewardBigBg.getLayoutParams().width = currentValue;
                        rewardBigBg.requestLayout();
                    }
                });
                int[] heightArray = {0, height};
                com.nineoldandroids.animation.ValueAnimator heightAnimator = com.nineoldandroids.animation.ValueAnimator.ofInt(heightArray);
                heightAnimator.setDuration(300L);
                heightAnimator.addUpdateListener(new com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
                        int currentValue = (Integer) animation.getAnimatedValue();
                        rewardBigBg.getLayoutParams().height = currentValue;
                        rewardBigBg.requestLayout();
                    }
                });
                ObjectAnimator scaleXBg = ObjectAnimator.ofFloat(rewardBg, "scaleX", 0F, 1F);
                scaleXBg.setRepeatCount(0);
                scaleXBg.setDuration(300);
                ObjectAnimator scaleYBg = ObjectAnimator.ofFloat(rewardBg, "scaleY", 0F, 1F);
                scaleYBg.setRepeatCount(0);
                scaleYBg.setDuration(300);
                ObjectAnimator scaleXgetView = ObjectAnimator.ofFloat(rewardGetView, "scaleX", 1F, 1.2F);
                scaleXgetView.setRepeatMode(ValueAnimator.REVERSE);
                // -1 is ValueAnimator.INFINITE, so the pulse never stops on its own. REVERSE makes
                // it shrink back on each repeat.
                scaleXgetView.setRepeatCount(-1);
                ObjectAnimator scaleYgetView = ObjectAnimator.ofFloat(rewardGetView, "scaleY", 1F, 1.2F);
                scaleYgetView.setRepeatMode(ValueAnimator.REVERSE);
                scaleYgetView.setRepeatCount(-1);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(scaleXgetView, scaleYgetView);
                // The set's duration overrides both children's, so each grow or shrink pass
                // between 1 and 1.2 takes 1000 ms.
                animatorSet.setDuration(1000);
                animatorSet.setInterpolator(new LinearInterpolator());
                rewardGetView.setVisibility(View.GONE);
                widthAnimator.start();
                heightAnimator.start();
                scaleXBg.start();
                scaleYBg.start();
                rewardGetView.setVisibility(View.VISIBLE);
                animatorSet.start();
            }
        }
    }

    /**
     * callBack carries plain confirmations or the "share" result; failCallBack carries the order
     * id from next-see. Both take any number of strings.
     */
    public interface PopupCallback {

        void callBack(String... data);

        void failCallBack(String... data);
    }

    /**
     * Preselects WeChat moments by simulating a click, which reaches selectShare(0) through
     * onClick. Does nothing outside share mode.
     */
    public void shareFirst() {
        if (shareMode) {
            wxCircleImage.performClick();
        }
    }

    /**
     * Replaces the message text after construction, since setupPopup writes message only once.
     */
    public void setContentText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }
}
