/*
 * Lets the user pick a region and hands it back with setResult to the caller whose class name
 * arrives as the "retClass" extra, with init choosing one of two modes from that name. In
 * city-pick mode a hot-city grid and a province grid are shown: a hot-city tap returns at once,
 * while a province tap opens CitySelectActivity with request code 1, whose result onActivityResult
 * forwards as provId, cityId and cityName. In multi-select mode, for RecomCorpActivity, the
 * province grid toggles check flags and motorlist is kept in step with them, and the confirm
 * button returns that list under "privinces". For any other retClass, init sets up only the
 * buttons. onDestroy posts an EventBus string chosen by the "reqcode" extra.
 */
package com.beldalin.gps.grad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldalin.gps.view.MyGridView;
import com.beldalin.gps.R;
import com.beldalin.gps.bean.CityBean;
import com.beldalin.gps.bean.ProvinceBean;
import com.beldalin.gps.bean.Province;
import com.beldalin.gps.dictionaries.CityAdapter;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.PublicParam;
import com.beldalin.gps.util.Topbuilder;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 省份/城市选择页面。 1.传递参数reqcode，为1或2时销毁页面时发送对应消息
 * 2.传递retClass，决定页面模式及结果回传的目标类 3.allPC 为 "allPC" 时在省份列表首位显示"全国"
 * 城市选择模式反馈数据为 provId、cityId、cityName；地区多选模式反馈 privinces 列表
 * 
 * @see com.beldalin.gps.motocade.RecomCorpActivity
 * 
 */
public class ProvinceSelectActivity extends FinalActivity {

	/**
	 * Holds this activity so the anonymous listeners can build intents and adapters.
	 */
	private Activity context;

	@ViewInject(id = R.id.btn_left)
	Button btn_left;
	@ViewInject(id = R.id.btn_right, click = "onSubmit")
	Button btn_right;
	@ViewInject(id = R.id.btn_center, click = "onCanle")
	Button btn_center;
	/** 热点城市 */
	private List<CityBean> hotList;
	private List<ProvinceBean> proList;

	@ViewInject(id = R.id.lay_proPanel)
	LinearLayout lay_proPanel;
	@ViewInject(id = R.id.gd_proPanel)
	MyGridView gd_proPanel;
	@ViewInject(id = R.id.lay_hotCity)
	LinearLayout lay_hotCity;
	@ViewInject(id = R.id.gd_hotCity)
	MyGridView gd_hotCity;
	@ViewInject(id = R.id.tv_province)
	TextView tv_province;
	@ViewInject(id = R.id.lay_bottom)
	RelativeLayout lay_bottom;
	@ViewInject(id = R.id.lay_btns)
	LinearLayout lay_btns;
	@ViewInject(id = R.id.pro_scorll)
	ViewGroup pro_scorll;
	@ViewInject(id = R.id.lay_top)
	LinearLayout lay_top;

	private Topbuilder top;// 标题封装类
	private CityAdapter hotAdapter;
	private ProvinceAdapter proAdapter;

	private Button btn_top;
	/**
	 * Fully qualified class name from the intent; it picks the mode in init, decides whether
	 * ProvinceAdapter draws check marks, and is loaded with Class.forName as the target of every
	 * result intent, so a name that cannot be loaded makes those paths print a stack trace and
	 * leave the page open.
	 */
	private String retClass = "";

	/**
	 * Provinces currently checked in multi-select mode, one entry per checked bean; it is the list
	 * returned under "privinces".
	 */
	private ArrayList<Province> motorlist = new ArrayList<Province>();

	/**
	 * The injected view fields are used only after setContentView, since that is where
	 * FinalActivity binds them.
	 */
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.updateOnlineConfig(this);

		// Registers the page on the AppManager stack; onDestroy pops it again.
		AppManager.getScreenManager().pushActivity(this);

		setContentView(R.layout.hdc_provinceselect);
		this.context = this;

