/*
 * Shows either a grade explanation page or the user's own grade, chosen by the int extra tp. With
 * tp 2, or with no extra, the personal section is hidden. Any other value shows the personal
 * section, filled first from the cached logon data and then refreshed from the server. Both paths
 * map the numeric grade id to an image through getGrade. Ids 0 to 9 show progress details, and id
 * 10 shows the top-grade text instead. A progress dialog is shown while the request runs.
 */
package com.beldalin.gps.person;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.LogonBean;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.google.gson.JsonObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class GradeActivity extends AppCompatActivity {

    private Unbinder unbinder;
    @BindView(R.id.lay_back)
    RelativeLayout lay_back;
    @BindView(R.id.tv_current_value)
    TextView tv_current_value;
    @BindView(R.id.tv_next_grade)
    TextView tv_next_grade;
    @BindView(R.id.tv_upgrade_value)
    TextView tv_upgrade_value;
    @BindView(R.id.linear_grade_info)
    LinearLayout linear_grade_info;
    @BindView(R.id.tv_great_grade)
    TextView tv_great_grade;
    @BindView(R.id.img_grade)
    ImageView img_grade;
    @BindView(R.id.linear_my_grade)
    LinearLayout linear_my_grade;
    @BindView(R.id.tv_tag)
    TextView tv_title;
    private Activity mActivity;
    /**
     * uspf_telphone is built with the phone number read from uspf. It supplies the logon bean and
     * the audit status used below.
     */
    private UserSharedPreferences uspf, uspf_telphone;
    private Dialog dialog;

    /**
     * Any type other than 2 opens the personal grade view.
     */
    public static void start(Context context,int type){
        Intent intent = new Intent(context, GradeActivity.class);
        intent.putExtra("tp", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_my_grade, null);
        setContentView(view);
        StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(this.getWindow(), true);
        unbinder = ButterKnife.bind(this);
        mActivity = this;
        AppManager.getInstance().addActivity(this);
        uspf = new UserSharedPreferences(mActivity);
        // This must follow the uspf line, because it needs the phone number that uspf returns.
        uspf_telphone = new UserSharedPreferences(mActivity, uspf.getPhoneNum());
        dialog = DialogUtil.createDialog(mActivity, "请稍后...", false);
        // Defaults to 2, so starting the activity without the extra shows the explanation page.
        int type = getIntent().getIntExtra("tp",2);
        if(type== 2){
            linear_my_grade.setVisibility(View.GONE);
            tv_title.setText("等级说明");
        }else{
            linear_my_grade.setVisibility(View.VISIBLE);
            tv_title.setText("我的等级");
            LogonBean logonBean = uspf_telphone.getLogonBean();
            // The cached grade id fills the screen right away, before the server replies. For
            // example, gid "3" sets its image and fills the three progress fields from the bean.
            if (!StringUtil.isNullOrEmpty(logonBean.getGid())) {
                int grdId = Integer.parseInt(logonBean.getGid());
                int resId = getGrade(grdId);
                img_grade.setImageResource(resId);
                // An id above 10 or below 0 gets only the no_grade image. The visibility of both
                // blocks is then left as the layout set it.
                if(grdId>=0&&grdId<10){
                    linear_grade_info.setVisibility(View.VISIBLE);
                    tv_great_grade.setVisibility(View.GONE);
                    tv_current_value.setText(logonBean.getGradeValue());
                    tv_next_grade.setText(logonBean.getNextGrade());
                    tv_upgrade_value.setText(logonBean.getUpgradeValue());
                }else if(grdId==10){
                    linear_grade_info.setVisibility(View.GONE);
                    tv_great_grade.setVisibility(View.VISIBLE);
                }
            }
            // The request runs only in the personal branch and may overwrite the cached values
            // shown above.
            getPersonData();
        }
        lay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The activity leaves AppManager before super.onDestroy, and the views are unbound after
        // it.
        AppManager.getInstance().finishActivity(this);
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Posts the shared xUtils params to the personal data URL and applies the reply in the
     * callback.
     */
    private void getPersonData() {
        // show is skipped while the dialog is already visible.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        RequestParams params = RequestParamsFactory.getXutilsParams(mActivity);
        new HttpUtils().send(HttpMethod.POST, ApiUrls.getPersonaldataUrl,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DialogUtil.dismissDialog(dialog);
                        try {
                            JsonObject jsonObject = JsonUtils.fromJson(responseInfo.result, JsonObject.class);
                            // An s of 1 carries data under da. An s of 2 opens the account dialog
                            // with the cached audit status. Any other value shows the m text.
                            if ("1".equals(jsonObject.get("s").getAsString())) {
                                JsonObject jb_data = jsonObject.getAsJsonObject("da");
                                // grdid arrives as a string. If it is empty, the screen keeps what
                                // the cached bean set.
                                if (!StringUtil.isNullOrEmpty(jb_data.get("grdid").getAsString())) {
                                    int grdId = Integer.parseInt(jb_data.get("grdid").getAsString());
                                    int resId = getGrade(grdId);
                                    img_grade.setImageResource(resId);
                                    if(grdId>=0&&grdId<10){
                                        linear_grade_info.setVisibility(View.VISIBLE);
                                        tv_great_grade.setVisibility(View.GONE);
                                        // totexpce, nggrdna and ngexpce fill the same three fields
                                        // that the cached bean filled in onCreate.
                                        tv_current_value.setText(jb_data.get("totexpce").getAsString());
                                        tv_next_grade.setText(jb_data.get("nggrdna").getAsString());
                                        tv_upgrade_value.setText(jb_data.get("ngexpce").getAsString());
                                    }else if(grdId==10){
                                        linear_grade_info.setVisibility(View.GONE);
                                        tv_great_grade.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else if ("2".equals(jsonObject.get("s").getAsString())) {
                                SessionDialogManager.getInstance().showAccountDialog(
                                        mActivity, uspf_telphone.getLogonBean().getAuditStatus());
                            } else {
                                ToastUtil.showText(jsonObject.get("m").getAsString());
                            }
                        } catch (Exception e) {
                        } finally {
                            DialogUtil.dismissDialog(dialog);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A transport failure shows the server_error toast and closes the dialog.
                        ToastUtil.showResId(R.string.server_error);
                        DialogUtil.dismissDialog(dialog);
                    }
                });
    }

    /**
     * Ids 1 to 10 each map to their own image, and every other id gets no_grade. So id 0 passes
     * the callers' 0 to 9 check for progress details but still shows no_grade.
     */
    private int getGrade(int grdId){
        int resId;
        switch (grdId){
            case 1:
                resId = R.mipmap.grade_soldier;
                break;
            case 2:
                resId = R.mipmap.grade_banzhang;
                break;
            case 3:
                resId = R.mipmap.grade_lianzhang;
                break;
            case 4:
                resId = R.mipmap.grade_yinzhang;
                break;
            case 5:
                resId = R.mipmap.grade_tuanzhang;
                break;
            case 6:
                resId = R.mipmap.grade_lvzhang;
                break;
            case 7:
                resId = R.mipmap.grade_shizhang;
                break;
            case 8:
                resId = R.mipmap.grade_junzhang;
                break;
            case 9:
                resId = R.mipmap.grade_siling;
                break;
            case 10:
                resId = R.mipmap.grade_tongshuai;
                break;
            default:
                resId = R.mipmap.no_grade;
                break;
        }
        return resId;
    }

}
