/*
 * Builds the invoice-application form: recipient name, phone, city and address, plus three
 * document photos, and passes them all to InvoiceDetailsActivity on submit. On start getDefault
 * posts a request and, on success, fills the form and the three UploadPhotoBean objects with
 * server image URLs. Tapping a photo tile stores a tag in curPhotoTag and opens the photo dialog.
 * The camera or album result comes back through onActivityResult to showPic, which uses that tag
 * to pick the slot. Every text edit and every photo change re-runs updateCommitBtn, which keeps
 * the submit button disabled until every field and photo is supplied. A broadcast with action
 * APPLY_INVOICE_OK closes the screen.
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
import android.support.v7.app.AppCompatActivity;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.bean.InvoiceDetailBean;
import com.beldalin.gps.bean.UploadPhotoBean;
import com.beldalin.gps.dialog.HdcDialog;
import com.beldalin.gps.dialog.PhotoSelectDialog;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.dictionaries.CountySelectActivity;
import com.beldalin.gps.drivercommunity.media.MediaCache;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.ImageUtil;
import com.beldalin.gps.util.CallPhoneUtil;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.GlideImageLoader;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.ProviderAuthority;
import com.beldalin.gps.util.SDCardCache;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 申请发票
 */
public class ApplyInvoiceActivity extends AppCompatActivity implements
        TextWatcher, View.OnClickListener {
    /**
     * Views bound by ButterKnife in onCreate and set back to null by unbinder.unbind() in
     * onDestroy, so they must not be touched after destruction.
     */
    @BindView(R.id.lay_back) LinearLayout ll_back;
    @BindView(R.id.tv_tag) TextView tv_tag;
    @BindView(R.id.tv_operate_2) TextView tv_contact;
    @BindView(R.id.et_name) EditText et_name;
    @BindView(R.id.et_phone) EditText et_phone;
    @BindView(R.id.tv_city) TextView tv_city;
    @BindView(R.id.et_addr) EditText et_addr;
    @BindView(R.id.img_yyzz) ImageView img_yyzz;
    @BindView(R.id.tv_yyzz_hint) TextView tv_yyzz_hint;
    @BindView(R.id.rl_yyzz) RelativeLayout rl_yyzz;
    @BindView(R.id.img_swdjz) ImageView img_swdjz;
    @BindView(R.id.tv_swdjz_hint) TextView tv_swdjz_hint;
    @BindView(R.id.rl_swdjz) RelativeLayout rl_swdjz;
    @BindView(R.id.ll_zhengJian) LinearLayout ll_zhengJian;
    @BindView(R.id.img_khxkz) ImageView img_khxkz;
    @BindView(R.id.tv_khxkz_hint) TextView tv_khxkz_hint;
    @BindView(R.id.rl_khxkz) RelativeLayout rl_khxkz;
    @BindView(R.id.ll_khxkz) LinearLayout ll_khxkz;
    @BindView(R.id.tv_commit) TextView tv_commit;
    @BindView(R.id.ll_content) LinearLayout ll_content;

    /**
     * Set to this in onCreate before initView runs, because initView and getDefault use it as
     * their Context.
     */
    private Activity mActivity;

    /**
     * Read from the extras that start() writes, restored after recreation, and forwarded unchanged
     * to InvoiceDetailsActivity.
     */
    private String oids;
    private String totalmon;

    private Unbinder unbinder;

    private Dialog dialog;

    private int imgCount = 0;

    /**
     * Each bean holds either a server URL from getDefault or a local file path from showPic;
     * updateCommitBtn counts a document as supplied when either one is non-empty.
     */
    private UploadPhotoBean yyzzBean;
    private UploadPhotoBean swdjzBean;
    private UploadPhotoBean khxkzBean;// 开户许可证

    private PhotoSelectDialog photoSelectDialog;
    /**
     * Holds 61, 10002 or 137, set in onClick before the picker opens and read by showPic after the
     * result returns. It is saved in onSaveInstanceState because the activity may be recreated
     * while the camera or album is in front.
     */
    private int curPhotoTag;
    public static final int GET_SINGLE_GRID_PHOTO = 1005;// select one photo
    /**
     * Target file handed to the camera. The camera result carries no path, so showPic reads it
     * from here; it is saved across recreation for the same reason as curPhotoTag.
     */
    private String tmpPhotoPath;

    // 收件人姓名、联系方式、地址
    private String recna;
    private String recph;
    private String recarea;// 城市
    private String recaddr;// 详细地址

    /**
     * Created and registered in initData, and unregistered in onDestroy.
     */
    private BroadcastReceiver mBroadcast;// 收到申请成功广播后关闭页面

    /**
     * 跳转到 申请发票 界面
     *
     * @param context
     * @param oids
     * @param totalMoney
     */
    public static void start(Context context, String oids, String totalMoney) {
        // The extra keys "oids" and "totalmon" must match the keys read back in onCreate.
        Intent intent = new Intent(context, ApplyInvoiceActivity.class);
        intent.putExtra("oids", oids);
        intent.putExtra("totalmon", totalMoney);
        context.startActivity(intent);
    }

    private int mCurrentRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(
                R.layout.activity_applay_invoice, null);
        setContentView(view);

        StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(getWindow(),true);

        unbinder = ButterKnife.bind(this);
        // Intent extras are read first and then overwritten by saved state when the activity is
        // being recreated, so restored values win.
        oids = getIntent().getStringExtra("oids");
        totalmon = getIntent().getStringExtra("totalmon");
        if (savedInstanceState!=null){
            oids = savedInstanceState.getString("oids");
            totalmon = savedInstanceState.getString("totalmon");
            tmpPhotoPath = savedInstanceState.getString("tmpPhotoPath");
            curPhotoTag = savedInstanceState.getInt("curPhotoTag");
        }
        mActivity = this;
        AppManager.getInstance().addActivity(mActivity);
        // initView must run before initData, because getDefault (called from initData) shows the
        // loading dialog that initView creates.
        initView();
        initData();
    }
