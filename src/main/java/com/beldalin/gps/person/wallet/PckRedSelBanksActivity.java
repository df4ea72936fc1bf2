/*
 * Lets the user pick one saved bank card as the withdrawal destination, then forwards to either
 * the password check screen or the password setup screen. onCreate reads the card list JSON from
 * the per-phone preferences and the type and amount extras, shows type and amount, and calls
 * initBanksData, which inflates one row per card into hasBksLay with the first row preselected.
 * Selection state lives only in each row's img_isSelBks tag ("1" or "0"), and each row's own tag
 * holds its index into bksLst, so rows and list stay in step. doNextOrSmt scans those tags for the
 * first "1", serializes the matching bean and forwards it with the displayed type and amount.
 */
package com.beldalin.gps.person.wallet;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * 选择提现至银行卡
 */
public class PckRedSelBanksActivity extends AppCompatActivity {

    @BindView(R.id.btn_next_submit)
    Button nextOrSmtBtn;
    @BindView(R.id.tv_type)
    TextView typeTv;
    @BindView(R.id.tv_pckAmt)
    TextView pckAmtTv;//转出金额
    @BindView(R.id.lay_hasBks)
    LinearLayout hasBksLay;

    @BindView(R.id.tv_tishi)
    TextView tv_tishi;

    private String type;
    /**
     * Raw JSON of the saved cards, read from the preferences keyed by the current phone number and
     * parsed in initBanksData.
     */
    private String hasBks;
    private String pckAmt;
    private UserSharedPreferences uspf;
    /**
     * Preferences scoped to the logged-in phone number; they hold the card list and the flag for
     * whether the withdrawal password is set.
     */
    private UserSharedPreferences uspf_telphone;

