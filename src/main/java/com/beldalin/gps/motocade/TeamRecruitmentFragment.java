/*
 * Lists recruitment team entries, optionally filtered by a set of provinces, using a
 * cache-then-network flow. onCreateView renders any cached JSON through handleResponse, then calls
 * loadData(true). loadData sends the current city, the province id string and the page number to
 * the shared endpoint with tp 2. handleResponse then fills or extends the adapter, toggles the
 * footer and sets hasMore. setProvinces stores a new filter and starts a refresh once the fragment
 * is added. A receiver registered in onCreate and removed in onDestroy blanks the cache and
 * refreshes on either of its two actions.
 */
package com.beldalin.gps.motocade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;

import com.beldalin.gps.R;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.Province;
import com.beldalin.gps.bean.TeamInfoBean;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.jpush.ReceiverDelegate;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.NoDataAdapter;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.view.XListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class TeamRecruitmentFragment extends Fragment implements XListView.XListViewListener {

	private XListView listView;
	private View footerView;
	private TeamInfoAdapter adapter;
	private NoDataAdapter emptyView;
	private LinearLayout refreshLayout;
	private List<Province> provinces;
	private ReceiverDelegate receiver;
	private Activity activity;
	private UserSharedPreferences prefs;
	private boolean hasMore = true;
	private Boolean footerShown = false;
	private String cacheFileName = "hdc_recruit_cache.json";
	private String cachedData = "";
	/**
	 * Becomes true once any filter is set and is not reset in this class, so later fresh responses
	 * are no longer written to the cache.
	 */
	private Boolean provincesSet = false;
	private boolean loadingMore = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_team_recruitment, null);
		footerView = inflater.inflate(R.layout.xlistview_footer, null);
		activity = getActivity();
		prefs = new UserSharedPreferences(activity);

		listView = (XListView) rootView.findViewById(R.id.listview_motocade);
		refreshLayout = (LinearLayout) rootView.findViewById(R.id.lay_refresh);
		listView.setPageName("TeamRecruitmentFragment");
		// The listener is attached unconditionally here, so refresh and scroll paging are always
		// active.
		listView.setXListViewListener(this);

		adapter = new TeamInfoAdapter(activity, new ArrayList<TeamInfoBean.DaBean>(), 0);
		emptyView = new NoDataAdapter(activity, activity.getString(R.string.empty_text_teamrecruitment_listview), R.mipmap.no_crop, null);

		cachedData = AppUtils.readInternalFile(activity, cacheFileName);
		// Cached rows are shown at once and the loading layout hidden; loadData(true) still runs,
		// so the server's answer replaces them.
		if (!StringUtil.isNullOrEmpty(cachedData)) {
			refreshLayout.setVisibility(View.GONE);
			handleResponse(cachedData, true);
		} else {
			refreshLayout.setVisibility(View.VISIBLE);
		}
		loadData(true);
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
		receiver.setReceiveCallback(new ReceiverDelegate.ReceiveCallback() {
			@Override
			public void onReceiver(Context context, Intent intent) {
				if ("com.beldalin.gps.ATENT_CORP".equals(intent.getAction())) {
					AppUtils.writeInternalFile(activity, cacheFileName, "");
					hideRefreshLayout();
					listView.startRefresh();
				} else if ("com.beldalin.gps.UNATENT_CORP".equals(intent.getAction())) {
					AppUtils.writeInternalFile(activity, cacheFileName, "");
					hideRefreshLayout();
					listView.startRefresh();
				}
			}
		});
		activity.registerReceiver(receiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activity.unregisterReceiver(receiver);
	}
	
	/**
	 * 隐藏加载界面
	 */
	private void hideRefreshLayout() {
		if (refreshLayout.getVisibility() == View.VISIBLE) {
			refreshLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The list is refreshed only when the fragment is added; otherwise the stored filter is picked
	 * up by the next loadData.
	 */
	public void setProvinces(List<Province> provinces) {
		this.provincesSet = true;
		this.provinces = provinces;
		if (isAdded()) {
			listView.startRefresh();
		}
	}

	/**
	 * Builds a comma-separated id list. Provinces 3 and 7 give "3,7". A null or empty list, or a
	 * single province with id 0, gives an empty string, so tC is sent empty.
	 */
	public String getProvinceIds() {
		String ids = "";
		if (provinces != null && !provinces.isEmpty()) {
			if (provinces.size() == 1 && provinces.get(0).getProvinceId() == 0) {
				ids = "";
			} else {
				StringBuilder idss = new StringBuilder();
				for (Province province : provinces) {
					idss.append(province.getProvinceId());
					idss.append(",");
				}
				// Drops the trailing comma left by the loop; the list is non-empty on this branch,
				// so there is always one to remove.
				ids = idss.toString().substring(0, idss.toString().length() - 1);
			}
		}
		return ids;
	}

	private void loadData(boolean fresh) {
		int pageIndex;
		if (!fresh) {
			// With 20 rows loaded, 20 / 20 = 1, so pg is sent as 2; a fresh load always asks for
			// page 1.
			pageIndex = adapter.getCount() / 20;
		} else {
			pageIndex = 0;
		}
		AjaxParams params = RequestParamsFactory.getFinalHttpParams();
		// fC is the city name stored in preferences, and tC is the province filter from
		// getProvinceIds.
		params.put("fC", prefs.getAppNowCityName());
		params.put("tC", this.getProvinceIds());
		params.put("pg", Integer.toString(pageIndex + 1));
		params.put("sz", String.valueOf(20));
		params.put("tp", String.valueOf(2));
		new FinalHttp().post(ApiUrls.getMyTeamNewUrl, params, new AjaxCallBack<String>() {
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
					refreshLayout.setVisibility(View.GONE);
					listView.stopRefresh();
					// A failed fresh load with no rows falls back to emptyView; rows already shown
					// are kept, and a failed next page only shows the toast.
					if (fresh && (adapter == null || adapter.getCount() <= 0)) {
						listView.setAdapter(emptyView);
						adapter.clear();
					}
					ToastUtil.showResId(R.string.server_error);
				}
			}

			public void handleSuccess(String t) {
				super.onSuccess(t);
				if (activity != null) {
					// Only unfiltered first-page responses are cached, so the cache always holds
					// the default list.
					if (!provincesSet && fresh) {
						AppUtils.writeInternalFile(activity, cacheFileName, t);
					}
					handleResponse(t, fresh);
				}
			}
		});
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

	private void handleResponse(String t, boolean fresh){
		try {
			TeamInfoBean ccc = JsonUtils.fromJson(t, TeamInfoBean.class);
			if (1 == ccc.getS()) {
				List<TeamInfoBean.DaBean> catedata = new ArrayList<TeamInfoBean.DaBean>();
				int totalCount = ccc.getTCt();
				// The rows are copied whenever the reported total is positive.
				if (totalCount > 0) {
					catedata.addAll(ccc.getDa());
				}

				if (fresh) {
					// The empty view is chosen by the rows received, not by the total, so a total
					// of 10 with an empty page still shows emptyView.
					if (catedata.size() > 0) {
						adapter.setItems(catedata);
						if (adapter.getCount() < totalCount) {
							showFooter();
						} else {
							hideFooter();
						}
						listView.setAdapter(adapter);
					} else {
						listView.setAdapter(emptyView);
						adapter.clear();
						hideFooter();
					}
				} else {
					adapter.appendItems(catedata);
					if (adapter.getCount() == totalCount) {
						hideFooter();
						ToastUtil.showText("数据全部加载完成");
					}
				}
				// Example: 40 rows against a total of 45 leaves hasMore true; 45 rows against 45
				// sets it false.
				hasMore = adapter.getCount() >= totalCount ? false : true;
			} else if (2 == ccc.getS()) {
				// The auth value is passed on as received, with no default.
				SessionDialogManager.getInstance().showAccountDialog(activity, ccc.getAuth());
			} else {
				if (fresh) {
					listView.setAdapter(emptyView);
				}
				// On an error status the footer is hidden for next-page loads too, while the empty
				// view replaces the list only on a fresh load.
				hideFooter();
				ToastUtil.showText(ccc.getM());
			}
		} catch (Exception e) {
			e.printStackTrace();
			hideFooter();
		} finally {
			listView.stopRefresh();
			this.refreshLayout.setVisibility(View.GONE);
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
		// Counts as the bottom only when scrolling is idle and the last visible position is the
		// last position the list view reports.
		Boolean isBottom = (scrollState == OnScrollListener.SCROLL_STATE_IDLE && listView.getLastVisiblePosition() == listView.getCount() - 1);
		if (isBottom && hasMore && !loadingMore) {
			loadingMore = true;
			loadData(false);
		}
	}
}
