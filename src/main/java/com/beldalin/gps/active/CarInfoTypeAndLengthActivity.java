/*
 * Lets the user pick a vehicle type and one or more vehicle lengths, or, when the "type" extra is
 * not 1, a single vehicle structure, and returns the choice as result extras. initViews reads the
 * intent extras and builds three grids backed by one adapter class, and onCreate then fires two
 * GET requests. Each response is parsed off the click path and posted to the handler, which swaps
 * in the server lists. For type and length data it then marks preselected entries before
 * refreshing the adapters. Clicks flip each bean's checked flag and keep the matching selected
 * list in step, and btnCarSure or a structure tap sends the lists back and finishes.
 */
package com.beldalin.gps.active;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.bean.GetVehicleStructureList;
import com.beldalin.gps.bean.GetVehicleTypeList;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.JsonParser2;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class CarInfoTypeAndLengthActivity extends AppCompatActivity {

	//区分页面 1  车型车长   2 车构造

	private int pickType = 1;
	/**
	 * The adapters hold these same list objects after each refresh, so the click handlers can
	 * index them directly by grid position.
	 */
	private ArrayList<GetVehicleTypeList.VehicleTypeList> vehicleTypes = new ArrayList<>();
	/**
	 * Checked types in the order they were tapped, kept in step with each bean's checked flag and
	 * returned under chooseCarTypeModel.
	 */
	private ArrayList<GetVehicleTypeList.VehicleTypeList> selectedTypes = new ArrayList<>();
	private ArrayList<GetVehicleTypeList.VehicleLengthList> vehicleLengths = new ArrayList<>();
	/**
	 * Checked lengths, typed ones included; its size is what maxNumber limits.
	 */
	private ArrayList<GetVehicleTypeList.VehicleLengthList> selectedLengths = new ArrayList<>();
	private ArrayList<GetVehicleStructureList.Da> vehicleStructures = new ArrayList<>();
	/**
	 * Only ever filled by a structure tap, which returns at once.
	 */
	private ArrayList<GetVehicleStructureList.Da> selectedStructures = new ArrayList<>();
	/**
	 * -1 means no cap on lengths; any other value also makes the type grid single-choice.
	 */
	private int maxNumber = -1;
	/**
	 * -1 means no type was passed in; any other value also makes the type grid single-choice.
	 */
	private int selectedTypeId = -1;
	/**
	 * Tokens of the comma-separated "selectedLength" extra; empty, never null, once initViews has
	 * run.
	 */
	private String[] selectedLengthArray;
	/**
	 * Starts as a copy of selectedLengthArray; applyPreselection removes tokens that match a
	 * server length and turns the rest into extra entries.
	 */
	private List<String> customLengths;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (unbinder != null) {
			unbinder.unbind();
		}
		// With pending messages dropped and the handler nulled, a request that finishes after
		// destroy sees handler == null in its callback and posts nothing.
		handler.removeCallbacksAndMessages(null);
		handler = null;
		if(vehicleTypes != null){
			vehicleTypes.clear();
			vehicleTypes = null;
		}

		if(selectedTypes != null){
			selectedTypes.clear();
			selectedTypes = null;
		}

		if(vehicleLengths != null){
			vehicleLengths.clear();
			vehicleLengths = null;
		}

		if(selectedLengths != null){
			selectedLengths.clear();
			selectedLengths = null;
		}

		if(vehicleStructures != null){
			vehicleStructures.clear();
			vehicleStructures = null;
		}

		if(selectedStructures != null){
			selectedStructures.clear();
			selectedStructures = null;
		}
	}

	private static final int VEHICLE_TYPE_LIST = 1001;
	private static final int VEHICLE_STRUCTURE_LIST = 1002;
	/**
	 * Built during field initialisation on the thread that creates the activity, so the list swaps
	 * and adapter refreshes below run on the main thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case VEHICLE_TYPE_LIST:
					GetVehicleTypeList vehicleTypeList = (GetVehicleTypeList) msg.obj;
					if (vehicleTypeList != null) {
						// Replaces the field references, so the adapters keep showing the old
						// lists until the refresh calls hand them the new ones.
						vehicleTypes = vehicleTypeList.getDa().getVehicleTypeList();
						vehicleLengths = vehicleTypeList.getDa().getVehicleLengthList();

						// Runs before the refreshes so the checked flags it sets show in the first
						// draw.
						applyPreselection();

						//刷新适配器,使其显示数据
						refreshTypeAdapter();
						refreshLengthAdapter();
					}
					break;
				case VEHICLE_STRUCTURE_LIST:
					GetVehicleStructureList vehicleStructureList = (GetVehicleStructureList) msg.obj;
					if (vehicleStructureList != null) {
						// Touches only the structure lists, so the two responses may arrive in
						// either order.
						vehicleStructures = vehicleStructureList.getDa();

						//刷新适配器,使其显示数据
						refreshStructureAdapter();
					}
					break;
				default:
					break;

			}
		}
	};

	/**
	 * Marks the entries that match the preselection passed in and adds them to the selected lists.
	 * For example, with "selectedLength" set to "9.6,11" and only 9.6 in the server list, 9.6 is
	 * checked and "11" is left in customLengths. It then becomes a new checked entry named "11米"
	 * with value 11.0.
	 */
	private void applyPreselection() {
		if (selectedTypeId != -1) {
			for (GetVehicleTypeList.VehicleTypeList typeList : vehicleTypes) {
				if (typeList.getValue() == selectedTypeId) {
					typeList.setChecked(true);
					selectedTypes.add(typeList);

				}
			}

		}

		// Each length's value is turned into a string and compared with the raw tokens, so a token
		// matches only when it is written the way String.valueOf prints that double.
		if (selectedLengthArray != null && selectedLengthArray.length != 0) {
			for (int i = 0; i < vehicleLengths.size(); i++) {
				GetVehicleTypeList.VehicleLengthList lengthList = vehicleLengths.get(i);
				for (String s : selectedLengthArray) {
					if (String.valueOf(lengthList.getValue()).equals(s)) {
						lengthList.setChecked(true);
						// A matched token is no longer custom, so it must not be appended again by
						// the loop below.
						if (customLengths.contains(s)) {
							customLengths.remove(s);
						}
						if (!selectedLengths.contains(vehicleLengths.get(i))) {
							selectedLengths.add(vehicleLengths.get(i));
						}

					}
				}
			}

			// These appended entries go into vehicleLengths itself, so they appear in the grid and
			// count toward duplicate checks in btAddOther.
			for (int i = 0; i < customLengths.size(); i++) {
				//在车辆车长的数据中没有这个数据，手动添加
				GetVehicleTypeList.VehicleLengthList lengthList = new GetVehicleTypeList.VehicleLengthList();
				lengthList.setName(customLengths.get(i) + "米");
				lengthList.setValue(Double.valueOf(customLengths.get(i)));
				lengthList.setChecked(true);
				vehicleLengths.add(lengthList);
				selectedLengths.add(lengthList);
			}

		}
	}

	/**
	 * The adapters are created in initViews before any request starts, so the null checks only
	 * matter if a message arrives without them.
	 */
	private void refreshStructureAdapter() {
		if (structureAdapter != null) {
			structureAdapter.setItems(vehicleStructures);
			structureAdapter.notifyDataSetChanged();
		}

	}

	private void refreshLengthAdapter() {
		if (lengthAdapter != null) {
			lengthAdapter.setItems(vehicleLengths);
			lengthAdapter.notifyDataSetChanged();
		}

	}

	private void refreshTypeAdapter() {
		if (typeAdapter != null) {
			typeAdapter.setItems(vehicleTypes);
			typeAdapter.notifyDataSetChanged();
		}

	}




	@BindView(R.id.lay_back)
	LinearLayout lay_back;
	@BindView(R.id.tv_tag)
	TextView tv_tag;
	@BindView(R.id.cartype_gridview)
	MyGridView cartype_gridview;
	@BindView(R.id.carlength_gridview)
	MyGridView carlength_gridview;
	@BindView(R.id.et_other_length)
	EditText et_other_length;
	@BindView(R.id.btn_other)
	Button btn_other;
	@BindView(R.id.gouzao_gridview)
	MyGridView gouzao_gridview;
	@BindView(R.id.lay_carlv)
	LinearLayout lay_carlv;
	@BindView(R.id.btn_sure)
	Button btn_sure;

	private Unbinder unbinder;
	/**
	 * One adapter class serves all three grids.
	 */
	private ItemAdapter typeAdapter, lengthAdapter, structureAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View v = LayoutInflater.from(this).inflate(R.layout.activity_car_info_type_and_length, null);
		setContentView(v);

		StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
		StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);

		// Binding must follow setContentView, because it looks the views up in the inflated
		// layout, and it must precede initViews, which uses the bound fields.
		unbinder = ButterKnife.bind(this);
		AppManager.getInstance().addActivity(this);
		initViews();

		// The requests start only after initViews, so the adapters and the parsed preselection
		// already exist when the handler receives data.
		loadVehicleTypes();
		loadStructures();
	}

	private void loadStructures() {
		FinalHttp fh = new FinalHttp();
		AjaxParams ajaxParams = RequestParamsFactory.getFinalHttpParams();
		// Sends the shared request parameters and treats the response body as a String.
		fh.get(ApiUrls.getVehicleStructureListUrl, ajaxParams, new AjaxCallBack() {
			@Override
			public void onSuccess(Object o) {
				parseResponse((String) o);
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				ToastUtil.showText(strMsg);
			}

			// Uses field "s" equal to "1" as the success test. Any other value is sent to
			// onFailure with the text of field "m", which shows it as a toast.
			public void parseResponse(String response) {
				super.onSuccess(response);
				try {
					JSONObject status = new JSONObject(response);
					if ("1".equals(status.getString("s"))) {
						GetVehicleStructureList vehicleTypeList = JsonParser2.parseJson(response, GetVehicleStructureList.class);
						// The handler is null once onDestroy has run, so a late response is
						// dropped.
						if (handler != null) {
							android.os.Message msg = new android.os.Message();
							msg.what = VEHICLE_STRUCTURE_LIST;
							msg.obj = vehicleTypeList;
							handler.sendMessage(msg);
						}
					} else {
						onFailure(new Exception("network break exception"), status.getString("m"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A malformed body or a parse error from JsonParser2 is shown as a toast
					// through the same failure path.
					onFailure(e, e.toString());
				}
			}
		});
	}

	private void loadVehicleTypes() {
		FinalHttp fh = new FinalHttp();
		AjaxParams ajaxParams = RequestParamsFactory.getFinalHttpParams();
		// Same flow as loadStructures, but the parsed list is posted as VEHICLE_TYPE_LIST.
		fh.get(ApiUrls.getVehicleTypeListUrl, ajaxParams, new AjaxCallBack() {
			@Override
			public void onSuccess(Object o) {
				parseResponse((String) o);
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				ToastUtil.showText(strMsg);
			}

			public void parseResponse(String response) {
				super.onSuccess(response);
				try {
					JSONObject status = new JSONObject(response);
					if ("1".equals(status.getString("s"))) {
						GetVehicleTypeList vehicleTypeList = JsonParser2.parseJson(response, GetVehicleTypeList.class);
						Log.e("DEVTAG", "CarInfoTypeAndLengthActivity onSuccess vehicleTypeList:" + vehicleTypeList);
						if (handler != null) {
							android.os.Message msg = new android.os.Message();
							msg.what = VEHICLE_TYPE_LIST;
							msg.obj = vehicleTypeList;
							handler.sendMessage(msg);
						}
					} else {
						onFailure(new Exception("network break exception"), status.getString("m"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					onFailure(e, e.toString());
				}
			}
		});
	}


	/**
	 * Renders any of the three bean types as a chip, choosing the cast with instanceof. Checked
	 * items get the orange background and white text, and the rest get the plain background and
	 * dark text.
	 */
	class ItemAdapter extends BaseAdapter {

		private ArrayList<?> items = new ArrayList<>();

		private Activity context;

		public ItemAdapter(Activity context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		/**
		 * Keeps the caller's list rather than a copy, so changes to that list show after
		 * notifyDataSetChanged.
		 */
		public void setItems(ArrayList<?> items) {
			this.items = items;
		}

		@Override
		public Object getItem(int arg0) {
			return items.get(arg0);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled views are reused as they are, so every branch below sets both the
			// background and the text again.
			if (convertView == null) {
				convertView = context.getLayoutInflater().inflate(R.layout.mygrid_item, null);
			}
			FrameLayout layoutItem = (FrameLayout) convertView.findViewById(R.id.lay_item);
			TextView spinner_item_name = (TextView) convertView.findViewById(R.id.tv_spinner_item_name);

			// Items of any other type, or null, fall through and keep whatever the recycled view
			// showed.
			if (items.get(position) != null && items.get(position) instanceof GetVehicleTypeList.VehicleTypeList) {
				spinner_item_name.setText(((GetVehicleTypeList.VehicleTypeList) items.get(position)).getName());
				if (((GetVehicleTypeList.VehicleTypeList) items.get(position)).isChecked()) {
					layoutItem.setBackgroundResource(R.drawable.btn_bot_orange);
					spinner_item_name.setTextColor(getResources().getColor(R.color.white));
				} else {
					layoutItem.setBackgroundResource(R.drawable.fill_content);
					spinner_item_name.setTextColor(getResources().getColor(R.color.black_two));
				}

			} else if (items.get(position) != null && items.get(position) instanceof GetVehicleStructureList.Da) {
				spinner_item_name.setText(((GetVehicleStructureList.Da) items.get(position)).getName());

				if (((GetVehicleStructureList.Da) items.get(position)).isChecked()) {
					layoutItem.setBackgroundResource(R.drawable.btn_bot_orange);
					spinner_item_name.setTextColor(getResources().getColor(R.color.white));
				} else {
					layoutItem.setBackgroundResource(R.drawable.fill_content);
					spinner_item_name.setTextColor(getResources().getColor(R.color.black_two));
				}
			} else if (items.get(position) != null && items.get(position) instanceof GetVehicleTypeList.VehicleLengthList) {
				GetVehicleTypeList.VehicleLengthList lengthList = ((GetVehicleTypeList.VehicleLengthList) items.get(position));

				if (lengthList.isChecked()) {
					layoutItem.setBackgroundResource(R.drawable.btn_bot_orange);
					spinner_item_name.setTextColor(getResources().getColor(R.color.white));
				} else {
					layoutItem.setBackgroundResource(R.drawable.fill_content);
					spinner_item_name.setTextColor(getResources().getColor(R.color.black_two));
				}

				if ("不限".equals(lengthList.getName())) {
					spinner_item_name.setText("不限");
				} else {
					spinner_item_name.setText(((GetVehicleTypeList.VehicleLengthList) items.get(position)).getName());
				}
			}
			return convertView;
		}
	}

	private void initViews() {

		// Any value other than 1 selects the structure mode.
		pickType = getIntent().getIntExtra("type", 1);
		String selectedString = getIntent().getStringExtra("selectedLength");
		// An empty or missing extra gives an empty array, so applyPreselection skips the length
		// matching and customLengths stays empty.
		if (!TextUtils.isEmpty(selectedString)) {
			selectedLengthArray = getIntent().getStringExtra("selectedLength").split(",");
		} else {
			selectedLengthArray = new String[]{};
		}

		customLengths = new ArrayList<>();
		for (String s : selectedLengthArray) {
			customLengths.add(s);
		}

		// Both default to -1, which the click handlers read as "not set".
		selectedTypeId = getIntent().getIntExtra("selectedType", -1);
		maxNumber = getIntent().getIntExtra("maxNumber", -1);

		// The confirm button is hidden in structure mode, where a tap on a structure returns the
		// result itself.
		if (pickType == 1) {
			tv_tag.setText("车型车长");
			lay_carlv.setVisibility(View.VISIBLE);
			btn_sure.setVisibility(View.VISIBLE);


		} else {
			tv_tag.setText("车构造");
			gouzao_gridview.setVisibility(View.VISIBLE);
			btn_sure.setVisibility(View.GONE);
		}
		lay_back.setOnClickListener(this::onCarBack);


		//车型车长部分

		typeAdapter = new ItemAdapter(this);
		cartype_gridview.setAdapter(typeAdapter);
		// Tapping a checked type unchecks it. With a preselected type or maxNumber set, checking a
		// type replaces the whole selection with it and the other chips are unchecked, so only one
		// shows as selected.
		cartype_gridview.setOnItemClickListener((parent, view, position, id) -> {
			// The tapped position indexes vehicleTypes directly, because the type adapter displays
			// that same list.
			GetVehicleTypeList.VehicleTypeList typeList = vehicleTypes.get(position);
			if (typeList != null) {
				if (typeList.isChecked()) {
					typeList.setChecked(false);
					if (selectedTypes.contains(typeList)) {
						selectedTypes.remove(typeList);
					}
				} else {
					typeList.setChecked(true);

					if (selectedTypeId != -1 || maxNumber != -1) {
						if (!selectedTypes.contains(typeList)) {
							selectedTypes.clear();
							selectedTypes.add(typeList);
						}
					} else {
						if (!selectedTypes.contains(typeList)) {
							selectedTypes.add(typeList);
						}
					}

					if(selectedTypeId != -1 || maxNumber != -1){
						for(int i = 0; i < vehicleTypes.size(); i++){
							if(position != i){
								vehicleTypes.get(i).setChecked(false);
							}
						}
					}
				}
			}

			typeAdapter.notifyDataSetChanged();
		});

		lengthAdapter = new ItemAdapter(this);
		carlength_gridview.setAdapter(lengthAdapter);
		carlength_gridview.setOnItemClickListener((parent, view, position, id) -> {
			GetVehicleTypeList.VehicleLengthList lengthList = vehicleLengths.get(position);
			if (lengthList != null) {
				if (lengthList.isChecked()) {
					lengthList.setChecked(false);
					if (selectedLengths.contains(lengthList)) {
						selectedLengths.remove(lengthList);
					}
				} else if (maxNumber != -1 && selectedLengths.size() >= maxNumber) {
					ToastUtil.showText("最多只能选择" + maxNumber + "种车长");
				} else {

					lengthList.setChecked(true);

					if (!selectedLengths.contains(lengthList)) {
						selectedLengths.add(lengthList);
					}
				}
			}


			lengthAdapter.notifyDataSetChanged();
		});

		//构造部分
		structureAdapter = new ItemAdapter(this);
		gouzao_gridview.setAdapter(structureAdapter);
		// In structure mode a single tap is the whole selection: it adds the tapped entry, returns
		// it under chooseCarStructureList and closes.
		gouzao_gridview.setOnItemClickListener((parent, view, position, id) -> {
			GetVehicleStructureList.Da da = vehicleStructures.get(position);
			structureAdapter.notifyDataSetChanged();
			Intent k = new Intent();
			selectedStructures.add(da);
			k.putExtra("chooseCarStructureList", selectedStructures);
			setResult(RESULT_OK, k);
			finish();
		});


	}



	/**
	 * Adds a typed length as a checked entry. "9.6米" and "9.6" both parse to 9.6. Non-numeric text
	 * is rejected with a message.
	 */
	public void btAddOther(View view) {

		// Typing a length counts against the same cap as tapping one, and the check runs before
		// the input is read.
		if (maxNumber != -1) {
			if (selectedLengths.size() == maxNumber) {
				ToastUtil.showText("最多只能选择" + maxNumber + "种车长");
				return;
			}
		}


		String other_carlength = et_other_length.getText().toString();

		if (TextUtils.isEmpty(other_carlength)) {
			ToastUtil.showText("输入车长为空!");
			return;
		}

		// The "米" suffix is removed before parsing, and the name is rebuilt from the stripped
		// text.
		if (other_carlength.contains("米")) {
			other_carlength = other_carlength.replace("米", "");
		}
		double doubleLength;
		try {
			doubleLength = Double.valueOf(other_carlength);
		} catch (NumberFormatException e) {
			ToastUtil.showText("请输入正确的车长!");
			return;
		}

		// The parsed number is compared with every listed value, so "9.60" is refused when 9.6 is
		// already present.
		for (int i = 0; i < vehicleLengths.size(); i++) {
			if (doubleLength == vehicleLengths.get(i).getValue()) {
				ToastUtil.showText("已存在相同车长!");
				return;
			}
		}

		GetVehicleTypeList.VehicleLengthList lengthList = new GetVehicleTypeList.VehicleLengthList();
		lengthList.setName(other_carlength + "米");
		lengthList.setValue(doubleLength);
		lengthList.setChecked(true);
		if(!vehicleLengths.contains(lengthList)){
			vehicleLengths.add(lengthList);
		}
		if (!selectedLengths.contains(lengthList)) {
			selectedLengths.add(lengthList);
		}
		lengthAdapter.notifyDataSetChanged();
	}

	public void btnCarSure(View view) {
		Intent k = new Intent();
		if (pickType == 1) {
			// Type mode needs at least one type and one length before it returns anything.
			if(selectedTypes.size() == 0){
				ToastUtil.showText("请选择车型");
				return;
			}

			if(selectedLengths.size() == 0){
				ToastUtil.showText("请选择车长");
				return;
			}
			Log.e("DEVTAG", "车型车长 chooseCarTypeModel ===" + selectedTypes.size() + "  ==" + selectedLengths.size());
			k.putExtra("chooseCarTypeModel", selectedTypes);
			k.putExtra("chooseCarLengthModel", selectedLengths);
		} else {
			// Only reached if this button is used in structure mode, where a structure tap
			// normally returns first.
			if (selectedStructures.size() == 0) {
				ToastUtil.showText("请选择车构造");
				return;
			}
			k.putExtra("chooseCarStructureList", selectedStructures);
		}
		setResult(RESULT_OK, k);
		finish();
	}



	/**
	 * Used as the click listener of the back layout, so the top-bar back button acts the same as
	 * the system back key.
	 */
	public void onCarBack(View view) {
		onBackPressed();
	}


}
