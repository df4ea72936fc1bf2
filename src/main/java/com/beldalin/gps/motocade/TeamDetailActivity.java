/*
 * Shows the detail page for one company fleet, picked by the "corpId" intent extra, and lets the
 * user follow or unfollow it, call its phone number, and open its bill history or evaluations.
 * After the views are bound, initView configures the buttons and calls loadDetail, which posts to
 * the detail endpoint and fills the views from the response. The shared fields attentionState,
 * phone and score start empty and are filled only by a successful load. The click handlers check
 * those fields, so follow, call and evaluate do nothing until the load succeeds, while the
 * bill-history link always opens.
 */
package com.beldalin.gps.motocade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.bean.TeamDetailBean;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.person.MyBillListActivity;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.CallPhoneUtil;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.e6.view.TagLayout;
import com.google.gson.JsonObject;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 企业车队详情
 */
public class TeamDetailActivity extends AppCompatActivity implements android.view.View.OnClickListener {
    private Activity activity;
    private Dialog loadingDialog;
    private Unbinder unbinder;

    private String intentType = "";
    private String corpId = "";

    /**
     * Holds the value sent as "tp" to the follow endpoint: "1" means not followed and "3" means
     * followed. It stays empty if the server's status is neither 0 nor 1, and then the follow
     * button click is ignored.
     */
    private String attentionState = "";//1未关注 3已关注

    private String phone = "";
    private String cityName = "";
    /**
     * Kept as the string form of the server's average score so it can be shown, parsed for the
     * rating bar and passed to the evaluation screen.
     */
    private String score = "";
    @BindView(R.id.tv_activity_team_detail_company)
    TextView tvCompany;

    @BindView(R.id.tv_activity_team_detail_company_city)
    TextView tvCompanyCity;

    @BindView(R.id.tv_activity_team_detail_route)
    TextView tvRoute;

    @BindView(R.id.lay_team_detail_route)
    LinearLayout layRoute;

    @BindView(R.id.tv_activity_team_detail_count)
    TextView tvCount;

    @BindView(R.id.lay_team_detail_count)
    LinearLayout layCount;

    @BindView(R.id.tv_activity_team_detail_size)
    TextView tvTeamSize;

    @BindView(R.id.lay_activity_team_detail_teamsize)
    LinearLayout layTeamSize;

    @BindView(R.id.tv_activity_team_detail_coop_count)
    TextView tvCoopCount;

    @BindView(R.id.lay_team_detail_coop_count)
    LinearLayout layCoopCount;

    @BindView(R.id.seekbar_activity_team_detail)
    RatingBar ratingBar;

    @BindView(R.id.tv_activity_team_detail_score)
    TextView tvScore;

    @BindView(R.id.lay_activity_team_detail_score)
    LinearLayout layScore;

    @BindView(R.id.taglayout_layout_team_detail_impression)
    TagLayout tagLayout;

    @BindView(R.id.tv_layout_team_deatail_desc)
    TextView tvTeamDesc;

    @BindView(R.id.lay_activity_team_detail_desc)
    LinearLayout layDesc;

    @BindView(R.id.btn_left)
    Button btn_left;

    @BindView(R.id.btn_center)
    Button btn_center;

    @BindView(R.id.btn_right)
    Button btn_right;

