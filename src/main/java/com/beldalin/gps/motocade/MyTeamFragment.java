/*
 * Shows a paged list of team entries for the logged-in user, filled first from a cached JSON file
 * and then from the server. onCreateView hands any cached body to handleResponse, then calls
 * loadData(true). loadData posts a page request and sends the reply through the same
 * handleResponse, which swaps adapters, toggles the footer and updates hasMore. Scrolling to the
 * bottom calls loadData(false) for the next page, guarded by hasMore and loadingMore. A receiver
 * registered in onCreate and removed in onDestroy clears the cache and starts a refresh when
 * either of its two actions arrives.
 */
package com.beldalin.gps.motocade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;

import com.beldalin.gps.R;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.TeamInfoBean;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.jpush.ReceiverDelegate;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.NoDataAdapter;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.view.XListView;
import com.google.gson.JsonParseException;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class MyTeamFragment extends Fragment implements XListView.XListViewListener {
	private View rootView;
	private UserSharedPreferences sharedPreferences;
	private UserSharedPreferences userSharedPreferences;

	private Activity activity;
	private LinearLayout refreshLayout;
	private XListView listView;
	private TeamInfoAdapter adapter;
	private NoDataAdapter emptyView;
	private View footerView;
	/**
	 * Tracks whether footerView is attached, so showFooter and hideFooter never add it twice or
	 * remove it when it is absent.
	 */
	private Boolean footerShown = false;

	/**
	 * hasMore is recomputed after every successful page. loadingMore is set before a next-page
	 * request and cleared in both callbacks, so only one such request runs at a time.
	 */
	private boolean hasMore = true;
	private boolean loadingMore = false;
	/**
	 * Total record count reported by the server, compared with the adapter's count to decide
	 * whether more pages remain.
	 */
	private int totalCount;

	private TeamInfoBean teamInfo;
	private ReceiverDelegate receiver;
	private String cacheFileName = "hdc_company_cache.json";
	/**
	 * Raw body read from the cache file at startup; the receiver blanks the file itself.
	 */
	private String cachedData = "";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_myteam, null);
		sharedPreferences = new UserSharedPreferences(activity);
		userSharedPreferences = new UserSharedPreferences(activity, sharedPreferences.getPhoneNum());
		activity = getActivity();
		footerView = inflater.inflate(R.layout.xlistview_footer, null);
		refreshLayout = (LinearLayout) rootView.findViewById(R.id.lay_refresh);
		listView = (XListView) rootView.findViewById(R.id.listview_activity_myteam);
		listView.setPageName("MyTeamFragment");
		adapter = new TeamInfoAdapter(activity, new ArrayList<TeamInfoBean.DaBean>(), 1);
		emptyView = new NoDataAdapter(activity, "还未关注企业！", R.mipmap.no_qiye, null);
		// When the stored logon token equals this fixed string, the list only shows the empty
		// view: no listener is attached, no cache is read and no request is sent.
		if ("XXXXXXXXXXXXXXXX".equals(userSharedPreferences.getLogonBean().getToken())) {
			listView.setAdapter(emptyView);
		} else {
			listView.setXListViewListener(this);
			listView.setAdapter(adapter);
			cachedData = AppUtils.readInternalFile(activity, cacheFileName);
			// Cached JSON is rendered at once and the loading layout hidden; the fresh request
			// below still runs, so the server's answer replaces the cached rows.
			if (!StringUtil.isNullOrEmpty(cachedData)){
				refreshLayout.setVisibility(View.GONE);
				handleResponse(cachedData, true);
			}else {
				refreshLayout.setVisibility(View.VISIBLE);
			}
			loadData(true);
		}
		return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.beldalin.gps.ATENT_CORP");
		intentFilter.addAction("com.beldalin.gps.UNATENT_CORP");
		receiver = new ReceiverDelegate();
		// Both actions do the same thing: they blank the cache so a stale list is not shown on the
		// next start, then start the list's refresh.
		receiver.setReceiveCallback(new ReceiverDelegate.ReceiveCallback() {
			@Override
			public void onReceiver(Context context, Intent intent) {
				if("com.beldalin.gps.ATENT_CORP".equals(intent.getAction())){
					AppUtils.writeInternalFile(activity, cacheFileName, "");
					hideRefreshLayout();
					listView.startRefresh();
				}else if("com.beldalin.gps.UNATENT_CORP".equals(intent.getAction())){
					AppUtils.writeInternalFile(activity, cacheFileName, "");
					hideRefreshLayout();
					listView.startRefresh();
				}
			}
		});
		activity.registerReceiver(receiver,intentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activity.unregisterReceiver(receiver);
	}

	private void loadData(boolean fresh) {

		// Repeats the token check because this method is also reached from onRefresh and from
		// scroll paging.
		if ("XXXXXXXXXXXXXXXX".equals(userSharedPreferences.getLogonBean().getToken())) {
			listView.setAdapter(emptyView);
			return;
		}

		int pageindex;
		if (!fresh) {
			// The page is derived from the rows already loaded. With 40 rows, 40 / 20 = 2, so pg
			// is sent as 3; a fresh load always asks for page 1.
			pageindex = adapter.getCount() / 20;
		} else {
			pageindex = 0;
		}
		FinalHttp fh = new FinalHttp();
		AjaxParams params = RequestParamsFactory.getFinalHttpParams();
		// pg is one-based, and sz must stay at the 20 used to derive the page; tp 1 distinguishes
		// this list on the shared endpoint.
		params.put("pg", Integer.toString(pageindex + 1));
		params.put("sz", String.valueOf(20));
		params.put("tp", String.valueOf(1));
		fh.post(ApiUrls.getMyTeamNewUrl, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				if (!fresh) {
					loadingMore = false;
				}
				handleSuccess(t);
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				if (!fresh) {
					loadingMore = false;
				}
				if (activity != null) {
					listView.stopRefresh();
					refreshLayout.setVisibility(View.GONE);
					// Only a fresh load with nothing shown swaps in the error view with its retry
					// action; a failed next page keeps the rows already displayed.
					if (fresh && (adapter == null || adapter.getCount() <= 0)) {
						listView.setAdapter(new NoDataAdapter(activity, R.string.server_error, R.mipmap.loading_failed, new NoDataAdapter.OnRefreshListener() {
							@Override
							public void onClickRefresh() {
								listView.startRefresh();
							}
						}));
						adapter.clear();
					}
					ToastUtil.showResId(R.string.server_error);
				}
			}

			public void handleSuccess(String t) {
				LogUtils.print("data-->>", t);
				super.onSuccess(t);
				if (activity != null) {
					
					// The raw body of a fresh load is written before parsing, so it is cached
					// whatever status it carries.
					if (fresh) {
						AppUtils.writeInternalFile(activity, cacheFileName, t);
					}
					
					handleResponse(t, fresh);
				}
			}
		});
	}
	
	private void handleResponse(String t, boolean fresh) {
		try {
			teamInfo = JsonUtils.fromJson(t, TeamInfoBean.class);
			// Status 1 carries data, status 2 opens the account dialog, and any other status shows
			// the server message.
			if (1 == teamInfo.getS()) {
				ArrayList<TeamInfoBean.DaBean> first = new ArrayList<TeamInfoBean.DaBean>();
				
				// 总记录总条数
				totalCount = teamInfo.getTCt();
				
				// Rows are copied only when the total is positive and the page list is non-null
				// and non-empty; otherwise first stays empty.
				if (totalCount > 0 && teamInfo.getDa() != null && teamInfo.getDa().size() > 0) {
					first.addAll(teamInfo.getDa());
				}
				if (fresh) {// 刷新
					// 如果加在数据>0,显示尾部加载更多视图
					if (totalCount > 0) {
						adapter.setItems(first);
						
						// Example: a total of 45 with 20 rows shown keeps the footer; a total of
						// 12 with 12 rows hides it.
						if (adapter.getCount() < totalCount) {
							showFooter();
						} else {
							hideFooter();
						}
						
						listView.setAdapter(adapter);
					} else {
						hideFooter();
						listView.setAdapter(emptyView);
						adapter.clear();
					}
				} else {
					adapter.appendItems(first);
					
					// Appended pages hide the footer and show the completion toast only when the
					// count reaches the total exactly.
					if (adapter.getCount() == totalCount) {
						hideFooter();
						ToastUtil.showText("数据全部加载完成");
					}
				}
				// With 40 rows and a total of 45, hasMore stays true and the next bottom scroll
				// requests pg 3.
				if (adapter.getCount() >= totalCount) {
					hasMore = false;
				} else {
					hasMore = true;
				}
			} else if (2 == teamInfo.getS()) {
				// Falls back to "4" when the response carries no auth value.
				String granted = "4";
				if (!TextUtils.isEmpty(teamInfo.getAuth())) {
					granted = teamInfo.getAuth();
				}
				
				SessionDialogManager.getInstance().showAccountDialog(activity, granted);
			} else {
				ToastUtil.showText(teamInfo.getM());
				if (fresh) {
					hideFooter();
					listView.setAdapter(emptyView);
				}
			}
		} catch (JsonParseException e) {
			e.printStackTrace();
			hideFooter();
		} finally {
			listView.stopRefresh();
			refreshLayout.setVisibility(View.GONE);
		}
	}

	public void showFooter() {
		if (!footerShown) {
			listView.addFooterView(footerView, null, false);
			footerShown = true;
		}
	}

	public void hideFooter() {
		if (footerShown) {
			listView.removeFooterView(footerView);
			footerShown = false;
		}
	}
	
	/**
	 * 隐藏刷新界面
	 */
	private void hideRefreshLayout() {
		if (refreshLayout.getVisibility() == View.VISIBLE) {
			refreshLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRefresh() {
		hideRefreshLayout();
		loadData(true);
	}
	
	@Override
	public void onXlistScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(int scrollState) {
		// Counts as the bottom only when scrolling has stopped and the last visible position is
		// the final position the list view reports.
		Boolean isBottom = (scrollState == OnScrollListener.SCROLL_STATE_IDLE && listView.getLastVisiblePosition() == listView.getCount() - 1);
		if (isBottom && hasMore && !loadingMore) {
			loadingMore = true;
			loadData(false);
		}
	}
}