		// Asks the scroll container to treat the hot-city panel as its focused child.
		pro_scorll.requestChildFocus(lay_hotCity, null);
		
		
		init();
	}

	/**
	 * 初始化界面
	 */
	private void init() {
		Intent intent = getIntent();
		// May be null when the extra is absent; the string-literal equals checks below then all
		// fail and neither mode is set up.
		retClass = intent.getStringExtra("retClass");
		btn_left.setVisibility(View.INVISIBLE);
		btn_center.setBackgroundResource(R.drawable.btn_exit_red);
		// Confirm stays disabled until something is selected, and only the multi-select branch
		// turns it back on.
		btn_right.setEnabled(false);
		btn_center.setText(getString(R.string.str_btn_cancle));
		btn_right.setText(getString(R.string.str_btn_confirm));

		// City-pick mode for these callers: the button row is hidden, so every result leaves
		// through a grid tap or the city page.
		if ("com.beldalin.gps.supplyhall.SupplyHallActivity".equals(retClass)
                || "com.beldalin.gps.SetWaitingActivty".equals(retClass)
                || "com.beldalin.gps.grad.GradActivity".equals(retClass)
                || "com.beldalin.gps.grad.AddRouteActivity".equals(retClass) || "com.beldalin.gps.grad.DriverRouteActivity".equals(retClass) 
                || "com.beldalin.gps.assistant.WheatherQueryFragment".equals(retClass) || "com.beldalin.gps.person.wallet.BindsBanksActivity".equals(retClass)) {

		lay_btns.setVisibility(View.GONE);

		top = new Topbuilder(this, "选择城市");
		
		lay_top.addView(top.getTopBuilder(),
				top.getTilebarParam());

		hotList = PublicParam.getHotCityDatas();
		hotAdapter = new CityAdapter(context, hotList);
		gd_hotCity.setAdapter(hotAdapter);

		gd_hotCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// The position indexes the adapter's own city list, the same order the grid
					// shows.
					CityBean cityBean = hotAdapter.getCities().get(position);
					Intent intent = new Intent();
					intent.setClass(context, Class.forName(retClass));
					intent.putExtra("provId", cityBean.getProvId());
					intent.putExtra("cityId", cityBean.getCityId());
					intent.putExtra("cityName", cityBean.getCityName());
					setResult(RESULT_OK, intent);
					finish();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		});

		// Province data for city-pick mode; the multi-select branch asks with argument 1 instead.
		proList = PublicParam.getProDatas(0);
		// With "allPC" a synthetic entry with id "0" named 全国 is put at index 0, moving every real
		// province down one place; the click handler depends on position 0 being this entry.
		if ("allPC".equals(getIntent().getStringExtra("allPC"))) {
			ProvinceBean tempBean = new ProvinceBean();
			tempBean.setChecked(false);
			tempBean.setProvinceId("0");
			tempBean.setProvinceName("全国");
			proList.add(0, tempBean);
		}

		proAdapter = new ProvinceAdapter(context, proList, 1);
		gd_proPanel.setAdapter(proAdapter);

		gd_proPanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Example: with "allPC" set, a tap at position 0 returns provId "0", cityId "0"
				// and cityName 全国 without opening the city list.
				if ("allPC".equals(getIntent().getStringExtra("allPC"))) {
					if (position==0) {
						Intent intent = new Intent();
						try {
							intent.setClass(context, Class.forName(retClass));
							intent.putExtra("provId", "0");
							intent.putExtra("cityId", "0");
							intent.putExtra("cityName", "全国");
							setResult(RESULT_OK, intent);
							finish();
							return;
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
					}
				}
				
				// Any other tap passes that province's cities to CitySelectActivity; request code
				// 1 is the one onActivityResult accepts.
				ProvinceBean provinceBean = proAdapter.getList().get(position);
				Intent intent = new Intent();
				intent.setClass(context, CitySelectActivity.class);
				intent.putExtra("cityDatas", provinceBean.getProvCitys());
				// In "allPC" mode the flag and the province's id and name are forwarded to the
				// city page as well.
				if ("allPC".equals(getIntent().getStringExtra("allPC"))) {
					intent.putExtra("allPC", "allPC");
					intent.putExtra("provId", provinceBean.getProvinceId());
					intent.putExtra("provName", provinceBean.getProvinceName());
				}
				startActivityForResult(intent, 1);
			}
		});

		} else if ("com.beldalin.gps.motocade.RecomCorpActivity".equals(retClass)) {
			// 使用从资源文件中获取到的dimen
			int dimensionPixelSize = (int) getResources().getDimension(
					R.dimen.gridview_space);
			// The province label is hidden but sized to the grid spacing dimen, so it still takes
			// up space above the grid.
			tv_province.setVisibility(View.INVISIBLE);
			tv_province.setHeight(dimensionPixelSize);
			lay_btns.setVisibility(View.VISIBLE);
			lay_hotCity.setVisibility(View.GONE);

			top = new Topbuilder(this, "所在地区");
			View view = top.getTopBuilder();
			// The title bar's btn_top clears the selection; it is enabled only while motorlist is
			// non-empty.
			btn_top = (Button) view.findViewById(R.id.btn_top);
			btn_top.setVisibility(View.VISIBLE);
			btn_top.setEnabled(false);
			btn_top.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unchecks every bean and empties motorlist, then disables both buttons,
					// giving back the empty-selection state.
					for (ProvinceBean pb : proAdapter.getList()) {
						pb.setChecked(false);
					}
					motorlist.clear();
					proAdapter.notifyDataSetChanged();
					btn_right.setEnabled(false);
					btn_top.setEnabled(false);
				}
			});
			lay_top.addView(view,
					top.getTilebarParam());

			proList = PublicParam.getProDatas(1);
			ProvinceBean tempBean = new ProvinceBean();
			tempBean.setChecked(false);
			tempBean.setProvinceId("0");
			tempBean.setProvinceName("全国");
			// In this mode the 全国 entry with id "0" is always first.
			proList.add(0, tempBean);
			proAdapter = new ProvinceAdapter(context, proList, 2);
			gd_proPanel.setAdapter(proAdapter);

			// Preselects from proSel by substring: each province whose name occurs anywhere in
			// proSel is checked and added to motorlist, so a proSel holding two names checks both;
			// an exact "全国" preselects nothing.
			String proSel = getIntent().getStringExtra("proSel");
			if (proSel != null && !"".equals(proSel) && !"全国".equals(proSel)) {
				for (ProvinceBean pb : proAdapter.getList()) {
					if (proSel.contains(pb.getProvinceName())) {
						pb.setChecked(true);
						Province province = new Province();
						// Province ids must be numeric strings, since Province keeps them as int.
						province.setProvinceId(Integer.parseInt(pb
								.getProvinceId()));
						province.setProvinceName(pb.getProvinceName());
						province.setChecked(pb.isChecked());
						motorlist.add(province);
					} else {
						pb.setChecked(false);
					}
				}
				proAdapter.notifyDataSetChanged();
			}

			// A non-empty preselection enables confirm and clear right away.
			if (!motorlist.isEmpty()) {
				btn_top.setEnabled(true);
				btn_right.setEnabled(true);
			}

			gd_proPanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					ProvinceBean provinceBean = proAdapter.getList().get(
							position);
					// Tapping 全国 replaces the whole selection with a single id-0 entry and returns
					// it at once, skipping the confirm button.
					if ("0".equals(provinceBean.getProvinceId())) {
						try {
							provinceBean.setChecked(true);
							motorlist.clear();
							Province province = new Province();
							province.setProvinceId(0);
							province.setProvinceName("全国");
							province.setChecked(true);
							motorlist.add(province);
							proAdapter.notifyDataSetChanged();
							Intent intent = new Intent();
							intent.setClass(context, Class.forName(retClass));
							intent.putParcelableArrayListExtra("privinces",
									motorlist);
							setResult(RESULT_OK, intent);
							finish();
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
						return;
					}

					// Toggle: unchecking removes the first motorlist entry whose int id equals the
					// bean's parsed id, and the break ends the loop right after that removal.
					if (provinceBean.isChecked()) {
						provinceBean.setChecked(false);
						Iterator<Province> iterator = motorlist.iterator();
						while (iterator.hasNext()) {
							Province pv = iterator.next();
							if (pv.getProvinceId() == Integer
									.parseInt(provinceBean.getProvinceId())) {
								motorlist.remove(pv);
								break;
							}
						}
					} else {
						provinceBean.setChecked(true);
						Province province = new Province();
						province.setProvinceId(Integer.parseInt(provinceBean
								.getProvinceId()));
						province.setProvinceName(provinceBean.getProvinceName());
						province.setChecked(provinceBean.isChecked());
						motorlist.add(province);
					}
					proAdapter.notifyDataSetChanged();
					// Both buttons follow whether anything is still selected.
					if (motorlist.isEmpty()) {
						btn_right.setEnabled(false);
						btn_top.setEnabled(false);
					} else {
						btn_right.setEnabled(true);
						btn_top.setEnabled(true);
					}
				}
			});
		}
	}

	/**
	 * 提交选择的地区
	 * 
	 * @param v
	 */
	public void onSubmit(View v) {
		// Bound to btn_right through ViewInject; returns the checked provinces as a parcelable
		// list.
		try {
			Intent intent = new Intent();
			intent.setClass(context, Class.forName(retClass));
			intent.putParcelableArrayListExtra("privinces", motorlist);
			setResult(RESULT_OK, intent);
			finish();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 城市选择界面返回的数据，回传 provId、cityId、cityName
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the city page (request 1) is forwarded; if the city page is
		// cancelled, this page stays open.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			try {
				Intent intent = new Intent();
				intent.setClass(context, Class.forName(retClass));
				intent.putExtra("provId", data.getStringExtra("provId"));
				intent.putExtra("cityId", data.getStringExtra("cityId"));
				intent.putExtra("cityName", data.getStringExtra("cityName"));
				setResult(RESULT_OK, intent);
				finish();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 取消
	 * 
	 * @param v
	 */
	public void onCanle(View v) {
		// Finishes without setResult, so the caller gets Android's default RESULT_CANCELED.
		finish();
	}

	/**
	 * Backs the province grid; it holds the same list that the listeners change, so check flags
	 * show up after notifyDataSetChanged.
	 */
	class ProvinceAdapter extends BaseAdapter {
		private Activity activity;
		private List<ProvinceBean> list;
		private int type;

		public ProvinceAdapter(Activity activity, List<ProvinceBean> list,
				int type) {
			this.type = type;
			this.activity = activity;
			this.list = list;
		}

		public List<ProvinceBean> getList() {
			return list;
		}

		public void setList(List<ProvinceBean> list) {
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

			// Rows are reused, so the text and check state are set again on every call.
			if (convertView == null) {
				LayoutInflater layoutInflater = activity.getLayoutInflater();
				convertView = layoutInflater
						.inflate(R.layout.hdc_griditem, null);
			}
			TextView textView = (TextView) convertView
					.findViewById(R.id.tv_griditem);
			ImageView img_check = (ImageView) convertView
					.findViewById(R.id.img_check);
			textView.setText(list.get(position).getProvinceName());

			// Check marks and the two background shades appear only in multi-select mode; other
			// modes only hide the icon.
			if ("com.beldalin.gps.motocade.RecomCorpActivity".equals(retClass)) {
				if (list.get(position).isChecked()) {
					img_check.setVisibility(View.VISIBLE);
					textView.setBackgroundColor(Color.parseColor("#e0e0e0"));

				} else {
					img_check.setVisibility(View.GONE);
					textView.setBackgroundColor(Color.parseColor("#f5f5f5"));
				}
			} else {
				img_check.setVisibility(View.GONE);
			}

			return convertView;
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the analytics page opened in onResume.
		MobclickAgent.onPageEnd("ProvinceSelectActivity");
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ProvinceSelectActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// A missing "reqcode" reads as 0 and posts nothing; the event is posted on every close,
		// including after a result was returned.
		if (1 == getIntent().getIntExtra("reqcode", 0)) {
			EventBus.getDefault().post("FROMCITY_SELECT_CLOSED");
		} else if (2 == getIntent().getIntExtra("reqcode", 0)) {
			EventBus.getDefault().post("TOCITY_SELECT_CLOSED");
		}
		super.onDestroy();
		AppManager.getScreenManager().popActivity(this);
	};

}
