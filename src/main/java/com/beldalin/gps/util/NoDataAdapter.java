/*
 * A ListView adapter that shows empty-state rows, one per string in its list, each with a message,
 * an icon and an optional refresh button. The constructors differ only in where the text comes
 * from and whether a listener or button label is set. getView inflates R.layout.nodata, colours
 * part of a message that contains the hotline number, styles the button when refreshText is set
 * and shows the button only when a listener exists.
 */
package com.beldalin.gps.util;

import android.app.Activity;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalin.gps.R;

import java.util.ArrayList;
import java.util.List;

public class NoDataAdapter extends BaseAdapter {

    /**
     * The single-text constructors always build a one-element list. The list constructor keeps the
     * caller's list itself, so later changes to it appear after notifyDataSetChanged.
     */
    private List<String> items;
    private Activity activity;
    private int iconRes;
    private OnRefreshListener refreshListener;
    private String refreshText;


    /**
     * Uses the default R.mipmap.icon_nodata icon and no listener, so the refresh button stays
     * hidden.
     */
    public NoDataAdapter(Activity activity, List<String> items) {
        this.activity = activity;
        this.items = items;
        iconRes = R.mipmap.icon_nodata;
    }


    public NoDataAdapter(Activity activity, String text, int iconRes) {
        this(activity, text, iconRes, null);
    }

    public NoDataAdapter(Activity activity, String text, int iconRes, OnRefreshListener refreshListener) {
        this.activity = activity;
        this.items = new ArrayList<>();
        this.items.add(text);
        this.iconRes = iconRes;
        this.refreshListener = refreshListener;
    }

    /**
     * textRes is resolved immediately through the activity's resources, so a missing resource
     * throws here rather than in getView.
     */
    public NoDataAdapter(Activity activity, int textRes, int iconRes, OnRefreshListener refreshListener) {
        this.activity = activity;
        this.items = new ArrayList<>();
        this.items.add(activity.getResources().getString(textRes));
        this.iconRes = iconRes;
        this.refreshListener = refreshListener;
    }

    /**
     * Only this constructor sets refreshText, which gives the button white text on the blue
     * drawable in getView.
     */
    public NoDataAdapter(Activity activity, String text, int iconRes, String refreshText, OnRefreshListener refreshListener) {
        this.activity = activity;
        this.items = new ArrayList<>();
        this.items.add(text);
        this.iconRes = iconRes;
        this.refreshText = refreshText;
        this.refreshListener = refreshListener;
    }

    @Override
    public int getCount() {
        return (items != null) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (items != null) ? items.get(position) : "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, which is why every view below is set again on each
        // call. Inflating without a parent means the layout root's layout_ attributes are not
        // applied.
        if (convertView == null) convertView = activity.getLayoutInflater().inflate(R.layout.nodata, null);
        TextView tvNoData = (TextView) convertView.findViewById(R.id.tv_nodata);
        if (items != null) {
            String str = items.get(position);
            try {
                // Dashes are stripped from the hotline before the search, so a message must
                // contain the digits without dashes to match. The coloured span then runs from the
                // first '4' to just past the last '6' in the whole message, not from where the
                // match was found; for example, in "a4b6c" it covers "4b6".
                String hotline = activity.getResources().getString(R.string.str_hotline).replaceAll("-", "");
                if (!StringUtil.isBlank(hotline) && str.contains(hotline)) {
                    int f = str.indexOf("4");
                    int l = str.lastIndexOf("6") + 1;
                    SpannableStringBuilder builder = new SpannableStringBuilder(str);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.blue_bg));
                    builder.setSpan(colorSpan, f, l, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvNoData.setText(builder);
                } else {
                    tvNoData.setText(str);
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
                tvNoData.setText(str);
            }
        }


        TextView tv_loading_failed_refresh = (TextView) convertView.findViewById(R.id.tv_loading_failed_refresh);
        if (!TextUtils.isEmpty(refreshText)) {
            tv_loading_failed_refresh.setText(refreshText);
            tv_loading_failed_refresh.setTextColor(activity.getResources().getColor(R.color.white));
            tv_loading_failed_refresh.setBackground(activity.getResources().getDrawable(R.drawable.btn_blue));
        }
        // Visibility depends only on the listener, so a refreshText without a listener is styled
        // but hidden.
        if (refreshListener != null) {
            tv_loading_failed_refresh.setVisibility(View.VISIBLE);
            tv_loading_failed_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshListener.onClickRefresh();
                }
            });
        } else {
            tv_loading_failed_refresh.setVisibility(View.GONE);
        }
        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.img_nodata);
        ivIcon.setImageResource(iconRes);
        return convertView;
    }

    public interface OnRefreshListener {
        void onClickRefresh();
    }

}
