/*
 * Shows nearby freight requests in a pull-to-refresh list and merges them with directed dispatch
 * orders, each fetched by its own request. QueryGrad and QueryDrect each store their raw response
 * in strGrad or strDrect and then post message 1 or 0 to handler. When both messages have arrived,
 * handler parses the two strings and puts directed rows ahead of nearby rows in one adapter.
 * Scrolling to the bottom appends further pages of nearby rows, and broadcasts and EventBus
 * strings either trigger a reload or patch single rows in place. Row taps check freeze and audit
 * status before opening details, and the list header holds a banner pager built from a cached
 * activity list.
 */
package com.beldalin.gps.grad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.beldalin.gps.util.DesUtil;
import com.e6.view.AutoScrollViewPager;
import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.drivercommunity.ImagePagerAdapter;
import com.beldalin.gps.bean.GradActiveBean;
import com.beldalin.gps.bean.GradBean;
import com.beldalin.gps.bean.GradType;
import com.beldalin.gps.bean.LocBean;
import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.dialog.AlertDialogBuilder;
import com.beldalin.gps.dialog.AudstDialog;
import com.beldalin.gps.dialog.InvaliDailog;
import com.beldalin.gps.grad.active.GradActiveFragment;
import com.beldalin.gps.jpush.MyBroadcast;
import com.beldalin.gps.logon.LogonActivity;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.CallPhoneUtil;
import com.beldalin.gps.util.HdcHttp;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.HttpParams;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.NoDataAdapter;
import com.beldalin.gps.util.PublicParam;
import com.beldalin.gps.util.StringUtils;
import com.beldalin.gps.util.ToastUtils;
import com.beldalin.gps.view.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GradListFragment extends Fragment implements
		XListView.XListViewListener {

	/**
	 * Activity captured in both onCreate and onCreateView; every inflation, preference read,
	 * dialog and request in this class goes through it.
	 */
	private Activity mContext;

	private PopupWindow popupWindow;

	private XListView listview;

	private MyAdapter adapter;

	private View headView;

	private View footView;

	/**
	 * Whether location last succeeded; noDataShow picks its empty-list message from this flag.
	 */
	private Boolean locRet = true;

	public AutoScrollViewPager viewPager;

	/**
	 * One indicator dot per shown banner page; initViewPager fills the array only when there is
	 * more than one page, and onPageSelected relies on that.
	 */
	private ImageView[] imgViews;

	private LinearLayout layGroup;

	private int widthPixels;
	private LinearLayout.LayoutParams params;
	private LinearLayout tbaGradType;
	private FrameLayout frameActive;

	private UserSharedPreferences uspf;
	private UserSharedPreferences uspf_telphone;

	private MyBroadcast receiver;

	/**
	 * Total number of nearby records reported by the server in the "tCt" field, set in
	 * dealGradData; paging stops once the nearby rows in the adapter reach it.
	 */
	private int RecordCount;

	/**
	 * Last page of nearby orders that has been loaded; handler resets it to 1 after each merge,
	 * and paging requests loadedPage + 1.
	 */
	private int loadedPage = 1;

	private  final int GRAD_COUNT = 1;

	/**
	 * Type id sent as "tp" with every nearby query; the popup in MyClickListener changes it and
	 * then reloads.
	 */
	private String gradType = "0";
	
	/**
	 * True while the footer view is attached; addFoot and removeFoot use it to avoid double adds,
	 * and onScrollStateChanged uses it so no second page request starts while one is pending.
	 */
	private Boolean hasFoot = false;

	public GradListFragment() {
		super();
	}

	private Dialog dialog;
	/**
	 * Keeps the MyRunnable countdown loop running; set true at the end of onCreateView and false
	 * in onDestroy.
	 */
	private Boolean Bidflag = false;
	private int gradTxtColor = 0;
	private AlertDialogBuilder builder = null;

	private String groupDividName = "全部";

	/**
	 * Builds the list, header banner and adapters, then either shows a waiting message or starts
	 * the first load, depending on whether a location is stored.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.gradlist, null);

		mContext = this.getActivity();
		listview = (XListView) view.findViewById(R.id.listview);
		listview.register("GradListFragment");
		tbaGradType = (LinearLayout) view.findViewById(R.id.titlebar_gradtype);
		headView = mContext.getLayoutInflater().inflate(
				R.layout.dynamic_active_viewpager, null);
		frameActive = (FrameLayout) headView.findViewById(R.id.frame_active);
		viewPager = (AutoScrollViewPager) headView
				.findViewById(R.id.view_pager);
		layGroup = (LinearLayout) headView.findViewById(R.id.lay_group);

		// The header is added before any setAdapter call, because on older platform versions
		// ListView refuses headers added after an adapter is set; false keeps the banner row from
		// being selectable.
		listview.addHeaderView(headView, null, false);

		listview.setXListViewListener(this);

		uspf = new UserSharedPreferences(mContext);
		// Second preference store keyed by the phone number, holding per-user data such as
		// location, login bean and forced request ids.
		uspf_telphone = new UserSharedPreferences(mContext,uspf.getPhoneNum());
		footView = mContext.getLayoutInflater().inflate(
				R.layout.xlistview_footer, null);

		gradTxtColor = mContext.getResources().getColor(R.color.item_color);

		widthPixels = HdcUtil.getWidthPixels(mContext);
		params = new LinearLayout.LayoutParams(widthPixels / 3,
				widthPixels / 3);
		// Guarded because greenrobot EventBus throws when the same subscriber is registered twice,
		// which can happen when the view is rebuilt for the same fragment.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		
		adapter = new MyAdapter(mContext, new ArrayList<GradBean>());
		listview.setAdapter(adapter);

		// 加载本地缓存数据
		strGrad = HdcUtil.readCache(mContext, "hdc_grad_cache.json");
		
		// A latitude or longitude of "0" means no position yet, so a placeholder adapter is shown
		// and no query starts. Otherwise messages 0 and 1 are sent at once, so handler merges
		// straight away. At that point strDrect is still "" and strGrad holds the cache read just
		// above, so cached nearby rows appear. setRefreshing is then called, the same call every
		// reload path in this class uses.
		LocBean locBean = uspf_telphone.getLocBean();
		if (("0".equals(locBean.getLat()) || "0".equals(locBean.getLon()))) {
			List<String> list = new ArrayList<String>();
			list.add(uspf.getShortName() + "正在为您找单");
			NoDataAdapter noDataAdp = new NoDataAdapter(mContext, list);
			listview.setAdapter(noDataAdp);
		} else {
			handler.sendEmptyMessage(0);
			handler.sendEmptyMessage(1);
			listview.setRefreshing();
		}

		initViewPager();
		Bidflag = true;

		return view;
	}

	/**
	 * Dispatches registered broadcast actions: some trigger a reload, some rebuild the banner, and
	 * two patch one matching row in the adapter without a reload.
	 */
	private void dealReceiver(Intent intent) {
		String action = intent.getAction();
		if ("com.beldalin.gps.gradReceived".equals(action)) {
			listview.setRefreshing();
		} else if ("com.beldalin.gps.GRAD_LOCFAIL".equals(action)) {
			locRet = false;
			if ("".equals(strGrad)) {
				listview.setRefreshing();
			}
		} else if ("com.beldalin.gps.locChanged".equals(action) || "com.beldalin.gps.LOC_ONCE_OK".equals(action)) {
			locRet = true;
			if ("".equals(strGrad)) {
				listview.setRefreshing();
			}
		} else if ("com.beldalin.gps.ACTION_GRAD_ACTIVE".equals(action)) {
			initViewPager();
		} else if ("com.beldalin.gps.GRAD_OPERATE".equals(action)) {
			Bundle bundle = intent.getExtras();
			// Marks the first row whose reqId matches as taken ("1") and adds one to its
			// participant count, e.g. "4" becomes "5"; an empty count is left empty. The method
			// returns after the first match, so duplicate ids further down are not touched.
			if (bundle.containsKey("reqId") && adapter != null) {
				String reqId = bundle.getString("reqId");
				List<GradBean> list = adapter.getList();
				for (GradBean bean : list) {
					if (reqId.equals(bean.getReqId())) {
						bean.setReqStat("1");
						if (!StringUtils.isNull(bean.getGradCount())) {
							int count = Integer.valueOf(bean.getGradCount()) + 1;
							bean.setGradCount(String.valueOf(count));
						}
						adapter.notifyDataSetChanged();
						return;
					}
				}
			}
		} else if ("com.beldalin.gps.ACTION_GRAD_COUNT".equals(action)) {
			Bundle bundle = intent.getExtras();
			if (bundle.containsKey("reqId") && adapter != null) {
				String reqId = bundle.getString("reqId");
				String count = bundle.getString("gradCount");
				List<GradBean> list = adapter.getList();
				for (GradBean bean : list) {
					if (reqId.equals(bean.getReqId())) {
						// A count of "-1" leaves the row unchanged; any other value replaces the
						// stored count.
						if (!"-1".equals(count)) {
							bean.setGradCount(count);
							adapter.notifyDataSetChanged();
						}
						return;
					}
				}
			}
		}
	}

	// 刷新事件
	public void onEventMainThread(String str) {
		// EventBus delivers String events here on the main thread; only the refresh string is
		// acted on.
		if ("com.beldalin.gps.GRAD_REFRESH".equals(str)) {
			listview.setRefreshing();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// onCreate runs before onCreateView, so mContext is set here as well, and the receiver
		// registered here is unregistered in onDestroy.
		super.onCreate(savedInstanceState);
		mContext = this.getActivity();

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.beldalin.gps.gradReceived");
		filter.addAction("com.beldalin.gps.GRAD_OPERATE");
		filter.addAction("com.beldalin.gps.ACTION_GRAD_ACTIVE");
		filter.addAction("com.beldalin.gps.GRAD_LOCFAIL");
		filter.addAction("com.beldalin.gps.locChanged");
		filter.addAction("com.beldalin.gps.LOC_ONCE_OK");
		filter.addAction("com.beldalin.gps.ACTION_GRAD_COUNT");

		receiver = new MyBroadcast();
		receiver.setBroadReceiver(new MyBroadcast.OnBroadReceiver() {

			@Override
			public void onReceiver(Context context, Intent intent) {
				dealReceiver(intent);
			}
		});
		mContext.registerReceiver(receiver, filter);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing Bidflag ends the MyRunnable loop at its next check, at most about one second
		// later.
		Bidflag = false;
		EventBus.getDefault().unregister(this);
		mContext.unregisterReceiver(receiver);
	}

	/**
	 * 货源类型的设置
	 * 
	 * @param layout
	 *            同城货源或所有货源等的布局
	 */
	public void initTitleBar(LinearLayout layout) {

		// Replaces everything in the given layout with the type selector. The label shows the name
		// of the type whose id equals gradType; if none matches, the label keeps the text from the
		// layout file.
		layout.removeAllViews();
		View v = mContext.getLayoutInflater()
				.inflate(R.layout.nograddata, null);
		TextView tv_noData = (TextView) v.findViewById(R.id.tv_nodata);
		TextView groupName = (TextView) v.findViewById(R.id.group_dividName);
		LinearLayout lay_divide = (LinearLayout) v.findViewById(R.id.lay_divide);
		LinearLayout lay_group = (LinearLayout) v.findViewById(R.id.lay_group);

		tv_noData.setVisibility(View.GONE);

		for (GradType gt : PublicParam.getGradType()) {
			if (gradType.equals(gt.getTypeId())) {
				groupName.setText(gt.getTypeName());
				break;
			}
		}
		
		// Tapping the selector opens the type popup anchored under lay_group, and the label is
		// updated in place.
		lay_divide.setOnClickListener(new MyClickListener(groupName, lay_group));
		layout.addView(v, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Reloads both preference stores on each call, then treats the stored login token matching a
	 * fixed value as a guest session; the reloaded uspf_telphone is what initRoles reads next.
	 */
	private Boolean isGuester() {
		uspf = new UserSharedPreferences(mContext);
		uspf_telphone = new UserSharedPreferences(mContext,uspf.getPhoneNum());
		if ("XXXXXXXXXXXXXXXX".equals(uspf_telphone.getLogonBean().getToken())) 
			return true;
		return false;
	}

	/**
	 * 权限的设定 递相提示
	 */
	public Boolean initRoles() {
		// Returns true only when audit status is "1". A guest gets the login dialog, status "0"
		// the waiting dialog, and any other value, null included, the authentication dialog; in
		// all these cases the result is false.
		Boolean flag = false;
		if(isGuester()){
			AudstDialog.logonDialog(mContext, 1);
		}else {
			String auditStatus = uspf_telphone.getLogonBean().getAuditStatus();
			if ("1".equals(auditStatus)){
				flag = true;
			}else if("0".equals(auditStatus)) {
				AudstDialog.waitDialog(mContext);
			}else{
				AudstDialog.authDialog(mContext);
			}
		}
		return flag;
	}

	/**
	 * 冻结账户的判定
	 */
	public Boolean isFreeze() {

		// Status "3" means the account is frozen: the freeze dialog is shown and true is returned,
		// so callers skip their action. It reads uspf_telphone as last loaded, which onCreateView
		// has already set.
		Boolean flag = false;
		String audstStatus = uspf_telphone.getLogonBean().getAuditStatus();// 认证状态

		if ("3".equals(audstStatus)) {
			flag = true;
			AccountFreeze();
		}

		return flag;
	}

	/**
	 * Both buttons clear the user's private data and blank the stored password. Submit also
	 * broadcasts the audit change, closes activities and opens the login screen, while cancel
	 * offers a call to the hotline from resources.
	 */
	public void AccountFreeze(){

		builder = new AlertDialogBuilder(mContext, "帐号冻结",
				"您的账号已被冻结，请联系快运通客服了解具体原因。", "查看", "联系客服");
		builder.show();

		uspf = new UserSharedPreferences(mContext);

		builder.setOnSubmitClickListener(new AlertDialogBuilder.OnSubmitClickListener() {

			@Override
			public void onSubmitClick() {

				builder.hidden();
				uspf_telphone.clearUserPrivateData();

				uspf.setPassword("");

				mContext.sendBroadcast(new Intent("com.beldalin.gps.audsChanged"));
				HdcUtil.closeActivity();

				Intent intent = new Intent();
				intent.setClass(mContext, LogonActivity.class);
				startActivity(intent);
			}

		});

		builder.setOnCancleClickListener(new AlertDialogBuilder.OnCancleClickListener() {

			@Override
			public void onCancleClick() {

				builder.hidden();
				uspf_telphone.clearUserPrivateData();

				uspf.setPassword("");

				String hotLine = mContext.getResources().getString(
						R.string.str_hotline);
				CallPhoneUtil.showCallDialog(mContext, "联系客服", "快运通热线：" + hotLine, hotLine);
			}

		});

	}

	/**
	 * Asks for confirmation before marking a bill as picked up; only a submit calls dealBillStat,
	 * and cancel just hides the dialog.
	 */
	public void updateSate(final String billID) {

		builder = new AlertDialogBuilder(mContext, "运单已接货",
				"确认运单已经接货，即将进入运途中！", "确定", "取消");
		builder.show();

		builder.setOnSubmitClickListener(new AlertDialogBuilder.OnSubmitClickListener() {

			@Override
			public void onSubmitClick() {

				builder.hidden();
				dealBillStat(billID);
			}

		});

		builder.setOnCancleClickListener(new AlertDialogBuilder.OnCancleClickListener() {

			@Override
			public void onCancleClick() {

				builder.hidden();
			}

		});
	}

	/**
	 * Starts both queries; each one signals handler when it finishes, and the merge runs only
	 * after both have answered.
	 */
	@Override
	public void onRefresh() {
		QueryDrect();
		QueryGrad();
	}

	/**
	 * Row adapter for nearby and directed orders. getList hands out the live list, which
	 * dealReceiver, handler, paging and MyRunnable all change directly before calling
	 * notifyDataSetChanged.
	 */
	class MyAdapter extends BaseAdapter {

		private Activity activity;
		private List<GradBean> list;

		public MyAdapter(Activity activity, List<GradBean> list) {
			this.activity = activity;
			this.list = list;
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		/**
		 * 下拉加载
		 * 
		 * @param arg
		 */
		public void addData(List<GradBean> arg) {
			// Appends a batch and notifies once.
			this.list.addAll(arg);
			this.notifyDataSetChanged();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		/**
		 * 加载更多
		 * 
		 * @param newMap
		 */
		public void addNewsItem(final GradBean newMap) {

			// Appends one row and notifies right away; the paging loop calls this once per row.
			list.add(newMap);
			this.notifyDataSetChanged();

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Uses a view holder; every visibility that a later branch may change is reset first,
		 * because recycled rows keep the state of the row they showed before.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = activity.getLayoutInflater().inflate(
						R.layout.graditem, null);

				holder.reqBill = (LinearLayout) convertView
						.findViewById(R.id.reqBill);
				holder.req_tv_from = (TextView) convertView
						.findViewById(R.id.req_tv_from);
				holder.req_tv_to = (TextView) convertView
						.findViewById(R.id.req_tv_to);
				holder.req_tv_goods_info = (TextView) convertView
						.findViewById(R.id.req_tv_goods_info);
				holder.req_tv_car_info = (TextView) convertView
						.findViewById(R.id.req_tv_car_info);
				holder.req_img_status = (ImageView) convertView
						.findViewById(R.id.req_img_status);
				holder.req_tv_goodscash = (TextView) convertView
						.findViewById(R.id.req_tv_goodscash);
				holder.req_tv_gooston = (TextView) convertView
						.findViewById(R.id.req_tv_gooston);
				holder.req_tv_goodsdes = (TextView) convertView
						.findViewById(R.id.req_tv_goodsdes);
				holder.req_receivetime = (TextView) convertView
						.findViewById(R.id.req_receivetime);
				holder.req_tv_time = (TextView) convertView
						.findViewById(R.id.req_tv_time);
				holder.req_tv_corp = (TextView) convertView
						.findViewById(R.id.req_tv_corp);
				holder.lay_dircar = (LinearLayout) convertView
						.findViewById(R.id.lay_dircar);
				holder.btn_refuse = (Button) convertView
						.findViewById(R.id.btn_refuse);
				holder.btn_agree = (Button) convertView
						.findViewById(R.id.btn_agree);
				holder.view_line = (View) convertView
						.findViewById(R.id.view_line);
				holder.lay_grad_bot = (LinearLayout) convertView
						.findViewById(R.id.lay_grad_bot);
				holder.gradlastitem = (TextView) convertView
						.findViewById(R.id.gradlastitem);
				holder.img_sort = (ImageView) convertView
						.findViewById(R.id.img_sort);
				holder.tv_bid = (TextView) convertView.findViewById(R.id.tv_bid);
				holder.lay_time_zoom = (LinearLayout) convertView
						.findViewById(R.id.lay_time_zoom);
				holder.tv_h = (TextView) convertView.findViewById(R.id.tv_h);
				holder.tag_h = (TextView) convertView.findViewById(R.id.tag_h);
				holder.tv_m = (TextView) convertView.findViewById(R.id.tv_m);
				holder.tag_m = (TextView) convertView.findViewById(R.id.tag_m);
				holder.tv_s = (TextView) convertView.findViewById(R.id.tv_s);
				holder.tag_s = (TextView) convertView.findViewById(R.id.tag_s);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.gradlastitem.setVisibility(View.GONE);
			holder.req_img_status.setVisibility(View.GONE);
			holder.tv_bid.setVisibility(View.VISIBLE);
			holder.img_sort.setVisibility(View.VISIBLE);
			holder.view_line.setVisibility(View.VISIBLE);
			holder.lay_grad_bot.setVisibility(View.VISIBLE);

			final GradBean gradBean = list.get(position);

			holder.reqBill.setVisibility(View.VISIBLE);
			holder.lay_time_zoom.setVisibility(View.GONE);

			// 是否为加载完成
			if ("".equals(gradBean.getIsLast())
					|| !"1".equals(gradBean.getIsLast())) {
				// Only the row flagged isLast "1" shows the end marker; initGradLis and the paging
				// code set that flag on exactly one row.
				holder.gradlastitem.setVisibility(View.GONE);
			} else {
				holder.gradlastitem.setVisibility(View.VISIBLE);
			}

			// 出发地-- 目的地
			holder.req_tv_from.setText(gradBean.getFromCity());
			holder.req_tv_to.setText(gradBean.getToCity());

			// 货物信息
			holder.req_tv_goods_info.setText(gradBean.getWeight() + "吨"
					+ " " + gradBean.getGoodsName());

			// 车辆信息
			holder.req_tv_car_info.setText(gradBean.getVichleLength()
					+ " " + gradBean.getVichleType());

			// Styling depends on the second character of the price. If it is 1-9 the price is
			// orange at 21, otherwise gray at 17. A price shorter than two characters throws and
			// is shown gray at 17.
			try {
				// 运费信息
				if (!gradBean.getPrice().substring(1, 2).matches("^[1-9]*$")) {
					holder.req_tv_goodscash.setTextColor(getResources()
							.getColor(R.color.gray_text));
					holder.req_tv_goodscash.setTextSize(17);
				} else {
					holder.req_tv_goodscash.setTextColor(getResources()
							.getColor(R.color.orange));
					holder.req_tv_goodscash.setTextSize(21);
				}
			} catch (Exception e) {
				holder.req_tv_goodscash.setTextColor(getResources()
						.getColor(R.color.gray_text));
				holder.req_tv_goodscash.setTextSize(17);

			}

			holder.req_tv_goodscash.setText(gradBean.getPrice());

			// 货重信息
			holder.req_tv_gooston.setText(gradBean.getWeight() + "吨");

			// 货物描述
			holder.req_tv_goodsdes.setText(gradBean.getGoodsName());

			// 公司名称
			holder.req_tv_corp.setText(gradBean.getCorpName());

			// A null or empty delivery time is shown as blank text.
			if (!StringUtils.isNull(gradBean.getDelerveyTime()))
				holder.req_tv_time.setText(gradBean.getDelerveyTime());
			else
				holder.req_tv_time.setText("");

			// Hidden by default; only rows with request type "3" show the directed-dispatch
			// buttons below.
			holder.lay_dircar.setVisibility(View.GONE);

			// Freeze is checked before roles, so a frozen account sees only the freeze dialog and
			// never the audit dialogs.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!isFreeze()) {
						if (initRoles()) {
							Intent intent = new Intent();
							intent.setClass(mContext, GradDetailActivity.class);
							intent.putExtra("reqId", gradBean.getReqId());
							startActivity(intent);
						}
					}
				}

			});

			// Refuse sends type "0" for this row's reqId after confirmation.
			holder.btn_refuse.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					builder = new AlertDialogBuilder(activity,
							"拒绝接单",
							"确认要拒绝接单吗？",
							"拒绝", "取消");
					builder.setOnSubmitClickListener(new AlertDialogBuilder.OnSubmitClickListener() {

						@Override
						public void onSubmitClick() {

							builder.hidden();
							dealVechiles("0", gradBean.getReqId());
						}

					});

					builder.setOnCancleClickListener(new AlertDialogBuilder.OnCancleClickListener() {

						@Override
						public void onCancleClick() {

							builder.hidden();
						}

					});
					builder.show();
				}
			});

			// Accept sends type "1" for this row's reqId after confirmation.
			holder.btn_agree.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					builder = new AlertDialogBuilder(
							activity,
							"确认接单",
							"确认要承运此运单吗？\n别忘了电话联系货主哦！",
							"确认接单", "取消");
					builder.setOnSubmitClickListener(new AlertDialogBuilder.OnSubmitClickListener() {

						@Override
						public void onSubmitClick() {

							builder.hidden();
							dealVechiles("1", gradBean.getReqId());
						}

					});

					builder.setOnCancleClickListener(new AlertDialogBuilder.OnCancleClickListener() {

						@Override
						public void onCancleClick() {

							builder.hidden();
						}

					});
					builder.show();
					
				}
			});

			// Held in a final local so the listener can pass this row's view to loadViewSate.
			final LinearLayout lay_reqBill = holder.reqBill;
			holder.reqBill.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Directed orders (request type "3") do not open details from this area; they
					// are handled by the accept and refuse buttons.
					if (!"3".equals(gradBean.getReqtype()) && !isFreeze() && initRoles()) {
						HdcUtil.loadViewSate(lay_reqBill);

						Intent intent = new Intent();
						intent.setClass(mContext, GradDetailActivity.class);
						intent.putExtra("reqId", gradBean.getReqId());
						startActivity(intent);
					}
				}

			});

			// Type "1" rows branch on request type, grab flag and status, type "2" rows always
			// show the participant count, and any other type keeps the reset defaults. For
			// example, type "1", isCanGrad "1", status "0" shows the grab stamp and hides the
			// bottom bar.
			String type = gradBean.getType();
			if ("1".equals(type)) {
				if ("3".equals(gradBean.getReqtype())) {

					// 直接派车
					holder.lay_dircar.setVisibility(View.VISIBLE);
					holder.req_img_status.setVisibility(View.GONE);
					holder.tv_bid.setVisibility(View.GONE);
					holder.img_sort.setVisibility(View.GONE);

				} else if ("0".equals(gradBean.getIsCanGrad())) {

					holder.req_img_status.setVisibility(View.GONE);
					initGradCount(gradBean.getGradCount(), holder);

				} else if ("1".equals(gradBean.getIsCanGrad())) {

					// Status "3" is the expired case: no stamp, only the participant count.
					if ("3".equals(gradBean.getReqStat())) {
						// 超时
						holder.req_img_status.setVisibility(View.GONE);
						initGradCount(gradBean.getGradCount(), holder);

					} else {

						if ("1".equals(gradBean.getReqStat())) {
							// 已抢
							holder.req_img_status.setVisibility(View.VISIBLE);
							holder.req_img_status.setImageResource(R.drawable.yiqiang);
						} else if ("0".equals(gradBean.getReqStat())) {
							// 可抢
							holder.req_img_status.setVisibility(View.VISIBLE);
							holder.req_img_status.setImageResource(R.drawable.qiang);
						} else {
							holder.req_img_status.setVisibility(View.GONE);
							initGradCount(gradBean.getGradCount(), holder);
						}

						// Rows with a stamp hide the line and bottom bar that initGradCount would
						// otherwise manage.
						if ("1".equals(gradBean.getReqStat())
								|| "0".equals(gradBean.getReqStat())) {

							holder.view_line.setVisibility(View.GONE);
							holder.lay_grad_bot.setVisibility(View.GONE);

						} else {
							initGradCount(gradBean.getGradCount(), holder);
						}
					}
				}

			} else if ("2".equals(type)) {

				holder.req_img_status.setVisibility(View.GONE);
				initGradCount(gradBean.getGradCount(), holder);
			}

			return convertView;

		}

		/**
		 * Returns the live backing list, not a copy.
		 */
		public List<GradBean> getList() {
			return list;
		}

		/**
		 * Swaps the backing list, so later getList callers see the new list.
		 */
		public void setList(List<GradBean> list) {
			this.list = list;
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Opens the type popup. Its four choices map to indexes 0 to 3 of PublicParam.getGradType(),
	 * so that list must hold at least four entries for every choice to work.
	 */
	private class MyClickListener implements View.OnClickListener {

		private TextView tvText;
		private LinearLayout layout;

		public MyClickListener(TextView tvText, LinearLayout layout) {
			this.tvText = tvText;
			this.layout = layout;
		}

		@Override
		public void onClick(View v) {
			View view = mContext.getLayoutInflater().inflate(
					R.layout.graddivide, null);
			// Popup size comes from screen height: width height/5+5 and height height/4-10, e.g.
			// 1920 gives 389 by 470.
			popupWindow = new PopupWindow(view, HdcUtil.getHeightPixels(mContext)/5+5, HdcUtil.getHeightPixels(mContext)/4-10);
			popupWindow.setFocusable(true);
			popupWindow.setTouchable(true);
			TextView allGrad = (TextView) view.findViewById(R.id.tv_all);
			TextView enGrad = (TextView) view.findViewById(R.id.tv_enable);
			TextView tv_used = (TextView) view.findViewById(R.id.tv_used);
			TextView unGrad = (TextView) view.findViewById(R.id.tv_disable);

			// Guests do not get the third choice.
			if (isGuester()) {
				tv_used.setVisibility(View.GONE);
			} else {
				tv_used.setVisibility(View.VISIBLE);
			}

			final List<GradType> gradTpList = PublicParam.getGradType();

			allGrad.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Each choice closes the popup, stores the chosen name and id, and reloads
					// with the new type.
					closeDialog();

					groupDividName = gradTpList.get(0).getTypeName();
					tvText.setText(groupDividName);
					gradType = gradTpList.get(0).getTypeId();
					
					listview.setRefreshing();
				}
			});

			enGrad.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					closeDialog();

					groupDividName = gradTpList.get(1).getTypeName();
					tvText.setText(groupDividName);
					gradType = gradTpList.get(1).getTypeId();

					listview.setRefreshing();
				}
			});
			
			tv_used.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					closeDialog();

					groupDividName = gradTpList.get(2).getTypeName();
					tvText.setText(groupDividName);
					gradType = gradTpList.get(2).getTypeId();

					listview.setRefreshing();
				}
			});
			
			unGrad.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					closeDialog();
					groupDividName = gradTpList.get(3).getTypeName();
					tvText.setText(groupDividName);
					gradType = gradTpList.get(3).getTypeId();
					listview.setRefreshing();
				}
			});

			// A background drawable is set because older PopupWindow versions only dismiss on
			// outside touch when one is present.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);

			WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			// Places the popup near the right edge: screen width minus popup width minus 15, e.g.
			// 1080 - 389 - 15 = 676 from the anchor's left.
			int xPos = windowManager.getDefaultDisplay().getWidth() - popupWindow.getWidth()-15;
			popupWindow.showAsDropDown(layout, xPos, 0);
			popupWindow.update();

		}

	}

	public void closeDialog() {

		// Only dismisses when a popup exists and is showing, so repeated calls are harmless.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Attaches the loading footer at most once; while it is attached, no new page request starts.
	 */
	public void addFoot() {

		if (!hasFoot) {
			listview.addFooterView(footView);
			hasFoot = true;
		}
	}

	public void removeFoot() {

		if (hasFoot) {
			listview.removeFooterView(footView);
			hasFoot = false;
		}
	}

	/**
	 * Latest raw responses of the two queries, with "" meaning none; the two flags record which
	 * query has answered since the last merge.
	 */
	private String strGrad = "";
	private String strDrect = "";
	private Boolean flagGrad = false;
	private Boolean flagDrect = false;

	/**
	 * Always asks for page 1 with 20 rows, the stored position and the current gradType. A success
	 * decrypts the reply, posts the finish string, caches it and stores it in strGrad. Either
	 * outcome sends message 1, so the merge in handler is not left waiting; after a failure,
	 * strGrad keeps its previous value.
	 */
	public void QueryGrad() {

		try {
			uspf = new UserSharedPreferences(mContext);
			uspf_telphone = new UserSharedPreferences(mContext,uspf.getPhoneNum());

			LocBean locBean = uspf_telphone.getLocBean();
			String latitude = locBean.getLat();
			String longitude = locBean.getLon();

			HttpParams params = new HttpParams();
			params.put("m", uspf.getIMEI());
			params.put("p", uspf.getPhoneNum());
			params.put("tk", uspf_telphone.getLogonBean().getToken());
			params.put("vc",
					String.valueOf(HdcUtil.getVersionCode(mContext)));
			params.put("pg", "1");
			params.put("sz", String.valueOf(20));

			params.put("lon", longitude);
			params.put("lat", latitude);
			params.put("tp", gradType);
			HdcHttp hh = new HdcHttp();
			hh.post(urlPrex, params,new HdcHttp.ResultCallBack() {

				@Override
				public void onSuccess(String t) {
					String s = DesUtil.decrypt(DesUtil.KEY, t);
					LogUtils.printI(mContext, "周边货源：" + s);
					EventBus.getDefault().post("com.beldalin.gps.GRAD_LOC_FINISH");
					HdcUtil.writeCache(mContext,"hdc_grad_cache.json", s);
					
					strGrad = s;
					handler.sendEmptyMessage(1);
				}

				@Override
				public void onFailure(String strMsg) {
					removeFoot();
					
					handler.sendEmptyMessage(1);
				}
			});
		} catch (Exception e1) {
			Log.i("msg", e1.getMessage());
		}

	}

	/**
	 * Ends the refresh animation and swaps in a one-line placeholder adapter; handler puts the row
	 * adapter back when data arrives later.
	 */
	private void noDataShow() {
		listview.onRefreshComplete();
		List<String> list = new ArrayList<String>();
		list.add(locRet ? "您的周边暂时没有最新货源要不打个4000000000电话，问问我们的货妹！"
				: "多多很想帮你找货\n可是找不到您都位置！");
		 NoDataAdapter noDataAdp = new NoDataAdapter(mContext, list);
		listview.setAdapter(noDataAdp);
	}

	/**
	 * Maps the server's short JSON keys onto a bean; a null object gives an empty bean. The same
	 * key set is used for the first page and for later pages.
	 */
	public GradBean getGradMap(JSONObject obj) {

		GradBean bean = new GradBean();
		if (obj != null) {
			bean.setType(HdcUtil.getJsonVal(obj, "tp")); // 0-历史记录 1-可抢货源 2-不可抢货源
			bean.setReqtype(HdcUtil.getJsonVal(obj, "rtp")); // 1-零担货源-2-整车货源-3-定向派车单
			bean.setIsCanGrad(HdcUtil.getJsonVal(obj, "isCG")); // 0：不可抢 1:可抢
			bean.setFromCity(HdcUtil.getJsonVal(obj, "fCtyNew"));
			bean.setToCity(HdcUtil.getJsonVal(obj, "tCtyNew"));
			bean.setWeight(HdcUtil.getJsonVal(obj, "wt"));
			bean.setGoodsName(HdcUtil.getJsonVal(obj, "gNa"));
			bean.setDelerveyTime(HdcUtil.getJsonVal(obj, "uTmStr"));
			bean.setReqId(HdcUtil.getJsonVal(obj, "rId"));
			bean.setVichleLength(HdcUtil.getJsonVal(obj, "vLn"));
			bean.setVichleType(HdcUtil.getJsonVal(obj, "vTp"));
			bean.setCorpName(HdcUtil.getJsonVal(obj, "cNa"));
			bean.setGradCount(HdcUtil.getJsonVal(obj, "gbCt"));
			bean.setrSta(HdcUtil.getJsonVal(obj, "rSta"));
			bean.setReqStat(HdcUtil.getJsonVal(obj, "rew")); // 0 ： 可抢 1 ： 已抢 3 ： 过期

			bean.setCorpName(HdcUtil.getJsonVal(obj, "cNa"));
			// 剩余时间
			bean.setLeftTime(HdcUtil.getJsonVal(obj, "dc"));
			// 货物价格
			bean.setPrice(HdcUtil.getJsonVal(obj, "prcnew"));
		}
		return bean;
	}

	/**
	 * Keeps only rows of type "1" or "2". It collects the ids of request type "3" as a comma list
	 * with a trailing comma, e.g. "a,b,", and stores it per user. list1 holds the same bean
	 * objects, so flagging its last element also flags the last bean returned. For three rows, the
	 * third gets isLast "1". A JSON error returns the rows parsed so far and skips storing the
	 * ids.
	 */
	private List<GradBean> initGradLis(String t) {
		StringBuffer forceReqIDS = new StringBuffer();
		List<GradBean> list = new ArrayList<GradBean>();
		List<GradBean> list1 = new ArrayList<GradBean>();
		try {
			JSONArray data = new JSONArray(t);
			if (data != null) {
				for (int i = 0; i < data.length(); i++) {
					JSONObject dataObj = data.getJSONObject(i);
					String type = HdcUtil.getJsonVal(dataObj, "tp");
					GradBean bean = getGradMap(dataObj);
					if ("1".equals(type) || "2".equals(type)) {
						String reqtype = bean.getReqtype();
						if ("3".equals(reqtype)) {
							forceReqIDS.append(bean.getReqId() + ",");
						}
						list.add(bean);
					}
				}
			}

			if (list.size() >= 1) {

				list1.addAll(list);
				list1.get(list1.size() - 1).setIsLast("1");
			}

			uspf_telphone.setForceReqIDS(forceReqIDS.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Loads the next page when the list is idle at its last row, no footer is attached, and nearby
	 * rows number fewer than RecordCount. Directed rows are subtracted first, e.g. 22 rows minus 2
	 * directed is 20 < 35, so page 2 is requested.
	 */
	@Override
	public void onScrollStateChanged(int scrollState) {
		Boolean toBottom = (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && listview
				.getLastVisiblePosition() == listview.getCount() - 1);
		int count = adapter.getCount()
				- this.drectList.size();
		if (!hasFoot && toBottom && adapter != null && count<RecordCount) {
			addFoot();

			try {
				// The page number follows the last page loaded from the server.
				final int currentPage = loadedPage + 1;

				uspf = new UserSharedPreferences(mContext);
				uspf_telphone = new UserSharedPreferences(mContext, uspf.getPhoneNum());

				HttpParams params = new HttpParams();
				params.put("m", uspf.getIMEI());
				params.put("p", uspf.getPhoneNum());
				params.put("tk", uspf_telphone.getLogonBean()
						.getToken());
				params.put("vc",
						String.valueOf(HdcUtil.getVersionCode(mContext)));
				params.put("pg", String.valueOf(currentPage));
				params.put("sz",
						String.valueOf(20));
				params.put("tp", gradType);

				HdcHttp hh = new HdcHttp();
				hh.post(urlPrex, params,new HdcHttp.ResultCallBack() {

					@Override
					public void onSuccess(String t) {
						try {

							String s = DesUtil.decrypt(DesUtil.KEY, t);
							JSONObject inObj = new JSONObject(s);
							// Status "1" is success, "2" shows the invalid-session dialog, and any
							// other status shows the server message.
							if ("1".equals(inObj.getString("s"))) {
								String arrStr = HdcUtil
										.getJsonVal(inObj, "da");
								JSONArray retObj = new JSONArray(arrStr);
								// An empty page returns without advancing loadedPage, and the
								// finally block still removes the footer.
								if (retObj == null || retObj.length() == 0) {
									return;
								}
								loadedPage = currentPage;
								
								if (retObj != null) {
									for (int i = 0; i < retObj.length(); i++) {
										JSONObject dataObj = retObj
												.getJSONObject(i);
										String type = HdcUtil
												.getJsonVal(dataObj, "tp");
										if ("1".equals(type) || "2".equals(type)) {
											GradBean bean = getGradMap(dataObj);
											adapter.addNewsItem(bean);
										}
									}
								}

								// Clears isLast on every row and sets it on the final one, so the
								// end marker moves to the newly appended bottom row.
								if (adapter.getList().size() >= 1) {

									for (GradBean bean : adapter.getList()) {
										bean.setIsLast("0");
									}
									adapter.getList()
											.get(adapter.getList().size() - 1)
											.setIsLast("1");
								}

								adapter.notifyDataSetChanged();
								
								// The completion toast appears only when the nearby count equals
								// RecordCount exactly.
								int total = adapter.getCount()-drectList.size();
								if (total == RecordCount) {
									Toast.makeText(mContext, "数据全部加载完成",
											Toast.LENGTH_SHORT).show();
								}
							} else if ("2".equals(inObj.getString("s"))) {
								InvaliDailog.show(mContext);
							} else {
								Toast.makeText(mContext,
										inObj.getString("m"),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							Log.e("msg", e.getMessage());
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// Runs on every outcome, which detaches the footer and allows the next
							// page request.
							removeFoot();
						}
					}

					@Override
					public void onFailure(String strMsg) {
						removeFoot();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onXlistScroll(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {

	}

	// 接单状态
	class ViewHolder {
		/**
		 * Holds the looked-up child views of one row so recycled rows skip findViewById.
		 */
		LinearLayout reqBill;
		TextView req_tv_from;
		TextView req_tv_to;
		TextView req_tv_goods_info;
		TextView req_tv_car_info;
		ImageView req_img_status;
		LinearLayout lay_dircar;
		TextView req_tv_goodscash; // 运费
		TextView req_tv_gooston;
		TextView req_tv_goodsdes;
		TextView req_receivetime;
		TextView req_tv_time;
		TextView req_tv_corp;

		Button btn_refuse;
		Button btn_agree;

		View view_line;
		LinearLayout lay_grad_bot;

		TextView gradlastitem;

		ImageView img_sort;
		TextView tv_bid;
		/**
		 * 抢单时间设置
		 */
		LinearLayout lay_time_zoom;

		TextView tv_h;
		TextView tag_h;
		TextView tv_m;
		TextView tag_m;
		TextView tv_s;
		TextView tag_s;
	}

	/**
	 * Builds banner pages from the cached activity JSON. Every parsed entry counts toward showing
	 * the header, but only entries with "ivs" equal to "1" become pages. Dots are drawn only for
	 * more than one page, and an empty or unreadable cache hides the header.
	 */
	private void initViewPager() {
		List<GradActiveBean> activies = new ArrayList<GradActiveBean>();

		String cacheStr = HdcUtil.readCache(mContext, "hdc_grad_active.json");

		if (!StringUtils.isNull(cacheStr)) {
			try {
				JSONArray arrObj = new JSONArray(cacheStr);
				for (int i = 0; i < arrObj.length(); i++) {
					JSONObject dataObj = arrObj.getJSONObject(i);
					GradActiveBean bean = new GradActiveBean();
					bean.setType(HdcUtil.getJsonVal(dataObj, "tp"));
					bean.setTitle(HdcUtil.getJsonVal(dataObj, "tl"));
					bean.setIsShow("1".equals(HdcUtil
							.getJsonVal(dataObj, "ivs")) ? true : false);
					bean.setPicUrl(HdcUtil.getJsonVal(dataObj, "purl"));
					bean.setWebUrl(HdcUtil.getJsonVal(dataObj, "turl"));

					activies.add(bean);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (activies.size() > 0) {
			headView.setVisibility(View.VISIBLE);
			// Banner height is screen height divided by 5.5 and truncated, e.g. 1920 gives 349.
			frameActive.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, (int) (HdcUtil
							.getHeightPixels(mContext) / 5.5)));
			ArrayList<Fragment> fragments = new ArrayList<Fragment>();
			int i = 0;
			for (i = 0; i < activies.size(); i++) {
				if (activies.get(i).getIsShow()) {
					GradActiveFragment activeFragment = new GradActiveFragment();
					Bundle bundle = new Bundle();
					bundle.putParcelable("acitve", activies.get(i));
					activeFragment.setArguments(bundle);

					fragments.add(activeFragment);

				}
			}
			imgViews = new ImageView[fragments.size()];
			LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layParam.setMargins(5, 5, 5, 5);
			layGroup.removeAllViews();
			if (fragments.size() > 1) {

				for (i = 0; i < fragments.size(); i++) {
					ImageView imv = new ImageView(mContext);
					imv.setLayoutParams(layParam);
					imgViews[i] = imv;
					if (i == 0) {
						imv.setImageResource(R.drawable.ad_dot_now);
					} else {
						imv.setImageResource(R.drawable.ad_dot);
					}
					layGroup.addView(imv);
				}
			}

			viewPager.startAutoScroll(1000);
			viewPager.setInterval(3000);
			viewPager.setCycle(true);
			viewPager.setStopScrollWhenTouch(true);
			viewPager.setBorderAnimation(false);
			viewPager.setScrollDurationFactor(3);
			viewPager.setAdapter(new ImagePagerAdapter(
					getChildFragmentManager(), fragments));
			viewPager.setSlideBorderMode(ViewPager.SCROLL_STATE_IDLE);
			viewPager
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

						@Override
						public void onPageScrollStateChanged(int arg0) {
						}

						@Override
						public void onPageScrolled(int arg0, float arg1, int arg2) {
						}

						@Override
						public void onPageSelected(int arg0) {
							// Sets every dot to the current image and then resets all but the
							// selected index; the length check matches the case where dots were
							// never built.
							if (imgViews.length > 1) {
								for (int a = 0; a < imgViews.length; a++) {
									imgViews[a]
											.setImageResource(R.drawable.ad_dot_now);
									if (arg0 != a) {
										imgViews[a]
												.setImageResource(R.drawable.ad_dot);
									}
								}
							}

						}
					});
		} else {
			headView.setVisibility(View.GONE);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Auto-scroll stops while paused and restarts in onResume.
		viewPager.stopAutoScroll();
	}

	@Override
	public void onResume() {
		super.onResume();
		viewPager.startAutoScroll(3000);
	}

	/**
	 * Nearby-order endpoint, used for both the first page and later pages.
	 */
	private String urlPrex = UrlBean.getUrlPrex() + "/GetAdjacentOrderASCII";
	private String urlDrect = UrlBean.getUrlPrex() + "/GetForceBillReqList";

	/**
	 * urlSendCar is used by dealVechiles and urlUpOS by dealBillStat.
	 */
	private String urlSendCar = UrlBean.getUrlPrex() + "/ForceBillResponse";
	private String urlUpOS = UrlBean.getUrlPrex() + "/UpdateOrderStatus";

	/**
	 * Directed rows from the last parse; they sit at the top of the adapter, so paging subtracts
	 * their count from the adapter count.
	 */
	private List<GradBean> drectList = new ArrayList<GradBean>();

	/**
	 * Join point for the two queries: message 0 marks directed data as arrived and message 1 marks
	 * nearby data. The merge runs only once both flags are set.
	 */
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 0){
				flagDrect = true;
			}
			
			if(msg.what == 1){
				flagGrad = true;
			}
			
			if(flagGrad && flagDrect){
				
				// Flags are cleared before parsing, so the next refresh again waits for both
				// answers.
				flagGrad = false;
				flagDrect = false;
				
				// When both raw strings are empty, the placeholder is shown; noDataShow also ends
				// the refresh.
				if ("".equals(strGrad) && "".equals(strDrect)) {
					noDataShow();
				}else{
					
					List<GradBean> listGrad = new ArrayList<GradBean>();
					List<GradBean> listDrect = new ArrayList<GradBean>();
					
					if(!"".equals(strGrad))
					listGrad.addAll(dealGradData(strGrad));
					
					if(!"".equals(strDrect))
					listDrect.addAll(dealDrectData(strDrect));
					
					if(listGrad.size()<= 0 && listDrect.size()<= 0){
						noDataShow();
					}else{
						// Paging restarts from page 1. Directed rows are inserted at index 0 so
						// they come before nearby rows, and setAdapter restores the row adapter in
						// case the placeholder replaced it.
						loadedPage = 1;
						adapter.getList().clear();
						adapter.getList().addAll(listGrad);
						adapter.getList().addAll(0,listDrect);
						listview.setAdapter(adapter);
					}
					
					listview.onRefreshComplete();
				}
			}
		}
	};

	// 查看是否有新的直接派车单
	private void QueryDrect() {
		// Requests the first 20 directed orders with the common parameters. A failure clears
		// strDrect, so stale directed rows drop out at the next merge, and message 0 is sent
		// either way.
		AjaxParams params = ReqParams.getParams(mContext);
		params.put("pg", "1");
		params.put("sz", String.valueOf(20));

		FinalHttp fh = new FinalHttp();
		fh.post(urlDrect, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);

				LogUtils.printi("msg", "直接派车：" + t);
				
				strDrect = t;
				handler.sendEmptyMessage(0);
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				strDrect = "";
				handler.sendEmptyMessage(0);
			}

		});

	}

	/**
	 * Builds rows only when status is "1" and "da" is non-empty. Each row is forced to type "1",
	 * request type "3" and grab flag "1", so getView shows the dispatch buttons. City keys differ
	 * from the nearby feed. On any other reply, drectList is still replaced, with an empty list.
	 */
	private List<GradBean> dealDrectData(String t) {

		List<GradBean> list = new ArrayList<GradBean>();

		try {
			JSONObject obj = new JSONObject(t);
			if ("1".equals(obj.getString("s"))) {

				String data = obj.getString("da");
				if (!StringUtils.isNull(data)) {

					JSONArray array = obj.getJSONArray("da");
					for (int i = 0; i < array.length(); i++) {
						GradBean bean = new GradBean();
						JSONObject retObj = array.getJSONObject(i);
						bean.setType("1"); // 0-历史记录 1-可抢货源 2-不可抢货源
						bean.setReqtype("3"); // 1-零担货源-2-整车货源-3-定向派车单
						bean.setIsCanGrad("1"); // 0：不可抢 1:可抢
						bean.setFromCity(HdcUtil.getJsonVal(retObj, "fCty"));
						bean.setToCity(HdcUtil.getJsonVal(retObj, "tCty"));
						bean.setWeight(HdcUtil.getJsonVal(retObj, "wt"));
						bean.setGoodsName(HdcUtil.getJsonVal(retObj, "gNa"));
						bean.setDelerveyTime(HdcUtil.getJsonVal(retObj, "uTmStr"));
						bean.setReqId(HdcUtil.getJsonVal(retObj, "rId"));
						bean.setVichleLength(HdcUtil.getJsonVal(retObj, "vLn"));
						bean.setVichleType(HdcUtil.getJsonVal(retObj, "vTp"));
						bean.setCorpName(HdcUtil.getJsonVal(retObj, "cNa"));
						// 货物价格
						bean.setPrice(HdcUtil.getJsonVal(retObj, "prcnew"));
						list.add(bean);
					}

				}

			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// 清除直接派车数据，准备存入新的直接派车数据。
		drectList.clear();
		// drectList is replaced even when parsing failed, so the paging arithmetic stops counting
		// old directed rows.
		drectList.addAll(list);
		return list;
	}
	

	/**
	 * 派车
	 */
	public void dealVechiles(String type, final String reqNo) {
		// Sends accept ("1") or refuse ("0") for a directed order. A loading dialog covers the
		// request and is dismissed in the finally block or on failure. Success reloads the list.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = ReqParams.getParams(mContext);
		params.put("rId", reqNo);
		params.put("tp", type); // 1：接单，0：拒绝

		dialog = DialogUtil.createLoadingDialog(mContext,
				mContext.getResources().getString(R.string.str_loading), false);
		dialog.show();

		fh.post(urlSendCar, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);

				try {
					JSONObject obj = new JSONObject(t);

					if ("1".equals(obj.getString("s"))) {

						Toast.makeText(mContext, obj.getString("m"),
								Toast.LENGTH_SHORT).show();
						listview.setRefreshing();

					} else if ("2".equals(obj.getString("s"))) {
						InvaliDailog.show(mContext);
					} else {

						Toast.makeText(mContext, obj.getString("m"),
								Toast.LENGTH_SHORT).show();

					}
				} catch (JSONException e) {
					Log.i("msg", e.getMessage());
				} finally {
					dialog.dismiss();
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);

				dialog.dismiss();
				ToastUtils.show(mContext, R.string.server_error);
			}
		});
	}
	
	/**
	 * Posts the order id with status "2" behind a loading dialog; success reloads the list so the
	 * row reflects the new state.
	 */
	private void dealBillStat(String billID) {

		FinalHttp fh = new FinalHttp();
		AjaxParams params = ReqParams.getParams(mContext);
		params.put("oId", billID);
		params.put("st", "2");

		dialog = DialogUtil.createLoadingDialog(mContext, mContext
				.getResources().getString(R.string.str_loading), false);
		dialog.show();

		fh.post(urlUpOS, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);

				try {
					JSONObject obj = new JSONObject(t);

					if ("1".equals(obj.getString("s"))) {

						Toast.makeText(mContext, obj.getString("m"),
								Toast.LENGTH_SHORT).show();
						// 刷新数据
						listview.setRefreshing();

					} else if ("2".equals(obj.getString("s"))) {

						InvaliDailog.show(mContext);

					} else {

						Toast.makeText(mContext, obj.getString("m"),
								Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e1) {
					Log.i("msg", e1.getMessage());
				} finally {

					dialog.dismiss();
				}

			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);

				dialog.dismiss();
				ToastUtils.show(mContext, R.string.server_error);

			}

		});

	}

	/**
	 * A reply whose status is not "1" gives an empty list and a message: "0" only shows a toast,
	 * "2" removes the footer and opens the invalid-session dialog. A missing "s" makes getString
	 * throw, which the JSON catch turns into an empty list. On success, RecordCount comes from
	 * "tCt", the push flag is set when "apst" is "2", and "da" is parsed.
	 */
	private List<GradBean> dealGradData(String t) {

		List<GradBean> list = new ArrayList<GradBean>();
		try {
			JSONObject obj = new JSONObject(t);
			if (!obj.has("s") || !"1".equals(obj.getString("s"))) {
				if ("0".equals(obj.getString("s"))) {
					ToastUtils.show(mContext, obj.getString("m"));
				} else if ("2".equals(obj.getString("s"))) {
					removeFoot();
					InvaliDailog.show(mContext);
				} else {
					removeFoot();
					ToastUtils.show(mContext, obj.getString("m"));
				}
			} else {
				// A non-numeric "tCt" throws NumberFormatException before any rows are parsed, so
				// the list stays empty and RecordCount keeps its old value.
				RecordCount = Integer.parseInt(obj.getString("tCt"));

				uspf_telphone.setPushBill("2".equals(obj.optString("apst", "")));

				String arrStr = HdcUtil.getJsonVal(obj, "da");
				list.addAll(initGradLis(arrStr));
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			removeFoot();
		}

		return list;
	}
	
	/**
	 * 接单状态
	 * @param arg
	 */
	private void initGradCount(String arg,ViewHolder holder) {
		
		// A null or empty count is shown as "0". The span colours only the digits, e.g. "12"
		// covers characters 0 to 2 of "12人参与". A count of exactly "0" hides the line and the
		// bottom bar.
		if(StringUtils.isNull(arg)){
		 arg = "0";
		}
		SpannableStringBuilder style = new SpannableStringBuilder(arg+"人参与");
		style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.black_text)), 0, arg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.tv_bid.setText(style);
		
		if("0".equals(arg)){
			holder.view_line.setVisibility(View.GONE);
			holder.lay_grad_bot.setVisibility(View.GONE);
		}else{
			holder.view_line.setVisibility(View.VISIBLE);
			holder.lay_grad_bot.setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * 抢单计时器
	 */
	class MyRunnable implements Runnable {

		/**
		 * Once per second while Bidflag holds, rows with status "0" or "1" and a non-empty left
		 * time lose one second, e.g. "60" becomes "59", and message 7 asks bidHandler to redraw.
		 */
		@Override
		public void run() {
			while (Bidflag) {
				try {

					if (adapter != null && adapter.getCount() > 0) {
						List<GradBean> list = adapter.getList();
						for (GradBean bean : list) {
							if ("0".equals(bean.getReqStat())
									|| "1".equals(bean.getReqStat())) {

								if (!StringUtils.isNull(bean.getLeftTime())) {
									Long leftTime = Long.valueOf(bean
											.getLeftTime());
									bean.setLeftTime(String
											.valueOf((leftTime - 1)));
								}
							}
						}

						bidHandler.sendEmptyMessage(7);
					}

					Thread.sleep(1000); // 休眠1秒
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Redraws through this handler, so the adapter is notified on the handler's thread rather than
	 * the counting thread; only message 7 is handled.
	 */
	private  Handler bidHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (adapter != null && msg.what == 7) {
				adapter.notifyDataSetChanged();
			}
		}
	};

}
