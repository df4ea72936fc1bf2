package com.beldalin.gps.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldalin.gps.bean.QryOwnDeposit;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员动态列表（如"138****0000 开通了会员"）。开启循环时条目无限重复，供自动滚动的列表使用；
 * 关闭时每条只显示一次。
 */
public class AutoPollRecyclerViewAdapter extends RecyclerView.Adapter<AutoPollRecyclerViewAdapter.ItemHolder> {

    private final Context context;
    private final List<QryOwnDeposit.MemberUserList> items = new ArrayList<>();
    private boolean loopEnabled = true;

    public AutoPollRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
        notifyDataSetChanged();
    }

    public void setData(List<QryOwnDeposit.MemberUserList> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(textView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        QryOwnDeposit.MemberUserList item = items.get(position % items.size());
        String phone = item.getPhone() == null ? "" : item.getPhone();
        String content = item.getContent() == null ? "" : item.getContent();
        holder.textView.setText(phone + "  " + content);
    }

    @Override
    public int getItemCount() {
        if (items.isEmpty()) {
            return 0;
        }
        return loopEnabled ? Integer.MAX_VALUE : items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ItemHolder(TextView itemView) {
            super(itemView);
            this.textView = itemView;
        }
    }
}