@Override
protected void onSaveInstanceState(Bundle savedState) {
        // These keys mirror the ones read in onCreate; renaming one side alone loses the value on
        // recreation.
        savedState.putString("oids",oids);
        savedState.putString("totalmon",totalmon);
        savedState.putString("tmpPhotoPath",tmpPhotoPath);
        savedState.putInt("curPhotoTag",curPhotoTag);
        super.onSaveInstanceState(savedState);
}
    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking; the page name must match the one ended in onPause.
        MobclickAgent.onPageStart("AplayInvoiceActivity");
        MobclickAgent.onResume(mActivity);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AplayInvoiceActivity");
        MobclickAgent.onPause(mActivity);
    }

    @Override
    protected void onDestroy() {
        // The null check covers destruction before initData has registered the receiver.
        if (mBroadcast != null) {
            unregisterReceiver(mBroadcast);
        }
        MediaCache.getInstance().clearAll();
        AppManager.getInstance().finishActivity(mActivity);
        if (unbinder != null){
            unbinder.unbind();
        }
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // The system back key goes through the same confirmation dialog as the on-screen back
        // button.
        back();
    }

    private void back() {
        // finish() is called only from the submit listener, so dismissing the dialog leaves the
        // form open.
        HdcDialog hdcDialog = new HdcDialog(mActivity, "提示", "确定要离开？");
        hdcDialog.setSubmitListener(new HdcDialog.OnSubmitClickListener() {
            @Override
            public void onSubmitClick() {
                finish();
            }
        });
        hdcDialog.showDialog();
    }

    private void initView() {
        // 申请条件图片的宽度
        int iconWidth = (AppUtils.getScreenWidth(mActivity) - AppUtils.dipToPx(
                mActivity, 30.0F)) / 2;
        // --证件图片
        LinearLayout.LayoutParams ll_zhengJian_lp = new LinearLayout.LayoutParams(
                AppUtils.getScreenWidth(mActivity), iconWidth);
        ll_zhengJian.setLayoutParams(ll_zhengJian_lp);
        // --开户许可证（与证件图片共用同一布局参数）
        ll_zhengJian_lp.bottomMargin = ((LinearLayout.LayoutParams) ll_khxkz.getLayoutParams()).topMargin;
        ll_khxkz.setLayoutParams(ll_zhengJian_lp);

        ll_back.setOnClickListener(this);

        tv_contact.setOnClickListener(this);
        rl_yyzz.setOnClickListener(this);
        rl_swdjz.setOnClickListener(this);
        rl_khxkz.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        // tv_city is watched as well, so a city chosen in CountySelectActivity re-evaluates the
        // submit button through afterTextChanged.
        et_name.addTextChangedListener(this);
        et_phone.addTextChangedListener(this);
        tv_city.addTextChangedListener(this);
        et_addr.addTextChangedListener(this);

        photoSelectDialog = new PhotoSelectDialog(this);
        // The album picker is limited to one image. Its result returns through onActivityResult
        // with GET_SINGLE_GRID_PHOTO, and any exception while launching it shows a toast instead.
        photoSelectDialog.setAlbumCallback(new PhotoSelectDialog.AlbumCallback() {
            @Override
            public void onPhotoAlbum() {
                try {
                    // 打开相册选择图片
                    com.cl.picture_selector.PictureSelector.create()
                            .title("图片选择")
                            .showCamera(true)
                            .multiSelect(true)
                            .crop(false)
                            .maxCount(1)
                            .showPreview(true)
                            .imageLoader(new GlideImageLoader())
                            .start(ApplyInvoiceActivity.this,
                                    GET_SINGLE_GRID_PHOTO);
                    overridePendingTransition(R.anim.pop_window_in,
                            R.anim.empty_anim);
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
        // Created here but first shown in getDefault; it is dismissed on both success and failure
        // of that request.
        dialog = DialogUtil.createLoadingDialog(this,
                getResources().getString(R.string.str_loading), true);
    }



    /**
     * 调用相机采集图片
     */
    private void photoCamera() {
        try {
            // The file name is stamped with the current time, for example "Img_1700000000000.jpg"
            // in the app cache directory. The file is shared with the camera through FileProvider
            // with read permission, and the result comes back as request code 1.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String fileName = "Img_" + System.currentTimeMillis() + ".jpg";
            tmpPhotoPath = SDCardCache.getCachePath(mActivity) + File.separator + fileName;
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mActivity, ProviderAuthority.getProviderAuthority(mActivity),new File(tmpPhotoPath)));
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            ToastUtil.showText("找不到系统相机");
        }
    }



    private void initData() {
        // These photo types are the same numbers that onClick stores in curPhotoTag and that
        // showPic switches on; changing one place without the others leaves a tile that never
        // updates.
        yyzzBean = new UploadPhotoBean();
        yyzzBean.setPhotoType(61);
        swdjzBean = new UploadPhotoBean();
        swdjzBean.setPhotoType(10002);
        khxkzBean = new UploadPhotoBean();
        khxkzBean.setPhotoType(137);

        getDefault();

        tv_tag.setText("发票信息");

        mBroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("APPLY_INVOICE_OK".equals(intent.getAction())) {
                    finish();
                }

            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("APPLY_INVOICE_OK");
        registerReceiver(mBroadcast, filter);
    }

    private void getDefault() {
        // The request is configured for 2 retries. The response status s is handled in three ways:
        // 1 with a non-null da fills the form, 2 opens the account dialog with the auth value, and
        // any other value shows the message m as a toast.
        AjaxParams params = RequestParamsFactory.getFinalHttpParams();
        dialog.show();
        final FinalHttp http = new FinalHttp();
        http.configRequestExecutionRetryCount(2);
        http.post(ApiUrls.getInvorceDefaultUrl, params,
                new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        DialogUtil.dismissDialog(dialog);
                        try {
                            InvoiceDetailBean invoiceDetailBean = JsonUtils
                                    .fromJson(t, InvoiceDetailBean.class);
                            if (1 == invoiceDetailBean.getS()
                                    && invoiceDetailBean.getDa() != null) {
                                InvoiceDetailBean.DaBean da = invoiceDetailBean
                                        .getDa();
                                // Storing the URLs lets updateCommitBtn treat server images as
                                // already supplied, even before any local photo is taken.
                                yyzzBean.setUrl(da.getBusurl());
                                swdjzBean.setUrl(da.getTaxurl());
                                khxkzBean.setUrl(da.getAccturl());


                                BitmapUtils bitmapUtils = new BitmapUtils(
                                        mActivity);
                                bitmapUtils.display(img_yyzz, da.getBusurl());
                                bitmapUtils.display(img_swdjz, da.getTaxurl());
                                bitmapUtils.display(img_khxkz, da.getAccturl());

                                // A hint is hidden only for a non-empty URL, so a missing server
                                // image keeps its placeholder text.
                                if (!TextUtils.isEmpty(da.getBusurl())) {
                                    tv_yyzz_hint.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(da.getTaxurl())) {
                                    tv_swdjz_hint.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(da.getAccturl())) {
                                    tv_khxkz_hint.setVisibility(View.GONE);
                                }
                                // Each setText also fires afterTextChanged on the attached
                                // watcher; the explicit updateCommitBtn call that follows
                                // re-checks the form once all four fields and the bean URLs are
                                // set.
                                et_name.setText(da.getRecna());
                                et_phone.setText(da.getRecph());
                                tv_city.setText(da.getRecarea());
                                et_addr.setText(da.getRecaddr());

                                updateCommitBtn();
                            } else if (2 == invoiceDetailBean.getS()) {
                                SessionDialogManager.getInstance()
                                        .showAccountDialog(mActivity,
                                                invoiceDetailBean.getAuth());
                            } else {
                                ToastUtil.showText(invoiceDetailBean.getM());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showResId(R.string.server_error);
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

    // 在界面上显示拍照或选择的图片
    private void showPic(String path) {
        // Loads a bitmap scaled to fit 400×400 for display only. The full path is what gets stored
        // in the bean.
        final Bitmap btm = ImageUtil.loadScaledBitmap(path, 400, 400);// 加载界面显示图片
        switch (curPhotoTag) {
            case 61:
                img_yyzz.setImageBitmap(btm);
                tv_yyzz_hint.setVisibility(View.GONE);
                // Clearing the URL makes the local file replace any image prefilled from the
                // server.
                yyzzBean.setUrl("");
                yyzzBean.setPhotoPath(path);
                break;
            case 10002:
                img_swdjz.setImageBitmap(btm);
                tv_swdjz_hint.setVisibility(View.GONE);
                swdjzBean.setUrl("");
                swdjzBean.setPhotoPath(path);
                break;
            case 137:
                img_khxkz.setImageBitmap(btm);
                tv_khxkz_hint.setVisibility(View.GONE);
                khxkzBean.setUrl("");
                khxkzBean.setPhotoPath(path);
                break;
            // An unknown tag changes no slot, but the button state is still re-evaluated below.
            default:
                break;
        }

        updateCommitBtn();
    }

    /**
     * Disables submit when any of the three documents has neither a URL nor a path, or when any of
     * the four text fields is empty. For example, with all text filled, two local photos and the
     * third slot holding only a server URL, the button is enabled; clear the address and it is
     * disabled again.
     */
    private void updateCommitBtn() {
        recna = et_name.getText().toString();
        recph = et_phone.getText().toString();
        recarea = tv_city.getText().toString();
        recaddr = et_addr.getText().toString();
        if (((TextUtils.isEmpty(yyzzBean.getUrl())
                && TextUtils.isEmpty(yyzzBean
                .getPhotoPath()))
                || ((TextUtils.isEmpty(swdjzBean.getUrl())
                && TextUtils.isEmpty(swdjzBean
                .getPhotoPath())))
                || ((TextUtils.isEmpty(khxkzBean.getUrl())
                && TextUtils.isEmpty(khxkzBean
                .getPhotoPath())))
                || (TextUtils.isEmpty(recna) || TextUtils
                .isEmpty(recph))
                || TextUtils.isEmpty(recarea)
                || TextUtils.isEmpty(recaddr))) {
            // 按钮不能点
            tv_commit.setEnabled(false);
        } else {
            // 按钮能点
            tv_commit.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_operate_2:
                // Opens the customer-service call dialog using the title, message and hotline from
                // string resources.
                CallPhoneUtil.showCallDialog(mActivity,getResources().getString(R.string.contact_customer_service),getResources().getString(R.string.lxkfjjwt),getResources().getString(R.string.str_hotline));

                break;
            case R.id.lay_back:
                back();
                break;
            case R.id.rl_yyzz:
                // Each tile records its photo type before opening the dialog, so the later result
                // lands in the matching slot.
                this.curPhotoTag = 61;
                photoSelectDialog.showSample(this.curPhotoTag);
                break;
            case R.id.rl_swdjz:
                this.curPhotoTag = 10002;
                photoSelectDialog.showSample(this.curPhotoTag);
                break;
            case R.id.rl_khxkz:
                this.curPhotoTag = 137;
                photoSelectDialog.showSample(this.curPhotoTag);
                break;
            case R.id.tv_city:
                // Returns through onActivityResult with request code 2 and the extras cId and
                // cName.
                Intent intent = new Intent(mActivity,
                        CountySelectActivity.class)
                        .putExtra("allName", "allName");
                startActivityForResult(intent, 2);
                break;
            case R.id.tv_commit:
                // The phone format is checked only here, not in updateCommitBtn. An invalid number
                // shows a toast and stays on the form.
                if (! StringUtil.isMobileNumber(et_phone.getText().toString())){
                ToastUtil.showText("请输入正确的手机号码");
                    return;
                }
                // Sends the recipient values cached by the last updateCommitBtn call together with
                // the three beans.
                InvoiceDetailsActivity.start(mActivity, oids, totalmon, recna,
                        recph, recarea, recaddr, yyzzBean, swdjzBean, khxkzBean);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so a cancelled camera capture leaves the slots and the
        // button state unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            ToastUtil.showText("拍照成功");
            showPic(tmpPhotoPath);
        } else if (requestCode == 2) {
            // The city id is kept as the view's tag and the name as its text; setting the text
            // fires the watcher that re-checks the submit button.
            tv_city.setTag(data.getStringExtra("cId"));
            tv_city.setText(data.getStringExtra("cName"));
        }
        if (requestCode == GET_SINGLE_GRID_PHOTO) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    List<String> selectItems = data.getStringArrayListExtra("selectItems");
                    if (selectItems != null && selectItems.size() > 0) {
                        // Every returned item goes to the same curPhotoTag slot, so if several
                        // came back, the last one would be the one kept.
                        for (int index = 0, size = selectItems.size(); index < size; index++) {
                            showPic(selectItems.get(index));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateCommitBtn();
    }


}
