/*
 * Shows a bottom sheet with one or two number wheels for picking a vehicle dimension or an axle
 * count, and passes the picked text to an OnCommitListener. The Dialog subclass is only a shell:
 * create() builds a separate inner Dialog from a layout, and show() and dismiss() act on that
 * inner one. setType and setCanceledOnTouchOutside must be called before create(), because
 * create() reads type and that flag once, and a listener must be set before a commit tap. The two
 * item lists and the two selected indices are shared by create(), the wheel listeners, the commit
 * taps and dismiss().
 */
package com.beldalin.gps.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beldalin.gps.R;
import com.beldalin.gps.view.wheelview.WheelView;
import com.beldalin.gps.view.wheelview.adapter.WheelAdapter;
import com.beldalin.gps.view.wheelview.listener.WheelListener;

import java.util.ArrayList;
import java.util.Objects;

public class CarInfoDialog2 extends Dialog {
    private OnCommitListener listener;
    private Dialog dialog;
    private TextView titleText, valueText,titleTipText, titleLabel, cancelText, commitText;
    private ImageView titlePic;
    private Button cancelButton, commitButton;
    private LinearLayout llButtons, llTitle, llPopup;
    private WheelView leftWheel, rightWheel;
    /**
     * Backing lists for the two wheels, filled in create() according to type and emptied on commit
     * and in dismiss().
     */
    private ArrayList<String> leftItems, rightItems;
    private WheelAdapter<String> leftAdapter, rightAdapter;

    private boolean cancelable;
    /**
     * Stored by setCanceledOnTouchOutside and copied to the inner dialog in create(); a later
     * change does not reach an already built dialog.
     */
    private boolean canceledOnTouchOutside;
    private Activity activity;

    /**
     * type 7 车长  8 车宽 9 车高 10 车轴
     */
    private int type = -1;
    /**
     * Selected positions in rightItems and leftItems; they survive a commit and are zeroed only by
     * dismiss().
     */
    private int rightIndex = 0;
    private int leftIndex=0;

    public CarInfoDialog2(Activity context) {
        super(context);
        this.activity = context;
    }

    /**
     * Needs a non-null activity; otherwise nothing is built, and show() stays a no-op because
     * dialog remains null. Each call inflates a fresh view and replaces the inner dialog, lists
     * and adapters.
     */
    @Override
    public void create() {
        if (activity != null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.car_info_dialog, null);
            dialog = createDialog(activity, view);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.color.transparent);

            titleText = (TextView) view.findViewById(R.id.tv_title);
            titleTipText = (TextView) view.findViewById(R.id.tv_title_tip);
            titlePic = (ImageView) view.findViewById(R.id.iv_tittle_pic);

            titleLabel = (TextView) view.findViewById(R.id.tv_title_1);
            valueText = (TextView) view.findViewById(R.id.tv_value);
            cancelText = (TextView) view.findViewById(R.id.tv_title_cancel);
            commitText = (TextView) view.findViewById(R.id.tv_title_commit);

            llButtons = (LinearLayout) view.findViewById(R.id.ll_btn);
            llTitle = (LinearLayout) view.findViewById(R.id.ll_title);
            llPopup = (LinearLayout) view.findViewById(R.id.ll_popup);

            cancelButton = (Button) view.findViewById(R.id.btn_cancel);
            commitButton = (Button) view.findViewById(R.id.btn_commit);

            leftWheel = (WheelView) view.findViewById(R.id.loopview1);
            rightWheel = (WheelView) view.findViewById(R.id.loopview2);

            leftItems = new ArrayList<>();
            rightItems = new ArrayList<>();
            leftAdapter = new WheelAdapter<>(leftItems);
            rightAdapter = new WheelAdapter<>(rightItems);
            leftWheel.setAdapter(leftAdapter);
            rightWheel.setAdapter(rightAdapter);
            if (dialog.getWindow() != null) {
                WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                //设置动画
                dialog.getWindow().setWindowAnimations(R.style.bottom_menu_animation);
                // Puts the display width in pixels into the window's layout attributes, so the
                // sheet at the bottom spans the screen.
                wl.width = activity.getResources().getDisplayMetrics().widthPixels;
            }

