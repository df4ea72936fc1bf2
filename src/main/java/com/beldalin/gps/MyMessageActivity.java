/*
 * Shows the user's message center as a paged list fetched by POST from the server, and opens a
 * detail screen that fits each message's type when a row is tapped. search() loads one page per
 * call into the shared list of string maps that the adapter renders. A pull-to-refresh resets to
 * page 1, and stopping at the bottom requests the next page. A tap also calls readMessage() so the
 * server marks the message read and the row redraws. Network change strings arrive through
 * EventBus and show or hide a notice banner.
 */
package com.beldalin.gps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.dialog.InvaliDailog;
import com.beldalin.gps.grad.GradDetailActivity;
import com.beldalin.gps.person.E6ActivityPersonDetail;
import com.beldalin.gps.person.HdcBrowserActivity;
import com.beldalin.gps.person.MyBillDetailActivity;
import com.beldalin.gps.person.wallet.RedEvnActivity;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.ActivityManager;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.NoDataAdapter;
import com.beldalin.gps.util.StringUtils;
import com.beldalin.gps.util.XListView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 我的==>消息中心
 * 
 */
public class MyMessageActivity extends FinalActivity implements XListView.XListViewListener {
	@ViewInject(id = R.id.lv_list)
	private XListView lv_list;
	@ViewInject(id = R.id.tv_notice)
	private TextView tv_notice;
	/**
	 * Static, so the preferences opened by the latest instance are shared. uspf_telphone is keyed
	 * by the phone number read from uspf and supplies the login token and driver id.
	 */
	public static UserSharedPreferences uspf = null;
	public static UserSharedPreferences uspf_telphone = null;
	private Activity mContext;
	private MyAdapter myAdapter;
	/**
	 * Backing data for the adapter, with one map per message holding every JSON field as a string;
	 * it is cleared only when page 1 loads.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private View footView;
	private LayoutInflater inflater;
	/**
	 * Page that the next search() requests; the scroll handler raises it before fetching and a
	 * failed fetch lowers it again.
	 */
	private int currentPage = 1;// 默认页码
	/**
	 * Total reported by the server in "rdct"; further pages are requested only while the adapter
	 * count is below it.
	 */
	private int totalCount;// 总条数
	/**
	 * True while the footer is attached. The footer stays from the start of a next-page fetch
	 * until its response, so this also blocks a second page request in the meantime.
	 */
	private boolean hasFoot = false;
	private String urlList = UrlBean.getUrlPrex() + "/GetMessageCenter";
	private String urlReadMessage = UrlBean.getUrlPrex() + "/ChangeMessageStatus";

