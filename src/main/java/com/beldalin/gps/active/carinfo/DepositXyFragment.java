/*
 * Flattens the configs of every non-null group passed to setDepositList into one list, and feeds
 * each group's explanation HTML to a WebView built in code. getInstance hands out one shared
 * static fragment, which onDestroy clears. The list adapter tracks a single selected row: a row
 * flagged as default-selected counts as the pick until the user taps another row. Both taps and
 * default rows go through report, and subclasses can override report and tab. setDepositList can
 * run before or after the view exists, which is why onCreateView also calls fillData.
 */
package com.beldalin.gps.active.carinfo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.active.ActivityResultHolder;
import com.beldalin.gps.active.DepositActivity;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.bean.QryDepositVipConfig;
import com.beldalin.gps.view.NoScrollListview;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows deposit options in a list and an explanation page in a WebView. Picks are reported through
 * a DepositSelectListener, always paired with the first deposit group. This is the 信誉押金 page
 * (tab 1) of DepositActivity; DepositPtFragment is the same page as the 普通押金 tab (0).
 */
public class DepositXyFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    /**
     * Stays set from the first getInstance call until this fragment's onDestroy clears it.
     */
    private static DepositXyFragment instance;
    public static DepositXyFragment getInstance() {
        if (instance == null){
            instance =  new DepositXyFragment();
        }
        return instance;
    }
    private NoScrollListview listView;
    private TextView ruleView;
    private DepositConfigAdapter adapter;

    /**
     * Set to null in onDestroy, which is why every reader checks for null first.
     */
    List<QryDepositVipConfig.Da> depositList = new ArrayList<>();

    /**
     * Keeps the caller's list reference as given and redraws at once; rows reach the screen only
     * when a view exists, and onCreateView runs fillData again for that.
     */
    public void setDepositList(List<QryDepositVipConfig.Da> depositList) {
        this.depositList = depositList;
        fillData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * A null or empty list does nothing, so the old rows stay. Each group's explanation goes to
     * loadHtml in turn, and loadHtml skips empty or repeated text, so the WebView ends up showing
     * the last non-empty explanation.
     */
    private void fillData() {
        if (depositList != null && depositList.size() > 0) {
            List<QryDepositVipConfig.DepositConfig> list = new ArrayList<>();
            for (QryDepositVipConfig.Da depositItem : depositList) {
                if (depositItem == null) {
                    continue;
                }
                list.addAll(depositItem.getDepositConfig());
                loadHtml(depositItem.getExplain());
            }
            if (subtitleView != null) {
                subtitleView.setVisibility(View.GONE);
            }
            if (noLimitView != null) {
                noLimitView.setText(noLimitText);
            }
            if (titleView != null) {
                titleView.setText(titleText);
            }
            if (subtitleView != null) {
                subtitleView.setText(subtitleText);
            }
            // A flag of 1 shows the image; any other value, including the default 0, hides it but
            // keeps its space in the layout.
            if (defaultImage != null) {
                if (defaultFlag == 1) {
                    defaultImage.setVisibility(View.VISIBLE);
                } else {
                    defaultImage.setVisibility(View.INVISIBLE);
                }
            }
            // The adapter is normally made in initViews; this covers a call that arrives before
            // the view has been built.
            if (adapter == null) {
                adapter = new DepositConfigAdapter(getContext());
            }
            adapter.setConfigs(list);
            // With the selection back at -1, the next getView pass picks the default-selected row
            // again.
            adapter.setSelectedPosition(-1);
            adapter.notifyDataSetChanged();
        }
    }


    private TextView titleView;
    private TextView subtitleView;
    private String titleText;
    private String subtitleText;
    private TextView noLimitView;
    private String noLimitText;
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
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("getView", "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("getView", "onDestroy");
        // Empties the list in place; when it came from setDepositList, the caller's own list is
        // emptied too.
        if (depositList != null) {
            depositList.clear();
            depositList = null;
        }
        // The WebView is taken out of its frame first, then stopped, cleared and destroyed.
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
        }
        selectListener = null;
        // Lets getInstance build a fresh fragment next time. The 普通押金 page runs this too; it
        // clears only its own class's instance.
        if (instance == this) {
            instance = null;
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
        // When the view is created again, the old WebView is detached and destroyed here so it is
        // not left alive next to the new one.
        if (webView != null) {
            if (webFrame != null) {
                webFrame.removeView(webView);
            }
            webView.destroy();
        }
        rootView = inflater.inflate(R.layout.fragment_agreement_deposit, container, false);
        webFrame = (FrameLayout) rootView.findViewById(R.id.web_frame);
        // Falls back to the application context when the fragment has none.
        webView = new WebView(getContext() != null ? getContext()
                : PubParamsApplication.getAppContext(), null);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        initViews();
        // Cleared so that loadHtml loads the same explanation into the new WebView; without this
        // the repeat check would skip it and the frame would stay empty.
        lastHtml = "";
        fillData();
        return rootView;
    }

    private String lastHtml = "";
    public void loadHtml(String string) {
        // Skips empty text, the HTML already loaded, and calls made before onCreateView has built
        // the WebView.
        if (TextUtils.isEmpty(string) || string.equals(lastHtml) || webView == null) {
            return;
        }
        lastHtml = string;
        if (webView != null) {
            webView.loadDataWithBaseURL(null, string, "text/html", "UTF-8", null);
        }
        // 只在WebView尚未挂到布局上时添加
        if (webView != null && webView.getParent() == null) {
            webFrame.addView(webView);
        }
    }

    private void initViews() {

        titleView = (TextView)rootView.findViewById(R.id.tv_cp_ad_0);
        subtitleView = (TextView)rootView.findViewById(R.id.tv_vip_90);
        noLimitView = (TextView)rootView.findViewById(R.id.tv_vip_no_limit);
        defaultImage = (ImageView) rootView.findViewById(R.id.iv_default);
        ruleView = (TextView) rootView.findViewById(R.id.tv_know_deposit_rule);
        ruleView.setOnClickListener(this);
        listView = (NoScrollListview) rootView.findViewById(R.id.lv_pay);
        // The adapter copies the fragment's listener only here, so setSelectListener must run
        // before the view is created if default rows are to be reported.
        adapter = new DepositConfigAdapter(getContext());
        Log.e("getView", "new GvPayAdapter");
        adapter.setSelectListener(selectListener);
        listView.setAdapter(adapter);
        // Marks the tapped row, redraws it, and reports the option at that position together with
        // the first group, or with null when there are no groups.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (adapter == null){
                return;
            }
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
            Log.e("getView", "setOnItemClickListener notifyDataSetChanged");
            List<QryDepositVipConfig.DepositConfig> list = adapter.getConfigs();
            if (list == null){
                return;
            }
            QryDepositVipConfig.DepositConfig price = list.get(position);
            if (selectListener != null){
                report(selectListener,
                        depositList != null && depositList.size() != 0 ? depositList.get(0) : null, price);
            }
        });
    }

    /**
     * Draws each deposit option and holds the selected row index, where -1 means nothing has been
     * picked yet; rows whose defaultSelected is 1 may claim that index while they are drawn.
     */
    public class DepositConfigAdapter extends BaseAdapter{
        private int selectedPosition = -1;
        private Context context;
        private LayoutInflater inflater;
        private ActivityResultHolder.DepositSelectListener selectListener;
        private List<QryDepositVipConfig.DepositConfig> configs;

        private DepositConfigAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        private void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        private void setSelectListener(ActivityResultHolder.DepositSelectListener selectListener) {
            this.selectListener = selectListener;
        }

        private List<QryDepositVipConfig.DepositConfig> getConfigs() {
            return configs;
        }

        private void setConfigs(List<QryDepositVipConfig.DepositConfig> configs) {
            this.configs = configs;
        }

        @Override
        public int getCount() {
            return configs != null ? configs.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            // Returns an empty string when there are no configs; getCount is 0 then, so the list
            // does not ask for items.
            return configs != null ? configs.get(i) : "";
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Log.e("getView", "getView");
            Log.e("getView", "DepositActivity.currentItem :" + DepositActivity.currentTabIndex );
            ViewHolder mHolder;
            if (view == null) {
                mHolder = new ViewHolder();
                view = inflater.inflate(R.layout.item_pay_listview, null);
                mHolder.remarkView = (TextView) view.findViewById(R.id.tv_ck_vip);
                mHolder.container = (RelativeLayout) view.findViewById(R.id.rl_ck);
                mHolder.nameView = (TextView) view.findViewById(R.id.tv_ck_op);
                mHolder.priceView = (TextView) view.findViewById(R.id.tv_ck_num);
                mHolder.checkedImage = (ImageView) view.findViewById(R.id.iv_default);
                view.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) view.getTag();
            }
            QryDepositVipConfig.DepositConfig depositConfig = configs.get(i);
            if (depositConfig == null) {
                return view;
            }
            int defaultSelected = depositConfig.getDefalutSelected();
            mHolder.nameView.setTextSize(25);
            mHolder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mHolder.nameView.setText(depositConfig.getName());
            mHolder.remarkView.setText(depositConfig.getRemark());
            mHolder.remarkView.setTextSize(16);
            mHolder.priceView.setVisibility(View.VISIBLE);
            mHolder.priceView.setText("¥" + depositConfig.getPrice());
            // Example: with the selection at -1 and row 1 the only default row, drawing row 1 sets
            // the selection to 1 and reports it. A later tap on row 2 sets the selection to 2, so
            // row 1 no longer reports when it is redrawn.
            if (defaultSelected == 1) {
                Drawable drawable = ContextCompat.getDrawable(context,R.drawable.bg_recharge_border_white);
                mHolder.container.setBackground(drawable);
                mHolder.checkedImage.setImageResource(R.mipmap.iv_default);
                mHolder.checkedImage.setVisibility(View.VISIBLE);
                if (selectedPosition == i || -1 == selectedPosition) {
                    // Reports only while DepositActivity.currentTabIndex equals this page's tab,
                    // so a page drawn off-screen does not report its default row.
                    if (DepositActivity.currentTabIndex == tab()) {
                        if (selectListener !=null){
                            report(selectListener,
                                    depositList != null && depositList.size() != 0 ? depositList.get(0) : null, depositConfig);
                        }
                    }
                    selectedPosition = i;
                }
            } else {
                mHolder.checkedImage.setVisibility(View.INVISIBLE);
                Drawable drawable = ContextCompat.getDrawable(context,R.drawable.bg_pay_vip_item_color);
                mHolder.container.setBackground(drawable);
            }

            // An owned option swaps the check icon for the bought icon and shows it whatever its
            // default flag is.
            if (depositConfig.getIsOwn() == 1){// 1 已经购买
                mHolder.checkedImage.setImageResource(R.mipmap.buy_deposit);
                mHolder.checkedImage.setVisibility(View.VISIBLE);
            }

            // Runs last, so it overrides the background chosen above; the selected row gets the
            // active background and white text, and every other row gets the plain background with
            // black text and a red remark.
            if (selectedPosition == i) {
                mHolder.container.setBackgroundResource(R.mipmap.bg_vip_item_activied);
                mHolder.nameView.setTextColor(Color.WHITE);
                mHolder.remarkView.setTextColor(Color.WHITE);
                mHolder.priceView.setTextColor(Color.WHITE);
            } else {
                mHolder.container.setBackgroundResource(R.drawable.bg_pay_vip_item_color);
                mHolder.nameView.setTextColor(Color.BLACK);
                mHolder.remarkView.setTextColor(Color.RED);
                mHolder.priceView.setTextColor(Color.BLACK);
            }
            return view;
        }
        private class ViewHolder {
            RelativeLayout container;
            TextView remarkView;
            TextView nameView;
            TextView priceView;
            ImageView checkedImage;
        }
    }

    /**
     * Passed on to the adapter only once, in initViews, and set to null in onDestroy.
     */
    private ActivityResultHolder.DepositSelectListener selectListener;

    /** The pager tab that shows this page. */
    protected int tab() {
        return 1;
    }

    /** Hands a picked option to the listener as this tab's pick. */
    protected void report(ActivityResultHolder.DepositSelectListener listener, QryDepositVipConfig.Da item,
                          QryDepositVipConfig.DepositConfig config) {
        // This page sends its pick through onXyDepositSelected; overriding report sends it another
        // way.
        listener.onXyDepositSelected(item, config);
    }

    public void setSelectListener(ActivityResultHolder.DepositSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onClick(View view) {
        // Only the rule text is registered with this listener; the host is cast to DepositActivity
        // to show the deposit rules.
        if (view.getId() == R.id.tv_know_deposit_rule) {
            if (getActivity() != null) {
                ((DepositActivity) getActivity()).showDepositRule();
            }
        }
    }
}
