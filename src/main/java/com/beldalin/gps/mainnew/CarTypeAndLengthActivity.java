/*
 * Lets the user pick either a vehicle type plus a length, or a vehicle construction, and hands the
 * choice back to the calling activity as a result. The "type" extra sets the mode: 1 shows the
 * lay_carlv section and the confirm button, and any other value shows only the construction grid.
 * All three grids use one adapter class that reads the activity's selected-position fields to
 * highlight the chosen cell, so each click stores its position first and then refreshes the
 * adapter. In mode 1 the result is sent from the confirm button; in the other mode a tap on a
 * construction finishes the screen at once.
 */
package com.beldalin.gps.mainnew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.bean.CarModel;
import com.beldalin.gps.bean.CarModel1;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.CarModelData;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.view.MyGridView;

import java.util.ArrayList;

public class CarTypeAndLengthActivity extends AppCompatActivity {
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
    @BindView(R.id.lay_carlv)
    LinearLayout lay_carlv;
    @BindView(R.id.gouzao_gridview)
    MyGridView gouzao_gridview;
    private Unbinder unbinder;

    @BindView(R.id.btn_sure)
    Button btn_sure;

    /**
     * One adapter class serves all three grids; the selection field it consults depends on the
     * element type of the list it was given.
     */
    private CarOptionAdapter carTypeAdapter, carLengthAdapter, constructionAdapter;
    private ArrayList<CarModel> carTypes = new ArrayList<>();
    /**
     * The length adapter holds this same list object, so entries added or replaced in
     * addCustomLength appear after notifyDataSetChanged; the field is not reassigned after
     * setupGrids.
     */
    private ArrayList<String> carLengths = new ArrayList<>();
    private ArrayList<CarModel1> constructions = new ArrayList<>();
    private String selectedLength = "";
    /**
     * -1 means nothing chosen; confirmSelection rejects -1, and the adapter highlights the cell
     * whose index equals the stored position.
     */
    private int selectedTypePos = -1;
    private int selectedLengthPos = -1;
    private int selectedConstructionPos = -1;
    private CarModel selectedCarType;
    private CarModel1 selectedConstruction;

    /**
     * Screen mode read from the "type" extra, falling back to 1 when the extra is absent; 1 is
     * type-and-length, anything else is construction.
     */
    private int mode = 1;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the view fields and click listeners that ButterKnife set up in
        // onCreate.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = LayoutInflater.from(this).inflate(R.layout.activity_cartype_length, null);
        setContentView(v);
        StatusBarUtil.instance.setTranslucentStatus(
                this,
                findViewById(R.id.ly_tittle),
                true,
                getSupportActionBar()
        );
        // Binding has to follow setContentView, because the bound views are looked up in the
        // inflated layout.
        unbinder = ButterKnife.bind(this);
        AppManager.getInstance().addActivity(this);

