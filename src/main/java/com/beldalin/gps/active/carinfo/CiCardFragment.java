package com.beldalin.gps.active.carinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.active.ActivityResultHolder;
import com.beldalin.gps.active.PayVipCardActivity;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.bean.BuyVipConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows VIP card prices in a grid and a description page in a WebView. Price picks go to a
 * DepositConfigListener. This is the 次卡 page (tab 1) of PayVipCardActivity; JiCardFragment is
 * the same page as the 季卡 tab (0).
 */
public class CiCardFragment extends Fragment {

    private View rootView;
    private static CiCardFragment instance;
    /**
     * One shared fragment until onDestroy clears the static field; the next call then builds a new
     * one.
     */
    public static CiCardFragment getInstance() {
        if (instance == null){
            instance =  new CiCardFragment();
        }
        return instance;
    }
    /**
     * Runs the teardown directly on the current instance, which also clears the static field. Does
     * nothing when no instance exists.
     */
    public static void releaseInstance() {
        if (instance != null){
            instance.onDestroy();
        }
    }
    private GridView gridView;
    private VipPriceAdapter adapter;

    List<BuyVipConfig.Da> cards = new ArrayList<>();

    public void setData(List<BuyVipConfig.Da> cards) {
        this.cards = cards;
        fillData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        trackPage(hidden, false);
    }

    /**
     * hidden false starts and hidden true ends the Umeng page for this class name. viewIsCreated
     * only changes the log text.
     */
    public void trackPage(boolean hidden, boolean viewIsCreated) {
        if (!hidden) {
            MobclickAgent.onPageStart(getClass().getName());
            Log.i("UmengPageTrack", getClass().getName() + " - display - " + (viewIsCreated ? "setUserVisibleHint" : "onResume"));
        } else {
            MobclickAgent.onPageEnd(getClass().getName());
            Log.w("UmengPageTrack", getClass().getName() + " - hidden - " + (viewIsCreated ? "setUserVisibleHint" : "onPause"));
        }
    }
    
    /**
     * Each non-null group overwrites the text fields, so the last one wins. Groups with a null or
     * empty price list still set the texts but add no cells. Prices from all groups are merged in
     * order.
     */
    private void fillData() {
        if (cards != null && cards.size() > 0) {
            List<BuyVipConfig.Price> price = new ArrayList<>();
            for (BuyVipConfig.Da vipCardGroup : cards) {
                if (vipCardGroup == null) {
                    continue;
                }
                titleText = vipCardGroup.getRemark();
                memberDayText = vipCardGroup.getMemberDay();
                orderNumText = vipCardGroup.getOrderNum();
                defaultFlag = vipCardGroup.getDefaultSelected();
                if (vipCardGroup.getPrice() == null || vipCardGroup.getPrice().size() <= 0) {
                    continue;
                }
                price.addAll(vipCardGroup.getPrice());
            }
            if (memberDayView != null) {
                memberDayView.setVisibility(View.GONE);
            }
            if (noLimitView != null) {
                noLimitView.setText(orderNumText);
            }
            if (titleView != null) {
                titleView.setText(titleText);
            }
            if (memberDayView != null) {
                memberDayView.setText(memberDayText);
            }
            if (defaultImage != null) {
                if (defaultFlag == 1) {
                    defaultImage.setVisibility(View.VISIBLE);
                } else {
                    defaultImage.setVisibility(View.INVISIBLE);
                }
            }
            // Before onCreateView the adapter is null, so the prices do not reach the grid here.
            if (adapter != null) {
                adapter.setPrices(price);
                // Reset so the next draw selects the first default cell again.
                adapter.setSelectedPosition(-1);
                adapter.notifyDataSetChanged();
                Log.e("getView", "loadData notifyDataSetChanged");
            }
        }
    }


