/*
 * Runs one check-in step: it fetches the check-in items for the order id, lcid and type from the
 * launch intent, builds a photo grid, text field or scan field per item, and posts the collected
 * values with a one-shot location reading. Picked photos return through onActivityResult, are
 * compressed above 1 MB, uploaded on a worker thread and kept in photoUploads. One popup and one
 * result handler serve every field, so the current* fields must name the tapped item before a
 * picker or scanner starts. Commit checks required items, may start or stop the location-reporting
 * SDK, then returns the server's tp and randomid to the caller.
 */
package com.beldalin.gps.active;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.ServiceSettings;
import com.beldalin.gps.R;
import com.beldalin.gps.adapter.PayAdapter;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.DaKaBean;
import com.beldalin.gps.bean.DakaEditBean;
import com.beldalin.gps.bean.GPS;
import com.beldalin.gps.bean.UpdateResultBean;
import com.beldalin.gps.bean.UploadPhotoBean;
import com.beldalin.gps.bean.UploadPicBean;
import com.beldalin.gps.etms.chooseimageview.ChooseImageCache;
import com.beldalin.gps.etms.chooseimageview.ChooseImageManager;
import com.beldalin.gps.etms.dialog.MessageDialog;
import com.beldalin.gps.etms.dialog.ResultPopupWindow;
import com.beldalin.gps.etms.util.AppPathUtil;
import com.beldalin.gps.location.BDLocByOneService2;
import com.beldalin.gps.mvp.main.UpdateResultUtil;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppConfig;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.CoordinateUtils;
import com.beldalin.gps.util.DateFormats;
import com.beldalin.gps.util.DeviceSettingsUtil;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.GlideImageLoader;
import com.beldalin.gps.util.ImageUtil;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.PrefUtils;
import com.beldalin.gps.util.ProviderAuthority;
import com.beldalin.gps.util.SDCardCache;
import com.beldalin.gps.util.ServiceUtil;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToSettingPermessionUtil;
import com.beldalin.gps.util.ToastUtil;
import com.google.gson.JsonObject;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import watercamera.MyCaremaActivity;

/**
 * Implements the EasyPermissions callbacks so the camera and storage request made by
 * checkCameraPermission ends in onPermissionsGranted or onPermissionsDenied.
 */
