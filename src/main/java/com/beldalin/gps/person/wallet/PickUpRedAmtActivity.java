/*
 * Collects the withdrawal amount, checks it against the minimum limit and the balance, then routes
 * to card binding or card selection depending on whether any cards are saved. The balance arrives
 * as the amt extra and is shown with a ￥ prefix; pickAmtNext strips that prefix to read it back. A
 * text watcher enables the next button only while the input is at least the stored minimum. The
 * button handler repeats the range checks before forwarding the type and amount.
 */
package com.beldalin.gps.person.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.BsBanksBean;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;

import java.util.List;

public class PickUpRedAmtActivity extends AppCompatActivity {

    @BindView(R.id.btn_next)
    Button nextBtn;

    @BindView(R.id.tv_red_balance)
    TextView redBanlanceTv;//余额
    @BindView(R.id.et_pick_amt)
    EditText pickAmtEt;//转出金额
    @BindView(R.id.tv_minLimitAmt)
    TextView minLimitAmtTv;//最小限额


    private String type;
    private Unbinder unbinder;
    private UserSharedPreferences uspf;
    private UserSharedPreferences uspf_telphone;
    /**
     * Read from the shared preferences in onCreate; it is 0 until then.
     */
    private float minLimitAmt = 0.00f; //最低限额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_red_amt);
        StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(this.getWindow(), true);
        unbinder = ButterKnife.bind(this);
        AppManager.getInstance().addActivity(this);

        type = getIntent().getStringExtra("type");

        findViewById(R.id.lay_back).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.tv_tag)).setText("余额提现");

        uspf = new UserSharedPreferences(this);
        // Per-phone preferences, used later only to read the saved card list.
        uspf_telphone = new UserSharedPreferences(this, uspf.getPhoneNum());
        minLimitAmt = uspf.getLimitMinAmt();

        initData();
    }

    public void initData(){
        String amt = getIntent().getStringExtra("amt");
        // pickAmtNext removes the ￥ prefix again, so this display text doubles as the balance
        // source there.
        redBanlanceTv.setText("￥"+amt);


        pickAmtEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String pickAmtStr = pickAmtEt.getText().toString();
                // The blank and lone-dot checks come before Double.valueOf, which would throw on
                // those inputs. With a minimum of 100, typing 50 disables the button and 100
                // enables it.
                if(StringUtil.isBlank(pickAmtStr)||pickAmtStr.length()<0||".".equals(pickAmtStr.trim())||Double.valueOf(pickAmtStr)<minLimitAmt) {
                    nextBtn.setEnabled(false);
                } else {
                    nextBtn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The minimum is cast to int for display, so 9.5 shows as 9.
        minLimitAmtTv.setText("少于"+(int)minLimitAmt+"元");
    }

    @OnClick(R.id.btn_next)
    public void onClick() {
       pickAmtNext();
    }


    /**
     * 提现金额下一步
     */
    private void pickAmtNext(){

        // Reads the balance back from the display text, which must stay in the form ￥ followed by
        // a number for the parse below.
        String banlanceStr = redBanlanceTv.getText().toString().replace("￥","");//余额
        String pckAmtStr = pickAmtEt.getText().toString();

        // Values below 0.01 are rejected, so 0 or 0.001 gets the amount toast.
        if("".equals(pckAmtStr)||Double.valueOf(pckAmtStr)<0.01){
            ToastUtil.showText("请输入合理的金额");
            return;
        }

        // An amount equal to the balance passes; only larger amounts are refused.
        if(Double.valueOf(pckAmtStr)>Double.valueOf(banlanceStr)){
            ToastUtil.showText("您输入的金额不能大于红包余额");
            return;
        }

        try {
            List<BsBanksBean> bksLst = JsonUtils.parseList(uspf_telphone.getBsBanks(), BsBanksBean.class);

            // No saved cards, or JSON that parses to null, sends the user to bind a card;
            // otherwise the user chooses a card. Both paths carry type and the amount as typed,
            // and this screen finishes.
            if((bksLst!=null?bksLst.size():0)==0){

                Intent intent = new Intent();
                intent.putExtra("type", type);
                intent.putExtra("pckAmt", pckAmtStr);
                intent.setClass(this, BindsBanksActivity.class);

                startActivity(intent);
                finish();
            }else{

                Intent intent = new Intent();
                intent.putExtra("type", type);
                intent.putExtra("pckAmt", pckAmtStr);
                intent.setClass(this, PckRedSelBanksActivity.class);

                startActivity(intent);
                finish();
            }
        } catch (Exception e) {
            // Failures while parsing or starting the next screen are only logged, which leaves
            // this screen open.
            e.printStackTrace();
        }

    }

    @Override
    public void onPause(){
        super.onPause();
    }
    @Override
    protected void onResume(){
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        AppManager.getInstance().finishActivity(this);
    }
}