    private TextView titleView;
    private TextView memberDayView;
    private String titleText;
    private String memberDayText;
    private TextView noLimitView;
    private String orderNumText;
    private ImageView defaultImage;
    private int defaultFlag;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.e("getView", "onAttach");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("getView", "onResume");
        trackPage(false, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        trackPage(true, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("getView", "onDestroyView");
        releaseWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("getView", "onDestroy");
        // cards is the list passed to setCards, so clearing it empties it for the caller too.
        if (cards != null) {
            cards.clear();
            cards = null;
        }
        releaseWebView();
        priceListener = null;
        // The 季卡 page runs this too; it clears only its own class's instance.
        if (instance == this) {
            instance = null;
        }
    }

    private void releaseWebView() {
        // The WebView is detached from its frame and loading and JavaScript are stopped before
        // destroy().
        if (webView != null) {
            if (webFrame != null) {
                webFrame.removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private WebView webView;
    private FrameLayout webFrame;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ci_card, container, false);
        webFrame = (FrameLayout) rootView.findViewById(R.id.web_frame);
        webView = new WebView(getContext() != null ? getContext()
                : PubParamsApplication.getAppContext(), null);
        lastHtml = "";
        // The WebView is attached at once; loadHtml only toggles its visibility.
        webFrame.addView(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        initViews();
        return rootView;
    }

    private String lastHtml = "";
    /**
     * Call only after onCreateView; without a WebView the text is ignored. Empty text
     * hides the page. Text equal to the last load only shows the page again and does not reload
     * it.
     */
    public void setExplain(String string) {
        if (webView == null) {
            return;
        }
        if (TextUtils.isEmpty(string) || string.equals(lastHtml)) {
            if (TextUtils.isEmpty(string)) {
                webView.setVisibility(View.GONE);
            } else {
                webView.setVisibility(View.VISIBLE);
            }
            return;
        }
        webView.setVisibility(View.VISIBLE);
        lastHtml = string;
        if (webView != null) {
            webView.loadDataWithBaseURL(null, string, "text/html", "UTF-8", null);
        }
    }

    private void initViews() {

        titleView = (TextView)rootView.findViewById(R.id.tv_cp_ad_0);
        memberDayView = (TextView)rootView.findViewById(R.id.tv_vip_90);
        noLimitView = (TextView)rootView.findViewById(R.id.tv_vip_no_limit);
        defaultImage = (ImageView) rootView.findViewById(R.id.iv_default);
        gridView = (GridView) rootView.findViewById(R.id.gv_pay);
        adapter = new VipPriceAdapter(getContext());
        Log.e("getView", "new GvPayAdapter");
        // Copied once; a later setListener call reaches the click handler but not the
        // adapter's default-cell callback.
        adapter.setPriceListener(priceListener);
        gridView.setAdapter(adapter);
        // Marks the clicked cell and reports its price. It then shows the price's numText in the
        // view that fillData filled with the order-number text.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            if (adapter == null){
                return;
            }
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
            Log.e("getView", "setOnItemClickListener notifyDataSetChanged");
            List<BuyVipConfig.Price> list = adapter.getPrices();
            if (list == null){
                return;
            }
            BuyVipConfig.Price price = list.get(position);
            if (price == null){
                return;
            }
            if (priceListener != null){
                report(priceListener, price);
            }
            setNumText(price.getNumText());
        });
        fillData();
    }

    public class VipPriceAdapter extends BaseAdapter{
        private int selectedPosition = -1;
        private Context context;
        private LayoutInflater inflater;
        private ActivityResultHolder.DepositConfigListener priceListener;
        private List<BuyVipConfig.Price> prices;

        private VipPriceAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        private void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        private void setPriceListener(ActivityResultHolder.DepositConfigListener priceListener) {
            this.priceListener = priceListener;
        }

        private List<BuyVipConfig.Price>  getPrices() {
            return prices;
        }

        private void setPrices(List<BuyVipConfig.Price> prices) {
            this.prices = prices;
        }

