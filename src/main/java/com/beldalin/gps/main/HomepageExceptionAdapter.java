/*
 * Binds a list of exception records to rows showing time, type and a two-state status label, and
 * gives every row a detail link that opens a web page for the adapter's single order. The list is
 * set after construction, while the order id and token are fixed in the constructor and shared by
 * all rows.
 */
package com.beldalin.gps.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.application.ApiConfig;
import com.beldalin.gps.bean.HomepageExceptionBean;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.WebLauncher;

import java.util.ArrayList;
import java.util.List;

public class HomepageExceptionAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty so getCount returns 0 before any list is set; setExceptionList replaces it, and
     * passing null makes getCount throw.
     */
    private List<HomepageExceptionBean> exceptionList = new ArrayList<>();
    private String orderId;
    private String token;

    public HomepageExceptionAdapter(Context context, String orderId, String token) {
        this.context = context;
        this.orderId = orderId;
        this.token = token;
    }

    /**
     * Keeps the caller's list by reference; the adapter does not notify its observers here.
     */
    public void setExceptionList(List<HomepageExceptionBean> exceptionList) {
        this.exceptionList = exceptionList;
    }

    @Override
    public int getCount() {
        return exceptionList.size();
    }

    @Override
    public Object getItem(int position) {
        return exceptionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and tags a row only when no recycled view is given; a recycled row already
        // carries its ViewHolder as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.homepage_exception_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.typeView = (TextView) convertView.findViewById(R.id.tv_exception_type);
            viewHolder.statusView = (TextView) convertView.findViewById(R.id.tv_exception_status);
            viewHolder.detailView = (TextView) convertView.findViewById(R.id.tv_detail);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HomepageExceptionBean data = exceptionList.get(position);
        viewHolder.timeView.setText(data.getDtstr());
        viewHolder.typeView.setText(data.getTypename());
        // Only the string "0" shows the pending label; any other value, null included, shows the
        // done label.
        if ("0".equals(data.getSta())) {
            viewHolder.statusView.setText("待处理");
        } else {
            viewHolder.statusView.setText("处理完成");
        }
        viewHolder.detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL ignores the row's data and uses the adapter's orderId and token, so
                // every row opens the same page.
                String url = ApiConfig.getBaseApiUrl() + "/AppV3Page/OrderComplaint?orderId=" + orderId + "&vc=" + AppUtils.getVersionCode()
                        + "&tk=" + token;
                WebLauncher.open(context, url, "异常情况");
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView timeView;
        TextView typeView;
        TextView statusView;
        TextView detailView;

        /**
         * Looks up the four text views once and stores itself as the view's tag so getView can
         * reuse it.
         */
        public ViewHolder(View view) {
            timeView = (TextView)view.findViewById(R.id.tv_time);
            typeView = (TextView)view.findViewById(R.id.tv_exception_type);
            statusView = (TextView)view.findViewById(R.id.tv_exception_status);
            detailView = (TextView)view.findViewById(R.id.tv_detail);
            view.setTag(this);
        }

    }
}