        setupGrids();
    }


    /**
     * 初始化网格
     */
    private void setupGrids() {

        mode = getIntent().getIntExtra("type", 1);

        // Each branch only makes its own section visible; the other section keeps the visibility
        // it has in the layout.
        if (mode == 1) {
            tv_tag.setText("车型车长");
            lay_carlv.setVisibility(View.VISIBLE);
            btn_sure.setVisibility(View.VISIBLE);
        } else {
            tv_tag.setText("车构造");

            gouzao_gridview.setVisibility(View.VISIBLE);

            btn_sure.setVisibility(View.GONE);
        }


        // 车型网格
        carTypes = CarModelData.getCarModels(1);
        carTypeAdapter = new CarOptionAdapter(CarTypeAndLengthActivity.this, carTypes);
        cartype_gridview.setAdapter(carTypeAdapter);
        cartype_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored before the refresh so that getView compares against the
                // new value and moves the highlight to the tapped cell.
                selectedTypePos = position;
                // 设置车类型
                selectedCarType = carTypes.get(position);
                // 选择
                carTypeAdapter.notifyDataSetChanged();

            }
        });
        // 默认选择
        if (selectedTypePos == 0) {
            selectedCarType = carTypes.get(0);
        }

        // 车长网格
        carLengths = CarModelData.getTonnageOptions(1);
        carLengthAdapter = new CarOptionAdapter(CarTypeAndLengthActivity.this, carLengths);
        carlength_gridview.setAdapter(carLengthAdapter);
        carlength_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedLengthPos = position;
                // The length is kept as text, not only as an index, because the result carries the
                // text itself, such as "不限" or a custom value.
                selectedLength = carLengths.get(position);
                carLengthAdapter.notifyDataSetChanged();
            }
        });
        // 默认选择
        if (selectedLengthPos == 0) {
            selectedLength = carLengths.get(0);
        }

        // 构造网格
        constructions = CarModelData.getCarModel1List(1);
        constructionAdapter = new CarOptionAdapter(CarTypeAndLengthActivity.this, constructions);
        gouzao_gridview.setAdapter(constructionAdapter);
        gouzao_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedConstructionPos = position;
                selectedConstruction = constructions.get(position);
                constructionAdapter.notifyDataSetChanged();

                // A construction pick returns at once with gouzaoid (the id turned into a string)
                // and gouzaoname, since the confirm button is hidden in this mode.
                Intent intent = new Intent();
                LogUtils.print("构造", selectedConstruction.getId() + "===" + selectedConstruction.getName());
                intent.putExtra("gouzaoid", selectedConstruction.getId() + "");
                intent.putExtra("gouzaoname", selectedConstruction.getName());


                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // 默认选择
        if (selectedConstructionPos == 0) {
            selectedConstruction = constructions.get(0);
        }

    }

    /**
     * The three ids are wired by the generated binding class, which calls this method through a
     * debounced click listener.
     */
    @OnClick({R.id.lay_back, R.id.btn_other, R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_back://返回
                onBackPressed();
                break;
            case R.id.btn_other://其他
                addCustomLength();
                break;

            case R.id.btn_sure://确定
                confirmSelection();
                break;
        }

    }

    /**
     * 添加自定义长度
     */
    private void addCustomLength() {
        // Adds or selects a typed length: an exact text match with an existing entry only selects
        // it; otherwise the text goes into one extra slot after the preset entries, so the list
        // holds at most one custom length.
        String length = et_other_length.getText().toString();
        if ("".equals(length)) {
            ToastUtil.showText("输入车长为空");
            return;
        }

        // Matching is plain string equality, so "7.5" and "7.50" count as different lengths.
        for (int i = 0; i < carLengths.size(); i++) {
            if (length.equals(carLengths.get(i))) {
                selectedLengthPos = i;
                selectedLength = carLengths.get(selectedLengthPos);
                carLengthAdapter.notifyDataSetChanged();
                return;
            }
        }

        // Worked case: if the preset list has 10 entries and the list still holds 10, the first
        // custom value is appended at index 10; a second custom value finds size 11, which
        // differs, so it overwrites index 10 instead of growing the list. This relies on
        // getTonnageOptions(1) returning as many entries as it did at setup.
        if (carLengths.size() == CarModelData.getTonnageOptions(1).size()) {
            carLengths.add(length);
        } else {
            carLengths.set(carLengths.size() - 1, length);
        }
        // In both branches the custom entry is the last one, so it becomes the selection.
        selectedLengthPos = carLengths.size() - 1;
        selectedLength = carLengths.get(selectedLengthPos);
        carLengthAdapter.notifyDataSetChanged();
    }

    /**
     * 确认选择返回
     */
    private void confirmSelection() {
        // Checks that the current mode's choices are complete and returns them with RESULT_OK;
        // when a choice is missing it shows a toast and leaves the screen open.
        Intent intent = new Intent();
        if (mode == 1) {
            // These position checks guard the later reads of selectedCarType and selectedLength,
            // which are only assigned together with their positions.
            if (selectedTypePos == -1) {
                ToastUtil.showText("请选择车型");
                return;
            }

            if (selectedLengthPos == -1) {
                ToastUtil.showText("请选择车长");
                return;
            }
            LogUtils.print("车型车长", selectedCarType.getId() + "===" + selectedCarType.getName() + "==" + selectedLength);
            // Ids are put as strings, so the receiver has to read typeid as a string extra.
            intent.putExtra("typeid", selectedCarType.getId() + "");
            intent.putExtra("typename", selectedCarType.getName());
            intent.putExtra("length", selectedLength);
        } else {

            if (selectedConstructionPos == -1) {
                ToastUtil.showText("请选择构造");
                return;
            }


            LogUtils.print("构造", selectedConstruction.getId() + "===" + selectedConstruction.getName());
            intent.putExtra("gouzaoid", selectedConstruction.getId() + "");
            intent.putExtra("gouzaoname", selectedConstruction.getName());
        }

        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * As an inner class it reads the activity's selected positions directly, which is how the
     * highlight follows the click handlers without any state of its own.
     */
    class CarOptionAdapter extends BaseAdapter {

        private Activity activity;
        /**
         * Elements are CarModel, CarModel1 or length strings, told apart in getView with
         * instanceof.
         */
        private ArrayList<?> items;

        public CarOptionAdapter(Activity act, ArrayList<?> list) {
            activity = act;
            items = list;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            // mygrid_item is inflated only when no recycled cell is passed in; otherwise the old
            // cell is reused.
            if (view == null) {
                view = activity.getLayoutInflater().inflate(R.layout.mygrid_item, null);
            }

            // Every branch below sets both background and text color, so a recycled cell that was
            // highlighted before is reset when it now shows an unselected item.
            FrameLayout item = (FrameLayout) view.findViewById(R.id.lay_item);
            TextView name = (TextView) view.findViewById(R.id.tv_spinner_item_name);

            // 是车类型
            if (items.get(position) instanceof CarModel) {
                name.setText((((CarModel) items.get(position)).getName()));
                // 选中状态
                if (selectedTypePos == position) {
                    item.setBackgroundResource(R.drawable.btn_bot_orange);
                    name.setTextColor(getResources().getColor(R.color.white));
                } else {
                    item.setBackgroundResource(R.drawable.fill_content);
                    name.setTextColor(getResources().getColor(R.color.black_two));
                }
            } else if (items.get(position) instanceof CarModel1) {
                name.setText((((CarModel1) items.get(position)).getName()));
                if (selectedConstructionPos == position) {
                    item.setBackgroundResource(R.drawable.btn_bot_orange);
                    name.setTextColor(getResources().getColor(R.color.white));
                } else {
                    item.setBackgroundResource(R.drawable.fill_content);
                    name.setTextColor(getResources().getColor(R.color.black_two));
                }
            } else {// 是车长
                // Length strings, custom ones included, get the "米" suffix unless they equal "不限",
                // so "9.6" shows as "9.6米".
                String length = items.get(position).toString();
                if (selectedLengthPos == position) {
                    item.setBackgroundResource(R.drawable.btn_bot_orange);
                    name.setTextColor(getResources().getColor(R.color.white));
                } else {
                    item.setBackgroundResource(R.drawable.fill_content);
                    name.setTextColor(getResources().getColor(R.color.black_two));
                }
                if ("不限".equals(length)) {
                    name.setText(items.get(position).toString());
                } else {
                    name.setText((items.get(position).toString() + "米"));
                }
            }
            return view;
        }

    }
}