	@ViewInject(click = "toBack", id = R.id.ll_back)
	private LinearLayout ll_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message);
		mContext = this;
		ActivityManager.getScreenManager().pushActivity(this);//将当前Activity推入到堆栈中
		MobclickAgent.updateOnlineConfig(this);// 更新在线参数
		uspf = new UserSharedPreferences(MyMessageActivity.this);
		// Must come after the uspf assignment, because the phone number it is keyed by comes from
		// uspf.
		uspf_telphone = new UserSharedPreferences(MyMessageActivity.this, uspf.getPhoneNum());// 获取用户Token
		lv_list.register("MyMessageActivity");
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footView = inflater.inflate(R.layout.xlistview_footer, null);// 加载list的的底部布局文件
		tv_notice.setVisibility(View.GONE);
		tv_notice.setClickable(false);

		myAdapter = new MyAdapter(MyMessageActivity.this, list, R.layout.activity_my_message_item);
		lv_list.setAdapter(myAdapter);
		lv_list.setXListViewListener(this);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				if (!list.isEmpty()) {
					// The row position is shifted by one to index the list, so the row at position
					// 1 is list item 0.
					Map<String, String> itemMap = list.get(position - 1);
					readMessage(itemMap.get("id"), position - 1);
					// Routes on the message type "tp": 11 and 12 open the red envelope screen, and
					// 6, 7 and 9 open a bill by "scid". 5 and 8 open an order detail with type
					// "1", 2 opens the person detail screen, and 13 opens the message's "url" in
					// the in-app browser with the token appended as "tk". Any other type is only
					// marked read.
					switch (Integer.parseInt(itemMap.get("tp"))) {
					case 11:
					case 12:
						/* 红包处理 */
						startActivity(new Intent(mContext, RedEvnActivity.class));
						break;
					case 9:
					case 7:
						/* 账单处理 */
						startActivity(new Intent(mContext,MyBillDetailActivity.class).putExtra("billNo", itemMap.get("scid")));
						break;
					case 8:
					case 5:
						/* 运单处理 */
						startActivity(new Intent(mContext, GradDetailActivity.class).putExtra("id", itemMap.get("scid")).putExtra("type", "1"));
					break;
					case 6:
						startActivity(new Intent(mContext, MyBillDetailActivity.class).putExtra("billNo", itemMap.get("scid")));
					break;
					case 2:
						/* 车辆处理 */
						startActivity(new Intent(mContext, E6ActivityPersonDetail.class));	
					break;
					case 13:
					{
						Intent intent_web = new Intent(mContext, HdcBrowserActivity.class);
						intent_web.putExtra("webUrl", itemMap.get("url") + "?tk="
								+ uspf_telphone.getLogonBean().getToken());
						intent_web.putExtra("title", itemMap.get("tpn"));
						mContext.startActivity(intent_web);
					break;
					}
					default:
						break;
					}
				}
			}
		});
		// Paired with the unregister in onDestroy; without it onEventMainThread would never
		// receive network change strings.
		EventBus.getDefault().register(this);
		lv_list.setRefreshing();
	}

	protected void readMessage(String msgid, final int position) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("m", uspf.getIMEI()); // 设备号
		params.put("p", uspf.getPhoneNum()); // 手机号
		params.put("tk", uspf_telphone.getLogonBean().getToken());
		params.put("vc", String.valueOf(HdcUtil.getVersionCode(this)));// 版本号
		params.put("msgid", msgid);
		// The map is taken before the request is sent, so the success handler marks this same
		// message object.
		final Map<String, String> item = list.get(position);
		fh.post(urlReadMessage, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject object=new JSONObject(t);
					// Only status "1" marks the message read locally; any other reply or a parse
					// error leaves it unread.
					if(object.has("s")&&"1".equals(object.getString("s"))){
						item.put("isread", "1");
						myAdapter.notifyDataSetChanged();
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
			}
		});

	}

	// 通知
	public void onEventMainThread(String action) {
		// NetworkStateReceiver posts this on every connectivity broadcast; the banner shows only
		// while the network check fails.
		if ("NET_STATE_CHANGED".equals(action)) {
			if (!NetworkUtils.isNetworkOk()) {
				tv_notice.setText(getResources().getString(R.string.str_internet_error));// 网络不可用
				tv_notice.setVisibility(View.VISIBLE);
				tv_notice.bringToFront();
				tv_notice.setClickable(false);

			} else {
				tv_notice.setVisibility(View.GONE);
			}
		}
	}

	protected void search() {
		// Each fetch sends the same identity fields as readMessage, plus the driver id and the
		// page number.
		tv_notice.setVisibility(View.GONE);
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("m", uspf.getIMEI()); // 设备号
		params.put("p", uspf.getPhoneNum()); // 手机号
		params.put("did", uspf_telphone.getLogonBean().getDriverID()); // 司机编号
		params.put("tk", uspf_telphone.getLogonBean().getToken());
		params.put("vc", String.valueOf(HdcUtil.getVersionCode(this)));//版本号
		params.put("pg", String.valueOf(currentPage));

		fh.post(urlList, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				try {
					JSONObject obj = new JSONObject(t);
					if (obj.has("s") && "1".equals(obj.getString("s"))) {
						totalCount = Integer.parseInt(obj.getString("rdct"));
						// A zero total or a null "da" shows the empty placeholder instead of
						// adding rows.
						if (totalCount == 0 || StringUtils.isNull(obj.getString("da"))) {
							// 页面显示数据为0
							noDataShow();
						} else {
							// Page 1 replaces the data and installs a fresh adapter, which also
							// swaps out the NoDataAdapter that noDataShow may have set.
							if (currentPage == 1) {
								list.clear();
								// 显示数据适配器
								myAdapter = new MyAdapter(mContext, list, R.layout.activity_my_message_item);
								lv_list.setAdapter(myAdapter);
							}
							JSONArray arr = new JSONArray(obj.getString("da"));
							for (int i = 0; i < arr.length(); i++) {
								JSONObject temp = arr.getJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								Iterator keys = temp.keys();// 获取所有的key
								while (keys.hasNext()) {
									String key = (String) keys.next();
									// Every value is stored in its string form, so numbers and
									// nested objects become text.
									String value = temp.getString(key);
									map.put(key, value);
								}
								list.add(map);
							}
							lv_list.setDividerHeight(HdcUtil.dip2px(mContext, 1.0F));
							myAdapter.notifyDataSetChanged();
						}
					} else if ("0".equals(obj.getString("s"))) {
						noDataShow();
						
					} else if ("2".equals(obj.getString("s"))) {
						InvaliDailog.show(mContext);
					} else {
						Toast.makeText(mContext, obj.getString("m"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Runs on every outcome, so the footer and the refresh indicator are cleared
					// even when parsing throws.
					removeFoot();
					lv_list.onRefreshComplete();
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				// Rolls the page back so the next bottom scroll retries it: if page 3 fails,
				// currentPage returns to 2 and the next scroll asks for page 3 again.
				if (currentPage > 1) {
					currentPage -= 1;
				}
				lv_list.onRefreshComplete();
				removeFoot();
				// Keeps the rows already shown; the placeholder appears only when nothing has been
				// loaded.
				if (myAdapter == null || list.isEmpty()) {
					// 页面显示数据为0
					noDataShow();
				}
			}
		});
	}

	private void noDataShow() {
		lv_list.onRefreshComplete();
		lv_list.setDividerHeight(0);
		// Replaces the list's adapter, but myAdapter keeps its old rows until page 1 loads again.
		lv_list.setAdapter(new NoDataAdapter(MyMessageActivity.this, "暂无消息", R.drawable.nomessage));
	}

	private void addFoot() {
		if (!hasFoot) {
			lv_list.addFooterView(footView);
			hasFoot = true;
		}
	}

	private void removeFoot() {
		if (hasFoot) {
			lv_list.removeFooterView(footView);
			hasFoot = false;
		}
	}

	@Override
	public void onRefresh() {
		// A refresh always restarts from page 1, and search() then clears the list.
		currentPage = 1;
		search();
	}

	@Override
	public void onXlistScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	/**
	 * 滑动状态的变化时的回调
	 * @param scrollState
	 *            AbsListView.OnScrollListener.SCROLL_STATE_FLING//飞动的 滚动状态
	 *            SCROLL_STATE_IDLE//空闲的状态 SCROLL_STATE_TOUCH_SCROLL//手指滚动
	 */
	@Override
	public void onScrollStateChanged(int scrollState) {
		// True only when scrolling has stopped with the last row visible.
		Boolean toBottom = (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lv_list.getLastVisiblePosition() == lv_list.getCount() - 1);
		int count = myAdapter.getCount();
		if (hasFoot == false) {
			if (toBottom && myAdapter != null) {
				// With totalCount 45 and an adapter count of 20, page 2 is requested; once the
				// count reaches 45, no more pages are fetched.
				if (count < totalCount) {
					addFoot();
					currentPage += 1;
					search();// 加载下一页数据
				}
			}
		}

	}

	public void toBack(View view) {
		finish();
	}

	/** 统计页面跳转 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyMessageActivity");
		MobclickAgent.onPause(this);
	}

	/** 统计页面跳转 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyMessageActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the stack push and the EventBus registration made in onCreate.
		ActivityManager.getScreenManager().popActivity(this);//将当前Activity从堆栈中移除
		EventBus.getDefault().unregister(this);

	}
}