            // Back-button cancel is always off for the inner dialog; only the stored outside-touch
            // flag is applied.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            cancelButton.setOnClickListener(v -> dialog.cancel());
            cancelText.setOnClickListener(v -> dialog.cancel());
            commitText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Axle counts (type 10) use the left wheel alone. The other types join the
                    // whole and decimal parts, so left "12" and right ".5" commit "12.5".
                    if (type == 10) {
                        listener.onCommit(leftItems.get(leftIndex), type);
                    } else {
                        listener.onCommit(leftItems.get(leftIndex) + rightItems.get(rightIndex), type);
                    }
                    // The lists are emptied and the inner dialog closes. Only another create()
                    // fills them again.
                    leftItems.clear();
                    rightItems.clear();
                    dialog.dismiss();
                }
            });
            // Performs the same commit as the title-bar commit text, for the bottom button.
            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type == 10) {
                        listener.onCommit(leftItems.get(leftIndex), type);
                    } else {
                        listener.onCommit(leftItems.get(leftIndex) + rightItems.get(rightIndex), type);
                    }
                    leftItems.clear();
                    rightItems.clear();
                    dialog.dismiss();
                }
            });
            // Starts with the picture shown and the right wheel hidden. Types 7 to 9 show the
            // right wheel again, and type 10 hides the picture.
            titlePic.setVisibility(View.VISIBLE);
            rightWheel.setVisibility(View.GONE);
            // type must be 7, 8, 9 or 10, because every later read takes item leftIndex from
            // leftItems, and only these branches fill it.
            if (type == 7) {
                rightWheel.setVisibility(View.VISIBLE);
                Glide.with(activity).load(R.mipmap.car_length).into(titlePic);
                titleText.setText(activity.getResources().getString(R.string.car_length_title));
                titleTipText.setText(activity.getResources().getString(R.string.car_length_title_tip));
                titleLabel.setText(activity.getResources().getString(R.string.car_length_title) + " : ");
                // The left wheel runs from "0" to "25" (26 items). With ".0" to ".9" on the right,
                // lengths span 0.0 to 25.9.
                for (int i = 0; i <= 25; i++) {
                    leftItems.add("" + i);
                }
                for (int i = 0; i <= 9; i++) {
                    rightItems.add("." + i);
                }
            } else if (type == 8) {
                rightWheel.setVisibility(View.VISIBLE);
                Glide.with(activity).load(R.mipmap.car_width).into(titlePic);
                titleText.setText(activity.getResources().getString(R.string.car_width_title));
                titleTipText.setText(activity.getResources().getString(R.string.car_width_title_tip));
                titleLabel.setText(activity.getResources().getString(R.string.car_width_title) + " : ");
                // Widths span 0.0 to 5.9.
                for (int i = 0; i <= 5; i++) {
                    leftItems.add("" + i);
                }
                for (int i = 0; i <= 9; i++) {
                    rightItems.add("." + i);
                }
            } else if (type == 9) {
                rightWheel.setVisibility(View.VISIBLE);
                Glide.with(activity).load(R.mipmap.car_high).into(titlePic);
                titleText.setText(activity.getResources().getString(R.string.car_height_title));
                titleTipText.setText(activity.getResources().getString(R.string.car_height_title_tip));
                titleLabel.setText(activity.getResources().getString(R.string.car_height_title) + " : ");
                // Heights span 0.0 to 10.9.
                for (int i = 0; i <= 10; i++) {
                    leftItems.add("" + i);
                }
                for (int i = 0; i <= 9; i++) {
                    rightItems.add("." + i);
                }
            } else if (type == 10) {
                // Axle mode shows one wheel, with no picture, button row or popup area; the title
                // texts are still set but stay hidden.
                rightWheel.setVisibility(View.GONE);
                titlePic.setVisibility(View.GONE);
                llTitle.setVisibility(View.VISIBLE);
                llButtons.setVisibility(View.GONE);
                llPopup.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
                titleTipText.setVisibility(View.GONE);
                titleText.setText(activity.getResources().getString(R.string.car_width_title));
                titleTipText.setText(activity.getResources().getString(R.string.car_width_title_tip));
                titleLabel.setText(activity.getResources().getString(R.string.car_width_title) + " : ");
                // Six items, 1 to 6, each with the axle suffix. rightItems stays empty, so
                // rightIndex is reset to 0 below.
                for (int i = 1; i <= 6; i++) {
                    leftItems.add(i + "轴");
                }
            }

            // Restores indices kept from an earlier selection, since only dismiss() zeroes them.
            // An index beyond the current lists starts again at 0.
            if (leftIndex >= leftItems.size()) {
                leftIndex = 0;
            }
            if (rightIndex >= rightItems.size()) {
                rightIndex = 0;
            }
            leftWheel.setCurrentItem(leftIndex);
            rightWheel.setCurrentItem(rightIndex);
            // Updates leftIndex and the preview. The right part is appended only while the right
            // wheel is visible, which means types 7 to 9.
            leftWheel.setOnItemSelectedListener(new WheelListener() {
                @Override
                public void onItemSelected(int index) {
                    // Ignores the call when the list is empty, as after a commit has cleared it,
                    // or when the item string is empty.
                    if (leftItems != null && leftItems.size() > 0 && !TextUtils.isEmpty(leftItems.get(index))) {
                        leftIndex = index;
                        if (rightWheel.getVisibility() == View.VISIBLE) {
                            valueText.setText(leftItems.get(leftIndex) + rightItems.get(rightIndex));
                        } else {
                            valueText.setText(leftItems.get(leftIndex));
                        }


                    }
                }
            });
            // Keeps leftIndex and swaps only the decimal part: left "3" with right index 4 shows
            // "3.4".
            rightWheel.setOnItemSelectedListener(new WheelListener() {
                @Override
                public void onItemSelected(int index) {
                     if (rightItems != null && rightItems.size() > 0 && !TextUtils.isEmpty(rightItems.get(index))) {
                        rightIndex = index;
                        valueText.setText(leftItems.get(leftIndex) + rightItems.get(rightIndex));
                    }
                }
            });
            // Seeds the preview before any scroll. With both indices at 0, type 7 shows "0.0" and
            // type 10 shows the first axle item.
            if (rightWheel.getVisibility() == View.VISIBLE) {
                valueText.setText(leftItems.get(leftIndex) + rightItems.get(rightIndex));
            } else {
                valueText.setText(leftItems.get(leftIndex));
            }
        }
    }


    @Override
    public void setCancelable(boolean cancel) {
        this.cancelable = cancel;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
    }

    @Override
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Read by create() to build the wheels and by the commit taps at tap time. A change after
     * create() alters which commit form is used, but not the wheels.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Applies the dialog style and makes the inflated view fill the window.
     */
    private Dialog createDialog(Context context, View view) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    public void setOnCommitListener(OnCommitListener listener) {
        this.listener = listener;
    }

    /**
     * The first argument is the committed text and the second is the type it was picked under.
     */
    public interface OnCommitListener {
        void onCommit(String type, int bordType);
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.cancel();
        }
        rightIndex = 0;
        leftIndex = 0;
        leftItems.clear();
        rightItems.clear();

    }
}
