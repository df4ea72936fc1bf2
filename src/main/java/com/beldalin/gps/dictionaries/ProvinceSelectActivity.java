/*
 * Lets the user pick a region and returns it through setResult, in one of two modes chosen by the
 * "retClass" extra. When that class is RecomCorpActivity, a multi-select province grid with
 * confirm, cancel and clear controls returns a parcelable list under "privinces". Otherwise a
 * single pick returns "cId", "cName" and "pId", either directly for a recent city, the nationwide
 * entry or one of four municipalities, or after a round trip through CitySelectActivity with
 * request code 1. The caller's "position" is echoed back on every result, and onDestroy posts an
 * EventBus string chosen by "reqcode".
 */
package com.beldalin.gps.dictionaries;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.bean.CityBean;
import com.beldalin.gps.bean.Province;
import com.beldalin.gps.bean.ProvinceBean;
import com.beldalin.gps.motocade.RecomCorpActivity;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.view.MyGridView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ProvinceSelectActivity extends AppCompatActivity {
	@BindView(R.id.gd_hotCity)
	MyGridView gd_hotCity;//最近访问的城市

	@BindView(R.id.lay_hotCity)
	LinearLayout lay_hotCity;//最近访问的城市

	@BindView(R.id.tv_province)
	TextView tv_province;//选择省份

	@BindView(R.id.gd_proPanel)
	MyGridView gd_proPanel;//省份列表

	@BindView(R.id.lay_proPanel)
	LinearLayout lay_proPanel;//省份root

	@BindView(R.id.pro_scorll)
	NestedScrollView pro_scorll;//省份列表容器

	@BindView(R.id.btn_left)
	Button btn_left;

	@BindView(R.id.btn_center)
	Button btn_center;

	@BindView(R.id.btn_right)
	Button btn_right;

	@BindView(R.id.lay_btns)
	LinearLayout lay_btns;

	/**
	 * Filled only in single-pick mode from CityDictionary.getRecentCities; a null or empty result
	 * hides the recent-city section.
	 */
	private List<CityBean>hotCities;
	private List<ProvinceBean>provinces;
	/**
	 * Selection state for multi-select mode; each entry mirrors a checked ProvinceBean, and this
	 * list is what confirm sends back.
	 */
	private ArrayList<Province>selectedProvinces = new ArrayList<Province>();

	private Unbinder unbinder;
	private Activity activity;
	/**
	 * Read from the "retClass" extra; it both selects the mode and is the component set on every
	 * result intent.
	 */
	private Class returnClass;//返回后跳转的界面
	private int position = 0;//原样回传给调用方

	private ProvinceAdapter proAdapter;
	private CityAdapter hotCityAdapter;
	private TextView operateView,tagView;
	private LinearLayout backLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hdc_provinceselect);
		StatusBarUtil.Companion.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
		StatusBarUtil.Companion.setStatusBarStyle(getWindow(), true);
		unbinder = ButterKnife.bind(this);
		// Registered with AppManager here and removed again in onDestroy.
		AppManager.getInstance().addActivity(this);
		activity = this;
		initViews();
	}

	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.lay_back);
		backLayout.setOnClickListener(view -> finish());
		tagView = (TextView) findViewById(R.id.tv_tag);
		// The "retClass" extra must be present, since getExtras() and the cast are not guarded.
		returnClass = (Class)getIntent().getExtras().get("retClass");
		if(getIntent().hasExtra("position")){
			position = getIntent().getIntExtra("position",0);
		}
		// Confirm starts disabled and is enabled only once at least one province is selected.
		btn_left.setVisibility(View.INVISIBLE);
		btn_center.setBackgroundResource(R.drawable.btn_exit_red);
		btn_right.setEnabled(false);
		btn_center.setText(getString(R.string.str_btn_cancle));
		btn_right.setText(getString(R.string.str_btn_confirm));

		provinces = CityDictionary.loadProvinceDetails();
		//全国
		if ("allPC".equals(getIntent().getStringExtra("allPC"))) {
			// With "allPC" requested, an entry with id "0" is inserted first; the multi-select
			// handler recognises it by id "0" and the single-pick handler by position 0.
			ProvinceBean pb = new ProvinceBean();
			pb.setChecked(false);
			pb.setProvinceId("0");
			pb.setProvinceName("全国");
			provinces.add(0, pb);
		}
		// Multi-select mode: the province title is hidden, recent cities are not shown, and the
		// confirm bar plus a clear action appear.
		if(RecomCorpActivity.class.equals(returnClass)) {
			// The hidden title keeps the gridview_space dimension as its height, so it still takes
			// up that spacing while invisible.
			int veritle = (int) getResources().getDimension(R.dimen.gridview_space);
			tv_province.setVisibility(View.INVISIBLE);
			tv_province.setHeight(veritle);
			lay_btns.setVisibility(View.VISIBLE);
			lay_hotCity.setVisibility(View.GONE);
			tagView.setText("所在地区");
			operateView = (TextView) findViewById(R.id.tv_operate_2);
			operateView.setVisibility(View.VISIBLE);
			operateView.setEnabled(false);
			// Clear action unchecks every province, empties the selection, and disables both
			// itself and confirm.
			operateView.setOnClickListener(view -> {
				for (ProvinceBean pb : proAdapter.getProvinces())
					pb.setChecked(false);
				selectedProvinces.clear();
				proAdapter.notifyDataSetChanged();
				btn_right.setEnabled(false);
				operateView.setEnabled(false);
			});
			// Check marks in the cells are drawn by the adapter from each ProvinceBean's checked
			// flag, so every flag change below is followed by notifyDataSetChanged.
			proAdapter = new ProvinceAdapter(activity,provinces,2);
			gd_proPanel.setAdapter(proAdapter);
			// Preselects from the "proSel" extra, which this mode expects to be present: a
			// province is checked when its name occurs anywhere in that string, e.g. "A,B" checks
			// provinces named "A" and "B" and unchecks the rest. An empty string or "全国" leaves
			// every flag as loaded.
			String sel = getIntent().getStringExtra("proSel");
			if(!"".equals(sel)&&!"全国".equals(sel)) {
				for (ProvinceBean pb : proAdapter.getProvinces()) {
					if (sel.contains(pb.getProvinceName())) {
						pb.setChecked(true);
						Province pro = new Province();
						// Province ids must be numeric strings, since they are parsed to int here
						// and in the click handler.
						pro.setProvinceId(Integer.parseInt(pb.getProvinceId()));
						pro.setProvinceName(pb.getProvinceName());
						pro.setChecked(pb.isChecked());
						selectedProvinces.add(pro);
					} else
						pb.setChecked(false);
				}
				proAdapter.notifyDataSetChanged();
			}
			// Confirm and clear start enabled only when preselection matched at least one
			// province.
			if(!selectedProvinces.isEmpty()) {
				operateView.setEnabled(true);
				btn_right.setEnabled(true);
			}
			gd_proPanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					ProvinceBean pb = proAdapter.getProvinces().get(position);
					// Tapping the id "0" entry ends the screen at once with a one-element list for
					// "全国", discarding any other selections made so far.
					if ("0".equals(pb.getProvinceId())) {
						pb.setChecked(true);
						selectedProvinces.clear();
						Province pro = new Province();
						pro.setProvinceId(0);
						pro.setProvinceName("全国");
						pro.setChecked(true);
						selectedProvinces.add(pro);
						proAdapter.notifyDataSetChanged();
						Intent intent = new Intent();
						intent.setClass(activity, returnClass);
						intent.putParcelableArrayListExtra("privinces", selectedProvinces);
						// The listener's own position parameter shadows the field, so the caller's
						// value is reached through the outer instance.
						intent.putExtra("position", ProvinceSelectActivity.this.position);
						setResult(Activity.RESULT_OK, intent);
						finish();
					} else {
						// Tapping a checked province unchecks it and removes the matching Province
						// by id; the loop stops right after the remove, so the for-each iterator
						// is never advanced over the modified list.
						if(pb.isChecked()) {
							pb.setChecked(false);
							for(Province pro:selectedProvinces){
								if(pro.getProvinceId()==Integer.parseInt(pb.getProvinceId())) {
									selectedProvinces.remove(pro);
									break;
								}
							}
						}else {
							pb.setChecked(true);
							Province pro = new Province();
							pro.setProvinceId(Integer.parseInt(pb.getProvinceId()));
							pro.setProvinceName(pb.getProvinceName());
							pro.setChecked(pb.isChecked());
							selectedProvinces.add(pro);
						}
						proAdapter.notifyDataSetChanged();
						// Keeps confirm and clear enabled exactly when the selection is non-empty.
						if(selectedProvinces.isEmpty()) {
							btn_right.setEnabled(false);
							operateView.setEnabled(false);
						}
						else {
							btn_right.setEnabled(true);
							operateView.setEnabled(true);
						}
					}
				}
			});
		}
		else {
			// Single-pick mode: no confirm bar, and each result comes from a single tap.
			lay_btns.setVisibility(View.GONE);
			tagView.setText("请选择城市");
			hotCities = CityDictionary.getRecentCities();
			if (hotCities != null&&hotCities.size() > 0) {
				hotCityAdapter = new CityAdapter(activity, hotCities);
				gd_hotCity.setAdapter(hotCityAdapter);
				// A recent city is returned as stored, with its own id, name and parent id.
				gd_hotCity.setOnItemClickListener((parent, view, position1, id) -> {
					CityBean cBean = hotCityAdapter.getCities().get(position1);
					Intent intent = new Intent();
					intent.setClass(activity, returnClass);
					intent.putExtra("cId", cBean.getId());
					intent.putExtra("cName", cBean.getName());
					intent.putExtra("pId", cBean.getfId());
					intent.putExtra("position", ProvinceSelectActivity.this.position);
					setResult(Activity.RESULT_OK, intent);
					finish();
				});
			}
			else lay_hotCity.setVisibility(View.GONE);
			proAdapter = new ProvinceAdapter(activity,provinces,1);
			gd_proPanel.setAdapter(proAdapter);
			gd_proPanel.setOnItemClickListener((parent, view, position1, id) -> {
				//判断全国是否显示
				if ("allPC".equals(getIntent().getStringExtra("allPC")) && position1 == 0) {
					// Position 0 is the inserted nationwide entry only when "allPC" was requested;
					// it returns cId "0" without any pId.
					Intent intent = new Intent();
					intent.setClass(activity, returnClass);
					intent.putExtra("cId", "0");
					intent.putExtra("cName", "全国");
					intent.putExtra("position", ProvinceSelectActivity.this.position);
					setResult(Activity.RESULT_OK, intent);
					finish();
					return;
				}
                ProvinceBean proBean = proAdapter.getProvinces().get(position1);
                String proName = proBean.getProvinceName();
                // The four municipalities skip the city step: the province id serves as both cId
                // and pId, and the choice is saved as a recent city before returning.
                if("北京".equals(proName)||"上海".equals(proName)
                        ||"天津".equals(proName)||"重庆".equals(proName)) {
                	CityBean cBean = new CityBean();
                	cBean.setId(proBean.getProvinceId());
                	cBean.setfId(proBean.getProvinceId());
                	cBean.setName(proName);
                	CityDictionary.saveRecentCity(cBean);
                    Intent intent = new Intent();
                    intent.setClass(activity, returnClass);
                    intent.putExtra("cId", proBean.getProvinceId());
                    intent.putExtra("cName", proName);
                    intent.putExtra("pId", proBean.getProvinceId());
                    intent.putExtra("position", ProvinceSelectActivity.this.position);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    return;
                }
				// Any other province opens CitySelectActivity with request code 1, forwarding its
				// id, name and the "allPC" flag; the answer arrives in onActivityResult.
				Intent intent = new Intent();
				intent.setClass(activity, CitySelectActivity.class);
				intent.putExtra("pId", proBean.getProvinceId());
				intent.putExtra("pName", proBean.getProvinceName());
				intent.putExtra("allPC", getIntent().getStringExtra("allPC"));
				startActivityForResult(intent, 1);
			});
		}
	}

	/**
	 * Confirm in multi-select mode; returns whatever selectedProvinces holds, which the enabled
	 * state of confirm keeps non-empty.
	 */
	public void onSubmit(View v){
		Intent intent = new Intent();
		intent.setClass(activity,returnClass);
		intent.putParcelableArrayListExtra("privinces",selectedProvinces);
		intent.putExtra("position",ProvinceSelectActivity.this.position);
		setResult(Activity.RESULT_OK,intent);
		finish();
	}

	/**
	 * 从城市选择界面返回后，将结果回传给调用方
	 * @param requestCode  1
	 * @param resultCode  RESULT_OK
	 * @param data 城市选择结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK is forwarded; a cancelled city pick leaves this
		// screen open so the user can choose another province.
		if(requestCode == 1 && resultCode == Activity.RESULT_OK) {
			Intent intent = new Intent();
			intent.setClass(activity,returnClass);
			intent.putExtra("cId",data.getStringExtra("cId"));
			intent.putExtra("cName",data.getStringExtra("cName"));
			intent.putExtra("pId",data.getStringExtra("pId"));
			intent.putExtra("position",ProvinceSelectActivity.this.position);
			setResult(Activity.RESULT_OK,intent);
			finish();
		}
	}

	public void onCanle(View v){
		finish();
	}
	@Override
	public void onPause(){
		super.onPause();
		//友盟统计
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		//友盟统计
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinds once; the binding throws if unbind runs a second time.
		if(unbinder != null) unbinder.unbind();
		// A "reqcode" of 1 posts one close notice and 2 another; a missing or 0 value posts
		// nothing.
		if(0 != getIntent().getIntExtra("reqcode",0)) {
			if(1 == getIntent().getIntExtra("reqcode",0))
				EventBus.getDefault().post("FROMCITY_SELECT_CLOSED");
			else if(2 == getIntent().getIntExtra("reqcode",0))
				EventBus.getDefault().post("TOCITY_SELECT_CLOSED");
		}
		AppManager.getInstance().finishActivity(this);
	}

	@OnClick({R.id.btn_center,R.id.btn_right})
	public void onClick(View v){
		switch (v.getId()){
			case R.id.btn_center:
				onCanle(v);
				break;
			case R.id.btn_right:
				onSubmit(v);
				break;
		}
	}

	class ProvinceAdapter extends BaseAdapter {

		private Activity context;
		private List<ProvinceBean>provinces;
		private int mode;

		/**
		 * The mode argument is 2 for multi-select and 1 for single-pick, while getView decides on
		 * check marks by testing returnClass.
		 */
		public ProvinceAdapter(Activity context, List<ProvinceBean> provinces, int mode) {
			this.mode = mode;
			this.context = context;
			this.provinces = provinces;
		}

		public List<ProvinceBean>getProvinces(){return provinces;}

		@Override
		public int getCount() {
			return provinces.size();
		}

		@Override
		public Object getItem(int position) {
			return provinces.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = context.getLayoutInflater().inflate(R.layout.hdc_griditem, null);
			TextView pName = (TextView) convertView.findViewById(R.id.tv_griditem);
			ImageView hook = (ImageView)convertView.findViewById(R.id.img_check);
			pName.setText(provinces.get(position).getProvinceName());
			// In multi-select mode a checked province shows the hook image on one background
			// colour and an unchecked one hides it on another; both branches set the background,
			// so recycled cells never keep a stale state.
			if(RecomCorpActivity.class.equals(returnClass)) {
				if(provinces.get(position).isChecked()) {
					hook.setVisibility(View.VISIBLE);
                    pName.setBackgroundColor(Color.parseColor("#e0e0e0"));
                }
				else{
					hook.setVisibility(View.GONE);
                    pName.setBackgroundColor(Color.parseColor("#f5f5f5"));
                }
			}
			else
				hook.setVisibility(View.GONE);
			return convertView;
		}

	}
}
