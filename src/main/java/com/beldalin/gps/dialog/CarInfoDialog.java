/*
 * Works as a Dialog front that never shows itself: create() inflates car_info_record_dialog into a
 * separate inner Dialog pinned to the bottom of the screen, and show() and dismiss() forward to
 * that inner dialog. Callers must set the type and the outside-touch flag before create(), and
 * call create() before show(); until then show() and dismiss() do nothing. Types 0, 1, 5 and 6
 * fill a RecyclerView from a string-array resource. Types 2, 3 and 4 hide the list and show only a
 * picture with a close icon. A tapped row goes to CarInfoItemClickListener with its text and the
 * current type.
 */
package com.beldalin.gps.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldalin.gps.R;
import com.beldalin.gps.adapter.CarInfoAdapter;

import java.util.ArrayList;
import java.util.Objects;

public class CarInfoDialog extends Dialog {

	private Activity activity;
	private boolean cancelable;
	/**
	 * Read only inside create(), so setCanceledOnTouchOutside must be called before create() to
	 * affect the inner dialog.
	 */
	private boolean canceledOnTouchOutside;
	/**
	 * Null until create() runs with a non-null activity.
	 */
	private Dialog innerDialog;

	/**
	 * Default -1 matches no branch in create(), so the list stays empty and only the default
	 * visibilities apply.
	 */
	private int type = -1;//车类型 0:车型 1:电池类型 2:总重 3:核定载重  4:轴数 5:排放标准 6:车牌颜色
	private RecyclerView recyclerView;
	private CarInfoAdapter adapter;
	/**
	 * Backing list shared with the adapter; row positions from the adapter index straight into it.
	 */
	private ArrayList<String> items;
	private String[] options;
	private TextView cancelText;
	private TextView titleText;
	private ImageView picImage;
	private ImageView closeButton;
	private ImageView picImage1;
	private LinearLayout popupLayout;
	private LinearLayoutManager layoutManager;
	private CarInfoItemClickListener listener;




	/**
	 * Only the activity is stored here; all views are built later in create().
	 */
	public CarInfoDialog(Activity context) {
		super(context);
		activity = context;
	}

