package com.beldalin.gps.supplyhall;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.gps.R;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.CommonAdapter;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.util.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 平台评价项面板
 */
public class EvaluationPanel {

    private final Activity activity;
    private final UserSharedPreferences prefs;
    private final UserSharedPreferences tokenPrefs;

    private EvaluationListener listener;

    /**
     * type and sourceId are sent unchanged as "tp" and "sourceid" with every evaluation post.
     */
    private String type = "";
    private String sourceId = "";

    public EvaluationPanel(String type, String sourceId, Activity activity) {
        this.type = type;
        this.sourceId = sourceId;
        this.activity = activity;
        this.prefs = new UserSharedPreferences(activity);
        this.tokenPrefs = new UserSharedPreferences(activity, prefs.getPhoneNum());
    }

    /**
     * Each row is a map with "evaid" and "evacon" keys, filled by buildView().
     */
    class EvaluationAdapter extends CommonAdapter {

        public EvaluationAdapter(Context context, List<Map<String, String>> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(ViewHolder helper, Object item) {
            bindItem(helper, (Map<String, String>) item);
        }

        public void bindItem(ViewHolder viewHolder, final Map<String, String> item) {
            final TextView tv = (TextView) viewHolder.findView(R.id.tv_item); //ui控件
            final String key = "evaid";
            final String key2 = "evacon";
            String id = item.get(key);
            String content = item.get(key2);
            tv.setTag(id);
            tv.setText(content);
            // Every tap posts a new request. onSubmit fires before the request goes out, so two
            // taps send two requests and call onSubmit twice.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // listener may be null. The request is still posted, but no callbacks fire.
                    if (listener != null) {
                        listener.onSubmit();
                    }

                    FinalHttp fh = new FinalHttp();
                    AjaxParams params = RequestParamsFactory.getFinalHttpParams();
                    params.put("evacon", item.get(key2));
                    params.put("evaid", item.get(key));
                    params.put("tp", type);
                    params.put("sourceid", sourceId);
                    fh.post(ApiUrls.goodSourceEvaluationUrl, params, new AjaxCallBack() {
                        @Override
                        public void onSuccess(Object t) {
                            handleResponse((String) t);
                        }

                        @Override
                        public void onFailure(Throwable t, String strMsg) {
                            super.onFailure(t, strMsg);
                        }

                        // A response counts as success only when "s" equals "1". In that case
                        // message "m" is shown. Other responses and network failures produce no
                        // callback.
                        public void handleResponse(String t) {
                            super.onSuccess(t);
                            try {
                                // Malformed response text throws JSONException, which is caught
                                // and logged below.
                                JSONObject obj = JSONObject.parseObject(t);
                                if (obj.containsKey("s") && "1".equals(obj.getString("s"))) {
                                    ToastUtil.showText(obj.getString("m"));
                                    if (listener != null) {
                                        // evaid must be a decimal integer string. Otherwise
                                        // parseInt throws NumberFormatException, which the
                                        // JSONException catch does not handle.
                                        listener.onEvaluated(Integer.parseInt(item.get(key)));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });

        }
    }

    public View buildView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.good_source_evaluation, null);
        ListView lvList = (ListView) view.findViewById(R.id.lv_list);

        List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
        String json = prefs.getGoodsEvaluation();
        // A null or empty stored string is treated as an empty array, giving an empty list.
        if (TextUtils.isEmpty(json)) {
            json = "[]";
        }
        JSONArray array = JSONArray.parseArray(json);
        for (int i = 0; i < array.size(); i++) {
            JSONObject obj = array.getJSONObject(i);
            Map<String, String> map = new HashMap<String, String>();
            // A missing key is stored as null and shows as an empty row.
            map.put("evaid", obj.getString("evaid"));
            map.put("evacon", obj.getString("evacon"));
            mapList.add(map);
        }

        EvaluationAdapter adapter = new EvaluationAdapter(activity, mapList, R.layout.goods_evaluation_item);
        lvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return view;
    }

    public void setListener(EvaluationListener listener) {
        this.listener = listener;
    }

    public interface EvaluationListener {
        void onSubmit();

        /**
         * levelNo is the tapped option's evaid, parsed as an int.
         */
        void onEvaluated(int levelNo);
    }
}
