package com.beldalin.gps.person.wallet;

import com.beldalin.gps.R;
import com.beldalin.gps.bean.HdbErrorCode;
import com.beldalin.gps.util.NoDataAdapter;
import com.my.https.util.MyHttpsCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 交易流水一页的结果：总页数 Pages、流水 Flows（第 1 页替换列表，之后追加）；
 * 其他应答（含 httpsCode）和失败都换成加载失败行（网关的 ErrMsg，没有时为服务器繁忙），可点重新加载
 */
class AccountFlowCallBack implements MyHttpsCallBack {

    private final AccountBlanceActivity activity;
    private final int page;

    AccountFlowCallBack(AccountBlanceActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            if (!HdbErrorCode.SUCCESS.val().equals(json.optString("RespCode"))) {
                onFailed(json.optString("ErrMsg"));
                return;
            }
            activity.pages = json.optInt("Pages");
            if (page == 1) {
                activity.adapter.flows.clear();
                activity.listView.setAdapter(activity.adapter);
            }
            JSONArray flows = json.optJSONArray("Flows");
            for (int i = 0; flows != null && i < flows.length(); i++) {
                activity.adapter.flows.add(flows.getJSONObject(i));
            }
            activity.adapter.notifyDataSetChanged();
            done();
        } catch (Exception e) {
            onFailed(e.toString());
        }
    }

    @Override
    public void onFailed(String strMsg) {
        activity.listView.setAdapter(new NoDataAdapter(activity, strMsg == null || strMsg.isEmpty()
                ? activity.getString(R.string.server_error) : strMsg, R.mipmap.loading_failed, new ReloadListener(activity)));
        done();
    }

    private void done() {
        activity.loadingDialog.dismiss();
        activity.listView.stopRefresh();
        activity.hideFooter();
    }
}
