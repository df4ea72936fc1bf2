/*
 * A list adapter that shows one company row per team and changes each row according to a stored
 * shared status and the adapter's type. With status 1, rows show the name, the route and a "合作次数"
 * label, the phone icon is hidden and no click handling is set. With status 0, the phone icon and
 * row clicks are active, and a row click checks the login token and audit status before opening
 * TeamDetailActivity. Items can be replaced, appended or cleared, and each change is followed by
 * notifyDataSetChanged.
 */
package com.beldalin.gps.motocade;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.TeamInfoBean;
import com.beldalin.gps.dialog.AccountPromptHelper;
import com.beldalin.gps.util.CallPhoneUtil;
import com.beldalin.gps.util.StringUtil;

import java.util.List;

public class TeamInfoAdapter extends BaseAdapter {
    private Activity activity;
    private List<TeamInfoBean.DaBean> items;
    private int type;//type为0：招募车队   type为1：我的车队
    /**
     * prefs holds app-wide values, including the phone number. userPrefs is opened per user with
     * that number and supplies the logon data that row clicks check.
     */
    private UserSharedPreferences prefs;
    private UserSharedPreferences userPrefs;

    TeamInfoAdapter(Activity activity, List<TeamInfoBean.DaBean> items, int type) {
        this.activity = activity;
        this.items = items;
        this.type = type;
        prefs = new UserSharedPreferences(activity);
        // prefs must be created first, because the user-specific store is keyed by its phone
        // number.
        userPrefs = new UserSharedPreferences(activity, prefs.getPhoneNum());

    }

    public void setItems(List<TeamInfoBean.DaBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void appendItems(List<TeamInfoBean.DaBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 置空
     */
    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.motocade_item, null);
        }
        TextView tv_company_name = (TextView) convertView.findViewById(R.id.tv_motocade_item_company_name);
        TextView tv_company_route = (TextView) convertView.findViewById(R.id.tv_motocade_item_company_route);
        TextView team_num_tv = (TextView) convertView.findViewById(R.id.etms_hdc_tv);
        ImageView team_phone_iv = (ImageView) convertView.findViewById(R.id.lay_phone);

        final TeamInfoBean.DaBean item = items.get(position);

        tv_company_name.setText(item.getCmpName());
        // The status is read again on every getView. Any value other than 0 or 1 leaves only the
        // company name set.
        if (prefs.getSharedStatus() == 1) {
            team_num_tv.setText("合作次数");
            team_phone_iv.setVisibility(View.GONE);
            tv_company_route.setText(item.getCmLines());
        } else if (prefs.getSharedStatus() == 0) {
            team_phone_iv.setVisibility(View.VISIBLE);
            // A null or empty route shows "暂无".
            if (StringUtil.isNullOrEmpty(item.getCmLines())) {
                tv_company_route.setText("暂无");
            } else {
                tv_company_route.setText(item.getCmLines());
            }
            if (type == 0) {
                // INVISIBLE keeps the icon's space, so recruiting rows line up with rows that show
                // the phone icon.
                team_phone_iv.setVisibility(View.INVISIBLE);
            } else {
                team_phone_iv.setVisibility(View.VISIBLE);
                team_phone_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CallPhoneUtil.showCallDialog(activity, "拨打电话", activity.getResources().getString(R.string.lxkfjjwt), item.getCmPhone());
                    }
                });
            }
            // On a row click, a token equal to the fixed string compared below shows the login
            // prompt. Otherwise audit status "1" opens TeamDetailActivity with intenType and
            // corpId, "0" shows the review prompt, and any other value shows the certify prompt.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("XXXXXXXXXXXXXXXX".equals(userPrefs.getLogonBean().getToken())) {
                        AccountPromptHelper.getInstance().showLoginPrompt(activity, 1);
                    } else {
                        if ("1".equals(userPrefs.getLogonBean().getAuditStatus())) {
                            Intent intent = new Intent();
                            if (type == 0) {
                                intent.putExtra("intenType", "RecrTeam");
                            } else {
                                intent.putExtra("intenType", "MyTeam");
                            }
                            intent.setClass(activity, TeamDetailActivity.class);
                            intent.putExtra("corpId", item.getCmpId());
                            activity.startActivity(intent);
                        } else if ("0".equals(userPrefs.getLogonBean().getAuditStatus())) {
                            AccountPromptHelper.getInstance().showReviewPrompt(activity);
                        } else {
                            AccountPromptHelper.getInstance().showCertifyPrompt(activity);
                        }
                    }
                }
            });
        }

        return convertView;
    }
}
