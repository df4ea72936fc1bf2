package com.beldalin.gps.active.carinfo;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.active.ActivityResultHolder;
import com.beldalin.gps.active.PayVipCardActivity;
import com.beldalin.gps.bean.BuyVipConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 季卡 page of the VIP card screen (tab 0): the quarterly-card prices in a grid and the picked
 * price's explanation below. Picks go to onJiCardPriceSelected.
 */
public class JiCardFragment extends Fragment {

    private static JiCardFragment instance;

    public static JiCardFragment getInstance() {
        if (instance == null) {
            instance = new JiCardFragment();
        }
        return instance;
    }

    public static void releaseInstance() {
        if (instance != null) {
            instance.listener = null;
        }
        instance = null;
    }

    private ActivityResultHolder.DepositConfigListener listener;
    private final List<BuyVipConfig.Price> prices = new ArrayList<>();
    private String titleText;
    private int selectedPosition = -1;
    private TextView titleView;
    private WebView webView;
    private PriceAdapter adapter;
    private String lastHtml = "";

    public void setListener(ActivityResultHolder.DepositConfigListener listener) {
        this.listener = listener;
    }

    /**
     * Merges the prices of all groups in order; the title is the last group's remark. The first
     * default price is selected and reported while this page is the current tab.
     */
    public void setData(List<BuyVipConfig.Da> cards) {
        prices.clear();
        selectedPosition = -1;
        if (cards != null) {
            for (BuyVipConfig.Da group : cards) {
                if (group == null) {
                    continue;
                }
                titleText = group.getRemark();
                if (group.getPrice() != null) {
                    prices.addAll(group.getPrice());
                }
            }
        }
        for (int i = 0; i < prices.size(); i++) {
            if (prices.get(i) != null && prices.get(i).getDefaultSelected() == 1) {
                selectedPosition = i;
                break;
            }
        }
        if (titleView != null) {
            titleView.setText(titleText);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (selectedPosition != -1 && PayVipCardActivity.currentTab == 0 && listener != null) {
            listener.onJiCardPriceSelected(prices.get(selectedPosition));
        }
    }

    /**
     * Shows the explanation page; empty text hides it.
     */
    public void setExplain(String html) {
        if (webView == null) {
            return;
        }
        if (TextUtils.isEmpty(html)) {
            webView.setVisibility(View.GONE);
            return;
        }
        webView.setVisibility(View.VISIBLE);
        if (!html.equals(lastHtml)) {
            lastHtml = html;
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ji_card, container, false);
        titleView = (TextView) rootView.findViewById(R.id.tv_cp_ad_0);
        titleView.setText(titleText);
        webView = (WebView) rootView.findViewById(R.id.wv_ji_card_explain);
        webView.getSettings().setJavaScriptEnabled(true);
        GridView gridView = (GridView) rootView.findViewById(R.id.gv_pay);
        adapter = new PriceAdapter(inflater);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            selectedPosition = position;
            adapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onJiCardPriceSelected(prices.get(position));
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        titleView = null;
        adapter = null;
    }

    private class PriceAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        PriceAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            return prices.size();
        }

        @Override
        public Object getItem(int i) {
            return prices.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = inflater.inflate(R.layout.item_pay_gridview, viewGroup, false);
            }
            BuyVipConfig.Price price = prices.get(i);
            TextView originalPriceView = (TextView) view.findViewById(R.id.tv_ck_op);
            TextView memberPriceView = (TextView) view.findViewById(R.id.tv_ck_vip);
            TextView numView = (TextView) view.findViewById(R.id.tv_ck_num);
            ImageView checkedImage = (ImageView) view.findViewById(R.id.iv_default);
            if (price == null) {
                return view;
            }
            // e.g. ¥50 struck through, then ¥30 and "/季"
            originalPriceView.setText("¥" + price.getOriginalPrice());
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            memberPriceView.setText("¥" + price.getMemberPrice());
            numView.setText("/" + price.getNumText());
            checkedImage.setVisibility(price.getDefaultSelected() == 1 ? View.VISIBLE : View.INVISIBLE);
            boolean selected = i == selectedPosition;
            view.findViewById(R.id.rl_ck).setBackgroundResource(selected
                    ? R.mipmap.bg_pay_vip_ccard_item : R.drawable.bg_pay_vip_item_color);
            originalPriceView.setTextColor(selected ? Color.WHITE : Color.BLACK);
            memberPriceView.setTextColor(selected ? Color.WHITE : Color.RED);
            numView.setTextColor(selected ? Color.WHITE : Color.BLACK);
            return view;
        }
    }
}
