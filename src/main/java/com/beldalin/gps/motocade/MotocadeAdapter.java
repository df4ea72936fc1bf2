/*
 * Binds a list of company rows, each a map of strings, to list items. Each row shows the company
 * name, its route with a fallback, and a phone area. Tapping a row checks the stored login and
 * audit state before it opens TeamDetailActivity. The type field picks the mode: 0 hides the phone
 * area and sends "RecrTeam", and any other value shows the call dialog and sends "MyTeam". Every
 * data change calls notifyDataSetChanged.
 */
package com.beldalin.gps.motocade;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.dialog.AudstDialog;
import com.beldalin.gps.util.CallPhoneUtil;
import com.beldalin.gps.util.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * 联队公司列表适配器 Activity类型
 */
public class MotocadeAdapter extends BaseAdapter {

	private Activity activity;
	private List<Map<String, String>> list;
	private int type;// 0 公司搜索 1 我的车队
	private UserSharedPreferences uspf;
	private UserSharedPreferences uspf_telphone;
	
	MotocadeAdapter(Activity act, List<Map<String, String>> list, int type) {
		activity = act;
		// The caller's list is kept by reference, not copied, so addData, addItem and clear also
		// change the caller's list.
		this.list = list;
		this.type = type;
		uspf = new UserSharedPreferences(activity);
		// This second store is opened with the phone number read from uspf, so the click handler
		// checks the login data saved under that number.
		uspf_telphone = new UserSharedPreferences(activity,uspf.getPhoneNum());
	}

	public void setData(List<Map<String, String>> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	public void addData(List<Map<String, String>> list) {
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}

	public void addItem(Map<String, String> items) {
		list.add(items);
		this.notifyDataSetChanged();
	}

	public void clear() {
		this.list.clear();
		this.notifyDataSetChanged();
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
		// The texts, the phone visibility and the click listeners are set again on every call, so
		// a recycled row only shows this position's data.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.motocade_item, null);
		}

		TextView tv_corp = (TextView) convertView.findViewById(R.id.tv_motocade_item_company_name);
		TextView tv_route = (TextView) convertView.findViewById(R.id.tv_motocade_item_company_route);
		LinearLayout lay_phone = (LinearLayout) convertView.findViewById(R.id.lay_phone);
		final Map<String, String> map = list.get(position);

		if (StringUtils.isNull(map.get("corpRoute"))) {
			tv_route.setText("暂无");
		} else {
			tv_route.setText(map.get("corpRoute"));
		}
		tv_corp.setText(map.get("corpName"));

		if (type == 0) {
			// INVISIBLE keeps the phone area's space, so rows stay aligned.
			lay_phone.setVisibility(View.INVISIBLE);
		} else {
			lay_phone.setVisibility(View.VISIBLE);
			lay_phone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CallPhoneUtil.showCallDialog(activity,"拨打电话", "联系电话：" + map.get("corpPhone"),
							map.get("corpPhone"));
				}
			});
		}
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A token equal to this fixed literal opens the login dialog instead of the detail
				// screen.
				if ("XXXXXXXXXXXXXXXX".equals(uspf_telphone.getLogonBean().getToken()))
				{
					AudstDialog.logonDialog(activity,1);
				}
				else{
					// Status "1" opens the detail screen and "0" shows the wait dialog. Any other
					// value, including null, shows the auth dialog.
					if ("1".equals(uspf_telphone.getLogonBean().getAuditStatus()))
					{
						Intent intent = new Intent();
						if (type == 0) {
							intent.putExtra("intenType", "RecrTeam");
						} else {
							intent.putExtra("intenType", "MyTeam");
						}
						intent.setClass(activity, TeamDetailActivity.class);
						intent.putExtra("corpId", map.get("corpId"));
						activity.startActivity(intent);
					}
					else if ("0".equals(uspf_telphone.getLogonBean().getAuditStatus())) {
						AudstDialog.waitDialog(activity);
					} else {
						AudstDialog.authDialog(activity);
					}
				}
			}
		});

		return convertView;
	}
}
