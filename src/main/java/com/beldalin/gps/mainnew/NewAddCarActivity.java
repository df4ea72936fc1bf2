/*
 * Runs a two-step form that adds a driver's vehicle, or edits a stored one when the launching
 * intent carries a driverId extra. Step one collects the driver's name, ID number, ID expiry date
 * and phone, plus the ID and licence photos. Step two collects the plate, type and length, cargo
 * structure, load, volume, more certificate photos and two yes/no flags, then posts everything
 * with FinalHttp. Each photo slot is chosen through photoType, which the click handlers set and
 * which openCamera, onActivityResult, the preview handler and the upload callbacks all read, so
 * the slot tapped last decides where a result lands. The JSON that ImageUploader returns for each
 * slot is what submit turns into the picJson array, and refreshButtons recomputes the step buttons
 * after every text, picker or upload change.
 */
package com.beldalin.gps.mainnew;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.beldalin.gps.R;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.bean.AddCarInfoBean;
import com.beldalin.gps.bean.CarModel;
import com.beldalin.gps.bean.CarModel1;
import com.beldalin.gps.etms.util.AppPathUtil;
import com.beldalin.gps.etms.chooseimageview.ChooseImageCache;
import com.beldalin.gps.etms.chooseimageview.ChooseImageManager;
import com.beldalin.gps.etms.chooseimageview.ImageChooser;
import com.beldalin.gps.etms.chooseimageview.ImageFolder;
import com.beldalin.gps.etms.chooseimageview.ImageGridActivity;
import com.beldalin.gps.etms.chooseimageview.ImageItem;
import com.beldalin.gps.mainnew.fachedakautil.ImageUploader;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.ApiClient;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.CarModelData;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.ImageUtil;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.ProviderAuthority;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;

import okhttp3.Request;

import fule.com.mydatapicker.DatePickerDialog;
import fule.com.mydatapicker.DateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import evrerio.PlateNumberInputActivity;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 新增车辆
 */
