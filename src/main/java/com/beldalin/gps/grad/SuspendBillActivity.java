/*
 * Shows a dialog-sized page for returning an order: the user picks one reason from a list, and
 * submitting posts the order number, a type code and the reason text to the CancelOrder endpoint.
 * init sizes the frame, reads "billNo" and "susIndex", and wires a single-choice list whose tap
 * marks one SusBean and enables submit. applySuspend sends the request behind a loading dialog. On
 * status "1" toback closes the open BiiDetailActivity, posts refresh events and finishes; status
 * "2" shows InvaliDailog, and other replies or failures show a toast and keep the page open.
 */
package com.beldalin.gps.grad;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldalin.gps.R;
import com.beldalin.gps.bean.SusBean;
import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.dialog.InvaliDailog;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.PublicParam;
import com.beldalin.gps.util.StringUtils;
import com.beldalin.gps.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class SuspendBillActivity extends FinalActivity implements View.OnClickListener {
	
	@ViewInject(id=R.id.frame_suspend)
	FrameLayout frame_suspend;

	@ViewInject(id = R.id.listview)
	ListView listview;
	@ViewInject(id = R.id.btn_submit)
	Button btn_submit;
	@ViewInject(id = R.id.btn_cancle)
	Button btn_cancle;
	private Activity context;
	private Dialog dialog;
	/**
	 * From the "susIndex" extra: "1" switches type to "6", and "0" also makes toback post
	 * GRAD_REFRESH.
	 */
	private String susIndex = "0";
	// 订单号，提交时作为 oId
	private String billNo = "";
	// 默认5，susIndex 为 1 时为6
	private String type = "5";
	/**
	 * Text of the chosen reason row, sent as "Rez"; it stays empty until a row is tapped, and
	 * applySuspend refuses to send while it is empty.
	 */
	private String reason = "";
	/**
	 * Set true only on a status "1" reply, just before toback, which posts events only when it is
	 * true.
	 */
	private Boolean flag = false;
	private String urlPrex = UrlBean.getUrlPrex() +"/CancelOrder";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android rejects window features requested after content
		// is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.suspendbill);
		AppManager.getScreenManager().pushActivity(this);
	
		MobclickAgent.updateOnlineConfig(this);
		context = this;
		init();
	}

	@SuppressWarnings("deprecation")
	public void init() {
		// Example: on a 1080 x 1920 px screen the frame becomes 972 px wide and 1536 px high.
		frame_suspend.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (HdcUtil.getWidthPixels(this) * 0.9),
				HdcUtil.getHeightPixels(this) * 4 / 5));
		
		// getExtras() must not be null here; a missing "susIndex" leaves type at "5" and skips the
		// grad refresh.
		billNo = getIntent().getExtras().getString("billNo");
		susIndex = getIntent().getExtras().getString("susIndex");
		if ("1".equals(susIndex)) {
			type = "6";
		}
		btn_submit.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
		btn_submit.setEnabled(false);
		// The click listener writes isCheck on the beans of the list returned by getSusList.
		final MyAdapter adapter = new MyAdapter(this, PublicParam.getSusList());

		listview.setAdapter(adapter);
		listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				List<SusBean> list = adapter.getList();
				// Clearing every flag before setting one keeps exactly one row marked; tapping row
				// 2 after row 0 leaves only row 2 checked.
				for (SusBean susBean : list) {
					susBean.setIsCheck(false);
				}
				adapter.getList().get(position).setIsCheck(true);
				reason = adapter.getList().get(position).getContent();
				adapter.notifyDataSetChanged();
				btn_submit.setEnabled(true);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			applySuspend();
			break;
		case R.id.btn_cancle:
			// Cancel goes through normal back handling instead of finishing directly.
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交退单
	 */
	public void applySuspend() {
		if (StringUtils.isNull(reason)) {
			Toast.makeText(context, "请选择退单原因", Toast.LENGTH_SHORT).show();
		} else {
			try {
				// Base request parameters come from ReqParams, with the order id, type code and
				// reason added.
				AjaxParams params = ReqParams.getParams(this);
				params.put("oId", billNo);
				params.put("tp", type);
				params.put("Rez", reason);
				dialog = DialogUtil.createLoadingDialog(this, "正在提交数据,请稍候", true);
				dialog.show();
				FinalHttp fh = new FinalHttp();
				
				fh.post(urlPrex, params,new AjaxCallBack<String>() {
							@Override
							public void onSuccess(String t) {
								try {
									JSONObject obj = new JSONObject(t);
									// Status "1" is success, "2" triggers InvaliDailog, and any
									// other value only shows the server message.
									if ("1".equals(obj.getString("s"))) {
										Toast.makeText(context, obj.getString("m"), Toast.LENGTH_SHORT).show();
										flag = true;
										toback();

									} else if ("2".equals(obj.getString("s"))) {
										InvaliDailog.show(context);
									} else {
										Toast.makeText(context, obj.getString("m"), Toast.LENGTH_SHORT) .show();
									}
								} catch (JSONException e) {
									// A reply that is not the expected JSON is reported as a
									// server error; finally dismisses the loading dialog on every
									// outcome.
									Log.e("msg", e.getMessage());
									ToastUtils.show(getApplicationContext(),R.string.server_error);
								}finally{
									dialog.dismiss();
								}
							}

							@Override
							public void onFailure(Throwable t, String strMsg) {
								// Network failure dismisses the dialog and leaves the page open so
								// the user can retry.
								dialog.dismiss();
								ToastUtils.show(getApplicationContext(),R.string.server_error);
							}
						});
				
			} catch (Exception e1) {
				Log.e("msg", e1.getMessage());
			}
		}

	}

	private void toback() {
		if (flag) {
			// Closes the open BiiDetailActivity through its static instance, if there is one and
			// it is not already finishing.
			if (null!= BiiDetailActivity.instance && ! BiiDetailActivity.instance.isFinishing()) {
				BiiDetailActivity.instance.finish();
			}
			if ("0".equals(susIndex)) {
				EventBus.getDefault().post("com.beldalin.gps.GRAD_REFRESH");
			}
			EventBus.getDefault().post("com.beldalin.gps.ORDER_REFRESH"); // 通知订单刷新
		} 
		// Finishes the page whether or not flag is set.
		SuspendBillActivity.this.finish();
	}

	class MyAdapter extends BaseAdapter {
		private Activity activity;
		private List<SusBean> list;

		public MyAdapter(Activity activity, List<SusBean> list) {
			this.activity = activity;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused, so each row's
			// radio image and background come only from its bean.
			View view = activity.getLayoutInflater().inflate(
					R.layout.suspenditem, null);
			ImageView itemRadio = (ImageView) view.findViewById(R.id.itemRadio);
			TextView textView = (TextView) view.findViewById(R.id.itemtext);
			textView.setText(list.get(position).getContent());

			if (list.get(position).getIsCheck()) {
				itemRadio.setImageResource(R.drawable.input_radio);
				view.setBackgroundResource(R.color.white);
			} else {
				itemRadio.setImageResource(R.drawable.input_radio_no);
				view.setBackgroundResource(R.color.grey_bg);
			}

			return view;
		}

		public List<SusBean> getList() {
			return list;
		}

		public void setList(List<SusBean> list) {
			this.list = list;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the analytics page opened in onResume.
		MobclickAgent.onPageEnd("SuspendBillActivity");
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SuspendBillActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the page from the AppManager stack it joined in onCreate.
		AppManager.getScreenManager().popActivity(this);
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The page is finished and the event still goes on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			context.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
