package com.beldalin.gps.supplyhall;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.gps.R;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.DesUtil;
import com.beldalin.gps.util.ToastUtil;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 货源列表应答（DES 加密）：s 为 1 时第一页替换、后续页追加并缓存第一页，2 为会话失效，其余提示 m
 */
class GoodsListCallback extends AjaxCallBack<String> {

    private final SupplyHallActivity hall;

    GoodsListCallback(SupplyHallActivity hall) {
        this.hall = hall;
    }

    @Override
    public void onSuccess(String t) {
        hall.lv_supply_hall.stopRefresh();
        hall.removeFoot();
        try {
            String text = DesUtil.decrypt(DesUtil.KEY, t);
            JSONObject json = JSON.parseObject(text);
            if ("1".equals(json.getString("s"))) {
                if (hall.currentPage == 1) {
                    hall.list.clear();
                    AppUtils.writeInternalFile(hall, "hdc_goods_list_cache.json", json.getString("da"));
                }
                hall.list.addAll(JSON.parseObject(json.getString("da"), new GoodsTypeToken()));
                hall.totalCount = json.getIntValue("tCt");
                hall.adapter.notifyDataSetChanged();
            } else if ("2".equals(json.getString("s"))) {
                SessionDialogManager.getInstance().showAccountDialog(hall, json.getString("auth"));
            } else {
                ToastUtil.showText(json.getString("m"));
            }
        } catch (Exception e) {
            ToastUtil.showResId(R.string.data_error);
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        hall.lv_supply_hall.stopRefresh();
        hall.removeFoot();
        ToastUtil.showResId(R.string.server_error);
    }
}
