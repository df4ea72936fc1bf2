package com.beldalin.gps.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新列表。下拉松开或 startRefresh() 时回调 onRefresh()，页面取完数据后调 stopRefresh()。
 * 滚动状态和位置转给监听；停在最后一条时回调 onLoadMore()。
 * 上次刷新时间按页面名（setPageName）保存，显示在下拉头里。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface XListViewListener {
		void onRefresh();

		default void onLoadMore() {
		}

		default void onXlistScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}

		default void onScrollStateChanged(int scrollState) {
		}
	}

	private static final String PREFS_NAME = "xlistview_refresh_time";
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_REFRESHING = 2;
	private static final float OFFSET_RADIO = 1.8f;

	private XListViewListener listener;
	private OnScrollListener outerScrollListener;
	private String pageName = "XListView";

	private LinearLayout headerView;
	private LinearLayout headerContent;
	private ProgressBar headerProgress;
	private TextView headerHint;
	private TextView headerTime;
	private int headerContentHeight;
	private boolean refreshing;
	private float lastY = -1;
	private Scroller scroller;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		float density = context.getResources().getDisplayMetrics().density;
		headerContentHeight = (int) (60 * density);

		headerView = new LinearLayout(context);
		headerView.setOrientation(LinearLayout.VERTICAL);
		headerView.setGravity(Gravity.BOTTOM);
		headerContent = new LinearLayout(context);
		headerContent.setOrientation(LinearLayout.HORIZONTAL);
		headerContent.setGravity(Gravity.CENTER);

		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerProgress.setVisibility(View.GONE);
		headerContent.addView(headerProgress, new LinearLayout.LayoutParams((int) (20 * density), (int) (20 * density)));

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		headerHint = new TextView(context);
		headerHint.setTextColor(Color.parseColor("#666666"));
		headerHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		headerTime = new TextView(context);
		headerTime.setTextColor(Color.parseColor("#999999"));
		headerTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		texts.addView(headerHint);
		texts.addView(headerTime);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.leftMargin = (int) (10 * density);
		headerContent.addView(texts, textParams);

		headerView.addView(headerContent, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, headerContentHeight));
		headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerView, null, false);
		setHeaderState(STATE_NORMAL);
		super.setOnScrollListener(this);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	/**
	 * 上次刷新时间按这个名字保存
	 */
	public void setPageName(String pageName) {
		if (pageName != null) {
			this.pageName = pageName;
		}
		headerTime.setText(getRefreshTimeText());
	}

	public void setPageFlag(String pageName) {
		setPageName(pageName);
	}

	public void setPageTag(String pageName) {
		setPageName(pageName);
	}

	public void setPageKey(String pageName) {
		setPageName(pageName);
	}

	public void setRefreshKey(String pageName) {
		setPageName(pageName);
	}

	public void register(String pageName) {
		setPageName(pageName);
	}

	/**
	 * 显示刷新头并回调 onRefresh()
	 */
	public void startRefresh() {
		refreshing = true;
		setHeaderState(STATE_REFRESHING);
		setHeaderHeight(headerContentHeight);
		setSelection(0);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	public void refresh() {
		startRefresh();
	}

	public void setRefreshing() {
		startRefresh();
	}

	/**
	 * 数据取完后收起刷新头，记下刷新时间
	 */
	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
					.putLong(pageName, System.currentTimeMillis()).apply();
		}
		setHeaderState(STATE_NORMAL);
		resetHeaderHeight();
	}

	public void stopLoading() {
		stopRefresh();
	}

	public void onRefreshComplete() {
		stopRefresh();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		outerScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (outerScrollListener != null) {
			outerScrollListener.onScrollStateChanged(view, scrollState);
		}
		if (listener != null) {
			listener.onScrollStateChanged(scrollState);
			if (scrollState == SCROLL_STATE_IDLE && getCount() > 0
					&& getLastVisiblePosition() == getCount() - 1) {
				listener.onLoadMore();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (outerScrollListener != null) {
			outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		if (listener != null) {
			listener.onXlistScroll(firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE: {
				float deltaY = ev.getRawY() - lastY;
				lastY = ev.getRawY();
				if (getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
					setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
					if (!refreshing) {
						setHeaderState(getHeaderHeight() > headerContentHeight ? STATE_READY : STATE_NORMAL);
					}
					setSelection(0);
				}
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				lastY = -1;
				if (getFirstVisiblePosition() == 0) {
					if (!refreshing && getHeaderHeight() > headerContentHeight) {
						startRefresh();
					}
					resetHeaderHeight();
				}
				break;
			default:
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			setHeaderHeight(scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	private int getHeaderHeight() {
		return headerView.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		if (height < 0) {
			height = 0;
		}
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) headerView.getLayoutParams();
		lp.height = height;
		headerView.setLayoutParams(lp);
	}

	/**
	 * 刷新中停在刷新头的高度，否则收起
	 */
	private void resetHeaderHeight() {
		int height = getHeaderHeight();
		if (height == 0 || (refreshing && height <= headerContentHeight)) {
			return;
		}
		int finalHeight = refreshing ? headerContentHeight : 0;
		scroller.startScroll(0, height, 0, finalHeight - height, 250);
		invalidate();
	}

	private void setHeaderState(int newState) {
		headerProgress.setVisibility(newState == STATE_REFRESHING ? View.VISIBLE : View.GONE);
		if (newState == STATE_REFRESHING) {
			headerHint.setText("正在刷新...");
		} else if (newState == STATE_READY) {
			headerHint.setText("松开立即刷新");
		} else {
			headerHint.setText("下拉刷新");
		}
		headerTime.setText(getRefreshTimeText());
	}

	private String getRefreshTimeText() {
		long time = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(pageName, 0);
		if (time == 0) {
			return "从未更新";
		}
		return "上次更新：" + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
	}
}
