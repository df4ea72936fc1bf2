/*
 * Screen where the user types feedback text and sends it to the server. onCreate binds the views,
 * hooks up the text watcher, and starts with the commit button disabled and the counter at 0/80.
 * The watcher updates the counter on each edit and enables the button only while the trimmed text
 * is not empty. Tapping the button posts the text under key rmk with the shared request params. A
 * reply whose s is 1 shows a toast and closes the screen; any other reply shows its m message or a
 * default text.
 */
package com.beldalin.gps.person;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.ToastUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends AppCompatActivity {

    @BindView(R.id.tv_tag)
    TextView tv_center;
    @BindView(R.id.et_activity_feedback)
    EditText etFeedback;
    @BindView(R.id.tv_activity_feedback_chat_num_indicator)
    TextView tvIndicator;
    @BindView(R.id.btn_comfirm)
    Button btnCommit;
    @BindView(R.id.lay_back)
    LinearLayout linear_back;
    private Unbinder unbinder;
    /**
     * Used only as the counter's denominator. For example, 12 typed characters show "12/80".
     */
    private final int MAX_CHAT_COUNT = 80;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_feedback, null);
        setContentView(view);
        StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);

        // Binding must come after setContentView so the views exist. The setup lines below all use
        // these fields.
        unbinder = ButterKnife.bind(this);

        tv_center.setText(R.string.str_person_suggest);
        etFeedback.addTextChangedListener(mTextWatcher);
        tvIndicator.setText("0/" + MAX_CHAT_COUNT);

        btnCommit.setText(getResources().getString(R.string.commit));
        // The button starts disabled because the field starts empty; the watcher changes its state
        // from then on.
        btnCommit.setEnabled(false);
        // The activity is added to AppManager here and removed again in onDestroy.
        AppManager.getInstance().addActivity(this);
    }

    private void commitFeedback() {
        // The text is sent as typed, without trimming.
        String feedBackMessage = etFeedback.getText().toString();

        FinalHttp finalHttp = new FinalHttp();
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        params.put("rmk", feedBackMessage);
        finalHttp.post(ApiUrls.saveFeedBackUrl, params, new AjaxCallBack<String>() {
            @Override
            public void onFailure(final Throwable t, final String strMsg) {
                super.onFailure(t, strMsg);
                ToastUtil.showResId(R.string.server_error);
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    JSONObject obj = new JSONObject(s);
                    // optInt returns 0 when s is missing, so such a reply takes the failure
                    // branch.
                    int state = obj.optInt("s");
                    if (state == 1) {
                        // 提交成功
                        ToastUtil.showResId(R.string.commit_finish);
                        finish();
                    } else {
                        // Shows the server's m text, or the opt_failed string when the reply has
                        // no m.
                        ToastUtil.showText(obj.optString("m", getString(R.string.opt_failed)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showResId(R.string.opt_failed);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is null only if onCreate stopped before the bind call.
        if (unbinder != null) {
            unbinder.unbind();
        }
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.lay_back, R.id.btn_comfirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comfirm:
                commitFeedback();
                break;
            case R.id.lay_back:
                finish();
                break;
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The text is trimmed so that input of only spaces keeps the button disabled.
            String string = etFeedback.getText().toString().trim();
            if ("".equals(string)) {
                //输入为空
                btnCommit.setEnabled(false);
            } else {
                btnCommit.setEnabled(true);
            }

            // The length is counted untrimmed, so spaces count. For example, "  ab" shows 4/80.
            int strLength = etFeedback.getText().toString().length();
            tvIndicator.setText(strLength + "/" + MAX_CHAT_COUNT);
            // The last setEnabled call sets the final state: a length of 0 disables the button,
            // and otherwise the trimmed check above decides.
            if(strLength<=0){
                //输入为空
                btnCommit.setEnabled(false);
            }else{
                btnCommit.setEnabled(!"".equals(string));
            }
        }
    };
}
