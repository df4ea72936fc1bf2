package com.beldalin.gps.grad;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.dialog.InvaliDailog;
import com.beldalin.gps.supplyhall.GoodSEvaluation;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.ToastUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * 完成运单：在途（状态 2）的运单申请完成（状态 7）；已完成（状态 3）的运单评价货主
 */
public class CompleteBillActivity extends Activity {

    private final String urlUpOS = UrlBean.getUrlPrex() + "/UpdateOrderStatus";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_bill);
        final String billNo = getIntent().getStringExtra("billNo");
        ((TextView) findViewById(R.id.tv_billno)).setText(getString(R.string.complete_bill_no, billNo));
        ((TextView) findViewById(R.id.tv_corpname)).setText(getIntent().getStringExtra("corpName"));
        findViewById(R.id.lay_back).setOnClickListener(v -> finish());
        View submit = findViewById(R.id.btn_submit);
        if ("2".equals(getIntent().getStringExtra("billStatus"))) {
            submit.setOnClickListener(v -> applyFinish(billNo));
        } else {
            submit.setVisibility(View.GONE);
            ((FrameLayout) findViewById(R.id.fl_evaluation)).addView(new GoodSEvaluation("3", billNo, this).getView());
        }
    }

    private void applyFinish(String billNo) {
        AjaxParams params = ReqParams.getParams(this);
        params.put("oId", billNo);
        params.put("st", "7");
        new FinalHttp().post(urlUpOS, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                try {
                    JSONObject obj = new JSONObject(t);
                    if ("2".equals(obj.getString("s"))) {
                        InvaliDailog.show(CompleteBillActivity.this);
                        return;
                    }
                    ToastUtils.show(CompleteBillActivity.this, obj.getString("m"));
                    if ("1".equals(obj.getString("s"))) {
                        finish();
                    }
                } catch (Exception e) {
                    ToastUtils.show(CompleteBillActivity.this, R.string.data_error);
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                ToastUtils.show(CompleteBillActivity.this, R.string.server_error);
            }
        });
    }
}