    private Unbinder unbinder;
    /**
     * Parsed cards in the same order as the rows in hasBksLay, so a row index is a valid index
     * here; stays null if parsing yields nothing.
     */
    private List<BsBanksBean> bksLst = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_banks);
        StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(this.getWindow(), true);
        // Binding must come before typeTv and pckAmtTv are used below, otherwise those fields are
        // still null.
        unbinder = ButterKnife.bind(this);
        AppManager.getInstance().addActivity(this);

        uspf = new UserSharedPreferences(this);
        // Needs uspf first, because the stored phone number chooses which preference store is
        // opened.
        uspf_telphone = new UserSharedPreferences(this, uspf.getPhoneNum());
        hasBks = uspf_telphone.getBsBanks();

        type = getIntent().getStringExtra("type");
        pckAmt = getIntent().getStringExtra("pckAmt");

        findViewById(R.id.lay_back).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.tv_tag)).setText("余额提现");

        typeTv.setText(type);
        pckAmtTv.setText(pckAmt);

        initBanksData();
    }

    /**
     * 初始化银行卡信息
     */
    public void initBanksData(){

        // When the JSON yields no list, bksLst stays null and licCount falls to zero, so no rows
        // are added and the hint keeps its layout state.
        bksLst = JsonUtils.parseList(hasBks, BsBanksBean.class);

        int licCount = bksLst!=null?bksLst.size():0;
        for(int i=0;i<licCount;i++){
            View view = getLayoutInflater().inflate(R.layout.select_banks_item, null);

            TextView banksName= (TextView) view.findViewById(R.id.tv_banksName);//银行名称

            banksName.setText(bksLst.get(i).getBankName());

            TextView bank_inf= (TextView) view.findViewById(R.id.tv_banks_inf);//所有信息
            // The row's info text holds the whole bean as JSON.
            bank_inf.setText(JsonUtils.toJson(bksLst.get(i)).toString());

            TextView bank_no=(TextView) view.findViewById(R.id.tv_subsBksNo);//尾号
            String Acctid= bksLst.get(i).getBankAcctId();

            // Only the last four characters are shown: an id of 6222021234 becomes 1234. Ids of
            // four or fewer characters are shown whole, and blank ids leave the text as laid out.
            if(!StringUtil.isBlank(Acctid)){
                if(Acctid.length()>4){
                    Acctid=Acctid.substring(Acctid.length()-4);
                }
                bank_no.setText(Acctid);
            }

            ImageView isSel = (ImageView) view.findViewById(R.id.img_isSelBks);

            TextView left=(TextView) view.findViewById(R.id.tv_subBksLeft);
            TextView right=(TextView) view.findViewById(R.id.tv_subBksRight);

            banksName.setTextColor(getResources().getColor(R.color.black_text));
            left.setTextColor(getResources().getColor(R.color.black_text));
            bank_no.setTextColor(getResources().getColor(R.color.black_text));
            right.setTextColor(getResources().getColor(R.color.black_text));

            // Row 0 starts selected, so pressing next without touching the list submits the first
            // card.
            if(i==0){
                isSel.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_sus));
                isSel.setTag("1");
            }else{
                isSel.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_susun));
                isSel.setTag("0");
            }

            // This index tag is what the click handler compares against child positions.
            view.setTag(i);

            // A click toggles the clicked row and clears every other row, so at most one stays
            // selected. Tapping the selected row again leaves none selected, and doNextOrSmt then
            // shows the choose-card toast.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    int chdCount = hasBksLay.getChildCount();
                    for(int i=0;i<chdCount;i++){

                        ImageView isSel= (ImageView) hasBksLay.getChildAt(i).findViewById(R.id.img_isSelBks);
                        TextView banksName= (TextView) hasBksLay.getChildAt(i).findViewById(R.id.tv_banksName);//银行名称
                        TextView bank_no=(TextView) hasBksLay.getChildAt(i).findViewById(R.id.tv_subsBksNo);//尾号
                        TextView left = (TextView) hasBksLay.getChildAt(i).findViewById(R.id.tv_subBksLeft);
                        TextView right = (TextView) hasBksLay.getChildAt(i).findViewById(R.id.tv_subBksRight);

                        // The inner i shadows the outer loop variable; view here is the clicked
                        // row, so its index tag is compared with each child position.
                        if((int)view.getTag()==i) {

                            if("1".equals(isSel.getTag().toString())){
                                isSel.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_susun));
                                isSel.setTag("0");
                            }else{
                                isSel.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_sus));
                                isSel.setTag("1");
                            }

                        }else{
                            isSel.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_susun));
                            isSel.setTag("0");
                        }
                    }
                }
            });
            hasBksLay.addView(view);

            // Colours characters 6 up to 11 (end exclusive) of the hint in money red. Because this
            // runs inside the loop, the hint only becomes visible when at least one card exists.
            String str = this.getString(R.string.tixian_tishi);
            SpannableStringBuilder style=new SpannableStringBuilder(str);
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.money_red)),6,11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_tishi.setText(style);
            tv_tishi.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_next_submit)
    public void onClick() {
       doNextOrSmt();
    }

    /**
     * 下一步和提交
     */
    private void doNextOrSmt(){

        // With no rows, or no row tagged "1", the same toast is shown and nothing is started.
        int chdCount = hasBksLay.getChildCount();
        if(chdCount!=0){
            int pos=-1;
            for(int i=0;i<chdCount;i++){

                ImageView isSel= (ImageView) hasBksLay.getChildAt(i).findViewById(R.id.img_isSelBks);

                // Takes the first selected row; the click handler keeps at most one selected.
                if("1".equals(isSel.getTag().toString())){
                    pos=i;
                    break;
                }
            }

            if(pos!=-1&&bksLst!=null){
                String extraJson = JsonUtils.toJson(bksLst.get(pos));

                // Users who have already set the withdrawal password go to its check screen, and
                // others go to the setup screen. Both receive the chosen card JSON plus the type
                // and amount as displayed, and this screen finishes, so back does not return here.
                if(uspf_telphone.isHdbPwdSet()){
                    Intent intent = new Intent();
                    intent.putExtra("selBank",extraJson);
                    intent.putExtra("type", typeTv.getText().toString());
                    intent.putExtra("pckAmt", pckAmtTv.getText().toString());
                    intent.setClass(this, CheckHdbPwdActivity.class);

                    startActivity(intent);
                    finish();
                }else{

                    Intent intent = new Intent();
                    intent.putExtra("selBank",extraJson);
                    intent.putExtra("type", typeTv.getText().toString());
                    intent.putExtra("pckAmt", pckAmtTv.getText().toString());
                    intent.setClass(this, HdbPwdSetActivity.class);

                    startActivity(intent);
                    finish();
                }

                return;
            }else{

                ToastUtil.showText("请选择要提现到的银行卡");
                return;
            }
        }else{
            ToastUtil.showText("请选择要提现到的银行卡");
            return;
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
        // Pairs with the addActivity call in onCreate.
        AppManager.getInstance().finishActivity(this);
    }
}
