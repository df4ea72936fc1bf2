/*
 * Shows the recharge options passed in through the "beanList" extra in a three-column grid, lets
 * the user pick one and tick the agreement, then starts NewChongzhiActivity with the picked
 * amounts. Selecting an item copies its punprc and giveprc into money and sendMoney and marks its
 * id as selected in the adapter. chongzhi checks those fields and the agreement flag before it
 * launches. The header's second action opens RedEvnActivity, and the back area finishes the
 * screen.
 */
package com.beldalin.gps.mainnew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldalin.gps.R;
import com.beldalin.gps.adapter.ChongZhiAdapter;
import com.beldalin.gps.bean.WalletBean;
import com.beldalin.gps.person.wallet.RedEvnActivity;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.util.WebLauncher;

import java.util.List;

public class ChongZhiAcitivity extends AppCompatActivity {
    @BindView(R.id.lay_back)
    LinearLayout lay_back;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.tv_operate_2)
    TextView tv_operate_2;
    @BindView(R.id.rb_check)
    ImageView rb_check;
    @BindView(R.id.tv_xieyi)
    TextView tv_xieyi;
    @BindView(R.id.btn_chongzhi)
    Button btn_chongzhi;
    @BindView(R.id.rv_items)
    RecyclerView rv_items;
    private ChongZhiAdapter adapter;
    private List<WalletBean.DaBean.TparrBean> beanList;
    /**
     * "0" means no amount chosen; chongzhi refuses both an empty value and "0", so an item has to
     * be tapped before recharging.
     */
    private String money = "0";
    private String sendMoney = "0";
    private String tpid = "";

    private Unbinder unbinder;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Starts ticked; each tap on rb_check flips it and swaps the image to match.
     */
    boolean agreementChecked = true;//协议是否勾选

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = LayoutInflater.from(this).inflate(R.layout.activity_chong_zhi, null);
        setContentView(v);
        StatusBarUtil.instance.setTranslucentStatus(
                this,
                findViewById(R.id.ly_tittle),
                true,
                getSupportActionBar()
        );
        unbinder = ButterKnife.bind(this);

        // The list is cast unchecked from a Serializable extra; when the extra is absent, beanList
        // stays null.
        if (getIntent() != null) {
            beanList = (List<WalletBean.DaBean.TparrBean>) getIntent().getSerializableExtra("beanList");
        }


        tv_tag.setText(getResources().getString(R.string.chong_zhi));
        tv_operate_2.setText(getResources().getString(R.string.xfmx));
        tv_operate_2.setVisibility(View.VISIBLE);

        adapter = new ChongZhiAdapter(R.layout.activity_newwallet_item, beanList, this);
        rv_items.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's adapter parameter shadows the field, so the field is reached
                // through the outer instance to call setSelectedId.
                ChongZhiAcitivity.this.adapter.setSelectedId(beanList.get(position).getId());
                money = beanList.get(position).getPunprc();
                sendMoney = beanList.get(position).getGiveprc();
                adapter.notifyDataSetChanged();
            }
        });
        rb_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (agreementChecked) {
                    agreementChecked = false;
                    rb_check.setBackgroundResource(R.mipmap.bg_xy_uncheck);
                } else {
                    agreementChecked = true;
                    rb_check.setBackgroundResource(R.mipmap.bg_xy_checked);
                }
            }
        });

        // Three columns with vertical scrolling; the layout manager is attached after the adapter.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(ChongZhiAcitivity.this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv_items.setLayoutManager(gridLayoutManager);
        // Method references send clicks on the back area to onback and clicks on the header action
        // to toMingxi.
        lay_back.setOnClickListener(this::onback);
        tv_operate_2.setOnClickListener(this::toMingxi);
    }

    public void chongzhi(View view) {
        Log.e("DEVTAG", "chongzhi");
        // TextUtils.isEmpty covers both null and "", so an item whose punprc is null is rejected
        // as well.
        if (TextUtils.isEmpty(money) || money.equals("0")) {
            ToastUtil.showTextWithDuration("请选择充值金额！", Toast.LENGTH_LONG);
            return;
        }


        if (!agreementChecked) {
            ToastUtil.showTextWithDuration("请同意充值协议！", Toast.LENGTH_LONG);
            return;
        }


        // The amounts travel as strings, exactly as they came from the selected item.
        Intent intent = new Intent(ChongZhiAcitivity.this, NewChongzhiActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("sendMoney", sendMoney);
        intent.putExtra("tpid", tpid);
        startActivity(intent);
    }

    /**
     * 消费明细
     */
    public void toMingxi(View view) {
        //我的红包
        Intent intent = new Intent(this, RedEvnActivity.class);
        startActivity(intent);
    }

    public void toxieyi(View view) {
        Log.e("DEVTAG", "toxieyi");
        WebLauncher.open(this, ApiUrls.appRechargeAgreementUrl, "充返活动协议");
    }

    public void onback(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ChongZhiAcitivity.this.finish();

    }

}