public class ConfigDaKaActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    private static final String logTag = "ConfigDaKaActivity";

    private TextView tagView;
    /**
     * Application-wide shipping notes copied into an array by initViews; stays null when the
     * application list is null or empty, and onCommit then submits without touching the
     * location-reporting SDK.
     */
    private ShippingNoteInfo[] shippingNotes;

    /**
     * userPrefs supplies the stored phone number and the SDK state; accountPrefs is opened for
     * that phone number and supplies the go-start value sent in submitDaKa.
     */
    private UserSharedPreferences userPrefs;
    private UserSharedPreferences accountPrefs;

    /**
     * Shared by config loading and submission; onDestroy sets it to null, which is why every use
     * checks for null first.
     */
    private Dialog loadingDialog;
    /**
     * Intent extra; onCommit uses the location-reporting SDK only when this equals "1".
     */
    private String reported = "0";

    /**
     * Rebuilt on each submission with the current service and battery state.
     */
    private UpdateResultBean updateResult;
    /**
     * Created on the first submission and reused after that.
     */
    private UpdateResultUtil updateResultUtil;
    /**
     * Created lazily on a permanent permission denial; back, cancel and a successful submit all
     * dismiss it if it is showing.
     */
    private MessageDialog tipDialog;
    private DeviceSettingsUtil phoneStateHelper;

    //拍照后保存的图片
    private static String photoPath;
    private String photoFileName;
    /**
     * Set in onCreate under the app base path; system camera shots are written here and Luban
     * writes its compressed copies here.
     */
    private String photoDir;
    /**
     * Thumbnails of the grid being edited; applyPhotoSelection replaces this reference with the
     * list that grid was built with, so changes here go to that same list object.
     */
    private List<Bitmap> photoBitmaps = new ArrayList<>();
    /**
     * Context of the tapped photo grid: the cell position, the picType sent as photoType on
     * upload, the required flag, and picNum as the upper bound for the multi-picker.
     */
    private int currentPicIndex = 0, currentPhotoType = -1, currentIsMust = -1, maxPicCount = 0;
    /**
     * Remark and title of the tapped grid; the title is what onCommit matches uploads against.
     */
    private String currentPhotoRemark = "", currentPhotoTitle = "";
    /**
     * Adapter of the tapped grid; refreshed after uploads and multi-picks, and its count decides
     * between the multi-picker and a single gallery pick.
     */
    private PayAdapter photoAdapter;

    /**
     * Every successful upload from any grid or scan; entries carry title, index, remark, url and
     * id used for replacement and for the commit check. Loops below remove entries while
     * iterating, which a CopyOnWriteArrayList allows because each iterator walks a snapshot.
     */
    private CopyOnWriteArrayList<UploadPhotoBean> photoUploads = new CopyOnWriteArrayList<>();   //上传的图片数组
    /**
     * One entry per text item title, replaced on every change by that item's watcher.
     */
    private CopyOnWriteArrayList<DakaEditBean> textInputs = new CopyOnWriteArrayList<>();   //输入框内容数组
    /**
     * One entry per scan item title, written both by the field's watcher and by scan results.
     */
    private CopyOnWriteArrayList<DakaEditBean> scanInputs = new CopyOnWriteArrayList<>();   //扫描输入框内容数组
    /**
     * Item list from the config response; buildItems turns it into views and onCommit walks it
     * again for required items.
     */
    private List<DaKaBean.Da> dakaItems = new ArrayList<>();

    /**
     * Scan field that the next request 1003 result writes into; set by the field's watcher and by
     * startScanCapture.
     */
    private EditText scanEditText;//OCR扫描到的文本控件
    /**
     * Driver name and vehicle number from the intent, passed to LocationOpenApi on start and stop.
     */
    private String driverName, vehicleNo;
    /**
     * True for single-image sources (system camera, watermark camera, gallery, crop); an upload
     * then replaces the entry and thumbnail at currentPicIndex. False after the multi-picker, so
     * each upload is appended.
     */
    private boolean isSinglePhoto = false;

    /**
     * Returned to the caller as the interval extra: "-5" until something changes it, "-2" for
     * types other than 2 and 6, the SDK's interval after a successful start, "-1" after a
     * successful stop. It stays "-5" when submission skips the SDK or the SDK call fails.
     */
    private String interval = "-5";
    private String orderId;
    /**
     * Check-in type from the nst extra, default 0; types 1, 2, 3 and 6 choose the title, and 2 and
     * 6 drive the SDK start and stop.
     */
    private int dakaType;
    /**
     * lcId is sent as lcid on both config load and submission; sourceActive only on submission.
     */
    private String lcId , sourceActive;
    private Dialog uploadDialog;
    /**
     * Context of the scan item last typed into or tapped; request 1003 builds its photo and text
     * entries from these. currentPicType defaults to 302, the same default used when the scan
     * result has no photoType extra.
     */
    private String currentInputText = "";
    private String currentTitle = "";
    private String currentRemark = "";
    private int currentPicType = 302;
    private int currentScanMust = -1;
    /**
     * Shown instead of the item container when the config contains a display-only item
     * (controlType 4).
     */
    private RelativeLayout noTypeLayout;
    private TextView noTypeTitle, noTypeContent;

    // 打卡的条目控件容器
    private LinearLayout containerLayout;

    /**
     * Camera plus storage read and write; all three must be held before the photo popup opens.
     */
    private String[] cameraPermissions = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Order matters: initViews reads the intent extras and creates the dialogs that
     * requestDaKaConfig uses, and photoDir and the preference helpers are set before any photo or
     * commit action can happen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_kao_tai_da_ka);

        StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());

        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);
        initViews();

        photoDir = AppPathUtil.getBasePath() + "photoforhdc";
        userPrefs = new UserSharedPreferences(this);
        // Per-account preferences keyed by the stored phone number, read later for the go-start
        // value.
        accountPrefs = new UserSharedPreferences(this, userPrefs.getPhoneNum());
        phoneStateHelper = new DeviceSettingsUtil(this);
        requestDaKaConfig();
    }

    /**
     * Loads the item config. Without network it posts "NET_STATE_CHANGED" on EventBus and shows an
     * error toast instead; nothing retries the load afterwards.
     */
    private void requestDaKaConfig() {
        if (!NetworkUtils.isNetworkAvailable()) {
            EventBus.getDefault().post("NET_STATE_CHANGED");
            ToastUtil.showResId(R.string.net_error);
            return;
        }

        if (loadingDialog != null) {
            loadingDialog.show();
        }

        // Starts from the shared base parameters of RequestParamsFactory and adds oid, lcid and
        // type.
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();

        params.put("oid", orderId);
        params.put("lcid", lcId);
        params.put("type", dakaType + "");

        Log.e("JOHNDOE", "getFinishDaKaConfig orderID:" + orderId);
        Log.e("JOHNDOE", "getFinishDaKaConfig nlc:" + lcId);
        Log.e("JOHNDOE", "getFinishDaKaConfig nst:" + dakaType);
        FinalHttp http = new FinalHttp();
        http.post(ApiUrls.queryCardSignConfigUrl, params, new AjaxCallBack() {

            @Override
            public void onSuccess(Object o) {
                // The response body is cast to String; handleResponse is a local helper of this
                // callback, not a library override.
                handleResponse((String) o);
            }

            public void handleResponse(String resultJson) {
                super.onSuccess(resultJson);
                runOnUiThread(() -> {
                    if (loadingDialog != null) {
                        loadingDialog.cancel();
                    }
                });

                Log.e("JOHNDOE", "getFinishDaKaConfig s:" + resultJson);
                DaKaBean bean = JsonUtils.fromJson(resultJson, DaKaBean.class);
                // Only status "1" yields items; any other status, or a body that does not parse,
                // goes through onFailure with the server message m when present.
                if (bean != null && "1".equals(bean.getS())) {
                    Log.e("JOHNDOE", "getFinishDaKaConfig bean:" + bean);
                    if (bean != null) {
                        // Replaces the whole item list and rebuilds every row from it.
                        dakaItems = bean.getDa();
                        buildItems();
                    }
                } else {
                    // Reuses the failure path so the loading dialog is closed; that path only
                    // logs, so no rows are built.
                    onFailure(new Exception("status is" + (bean == null ? null : bean.getS())),
                            bean == null ? null : bean.getM());
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                runOnUiThread(() -> {
                    if (loadingDialog != null) {
                        loadingDialog.cancel();
                    }
                });
                Log.e("JOHNDOE", "getFinishDaKaConfig t:" + t);
                Log.e("JOHNDOE", "getFinishDaKaConfig strMsg:" + strMsg);
            }
        });
    }

    /**
     * Reads the launch extras and binds views; must run before requestDaKaConfig, which sends
     * orderId, lcId and dakaType.
     */
    private void initViews() {
        // Both dialogs are created once here and reused for every load, upload and submission.
        loadingDialog = DialogUtil.createLoadingDialog(this, "正在提交数据，请稍后...", true);
        uploadDialog = DialogUtil.createLoadingDialog(this, "正在上传图片，请稍后...", true);

        orderId = getIntent().getStringExtra("orderID");

        // A missing nst gives type 0, which keeps the generic title and takes the default branch
        // in onCommit.
        dakaType = getIntent().getIntExtra("nst", 0);
        lcId = getIntent().getStringExtra("nlc");
        reported = getIntent().getStringExtra("reported");
        sourceActive = getIntent().getStringExtra("sourceactive");
        driverName = getIntent().getStringExtra("driverName");
        vehicleNo = getIntent().getStringExtra("vehicleNo");

        shippingNotes = null;
        // Copies the application's notes into an array, the form LocationOpenApi takes; two notes
        // give an array of length 2, while null or an empty list leaves shippingNotes null.
        List<ShippingNoteInfo> shippingNotesList = PubParamsApplication.getShippingNotes();
        if (shippingNotesList != null && shippingNotesList.size() > 0) {
            shippingNotes = new ShippingNoteInfo[shippingNotesList.size()];
            for (int i = 0; i < shippingNotesList.size(); i++) {
                shippingNotes[i] = shippingNotesList.get(i);
            }
        }

        containerLayout = (LinearLayout) findViewById(R.id.ll_daka_container);//打卡的条目控件容器

        noTypeLayout = (RelativeLayout) findViewById(R.id.rl_no_type);
        tagView = (TextView) findViewById(R.id.tv_tag);
        noTypeTitle = (TextView) findViewById(R.id.tv_no_type_tittle);
        noTypeContent = (TextView) findViewById(R.id.tv_no_type_content);

        // Title for types 1, 2, 3 and 6; any other type keeps the generic label.
        String tag = "打卡";
        switch (dakaType) {
            case 1:
                tag = "靠台打卡";
                break;
            case 2:
                tag = "发车打卡";
                break;
            case 3:
                tag = "到达打卡";
                break;
            case 6:
                tag = "卸货完成打卡";
                break;
        }
        tagView.setText(tag);

        // The back arrow returns RESULT_OK with empty tp and randomid, the same result as onCancel
        // and onBackPressed, so the caller can tell no check-in was posted.
        findViewById(R.id.lay_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipDialog != null && tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }

                Intent intent = new Intent();
                intent.putExtra("tp", "");
                intent.putExtra("randomid", "");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Turns dakaItems into rows by controlType: 1 photo grid, 2 text field, 3 scan or typed field,
     * 4 display-only notice. Null items are skipped and other types add nothing.
     */
    private void buildItems() {
        // Clears earlier rows so a second config load does not duplicate them.
        containerLayout.removeAllViews();//先把所有条目都移出掉
        for (int i = 0, len = dakaItems.size(); i < len; i++) {
            DaKaBean.Da daItem = dakaItems.get(i);
            if (daItem == null) continue;
            String titleName = daItem.getTitleName();
            String remark = daItem.getRemark();
            // A null cameraType becomes "-1"; since that string contains "1", PhotoPopupWindow
            // still shows the gallery option for such an item.
            String cameraType = daItem.getCameraType() == null ? "-1" : daItem.getCameraType();
            int picType = daItem.getPicType();
            int isMust = daItem.getIsMust();
            int controlType = daItem.getControlType();
            // A display-only item hides the container and returns at once: later items are not
            // built, and the visibility reset at the end is skipped.
            if (controlType == 4) { // 仅显示
                noTypeLayout.setVisibility(View.VISIBLE);
                containerLayout.setVisibility(View.INVISIBLE);
                noTypeTitle.setText(titleName);
                noTypeContent.setText(remark);
                return;
            } else if (controlType == 1) { //图片
                // Each photo item gets its own inflated row with a title and a GridView.
                View view = getLayoutInflater().inflate(R.layout.daka_listview_item, null);
                TextView daka_img_name = (TextView) view.findViewById(R.id.daka_img_name);

                final GridView gridView = (GridView) view.findViewById(R.id.daka_grideview);
                // Required items get a red asterisk after the black title, rendered through
                // Html.fromHtml; the same pattern is used for text and scan rows.
                if (isMust == 1) {
                    daka_img_name.setText(Html.fromHtml("<font color='#000000'>" + titleName + "</font><font color='#ff0000'>*</font>"));
                } else {
                    daka_img_name.setText(titleName);
                }

                int picNum = daItem.getPicNum();
                Log.e("JOHNDOE", "picNum:" + picNum);//图片个数
                Log.e("JOHNDOE", "cameraType:" + cameraType);//图片入口

                // Each grid owns a fresh bitmap list; the forwarder receives this list and the
                // adapter along with the item settings, the same values applyPhotoSelection takes
                // before the click arguments.
                List<Bitmap> mImagePaths = new ArrayList<>();
                // picNum is handed to the adapter as the grid's capacity.
                final PayAdapter adapter = new PayAdapter(this, mImagePaths, picNum);
                final GridItemClickForwarder forwarder = new GridItemClickForwarder(ConfigDaKaActivity.this,
                        adapter, mImagePaths, picType, isMust, remark, titleName, picNum, gridView, cameraType);
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(forwarder);
                containerLayout.addView(view);//将图片GridView放进打卡的条目容器里面
            } else if (controlType == 2) { //输入框
                View view2 = getLayoutInflater().inflate(R.layout.daka_listview_item_edit, null);
                TextView daka_tv_name = (TextView) view2.findViewById(R.id.daka_tv_name);
                if (isMust == 1) {
                    daka_tv_name.setText(Html.fromHtml("<font color='#000000'>" + titleName + "</font><font color='#ff0000'>*</font>"));
                } else {
                    daka_tv_name.setText(titleName);
                }
                TextView tv_description = (TextView) view2.findViewById(R.id.tv_description);
                // The explain line is hidden when empty and shown otherwise.
                tv_description.setVisibility(TextUtils.isEmpty(daItem.getExplain()) ? View.GONE : View.VISIBLE);
                tv_description.setText(daItem.getExplain());
                EditText etEdit = (EditText) view2.findViewById(R.id.daka_et_name);//一个EditText
                // Titles containing "电话" get a numeric keyboard; submitDaKa also validates inputs
                // under such titles as phone numbers.
                if (titleName.contains("电话")) {
                    etEdit.setInputType(InputType.TYPE_CLASS_NUMBER);//软键盘样式
                }
                etEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // A fresh entry is built on every change, so a cleared field still leaves
                        // an entry with empty input, which onCommit treats as missing.
                        DakaEditBean dakaBean = new DakaEditBean();
                        dakaBean.setControlType(2);
                        dakaBean.setTitleName(titleName);
                        dakaBean.setIsMust(isMust);
                        dakaBean.setRemark(remark);
                        dakaBean.setInputStr(s.toString());

                        // Removes any earlier entry with the same title before adding, keeping one
                        // entry per title; two items that share a title therefore share one entry.
                        for (DakaEditBean da : textInputs) {
                            if (da != null) {
                                String titleNameLast = da.getTitleName();
                                if (TextUtils.isEmpty(titleNameLast)) continue;
                                if (titleNameLast.equals(titleName)) {
                                    textInputs.remove(da);
                                }
                            }
                        }

                        textInputs.add(dakaBean);
                    }
                });

                containerLayout.addView(view2);//将控件容器放进打卡的条目容器里面
            } else if (controlType == 3) { //扫描、手输
                View view3 = getLayoutInflater().inflate(R.layout.daka_listview_item_scan, null);
                TextView daka_tv_name = (TextView) view3.findViewById(R.id.daka_tv_name);
                if (isMust == 1) {
                    daka_tv_name.setText(Html.fromHtml("<font color='#000000'>" + titleName + "</font><font color='#ff0000'>*</font>"));
                } else {
                    daka_tv_name.setText(titleName);
                }
                TextView tv_description = (TextView) view3.findViewById(R.id.tv_description);
                tv_description.setVisibility(TextUtils.isEmpty(daItem.getExplain()) ? View.GONE : View.VISIBLE);
                tv_description.setText(daItem.getExplain());
                EditText tv_chebiaohao;
                (tv_chebiaohao = (EditText) view3.findViewById(R.id.tv_chebiaohao)).addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Typing makes this field the current scan target, overwriting whatever
                        // context startScanCapture set, and records its text under the item title.
                        currentInputText = s.toString();
                        scanEditText = tv_chebiaohao;
                        currentTitle = titleName;
                        currentScanMust = isMust;
                        currentRemark = remark;
                        currentPicType = picType;

                        DakaEditBean dakaBean = new DakaEditBean();
                        dakaBean.setTitleName(currentTitle);
                        dakaBean.setRemark(currentRemark);
                        dakaBean.setInputStr(currentInputText);
                        dakaBean.setIsMust(currentScanMust);
                        dakaBean.setControlType(3);

                        // Same replacement by title as for text items, so scanInputs keeps one
                        // entry per scan title.
                        for (DakaEditBean da : scanInputs) {
                            if (da != null) {
                                String titleNameLast = da.getTitleName();
                                if (TextUtils.isEmpty(titleNameLast)) continue;
                                if (titleNameLast.equals(currentTitle)) {
                                    scanInputs.remove(da);
                                }
                            }
                        }

                        scanInputs.add(dakaBean);
                    }
                });

                ImageView img_chebiaohao = (ImageView) view3.findViewById(R.id.img_chebiaohao);
                // The scan icon is shown only when AppConfig reports OCR ready; otherwise the
                // field can only be typed into.
                if (AppConfig.INSTANCE.isOcrReady()) {
                    img_chebiaohao.setVisibility(View.VISIBLE);
                } else {
                    img_chebiaohao.setVisibility(View.GONE);
                }

                containerLayout.addView(view3);//将控件容器放进打卡的条目容器里面
                // The listener receives this field and the item settings; startScanCapture takes
                // the same values plus the clicked view.
                img_chebiaohao.setOnClickListener(new ScanIconClickListener(ConfigDaKaActivity.this,
                        tv_chebiaohao, titleName, isMust, remark, picType));
            }
        }

        // Reached only when no display-only item returned early.
        containerLayout.setVisibility(View.VISIBLE);
        noTypeLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Records the tapped grid as the target of the next photo result: its adapter, bitmap list,
     * cell position and item settings. The source popup opens only when the camera and storage
     * permissions are held; otherwise checkCameraPermission asks for them and the user has to tap
     * again after granting.
     */
    final void applyPhotoSelection(PayAdapter adapter, List mImagePaths,
                                   int picType, int isMust, String remark,
                                   String titleName, int picNum, GridView gridView,
                                   String cameraType, AdapterView parent,
                                   View view, int position, long id) {
        photoAdapter = adapter;
        photoBitmaps = mImagePaths;
        currentPicIndex = position;
        currentPhotoType = picType;
        currentIsMust = isMust;
        currentPhotoRemark = remark;
        currentPhotoTitle = titleName;
        maxPicCount = picNum;

        boolean hasPermission = checkCameraPermission();
        if (hasPermission) {
            new PhotoPopupWindow(ConfigDaKaActivity.this, gridView, cameraType);
        }
    }

    /**
     * Points the scan context at this field, capturing its current text, then starts
     * ScanBaseActivity with the item's picType under request 1003; the result is merged into this
     * field in onActivityResult.
     */
    final void startScanCapture(EditText tv_chebiaohao, String titleName,
                                int isMust, String remark, int picType, View view) {
        currentInputText = tv_chebiaohao.getText().toString();
        scanEditText = tv_chebiaohao;
        currentTitle = titleName;
        currentScanMust = isMust;
        currentRemark = remark;
        currentPicType = picType;

        startActivityForResult(new Intent(ConfigDaKaActivity.this, ScanBaseActivity.class)
                .putExtra("picType", picType), 1003);
    }

    /**
     * Request codes: 1000 system camera, 1001 watermark camera, 1002 single gallery pick, 1003
     * scan, 1004 cropped image, 1005 multi-picker. Image files over 1024*1024 = 1,048,576 bytes go
     * through compressAndUpload, others straight to uploadPhoto; either way the upload targets the
     * grid recorded by applyPhotoSelection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("JOHNDOE", "onActivityResult requestCode:" + requestCode);
        Log.e("JOHNDOE", "onActivityResult resultCode:" + resultCode);

        switch (requestCode) {
            /**
             * 相机拍照
             */
            case 1000: {
                if (resultCode == RESULT_OK) {
                    isSinglePhoto = true;
                    // Uses the path openCamera chose; the camera wrote the image there through
                    // EXTRA_OUTPUT, so data is not read. An empty path shows a retry toast.
                    if (!StringUtil.isNullOrEmpty(photoPath)) {
                        File fileInfo = new File(photoPath);
                        long size = AppUtils.getFileSize(fileInfo);
                        Log.e("JOHNDOE", "TAKE_MANAGER_PHOTO lenght:" + size);// 返回文件的大小（byte）

                        // Example: a 3,000,000-byte shot exceeds 1,048,576 and is compressed
                        // first; a 500,000-byte shot is uploaded as is.
                        if (size > 1024 * 1024) {
                            compressAndUpload(fileInfo);
                        } else {
                            uploadPhoto(photoPath);
                        }
                    } else {
                        ToastUtil.showText("图片路径出现异常，请重新上传");
                    }
                }
            }
            break;

            /**
             * 水印相机
             */
            case 1001: {
                // The watermark camera returns its file path in the water_camera_path extra; a
                // cancel or a missing extra does nothing.
                if (resultCode == RESULT_OK && data != null && data.hasExtra("water_camera_path")) {
                    String waterCameraPhotoPath = data.getStringExtra("water_camera_path");
                    Log.e("JOHNDOE", "水印相机图片地址-->>" + waterCameraPhotoPath);
                    isSinglePhoto = true;
                    File fileInfo = new File(waterCameraPhotoPath);
                    long size = AppUtils.getFileSize(fileInfo);
                    Log.e("JOHNDOE", "GET_WATER_PHOTO lenght:" + size);// 返回文件的大小（byte）

                    if (size > 1024 * 1024) {
                        compressAndUpload(fileInfo);
                    } else {
                        uploadPhoto(waterCameraPhotoPath);
                    }
                }
            }
            break;

            /**
             * 相册选择
             */
            case 1002: {
                if (resultCode == RESULT_OK) {
                    // 获取图片路径
                    try {
                        assert data != null;
                        // Any exception in the lookup below, including a missing Uri or cursor, is
                        // caught and shows the retry toast.
                        Uri uri = data.getData();
                        Log.e("JOHNDOE", "uri:" + uri);

                        // Resolves the picked content Uri to a file path through the MediaStore
                        // DATA column of the first row.
                        String[] proj = {MediaStore.Images.Media.DATA};
                        assert uri != null;
                        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                        assert cursor != null;
                        cursor.moveToFirst();

                        int column_index = cursor.getColumnIndex(proj[0]);
                        String imgPath = cursor.getString(column_index);
                        cursor.close();

                        isSinglePhoto = true;
                        File fileInfo = new File(imgPath);
                        long size = AppUtils.getFileSize(fileInfo);
                        Log.e("JOHNDOE", "GET_GRID_PHOTO lenght:" + size);// 返回文件的大小（byte）

                        if (size > 1024 * 1024) {
                            compressAndUpload(fileInfo);
                        } else {
                            uploadPhoto(imgPath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showText("图片路径出现异常，请重新上传");
                    }
                }
            }
            break;

            /**
             * OCR扫描
             */
            case 1003: {
                // Only a non-null data is required here, not RESULT_OK; the scanner supplies the
                // text as code plus the uploaded photo's id, url and type.
                if (data != null) {
                    String result = data.getStringExtra("code");
                    String photoId = data.getStringExtra("photoId");
                    String imgUrl = data.getStringExtra("imgUrl");
                    int photoType = data.getIntExtra("photoType", 302);

                    UploadPhotoBean photoBean = new UploadPhotoBean();
                    photoBean.setUrl(imgUrl);
                    photoBean.setId(photoId);
                    photoBean.setPhotoType(photoType);
                    // The scan photo is tagged with the scan item's remark and required flag but
                    // no title or index.
                    photoBean.setRemark(currentRemark);
                    photoBean.setIsMust(currentScanMust);

                    // Drops an earlier upload with the same remark or the same photo id, so each
                    // scan item keeps one scan photo.
                    for (UploadPhotoBean photoLast : photoUploads) {
                        if (photoLast != null) {
                            if ((currentRemark != null && currentRemark.equals(photoLast.getRemark()))
                                    || (photoId != null && photoId.equals(photoLast.getId()))) {
                                photoUploads.remove(photoLast);
                            }
                        }
                    }

                    photoUploads.add(photoBean);

                    // Appends rather than replaces: previous text "A1" and result "B2" give
                    // "A1,B2"; an empty field, or one already equal to the result, ends up holding
                    // just the result.
                    if (scanEditText.getText() != null) {
                        String currentText = scanEditText.getText().toString();//之前输入的
                        if (!TextUtils.isEmpty(currentText) && !currentText.equals(result)) {
                            result = currentText + "," + result;
                        }
                        // setText fires the field's watcher, which adds a plain entry for this
                        // title; the loop below removes it and adds one that also carries the
                        // photo id and url.
                        scanEditText.setText(result);
                        currentInputText = scanEditText.getText().toString();

                        DakaEditBean dakaBean = new DakaEditBean();
                        dakaBean.setTitleName(currentTitle);
                        dakaBean.setRemark(currentRemark);
                        dakaBean.setInputStr(currentInputText);
                        dakaBean.setIsMust(currentScanMust);
                        dakaBean.setPhotoId(photoId);
                        dakaBean.setScanPicUrl(imgUrl);
                        dakaBean.setControlType(3);

                        for (DakaEditBean da : scanInputs) {
                            if (da != null) {
                                String titleNameLast = da.getTitleName();
                                if (TextUtils.isEmpty(titleNameLast)) continue;
                                if (titleNameLast.equals(currentTitle)) {
                                    scanInputs.remove(da);
                                }
                            }
                        }
                        scanInputs.add(dakaBean);
                    }
                }
            }
            break;

            /**
             * 裁剪之后上传
             */
            case 1004: {
                // The cropped image path arrives in head_path and is sized and uploaded like the
                // other single sources.
                if (resultCode == RESULT_OK && data != null) {
                    String headPath = data.getStringExtra("head_path");
                    Log.e("JOHNDOE", "path:" + headPath);
                    isSinglePhoto = true;
                    File fileInfo = new File(headPath);
                    long size = AppUtils.getFileSize(fileInfo);
                    Log.e("JOHNDOE", "CROP_PHOTO_REQUSET lenght:" + size);// 返回文件的大小（byte）

                    if (size > 1024 * 1024) {
                        compressAndUpload(fileInfo);
                    } else {
                        uploadPhoto(headPath);
                    }
                }
            }
            break;

            /**
             * 批量选择图集之后上传
             */
            case 1005: {
                // Multi-pick: each path adds a 152x152 thumbnail to the current grid's list and is
                // uploaded on its own, with isSinglePhoto false so uploads append instead of
                // replacing.
                if (resultCode == RESULT_OK && data != null) {
                    List<String> imagePaths = data.getStringArrayListExtra("selectItems");
                    if (imagePaths != null && imagePaths.size() > 0) {
                        isSinglePhoto = false;
                        Log.e("JOHNDOE", "GET_MULTIPLE_GRID_PHOTO imagePaths size:" + imagePaths.size());
                        for (String imgPath : imagePaths) {
                            File fileInfo = new File(imgPath);
                            long size = AppUtils.getFileSize(fileInfo);
                            Log.e("JOHNDOE", "TAKE_MANAGER_PHOTO lenght:" + size);// 返回文件的大小（byte）
                            photoBitmaps.add(ImageUtil.decodeScaledBitmap(imgPath, 152, 152));

                            if (size > 1024 * 1024) {
                                compressAndUpload(fileInfo);
                            } else {
                                uploadPhoto(imgPath);
                            }
                        }

                        Log.e("JOHNDOE", "GET_MULTIPLE_GRID_PHOTO currentAdapter:" + photoAdapter);
                        // The adapter gets setData(true, …) here and setData(false, …) after a
                        // single upload, and is refreshed once after all thumbnails are added.
                        if (photoAdapter != null) {
                            photoAdapter.setData(true, photoBitmaps);
                            photoAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            break;
        }

    }

    /**
     * Shows the upload dialog and compresses the file with Luban into photoDir, then uploads the
     * compressed file's absolute path. ignoreBy(1024) leaves files under 1024 KB uncompressed;
     * callers only pass files above 1 MB. A compression error is logged.
     */
    private void compressAndUpload(File fileInfo) {
        if (uploadDialog != null && !uploadDialog.isShowing()) {
            uploadDialog.show();
        }

        //压缩图片后上传
        Luban.with(ConfigDaKaActivity.this)
                .load(fileInfo)
                .ignoreBy(1024)
                .setTargetDir(photoDir)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("JOHNDOE", "ConfigDaKaActivity CompressWithLuban onSuccess file:" + file);
                        Log.e("JOHNDOE", "ConfigDaKaActivity CompressWithLuban onSuccess file getAbsolutePath:" + (file == null ? "null" : file.getAbsolutePath()));
                        Log.e("JOHNDOE", "ConfigDaKaActivity CompressWithLuban onSuccess file getName:" + (file == null ? "null" : file.getName()));
                        Log.e("JOHNDOE", "ConfigDaKaActivity CompressWithLuban onSuccess file length:" + (file == null ? 0 : file.length()));// 返回文件的大小（byte）
                        if (file != null) {
                            uploadPhoto(file.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e("JOHNDOE", "ConfigDaKaActivity CompressWithLuban onError Throwable:" + throwable);
                    }
                }).launch();
    }

    /**
     * Uploads one image as multipart to appUploadUrl on a new thread. The image is re-read through
     * openScaledStream with 720 and 1280 bounds into a timestamped temp file in the cache dir,
     * which becomes the file part. photoType and the entry built on success come from the current*
     * photo fields as they are when the work runs and when the response arrives, so they must
     * still describe the grid that started the upload.
     */
    private void uploadPhoto(final String path) {
        // A null path stops with a toast before any dialog is shown.
        if (path == null) {
            ToastUtil.showText("图片有误,请重新选择一张图!");
            return;
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            EventBus.getDefault().post("NET_STATE_CHANGED");
            ToastUtil.showResId(R.string.net_error);
            return;
        }

        if (uploadDialog != null && !uploadDialog.isShowing()) {
            uploadDialog.show();
        }

        // Stream copying and the request run off the UI thread; dialog and toast changes are
        // posted back through runOnUiThread.
        new Thread(() -> {
            Log.e("JOHNDOE", "path:" + path);

            RequestParams uploadImgParams = new RequestParams();
            uploadImgParams.addBodyParameter("userID", "0");
            uploadImgParams.addBodyParameter("userType", "0");

            String vc = String.valueOf(AppUtils.getVersionCode());
            uploadImgParams.addBodyParameter("vc", vc);
            uploadImgParams.addBodyParameter("photoType", "" + currentPhotoType);
            uploadImgParams.addBodyParameter("pkname", "com.beldalin.gps");

            InputStream in = ImageUtil.openScaledStream(path, 720f, 1280f);
            // Named by the current time in milliseconds inside the cache dir.
            File tmp = new File(SDCardCache.getCacheDir(ConfigDaKaActivity.this),
                    "tmp_" + System.currentTimeMillis());
            FileOutputStream out = null;
            try {
                if (!tmp.exists()) {
                    tmp.createNewFile();
                }
                out = new FileOutputStream(tmp);
                byte[] buf = new byte[4096];
                int bytes = 0;
                // Copies in 4096-byte chunks until read returns -1.
                while ((bytes = in.read(buf)) != -1) {
                    out.write(buf, 0, bytes);
                }
                in.close();
                out.close();
            } catch (Exception e) {
                // On any copy error both streams are closed quietly, the partial file is deleted,
                // the dialog closed and a toast shown; nothing is sent.
                PrefUtils.closeQuietly(in);
                PrefUtils.closeQuietly(out);
                if (tmp != null && tmp.exists()) {
                    tmp.delete();
                }
                runOnUiThread(() -> {
                    if (uploadDialog != null)
                        uploadDialog.cancel();
                    ToastUtil.showText("图片上传异常，请稍后重试!");
                });
                return;
            }
            uploadImgParams.addBodyParameter("file", tmp);

            HttpUtils http = new HttpUtils();
            http.send(HttpRequest.HttpMethod.POST, ApiUrls.appUploadUrl, uploadImgParams,
                    new RequestCallBack<String>() {
                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            if (responseInfo != null) {
                                UploadPicBean picBean = JsonUtils.fromJson(responseInfo.result, UploadPicBean.class);
                                // Only status 1 with a parsed body counts; otherwise onFailure is
                                // called directly with the generic upload message, which is then
                                // shown.
                                if (picBean != null && picBean.getStatus() == 1) {
                                    Log.e("JOHNDOE", "responseInfo.result:" + responseInfo.result);

                                    String imageUrl = picBean.getImgurl();
                                    String photoId = picBean.getPhotoID();
                                    // Drops the query string: a url ending "a.jpg?x=1" becomes one
                                    // ending "a.jpg". The stored url is what onCommit checks and
                                    // submitDaKa sends.
                                    if (imageUrl != null && imageUrl.contains("?")) {
                                        imageUrl = imageUrl.substring(0, imageUrl.indexOf("?"));
                                    }
                                    UploadPhotoBean photoBean = new UploadPhotoBean();
                                    photoBean.setPhotoPath(path);
                                    photoBean.setTittleName(currentPhotoTitle);
                                    photoBean.setPhotoType(currentPhotoType);
                                    photoBean.setIndex(currentPicIndex);
                                    photoBean.setUrl(imageUrl);
                                    photoBean.setId(photoId);
                                    photoBean.setRemark(currentPhotoRemark);
                                    photoBean.setIsMust(currentIsMust);

                                    // For single-image sources the entry with the same grid title
                                    // and cell index is replaced, so retaking a photo does not
                                    // leave two uploads for one cell; multi-pick uploads are
                                    // always appended.
                                    for (UploadPhotoBean photoLast : photoUploads) {
                                        if (photoLast != null) {
                                            if (isSinglePhoto && currentPicIndex == photoLast.getIndex()
                                                    && currentPhotoTitle.equals(photoLast.getTittleName())) {
                                                photoUploads.remove(photoLast);
                                            }
                                        }
                                    }

                                    photoUploads.add(photoBean);

                                    Log.e("JOHNDOE", "imgUrl:" + imageUrl);
                                    Log.e("JOHNDOE", "PhotoId:" + photoId);
                                    Log.e("JOHNDOE", "currentPicIndex:" + currentPicIndex);
                                    Log.e("JOHNDOE", "isSingle:" + isSinglePhoto);

                                    runOnUiThread(() -> {
                                        // Example: currentPicIndex 2 with three thumbnails removes
                                        // index 2 and inserts the new one there; with two
                                        // thumbnails nothing is removed and it is appended at
                                        // index 2.
                                        if (isSinglePhoto) {//单张的压缩图替换之前的大图
                                            if (photoBitmaps.size() > currentPicIndex) {
                                                photoBitmaps.remove(currentPicIndex);
                                            }
                                            photoBitmaps.add(currentPicIndex, ImageUtil.decodeScaledBitmap(path, 152, 152));
                                            if (photoAdapter != null) {
                                                photoAdapter.setData(false, photoBitmaps);
                                                photoAdapter.notifyDataSetChanged();
                                            }
                                        }

                                        if (uploadDialog != null)
                                            uploadDialog.cancel();
                                    });
                                } else {
                                    onFailure(new HttpException("network break exception"),
                                            "图片上传异常，请稍后重试!");
                                }
                            } else {
                                onFailure(new HttpException("network break exception"),
                                        "图片上传异常，请稍后重试!");
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            Log.e("JOHNDOE", "ConfigKaoTaiDaKaActivity onFailure HttpException e:" + e + "  s:" + s);
                            runOnUiThread(() -> {
                                if (uploadDialog != null)
                                    uploadDialog.cancel();
                                ToastUtil.showText(s);
                            });
                        }
                    });
        }).start();
    }

    /**
     * Layout click handler: leaves without a check-in, returning RESULT_OK with empty tp and
     * randomid like the back arrow.
     */
    public void onCancel(View v) {
        Intent intent = new Intent();
        intent.putExtra("tp", "");
        intent.putExtra("randomid", "");
        setResult(RESULT_OK, intent);
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        finish();
    }

    /**
     * Commit click handler. Checks network, then each required item with a non-empty title, then
     * chooses how to submit based on reported, the SDK state, the shipping notes and dakaType.
     */
    public void onCommit(View v) {
        if (!NetworkUtils.isNetworkAvailable()) {
            EventBus.getDefault().post("NET_STATE_CHANGED");
            ToastUtil.showResId(R.string.net_error);
            return;
        }

        //打卡提交之前检测必填项
        for (DaKaBean.Da daItem : dakaItems) {
            // Validation walks items in order and stops at the first missing required one with a
            // toast naming its title.
            if (daItem == null) continue;

            String titleName = daItem.getTitleName();
            int isMust = daItem.getIsMust();
            if (isMust == 1 && !TextUtils.isEmpty(titleName)) {
                int controlType = daItem.getControlType();
                // A display-only item ends validation, so required items after it are not checked.
                if (controlType == 4) { // 仅显示
                    break;
                } else if (controlType == 1) { //图片
                    // A photo item passes when some upload has the same title and a non-empty url;
                    // isEmpty is set true on such a match. Scan photos carry no title, so they
                    // never satisfy a photo item.
                    if (photoUploads != null && photoUploads.size() != 0) {
                        boolean isEmpty = false;
                        for (UploadPhotoBean photoBeanLast : photoUploads) {
                            String photoBeanTittleName = photoBeanLast != null ? photoBeanLast.getTittleName() : "";
                            String photoUrl = photoBeanLast != null ? photoBeanLast.getUrl() : "";
                            Log.e("JOHNDOE", "titleName:" + titleName);
                            Log.e("JOHNDOE", "photoBeanTittleName:" + photoBeanTittleName);
                            if (titleName.equals(photoBeanTittleName) && !TextUtils.isEmpty(photoUrl)) {
                                isEmpty = true;
                                break;
                            }
                        }
                        if (!isEmpty) {
                            Toast.makeText(ConfigDaKaActivity.this, titleName + "不能为空！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        Toast.makeText(ConfigDaKaActivity.this, titleName + "不能为空！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (controlType == 2) { //输入框
                    // Text and scan items pass when an entry with the same title has non-blank
                    // input after trim; an input of "  " fails.
                    if (textInputs != null && textInputs.size() != 0) {
                        boolean isEmpty = false;
                        for (DakaEditBean dakaBeanEdit : textInputs) {
                            if (dakaBeanEdit != null) {
                                if (titleName.equals(dakaBeanEdit.getTitleName())) {
                                    String inputStr = !TextUtils.isEmpty(dakaBeanEdit.getInputStr())
                                            ? dakaBeanEdit.getInputStr().trim() : "";
                                    if (!TextUtils.isEmpty(inputStr)) {
                                        isEmpty = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (!isEmpty) {
                            Toast.makeText(ConfigDaKaActivity.this, titleName + "不能为空！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        Toast.makeText(ConfigDaKaActivity.this, titleName + "不能为空！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (controlType == 3) { //扫描、手输
                    if (scanInputs != null && scanInputs.size() != 0) {
                        boolean isEmpty = false;
                        for (DakaEditBean dakaBeanEdit : scanInputs) {
                            if (dakaBeanEdit != null) {
                                if (titleName.equals(dakaBeanEdit.getTitleName())) {
                                    String inputStr = !TextUtils.isEmpty(dakaBeanEdit.getInputStr())
                                            ? dakaBeanEdit.getInputStr().trim() : "";
                                    if (!TextUtils.isEmpty(inputStr)) {
                                        isEmpty = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (!isEmpty) {
                            Toast.makeText(ConfigDaKaActivity.this, titleName + "不能为空！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        Toast.makeText(ConfigDaKaActivity.this, titleName + "不能为空！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }

        // Without reported "1" and SDK state "suc" the check-in is posted directly; an SDK state
        // other than "suc" is also reported as a failed event of type 1501.
        if (!reported.equals("1") || !userPrefs.getSdkState().equals("suc")) {
            //当前版本没有包含sdk，或者调用没有初始化,不上报，直接按原来的打卡即可
            submitDaKa();
            if (!userPrefs.getSdkState().equals("suc")) {
                reportDaKaResult(0, 0, "sdk初始化失败");
            }
            return;
        }

        // With no shipping notes the check-in is posted without calling the SDK, and interval
        // stays "-5".
        if ((shippingNotes == null || shippingNotes.length <= 0)) {
            submitDaKa();
            return;
        }

        Log.d(logTag, "--------------> " + shippingNotes.length);

        //尝试自动开启关闭位置上报，等待其返回状态后再打卡
        switch (dakaType) {
            // Departure (type 2) starts reporting first; the check-in is posted from either
            // callback, so a start failure does not block it.
            case 2:
                startLocationOpen(shippingNotes, new OnResultListener() {
                    @Override
                    public void onSuccess(List<ShippingNoteInfo> infos) {
                        // Takes the interval of the first returned note for the caller.
                        interval = String.valueOf(infos.get(0).getInterval());
                        Log.d(logTag, "onSuccess --- " + infos.toString());
                        reportDaKaResult(0, 1, "success");
                        submitDaKa();
                    }

                    @Override
                    public void onFailure(String phase, String reason) {
                        // The SDK failure text is shown on the UI thread, reported as a failed
                        // event and sent through reportError.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showText(phase + "  " + reason);
                            }
                        });

                        Log.d(logTag, "onFailure --- " + phase + "---" + reason);
                        submitDaKa();
                        reportDaKaResult(0, 0, phase + "  " + reason);
                        reportError(phase, reason);
                    }
                });
                break;
            case 6:
                // Unloading done (type 6) stops reporting, then posts; a successful stop reports
                // event 1502 with status 1.
                stopLocationOpen(shippingNotes, new OnResultListener() {
                    @Override
                    public void onSuccess(List<ShippingNoteInfo> infos) {
                        interval = String.valueOf(-1);

                        Log.d(logTag, "onSuccess --- " + infos.toString());
                        reportDaKaResult(1, 1, "success");
                        submitDaKa();
                    }

                    @Override
                    public void onFailure(String phase, String reason) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showText(phase + "  " + reason);
                            }
                        });

                        Log.d(logTag, "onFailure --- " + phase + "---" + reason);
                        submitDaKa();
                        reportDaKaResult(1, 0, phase + "  " + reason);
                        reportError(phase, reason);
                    }
                });
                break;

            default:
                // Other types skip the SDK and return interval "-2".
                interval = "-2";
                submitDaKa();
                break;
        }
    }

    /**
     * isSend 0-发车打卡  1-卸货完成打卡
     */
    private void reportDaKaResult(int isSend, int success, String remark) {
        // Sends one transport event as a GET: isSend 0 maps to tp 1501 and 1 to 1502; success 1
        // maps to sta "1" and anything else to "3". Example: a failed stop, (1, 0, msg), sends tp
        // 1502, sta 3, rslt msg. The response is only logged.
        AjaxParams params = new AjaxParams();
        // The token comes from Hawk; the log shows only whether it is empty.
        String token = Hawk.get("token_key");
        Log.e(logTag, "token:" + (TextUtils.isEmpty(token) ? "empty" : "***"));

        String appVersion = String.valueOf(AppUtils.getVersionCode());
        String type = isSend == 0 ? "1501" : "1502";
        String status = (success == 1 ? "1" : "3");

        params.put("tk", token);
        params.put("vc", "" + appVersion);
        params.put("tp", type);
        params.put("sta", status);
        params.put("rslt", remark);
        params.put("ordId", orderId);
        params.put("pkname", "com.beldalin.gps");

        FinalHttp finalHttp = new FinalHttp();
        finalHttp.get(ApiUrls.reportTransportEventUrl, params, new AjaxCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((String) o);
            }

            public void handleResponse(String resultJson) {
                super.onSuccess(resultJson);
                Log.d("xqz", " -->   " +
                        resultJson);
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                Log.e(logTag, " --> t： " + t);
                Log.e(logTag, " --> strMsg： " + strMsg);
            }
        });
    }

    /**
     * Sends an SDK failure to logInforMsgUrl as "phase : reason" with the phone and token from
     * Hawk, each falling back to an eleven-digit zero string when absent. The response is ignored
     * and failures are logged.
     */
    private void reportError(String phase, String reason) {
        AjaxParams params = new AjaxParams();
        params.put("msg", phase + " : " + reason);
        params.put("p", Hawk.get("phone_key", "00000000000"));
        String token = Hawk.get("token_key", "00000000000");
        Log.e(logTag, "token:" + (TextUtils.isEmpty(token) ? "empty" : "***"));
        params.put("tk", token);
        String appVersion = String.valueOf(AppUtils.getVersionCode());
        params.put("vc", "" + appVersion);
        params.put("pkname", "com.beldalin.gps");
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.get(ApiUrls.logInforMsgUrl, params, new AjaxCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((String) o);
            }

            public void handleResponse(String resultJson) {
                super.onSuccess(resultJson);
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                Log.e(logTag, "t： " + t);
                Log.e(logTag, "strMsg： " + strMsg);
            }
        });
    }

    /**
     * Shows the loading dialog, takes one location reading, then builds and posts the check-in.
     * The location client is stopped and destroyed in its first callback, so each call yields one
     * post. Parameters: base params, order fields, address, converted longitude and latitude, scan
     * and text inputs keyed by their item remark, and a pic JSON array of the uploads.
     */
    private void submitDaKa() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }

        BDLocByOneService2 locClient = new BDLocByOneService2(this);
        locClient.startLocation();
        locClient.setListener(bdLocation -> {
            locClient.stopLocation();
            locClient.destroy();
            // Converts the reading with CoordinateUtils.convertToGps; its getWgLon and getWgLat
            // values are sent as lon and lat.
            GPS gps = CoordinateUtils.convertToGps(bdLocation.getLatitude(), bdLocation.getLongitude());
            String address = bdLocation.getAddress();

            AjaxParams params = RequestParamsFactory.getFinalHttpParams();
            params.put("oid", orderId);
            params.put("type", dakaType + "");
            params.put("lcid", lcId);
            params.put("addr", address);
            params.put("lon", gps.getWgLon() + "");
            params.put("lat", gps.getWgLat() + "");
            params.put("activity", "transport");
            params.put("sourceactive", sourceActive);

            // Scan entries without a remark are not sent; otherwise the remark is the parameter
            // name and the input its value.
            if (scanInputs != null && scanInputs.size() > 0) {
                for (DakaEditBean dakaBeanEdit : scanInputs) {
                    if (dakaBeanEdit != null) {
                        String remark = dakaBeanEdit.getRemark();
                        String inputStr = dakaBeanEdit.getInputStr();
                        Log.e("JOHNDOE", "remark:" + remark);
                        Log.e("JOHNDOE", "inputStr:" + inputStr);
                        if (!TextUtils.isEmpty(remark)) {
                            params.put(remark, inputStr);
                        }
                    }
                }
            }

            // Each upload becomes a map of pid, purl and ptype, and the list is encoded with
            // JsonUtils; one scan photo gives a one-element array with ptype 302 when the scanner
            // used the default.
            if (photoUploads != null && photoUploads.size() > 0) {
                List<Map<String, Object>> resultUploads = new ArrayList<>();
                for (UploadPhotoBean uploadPhoto : photoUploads) {
                    if (uploadPhoto != null) {
                        int photoType = uploadPhoto.getPhotoType();
                        String url = uploadPhoto.getUrl();
                        String photoId = uploadPhoto.getId();

                        Map<String, Object> photoMap = new HashMap<>();
                        photoMap.put("pid", photoId);
                        photoMap.put("purl", url);
                        photoMap.put("ptype", photoType);
                        resultUploads.add(photoMap);
                    }
                }
                String picJson = JsonUtils.toJson(resultUploads);
                params.put("pic", picJson);
                Log.e("JOHNDOE", "pic -->" + picJson);
            }

            if (textInputs != null && textInputs.size() > 0) {
                for (DakaEditBean dakaBeanEdit : textInputs) {
                    if (dakaBeanEdit != null) {
                        // A non-empty input under a title containing "电话" must pass isMobileNumber
                        // after removing dashes or isPhoneNumber as typed; otherwise the dialog is
                        // closed and nothing is posted.
                        if (dakaBeanEdit.getTitleName().contains("电话")
                                && !StringUtil.isNullOrEmpty(dakaBeanEdit.getInputStr())
                                && !StringUtil.isMobileNumber(dakaBeanEdit.getInputStr().replace("-", ""))
                                && !StringUtil.isPhoneNumber(dakaBeanEdit.getInputStr())) {
                            if (loadingDialog != null) {
                                loadingDialog.cancel();
                            }
                            ToastUtil.showText("请输入正确的联系方式");
                            return;
                        }
                        String remark = dakaBeanEdit.getRemark();
                        String inputStr = dakaBeanEdit.getInputStr();
                        if (!TextUtils.isEmpty(remark)) {
                            params.put(remark, inputStr);
                        }
                    }
                }
            }

            //上报参数
            boolean isServiceRunning = ServiceUtil.isServiceRunning(PubParamsApplication.getAppContext(), "MyLocationService");
            boolean isMusicRunning = ServiceUtil.isServiceRunning(PubParamsApplication.getAppContext(), "ZwyPlayerMusicService");
            // Status snapshot sent through UpdateResultUtil with each check-in: whether the
            // location service runs, the battery-optimization exemption on API 23 and above (-1
            // below), the account's go-start value and the current time, with the player service
            // state in the text.
            if (Build.VERSION.SDK_INT >= 23) {
                boolean isIgnoringBatteryOptimizations = phoneStateHelper.isIgnoringBatteryOptimizations();

                updateResult = new UpdateResultBean(0, isServiceRunning ? 1 : 0, -1, (isIgnoringBatteryOptimizations ? 1 : 0), Integer.valueOf(accountPrefs.getGoStart()), DateFormats.formatNow(), "打卡上报 ：音乐是否播放 :  " + isMusicRunning);
            } else {
                updateResult = new UpdateResultBean(0, isServiceRunning ? 1 : 0, -1, -1, Integer.valueOf(accountPrefs.getGoStart()), DateFormats.formatNow(), "打卡上报 ：音乐是否播放 :  " + isMusicRunning);
            }

            if (updateResultUtil == null)
                updateResultUtil = new UpdateResultUtil(this);

            // Sent alongside the check-in post; its outcome is not awaited.
            updateResultUtil.updateResult(updateResult, null);

            Log.e("JOHNDOE", "打卡参数-->" + params.toString());
            FinalHttp http = new FinalHttp();
            http.post(ApiUrls.shippingGoodsUrl, params, new AjaxCallBack() {
                @Override
                public void onSuccess(Object o) {
                    handleResponse((String) o);
                }

                public void handleResponse(String resultJson) {
                    runOnUiThread(() -> {
                        if (loadingDialog != null) {
                            loadingDialog.cancel();
                        }
                    });

                    Log.e("JOHNDOE", "打卡onSuccess-->" + resultJson);

                    try {
                        JsonObject json = JsonUtils.fromJson(resultJson, JsonObject.class);
                        // Compares the JsonElement's text form, so only a numeric 1 matches; a
                        // JSON string "1" would print with its quotes.
                        if ("1".equals("" + json.get("s"))) {
                            // The shared image chooser state is reset before the screen closes.
                            ChooseImageManager.reset();
                            ChooseImageCache.selectedPaths.clear();

                            JsonObject jsonObject = json.getAsJsonObject("da");
                            // tp, randomid and voicemsg are read from da; a missing field throws
                            // and ends in the data error toast.
                            int tp = jsonObject.get("tp").getAsInt();
                            String randomid = jsonObject
                                    .get("randomid").getAsString();
                            Intent intent = new Intent();
                            intent.putExtra("tp", tp + "");
                            intent.putExtra("randomid", randomid);
                            intent.putExtra("voicemsg", jsonObject.get("voicemsg").getAsString());
                            intent.putExtra("interval", interval);
                            setResult(RESULT_OK, intent);
                            ToastUtil.showText("打卡成功");
                            if (tipDialog != null && tipDialog.isShowing()) {
                                tipDialog.dismiss();
                            }
                            finish();
                        } else {
                            // Any other status shows the server message m and leaves the screen
                            // open for another try.
                            ToastUtil.showText(json.get("m").getAsString());
                        }
                    } catch (Exception e) {
                        ToastUtil.showResId(R.string.data_error);
                    }
                }

                @Override
                public void onFailure(Throwable t, String strMsg) {
                    // A transport failure closes the dialog and shows the server error string.
                    runOnUiThread(() -> {
                        if (loadingDialog != null) {
                            loadingDialog.cancel();
                        }
                        ToastUtil.showResId(R.string.server_error);
                    });
                }
            });
        });
    }

    /**
     * Starts location reporting for the given notes with the vehicle number and driver name from
     * the intent and an empty third string; the listener decides when the check-in is posted.
     */
    private void startLocationOpen(ShippingNoteInfo[] shippingNoteInfos, OnResultListener listener) {
        LocationOpenApi.start(this, vehicleNo,
                driverName,
                "",
                shippingNoteInfos, listener);
    }

    /**
     * Stop counterpart of startLocationOpen with the same arguments.
     */
    private void stopLocationOpen(ShippingNoteInfo[] shippingNoteInfos, OnResultListener listener) {
        LocationOpenApi.stop(this, vehicleNo, driverName, "", shippingNoteInfos, listener);
    }

    /**
     * Sets the same empty result as onCancel before the default back handling, then closes the tip
     * dialog and finishes.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("tp", "");
        intent.putExtra("randomid", "");
        setResult(RESULT_OK, intent);
        super.onBackPressed();
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        finish();
    }

    /**
     * Dismisses and nulls both dialogs; callbacks that arrive later check for null and so skip
     * them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (uploadDialog != null) {
            uploadDialog.dismiss();
            uploadDialog = null;
        }
    }

    /**
     * Full-screen bottom popup offering the image sources allowed by cameraType: a "1" in the
     * string shows gallery, "2" the system camera, "3" the watermark camera; "13" shows gallery
     * and watermark. It shows itself from the constructor, anchored to the tapped grid, so
     * creating it is enough.
     */
    public class PhotoPopupWindow extends PopupWindow {
        PhotoPopupWindow(Context context, View v, @NonNull String cameraType) {
            // 加载popupWindow的布局文件
            final View contentView = View.inflate(context, R.layout.item_popupwindows2, null);
            contentView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));

            LinearLayout ll_popup = (LinearLayout) contentView
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            setBackgroundDrawable(new BitmapDrawable());

            setFocusable(true);

            setOutsideTouchable(true);

            setContentView(contentView);

            showAtLocation(v, Gravity.BOTTOM, 0, 0);

            update();

            final LinearLayout lay_water = (LinearLayout) contentView.findViewById(R.id.lay_water);
            final LinearLayout lay_camare = (LinearLayout) contentView.findViewById(R.id.lay_camare);
            final LinearLayout lay_photogrid = (LinearLayout) contentView.findViewById(R.id.lay_photogrid);
            // All three rows start hidden and only the digits present in cameraType reveal them.
            lay_photogrid.setVisibility(View.GONE);
            lay_water.setVisibility(View.GONE);
            lay_camare.setVisibility(View.GONE);

            Log.e("JOHNDOE", "type:" + cameraType);
            if (cameraType.contains("1")) lay_photogrid.setVisibility(View.VISIBLE);
            if (cameraType.contains("2")) lay_camare.setVisibility(View.VISIBLE);
            if (cameraType.contains("3")) lay_water.setVisibility(View.VISIBLE);

            Button btn_water = (Button) contentView
                    .findViewById(R.id.item_popupwindows_watercamera);
            Button btn_camera = (Button) contentView
                    .findViewById(R.id.item_popupwindows_camera);
            Button btn_photo = (Button) contentView
                    .findViewById(R.id.item_popupwindows_Photo);
            Button btn_cancel = (Button) contentView
                    .findViewById(R.id.item_popupwindows_cancel);

            //水印相机
            btn_water.setOnClickListener(v1 -> {
                // Watermark camera: takes one location reading, uses its address or
                // reverse-geocodes when the address is empty, then opens MyCaremaActivity under
                // request 1001 with the address and "longitude,latitude". The popup closes only
                // after the reading arrives.
                BDLocByOneService2 locClient = new BDLocByOneService2(ConfigDaKaActivity.this);
                locClient.startLocation();
                locClient.setListener(bdLocation -> {
                    locClient.stopLocation();
                    locClient.destroy();

                    final String bdAddress = bdLocation.getAddress();
                    if (StringUtil.isNullOrEmpty(bdAddress)) {
                        CoordinateUtils.reverseGeocode(bdLocation.getLatitude(), bdLocation.getLongitude(), new ResultPopupWindow.PopupCallback() {
                            @Override
                            public void callBack(String... strings) {
                                LogUtils.print("xqz---", "-------2----1--" + strings[0]);

                                Intent i = new Intent(context, MyCaremaActivity.class);
                                i.putExtra("water_camera_curaddress", strings[0]);
                                i.putExtra("water_camera_content", "");
                                i.putExtra("water_camera_latlon", bdLocation.getLongitude() + "," + bdLocation.getLatitude());
                                ConfigDaKaActivity.this.startActivityForResult(i, 1001);
                            }

                            @Override
                            public void failCallBack(String... strings) {
                                LogUtils.print("xqz---", "-------2----2--" + strings[0]);

                                Intent i = new Intent(context, MyCaremaActivity.class);
                                // When reverse geocoding fails, the address text carries the raw
                                // latitude and longitude instead.
                                i.putExtra("water_camera_curaddress", "获取地址失败,经纬度：" + bdLocation.getLatitude() + " -- " + bdLocation.getLongitude());
                                i.putExtra("water_camera_content", "");
                                i.putExtra("water_camera_latlon", bdLocation.getLongitude() + "," + bdLocation.getLatitude());
                                ConfigDaKaActivity.this.startActivityForResult(i, 1001);
                            }
                        });
                    } else {
                        LogUtils.print("xqz---", "-------2---3---" + bdAddress);

                        Intent i = new Intent(context, MyCaremaActivity.class);
                        i.putExtra("water_camera_curaddress", bdAddress);
                        i.putExtra("water_camera_content", "");
                        i.putExtra("water_camera_latlon", bdLocation.getLongitude() + "," + bdLocation.getLatitude());
                        ConfigDaKaActivity.this.startActivityForResult(i, 1001);
                    }
                    dismiss();
                });
            });

            //相机
            btn_camera.setOnClickListener(v12 -> {
                openCamera();
                dismiss();
            });

            //相册
            btn_photo.setOnClickListener(v13 -> {
                // Uses the multi-picker while the adapter count is below maxPicCount, otherwise a
                // single gallery pick that replaces the tapped cell.
                if (photoAdapter != null && photoAdapter.getCount() < maxPicCount) {
                    openMultiPicker();
                } else {
                    openGallery();
                }

                dismiss();
            });

            //取消
            btn_cancel.setOnClickListener(v14 -> {
                dismiss();
            });
        }
    }

    /**
     * System image picker; the chosen content Uri is resolved to a file path under request 1002.
     */
    private void openGallery() {
        Intent innerIntent = new Intent("android.intent.action.PICK", null);
        innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(innerIntent, 1002);
    }

    /**
     * Drops the last bitmap of the current grid's list, then allows the remaining capacity: with
     * maxPicCount 5 and three bitmaps, one is removed and up to 5 - 2 = 3 images may be picked.
     * Results arrive under request 1005.
     */
    private void openMultiPicker() {
        if (photoBitmaps.size() > 0) {
            photoBitmaps.remove(photoBitmaps.size() - 1);
        }
        int count = maxPicCount - photoBitmaps.size();

        com.cl.picture_selector.PictureSelector.create().title("图片选择")
                .showCamera(true)
                .multiSelect(true)
                .crop(false)
                .maxCount(count)
                .showPreview(true)
                .imageLoader(new GlideImageLoader())
                .start(this, 1005);
    }

    /**
     * 把照片保存在指定文件夹下的指定文件名中
     */
    private void openCamera() {
        // 启动系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A new file name under photoDir is stored in the static photoPath, which the request 1000
        // result reads back; the directory is created if missing.
        photoFileName = AppPathUtil.getPhotoName() + ".jpg";
        photoPath = photoDir + File.separator + photoFileName;
        File fileInfo = new File(photoDir);
        if (!fileInfo.exists()) {
            fileInfo.mkdirs();
        }

        Uri uri;
        // Up to API 23 a file Uri is passed; later versions pass a FileProvider content Uri and
        // grant read permission on it to the camera app.
        if (Build.VERSION.SDK_INT <= 23) {
            uri = Uri.fromFile(new File(photoPath));
        } else {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(ConfigDaKaActivity.this, ProviderAuthority.getProviderAuthority(this),
                    new File(photoPath));
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 1000);
    }

    /**
     * Returns true only when all three permissions are held; otherwise starts the request with
     * code 1005 and returns false.
     */
    private boolean checkCameraPermission() {
        if (!EasyPermissions.hasPermissions(getApplicationContext(), cameraPermissions)) {
            EasyPermissions.requestPermissions(ConfigDaKaActivity.this, "使用相机需要以下权限！", 1005, cameraPermissions);
            return false;
        }

        return true;
    }

    /**
     * Only code 1005 is forwarded to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (1005 == requestCode) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        ToastUtil.showText("可以正常使用拍照功能");
    }

    /**
     * A permanent denial shows a dialog whose confirm button opens the permission settings; the
     * dialog is created once and its listeners are set again each time. A plain denial only shows
     * a toast.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {

            if (tipDialog == null) {
                tipDialog = new MessageDialog(ConfigDaKaActivity.this, "提示",
                        "请在系统设置中开启‘相机’和‘存储’权限，否则无法调用相机");
            }
            tipDialog.setCancelOnOutside(false);
            tipDialog.show();
            tipDialog.setSubmitListener(new MessageDialog.SubmitListener() {
                @Override
                public void onSubmitClick() {
                    new ToSettingPermessionUtil(ConfigDaKaActivity.this).openPermissionSettings();
                }
            });

            tipDialog.setCancelListener(new MessageDialog.CancelListener() {
                @Override
                public void onCancleClick() {
                    ToastUtil.showText("未授权使用相机，则无法使用相机功能");
                }
            });
        } else {
            ToastUtil.showText("未授权使用相机，则无法使用相机功能");
        }
    }


}
