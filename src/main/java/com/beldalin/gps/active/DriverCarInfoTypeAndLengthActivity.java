/*
 * Lets a driver pick one vehicle type and one vehicle length from two grids, optionally adding a
 * custom length, and returns both picks to the caller as a result. On creation it attaches two
 * CarTypeAdapter instances to the grids and then fetches the type and length lists over HTTP. A
 * successful response goes to the main-thread handler, which swaps in the new lists and refreshes
 * both grids. Grid clicks record the chosen position and object in activity fields, and the
 * adapters read those same position fields while drawing to highlight the chosen cell. The confirm
 * button returns a result only when both positions are set.
 */
package com.beldalin.gps.active;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.bean.GetVehicleTypeList;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.view.MyGridView;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 *  司机补充车辆信息-车辆类型车长
 */
public class DriverCarInfoTypeAndLengthActivity extends AppCompatActivity {
    private Unbinder unbinder;
    private LinearLayout layBack;
    private TextView titleText;
    private MyGridView carTypeGrid;
    private MyGridView carLengthGrid;
    private EditText otherLengthEdit;
    private LinearLayout carLevelLayout;
    private Button sureButton;


    /**
     * Both grids use the same adapter class, and each adapter tells types from lengths by the
     * class of its items.
     */
    private CarTypeAdapter typeAdapter;
    private CarTypeAdapter lengthAdapter;
    /**
     * After a refresh the adapters hold these same list objects, so an entry added to
     * vehicleLengths appears in the length grid on the next notifyDataSetChanged.
     */
    private ArrayList<GetVehicleTypeList.VehicleTypeList> vehicleTypes = new ArrayList<>();
    private ArrayList<GetVehicleTypeList.VehicleLengthList> vehicleLengths = new ArrayList<>();

    private GetVehicleTypeList.VehicleTypeList selectedType;
    private GetVehicleTypeList.VehicleLengthList selectedLength;
    /**
     * -1 means nothing is chosen; btnCarSure checks these positions, not the selected objects.
     */
    private int selectedTypePos=-1;
    private int selectedLengthPos=-1;