public class NewAddCarActivity extends AppCompatActivity implements ImageUploader.UploadCallback, EasyPermissions.PermissionCallbacks {
    /**
     * ButterKnife fills these view fields in onCreate from the layout ids named in each
     * annotation, and unbinder releases them again in onDestroy.
     */
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.btn_comfirm)
    Button btn_comfirm;
    @BindView(R.id.et_sfnhaoma)
    EditText et_sfnhaoma;
    @BindView(R.id.et_driverphone)
    EditText et_driverphone;
    @BindView(R.id.et_add_name)
    EditText et_add_name;
    @BindView(R.id.tv_carno)
    TextView tv_carno;
    @BindView(R.id.tv_carlv)
    TextView tv_carlv;
    @BindView(R.id.tv_cargouzao)
    TextView tv_cargouzao;
    @BindView(R.id.et_weight)
    EditText et_weight;
    @BindView(R.id.et_tiji)
    EditText et_tiji;
    @BindView(R.id.lay_parent)
    LinearLayout lay_parent;
    @BindView(R.id.lay_1)
    LinearLayout lay_1;
    @BindView(R.id.lay_back)
    LinearLayout lay_back;
    @BindView(R.id.img_closetoast)
    ImageView img_closetoast;
    @BindView(R.id.lay_2)
    LinearLayout lay_2;
    @BindView(R.id.img_sfz)
    ImageView img_sfz;
    @BindView(R.id.img_sfz_load)
    ImageView img_sfz_load;
    @BindView(R.id.img_jiashizheng)
    ImageView img_jiashizheng;
    @BindView(R.id.img_jiashizheng_load)
    ImageView img_jiashizheng_load;
    @BindView(R.id.img_congye)
    ImageView img_congye;
    @BindView(R.id.img_congye_load)
    ImageView img_congye_load;
    @BindView(R.id.img_daolu)
    ImageView img_daolu;
    @BindView(R.id.img_daolu_load)
    ImageView img_daolu_load;
    @BindView(R.id.img_xingshi)
    ImageView img_xingshi;
    @BindView(R.id.img_xingshi_load)
    ImageView img_xingshi_load;
    @BindView(R.id.img_carphoto)
    ImageView img_carphoto;
    @BindView(R.id.img_carphoto_load)
    ImageView img_carphoto_load;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.lay_driverinfo)
    LinearLayout lay_driverinfo;
    @BindView(R.id.lay_carinfo)
    LinearLayout lay_carinfo;
    @BindView(R.id.tv_step2)
    TextView tv_step2;
    @BindView(R.id.lay_toast)
    LinearLayout lay_toast;
    @BindView(R.id.img_jianguan)
    ImageView img_jianguan;
    @BindView(R.id.img_shuangjia)
    ImageView img_shuangjia;
    @BindView(R.id.lay_jianguan)
    LinearLayout lay_jianguan;
    @BindView(R.id.lay_shuangjia)
    LinearLayout lay_shuangjia;
    /**
     * The ID validity dates are TextViews rather than EditTexts, so they are filled only by
     * showDatePicker; et_sfz_end is read by refreshButtons and sent by submit as idCardETime.
     */
    @BindView(R.id.et_sfz_start)
    TextView et_sfz_start;
    @BindView(R.id.et_sfz_end)
    TextView et_sfz_end;
    @BindView(R.id.img_sfz_back)
    ImageView img_sfz_back;
    @BindView(R.id.img_sfz_load_back)
    ImageView img_sfz_load_back;


    private Activity activity;
    /**
     * Scoped by the phone number that prefs returns, and submit reads the login token from it.
     */
    private UserSharedPreferences userPrefs;
    /**
     * Unscoped preferences, used in onCreate only to look up the phone number that keys userPrefs.
     */
    private UserSharedPreferences prefs;
    /**
     * Built in initViews, shown when submit starts a request and dismissed by each of that
     * request's callbacks.
     */
    private Dialog progressDialog;

    /**
     * Hold the ids picked in CarTypeAndLengthActivity or loaded in edit mode; submit sends their
     * ids as vtp and vst.
     */
    private CarModel carModel = new CarModel();//车型模型
    private CarModel1 cargoModel = new CarModel1();//货物构造模型
    /**
     * The vehicle length as last chosen. Edit mode stores it with the 米 suffix and request 21
     * stores it bare; submit strips 米 before parsing, so either form works.
     */
    private String carLength = "";
    /**
     * Local file paths of the chosen or captured images, one per slot, which the preview handler
     * decodes from. A set path does not mean the upload has finished.
     */
    private String idCardFrontPath = "";//身份证照片
    private String idCardBackPath = "";//身份证照片背面
    private String drivingLicensePath = "";//驾驶证照片
    private String practiceCertPath = "";//从业资格证
    private String drivingPermitPath = "";//行驶证照片
    private String roadCertPath = "";//道路运输证照片
    private String carPhotoPath = "";//车身照片
    /**
     * Upload results per slot, each a JSON object with imgurl and photoID, either returned by
     * ImageUploader or rebuilt by buildPicJson in edit mode. An empty string means the slot has no
     * uploaded photo yet, which is what refreshButtons and submit test.
     */
    private String idCardFrontJson = "";//身份证照片
    private String idCardBackJson = "";//身份证反面照片
    private String drivingLicenseJson = "";//驾驶证照片
    private String practiceCertJson = "";//从业资格证
    private String drivingPermitJson = "";//行驶证照片
    private String roadCertJson = "";//道路运输证照片
    private String carPhotoJson = "";//车身照片

    /**
     * Set by each photo click handler before its popup opens, and read later by openCamera,
     * onActivityResult, the handler and onFailure2. The full mapping is: 1 ID front, 2 driving
     * licence, 3 practice certificate, 4 driving permit, 5 road certificate, 6 vehicle body, 7 ID
     * back.
     */
    private int photoType = 0;//照片类型(1身份证,2驾驶证...)
    /**
     * Created in initViews with this activity as its callback, so its results arrive in onSuccess2
     * and onFailure2.
     */
    private ImageUploader imageUploader;
    /**
     * Target file of the latest camera capture; openCamera sets it before launching the camera,
     * and request 10 uploads from it.
     */
    private String capturedPhotoPath = "";
    /**
     * Built from RequestParamsFactory the first time edit-mode data is loaded, then given driverid
     * and vehicleid.
     */
    private HashMap<String, Object> requestParams;
    /**
     * Only the camera permission is requested, under request code 100 in requestCameraPermission
     * and onPermissionsGranted.
     */
    private String[] permissions = {Manifest.permission.CAMERA};
    private Unbinder unbinder;
    /**
     * Both come from the launching intent in edit mode and stay empty when adding.
     */
    private String driverId = "";
    private String vehicleId = "";
    /**
     * True when the intent has no driverId extra; it decides whether data is loaded, which submit
     * URL is used and which success text is shown.
     */
    private boolean isAddMode = true;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is set in onCreate, and the check skips unbinding if bind never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.activity_add_car_new, null);
        setContentView(view);
        StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);
        // Binding has to come before initViews, because initViews uses the bound views right away.
        unbinder = ButterKnife.bind(this);
        activity = this;
        AppManager.getInstance().addActivity(this);
        prefs = new UserSharedPreferences(activity);
        // userPrefs is keyed by the phone number held in prefs, so prefs must be built first.
        userPrefs = new UserSharedPreferences(activity, prefs.getPhoneNum());

        // initViews decides between add and edit mode from the intent, so it must run before
        // loadCarInfo, which does nothing in add mode.
        initViews();
        loadCarInfo();
    }

    /**
     * In edit mode, asks the server for the stored driver and vehicle and fills the form through
     * handleCarInfo. In add mode it returns at once and the form stays empty.
     */
    private void loadCarInfo() {
        if (!isAddMode) {
            if (requestParams == null) {
                requestParams = RequestParamsFactory.getMapParams();
            }
            requestParams.put("driverid", driverId);
            requestParams.put("vehicleid", vehicleId);
            ApiClient.post(ApiUrls.getDriverVehicleInCaptainUrl, requestParams, new ApiClient.ResponseCallback<AddCarInfoBean>() {
                @Override
                public void onResponse(AddCarInfoBean addCarInfoBean) {
                    handleCarInfo(addCarInfoBean);
                }

                @Override
                public void onError(Request request, Exception e) {
                    // A failed request only shows a toast, using the exception message when there
                    // is one, and leaves the form empty.
                    ToastUtil.showText(StringUtil.isNullOrEmpty(e.getMessage()) ? "获取车辆信息失败" : e.getMessage());
                }

                // A status s of 1 fills every field, the type and cargo models, the photo slots
                // and both flags. A null bean or any other status shows the server's m message or
                // a default text instead.
                public void handleCarInfo(AddCarInfoBean bean) {
                    Log.d("dev", "----------" + bean);
                    if (null != bean && bean.getS() == 1) {
                        et_add_name.setText(bean.getDa().getDn());//司机名称
                        et_sfnhaoma.setText(bean.getDa().getDc());//身份证
                        et_sfz_end.setText(bean.getDa().getIdCardETime());//身份证失效日期
                        et_driverphone.setText(bean.getDa().getDp());//手机号码
                        tv_carno.setText(bean.getDa().getVn());//车牌号
                        // vtp serves both as the key for the type name and as carModel's id, and
                        // vl is shown with the 米 suffix. Example: vl 4.2 gives a label of the type
                        // name followed by 4.2米, and sets carLength to 4.2米.
                        String typeName = CarModelData.getCarTypeName(Integer.valueOf(bean.getDa().getVtp()));
                        tv_carlv.setText(typeName + "  " + bean.getDa().getVl() + "米");//车辆车型
                        carLength = bean.getDa().getVl() + "米";
                        carModel.setId(Integer.parseInt(bean.getDa().getVtp()));
                        carModel.setName(typeName);
                        et_weight.setText(bean.getDa().getVt());//载重
                        et_tiji.setText(bean.getDa().getVs());//体积
                        String cargoModelName = CarModelData.getCarModel1Name(Integer.parseInt(bean.getDa().getVst()));
                        tv_cargouzao.setText(cargoModelName);
                        cargoModel.setId(Integer.parseInt(bean.getDa().getVst()));
                        cargoModel.setName(cargoModelName);

                        //添加图片
                        List<AddCarInfoBean.DaBean.PicJsonBean> picJsonList = JsonUtils.parseArray(bean.getDa().getPicJson(), AddCarInfoBean.DaBean.PicJsonBean.class);
                        // picJson is a JSON array of photo entries. Each ptype code picks one
                        // slot, which gets its JSON rebuilt by buildPicJson and its image loaded
                        // from purl. Codes other than the seven listed are skipped, and a later
                        // entry with the same code replaces an earlier one.
                        for (int i = 0; i < picJsonList.size(); i++) {
                            AddCarInfoBean.DaBean.PicJsonBean picJsonBean = picJsonList.get(i);
                            switch (Integer.parseInt(picJsonBean.getPtype())) {
                                case 41://身份证正面
                                    idCardFrontJson = buildPicJson(picJsonBean);
                                    loadImage(picJsonBean.getPurl(), img_sfz);
                                    break;
                                case 42://身份证背面
                                    idCardBackJson = buildPicJson(picJsonBean);
                                    loadImage(picJsonBean.getPurl(), img_sfz_back);
                                    break;
                                case 51://驾驶证
                                    drivingLicenseJson = buildPicJson(picJsonBean);
                                    loadImage(picJsonBean.getPurl(), img_jiashizheng);
                                    break;
                                case 72://从业资格证
                                    practiceCertJson = buildPicJson(picJsonBean);
                                    loadImage(picJsonBean.getPurl(), img_congye);
                                    break;
                                case 11://行驶证照
                                    drivingPermitJson = buildPicJson(picJsonBean);
                                    loadImage(picJsonBean.getPurl(), img_xingshi);
                                    break;
                                case 71://道路许可证
                                    roadCertJson = buildPicJson(picJsonBean);
                                    loadImage(picJsonBean.getPurl(), img_daolu);
                                    break;
                                case 1://车身照片
                                    carPhotoJson = buildPicJson(picJsonBean);
                                    loadImage(picJsonBean.getPurl(), img_carphoto);
                                    break;
                                default:
                                    break;
                            }
                        }

                        // dd and ds become the tags "1" or "0" on the two flag images.
                        // onShuangjiaClick and onJianguanClick toggle these tags, and submit sends
                        // them back.
                        if (bean.getDa().getDd().equals("1")) {
                            img_shuangjia.setTag("1");
                            img_shuangjia.setImageResource(R.mipmap.selected);
                        } else {
                            img_shuangjia.setTag("0");
                            img_shuangjia.setImageResource(R.mipmap.unselected);
                        }

                        if (bean.getDa().getDs().equals("1")) {
                            img_jianguan.setTag("1");
                            img_jianguan.setImageResource(R.mipmap.selected);
                        } else {
                            img_jianguan.setTag("0");
                            img_jianguan.setImageResource(R.mipmap.unselected);
                        }
                    } else {
                        ToastUtil.showText(bean == null || StringUtil.isNullOrEmpty(bean.getM()) ? "获取车辆信息失败" : bean.getM());
                    }

                    // Posted to the view's queue, so the button states are computed once more
                    // after all the setText calls above, on both the success and the error path.
                    img_jianguan.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshButtons();
                        }
                    });
                }
            });
        }
    }

    /**
     * Rebuilds the shape that ImageUploader results have, so submit can read edit-mode photos the
     * same way. Example: purl a.jpg and pid 12 give {"imgurl":"a.jpg","photoID":12}, from which
     * submit takes pid "12" and purl a.jpg.
     */
    private String buildPicJson(AddCarInfoBean.DaBean.PicJsonBean picJsonBean) {
        return "{\"imgurl\":" + "\"" + picJsonBean.getPurl() + "\"," + "\"photoID\":" + picJsonBean.getPid() + "}";
    }


    /**
     * Loads a remote image into the slot with Glide; a null or empty URL leaves the slot's current
     * image in place.
     */
    private void loadImage(String url, ImageView img1) {
        if (!StringUtil.isNullOrEmpty(url)) {
            Glide.with(NewAddCarActivity.this).load(url)
                    .into(img1);
        }
    }

    /**
     * Recomputes the two step buttons. Next is enabled only when name, ID number, ID end date and
     * phone are non-empty and the ID front, ID back and driving licence photos are uploaded. Save
     * is updated only in that case, and needs plate, length, load and volume filled plus the
     * driving permit uploaded. Example: all driver fields filled but idCardBackJson empty disables
     * Next and leaves Save as it was.
     */
    private void refreshButtons() {
        String sfz_name = et_add_name.getText().toString().trim();
        String sfznum = et_sfnhaoma.getText().toString().trim();
        String sfzend = et_sfz_end.getText().toString().trim();
        String driverphone = et_driverphone.getText().toString().trim();
        String no = tv_carno.getText().toString().trim();
        String len = tv_carlv.getText().toString().trim().replace("米", "");
        String weight = et_weight.getText().toString().trim();
        String tiji = et_tiji.getText().toString().trim();

        if (!StringUtil.isNullOrEmpty(sfz_name) && !StringUtil.isNullOrEmpty(sfznum)
                && !StringUtil.isNullOrEmpty(sfzend) && !StringUtil.isNullOrEmpty(driverphone)) {
            // An empty JSON string means that slot has no finished upload.
            boolean noIdCardFront = "".equals(idCardFrontJson);
            boolean noIdCardBack = "".equals(idCardBackJson);
            boolean noDrivingLicense = "".equals(drivingLicenseJson);
            if (!noIdCardFront && !noIdCardBack && !noDrivingLicense) {
                btn_next.setEnabled(true);
                // 车辆信息只在司机信息完整时检查
                if (!StringUtil.isNullOrEmpty(len) && !StringUtil.isNullOrEmpty(weight) && !StringUtil.isNullOrEmpty(tiji) && !StringUtil.isNullOrEmpty(no)) {
                    boolean noDrivingPermit = "".equals(drivingPermitJson);

                    if (!noDrivingPermit) {
                        btn_comfirm.setEnabled(true);
                    } else {
                        btn_comfirm.setEnabled(false);
                    }
                } else {
                    btn_comfirm.setEnabled(false);
                }
            } else {
                btn_next.setEnabled(false);
            }
        } else {
            btn_next.setEnabled(false);
        }
    }


    /**
     * Sets the mode and title from the intent, hides Save until step two, and wires the text
     * watchers and date clicks. It also prepares the image chooser, uploader, spinner animation
     * and progress dialog that later steps use.
     */
    private void initViews() {
        tv_tag.setText("添加车辆");
        // A driverId extra switches to edit mode, and vehicleId is read from the same intent.
        if (getIntent() != null && getIntent().hasExtra("driverId") && !StringUtil.isNullOrEmpty("driverId")) {
            driverId = getIntent().getStringExtra("driverId");
            vehicleId = getIntent().getStringExtra("vehicleId");
            isAddMode = false;
            tv_tag.setText("编辑车辆");
        } else {
            isAddMode = true;
            tv_tag.setText("添加车辆");
        }
        // Save starts disabled and hidden; onnext shows it and refreshButtons enables it.
        btn_comfirm.setText("保存");
        btn_comfirm.setEnabled(false);
        btn_comfirm.setVisibility(View.GONE);
        //把光标滚动到最后
        et_add_name.addTextChangedListener(textWatcher);
        et_weight.addTextChangedListener(textWatcher);
        et_tiji.addTextChangedListener(textWatcher);
        et_driverphone.addTextChangedListener(textWatcher);
        AppUtils.moveCursorToEnd(et_add_name);

        //初始化时间选择器
        et_sfz_start.setOnClickListener(this::onClick);
        // The date fields are not in the @OnClick list, so they are routed to onClick here by
        // method reference, which reaches its et_sfz_start and et_sfz_end cases.
        et_sfz_end.setOnClickListener(this::onClick);


        imageChooser = ImageChooser.getInstance();
        imageChooser.init(getApplicationContext());
        // imageFolders is read when the gallery button builds the list shown in ImageGridActivity.
        imageFolders = imageChooser.loadFolders(false);
        imageUploader = new ImageUploader(NewAddCarActivity.this, NewAddCarActivity.this);
        loadingAnimation = AnimationUtils.loadAnimation(activity, R.anim.loading_animation);
        // The dialog is kept for submit, which shows it and closes it when the request answers.
        progressDialog = DialogUtil.showProgress(activity, getResources().getString(R.string.msg_progress_dlg), false);
    }


    /**
     * Shared by the name, load, volume and phone fields. After any edit it moves the cursors to
     * the end and recomputes the buttons.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            AppUtils.moveCursorToEnd(et_add_name);
            AppUtils.moveCursorToEnd(et_weight);
            AppUtils.moveCursorToEnd(et_tiji);
            AppUtils.moveCursorToEnd(et_driverphone);
            AppUtils.moveCursorToEnd(et_sfnhaoma);
            refreshButtons();
        }
    };

    public void onSubmit(View view) {
        submit();
    }


    /**
     * Tapping the background hides the soft keyboard for the window of the tapped view.
     */
    public void clickparent(View view) {
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    //身份证照片
    public void sfzphoto(View view) {
        // Each photo handler stores its slot number in photoType before opening the chooser popup
        // over that image view. The number decides which path, spinner and JSON field the result
        // fills.
        photoType = 1;
        new PhotoPopupWindow(activity, img_sfz);
    }

    //身份证照片背面
    public void sfzbackphoto(View view) {
        photoType = 7;
        new PhotoPopupWindow(activity, img_sfz_back);
    }

    //驾驶证照片
    public void jszphoto(View view) {
        photoType = 2;
        new PhotoPopupWindow(activity, img_jiashizheng);
    }

    //从业证照片
    public void cyzphoto(View view) {
        photoType = 3;
        new PhotoPopupWindow(activity, img_congye);
    }

    //行驶证照片
    public void xszphoto(View view) {
        photoType = 4;
        new PhotoPopupWindow(activity, img_xingshi);
    }

    //道路许可证照片
    public void dlzphoto(View view) {
        photoType = 5;
        new PhotoPopupWindow(activity, img_daolu);
    }

    //车身照片
    public void carphoto(View view) {
        photoType = 6;
        new PhotoPopupWindow(activity, img_carphoto);
    }

    public void closetoast(View view) {
        lay_toast.setVisibility(View.GONE);
    }

    /**
     * Request code 20; onActivityResult reads the plate from the regname extra.
     */
    public void toChooseCarnum(View view) {
        Intent intent = new Intent(activity, PlateNumberInputActivity.class);
        startActivityForResult(intent, 20);
    }

    /**
     * type 1 asks CarTypeAndLengthActivity for a type and length, which come back under request 21
     * as the typeid, typename and length extras.
     */
    public void getLengthAndType(View view) {
        Intent intent = new Intent(activity, CarTypeAndLengthActivity.class);
        intent.putExtra("type", 1);
        startActivityForResult(intent, 21);
    }

    /**
     * type 2 asks for the cargo structure, which comes back under request 22 as the gouzaoid and
     * gouzaoname extras.
     */
    public void getGouzao(View view) {
        Intent intent = new Intent(activity, CarTypeAndLengthActivity.class);
        intent.putExtra("type", 2);
        startActivityForResult(intent, 22);
    }

    /**
     * Moves from step one to step two once the ID number and phone format pass their checks; a
     * failed check shows a toast and stays on step one. The 返回上一步 text set on tv_back is what back
     * uses to tell which step is showing.
     */
    public void onnext(View view) {
        if (!StringUtil.isIdCard(et_sfnhaoma.getText().toString())) {
            ToastUtil.showText("身份证号码有误");
            return;
        }
        if (!StringUtil.isMobileNumber(et_driverphone.getText().toString())) {
            ToastUtil.showText("手机号码有误");
            return;
        }
        lay_driverinfo.setVisibility(View.GONE);
        btn_next.setVisibility(View.GONE);
        lay_toast.setVisibility(View.GONE);
        lay_carinfo.setVisibility(View.VISIBLE);
        btn_comfirm.setVisibility(View.VISIBLE);
        tv_step2.setBackgroundResource(R.mipmap.img_addcarnew_carinfo);
        tv_back.setText("返回上一步");
    }

    //监管
    public void onJianguanClick(View view) {
        // The tag holds "1" or "0" and is sent by submit as ds. A null tag counts as not selected,
        // so the first tap selects.
        if ("1".equals(img_jianguan.getTag())) {
            img_jianguan.setTag("0");
            img_jianguan.setImageResource(R.mipmap.unselected);
        } else {
            img_jianguan.setTag("1");
            img_jianguan.setImageResource(R.mipmap.selected);
        }
    }

    //双驾
    public void onShuangjiaClick(View view) {
        // Same toggle as onJianguanClick, for the tag that submit sends as dd.
        if ("1".equals(img_shuangjia.getTag())) {
            img_shuangjia.setTag("0");
            img_shuangjia.setImageResource(R.mipmap.unselected);
        } else {
            img_shuangjia.setTag("1");
            img_shuangjia.setImageResource(R.mipmap.selected);
        }
    }

    /**
     * photoId is the slot number that onActivityResult passed to upload as a string, so "1" to "7"
     * select the JSON field to store and the spinner to stop. Any other id stores nothing, but
     * still recomputes the buttons and clears the selection.
     */
    @Override
    public void onSuccess2(String photoId, String name, String json) {
        LogUtils.print("上传图片返回-->", photoId + "===" + name + "==" + json);
        if ("1".equals(photoId)) {
            idCardFrontJson = json;
            img_sfz_load.clearAnimation();
            img_sfz_load.setVisibility(View.GONE);
        } else if ("2".equals(photoId)) {
            drivingLicenseJson = json;
            img_jiashizheng_load.clearAnimation();
            img_jiashizheng_load.setVisibility(View.GONE);
        } else if ("3".equals(photoId)) {
            practiceCertJson = json;
            img_congye_load.clearAnimation();
            img_congye_load.setVisibility(View.GONE);
        } else if ("4".equals(photoId)) {
            drivingPermitJson = json;
            img_xingshi_load.clearAnimation();
            img_xingshi_load.setVisibility(View.GONE);
        } else if ("5".equals(photoId)) {
            roadCertJson = json;
            img_daolu_load.clearAnimation();
            img_daolu_load.setVisibility(View.GONE);
        } else if ("6".equals(photoId)) {
            carPhotoJson = json;
            img_carphoto_load.clearAnimation();
            img_carphoto_load.setVisibility(View.GONE);
        } else if ("7".equals(photoId)) {
            idCardBackJson = json;
            img_sfz_load_back.clearAnimation();
            img_sfz_load_back.setVisibility(View.GONE);
        }
        refreshButtons();
        // The upload has answered, so the shared selection is cleared of its path.
        ChooseImageCache.selectedPaths.clear();
    }

    /**
     * The failure carries no slot number, so the spinner to stop is taken from photoType, whose
     * order 1 to 7 matches the array. Example: photoType 3 stops loads[2], the practice
     * certificate spinner. The slot's JSON is left as it was.
     */
    @Override
    public void onFailure2(String name) {
        LogUtils.print("上传图片返回失败-->", name);
        ImageView[] loads = {img_sfz_load, img_jiashizheng_load, img_congye_load, img_xingshi_load, img_daolu_load, img_carphoto_load, img_sfz_load_back};
        // Skips photoType 0, its value before any photo tap.
        if (photoType >= 1 && photoType <= loads.length) {
            loads[photoType - 1].clearAnimation();
            loads[photoType - 1].setVisibility(View.GONE);
        }
        ToastUtil.showText("图片上传失败，请重新上传");
        ChooseImageCache.selectedPaths.clear();
    }

    /**
     * 添加车辆
     */
    private void submit() {
        // Checks run in a fixed order and stop at the first failure with a toast: the four
        // required photos, then name, ID end date, plate presence and format, model, length, load,
        // volume and load range. Only after all of them pass does it show the progress dialog and
        // post the form.
        String userName = et_add_name.getText().toString();
        String validDate = et_sfz_end.getText().toString();
        String vehicleNumber = getCarNumber();

        if ("".equals(idCardFrontJson)) {
            ToastUtil.showText("身份证正面照片不能为空!");
            return;
        }
        if ("".equals(idCardBackJson)) {
            ToastUtil.showText("身份证背面照片不能为空!");
            return;
        }
        if ("".equals(drivingLicenseJson)) {
            ToastUtil.showText("驾驶证照片不能为空!");
            return;
        }
        if ("".equals(drivingPermitJson)) {
            ToastUtil.showText("行驶证照片不能为空!");
            return;
        }


        if ("".equals(userName)) {
            ToastUtil.showText("称呼不能为空，请输入");
            return;
        }
        if ("".equals(validDate)) {
            ToastUtil.showText("身份证有效期结束时间不能为空，请输入");
            return;
        }
        if ("".equals(vehicleNumber)) {
            ToastUtil.showText("车牌不能为空，请输入");
            return;
        }
        if (!AppUtils.isValidPlateNumber(vehicleNumber)) {
            ToastUtil.showText("车牌格式不正确，请重新输入");
            return;
        }
        if (carModel == null) {
            ToastUtil.showResId(R.string.need_car_model);
            return;
        }
        String carLength1 = carLength.trim().replace("米", "");
        if ("".equals(carLength1)) {
            ToastUtil.showText("车长不能为空，请输入");
            return;
        }
        // The length must be strictly between 0 and 100 once 米 is removed. Example: 4.2米 becomes
        // 4.2 and passes, while 0 or 100 is refused.
        float lengthValue = Float.parseFloat(carLength1);
        if (lengthValue >= 100 || lengthValue <= 0) {
            ToastUtil.showText("请输入合理的车长");
            return;
        }
        String weight = et_weight.getText().toString();
        if ("".equals(weight)) {
            ToastUtil.showText("载重不能为空，请输入");
            return;
        }
        if ("".equals(et_tiji.getText().toString())) {
            ToastUtil.showText("体积不能为空，请输入");
            return;
        }
        float weightValue;
        try {
            // A load that is not a number, such as 5t, is refused with the same message as one out
            // of range; 0 and 100 are both refused.
            weightValue = Float.parseFloat(weight);
        } catch (NumberFormatException e) {
            ToastUtil.showText("请输入合理的载重");
            return;
        }
        if (weightValue >= 100 || weightValue <= 0) {
            ToastUtil.showText("请输入合理的载重");
            return;
        }
        progressDialog.show();
        FinalHttp http = new FinalHttp();
        AjaxParams params = new AjaxParams();
        // The keys are the server's short field names. vt, vs and dp are sent as typed, while vl
        // is the length without 米.
        params.put("vc", String.valueOf(AppUtils.getVersionCode()));
        params.put("vn", getCarNumber());
        params.put("idCardETime", validDate);
        params.put("vtp", Integer.toString(carModel.getId()));
        params.put("vl", carLength1);
        params.put("dn", userName);
        params.put("dp", et_driverphone.getText().toString());
        params.put("vt", et_weight.getText().toString());
        params.put("vs", et_tiji.getText().toString());
        params.put("dc", et_sfnhaoma.getText().toString());
        params.put("vst", Integer.toString(cargoModel.getId()));
        // The flag tags are sent as they were set by the toggles or by edit-mode loading.
        params.put("ds", img_jianguan.getTag().toString());//监管
        params.put("dd", img_shuangjia.getTag().toString());//双驾
        params.put("pkname", "com.beldalin.gps");

        LogUtils.print("添加车辆-->>", params.toString());
        // 令牌在打印日志之后再加入，避免写进日志
        params.put("tk", userPrefs.getLogonBean().getToken());
        // Each non-empty slot becomes one entry with pid, purl and ptype, using the same codes
        // that loadCarInfo reads. Example: {"imgurl":"a.jpg","photoID":12} in idCardFrontJson
        // gives {"pid":"12","purl":"a.jpg","ptype":"41"}. Empty optional slots are left out.
        JSONArray jsonArray = new JSONArray();
        if (!"".equals(idCardFrontJson)) {
            JSONObject item = JSONObject.parseObject(idCardFrontJson);
            JSONObject object = new JSONObject();
            object.put("pid", item.getString("photoID"));
            object.put("purl", item.getString("imgurl"));
            object.put("ptype", "41");
            jsonArray.add(object);
        }
        if (!"".equals(idCardBackJson)) {
            JSONObject item = JSONObject.parseObject(idCardBackJson);
            JSONObject object = new JSONObject();
            object.put("pid", item.getString("photoID"));
            object.put("purl", item.getString("imgurl"));
            object.put("ptype", "42");
            jsonArray.add(object);
        }
        if (!"".equals(drivingLicenseJson)) {
            JSONObject item = JSONObject.parseObject(drivingLicenseJson);
            JSONObject object = new JSONObject();
            object.put("pid", item.getString("photoID"));
            object.put("purl", item.getString("imgurl"));
            object.put("ptype", "51");
            jsonArray.add(object);
        }
        if (!"".equals(practiceCertJson)) {
            JSONObject item = JSONObject.parseObject(practiceCertJson);
            JSONObject object = new JSONObject();
            object.put("pid", item.getString("photoID"));
            object.put("purl", item.getString("imgurl"));
            object.put("ptype", "72");
            jsonArray.add(object);
        }
        if (!"".equals(drivingPermitJson)) {
            JSONObject item = JSONObject.parseObject(drivingPermitJson);
            JSONObject object = new JSONObject();
            object.put("pid", item.getString("photoID"));
            object.put("purl", item.getString("imgurl"));
            object.put("ptype", "11");
            jsonArray.add(object);
        }
        if (!"".equals(roadCertJson)) {
            JSONObject item = JSONObject.parseObject(roadCertJson);
            JSONObject object = new JSONObject();
            object.put("pid", item.getString("photoID"));
            object.put("purl", item.getString("imgurl"));
            object.put("ptype", "71");
            jsonArray.add(object);
        }
        if (!"".equals(carPhotoJson)) {
            JSONObject item = JSONObject.parseObject(carPhotoJson);
            JSONObject object = new JSONObject();
            object.put("pid", item.getString("photoID"));
            object.put("purl", item.getString("imgurl"));
            object.put("ptype", "1");
            jsonArray.add(object);
        }
        params.put("picJson", jsonArray.toString());
        // The update names the vehicle it changes; an added one has none yet ("").
        params.put("vehicleid", vehicleId);
        // The mode picks the endpoint, add when isAddMode and update otherwise, and the same
        // params are posted either way.
        LogUtils.print("dev", isAddMode + "---------" + (isAddMode ? ApiUrls.addDriverVehicleInCaptainUrl : ApiUrls.updateDriverVehicleInCaptainUrl));
        //添加车辆
        http.post(isAddMode ? ApiUrls.addDriverVehicleInCaptainUrl : ApiUrls.updateDriverVehicleInCaptainUrl, params, new AjaxCallBack() {
            @Override
            public void onSuccess(Object response) {
                handleSubmitResult((String) response);
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                // A transport failure shows the generic server error and closes the dialog,
                // leaving the form filled for another try.
                ToastUtil.showResId(R.string.server_error);
                DialogUtil.dismissDialog(progressDialog);
            }

            // A status s equal to "1", ignoring case, counts as success: the activity returns
            // RESULT_OK to its caller and finishes. Any other status shows the server's m message
            // and keeps the form open.
            public void handleSubmitResult(String result) {
                DialogUtil.dismissDialog(progressDialog);
                // A reply that is not JSON shows the server error text, and the finally block
                // still closes the dialog.
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    if (jsonObject.containsKey("s") && jsonObject.getString("s").equalsIgnoreCase("1")) {
                        ToastUtil.showText(isAddMode ? "添加车辆成功!" : "编辑车辆成功!");
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.showText(jsonObject.getString("m"));
                    }
                } catch (JSONException e) {
                    ToastUtil.showResId(R.string.server_error);
                } finally {
                    DialogUtil.dismissDialog(progressDialog);
                }
            }
        });
    }

    /**
     * 获取车牌
     */
    private String getCarNumber() {
        // The plate comes only from text set by the plate picker or by edit-mode loading.
        return tv_carno.getText().toString();
    }


    /**
     * 照片选择展示popupwindows
     */
    public class PhotoPopupWindow extends PopupWindow {

        /**
         * Shows a full-screen popup at the bottom of the given view as soon as it is constructed,
         * offering camera, gallery and cancel, with the watermark camera row hidden. The camera
         * choice goes through the permission check, and the gallery choice through
         * ImageGridActivity under request 11.
         */
        @SuppressLint("InflateParams")
        public PhotoPopupWindow(final Context context, View parent) {
            View view = View.inflate(context, R.layout.item_popupwindows2, null);
            Animation fade_ins = AnimationUtils.loadAnimation(context, R.anim.fade_ins);
            view.startAnimation(fade_ins);
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            Animation push_bottom_in = AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2);

            ll_popup.startAnimation(push_bottom_in);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A background drawable is set so that touches outside the popup can dismiss it.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            LinearLayout waterLayout = (LinearLayout) view.findViewById(R.id.lay_water);
            Button bt0 = (Button) view.findViewById(R.id.item_popupwindows_watercamera);
            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);

            waterLayout.setVisibility(View.GONE);
            //照相(无水印)
            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestCameraPermission();
                    dismiss();
                }
            });

            //手机相册
            bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flattens every loaded folder into one list and hands it to ImageGridActivity
                    // through the static PubParamsApplication.selectedImages. The pick comes back
                    // under request 11 through ChooseImageCache.selectedPaths.
                    List<ImageItem> list = new ArrayList<ImageItem>();
                    for (int i = 0; i < imageFolders.size(); i++) {
                        List<ImageItem> images = imageFolders.get(i).images;
                        list.addAll(images);
                    }

                    Intent intent = new Intent(context, ImageGridActivity.class);
                    PubParamsApplication application = (PubParamsApplication) getApplicationContext();
                    PubParamsApplication.selectedImages = list;
                    intent.putExtra("theType", 1);
                    intent.putExtra("only", 1);
                    startActivityForResult(intent, 11);
                    dismiss();
                }
            });

            //取消
            bt3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
    }

    /**
     * Kept so that onCancel can dismiss the dialog that showDatePicker built.
     */
    private DatePickerDialog datePickerDialog;

    /**
     * type 0 fills the start date and any other value fills the end date. list, when given, holds
     * the year, month and day parsed from the current text, and each is passed to the builder
     * minus one.
     */
    private void showDatePicker(final int type, List<Integer> list) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {

            @Override
            public void onDateSelected(int[] ds) {
                try {
                    // Month and day are zero-padded: month 3 and day 5 become 03 and 05, while 11
                    // stays 11.
                    if (type == 0) {
                        et_sfz_start
                                .setText(ds[0] + "-"
                                        + (ds[1] < 10 ? ("0" + ds[1])
                                        : ds[1]) + "-"
                                        + (ds[2] < 10 ? ("0" + ds[2])
                                        : ds[2]));
                    } else {
                        et_sfz_end
                                .setText(ds[0] + "-"
                                        + (ds[1] < 10 ? ("0" + ds[1])
                                        : ds[1]) + "-"
                                        + (ds[2] < 10 ? ("0" + ds[2])
                                        : ds[2]));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                refreshButtons();
            }

            @Override
            public void onCancel() {
                datePickerDialog.dismiss();
                refreshButtons();
            }
        });

        // Both branches set the same limits: the selected year starts one below the current year,
        // and the month limit is the current month.
        if (type == 0) {
            builder.setSelectYear(DateUtil.getYear() - 1);
            builder.setMaxMonth(DateUtil.splitDate(DateUtil.getCurrentDate()).get(1));
            builder.setLimitEnabled(true);
        } else {
            builder.setSelectYear(DateUtil.getYear() - 1);
            builder.setMaxMonth(DateUtil.splitDate(DateUtil.getCurrentDate()).get(1));
            builder.setLimitEnabled(true);
        }
        // A date already in the field overrides that starting point.
        if (null != list) {
            builder.setSelectYear(list.get(0) - 1).setSelectMonth(list.get(1) - 1).setSelectDay(list.get(2) - 1);
        }
        datePickerDialog = builder.create();
        datePickerDialog.show();
    }

    /**
     * ButterKnife routes taps on the listed ids here, and each case forwards to its matching
     * handler. The two date fields reach this method through initViews instead.
     */
    @OnClick({R.id.img_jiashizheng, R.id.img_congye, R.id.img_xingshi, R.id.img_daolu, R.id.img_carphoto, R.id.tv_carno,
            R.id.tv_carlv, R.id.tv_cargouzao, R.id.img_closetoast, R.id.lay_parent, R.id.lay_1, R.id.lay_2, R.id.btn_next, R.id.btn_comfirm, R.id.img_sfz, R.id.img_sfz_back,
            R.id.lay_back, R.id.lay_jianguan, R.id.img_jianguan, R.id.lay_shuangjia, R.id.img_shuangjia})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                onnext(view);
                break;
            case R.id.btn_comfirm:
                onSubmit(view);
                break;
            case R.id.img_sfz:
                sfzphoto(view);
                break;
            case R.id.img_sfz_back:
                sfzbackphoto(view);
                break;
            case R.id.img_jiashizheng:
                jszphoto(view);
                break;
            case R.id.img_congye:
                cyzphoto(view);
                break;
            case R.id.img_xingshi:
                xszphoto(view);
                break;
            case R.id.img_daolu:
                dlzphoto(view);
                break;
            case R.id.img_carphoto:
                carphoto(view);
                break;
            case R.id.img_closetoast:
                closetoast(view);
                break;
            case R.id.tv_carno:
                toChooseCarnum(view);
                break;
            case R.id.tv_carlv:
                getLengthAndType(view);
                break;
            case R.id.tv_cargouzao:
                getGouzao(view);
                break;
            case R.id.lay_parent:
                clickparent(view);
                break;
            case R.id.lay_1:
                clickparent(view);
                break;
            case R.id.lay_2:
                clickparent(view);
                break;
            case R.id.et_sfz_start:
                showDatePicker(0, null);
                break;
            case R.id.et_sfz_end:
                // The end date text is split on '-' into integers, so a year-03-05 value gives
                // three numbers for the picker to start from. Empty parts are skipped, and an
                // empty field passes null so the default start is used.
                String sfzendstring = et_sfz_end.getText().toString();
                String[] split = sfzendstring.split("-");
                List<Integer> integers = new ArrayList<>();
                for (String s : split) {
                    if (!StringUtil.isNullOrEmpty(s)) {
                        Integer in = Integer.valueOf(s);
                        integers.add(in);
                    }
                }
                if (StringUtil.isNullOrEmpty(sfzendstring)) {
                    integers = null;
                }
                showDatePicker(1, integers);
                break;
            case R.id.lay_back:
                back(view);
                break;
            case R.id.lay_jianguan:
            case R.id.img_jianguan:
                onJianguanClick(view);
                break;
            case R.id.lay_shuangjia:
            case R.id.img_shuangjia:
                onShuangjiaClick(view);
                break;
        }
    }

    /**
     * 请求Camera权限
     */
    private void requestCameraPermission() {
        // With the permission already granted the camera opens at once. Otherwise request 100 is
        // raised, and onPermissionsGranted opens the camera once the user allows it.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            //已经打开权限
            openCamera();
        } else {
            //没有打开相关权限、申请权限
            EasyPermissions.requestPermissions(this, "我们的app需要以下相关权限", 100, permissions);
        }
    }

    /**
     * Makes a new file name under the photoforhdc folder and records it both as capturedPhotoPath
     * and as the current slot's path. It then asks the camera app to write there under request 10.
     */
    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = null;
        String name = AppPathUtil.getPhotoName()
                + ".jpg";
        file = new File(AppPathUtil.getBasePath() + "photoforhdc");
        // The folder is created first so the camera app can write the file into it.
        if (!file.exists()) {
            file.mkdirs();// 创建文件夹
        }
        capturedPhotoPath = AppPathUtil.getBasePath() + "photoforhdc"
                + File.separator + name;
        if (1 == photoType) {
            idCardFrontPath = capturedPhotoPath;
        } else if (2 == photoType) {
            drivingLicensePath = capturedPhotoPath;
        } else if (3 == photoType) {
            practiceCertPath = capturedPhotoPath;
        } else if (4 == photoType) {
            drivingPermitPath = capturedPhotoPath;
        } else if (5 == photoType) {
            roadCertPath = capturedPhotoPath;
        } else if (6 == photoType) {
            carPhotoPath = capturedPhotoPath;
        } else if (7 == photoType) {
            idCardBackPath = capturedPhotoPath;
        }
        // 下面这句指定调用相机拍照后的照片存储的路径
        //兼容7.0 默认状态下，7.0不支持FileUriExposed
        Uri uri;
        // Up to API 23 a file Uri is passed; later versions need a FileProvider content Uri, with
        // read access granted to the camera app.
        if (Build.VERSION.SDK_INT <= 23) {
            uri = Uri.fromFile(new File(capturedPhotoPath));
        } else {
            //7.0 用FileProvider,同时适配android 8.0
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(this, ProviderAuthority.getProviderAuthority(this), new File(capturedPhotoPath));
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 10);
    }

    /**
     * Only RESULT_OK is handled, so a cancelled camera, gallery or picker leaves everything as it
     * was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10:
                    LogUtils.print("activityResult-->", requestCode + "===" + resultCode);
                    // The captured path joins the shared selection that gallery picks also use,
                    // and onSuccess2 and onFailure2 clear it.
                    ChooseImageCache.selectedPaths.add(capturedPhotoPath);//如果是照相没选照片
                    Message msg = new Message();
                    // Message 99 makes the handler preview the new file and start the slot's
                    // spinner before the upload runs.
                    msg.what = 99;
                    handler.sendMessage(msg);
                    // The new capture is uploaded by its own path: index 0 of selectedPaths may
                    // still hold an earlier path whose upload has not answered. The type string
                    // sent here is what onSuccess2 later receives and matches as photoId.
                    imageUploader.upload(ApiUrls.appUploadUrl, capturedPhotoPath, "" + photoType);
                    break;
                case 11:
                    // The gallery must return exactly one path. More than one resets the chooser
                    // and clears the selection with a toast, and none does nothing.
                    if (ChooseImageCache.selectedPaths.size() > 1) {
                        ToastUtil.showText("只能选择一张照片");
                        ChooseImageManager.reset();
                        ChooseImageCache.selectedPaths.clear();
                    } else if (ChooseImageCache.selectedPaths != null && ChooseImageCache.selectedPaths.size() > 0) {
                        LogUtils.print("相册选择照片-->", ChooseImageCache.selectedPaths.get(0));
                        // The path is copied before the thread starts, because the upload
                        // callbacks clear the shared list.
                        final String upPath = ChooseImageCache.selectedPaths.get(0);
                        if (1 == photoType) {
                            idCardFrontPath = ChooseImageCache.selectedPaths.get(0);//身份证照片
                        } else if (2 == photoType) {
                            drivingLicensePath = ChooseImageCache.selectedPaths.get(0);//驾驶证照片
                        } else if (3 == photoType) {
                            practiceCertPath = ChooseImageCache.selectedPaths.get(0);//从业资格证照片
                        } else if (4 == photoType) {
                            drivingPermitPath = ChooseImageCache.selectedPaths.get(0);//行驶证照片
                        } else if (5 == photoType) {
                            roadCertPath = ChooseImageCache.selectedPaths.get(0);//道路许可证照片
                        } else if (6 == photoType) {
                            carPhotoPath = ChooseImageCache.selectedPaths.get(0);//车身照片
                        } else if (7 == photoType) {
                            idCardBackPath = ChooseImageCache.selectedPaths.get(0);//身份证照片背面
                        }

                        Message msg2 = new Message();
                        msg2.what = 99;
                        handler.sendMessage(msg2);

                        // The gallery upload runs on a new thread, and photoType is read when that
                        // thread runs.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                imageUploader.upload(ApiUrls.appUploadUrl, upPath, "" + photoType);
                            }
                        }).start();
                    }
                    break;
                case 20:
                    // regname carries the plate chosen in PlateNumberInputActivity.
                    String no = data.getStringExtra("regname");
                    tv_carno.setText(no);
                    refreshButtons();
                    break;
                case 21:
                    String typeid = data.getStringExtra("typeid");
                    String typename = data.getStringExtra("typename");
                    // Here the length is stored without the 米 suffix, and the label appends
                    // R.string.mi after it.
                    carLength = data.getStringExtra("length");
                    carModel.setId(Integer.parseInt(typeid));
                    carModel.setName(typename);
                    tv_carlv.setText(typename + "\t" + carLength + getString(R.string.mi));
                    refreshButtons();
                    break;
                case 22:
                    String gouzaoid = data.getStringExtra("gouzaoid");
                    String gouzaoname = data.getStringExtra("gouzaoname");

                    tv_cargouzao.setText(gouzaoname);
                    cargoModel.setId(Integer.parseInt(gouzaoid));
                    cargoModel.setName(gouzaoname);
                    refreshButtons();
                    break;
            }
        }
    }

    /**
     * Created as a field on the main thread, so messages sent from onActivityResult are handled on
     * the UI thread, where the image views can be changed.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Message 99 previews the image for the current photoType, decoded through ImageUtil
            // with 600 and 800 as bounds, and starts that slot's spinner. onSuccess2 stops the
            // spinner.
            if (msg.what == 99) {
                // A null path skips the slot, leaving its old image and no spinner.
                if (1 == photoType) {
                    LogUtils.print("身份证照片-->", idCardFrontPath);
                    if (idCardFrontPath == null) {
                    } else {
                        img_sfz.setImageBitmap(ImageUtil.decodeScaledBitmap(
                                idCardFrontPath, 600f, 800f));
                        img_sfz_load.setVisibility(View.VISIBLE);
                        img_sfz_load.startAnimation(loadingAnimation);
                    }
                } else if (2 == photoType) {
                    if (drivingLicensePath == null) {
                    } else {
                        img_jiashizheng.setImageBitmap(ImageUtil
                                .decodeScaledBitmap(drivingLicensePath, 600f, 800f));
                        img_jiashizheng_load.setVisibility(View.VISIBLE);
                        img_jiashizheng_load.startAnimation(loadingAnimation);
                    }
                } else if (3 == photoType) {
                    if (practiceCertPath == null) {
                    } else {
                        img_congye.setImageBitmap(ImageUtil.decodeScaledBitmap(
                                practiceCertPath, 600f, 800f));
                        img_congye_load.setVisibility(View.VISIBLE);
                        img_congye_load.startAnimation(loadingAnimation);
                    }
                } else if (4 == photoType) {
                    if (drivingPermitPath == null) {
                    } else {
                        img_xingshi.setImageBitmap(ImageUtil
                                .decodeScaledBitmap(drivingPermitPath, 600f, 800f));
                        img_xingshi_load.setVisibility(View.VISIBLE);
                        img_xingshi_load.startAnimation(loadingAnimation);
                    }
                } else if (5 == photoType) {
                    if (roadCertPath == null) {
                    } else {
                        img_daolu.setImageBitmap(ImageUtil.decodeScaledBitmap(
                                roadCertPath, 600f, 800f));
                        img_daolu_load.setVisibility(View.VISIBLE);
                        img_daolu_load.startAnimation(loadingAnimation);
                    }
                } else if (6 == photoType) {
                    if (carPhotoPath == null) {
                    } else {
                        img_carphoto.setImageBitmap(ImageUtil
                                .decodeScaledBitmap(carPhotoPath, 600f, 800f));
                        img_carphoto_load.setVisibility(View.VISIBLE);
                        img_carphoto_load.startAnimation(loadingAnimation);
                    }
                } else if (7 == photoType) {
                    LogUtils.print("身份证背面照片-->", idCardBackPath);
                    if (idCardFrontPath == null) {
                    } else {
                        img_sfz_back.setImageBitmap(ImageUtil.decodeScaledBitmap(
                                idCardBackPath, 600f, 800f));
                        img_sfz_load_back.setVisibility(View.VISIBLE);
                        img_sfz_load_back.startAnimation(loadingAnimation);
                    }
                }
            }
        }
    };

    /**
     * Filled in initViews; the gallery button reads imageFolders and the preview handler uses
     * loadingAnimation.
     */
    private ImageChooser imageChooser;
    List<ImageFolder> imageFolders;
    Animation loadingAnimation;

    /**
     * tv_back's text tells the two steps apart. 返回上一步, set by onnext, means step two is showing,
     * so back returns to step one and clears the text. Otherwise the chooser state is reset and
     * the activity is left through onBackPressed.
     */
    public void back(View view) {
        if ("返回上一步".equals(tv_back.getText().toString())) {
            lay_driverinfo.setVisibility(View.VISIBLE);
            btn_next.setVisibility(View.VISIBLE);
            lay_toast.setVisibility(View.VISIBLE);
            lay_carinfo.setVisibility(View.GONE);
            btn_comfirm.setVisibility(View.GONE);
            tv_step2.setBackgroundResource(R.mipmap.iv_car_info_unchecked);
            tv_back.setText("");
        } else {
            ChooseImageManager.reset();
            ChooseImageCache.selectedPaths.clear();
            onBackPressed();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only request 100 from requestCameraPermission opens the camera; the slot chosen before
        // asking is still held in photoType.
        if (requestCode == 100) {
            openCamera();
        }
    }

    /**
     * A denial does nothing further, and the popup has already closed.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }
}
