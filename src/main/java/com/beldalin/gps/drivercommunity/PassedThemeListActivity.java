/*
 * Shows a paged list of ActiveBean entries fetched by POST from getPassedThemeListUrl; each row
 * opens DynamicActiveActivity for its mid. Pull-to-refresh resets pageIndex to 1. When scrolling
 * stops on the last row and fewer rows than totalCount are loaded, a footer appears and the next
 * page is requested. The loadData callback parses the reply and appends rows to the shared items
 * list, clearing it first on page 1, then hides the footer and stops the refresh. When a later
 * page is not loaded, pageIndex steps back so the same page is requested again.
 */
package com.beldalin.gps.drivercommunity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.gps.R;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.bean.ActiveBean;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.drivercommunity.active.DynamicActiveActivity;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.NoDataAdapter;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.view.XListView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class PassedThemeListActivity extends AppCompatActivity implements XListView.XListViewListener{

	@BindView(R.id.lay_back) LinearLayout ll_back;
	@BindView(R.id.tv_tag) TextView tv_tag;
	@BindView(R.id.lv_list) XListView lv_list;

	/**
	 * 1-based page number sent as idx. loadData uses it to build the request, and the callback
	 * reads it again to tell page 1 from later pages.
	 */
	private int pageIndex = 1;
	/**
	 * Row total from the tct field of the latest reply with status "1". Paging stops once the
	 * adapter holds this many rows.
	 */
	private int totalCount;
	/**
	 * Stays true from showFooter until the callback's hideFooter, so a second next-page request
	 * cannot start while one is in flight.
	 */
	private boolean footerShown = false;
	private View footerView;
	/**
	 * Shared with every PassedThemeAdapter built here, so rows added to it appear after
	 * notifyDataSetChanged without handing over a new list.
	 */
	private List<ActiveBean> items = new ArrayList<ActiveBean>();
	private PassedThemeAdapter adapter;
	private Unbinder unbinder;
	private Activity activity;
	private LayoutInflater inflater;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutInflater.from(this).inflate(R.layout.activity_passed_theme_list,null));
		StatusBarUtil.INSTANCE.setupTitleBar(this,findViewById(R.id.ly_tittle),true,getSupportActionBar());
		StatusBarUtil.INSTANCE.setupWindow(getWindow(),true);
		unbinder = ButterKnife.bind(this);
		activity = this;
		AppManager.getInstance().addActivity(this);

		tv_tag.setText("更多精彩");
		lv_list.setPageKey("PassedThemeListActivity");
		lv_list.setXListViewListener(this);
		adapter = new PassedThemeAdapter(items);
		lv_list.setAdapter(adapter);
		lv_list.startRefresh();
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// This inflater is also used by PassedThemeAdapter.getView to build rows.
		inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(R.layout.xlistview_footer, null);
	}

	@Override
	public void onPause() {
		super.onPause();

	}
	@Override
	protected void onResume() {
		super.onResume();

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (unbinder != null){
			unbinder.unbind();
		}
		AppManager.getInstance().finishActivity(this);
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadData();
	}

	@Override
	public void onXlistScroll(int firstVisibleItem, int visibleItemCount,
							  int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(int scrollState) {
		// isLastItem needs an idle scroll state and the last list position on screen, so a fling
		// that passes the end does not trigger a load.
		boolean isLastItem = (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& lv_list.getLastVisiblePosition() == lv_list.getCount() - 1)
				? true
				: false;
		int count = adapter.getCount();
		// load the next page once the list has stopped at its last item
		if(!footerShown && isLastItem && adapter != null && count < totalCount){
			// Example: totalCount 25 with 20 rows loaded shows the footer and moves pageIndex from
			// 1 to 2 before the request. footerShown then blocks further loads until the reply
			// arrives.
			showFooter();
			pageIndex ++;
			loadData();
		}
	}

	protected void loadData() {
		FinalHttp fh = new FinalHttp();
		fh.configTimeout(15000);
		// Common request parameters come from the factory; only the page index is added here.
		AjaxParams params = RequestParamsFactory.getFinalHttpParams();
		params.put("idx", String.valueOf(pageIndex));
		fh.post(ApiUrls.getPassedThemeListUrl, params,new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				parseResponse(t);
			}

			protected void parseResponse(String response) {
				boolean loaded = false;
				try {
					JSONObject jb = JSON.parseObject(response);
					// Status "1" is the only branch that sets loaded, so any other status or a
					// parse exception counts as a failed page in the finally block.
					if (jb.containsKey("s") && "1".equals(jb.getString("s"))) {
						totalCount = Integer.parseInt(jb.getString("tct"));
						// An empty result swaps in a NoDataAdapter, but the adapter field still
						// points at the old PassedThemeAdapter. A later page-1 reply therefore
						// rebuilds the adapter below.
						if (totalCount == 0 || StringUtil.isNullOrEmpty(jb.getString("da"))) {
							lv_list.setDividerHeight(0);
							lv_list.setAdapter(new NoDataAdapter(activity,"暂无数据",R.mipmap.nograd,null));
						} else {
							// On page 1 the list is cleared and a fresh adapter is set, which also
							// replaces any NoDataAdapter left by an earlier empty or error reply.
							if(pageIndex == 1){
								items.clear();
								adapter = new PassedThemeAdapter(items);
								lv_list.setAdapter(adapter);
							}
							List<ActiveBean> newList = JSON
									.parseArray(jb.getString("da"), ActiveBean.class);
							items.addAll(newList);
							lv_list.setDividerHeight(1);
							adapter.notifyDataSetChanged();
						}
						loaded = true;
					} else if ("0".equals(jb.getString("s"))) {
						// The placeholder replaces the list only when no rows are shown yet. If
						// rows are already loaded, the server message goes to a toast and the rows
						// stay visible.
						if (adapter == null || adapter.getItems().isEmpty()) {
							lv_list.setDividerHeight(0);
							lv_list.setAdapter(new NoDataAdapter(activity,jb.getString("m"),R.mipmap.wifi,null));
						} else {
							ToastUtil.showText(jb.getString("m"));
						}
					}else if("2".equals(jb.getString("s"))){
						// Status "2" passes the auth field to SessionDialogManager, which shows an
						// account dialog.
						SessionDialogManager.getInstance().showAccountDialog(activity,jb.getString("auth"));
					}else{
						ToastUtil.showText(jb.getString("m"));
					}
				}catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showResId(R.string.data_error);
				} finally {
					// Example: page 3 is requested and the reply has status "0". loaded stays
					// false, so pageIndex goes back to 2 and the next stop at the end requests
					// page 3 again. Page 1 is never decremented.
					if (!loaded && pageIndex > 1) {
						pageIndex--;
					}
					hideFooter();
					lv_list.stopRefresh();
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				// Same step-back as the finally block, so a failed next page is retried on the
				// next scroll to the end.
				if (pageIndex > 1) {
					pageIndex--;
				}
				lv_list.stopRefresh();
				hideFooter();
				if (adapter == null || adapter.getItems().isEmpty()) {
					lv_list.setDividerHeight(0);
					lv_list.setAdapter(new NoDataAdapter(activity,R.string.server_error,R.mipmap.wifi,null));
				} else {
					ToastUtil.showResId(R.string.server_error);
				}
			}});
	}
	/**
	 * showFooter and hideFooter use footerShown to record whether the footer is attached, so it is
	 * added at most once and removed only when present.
	 */
	private void showFooter() {
		if (!footerShown) {
			lv_list.addFooterView(footerView);
			footerShown = true;
		}
	}

	private void hideFooter() {
		if (footerShown) {
			lv_list.removeFooterView(footerView);
			footerShown = false;
		}
	}

	/**
	 * Holds a row's subviews in the row's tag so recycled rows skip findViewById.
	 */
	class ViewHolder{
		ImageView icon;
		TextView title;
		TextView content;
		TextView count;

	}
	class PassedThemeAdapter extends BaseAdapter{
		private List<ActiveBean> items;
		public PassedThemeAdapter(List<ActiveBean> items){
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup parent) {
			View view;
			ViewHolder holder;
			// A null contentView means no recycled row is available, so a new row is inflated and
			// its holder stored as the tag. Otherwise the holder is read back from the tag.
			if (contentView == null) {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.passed_theme_list_item, null);
				holder.icon = (ImageView) view.findViewById(R.id.iv_image);
				holder.title = (TextView) view.findViewById(R.id.tv_title);
				holder.content = (TextView) view.findViewById(R.id.tv_content);
				holder.count = (TextView) view.findViewById(R.id.tv_count);
				view.setTag(holder);
			} else {
				view = contentView;
				holder = (ViewHolder) contentView.getTag();
			}
			final ActiveBean bean = items.get(position);
			holder.title.setText(bean.getTl());
			holder.content.setText(bean.getRk());
			holder.count.setText("参与人数：" + bean.getCnt() + "人");
			// A new BitmapUtils is built on each bind, with memory and disk caching on and the
			// list placeholder used for both loading and failure.
			BitmapUtils utils = new BitmapUtils(activity);
			utils.configMemoryCacheEnabled(true).configDiskCacheEnabled(true).configDefaultLoadingImage(R.mipmap.sijibang_list_default).configDefaultLoadFailedImage(R.mipmap.sijibang_list_default).configDefaultShowOriginal(true);
			utils.display(holder.icon, bean.getSpic());
			// The listener is set again on each bind so a recycled row opens the bean now at this
			// position, passing its mid to DynamicActiveActivity.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(PassedThemeListActivity.this,DynamicActiveActivity.class);
					intent.putExtra("mid",bean.getMid());
					startActivity(intent);
				}
			});
			return view;
		}

		/**
		 * Returns the live list shared with the activity; loadData checks it for emptiness to
		 * choose between the placeholder and a toast.
		 */
		public List<ActiveBean> getItems(){
			return items;
		}
	}
}