    /**
     * The handler is created while the activity is built on the main thread, so handleMessage
     * refreshes the grids there whichever thread posts. Only what 1001, which carries a parsed
     * GetVehicleTypeList, is handled.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
               case 1001:
                   GetVehicleTypeList vehicleTypeList= (GetVehicleTypeList) msg.obj;
                   if (null!=vehicleTypeList){
                       vehicleTypes=vehicleTypeList.getDa().getVehicleTypeList();
                       vehicleLengths=vehicleTypeList.getDa().getVehicleLengthList();
                       // Clears the length choice so an old index is not highlighted in the new
                       // list; the type position is kept as it was.
                       selectedLengthPos=-1;
                       selectedLength=null;
                       refreshTypes();
                       refreshLengths();
                   }
                   break;
            }
        }
    };

    /**
     * Does nothing until initViews has created the adapter.
     */
    private void refreshLengths(){
        if (lengthAdapter!=null){
            lengthAdapter.setItems(vehicleLengths);
            lengthAdapter.notifyDataSetChanged();
        }
    }
    private void refreshTypes(){
        if (typeAdapter!=null){
            typeAdapter.setItems(vehicleTypes);
            typeAdapter.notifyDataSetChanged();
        }
    }
    /**
     * After this both lists are null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder!=null){
            unbinder.unbind();
        }
        if (vehicleTypes!=null){
            vehicleTypes.clear();
            vehicleTypes=null;
        }
        if (vehicleLengths!=null){
            vehicleLengths.clear();
            vehicleLengths=null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_car_info_type_and_length);
        StatusBarUtil.instance.setTranslucentStatus(this,findViewById(R.id.the_main_lay),true,getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);
        unbinder = ButterKnife.bind(this);
        AppManager.getInstance().addActivity(this);
        // initViews runs before requestVehicleTypes so the adapters exist when data arrives,
        // because refreshTypes and refreshLengths skip while an adapter is null.
        initViews();
        requestVehicleTypes();
    }

    /**
     * The response field s picks the path: "1" posts the parsed object to the handler, "0" or "2"
     * toasts the server message m through onFailure, and any other value is dropped without
     * feedback. A parse error or a null result throws inside the try and is toasted through
     * onFailure as well.
     */
    private void requestVehicleTypes(){
        FinalHttp finalHttp = new FinalHttp();
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        finalHttp.get(ApiUrls.getVehicleTypeListUrl,params,new AjaxCallBack(){
            @Override
            public void onSuccess(Object o) {
                handleSuccess((String) o);
            }

            public void handleSuccess(String s){
                super.onSuccess(s);
                try {
                    GetVehicleTypeList resultInfo=JsonUtils.fromJson(s,GetVehicleTypeList.class);
                    if ("1".equals(resultInfo.getS())){
                        if (handler != null) {
                            Message msg = new Message();
                            msg.what = 1001;
                            msg.obj = resultInfo;
                            handler.sendMessage(msg);
                        }
                    }else if ("0".equals(resultInfo.getS()) || "2".equals(resultInfo.getS())){//各种异常
                        // Concatenating with an empty string turns a null m into the text "null"
                        // rather than passing null on.
                        onFailure(new Exception("network break exception"), "" + resultInfo.getM());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    onFailure(e,e.toString());
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                ToastUtil.showText(strMsg);
            }
        });
    }

    private void initViews(){
        layBack=findViewById(R.id.lay_back);
        layBack.setOnClickListener(v -> finish());
        titleText=findViewById(R.id.tv_tag);
        titleText.setText("车型车长");
        carTypeGrid=findViewById(R.id.cartype_gridview);
        carLengthGrid=findViewById(R.id.carlength_gridview);
        otherLengthEdit=findViewById(R.id.et_other_length);
        carLevelLayout=findViewById(R.id.lay_carlv);
        sureButton=findViewById(R.id.btn_sure);

        carLevelLayout.setVisibility(View.VISIBLE);
        sureButton.setVisibility(View.VISIBLE);

        typeAdapter = new CarTypeAdapter(this);
        carTypeGrid.setAdapter(typeAdapter);
        // A type click stores the position and its entry from vehicleTypes, then redraws so
        // getView moves the highlight.
        carTypeGrid.setOnItemClickListener((parent, view, position, id) -> {
            selectedTypePos=position;
            selectedType=vehicleTypes.get(position);
            typeAdapter.notifyDataSetChanged();
        });
        lengthAdapter = new CarTypeAdapter(this);
        carLengthGrid.setAdapter(lengthAdapter);
        carLengthGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                selectedLengthPos=position;
                // The position indexes vehicleLengths directly, which matches the grid because the
                // adapter holds that same list.
                selectedLength=vehicleLengths.get(position);

                lengthAdapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * Adds a custom length from otherLengthEdit and selects it. Example: "9.6米" is stripped to
     * "9.6" and parsed to 9.6; if no existing entry has value 9.6, an entry named "9.6米" with
     * value 9.6 is appended. Empty input, text that does not parse as a number, or a value equal
     * to an existing one shows a toast and changes nothing.
     */
    public void btAddOther(View v) {
        String other = otherLengthEdit.getText().toString();
        if (TextUtils.isEmpty(other)) {
            ToastUtil.showText("输入车长为空!");
            return;
        }
        if (other.contains("米")){
            other = other.replace("米","");
        }
        double inputLength;
        try {
            inputLength = Double.valueOf(other);
        } catch (NumberFormatException e) {
            ToastUtil.showText("输入车长格式不正确!");
            return;
        }
        for (int i = 0; i < vehicleLengths.size(); i++) {
            if (inputLength==(vehicleLengths.get(i).getValue())) {
                ToastUtil.showText("已存在相同车长!");
                return;
            }
        }
        GetVehicleTypeList.VehicleLengthList newVehicleLengthObject = new GetVehicleTypeList.VehicleLengthList();
        newVehicleLengthObject.setName(other + "米");
        newVehicleLengthObject.setValue(inputLength);
        newVehicleLengthObject.setChecked(true);
        if (!vehicleLengths.contains(newVehicleLengthObject)){
            vehicleLengths.add(newVehicleLengthObject);
        }
        // The new entry is the last element, so its index is size-1, and refreshLengths redraws it
        // highlighted.
        selectedLengthPos=vehicleLengths.size()-1;
        selectedLength=newVehicleLengthObject;
        refreshLengths();
    }

    /**
     * Checks the type before the length, so a missing type is reported first. The selected objects
     * go out as "chooseCarTypeModel" and "chooseCarLengthModel" with RESULT_OK.
     */
    public void btnCarSure(View v) {
        Intent intent = new Intent();
        if (selectedTypePos==-1){
            ToastUtil.showText("请选择车型");
            return;
        }
        if (selectedLengthPos==-1){
            ToastUtil.showText("请选择车长");
            return ;
        }
        intent.putExtra("chooseCarTypeModel", selectedType);
        intent.putExtra("chooseCarLengthModel",selectedLength);

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Routes a back click through onBackPressed so it acts like the system back key; the View is
     * not read.
     */
    public void onCarBack(View v) {
        onBackPressed();
    }


    /**
     * getView picks the name and the highlight by item class, reading selectedTypePos for
     * VehicleTypeList items and selectedLengthPos for VehicleLengthList items. A cell for any
     * other item is returned as inflated or recycled.
     */
    class CarTypeAdapter extends BaseAdapter {
        private Activity activity;
        private ArrayList<?> items=new ArrayList<Object>();

        public CarTypeAdapter(Activity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Stores the given list itself, not a copy.
         */
        public void setItems(ArrayList<?> items){
            this.items=items;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell keeps its old background and color, so each branch below sets both
            // for the selected and the unselected case.
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.mygrid_item, null);
            }
            FrameLayout lay = (FrameLayout) convertView.findViewById(R.id.lay_item);
            TextView tv = (TextView) convertView.findViewById(R.id.tv_spinner_item_name);

            if (items.get(position)!=null&& items.get(position) instanceof GetVehicleTypeList.VehicleTypeList){
                tv.setText(((GetVehicleTypeList.VehicleTypeList)items.get(position)).getName());
                if (selectedTypePos==position) {
                    lay.setBackgroundResource(R.drawable.btn_bot_orange);
                    tv.setTextColor(getResources().getColor(R.color.white));
                } else {
                    lay.setBackgroundResource(R.drawable.fill_content);
                    tv.setTextColor(getResources().getColor(R.color.black_two));
                }
            }else if (items.get(position)!=null&& items.get(position) instanceof GetVehicleTypeList.VehicleLengthList){
                GetVehicleTypeList.VehicleLengthList itemLength= (GetVehicleTypeList.VehicleLengthList) items.get(position);
                if (selectedLengthPos==position) {
                    lay.setBackgroundResource(R.drawable.btn_bot_orange);
                    tv.setTextColor(getResources().getColor(R.color.white));
                } else {
                    lay.setBackgroundResource(R.drawable.fill_content);
                    tv.setTextColor(getResources().getColor(R.color.black_two));
                }
                if ("不限".equals(itemLength.getName())) {
                    tv.setText("不限");
                } else {
                    tv.setText(((GetVehicleTypeList.VehicleLengthList)items.get(position)).getName());
                }

            }
            return convertView;
        }
    }

}