        @Override
        public int getCount() {
            return prices != null ? prices.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return prices != null ? prices.get(i) : "";
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Log.e("getView", "getView");
            Log.e("getView", "PayVipCardActivity.currentItem :" + PayVipCardActivity.currentTab );
            ViewHolder mHolder;
            if (view == null) {
                mHolder = new ViewHolder();
                view = inflater.inflate(R.layout.item_pay_gridview, null);
                mHolder.remarkView = (TextView) view.findViewById(R.id.tv_ck_vip);
                mHolder.container = (RelativeLayout) view.findViewById(R.id.rl_ck);
                mHolder.originalPriceView = (TextView) view.findViewById(R.id.tv_ck_op);
                mHolder.numView = (TextView) view.findViewById(R.id.tv_ck_num);
                mHolder.checkedImage = (ImageView) view.findViewById(R.id.iv_default);
                view.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) view.getTag();
            }
            // prices is non-null here because getCount returns 0 without it. A null entry returns
            // the view without rebinding.
            BuyVipConfig.Price price = prices.get(i);
            if (price == null) {
                return view;
            }
            int defaultSelected = price.getDefaultSelected();
            // e.g. an original price of 50 and a member price of 30 show as a struck-through ¥50
            // and ¥30, followed by "/" and the numText.
            String originalPriceText = "¥" + price.getOriginalPrice();
            String memberPriceText = "¥" + price.getMemberPrice();
            String numText = price.getNumText();
            price.getExpiredDay();
            mHolder.originalPriceView.setText(originalPriceText);
            // setFlags replaces every paint flag, so anti-aliasing has to be listed with the
            // strike-through. It is set on each bind, so recycled cells stay the same.
            mHolder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            mHolder.remarkView.setText(memberPriceText);
            mHolder.numView.setText("/" + numText);
            if (defaultSelected == 1) {
                @SuppressLint("ResourceType")
                Drawable drawable = ContextCompat.getDrawable(context,R.drawable.bg_recharge_border_white);
                mHolder.container.setBackground(drawable);
                mHolder.checkedImage.setVisibility(View.VISIBLE);
                // With nothing picked, the first default cell drawn claims the selection. The
                // listener fires only on tab 1, and again on every redraw of that cell.
                if (selectedPosition == i || -1 == selectedPosition) {
                    if (PayVipCardActivity.currentTab == tab()) {
                        if (priceListener !=null){
                            report(priceListener, price);
                        }
                    }
                    selectedPosition = i;
                }
            } else {
                mHolder.checkedImage.setVisibility(View.INVISIBLE);
                @SuppressLint("ResourceType")
                Drawable drawable = ContextCompat.getDrawable(context,R.drawable.bg_pay_vip_item_color);
                mHolder.container.setBackground(drawable);
            }
            // Runs for every cell and sets the final background and text colors, replacing the
            // background set above.
            if (selectedPosition == i) {
                mHolder.container.setBackgroundResource(R.mipmap.bg_pay_vip_ccard_item);
                mHolder.originalPriceView.setTextColor(Color.WHITE);
                mHolder.remarkView.setTextColor(Color.WHITE);
                mHolder.numView.setTextColor(Color.WHITE);
            } else {
                mHolder.container.setBackgroundResource(R.drawable.bg_pay_vip_item_color);
                mHolder.originalPriceView.setTextColor(Color.BLACK);
                mHolder.remarkView.setTextColor(Color.RED);
                mHolder.numView.setTextColor(Color.BLACK);
            }
            return view;
        }
        private class ViewHolder {
            RelativeLayout container;
            TextView remarkView;
            TextView originalPriceView;
            TextView numView;
            ImageView checkedImage;
        }
    }


    /**
     * Does nothing before the view exists.
     */
    public void setNumText(String numText) {
        if (noLimitView != null){
            noLimitView.setText(numText);
        }
    }



    private ActivityResultHolder.DepositConfigListener priceListener;

    /** The pager tab that shows this page. */
    protected int tab() {
        return 1;
    }

    /** Hands a picked price to the listener as this tab's pick. */
    protected void report(ActivityResultHolder.DepositConfigListener listener, BuyVipConfig.Price price) {
        listener.onCiCardPriceSelected(price);
    }

    public void setListener(ActivityResultHolder.DepositConfigListener priceListener) {
        this.priceListener = priceListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
