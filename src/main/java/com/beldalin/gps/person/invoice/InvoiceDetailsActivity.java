/*
 * Shows one invoice request in one of two modes and handles the three certificate photos attached
 * to it. With no invid it is the submission screen: recipient data and three UploadPhotoBean
 * objects arrive through the intent, the photo slots are disabled, and tapping commit uploads
 * every photo that still lacks a server URL before posting the application. With an invid it loads
 * the invoice from the server, shows review badges, status and courier information, and lets the
 * user replace a photo, which is uploaded and then linked to the invoice at once. A photo moves
 * from onClick, which sets curPhotoTag, to the picker or camera, then to showPic and uploadPic.
 * The fields curPhotoTag, imgCount, mCurrentRate and isCommitingpic carry state between these
 * asynchronous steps.
 */
package com.beldalin.gps.person.invoice;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.active.HdcWalletBrowserActivity;
import com.beldalin.gps.application.ApiConfig;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.bean.InvoiceDetailBean;
import com.beldalin.gps.bean.UploadPhotoBean;
import com.beldalin.gps.dialog.PhotoSelectDialog;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.drivercommunity.media.ImageItem;
import com.beldalin.gps.drivercommunity.media.MediaCache;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.CallPhoneUtil;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.GlideImageLoader;
import com.beldalin.gps.util.ImageUtil;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.PrefUtils;
import com.beldalin.gps.util.ProviderAuthority;
import com.beldalin.gps.util.SDCardCache;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.view.RoundProgressBar;
import com.google.gson.JsonObject;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class InvoiceDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code passed to the picture selector and matched in onActivityResult; the camera uses
     * request code 1 instead.
     */
    public static final int GET_SINGLE_GRID_PHOTO = 1005;
    @BindView(R.id.tv_tag)
    TextView tv_title;
    @BindView(R.id.lay_back)
    LinearLayout tv_back;
    @BindView(R.id.rl_bills)
    RelativeLayout rl_bills;
    @BindView(R.id.rl_exp)
    RelativeLayout rl_exp;
    @BindView(R.id.tv_billnum)
    TextView tv_billnum;
    @BindView(R.id.tv_billtime)
    TextView tv_billtime;
    @BindView(R.id.ll_hotline)
    LinearLayout ll_hotline;
    @BindView(R.id.tv_hotline)
    TextView tv_hotline;

    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_expmsg)
    TextView tv_expmsg;
    @BindView(R.id.tv_exptime)
    TextView tv_exptime;
    @BindView(R.id.tv_applytime)
    TextView tv_applytime;
    @BindView(R.id.ll_applytime)
    LinearLayout ll_applytime;
    @BindView(R.id.tv_totalmon)
    TextView tv_totalmon;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_addr)
    TextView tv_addr;

    @BindView(R.id.ll_yyzz_status)
    LinearLayout ll_yyzz_status;
    @BindView(R.id.ll_swdjz_status)
    LinearLayout ll_swdjz_status;
    @BindView(R.id.ll_khxkz_status)
    LinearLayout ll_khxkz_status;
    @BindView(R.id.ll_zhengJian)
    LinearLayout ll_zhengJian;
    @BindView(R.id.ll_khxkz)
    LinearLayout ll_khxkz;

    @BindView(R.id.img_yyzz_status)
    ImageView img_yyzz_status;
    @BindView(R.id.img_swdjz_status)
    ImageView img_swdjz_status;
    @BindView(R.id.img_khxkz_status)
    ImageView img_khxkz_status;
    @BindView(R.id.tv_yyzz_hint)
    TextView tv_yyzz_hint;
    @BindView(R.id.tv_khxkz_hint)
    TextView tv_khxkz_hint;
    @BindView(R.id.tv_swdjz_hint)
    TextView tv_swdjz_hint;
    @BindView(R.id.pb_loading)
    RoundProgressBar pb_loading;
    @BindView(R.id.rl_progress)
    RelativeLayout rl_progress;
    @BindView(R.id.rl_yyzz)
    RelativeLayout rl_yyzz;
    @BindView(R.id.rl_swdjz)
    RelativeLayout rl_swdjz;
    @BindView(R.id.rl_khxkz)
    RelativeLayout rl_khxkz;

    @BindView(R.id.img_yyzz)
    ImageView img_yyzz;
    @BindView(R.id.img_swdjz)
    ImageView img_swdjz;
    @BindView(R.id.img_khxkz)
    ImageView img_khxkz;

    @BindView(R.id.tv_commit)
    TextView tv_commit;

    /**
     * Same object as this; used as the Context for helpers, analytics and the AppManager
     * registration.
     */
    private Activity mActivity;
    /**
     * Loading dialog created in initView; getDetails shows it, while submit and updatePicUrl show
     * it only when the upload overlay is not active.
     */
    private Dialog dialog;
    private Unbinder unbinder;
    /**
     * Invoice id. Empty or null selects submission mode in initData, showPic and uploadPic; a
     * non-empty value selects detail mode.
     */
    private String invid;
    /**
     * Last status string from the server, set in getDetails and compared in updatePicUrl to decide
     * whether the status label and history list need refreshing.
     */
    private String nowStatus;
    private BroadcastReceiver mBroadcast;
    /**
     * File the camera writes into. It is kept across instance-state saves because the activity may
     * be recreated while the camera app is in front.
     */
    private String tmpPhotoPath;
    /**
     * Photo type of the slot the user last tapped (61, 10002 or 137). showPic uses it to pick
     * which ImageView and bean receive a chosen image; the default 0 matches no slot.
     */
    private int curPhotoTag;
    private String trackno, expressna;
    /**
     * Each bean holds a local photoPath and a server URL; an empty URL means the photo still has
     * to be uploaded before submit.
     */
    private UploadPhotoBean yyzzBean;
    private UploadPhotoBean swdjzBean;
    private UploadPhotoBean khxkzBean;
    /**
     * True while the upload overlay is visible; submit and updatePicUrl check it so the loading
     * dialog is not stacked on top of the overlay.
     */
    private boolean isCommitingpic;
    /**
     * Number of uploads started by one commit; onLoading divides each upload's percentage by it so
     * the combined bar stays within 0 to 100.
     */
    private int imgCount = 1;
    /**
     * Combined progress shown in pb_loading, shared by all uploads running at the same time; reset
     * to 0 before each commit or single re-upload.
     */
    private int mCurrentRate = 0;
    private PhotoSelectDialog photoSelectDialog;
    private String oids;
    private String totalmon;
    private String recna;
    private String recph;
    private String recarea;
    private String recaddr;
    /**
     * uspf supplies the stored phone number; uspf_telphone is opened with that number and supplies
     * the login token for the courier page URL.
     */
    private UserSharedPreferences uspf;
    private UserSharedPreferences uspf_telphone;


    /**
     * Opens detail mode. Only the invid extra is set, so the recipient fields stay null and
     * onCreate creates empty beans for all three slots.
     */
    public static void start(Context context, String invid) {
        Intent intent = new Intent(context, InvoiceDetailsActivity.class);
        intent.putExtra("invid", invid);
        context.startActivity(intent);
    }

    /**
     * Opens submission mode without an invid; the beans travel as Parcelables and are read back in
     * onCreate under the same keys.
     */
    public static void start(Context context, String oids, String totalmon, String recna, String recph,
                             String recarea, String recaddr, UploadPhotoBean yyzzBean, UploadPhotoBean swdjzBean, UploadPhotoBean khxkzBean) {
        Intent intent = new Intent(context, InvoiceDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("oids", oids);
        bundle.putString("totalmon", totalmon);
        bundle.putString("recna", recna);
        bundle.putString("recph", recph);
        bundle.putString("recarea", recarea);
        bundle.putString("recaddr", recaddr);
        bundle.putParcelable("yyzzBean", yyzzBean);
        bundle.putParcelable("swdjzBean", swdjzBean);
        bundle.putParcelable("khxkzBean", khxkzBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = LayoutInflater.from(this).inflate(R.layout.activity_invoice_details,
                null);
        setContentView(v);
        
        StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.title)
                                                   , true,getSupportActionBar());

        // Binding must follow setContentView so the @BindView fields resolve; the Unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this);
        invid = getIntent().getStringExtra("invid");
        oids = getIntent().getStringExtra("oids");
        totalmon = getIntent().getStringExtra("totalmon");
        recna = getIntent().getStringExtra("recna");
        recph = getIntent().getStringExtra("recph");
        recarea = getIntent().getStringExtra("recarea");
        recaddr = getIntent().getStringExtra("recaddr");
        yyzzBean = getIntent().getParcelableExtra("yyzzBean");
        swdjzBean = getIntent().getParcelableExtra("swdjzBean");
        khxkzBean = getIntent().getParcelableExtra("khxkzBean");
        // 防止被回收时参数丢失
        if (savedInstanceState != null) {
            // Saved values replace the intent values outright, including nulls, because
            // onSaveInstanceState writes every one of these keys.
            invid = savedInstanceState.getString("invid");
            oids = savedInstanceState.getString("oids");
            totalmon = savedInstanceState.getString("totalmon");
            recna = savedInstanceState.getString("recna");
            recph = savedInstanceState.getString("recph");
            recarea = savedInstanceState.getString("recarea");
            recaddr = savedInstanceState.getString("recaddr");
            yyzzBean = savedInstanceState.getParcelable("yyzzBean");
            swdjzBean = savedInstanceState.getParcelable("swdjzBean");
            khxkzBean = savedInstanceState.getParcelable("khxkzBean");
            // Restoring the pending camera path and slot tag lets a camera or picker result that
            // arrives after recreation still land in the right slot.
            tmpPhotoPath = savedInstanceState.getString("tmpPhotoPath");
            curPhotoTag = savedInstanceState.getInt("curPhotoTag");
        }
        // Beans absent from both the intent and the saved state are created here with their slot's
        // photo type, so later code can call them without null checks.
        if (yyzzBean == null) {
            yyzzBean = new UploadPhotoBean();
            yyzzBean.setPhotoType(61);
        }
        if (swdjzBean == null) {
            swdjzBean = new UploadPhotoBean();
            swdjzBean.setPhotoType(10002);
        }
        if (khxkzBean == null) {
            khxkzBean = new UploadPhotoBean();
            khxkzBean.setPhotoType(137);
        }
        mActivity = this;
        AppManager.getInstance().addActivity(mActivity);
        // Another screen announces a finished single-image selection with this broadcast; the flag
        // extra restricts it to this activity, and the images are read from the shared MediaCache.
        mBroadcast = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if ("SINGLE_SELECT_OK".equals(intent.getAction())
                        && "InvoiceDetailsActivity".equals(intent.getStringExtra("flag"))) {
                    List<ImageItem> imgs = MediaCache.getInstance().getImageItems();
                    int size = imgs.size();
                    // Each image goes through showPic with the same curPhotoTag, so when there are
                    // several items the last one ends up in the slot.
                    for (int i = 0; i < size; i++) {
                        ImageItem item = imgs.get(i);
                        showPic(item.getFirst());
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("SINGLE_SELECT_OK");
        // Registered here and unregistered in onDestroy.
        registerReceiver(mBroadcast, filter);

        uspf = new UserSharedPreferences(InvoiceDetailsActivity.this);
        uspf_telphone = new UserSharedPreferences(InvoiceDetailsActivity.this, uspf.getPhoneNum());

        // initView must run before initData because initData and getDetails use the dialog and
        // click handlers prepared there.
        initView();
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("invid", invid);
        outState.putString("oids", oids);
        outState.putString("totalmon", totalmon);
        outState.putString("recna", recna);
        outState.putString("recph", recph);
        outState.putString("recarea", recarea);
        outState.putString("recaddr", recaddr);
        outState.putParcelable("yyzzBean", yyzzBean);
        outState.putParcelable("swdjzBean", swdjzBean);
        outState.putParcelable("khxkzBean", khxkzBean);
        outState.putString("tmpPhotoPath", tmpPhotoPath);
        outState.putInt("curPhotoTag", curPhotoTag);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page-level analytics for the Umeng agent, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("InvoiceDetailsActivity");
        MobclickAgent.onResume(mActivity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InvoiceDetailsActivity");
        MobclickAgent.onPause(mActivity);
    }

    @Override
    protected void onDestroy() {
        if (mBroadcast != null)
            unregisterReceiver(mBroadcast);
        // Clearing the media cache drops the current selection so the next screen that uses
        // MediaCache starts empty.
        MediaCache.getInstance().clearAll();
        if (unbinder != null)
            unbinder.unbind();
        AppManager.getInstance().finishActivity(mActivity);
        super.onDestroy();
    }

    private void initView() {
        // Height of the certificate rows is half of the screen width minus 30 dp. For example, a
        // 1080 px wide screen where 30 dp converts to 90 px gives (1080 - 90) / 2 = 495 px.
        int size = (AppUtils.getScreenWidth(mActivity) - AppUtils.dipToPx(
                mActivity, 30)) / 2;
        LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(
                AppUtils
                        .getScreenWidth(mActivity), size);
        ll_zhengJian.setLayoutParams(ll_params);
        // The bottom margin copies ll_khxkz's top margin from the layout; it is read from the old
        // params before they are replaced.
        ll_params.bottomMargin = ((LinearLayout.LayoutParams) ll_khxkz
                .getLayoutParams()).topMargin;
        ll_khxkz.setLayoutParams(ll_params);
        // 头部
        tv_title.setText("发票信息");
        tv_back.setOnClickListener(this);
        // 客服热线
        tv_hotline.setOnClickListener(this);
        // 证件
        rl_yyzz.setOnClickListener(this);
        rl_swdjz.setOnClickListener(this);
        rl_khxkz.setOnClickListener(this);
        // 物流
        rl_exp.setOnClickListener(this);
        rl_bills.setOnClickListener(this);
        // 提交
        tv_commit.setOnClickListener(this);
        // 遮盖点击事件
        rl_progress.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so views beneath the visible progress
                // overlay cannot be tapped during an upload.
                return true;
            }
        });
        photoSelectDialog = new PhotoSelectDialog(this);
        // The album option opens the picture selector limited to one image, with its result
        // returned to onActivityResult under GET_SINGLE_GRID_PHOTO. Any exception while starting
        // it is reported as a missing gallery.
        photoSelectDialog.setAlbumCallback(new PhotoSelectDialog.AlbumCallback() {

            @Override
            public void onPhotoAlbum() {
                try {
                    com.cl.picture_selector.PictureSelector.create().title("图片选择").showCamera(true).multiSelect(true).crop(false).maxCount(1).showPreview(true).imageLoader(new GlideImageLoader()).start(InvoiceDetailsActivity.this, GET_SINGLE_GRID_PHOTO);
                    overridePendingTransition(R.anim.pop_window_in, R.anim.empty_anim);
                } catch (Exception e) {
                    ToastUtil.showText("找不到系统相册");
                }
            }
        });
        photoSelectDialog.setCameraCallback(new PhotoSelectDialog.CameraCallback() {

            @Override
            public void onPhotoCamera() {
                photoCamera();
            }
        });
        photoSelectDialog.setCancelCallback(new PhotoSelectDialog.CancelCallback() {

            @Override
            public void onBtnCancle() {
                photoSelectDialog.dismiss();
            }
        });
        // Created once and reused by every network call in this activity.
        dialog = DialogUtil.createLoadingDialog(this, "图片上传中，请稍候...", true);
    }

    /**
     * Asks the system camera to write a full-size JPEG to a new file in the app cache, named with
     * the current time in milliseconds. The path is kept in tmpPhotoPath because the result intent
     * does not carry it; onActivityResult passes it to showPic.
     */
    private void photoCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String filename = "Img_" + System.currentTimeMillis() + ".jpg";
            tmpPhotoPath = SDCardCache.getCachePath(mActivity)
                    + File.separator + filename;
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The output location is handed over as a FileProvider content URI, with the
            // read-permission flag added to the intent.
            intent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(mActivity,
                            ProviderAuthority
                                    .getProviderAuthority(mActivity), new File(
                                    tmpPhotoPath)));
            // Request code 1 is the value onActivityResult checks for the camera.
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            ToastUtil.showText("找不到系统相机");
        }
    }

    /**
     * Submission mode fills the screen from the intent fields and hides the detail-only views;
     * detail mode hands off to getDetails.
     */
    private void initData() {
        if (TextUtils.isEmpty(invid)) {// 提交申请页面
            rl_exp.setVisibility(View.GONE);
            tv_status.setVisibility(View.GONE);
            ll_applytime.setVisibility(View.GONE);
            rl_bills.setVisibility(View.GONE);
            ll_hotline.setVisibility(View.GONE);
            tv_commit.setVisibility(View.VISIBLE);
            // In submission mode the photo slots cannot be tapped, so the photos passed in are the
            // ones that get sent.
            rl_yyzz.setEnabled(false);
            rl_swdjz.setEnabled(false);
            rl_khxkz.setEnabled(false);
            tv_totalmon.setText(totalmon);
            tv_name.setText(recna + "    " + recph);
            tv_addr.setText(recarea + recaddr);
            // Each slot prefers the local file path and falls back to the server URL when no local
            // path was given.
            BitmapUtils bp_utils = new BitmapUtils(mActivity);
            if (!TextUtils.isEmpty(yyzzBean.getPhotoPath())) {
                bp_utils.display(img_yyzz, yyzzBean.getPhotoPath());
            } else {
                bp_utils.display(img_yyzz, yyzzBean.getUrl());
            }
            if (!TextUtils.isEmpty(swdjzBean.getPhotoPath())) {
                bp_utils.display(img_swdjz, swdjzBean.getPhotoPath());
            } else {
                bp_utils.display(img_swdjz, swdjzBean.getUrl());
            }
            if (!TextUtils.isEmpty(khxkzBean.getPhotoPath())) {
                bp_utils.display(img_khxkz, khxkzBean.getPhotoPath());
            } else {
                bp_utils.display(img_khxkz, khxkzBean.getUrl());
            }
        } else {
            getDetails();
        }
    }

    /**
     * 获取发票详情
     */
    private void getDetails() {
        // Posts invid to the detail endpoint. Response code s = 1 with data fills the views, 2
        // opens the account dialog with the auth value, and anything else toasts message m. Parse
        // errors are only printed, and the dialog is dismissed on every path.
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        params.put("invid", invid);
        dialog.show();
        FinalHttp http = new FinalHttp();
        http.post(ApiUrls.getInvoiceDetialUrl, params,
                new AjaxCallBack<String>() {

                    @Override
                    public void onSuccess(String t) {
                        DialogUtil.dismissDialog(dialog);
                        try {
                            InvoiceDetailBean bean = (InvoiceDetailBean) JsonUtils
                                    .fromJson(t, InvoiceDetailBean.class);
                            if (1 == bean.getS()
                                    && bean.getDa() != null) {
                                InvoiceDetailBean.DaBean detailBean = bean.getDa();
                                expressna = detailBean.getExpressna();
                                trackno = detailBean.getTrackno();
                                tv_applytime.setText(detailBean.getTm());
                                tv_totalmon.setText(detailBean.getInvmy());
                                tv_name.setText(detailBean.getRecna()
                                        + detailBean.getRecph());
                                tv_addr.setText(detailBean.getRecarea()
                                        + detailBean.getRecaddr());
                                // Storing the server URLs in the beans makes a later commit or
                                // re-upload treat these photos as already uploaded.
                                yyzzBean.setUrl(detailBean.getBusurl());
                                swdjzBean.setUrl(detailBean.getTaxurl());
                                khxkzBean.setUrl(detailBean.getAccturl());

                                BitmapUtils bp_utils = new BitmapUtils(mActivity);
                                bp_utils.display(img_yyzz, detailBean.getBusurl());
                                bp_utils.display(img_swdjz, detailBean.getTaxurl());
                                bp_utils.display(img_khxkz, detailBean.getAccturl());
                                // busauth taxauth acctauth
                                // 0未上传，1已通过，2未通过
                                switch (detailBean.getBusauth()) {
                                    // Approval ("1") disables the slot so an approved photo cannot
                                    // be replaced; rejection ("2") leaves it tappable with a
                                    // failed badge; any other value leaves the views unchanged.
                                    case "0":
                                        ll_yyzz_status.setVisibility(View.GONE);
                                        break;
                                    case "1":
                                        rl_yyzz.setEnabled(false);
                                        ll_yyzz_status.setVisibility(View.VISIBLE);
                                        tv_yyzz_hint.setText("已通过");
                                        img_yyzz_status.setImageResource(R.mipmap.auth_ok);
                                        break;
                                    case "2":
                                        ll_yyzz_status.setVisibility(View.VISIBLE);
                                        tv_yyzz_hint.setText("未通过");
                                        img_yyzz_status.setImageResource(R.mipmap.audit_failed);
                                        break;
                                }
                                switch (detailBean.getTaxauth()) {
                                    case "0":
                                        ll_swdjz_status.setVisibility(View.GONE);
                                        break;
                                    case "1":
                                        rl_swdjz.setEnabled(false);
                                        ll_swdjz_status.setVisibility(View.VISIBLE);
                                        tv_swdjz_hint.setText("已通过");
                                        img_swdjz_status.setImageResource(R.mipmap.auth_ok);
                                        break;
                                    case "2":
                                        ll_swdjz_status.setVisibility(View.VISIBLE);
                                        tv_swdjz_hint.setText("未通过");
                                        img_swdjz_status.setImageResource(R.mipmap.audit_failed);
                                        break;
                                }
                                switch (detailBean.getAcctauth()) {
                                    case "0":
                                        ll_khxkz_status.setVisibility(View.GONE);
                                        break;
                                    case "1":
                                        rl_khxkz.setEnabled(false);
                                        ll_khxkz_status.setVisibility(View.VISIBLE);
                                        tv_khxkz_hint.setText("已通过");
                                        img_khxkz_status.setImageResource(R.mipmap.auth_ok);
                                        break;
                                    case "2":
                                        ll_khxkz_status.setVisibility(View.VISIBLE);
                                        tv_khxkz_hint.setText("未通过");
                                        img_khxkz_status.setImageResource(R.mipmap.audit_failed);
                                        break;
                                }

                                tv_billnum.setText(detailBean.getOdrnum());
                                tv_billtime.setText(detailBean.getTmlt());

                                // Kept in nowStatus so updatePicUrl can tell whether a re-upload
                                // changed the status.
                                nowStatus = detailBean.getStatus();
                                // 订单状态：1待审核，2审核不通过，3待开票，4已发出，5待开票
                                switch (nowStatus) {
                                    // This switch runs after the badge switches above, so status
                                    // "1" overrides them: all badges are hidden and all three
                                    // slots are enabled, even for an approved photo.
                                    case "1":
                                        tv_status.setText("待审核");
                                        ll_yyzz_status.setVisibility(View.GONE);
                                        ll_swdjz_status.setVisibility(View.GONE);
                                        ll_khxkz_status.setVisibility(View.GONE);
                                        rl_yyzz.setEnabled(true);
                                        rl_swdjz.setEnabled(true);
                                        rl_khxkz.setEnabled(true);
                                        break;
                                    case "2":
                                        tv_status.setText("审核不通过");
                                        break;
                                    case "3":
                                        tv_status.setText("待开票");
                                        break;
                                    case "4":
                                        tv_status.setText("已发出");
                                        // The courier row is shown and fetched only when a
                                        // tracking number exists; otherwise rl_exp keeps the
                                        // visibility set by the layout.
                                        if (!TextUtils.isEmpty(trackno)) {
                                            rl_exp.setVisibility(View.VISIBLE);

                                            getExpMsg();
                                        }
                                        break;
                                    case "5":
                                        tv_status.setText("待开票");
                                        break;
                                }
                            } else if (2 == bean.getS()) {
                                SessionDialogManager.getInstance().showAccountDialog(
                                        mActivity, bean.getAuth());
                            } else {
                                ToastUtil.showText(bean.getM());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            DialogUtil.dismissDialog(dialog);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        DialogUtil.dismissDialog(dialog);
                        ToastUtil.showResId(R.string.server_error);
                    }
                });
    }

    /**
     * Decodes a preview bitmap bounded by 400 x 400 and places it in the slot chosen by
     * curPhotoTag. Clearing the bean's URL and setting its photoPath makes commit treat the photo
     * as not yet uploaded. In detail mode the photo is uploaded immediately with the progress
     * reset; in submission mode it waits for commit. A tag matching no case leaves everything
     * unchanged.
     */
    private void showPic(String path) {
        Bitmap bitmap = ImageUtil.decodeScaledBitmap(path, 400, 400);
        switch (curPhotoTag) {
            case 61: {// 营业执照
                img_yyzz.setImageBitmap(bitmap);
                img_yyzz_status.setVisibility(View.GONE);
                tv_yyzz_hint.setVisibility(View.GONE);
                yyzzBean.setUrl("");
                yyzzBean.setPhotoPath(path);
                if (!TextUtils.isEmpty(invid)) {// 发票详情，重传图片
                    ll_yyzz_status.setVisibility(View.GONE);
                    mCurrentRate = 0;
                    uploadPic(yyzzBean);
                }
                break;
            }
            case 10002: {// 税务登记证
                img_swdjz.setImageBitmap(bitmap);
                img_swdjz_status.setVisibility(View.GONE);
                tv_swdjz_hint.setVisibility(View.GONE);
                swdjzBean.setUrl("");
                swdjzBean.setPhotoPath(path);
                if (!TextUtils.isEmpty(invid)) {// 发票详情，重传图片
                    ll_swdjz_status.setVisibility(View.GONE);
                    mCurrentRate = 0;
                    uploadPic(swdjzBean);
                }
                break;
            }
            case 137: {// 开户许可证
                img_khxkz.setImageBitmap(bitmap);
                img_khxkz_status.setVisibility(View.GONE);
                tv_khxkz_hint.setVisibility(View.GONE);
                khxkzBean.setUrl("");
                khxkzBean.setPhotoPath(path);
                if (!TextUtils.isEmpty(invid)) {// 发票详情，重传图片
                    ll_khxkz_status.setVisibility(View.GONE);
                    mCurrentRate = 0;
                    uploadPic(khxkzBean);
                }
                break;
            }
        }
    }

    /**
     * Posts the three photo URLs with the recipient fields and order ids. On s = "1" it opens
     * InvoiceOkActivity with type "1", broadcasts APPLY_INVOICE_OK and finishes; on "2" it opens
     * the account dialog; otherwise it toasts m. Overlay and dialog are both cleared on every
     * outcome.
     */
    private void submit() {
        // When submit is called from an upload callback the overlay is already up, so the dialog
        // is skipped; it appears only when commit found every URL already present.
        if (!isCommitingpic)
            dialog.show();
        FinalHttp http = new FinalHttp();
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        params.put("busurl", yyzzBean.getUrl());
        params.put("taxurl", swdjzBean.getUrl());
        params.put("accturl", khxkzBean.getUrl());
        params.put("recna", recna);
        params.put("recph", recph);
        params.put("recarea", recarea);
        params.put("recaddr", recaddr);
        params.put("oids", oids);
        http.post(ApiUrls.applyForInvoriceUrl, params,
                new AjaxCallBack<String>() {

                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        ToastUtil.showResId(R.string.server_error);
                        showProgress(false);
                        DialogUtil.dismissDialog(dialog);
                    }

                    @Override
                    public void onSuccess(String t) {
                        DialogUtil.dismissDialog(dialog);
                        try {
                            JsonObject json = JsonUtils.fromJson(
                                    t, JsonObject.class);
                            if ("1".equals(json.get("s").getAsString())) {
                                startActivity(new Intent(mActivity,
                                        InvoiceOkActivity.class).putExtra("type", "1"));
                                sendBroadcast(new Intent("APPLY_INVOICE_OK"));
                                finish();
                            } else if ("2".equals(json.get("s").getAsString())) {
                                SessionDialogManager.getInstance().showAccountDialog(
                                        mActivity, json.get("auth").getAsString());
                            } else {
                                ToastUtil.showText(json.get("m").getAsString());
                            }
                        } catch (Exception e) {
                            // Any parse problem, including an absent s, auth or m field, ends in
                            // this generic data-error toast.
                            ToastUtil.showResId(R.string.data_error);
                        } finally {
                            showProgress(false);
                            DialogUtil.dismissDialog(dialog);
                        }
                    }
                });
    }

    /**
     * 获取物流信息-首行信息
     */
    private void getExpMsg() {
        // Fetches the latest courier position and time for expressna and trackno; it runs only
        // from getDetails for status "4" with a tracking number. No dialog is shown, and a failure
        // only toasts.
        FinalHttp http = new FinalHttp();
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        params.put("expressna", expressna);
        params.put("trackno", trackno);
        http.post(ApiUrls.expressDeliveryApiUrl, params,
                new AjaxCallBack<String>() {

                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        ToastUtil.showResId(R.string.server_error);
                    }

                    @Override
                    public void onSuccess(String t) {
                        try {
                            JsonObject json = JsonUtils.fromJson(
                                    t, JsonObject.class);
                            if ("1".equals(json.get("s").getAsString())) {
                                tv_expmsg.setText(json.get("expcurloc")
                                        .getAsString());
                                tv_exptime.setText(json.get("excurtm")
                                        .getAsString());
                            } else if ("2".equals(json.get("s").getAsString())) {
                                SessionDialogManager.getInstance().showAccountDialog(
                                        mActivity, json.get("auth").getAsString());
                            } else {
                                ToastUtil.showText(json.get("m").getAsString());
                            }
                        } catch (Exception e) {
                            ToastUtil.showResId(R.string.data_error);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_back:
                finish();
                break;
            case R.id.rl_bills:
                // Opens the bill list screen in mode "2" for the current invoice id.
                InvoiceAcitivity.startMe(mActivity, "2",invid);
                break;
            case R.id.tv_hotline:
                CallPhoneUtil.showCallDialog(mActivity, getResources().getString(R.string.contact_customer_service),
                        getResources().getString(R.string.lxkfjjwt), getResources().getString(R.string.str_hotline));
                break;
            case R.id.rl_exp:
                // The courier page is a web view whose URL is concatenated from the base API URL,
                // courier name, tracking number, device id, phone number, login token and version
                // code.
                startActivity(new Intent(mActivity,
                        HdcWalletBrowserActivity.class)
                        .putExtra("webUrl",
                                ApiConfig.getBaseApiUrl()
                                        + "/Tools/ExpressDelivery?"
                                        + "expressna=" + expressna + "&trackno="
                                        + trackno + "&" + "m="
                                        + AppUtils.deviceId + "&"
                                        + "p=" + uspf.getPhoneNum()+"&"
                                        + "tk=" + uspf_telphone.getLogonBean().getToken()+"&"
                                        + "vc=" + AppUtils.getVersionCode())
                        .putExtra("title", "物流详情"));
                break;
            case R.id.rl_yyzz:
                // Slot tags equal the photo types given to the beans in onCreate, which is how
                // showPic finds the slot after the picker or camera returns.
                curPhotoTag = 61;
                photoSelectDialog.showSample(curPhotoTag);
                break;
            case R.id.rl_swdjz:
                curPhotoTag = 10002;
                photoSelectDialog.showSample(curPhotoTag);
                break;
            case R.id.rl_khxkz:
                curPhotoTag = 137;
                photoSelectDialog.showSample(curPhotoTag);
                break;
            case R.id.tv_commit:
                // 点击间隔
                AppUtils.disableClickTemporarily(v);
                // Checked before counting so that no upload starts while offline.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtil.showResId(R.string.net_error);
                    return;
                }
                // imgCount counts the photos without a server URL and must be set before the
                // uploads start, because onLoading divides by it. If two photos lack URLs,
                // imgCount is 2 and each upload adds at most about 50 percent.
                imgCount = 0;
                mCurrentRate = 0;
                if (TextUtils.isEmpty(yyzzBean.getUrl())) {
                    imgCount++;
                }
                if (TextUtils.isEmpty(swdjzBean.getUrl())) {
                    imgCount++;
                }
                if (TextUtils.isEmpty(khxkzBean.getUrl())) {
                    imgCount++;
                }
                // With no missing URL the application goes straight to submit. Otherwise the
                // uploads run in parallel, and submit is called from uploadPic by whichever upload
                // finishes when all three URLs are set.
                if (imgCount > 0) {
                    if (TextUtils.isEmpty(yyzzBean.getUrl())) {
                        uploadPic(yyzzBean);
                    }
                    if (TextUtils.isEmpty(swdjzBean.getUrl())) {
                        uploadPic(swdjzBean);
                    }
                    if (TextUtils.isEmpty(khxkzBean.getUrl())) {
                        uploadPic(khxkzBean);
                    }
                } else {
                    submit();
                }
                break;
        }
    }

    private void showProgress(boolean show) {
        // isCommitingpic follows the overlay's visibility; hiding also resets the bar to 0.
        isCommitingpic = show;
        if (show) {
            rl_progress.setVisibility(View.VISIBLE);
        } else {
            rl_progress.setVisibility(View.GONE);
            pb_loading.setProgress(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // A cancelled or failed capture returns here without changing any slot.
            if (resultCode != RESULT_OK) {
                return;
            } else {
                ToastUtil.showText("拍照成功");
                showPic(tmpPhotoPath);
            }
        }
        // The picker returns its paths under "selectItems"; each one goes to showPic for the same
        // slot.
        if (requestCode == GET_SINGLE_GRID_PHOTO) {
            if (resultCode == RESULT_OK && data != null) {// 获取相册返回
                List<String> images = data.getStringArrayListExtra("selectItems");
                if (images != null && images.size() > 0) {
                    int size = images.size();
                    for (int i = 0; i < size; i++) {
                        showPic(images.get(i));
                    }
                }
            }
        }

    }

    /**
     * Re-encodes the photo with ImageUtil.openScaledStream bounded by 720 x 1280 and copies it
     * into a temp file in the app cache in 4 KB chunks. It then posts the file as multipart with
     * userID and userType "0", the version code and the photoType. If copying fails, the streams
     * are closed, the temp file is removed, the overlay is hidden and nothing is sent. Both
     * callbacks delete the temp file.
     */
    private void uploadPic(final UploadPhotoBean bean) {
        // The overlay goes up first so isCommitingpic is already true when submit or updatePicUrl
        // run from the success callback.
        showProgress(true);
        final RequestParams params = new RequestParams();
        params.addBodyParameter("userID", "0");
        params.addBodyParameter("userType", "0");
        params.addBodyParameter("vc", String.valueOf(AppUtils.getVersionCode()));
        params.addBodyParameter("photoType", String.valueOf(bean.getPhotoType()));
        InputStream inputStream = ImageUtil.openScaledStream(
                bean.getPhotoPath(), 720, 1280);
        final File file = new File(SDCardCache.getCachePath(mActivity),
                "tmp_" + System.currentTimeMillis());
        FileOutputStream outputStream = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            outputStream = new FileOutputStream(file);
            int readLen = -1;
            byte[] buf = new byte[1024 * 4];
            while ((readLen = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, readLen);
            }
            inputStream.close();
            outputStream.close();
        } catch (Exception e) {
            PrefUtils.closeQuietly(inputStream);
            PrefUtils.closeQuietly(outputStream);
            if (file != null && file.exists()) {
                file.delete();
            }
            showProgress(false);
            return;
        }
        params.addBodyParameter("file", file);
        HttpUtils xhttp = new HttpUtils();
        xhttp.send(HttpRequest.HttpMethod.POST, ApiUrls.appUploadUrl, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                if (file != null && file.exists()) {
                    file.delete();
                }
                JsonObject json = JsonUtils.fromJson(response.result,
                        JsonObject.class);
                // An upload counts as successful only with status "1", and imgurl is stored in the
                // bean only when it is present, not JSON null and not empty.
                if (json.has("status") && "1".equals(json.get("status").getAsString())) {
                    if (json.has("imgurl") && !json.get("imgurl").isJsonNull()
                            && !TextUtils.isEmpty(json.get("imgurl").getAsString())) {
                        bean.setUrl(json.get("imgurl").getAsString());
                    }
                    // In submission mode each finished upload checks all three beans: the one that
                    // finds every URL set calls submit, while earlier ones leave the overlay up
                    // for the rest. If this upload produced no URL, the overlay is hidden.
                    if (TextUtils.isEmpty(invid)) {// 提交订单
                        if (!TextUtils.isEmpty(yyzzBean.getUrl())
                                && !TextUtils.isEmpty(swdjzBean.getUrl())
                                && !TextUtils.isEmpty(khxkzBean.getUrl())) {// 提交订单
                            submit();
                        } else if (TextUtils.isEmpty(bean.getUrl())) {
                            showProgress(false);
                        }
                    } else {// 重传图片
                        // In detail mode the new URL still has to be linked to the invoice on the
                        // server.
                        updatePicUrl(bean);
                    }
                } else {
                    showProgress(false);
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if (!isUploading)
                    return;
                // Worked example with imgCount 3: at 50 of 100 bytes, percent = 50 / 3 = 16 in
                // integer math and, from 0, the rate becomes 0 * 2 / 3 + 16 = 16. At 100 of 100,
                // percent = 33 and the rate becomes 16 * 2 / 3 + 33 = 10 + 33 = 43. With imgCount
                // 1 the rate equals percent.
                int percent = (int) (((current * 100) / total) / imgCount);
                if (imgCount > 1) {
                    mCurrentRate = (mCurrentRate * (imgCount - 1) / imgCount) + percent;
                } else {
                    mCurrentRate = percent;
                }
                pb_loading.setProgress(mCurrentRate);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (file != null && file.exists()) {
                    file.delete();
                }
                showProgress(false);
            }
        });
    }

    /**
     * Tells the server that invoice invid now uses url for the given photo type, with a request
     * retry count of 3 configured. On s = "1" it toasts success, and when the returned status
     * differs from nowStatus it updates the label, broadcasts REFRESH_INVOICE_HISTORY and records
     * the new status. Overlay and dialog are cleared in finally.
     */
    private void updatePicUrl(UploadPhotoBean bean) {
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        params.put("invid", invid);
        params.put("type", bean.getPhotoType() + "");
        params.put("url", bean.getUrl());
        if (!isCommitingpic)
            dialog.show();
        FinalHttp http = new FinalHttp();
        http.configRequestExecutionRetryCount(3);
        http.post(ApiUrls.invoicePictureChangeUrl, params,
                new AjaxCallBack<String>() {

                    @Override
                    public void onSuccess(String t) {
                        try {
                            JsonObject json = JsonUtils.fromJson(
                                    t, JsonObject.class);
                            if ("1".equals(json.get("s").getAsString())) {
                                ToastUtil.showText("图片上传成功");
                                String status = json.get("status").getAsString();
                                // Status values outside "1" to "4" leave the label as it is, but
                                // they still trigger the broadcast and update nowStatus.
                                if (!nowStatus.equals(status)) {
                                    switch (status) {
                                        case "1":
                                            tv_status.setText("待审核");
                                            break;
                                        case "2":
                                            tv_status.setText("审核不通过");
                                            break;
                                        case "3":
                                            tv_status.setText("待开票");
                                            break;
                                        case "4":
                                            tv_status.setText("已发出");
                                            break;
                                    }
                                    sendBroadcast(new Intent("REFRESH_INVOICE_HISTORY"));
                                    nowStatus = status;
                                }
                            } else if ("2".equals(json.get("s").getAsString())) {
                                SessionDialogManager.getInstance().showAccountDialog(
                                        mActivity, json.get("auth").getAsString());
                            } else {
                                ToastUtil.showText(json.get("m").getAsString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            showProgress(false);
                            DialogUtil.dismissDialog(dialog);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        showProgress(false);
                        DialogUtil.dismissDialog(dialog);
                        ToastUtil.showResId(R.string.server_error);
                    }
                });
    }

}
