/*
 * Binds each waybill entry of a shared list into a reused row view. A row shows the order number,
 * company, payment badge, signing label, assessment button, an optional rating button, departure
 * and destination stops with their times, vehicle details and a status icon. Row views are
 * recycled through a holder stored as the view tag, so every bind resets each visibility,
 * background and colour it may change. Clicks on the row or on the order number open the waybill
 * by id. The assessment and rating buttons build URLs from the login token or driver id in the
 * per-user preferences, read at click time.
 */
package com.beldalin.gps.mainnew;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.active.HdcWalletBrowserActivity;
import com.beldalin.gps.application.ApiConfig;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.MyBillBean;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.WebLauncher;
import com.beldalin.gps.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: MyBillAdapter
 * @Description: 我的运单[适配器类]
 */
public class MyBillAdapter extends BaseAdapter {

	/**
	 * Host activity, used for inflation, for resources and as the context of every page launched
	 * from a row.
	 */
	private Activity activity;

	/**
	 * Kept by reference, not copied. The owner can change this list and then call
	 * notifyDataSetChanged, as the bill fragment does when it clears or appends pages.
	 */
	private List<MyBillBean.DaBean> bills;

	/**
	 * Decides when the rating button appears. 5 shows it on every row; 0 and 3 show it only for
	 * rows that pass the score and status test in getView; any other value never shows it.
	 */
	private int mode = 0;


	/**
	 * Assigned when the first row is inflated and reused for later rows.
	 */
	private LayoutInflater inflater;

	private UserSharedPreferences globalPrefs;

	/**
	 * Per-user preferences, keyed by the phone number read from the global preferences. Its login
	 * data supplies the token and driver id that go into the click URLs.
	 */
	private UserSharedPreferences userPrefs;

	/**
	 * Both preference objects are built once here. The token and driver id used by later clicks
	 * therefore belong to the phone number stored when the adapter was constructed.
	 */
	public MyBillAdapter(Activity activity, List<MyBillBean.DaBean> bills, int mode) {
		this.bills = bills;
		this.activity = activity;
		this.mode =mode;

		// 读取[全局性]配置文件
		this.globalPrefs = new UserSharedPreferences(this.activity);
		// 读取[个人性]配置文件
		this.userPrefs = new UserSharedPreferences(this.activity,
				this.globalPrefs.getPhoneNum());
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows.
		return bills == null ? 0 : bills.size();
	}

	@Override
	public Object getItem(int position) {
		return bills == null ? null : bills.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions. An id names a row slot, not a particular order, and it changes when
		// the list shifts.
		return position;
	}