	@Override
	public void create() {
		// With a null activity nothing is built, so the show() and dismiss() calls that follow do
		// nothing.
		if (activity != null) {
			View view = LayoutInflater.from(activity).inflate(R.layout.car_info_record_dialog, null);
			innerDialog = createInnerDialog(activity, view);
			// requireNonNull throws if the inner dialog has no window.
			Objects.requireNonNull(innerDialog.getWindow()).setBackgroundDrawableResource(R.color.transparent);
			recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
			cancelText = (TextView) view.findViewById(R.id.tv_cancel);
			picImage = (ImageView) view.findViewById(R.id.iv_tittle_pic);
			picImage1 = (ImageView) view.findViewById(R.id.iv_tittle_pic_1);
			closeButton = (ImageView) view.findViewById(R.id.iv_close_dialog);
			titleText = (TextView) view.findViewById(R.id.tv_choose_type);
			popupLayout = (LinearLayout) view.findViewById(R.id.ll_popup);

			items = new ArrayList<>();
			layoutManager = new LinearLayoutManager(activity);
			layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			recyclerView.setLayoutManager(layoutManager);
			adapter = new CarInfoAdapter(R.layout.car_info_item_layout, items);
			recyclerView.setAdapter(adapter);
			adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
					// position indexes the same list given to the adapter, so the text passed on
					// matches the tapped row. A listener must be set before any tap.
					listener.onInfoItemClick(items.get(position), type);
				}
			});
			if (innerDialog.getWindow() != null) {
				WindowManager.LayoutParams attributes = innerDialog.getWindow().getAttributes();
				innerDialog.getWindow().setGravity(Gravity.BOTTOM);
				innerDialog.getWindow().setWindowAnimations(R.style.bottom_menu_animation);
				// Full screen width in pixels; combined with bottom gravity, the sheet spans the
				// screen edge to edge.
				attributes.width = activity.getResources().getDisplayMetrics().widthPixels;
			}
			// Back key does not cancel the inner dialog; the cancel text and close icon do.
			innerDialog.setCancelable(false);
			innerDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
			cancelText.setOnClickListener((v) -> innerDialog.cancel());
			closeButton.setOnClickListener((v) -> innerDialog.cancel());
			// Default state before the type branches: list and main picture shown, close icon and
			// second picture hidden. Each branch changes only what differs.
			picImage1.setVisibility(View.GONE);

			popupLayout.setVisibility(View.VISIBLE);
			picImage.setVisibility(View.VISIBLE);
			closeButton.setVisibility(View.GONE);
			// Type 0 is the only list type that keeps the main picture visible, loading the
			// car-class image above the list.
			if (type == 0) {
				Glide.with(activity).load(R.mipmap.car_class).into(picImage);
				titleText.setText(activity.getResources().getString(R.string.car_class));
				options = activity.getResources().getStringArray(R.array.car_class_list);
				for (String s : options) {
					items.add(s);
				}
				adapter.setNewData(items);
			} else if (type == 1) {
				picImage.setVisibility(View.GONE);
				closeButton.setVisibility(View.GONE);
				titleText.setText(activity.getResources().getString(R.string.battery_class));
				options = activity.getResources().getStringArray(R.array.battery_list);
				for (String s : options) {
					items.add(s);
				}
				adapter.setNewData(items);
			} else if (type == 2) {
				popupLayout.setVisibility(View.GONE);
				closeButton.setVisibility(View.VISIBLE);
				Glide.with(activity).load(R.mipmap.total_weight).into(picImage);
			} else if (type == 3) {
				popupLayout.setVisibility(View.GONE);
				closeButton.setVisibility(View.VISIBLE);
				Glide.with(activity).load(R.mipmap.approved_weight).into(picImage);
			} else if (type == 4) {
				popupLayout.setVisibility(View.GONE);
				closeButton.setVisibility(View.VISIBLE);
				picImage1.setVisibility(View.VISIBLE);
				picImage.setVisibility(View.GONE);
				Glide.with(activity).load(R.mipmap.axle_number).into(picImage1);
			} else if (type == 5) {
				closeButton.setVisibility(View.GONE);
				picImage.setVisibility(View.GONE);
				titleText.setText(activity.getResources().getString(R.string.emission_standard));
				options = activity.getResources().getStringArray(R.array.emission_standard);
				for (String s : options) {
					items.add(s);
				}
				adapter.setNewData(items);
			} else if (type == 6) {
				popupLayout.setVisibility(View.VISIBLE);
				closeButton.setVisibility(View.GONE);
				picImage.setVisibility(View.GONE);
				titleText.setText(activity.getResources().getString(R.string.license_plate_color));
				options = activity.getResources().getStringArray(R.array.license_plate_color);
				for (String s : options) {
					items.add(s);
				}
				adapter.setNewData(items);
			}
		}
	}

	@Override
	public void setCancelable(boolean flag) {
		cancelable = flag;
	}

	/**
	 * Stores the flag only; create() copies it to the inner dialog, so a call after create() has
	 * no effect.
	 */
	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		canceledOnTouchOutside = cancel;
	}

	/**
	 * No-op before create() or while already showing; the outer dialog itself is never shown.
	 */
	@Override
	public void show() {
		if (innerDialog != null) {
			if (!innerDialog.isShowing()) {
				innerDialog.show();
			}
		}
	}

	public void setType(int type) {
		this.type = type;
	}


	/**
	 * The content view fills the dialog in both directions, and the window width is set separately
	 * in create().
	 */
	private Dialog createInnerDialog(Context context, View dialogView) {
		Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(dialogView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return dialog;
	}

	/**
	 * Cancels rather than dismisses the inner dialog; does nothing before create().
	 */
	@Override
	public void dismiss() {
		if (innerDialog != null)
			innerDialog.cancel();
	}

	public void setListener(CarInfoItemClickListener listener) {
		this.listener = listener;
	}

	public interface CarInfoItemClickListener {
		/**
		 * info is the tapped row's text; type is the value set through setType.
		 */
		void onInfoItemClick(String info, int type);
	}
}
