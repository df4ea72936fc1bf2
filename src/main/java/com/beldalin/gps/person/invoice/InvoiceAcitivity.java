package com.beldalin.gps.person.invoice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.ToastUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 开票运单列表。type "1"：可申请开票的运单，勾选后合计金额，下一步填写开票信息；
 * type "2"：某张发票（invid）包含的运单，只读。
 */
public class InvoiceAcitivity extends AppCompatActivity {

    public static void startMe(Context context, String type, String invid) {
        Intent intent = new Intent(context, InvoiceAcitivity.class);
        intent.putExtra("type", type);
        intent.putExtra("invid", invid);
        context.startActivity(intent);
    }

    private boolean selectable;
    private String invid;
    private final List<JSONObject> orders = new ArrayList<>();
    private final List<Boolean> checked = new ArrayList<>();
    private OrderAdapter adapter;
    private TextView totalText;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_orders);
        selectable = !"2".equals(getIntent().getStringExtra("type"));
        invid = getIntent().getStringExtra("invid");
        ((TextView) findViewById(R.id.tv_tag)).setText(selectable ? "申请开票" : "开票运单");
        findViewById(R.id.lay_back).setOnClickListener(v -> finish());
        totalText = (TextView) findViewById(R.id.tv_invoice_total);
        emptyText = (TextView) findViewById(R.id.tv_invoice_empty);
        findViewById(R.id.ll_invoice_bottom).setVisibility(selectable ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_invoice_next).setOnClickListener(v -> toApply());

        ListView listView = (ListView) findViewById(R.id.lv_invoice_orders);
        adapter = new OrderAdapter();
        listView.setAdapter(adapter);
        if (selectable) {
            listView.setOnItemClickListener((parent, view, position, id) -> {
                checked.set(position, !checked.get(position));
                adapter.notifyDataSetChanged();
                updateTotal();
            });
        }
        loadOrders();
    }

    private void loadOrders() {
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        if (!selectable) {
            params.put("invid", invid);
        }
        new FinalHttp().post(ApiUrls.getInvoicReletedOrdersUrl, params, new AjaxCallBack() {
            @Override
            public void onSuccess(Object o) {
                try {
                    JSONObject json = new JSONObject((String) o);
                    String s = json.optString("s");
                    if ("1".equals(s)) {
                        orders.clear();
                        checked.clear();
                        JSONArray da = json.optJSONArray("da");
                        for (int i = 0; da != null && i < da.length(); i++) {
                            orders.add(da.getJSONObject(i));
                            checked.add(false);
                        }
                        adapter.notifyDataSetChanged();
                        updateTotal();
                    } else if ("2".equals(s)) {
                        SessionDialogManager.getInstance().showAccountDialog(InvoiceAcitivity.this, json.optString("auth"));
                    } else {
                        ToastUtil.showText(json.optString("m"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showResId(R.string.data_error);
                }
                emptyText.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                ToastUtil.showResId(R.string.server_error);
                emptyText.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private BigDecimal selectedTotal() {
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < orders.size(); i++) {
            if (checked.get(i)) {
                try {
                    total = total.add(new BigDecimal(orders.get(i).optString("amt", "0")));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return total;
    }

    private void updateTotal() {
        totalText.setText("合计：¥" + selectedTotal().toPlainString());
    }

    /**
     * 选中运单的 oid 以逗号连接，和合计金额一起交给开票信息页 ApplyInvoiceActivity.start(context, oids,
     * totalMoney)。
     */
    private void toApply() {
        StringBuilder oids = new StringBuilder();
        for (int i = 0; i < orders.size(); i++) {
            if (checked.get(i)) {
                if (oids.length() > 0) {
                    oids.append(",");
                }
                oids.append(orders.get(i).optString("oid"));
            }
        }
        if (oids.length() == 0) {
            ToastUtil.showText("请选择要开票的运单");
        } else {
            ApplyInvoiceActivity.start(this, oids.toString(), selectedTotal().toPlainString());
        }
    }

    /** 每行：线路 fna → tna、时间 tmstr、运费 amt */
    private class OrderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public Object getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(InvoiceAcitivity.this).inflate(R.layout.item_invoice_order, parent, false);
            }
            JSONObject order = orders.get(position);
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_invoice_order);
            checkBox.setVisibility(selectable ? View.VISIBLE : View.GONE);
            checkBox.setChecked(checked.get(position));
            ((TextView) convertView.findViewById(R.id.tv_invoice_route))
                    .setText(order.optString("fna") + " → " + order.optString("tna"));
            ((TextView) convertView.findViewById(R.id.tv_invoice_time)).setText(order.optString("tmstr"));
            ((TextView) convertView.findViewById(R.id.tv_invoice_amount)).setText("¥" + order.optString("amt"));
            return convertView;
        }
    }
}