	/**
	 * Reuses convertView when one is given; otherwise it inflates the row and caches the child
	 * views in a ViewHolder tag. It then fills every field from the entry at position. bills must
	 * be non-null here, because the list view only asks for positions below getCount.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Final so the click listeners below capture this row's entry. Each bind installs fresh
		// listeners, which replace those of the entry the recycled view showed before.
		final MyBillBean.DaBean item = bills.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			inflater = activity.getLayoutInflater();
			convertView = inflater.inflate(R.layout.fragment_newmybill_item, null);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.relay_item);
			holder.orderNo = (TextView) convertView.findViewById(R.id.tv_orderno);
			holder.routeName=(TextView) convertView.findViewById(R.id.tv_tujing_name);
			holder.firstStation=(TextView) convertView.findViewById(R.id.tv_first);
			holder.secondStation=(TextView) convertView.findViewById(R.id.tv_secend);
					holder.firstTime=(TextView) convertView.findViewById(R.id.tv_first_time);
			holder.secondTime=(TextView) convertView.findViewById(R.id.tv_secend_time);

			holder.routeName2=(TextView) convertView.findViewById(R.id.tv_tujing_name2);
			holder.firstStation2=(TextView) convertView.findViewById(R.id.tv_first2);
			holder.secondStation2=(TextView) convertView.findViewById(R.id.tv_secend2);
			holder.firstTime2=(TextView) convertView.findViewById(R.id.tv_first_time2);
			holder.secondTime2=(TextView) convertView.findViewById(R.id.tv_secend_time2);

			holder.regName=(TextView) convertView.findViewById(R.id.tv_regname);
			holder.trailerVn=(TextView) convertView.findViewById(R.id.tv_trailervn);
			holder.regTime=(TextView) convertView.findViewById(R.id.tv_zctime);


			holder.extraImage=(ImageView) convertView.findViewById(R.id.img_extra);
			holder.companyName=(TextView) convertView.findViewById(R.id.tv_company_name);
			holder.lookButton=(TextView) convertView.findViewById(R.id.tv_look);
			holder.signText=(TextView) convertView.findViewById(R.id.tv_qianshu);
			holder.recommendButton=(Button) convertView.findViewById(R.id.btn_recommend);

			holder.typeText=(TextView) convertView.findViewById(R.id.tv_type);

			holder.statusImage=(ImageView)convertView.findViewById(R.id.img_order_status) ;
			// The tag lets a recycled view skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.orderNo.setText(item.getShipno());
		holder.companyName.setText(item.getCpna());
		// Made visible first because the default branch hides it, and a recycled view may arrive
		// hidden.
		holder.typeText.setVisibility(View.VISIBLE);
		// A switch on a String calls hashCode on it, so a null payment status throws a
		// NullPointerException here. Statuses 0 and 3 share the same text and orange badge; any
		// value outside 0 to 3 hides the badge.
		switch(item.getPaymentStatus()){
			case "1": //->已付款
				holder.typeText.setText(activity.getResources().getString(R.string.yifk));
				holder.typeText.setBackgroundResource(R.drawable.shape_rec_grey);
				break;
			case "0": //->未付款
			case "3": // ->未付款
				holder.typeText.setText(activity.getResources().getString(R.string.wfk));
				holder.typeText.setBackgroundResource(R.drawable.shape_rec_orage);
				break;
			case "2":	//->部分付款
				holder.typeText.setText(activity.getResources().getString(R.string.bffk));
				holder.typeText.setBackgroundResource(R.drawable.shape_rec_purple);
				break;
			default:
				holder.typeText.setVisibility(View.GONE);
				break;
		}
        // 点击运单号或条目打开运单详情
		holder.orderNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WebLauncher.launch(activity, item.getId());
			}
		});
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WebLauncher.launch(activity, item.getId());
			}
		});

		// Reads the token when clicked, not when bound. The URL is the base API URL plus
		// /Order/KpiDetailPage, with the app version code, the token and the order id as query
		// values. When skpi is neither 1 nor 2 the button is disabled further down, so Android
		// does not deliver this click.
		holder.lookButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, HdcWalletBrowserActivity.class);
				intent.putExtra("webUrl",
						ApiConfig.getBaseApiUrl()+"/Order/KpiDetailPage?vc="+AppUtils.getVersionCode()+"&tk="+userPrefs.getLogonBean().getToken()+"&oid="+item.getId()
						);
				intent.putExtra("title", "运输考核");
				activity.startActivity(intent);
			}
		});
		// Hidden first so a recycled row never keeps the rating button of an earlier entry.
		holder.recommendButton.setVisibility(View.GONE);
		switch(mode){
			case 5:
				holder.recommendButton.setVisibility(View.VISIBLE);
				holder.recommendButton.setText("评价");
				break;
			case 3:
			case 0:
				// Needs osc to be non-blank and to parse to zero, and ost to be 3, 20 or 21. For
				// example, osc "0.0" with ost "20" shows the button, while osc "4" does not.
				// Float.valueOf throws NumberFormatException on a non-numeric osc. ost is read
				// only after osc passes, so it must be non-null at that point.
				if(!StringUtil.isBlank(item.getOsc())&&
						(Float.valueOf(item.getOsc())==0||Float.valueOf(item.getOsc())==0F)
						&&(item.getOst().equals("3")||item.getOst().equals("20")||item.getOst().equals("21"))){
					holder.recommendButton.setVisibility(View.VISIBLE);
					holder.recommendButton.setText("评价");
				}
				break;
		}
		holder.recommendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the driver id from the stored login data at click time. The order id, the
				// fixed appId=0 and type=1 complete the query.
				String url = ApiConfig.getPubPageUrl()+"/OrderScoringPage?appId=0&userId="+userPrefs.getLogonBean().getDriverID()+"&orderId="+
						item.getId()+"&type=1";
				WebLauncher.openWebPage(activity,url, "评价");
			}
		});
		// iss 1 or 2 gives a coloured signing label; any other value, including null, hides it.
		// Comparing from the literal side keeps a null value from throwing.
		if("1".equals(item.getIss())){
			holder.signText.setVisibility(View.VISIBLE);
			holder.signText.setBackgroundResource(R.color.color_daiqianshu);
			holder.signText.setText("待签署");
		}else if("2".equals(item.getIss())){
			holder.signText.setVisibility(View.VISIBLE);
			holder.signText.setBackgroundResource(R.color.color_yiqianshu);
			holder.signText.setText("已签署");
		}else{
			holder.signText.setVisibility(View.GONE);
		}
		// skpi 1 gives the blue style and 2 the red style, both enabled. Anything else greys the
		// button out and disables it.
		if("1".equals(item.getSkpi())){
			holder.lookButton.setEnabled(true);
			holder.lookButton.setBackgroundResource(R.drawable.fill_content_blue_white);
			holder.lookButton.setTextColor(activity.getResources().getColor(R.color.all_title_color));
		}else if("2".equals(item.getSkpi())){
			holder.lookButton.setEnabled(true);
			holder.lookButton.setBackgroundResource(R.drawable.fill_content_exception_red_nostrike);
			holder.lookButton.setTextColor(activity.getResources().getColor(R.color.red_f43f2b));
		}else {
			holder.lookButton.setEnabled(false);
			holder.lookButton.setBackgroundResource(R.drawable.fill_content_grey2_ellipse);
			holder.lookButton.setTextColor(activity.getResources().getColor(R.color.black_three));
		}
		String cn,end,evad,edtstr,sta,svad,sdtstr;
		List<MyBillBean.DaBean.LcarrBean> locationList=new ArrayList<MyBillBean.DaBean.LcarrBean>();
		// ArrayList.addAll throws a NullPointerException when getLcarr returns null. Each entry
		// must therefore carry a non-null location list, though it may be empty.
		locationList.addAll(item.getLcarr());

		// All of the binding below, including vehicle, registration time and status icon, runs
		// only when the order has at least one location. Otherwise those views are cleared.
		if(locationList.size()>0){
			//出发地;
			cn=locationList.get(0).getCn();
			// Departure comes from index 0 and destination from the last index. With three
			// locations that is 0 and 2; with one location both groups show the same entry.
			holder.routeName.setText(cn);
			end=locationList.get(0).getEnd();
			evad=locationList.get(0).getEvad();
			edtstr=locationList.get(0).getEdtstr();
			// With an end time, the time is shown: red text and a red circle when evad is "0",
			// otherwise dark text and a green circle. Without one, the time is made INVISIBLE so
			// it keeps its space, and the circle is orange when end is "1", otherwise white with
			// dark text.
			if(edtstr!=null&&!"".equals(edtstr)){
				holder.firstTime.setVisibility(View.VISIBLE);
				holder.firstTime.setText(edtstr);
				if("0".equals(evad)){
					holder.firstTime.setTextColor(activity.getResources().getColor(R.color.red));
					holder.firstStation.setBackgroundResource(R.drawable.yunshuzhong_red_circle);
					holder.firstStation.setTextColor(activity.getResources().getColor(R.color.white));
				}else{
					holder.firstTime.setTextColor(activity.getResources().getColor(R.color.black_two));
					holder.firstStation.setBackgroundResource(R.drawable.yunshuzhong_green_circle);
					holder.firstStation.setTextColor(activity.getResources().getColor(R.color.white));
				}
			}else{
				holder.firstTime.setVisibility(View.INVISIBLE);
				if("1".equals(end)){
					holder.firstStation.setBackgroundResource(R.drawable.orange_circle);
					holder.firstStation.setTextColor(activity.getResources().getColor(R.color.white));
				}else{
					holder.firstStation.setBackgroundResource(R.drawable.yunshuzhong_white_circle);
					holder.firstStation.setTextColor(activity.getResources().getColor(R.color.black_two));
				}

			}
			// The second stop repeats that logic with the start fields: sdtstr gives the time,
			// svad chooses red or green, and sta chooses orange or white.
			sta=locationList.get(0).getSta();
			svad=locationList.get(0).getSvad();
			sdtstr=locationList.get(0).getSdtstr();
			if(sdtstr!=null&&!"".equals(sdtstr)){
				holder.secondTime.setVisibility(View.VISIBLE);
				holder.secondTime.setText(sdtstr);
				if("0".equals(svad)){
					holder.secondTime.setTextColor(activity.getResources().getColor(R.color.red));
					holder.secondStation.setBackgroundResource(R.drawable.yunshuzhong_red_circle);
					holder.secondStation.setTextColor(activity.getResources().getColor(R.color.white));
				}else{
					holder.secondTime.setTextColor(activity.getResources().getColor(R.color.black_two));
					holder.secondStation.setBackgroundResource(R.drawable.yunshuzhong_green_circle);
					holder.secondStation.setTextColor(activity.getResources().getColor(R.color.white));
				}
			}else{
				holder.secondTime.setVisibility(View.INVISIBLE);
				if("1".equals(sta)){
					holder.secondStation.setBackgroundResource(R.drawable.orange_circle);
					holder.secondStation.setTextColor(activity.getResources().getColor(R.color.white));
				}else{
					holder.secondStation.setBackgroundResource(R.drawable.yunshuzhong_white_circle);
					holder.secondStation.setTextColor(activity.getResources().getColor(R.color.black_two));
				}
			}

			//目的地；
			cn=locationList.get(locationList.size()-1).getCn();
			// The destination pair repeats the same rules on the last location of the list.
			holder.routeName2.setText(cn);
			end=locationList.get(locationList.size()-1).getEnd();
			evad=locationList.get(locationList.size()-1).getEvad();
			edtstr=locationList.get(locationList.size()-1).getEdtstr();
			if(edtstr!=null&&!"".equals(edtstr)){
				holder.firstTime2.setVisibility(View.VISIBLE);
				holder.firstTime2.setText(edtstr);
				if("0".equals(evad)){
					holder.firstTime2.setTextColor(activity.getResources().getColor(R.color.red));
					holder.firstStation2.setBackgroundResource(R.drawable.yunshuzhong_red_circle);
					holder.firstStation2.setTextColor(activity.getResources().getColor(R.color.white));
				}else{
					holder.firstTime2.setTextColor(activity.getResources().getColor(R.color.black_two));
					holder.firstStation2.setBackgroundResource(R.drawable.yunshuzhong_green_circle);
					holder.firstStation2.setTextColor(activity.getResources().getColor(R.color.white));
				}
			}else{
				holder.firstTime2.setVisibility(View.INVISIBLE);
				if("1".equals(end)){
					holder.firstStation2.setBackgroundResource(R.drawable.orange_circle);
					holder.firstStation2.setTextColor(activity.getResources().getColor(R.color.white));
				}else{
					holder.firstStation2.setBackgroundResource(R.drawable.yunshuzhong_white_circle);
					holder.firstStation2.setTextColor(activity.getResources().getColor(R.color.black_two));
				}

			}
			sta=locationList.get(locationList.size()-1).getSta();
			svad=locationList.get(locationList.size()-1).getSvad();
			sdtstr=locationList.get(locationList.size()-1).getSdtstr();
			if(sdtstr!=null&&!"".equals(sdtstr)){
				holder.secondTime2.setVisibility(View.VISIBLE);
				holder.secondTime2.setText(sdtstr);
				if("0".equals(svad)){
					holder.secondTime2.setTextColor(activity.getResources().getColor(R.color.red));
					holder.secondStation2.setBackgroundResource(R.drawable.yunshuzhong_red_circle);
					holder.secondStation2.setTextColor(activity.getResources().getColor(R.color.white));
				}else{
					holder.secondTime2.setTextColor(activity.getResources().getColor(R.color.black_two));
					holder.secondStation2.setBackgroundResource(R.drawable.yunshuzhong_green_circle);
					holder.secondStation2.setTextColor(activity.getResources().getColor(R.color.white));
				}
			}else{
				holder.secondTime2.setVisibility(View.INVISIBLE);
				if("1".equals(sta)){
					holder.secondStation2.setBackgroundResource(R.drawable.orange_circle);
					holder.secondStation2.setTextColor(activity.getResources().getColor(R.color.white));
				}else{
					holder.secondStation2.setBackgroundResource(R.drawable.yunshuzhong_white_circle);
					holder.secondStation2.setTextColor(activity.getResources().getColor(R.color.black_two));
				}
			}

			item.getTrailervn();
			// TextUtils.isEmpty treats null and "" alike. An empty trailer number hides the view
			// with GONE, so it takes no space in the row.
			if(!TextUtils.isEmpty(item.getTrailervn())){
				holder.trailerVn.setText(item.getTrailervn());
				holder.trailerVn.setVisibility(View.VISIBLE);
			}else{
				holder.trailerVn.setText(" ");
				holder.trailerVn.setVisibility(View.GONE);
			}
			item.getVn();
			holder.regName.setText(item.getVn());

			holder.regTime.setText(item.getDtm());
			// ost must hold an integer string, because Integer.parseInt throws
			// NumberFormatException otherwise. Each code picks one icon: for example, 8 and 12
			// both give new_daifache_bill. An unlisted code such as 7 falls to a plain white
			// background.
			int orderStatus=Integer.parseInt(item.getOst());
			if(1==orderStatus){
				holder.statusImage.setBackgroundResource(R.mipmap.new_daikaotai_bill);
			}else if(8==orderStatus||12==orderStatus){
				holder.statusImage.setBackgroundResource(R.mipmap.new_daifache_bill);
			}else if(2==orderStatus||13==orderStatus){
				holder.statusImage.setBackgroundResource(R.mipmap.new_daidaoda_bill);
			}else if(9==orderStatus){
				holder.statusImage.setBackgroundResource(R.mipmap.new_daiwancheng_bill);
			}else if(3==orderStatus){
				holder.statusImage.setBackgroundResource(R.mipmap.new_daihuidan_bill);
			}else if(0==orderStatus){
				holder.statusImage.setBackgroundResource(R.mipmap.new_daidaochang_bill);
			}else if(20==orderStatus||21==orderStatus){
				holder.statusImage.setBackgroundResource(R.mipmap.new_finish_bill);
			}else if(4==orderStatus||5==orderStatus||6==orderStatus){
				holder.statusImage.setBackgroundResource(R.mipmap.new_yichangzhongzhi_bill);
			}else if(-1==orderStatus){
				holder.statusImage.setBackgroundResource(R.mipmap.new_daizhipai_bill);
			}else{
				holder.statusImage.setBackgroundResource(R.color.white);
			}

		}else{
			// Clears every view the branch above sets. A recycled row from an order with locations
			// then keeps none of its old stops, times, vehicle text or icon.
			holder.routeName.setText("");
			holder.routeName2.setText("");
			holder.firstTime.setVisibility(View.INVISIBLE);
			holder.secondTime.setVisibility(View.INVISIBLE);
			holder.firstTime2.setVisibility(View.INVISIBLE);
			holder.secondTime2.setVisibility(View.INVISIBLE);
			holder.firstStation.setBackgroundResource(R.drawable.yunshuzhong_white_circle);
			holder.firstStation.setTextColor(activity.getResources().getColor(R.color.black_two));
			holder.secondStation.setBackgroundResource(R.drawable.yunshuzhong_white_circle);
			holder.secondStation.setTextColor(activity.getResources().getColor(R.color.black_two));
			holder.firstStation2.setBackgroundResource(R.drawable.yunshuzhong_white_circle);
			holder.firstStation2.setTextColor(activity.getResources().getColor(R.color.black_two));
			holder.secondStation2.setBackgroundResource(R.drawable.yunshuzhong_white_circle);
			holder.secondStation2.setTextColor(activity.getResources().getColor(R.color.black_two));
			holder.trailerVn.setText(" ");
			holder.trailerVn.setVisibility(View.GONE);
			holder.regName.setText("");
			holder.regTime.setText("");
			holder.statusImage.setBackgroundResource(R.color.white);
		}
		return convertView;
	}

	/**
	 * Holds the child views found once per inflated row. It is stored as the row's tag so that
	 * later binds reuse them.
	 */
	class ViewHolder {

		RelativeLayout itemLayout;
		TextView orderNo;
		TextView routeName,firstStation,secondStation,firstTime,secondTime;
		TextView routeName2,firstStation2,secondStation2,firstTime2,secondTime2;
		TextView regName,trailerVn,regTime,typeText;
		ImageView statusImage;
		TextView companyName,lookButton,signText;
		Button recommendButton;
		ImageView extraImage;
	}


}
