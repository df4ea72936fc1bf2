package com.beldalin.gps.person.wallet;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.ToastUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;


/**
 * 我的红包：红包收支明细，分页加载（每页 PAGE_SIZE 条，滑到底部取下一页）。
 * 静态字段记录最近一次红包提现的金额、银行和卡号以及分享文字，提现成功提示里使用。
 */
public class RedEvnActivity extends AppCompatActivity {

    public static String money = "";
    public static String bkName = "";
    public static String cardId = "";
    public static String shareMsg = "";

    private static final int PAGE_SIZE = 20;

    private AccountFlowAdapter adapter;
    private TextView emptyText;
    private int pageNo = 1;
    private boolean hasMore = true;
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_evn);
        AppManager.getInstance().addActivity(this);
        ((TextView) findViewById(R.id.tv_tag)).setText("我的红包");
        findViewById(R.id.lay_back).setOnClickListener(v -> finish());
        emptyText = (TextView) findViewById(R.id.tv_red_empty);
        ListView listView = (ListView) findViewById(R.id.lv_red_trade);
        adapter = new AccountFlowAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && hasMore && !loading) {
                    loadTrades(pageNo + 1);
                }
            }
        });
        loadTrades(1);
    }

    private void loadTrades(final int page) {
        loading = true;
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        params.put("ps", PAGE_SIZE + "");
        params.put("pg", page + "");
        new FinalHttp().post(ApiUrls.getRedpacketTradeListByUserUrl, params, new AjaxCallBack() {
            @Override
            public void onSuccess(Object o) {
                loading = false;
                try {
                    JSONObject json = new JSONObject((String) o);
                    String s = json.optString("s");
                    if ("1".equals(s)) {
                        JSONArray da = json.optJSONArray("da");
                        if (page == 1) {
                            adapter.flows.clear();
                        }
                        int count = da == null ? 0 : da.length();
                        for (int i = 0; i < count; i++) {
                            adapter.flows.add(da.getJSONObject(i));
                        }
                        pageNo = page;
                        hasMore = count >= PAGE_SIZE;
                        adapter.notifyDataSetChanged();
                    } else if ("2".equals(s)) {
                        hasMore = false;
                        SessionDialogManager.getInstance().showAccountDialog(RedEvnActivity.this, json.optString("auth"));
                    } else {
                        hasMore = false;
                        ToastUtil.showText(json.optString("m"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hasMore = false;
                    ToastUtil.showResId(R.string.data_error);
                }
                emptyText.setVisibility(adapter.flows.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                loading = false;
                hasMore = false;
                ToastUtil.showResId(R.string.server_error);
                emptyText.setVisibility(adapter.flows.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