    @BindView(R.id.lay_team_btns)
    LinearLayout lay_team_btns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_detail);
        StatusBarUtil.INSTANCE.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
        StatusBarUtil.INSTANCE.setStatusBarStyle(getWindow(), true);
        unbinder = ButterKnife.bind(this);
        AppManager.getInstance().addActivity(this);
        activity = this;
        initView();
    }


    private void initView() {
        // The extra key "intenType" must match what callers put; "RecrTeam" is the only value
        // checked here.
        intentType = getIntent().getStringExtra("intenType");
        corpId = getIntent().getStringExtra("corpId");

        btn_left.setVisibility(View.INVISIBLE);
        btn_center.setVisibility(View.VISIBLE);
        btn_center.setText("关注");
        btn_right.setText("联系货主");

        findViewById(R.id.lay_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_tag)).setText("企业详情");
        // The button bar stays hidden until loadDetail receives a detail object, so the buttons
        // can't be used with empty state.
        lay_team_btns.setVisibility(View.GONE);
        if ("RecrTeam".equals(intentType)) {
            layCoopCount.setVisibility(View.GONE);
        }
        // This dialog is created with true and is reused by loadDetail; toggleAttention replaces
        // the field with one created with false.
        loadingDialog = DialogUtil.createLoadingDialog(activity, "获取企业详情", true);
        loadDetail();
    }

    private void loadDetail() {
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        params.put("vtId", corpId);
        loadingDialog.show();
        FinalHttp http = new FinalHttp();
        http.post(ApiUrls.getTeamDetailUrl, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtils.log(activity, "企业详情:" + t);
                DialogUtil.dismissDialog(loadingDialog);
                try {
                    TeamDetailBean bean = JsonUtils.fromJson(t, TeamDetailBean.class);
                    // Status 1 is success, 2 opens the account/session dialog with the response's
                    // auth value, and any other status shows the server message as a toast.
                    if (1 == bean.getS()) {
                        if (bean.getDa() != null) {
                            score = bean.getDa().getCpASc() + "";
                            phone = bean.getDa().getPh();
                            cityName = bean.getDa().getCtNa();

                            lay_team_btns.setVisibility(View.VISIBLE);
                            // A status of 1 marks the company as followed; the call button is
                            // enabled only in that state, so contacting the shipper requires
                            // following first.
                            if (1 == bean.getDa().getSta()) {//已关注
                                attentionState = "3";
                                btn_center.setText("取消关注");
                                btn_right.setEnabled(true);
                            } else if (0 == bean.getDa().getSta()) {//未关注
                                attentionState = "1";
                                btn_center.setText("关注");
                                btn_right.setEnabled(false);
                            }

                            tvCoopCount.setText(bean.getDa().getCpCt() + "次");
                            tvCount.setText(bean.getDa().getFCt() + "次");
                            tvTeamSize.setText(bean.getDa().getVtC() + "");

                            // Strips only a trailing ".0" before appending the unit: 4.0 becomes
                            // "4分", while 4.5 stays "4.5分".
                            tvScore.setText(score.replaceAll("\\.0$", "") + "分");
                            tvCompany.setText(bean.getDa().getCpy());
                            tvCompanyCity.setText(bean.getDa().getCCty());
                            tvTeamDesc.setText(bean.getDa().getTIntr());
                            // If the score text isn't a valid float, the rating bar falls back to
                            // zero instead of failing the whole update.
                            try {
                                ratingBar.setRating(Float.parseFloat(score));
                            } catch (Exception e) {
                                ratingBar.setRating(0);
                            }
                            // Clears old tags first so a repeated load does not duplicate them;
                            // the tag string is split on ";", so "a;b" adds two tags.
                            tagLayout.removeAll();
                            if (!StringUtil.isNullOrEmpty(bean.getDa().getCPath())) {
                                String[] labels = bean.getDa().getCPath().split(";");
                                for (String item : labels) {
                                    tagLayout
                                            .addTag(item, getResources().getColor(R.color.black_text),
                                                    getResources().getDrawable(R.drawable.shape_lable_item_bg),
                                                    AppUtils.dipToPx(activity, 12), AppUtils.dipToPx(activity, 6));
                                }
                            }
                        }
                    } else if (2 == bean.getS()) {
                        SessionDialogManager.getInstance().showAccountDialog(activity, bean.getAuth());
                    } else {
                        ToastUtil.showText(bean.getM());
                    }
                } catch (Exception e) {
                    ToastUtil.showResId(R.string.opt_failed);
                } finally {
                    DialogUtil.dismissDialog(loadingDialog);
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                ToastUtil.showResId(R.string.server_error);
                DialogUtil.dismissDialog(loadingDialog);
            }
        });
    }

    /**
     * Sends the current attentionState as "tp" and flips it only after the server confirms, so the
     * local state always matches the last successful reply. The follow button is made unclickable
     * while the request is in flight.
     */
    private void toggleAttention() {
        btn_center.setClickable(false);
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        params.put("vtId", corpId);
        // Both "rdid" and "tmId" are sent as "0" for this company-level follow.
        params.put("rdid", "0");
        params.put("tmId", "0");
        params.put("tp", attentionState);

        // The dialog text is "关注中" when following and "取消关注" when unfollowing; it is created with
        // false, unlike the dialog used when loading.
        String msg = "1".equals(attentionState) ? "关注中" : "取消关注";
        loadingDialog = DialogUtil.createLoadingDialog(activity, msg, false);
        loadingDialog.show();
        FinalHttp http = new FinalHttp();
        http.post(ApiUrls.operateTeamInviteUrl, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                DialogUtil.dismissDialog(loadingDialog);
                try {
                    // Clickability is restored first inside the try, so a later parse error can't
                    // leave the button stuck.
                    btn_center.setClickable(true);
                    JsonObject jsonObject = JsonUtils.fromJson(t, JsonObject.class);
                    if ("1".equals(jsonObject.get("s").getAsString())) {
                        // On success "1" becomes "3": the label changes to unfollow, calling is
                        // enabled, and ATENT_CORP is broadcast. The reverse path sets "1",
                        // disables calling and broadcasts UNATENT_CORP.
                        if ("1".equals(attentionState)) {//切换关注
                            attentionState = "3";
                            btn_center.setText("取消关注");
                            btn_right.setEnabled(true);
                            sendBroadcast(new Intent("com.beldalin.gps.ATENT_CORP"));
                        } else {//切换取消关注
                            attentionState = "1";
                            btn_center.setText("关注");
                            btn_right.setEnabled(false);
                            sendBroadcast(new Intent("com.beldalin.gps.UNATENT_CORP"));
                        }
                    } else if ("2".equals(jsonObject.get("s").getAsString())) {
                        SessionDialogManager.getInstance()
                                .showAccountDialog(activity, jsonObject.get("auth").getAsString());
                    } else {
                        ToastUtil.showText(jsonObject.get("m").getAsString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    DialogUtil.dismissDialog(loadingDialog);
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                // The button is also re-enabled on network failure, so the user can retry.
                btn_center.setClickable(true);
                ToastUtil.showResId(R.string.server_error);
                DialogUtil.dismissDialog(loadingDialog);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings, then has AppManager finish this activity, which onCreate
        // added to it.
        if (unbinder != null) {
            unbinder.unbind();
        }
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, then the key is still passed on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @OnClick({R.id.btn_center, R.id.btn_right, R.id.lay_team_detail_coop_count, R.id.lay_activity_team_detail_score})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_center://关注/取消关注
                // An empty attentionState means the detail hasn't loaded or the follow status was
                // unrecognised, so nothing is sent. Otherwise the request runs only when
                // AppUtils.checkAuditPassed returns true.
                if (!StringUtil.isNullOrEmpty(attentionState)) {
                    if (AppUtils.checkAuditPassed(this, 0)) {
                        toggleAttention();
                    }
                }
                break;
            case R.id.btn_right:
                // The call dialog opens only when the detail response supplied a phone number and
                // the audit check passes.
                if (!StringUtil.isNullOrEmpty(phone)) {
                    if (AppUtils.checkAuditPassed(this, 0)) {
                        CallPhoneUtil.showCallDialog(activity, "拨打电话", getResources().getString(R.string.lxkfjjwt), phone);
                    }
                }

                break;
            case R.id.lay_team_detail_coop_count://查看合作历史记录
                // Opens MyBillListActivity filtered to this company by passing corpId as "teamId".
                Intent intent1 = new Intent();
                intent1.setClass(this, MyBillListActivity.class);
                intent1.putExtra("filterByTeam", true);
                intent1.putExtra("teamId", corpId);
                startActivity(intent1);
                break;
            case R.id.lay_activity_team_detail_score:
                // score is empty until a successful load, so the evaluation screen opens only
                // after the detail has been shown, and it receives the raw score string.
                if (!"".equals(score) && !"".equals(corpId)) {
                    Intent intent = new Intent(this, TeamEvaluateActivity.class);
                    intent.putExtra("teamId", corpId);
                    intent.putExtra("avgScore", score);
                    startActivity(intent);
                }
                break;
        }
    }
}
