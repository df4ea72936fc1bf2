/*
 * Shows a grid of tools. Two fixed entries, 企业通讯录 and 维修报备, always come first, followed by the
 * tools the server lists. On start the grid is filled at once from the cached tool JSON, and a
 * server request then replaces both the cache and the grid. The adapter and the network callback
 * share one `list` instance, so every rebuild clears it, refills it and then notifies the adapter.
 * A tap picks a target by tool name: the contacts screen, or a web page opened with the user's
 * token, the app version, the phone number and the device id appended. The 违章查询 tool is first
 * gated on the user's registration and audit state.
 */
package com.beldalin.gps.person;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.active.HdcWalletBrowserActivity;
import com.beldalin.gps.application.ConfigInfoPrefs;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.ToolsBean;
import com.beldalin.gps.dialog.HdcDialog;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.motocade.AttenCorpActivity;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppConfig;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.CommonAdapter;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.util.ViewHolder;
import com.google.gson.JsonObject;
import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ToolsActivity extends AppCompatActivity {

    @BindView(R.id.lay_back)
    LinearLayout ll_back;
    @BindView(R.id.gridview)
    GridView gridview;
    /**
     * Wraps the same `list` object that the rest of the class mutates, so changing `list` and then
     * calling notifyDataSetChanged is enough to redraw the grid.
     */
    private MyAdapter myAdapter;

    private List<ToolsBean> list;

    private Unbinder unbinder;

    private Activity mActivity;

    /**
     * Store built from the context alone; here it only supplies the current phone number.
     */
    private UserSharedPreferences uspf;
    /**
     * Store keyed by that phone number; it supplies the logon bean (token, registered name, audit
     * status) that the click handlers read.
     */
    private UserSharedPreferences uspf_phone;

    @BindView(R.id.tv_tag)
    TextView tv_tag;

    /**
     * Shown only when no cached tool list exists, and dismissed by both request callbacks.
     */
    private Dialog loadingDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if onCreate ended before binding, so this check keeps destruction from throwing.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools);
        StatusBarUtil.instance.setTranslucentStatus(this, this.findViewById(R.id.ly_tittle),true,getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(this.getWindow(), true);
        // Must run before anything touches `ll_back`, `gridview` or `tv_tag`, because those fields
        // stay null until bound.
        unbinder = ButterKnife.bind(this);
        mActivity = this;
        uspf = new UserSharedPreferences(this);
        // Depends on `uspf` being created first, because the phone number names this second store.
        uspf_phone = new UserSharedPreferences(this, uspf.getPhoneNum());
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_tag.setText("实用工具");
        loadingDialog = DialogUtil.createLoadingDialog(mActivity, "加载中，请稍候...", true);
        list = new ArrayList<>();
        myAdapter = new MyAdapter(ToolsActivity.this, list, R.layout.activity_tools_item);
        gridview.setAdapter(myAdapter);

        // Cached copy of the server's last tool array, so the grid can show data before the
        // network answers.
        String json = ConfigInfoPrefs.getInstance().getSmallTools();
        if (!TextUtils.isEmpty(json)) {
            list.clear();
            // Built-ins are added after the clear and before the parsed items, which keeps them at
            // positions 0 and 1.
            addBuiltInTools();
            List<ToolsBean> alist = JsonUtils.parseList(json, ToolsBean.class);
            // parseList may return null for JSON it cannot read; the guard then leaves only the
            // two built-ins.
            if (alist != null && alist.size() > 0) {
                list.addAll(alist);
            }
            myAdapter.notifyDataSetChanged();
        } else {
            // With an empty cache the grid starts empty, so the loading dialog covers the wait.
            loadingDialog.show();
        }
        // Runs whether or not a cache was found, so a cached grid is always refreshed when the
        // answer arrives.
        getData();
    }

    /** 企业通讯录 and 维修报备 come first, before the tools the server lists. */
    private void addBuiltInTools() {
        ToolsBean entity = new ToolsBean();
        entity.setToolna("企业通讯录");
        list.add(entity);
        ToolsBean entity2 = new ToolsBean();
        entity2.setToolna("维修报备");
        list.add(entity2);
    }

    /**
     * Posts the shared request parameters and, on success with status 1, rewrites the cache and
     * rebuilds the grid the same way onCreate does.
     */
    private void getData() {
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        FinalHttp http = new FinalHttp();
        http.post(ApiUrls.getToolsCollectionUrl, params, new AjaxCallBack<String>() {

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                // A failure leaves the grid as it is: the cached tools, or empty if there was no
                // cache.
                DialogUtil.dismissDialog(loadingDialog);
            }

            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                LogUtils.print("tools-->>", json);
                DialogUtil.dismissDialog(loadingDialog);
                try {
                    JsonObject jsonObj = JsonUtils.fromJson(json, JsonObject.class);
                    // toString() returns the element's JSON text, so a bare number 1 matches "1".
                    // A quoted "1" would print with its quotes and match no branch.
                    if ("1".equals(jsonObj.get("s").toString())) {

                        String dataJson = jsonObj.get("da").toString();
                        // Saves the raw `da` JSON, so the next onCreate takes the cached path.
                        ConfigInfoPrefs.getInstance().setSmallTools(dataJson);

                        list.clear();
                        addBuiltInTools();

                        List<ToolsBean> alist = JsonUtils.parseList(jsonObj.get("da").toString(), ToolsBean.class);
                        if (alist != null && alist.size() > 0) {
                            list.addAll(alist);
                        }
                        myAdapter.notifyDataSetChanged();
                    } else if ("0".equals(jsonObj.get("s").toString())) {
                        // Status 0 carries a user-facing message in `m`.
                        ToastUtil.showText(jsonObj.get("m").getAsString());
                    } else if ("2".equals(jsonObj.get("s").toString())) {
                        // Status 2 hands off to the shared account dialog.
                        SessionDialogManager.getInstance().showAccountDialog(mActivity, "");
                    }
                } catch (Exception e) {
                } finally {
                    // Runs even when parsing throws, so the dialog is closed on every path of
                    // onSuccess.
                    DialogUtil.dismissDialog(loadingDialog);
                }
            }
        });
    }

    /**
     * Binds one grid cell per ToolsBean and attaches that tool's click handling.
     */
    class MyAdapter extends CommonAdapter<ToolsBean> {

        public MyAdapter(Context context, List<ToolsBean> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(ViewHolder helper, final ToolsBean bean) {
            TextView tv_toolna = (TextView) helper.findView(R.id.tv_name);
            ImageView img_icon = (ImageView) helper.findView(R.id.iv_image);
            tv_toolna.setText(bean.getToolna());
            // The two built-in names get bundled icons. Any other name loads `iconurl` through
            // memory and disk caching, showing default_tools while loading or on failure.
            if ("企业通讯录".equals(bean.getToolna())) {
                Bitmap bm = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.icon_contact_new);
                img_icon.setImageBitmap(bm);
            }else if("维修报备".equals(bean.getToolna())){
                Bitmap bm = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.icon_wxbb);
                img_icon.setImageBitmap(bm);
            } else {
                BitmapUtils bu = new BitmapUtils(mActivity);
                bu.configMemoryCacheEnabled(true).configDiskCacheEnabled(true);
                bu.configDefaultLoadingImage(R.mipmap.default_tools);
                bu.configDefaultLoadFailedImage(R.mipmap.default_tools);
                bu.display(img_icon, bean.getIconurl());
            }
            // The branch is chosen by tool name, not by URL; a server tool that shares a built-in
            // name is treated like that built-in.
            helper.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = bean.getUrl();
                    if("违章查询".equals(bean.getToolna()))
                    {
                        // Opens the page only when the registered name is non-empty and the audit
                        // status is exactly "1".
                        if(uspf_phone.getLogonBean().getRegName().length() > 0 && "1".equals(uspf_phone.getLogonBean().getAuditStatus()))
                        {
                            Intent intent = new Intent();
                            intent.setClass(mActivity, HdcWalletBrowserActivity.class);
                            intent.putExtra("title", bean.getToolna());
                            // Falls back to computing the device identifier when the cached static
                            // value is empty.
                            String deviceIdentifie = AppUtils.deviceId;
                            if (TextUtils.isEmpty(deviceIdentifie)) {
                                deviceIdentifie = AppUtils.getDeviceIdentifier(mActivity);
                            }
                            // For a base URL U this yields
                            // U?tk=<token>&vc=<versionCode>&p=<phone>&m=<deviceId>; values are
                            // appended without encoding.
                            url += "?tk=" + uspf_phone.getLogonBean().getToken() + "&vc=" + AppUtils.getVersionCode() + "&p=" + uspf.getPhoneNum() + "&m=" + deviceIdentifie;
                            intent.putExtra("webUrl", url);
                            startActivity(intent);
                        }else{
                            // Audit status "0" gets the under-review message; any other value
                            // falls to the certification prompt below.
                            if("0".equals(uspf_phone.getLogonBean().getAuditStatus()))
                            {
                                final HdcDialog hdcDialog;
                                // With a valid hotline number the dialog offers a dial button;
                                // otherwise it only offers an acknowledge button and no cancel.
                                if (AppConfig.INSTANCE.isPhoneNumberValid()) {
                                    hdcDialog = new HdcDialog(mActivity, "提示",
                                            "资料审核中，审核通过后才能进行该操作", "咨询客服", "取消");
                                } else {
                                    hdcDialog = new HdcDialog(mActivity, "提示",
                                            "资料审核中，审核通过后才能进行该操作", "我知道了", "");
                                }
                                hdcDialog.setSubmitListener(new HdcDialog.OnSubmitClickListener() {
                                    @Override
                                    public void onSubmitClick() {
                                        // Repeats the validity check, so the acknowledge-only
                                        // dialog's button never dials.
                                        if (AppConfig.INSTANCE.isPhoneNumberValid()) {
                                            Intent intent = new Intent();
                                            intent.setAction(Intent.ACTION_DIAL);
                                            intent.setData(Uri.parse("tel:" + getResources().getString(R.string.str_hotline)));
                                            startActivity(intent);
                                        }
                                    }
                                });
                                hdcDialog.showDialog();
                            }else{
                                final HdcDialog unPassDialog = new HdcDialog(mActivity, "提示",
                                        "你还未认证通过，无法进行该操作，请上传驾驶证、行驶证、车辆照片进行认证", "去认证", "取消");
                                unPassDialog.setSubmitListener(new HdcDialog.OnSubmitClickListener() {
                                    @Override
                                    public void onSubmitClick() {
                                        // Closes the prompt before opening the detail screen where
                                        // the documents are uploaded.
                                        unPassDialog.dismissDialog();
                                        Intent intent = new Intent();
                                        intent.setClass(mActivity, E6ActivityPersonDetail.class);
                                        startActivity(intent);
                                    }

                                });
                                unPassDialog.setCancelListener(new HdcDialog.OnCancelClickListener() {
                                    @Override
                                    public void onCancleClick() {
                                        unPassDialog.dismissDialog();
                                    }
                                });
                                unPassDialog.showDialog();
                            }
                        }
                    } else if("企业通讯录".equals(bean.getToolna())) {
                        Intent intent = new Intent(mActivity,AttenCorpActivity.class);
                        startActivity(intent);
                    }else{
                        // 维修报备 is a built-in with no URL of its own, so it takes its address from
                        // ApiUrls; other tools use the URL from their bean.
                        if("维修报备".equals(bean.getToolna()))
                        {
                            url = ApiUrls.vehicleOperationReportPageUrl;
                        }
                        Intent intent = new Intent();
                        intent.setClass(mActivity, HdcWalletBrowserActivity.class);
                        intent.putExtra("title", bean.getToolna());
                        String deviceIdentifie = AppUtils.deviceId;
                        if (TextUtils.isEmpty(deviceIdentifie)) {
                            deviceIdentifie = AppUtils.getDeviceIdentifier(mActivity);
                        }
                        // Same query string as the gated branch above.
                        url += "?tk=" + uspf_phone.getLogonBean().getToken() + "&vc=" + AppUtils.getVersionCode() + "&p=" + uspf.getPhoneNum() + "&m=" + deviceIdentifie;
                        intent.putExtra("webUrl", url);
                        startActivity(intent);
                    }
                }
            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the analytics agent can time this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
