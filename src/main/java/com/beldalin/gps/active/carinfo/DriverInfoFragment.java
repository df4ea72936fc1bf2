/*
 * Collects a driver's or manager's identity details in one form: name, ID number, ID validity
 * dates, and photos of the ID card front and back, the driving licence and a certificate. Callers
 * pass saved authentication data through setDriverAuth or setManagerAuth, which fill the form, and
 * later read the edited text and the uploaded photo paths and ids back through the getters.
 * Tapping a photo tile records photoType, checks camera and storage permissions and opens a source
 * dialog. The camera or gallery result comes back through onActivityResult, is cropped or
 * compressed when over 1 MB, and goes to applyPhotoPath, which uploads it on a worker thread. ID
 * card images are also read by OCR when it is ready, or by a server lookup after the front image
 * uploads, to fill the name, number and expiry date. Server lookup results and upload failures
 * reach the UI through resultHandler, which onDestroy clears.
 */
package com.beldalin.gps.active.carinfo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.bumptech.glide.Glide;
import com.beldalin.gps.R;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.bean.GetAuthenticateDriver;
import com.beldalin.gps.bean.GetAuthenticateManager;
import com.beldalin.gps.bean.GetIdCard;
import com.beldalin.gps.bean.Image;
import com.beldalin.gps.bean.UploadPhotoBean;
import com.beldalin.gps.dialog.PictureSourceDialog;
import com.beldalin.gps.etms.util.AppPathUtil;
import com.beldalin.gps.etms.dialog.MessageDialog;
import com.beldalin.gps.person.headphoto.ImageCropActivity;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppConfig;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.DateFormats;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.JsonParser2;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.ProviderAuthority;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToSettingPermessionUtil;
import com.beldalin.gps.util.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import image.compress.core.CompressListener;
import image.compress.core.ImageCompressor;

import de.greenrobot.event.EventBus;

import fule.com.mydatapicker.DateUtil;
import fule.com.mydatapicker.DatePickerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import pub.devrel.easypermissions.EasyPermissions;

import watercamera.util.FileUtil;

/**
 * Acts as the click listener for the photo tiles and date fields, as the camera-or-album listener
 * for PictureSourceDialog, and as the EasyPermissions callback for the camera and storage request.
 */
public class DriverInfoFragment extends Fragment implements View.OnClickListener, PictureSourceDialog.PictureSourceListener, EasyPermissions.PermissionCallbacks {

    /**
     * Stores the driver record and fills the form at once. If the view is not created yet, the
     * photo paths and ids are still stored, but no text or image reaches a view, because
     * onCreateView does not call fillDriverInfo again.
     */
    public void setDriverAuth(GetAuthenticateDriver driverAuth) {
        this.driverAuth = driverAuth;
        fillDriverInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending failure and ID lookup messages are dropped and the handler is nulled. The upload
        // and lookup callbacks check resultHandler for null, so they post nothing after the
        // fragment is destroyed.
        if(resultHandler != null){
            resultHandler.removeMessages(UPLOAD_FAILED);
            resultHandler.removeMessages(GETIDCARD_SUCCESS);
            resultHandler = null;
        }
    }

    /**
     * Copies the driver record into the form. Flagged image types get their error icon, and stored
     * images of types 41, 42, 51 and 72 fill the matching slot's path, id and preview. Type 112
     * images go to the listener, and the text fields take the name, ID number and ID end date.
     */
    private void fillDriverInfo(){
        // A missing record, a missing da or a missing driver leaves the form as it is.
        if(driverAuth == null || driverAuth.getDa() == null) return;
        GetAuthenticateDriver.Driver driver = driverAuth.getDa().getDriver();
        if(driver == null) return;
        String driverName = driver.getDriverName();
        String idCard = driver.getIdCard();
        String idCardETime = driver.getIdCardETime();
        driverIdentityStatus = driver.getIdentityStatus();
        List<Image> image = driver.getImage();
        List<Integer> imageArray = driver.getImageArray();//41：身份证正面 ;42:身份证反面；51：驾驶证 ;
        // imageArray lists the image types marked as faulty, and each listed type shows its error
        // icon. Icons are only turned on here, never hidden, so an icon shown by an earlier fill
        // stays visible. Type 72 is the certificate slot.
        if(imageArray != null){
            for(int id : imageArray){
                if(id == 41 && idFrontErrImage != null){
                    idFrontErrImage.setVisibility(View.VISIBLE);
                }
                if(id == 42 && idBackErrImage != null){
                    idBackErrImage.setVisibility(View.VISIBLE);
                }
                if(id == 51 && driverErrImage != null){
                    driverErrImage.setVisibility(View.VISIBLE);
                }
                if(id == 72 && certErrImage != null){
                    certErrImage.setVisibility(View.VISIBLE);
                }
            }
        }

        List<Image> imageList = new ArrayList<>();
        // A null image list is walked as an empty one, so only the text fields and an empty type
        // 112 list are applied.
        for(Image vehicleImage: image != null ? image : new ArrayList<Image>()){
            if(vehicleImage == null) continue;
            int type = vehicleImage.getType();
            String imagePath = vehicleImage.getImagePath();
            int imageId = vehicleImage.getId();
            // An entry counts only when its path is non-empty. If two entries share a type, the
            // later one wins: two type 41 entries with ids 7 then 9 leave idFrontId at "9".
            if(41 == type && !TextUtils.isEmpty(imagePath)) {
                idFrontPath = imagePath;
                idFrontId = String.valueOf(imageId);
                if(idFrontImage != null) {
                    idFrontImage.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(imagePath).into(idFrontImage);
                }
                if(idFrontHint != null) {
                    idFrontHint.setVisibility(View.GONE);
                }
            }
            if(42 == type && !TextUtils.isEmpty(imagePath)) {
                idBackPath = imagePath;
                idBackId = String.valueOf(imageId);
                if(idBackImage != null) {
                    idBackImage.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(imagePath).into(idBackImage);
                }
                if(idBackHint != null) {
                    idBackHint.setVisibility(View.GONE);
                }
            }
            if(51 == type && !TextUtils.isEmpty(imagePath)) {
                driverPhotoPath = imagePath;
                driverPhotoId = String.valueOf(imageId);
                if(driverImage != null) {
                    driverImage.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(imagePath).into(driverImage);
                }
                if(driverBackHint != null) {
                    driverBackHint.setVisibility(View.GONE);
                }
            }
            if(72 == type && !TextUtils.isEmpty(imagePath)) {
                certPhotoPath = imagePath;
                certPhotoId = String.valueOf(imageId);
                if(certImage != null) {
                    certImage.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(imagePath).into(certImage);
                }
                if(certBackHint != null) {
                    certBackHint.setVisibility(View.GONE);
                }
            }
            // Type 112 entries are copied into fresh Image objects and collected even when the
            // path is empty. They are not shown in this fragment but are handed to imageListener.
            if(112 == type){
                Image image1 = new Image();
                image1.setType(112);
                image1.setImagePath(imagePath);
                image1.setId(imageId);
                // List.contains relies on Image.equals, so duplicates are dropped only as far as
                // that method treats two copies as equal.
                if(!imageList.contains(image1)){
                    imageList.add(image1);
                }
            }
        }
        // The listener is called on every fill that gets past the early returns. It receives an
        // empty list when no type 112 image exists.
        if(imageListener != null){
            imageListener.onImagesChanged(imageList);
        }
        if (nameEdit != null) {
            nameEdit.setText(driverName);
        }
        if(idNumberEdit != null) {
            idNumberEdit.setText(idCard);
        }
        if(idEndTimeView != null) {
            idEndTimeView.setText(idCardETime);
        }

        // Statuses 1 and 2 lock the name and ID number fields by clearing focus and disabling
        // them; other statuses leave them editable. idEndTimeView is not locked here.
        if(driverIdentityStatus == 1 || driverIdentityStatus == 2){
            if(nameEdit != null) {
                nameEdit.clearFocus();
                nameEdit.setClickable(false);
                nameEdit.setEnabled(false);
            }
            if(idNumberEdit != null) {
                idNumberEdit.clearFocus();
                idNumberEdit.setClickable(false);
                idNumberEdit.setEnabled(false);
            }

        }
        // nickname and phoneNumber come from their setters, so those setters must run before this
        // fill for the values to show. A null value shows as empty text.
        if(nicknameEdit != null){
            nicknameEdit.setText(nickname);
        }
        if(phoneNumberView != null){
            phoneNumberView.setText(phoneNumber);
        }
    }

    /**
     * Stores the manager record and fills the form at once, under the same view-binding rule as
     * setDriverAuth.
     */
    public void setManagerAuth(GetAuthenticateManager managerAuth) {
        this.managerAuth = managerAuth;
        fillManagerInfo();
    }

    /**
     * Manager form of fillDriverInfo. Only the two ID card slots and type 112 images are read
     * here; the licence and certificate slots keep whatever values they had.
     */
    private void fillManagerInfo(){
        if(managerAuth == null || managerAuth.getDa() == null) return;
        GetAuthenticateManager.User user = managerAuth.getDa().getUser();
        if(user == null) return;
        String idCard = user.getIdCard();
        String userName = user.getUserName();
        String idCardETime = user.getIdCardETime();
        managerIdentityStatus = user.getIdentityStatus();
        List<Image> image = user.getImage();
        List<Integer> imageArray = user.getImageArray();//41：身份证正面 ;42:身份证反面 ;
        // In the manager path, only a flagged type 41 shows its error icon.
        if(imageArray != null){
            for(int id : imageArray){
                if(id == 41 && idFrontErrImage != null){
                    idFrontErrImage.setVisibility(View.VISIBLE);
                }
            }
        }
        // When the image list is null, this path skips the listener call entirely instead of
        // sending an empty list.
        if(image != null) {
            List<Image> imageList = new ArrayList<>();
            for (Image driverImage : image) {
                if (driverImage == null) continue;
                int type = driverImage.getType();
                String imagePath = driverImage.getImagePath();
                int imageId = driverImage.getId();
                if (41 == type && !TextUtils.isEmpty(imagePath)) {
                    idFrontPath = imagePath;
                    idFrontId = String.valueOf(imageId);
                    if (idFrontImage != null) {
                        idFrontImage.setVisibility(View.VISIBLE);
                        Glide.with(getActivity()).load(imagePath).into(idFrontImage);
                    }
                    if (idFrontHint != null) {
                        idFrontHint.setVisibility(View.GONE);
                    }
                }
                if (42 == type && !TextUtils.isEmpty(imagePath)) {
                    idBackPath = imagePath;
                    idBackId = String.valueOf(imageId);
                    if (idBackImage != null) {
                        idBackImage.setVisibility(View.VISIBLE);
                        Glide.with(getActivity()).load(imagePath).into(idBackImage);
                    }
                    if (idBackHint != null) {
                        idBackHint.setVisibility(View.GONE);
                    }
                }
                if (112 == type) {
                    Image image1 = new Image();
                    image1.setType(112);
                    image1.setImagePath(imagePath);
                    image1.setId(imageId);
                    if (!imageList.contains(image1)) {
                        imageList.add(image1);
                    }
                }
            }
            if (imageListener != null) {
                imageListener.onImagesChanged(imageList);
            }
        }

        if (nameEdit != null) {
            nameEdit.setText(userName);
        }
        if(idNumberEdit != null) {
            idNumberEdit.setText(idCard);
        }
        if(idEndTimeView != null) {
            idEndTimeView.setText(idCardETime);
        }
        // Statuses 1 and 2 only make the name and ID fields non-clickable here; the fields are not
        // disabled or unfocused.
        if(managerIdentityStatus == 1 || managerIdentityStatus == 2){
            if(nameEdit != null) {
                nameEdit.setClickable(false);
            }
            if(idNumberEdit != null) {
                idNumberEdit.setClickable(false);
            }
        }
        if(nicknameEdit != null){
            nicknameEdit.setText(nickname);
        }
        if(phoneNumberView != null){
            phoneNumberView.setText(phoneNumber);
        }
    }
    /**
     * When the view is bound, reads the live field and caches the text. Before binding, it returns
     * the last cached value, which is null if the field was never read.
     */
    public String getIdNumber(){
        if(idNumberEdit != null) {
            idNumber = idNumberEdit.getText().toString();
        }
        return idNumber;
    }

    /**
     * Works like getIdNumber. The date picker and ID recognition both write the text in dashed
     * year-month-day form.
     */
    public String getIdEndTime(){
        if(idEndTimeView != null){
            idEndTime = idEndTimeView.getText().toString();
        }
        return idEndTime;
    }
    public String getName(){
        if(nameEdit != null){
            name = nameEdit.getText().toString();
        }
        return name;
    }

    /**
     * Photo paths stay null until a fill or an upload sets them. The matching ids start at "-1",
     * which marks a slot with no stored photo.
     */
    public String getIdFrontPath() {
        return idFrontPath;
    }

    public String getIdBackPath() {
        return idBackPath;
    }

    public String getIdFrontId() {
        return idFrontId;
    }

    public String getIdBackId() {
        return idBackId;
    }

    public String getDriverPhotoPath() {
        return driverPhotoPath;
    }

    public String getDriverPhotoId() {
        return driverPhotoId;
    }

    public String getCertPhotoPath() {
        return certPhotoPath;
    }

    public String getCertPhotoId() {
        return certPhotoId;
    }

    /**
     * Receives the type 112 images found by a fill, as a list of fresh Image copies.
     */
    public interface ImageListener {
        public void onImagesChanged(List<Image> images);
    }

    public void setImageListener(ImageListener imageListener) {
        this.imageListener = imageListener;
    }

    /**
     * Only bindViews reads mode, so it must be set before onCreateView. Mode 2 hides the licence
     * and certificate tiles.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * A value of 1 shows editLayout and any other value hides it. Visibility is applied only when
     * editLayout is already bound; bindViews does not read editMode.
     */
    public void setEditMode(int editMode) {
        this.editMode = editMode;
        if (editLayout != null) {
            editLayout.setVisibility(editMode == 1 ? View.VISIBLE : View.GONE);
        }
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * These two are not used as request codes. openCamera compares them with photoType, so they
     * must keep the values 1 and 2 that onClick gives the licence and certificate tiles.
     */
    private final int TAKE_DRIVER_PHOTO = 1;
    private final int TAKE_CERTIFICATION_PHOTO = 2;
    /**
     * Both camera paths return under TAKE_MANAGER_PHOTO and the gallery returns under
     * SELECT_MANAGER_PHOTO. onActivityResult tells them apart only by these codes.
     */
    private final int TAKE_MANAGER_PHOTO = 1001;
    private final int SELECT_MANAGER_PHOTO = 1002;
    /**
     * Request code for ImageCropActivity, which returns the cropped file path in the head_path
     * extra.
     */
    private final int CROP_PHOTO_REQUSET_POSITIVE = 1008;//裁剪
    /**
     * The what values for resultHandler messages; onDestroy removes both kinds.
     */
    private static final int UPLOAD_FAILED = 1007;
    private static final int GETIDCARD_SUCCESS = 1003;

    private GetAuthenticateDriver driverAuth;
    private GetAuthenticateManager managerAuth;

    private PictureSourceDialog photoPickDialog;

    private RelativeLayout takeIdFrontLayout;
    private RelativeLayout takeIdBackLayout;
    private RelativeLayout takeDriverLayout;
    private RelativeLayout takeCertLayout;

    private RelativeLayout nicknameLayout;
    private RelativeLayout phoneLayout;

    private TextView idFrontLabel;
    private TextView idBackLabel;
    private TextView driverLabel;
    private TextView nameLabel;
    private TextView idNumberLabel;
    private TextView idTimeLabel;
    private TextView nicknameView;
    private TextView phoneTipView;

    private TextView idFrontHint;
    private TextView idBackHint;
    private TextView driverBackHint;
    private TextView certBackHint;
    private ImageView idFrontImage;
    private ImageView idBackImage;
    private ImageView driverImage;
    private ImageView certImage;
    private ImageView idFrontErrImage;
    private ImageView idBackErrImage;
    private ImageView driverErrImage;
    private ImageView certErrImage;
    private EditText nameEdit;
    private EditText nicknameEdit;
    private TextView phoneNumberView;
    private EditText idNumberEdit;
    private TextView idStartTimeView;
    private TextView idEndTimeView;

    private LinearLayout editLayout;

    private String name;
    private String nickname;
    private String phoneNumber;
    private String idNumber;
    private String idEndTime;

    /**
     * Remote paths of the ID front and back photos. A fill or a successful upload sets them, and
     * the getters read them back.
     */
    private String idFrontPath;
    private String idBackPath;
    private String idFrontId = "-1";
    private String idBackId = "-1";
    /**
     * Absolute path the camera is told to write to. It is kept in a field because the result
     * arrives later, in onActivityResult.
     */
    private String capturePath;
    /**
     * Uri handed to the system camera as EXTRA_OUTPUT for capturePath.
     */
    private Uri photoUri;
    private DatePickerDialog datePickerDialog;
    private String driverPhotoPath;
    private String certPhotoPath;

    private String driverPhotoId = "-1";
    private String certPhotoId = "-1";

    /**
     * Slot chosen by the last tile tap: 0 is the ID front, 9 the ID back, 1 the driving licence
     * and 2 the certificate. applyPhotoPath maps these to server types 41, 42, 51 and 72.
     */
    private int photoType;
    private View rootView;
    private ImageListener imageListener;
    private Dialog loadingDialog;
    /**
     * Public DCIM folder plus hdc. openCamera creates it when needed and stores camera shots
     * there.
     */
    private String saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/hdc";
    /**
     * The camera permission and both storage permissions are checked and requested together under
     * request code 1000.
     */
    private String[] permissions = { Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };

    private MessageDialog confirmDialog;
    /**
     * Passed to ImageCropActivity as the isShowCompress extra.
     */
    private boolean showCompress = false;

    /**
     * Set through setMode. The default of -1 keeps all four photo tiles visible.
     */
    private int mode = -1;

    private int editMode = 0;//是否要显示昵称和手机号，0：不显示，1显示

    /**
     * Copied from the last fill. Values 1 and 2 lock the name and ID fields.
     */
    private int driverIdentityStatus = 0;//认证状态
    private int managerIdentityStatus = 0;//认证状态


    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment. It turns results from the upload and ID lookup threads into form
     * updates.
     */
    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Server ID lookup result: the parsed name and number overwrite the form fields.
                case GETIDCARD_SUCCESS:
                    GetIdCard getIdCard = (GetIdCard) msg.obj;
                    // A null GetIdCard is reported with a network toast, and nothing is filled.
                    if (getIdCard == null) {
                        ToastUtil.showText("请求失败，请检查网络!");
                        return;
                    }
                    //解析
                    GetIdCard.Da da = getIdCard.getDa();
                    if (da != null) {
                        if(nameEdit != null) {
                            nameEdit.setText(da.getName());
                        }
                        if(idNumberEdit != null) {
                            idNumberEdit.setText(da.getIdNumber());
                        }
                    }
                    break;
                // Upload or lookup failure: closes the loading dialog and shows the text in obj.
                // The sender sets that text to the server message or, when the message is empty,
                // to the exception text.
                case UPLOAD_FAILED:
                    if(loadingDialog != null) {
                        loadingDialog.cancel();
                    }
                    ToastUtil.showText((String) msg.obj);
                    break;
            }
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the layout and builds the loading dialog for this view. It then binds the views
        // and asks for permissions.
        rootView = inflater.inflate(R.layout.fragment_driver_info, container, false);
        loadingDialog = DialogUtil.createLoadingDialog(getContext(), "识别中", false);

        bindViews();
        // Permissions are requested each time the view is created. A grant under code 1000 shows
        // the toast in onPermissionsGranted.
        requestStoragePermission();
        return rootView;
    }

    /**
     * Looks up every view by id, restricts the ID number input, applies mode, sets the label texts
     * and wires the click listeners. rootView must be inflated before this runs.
     */
    private void bindViews() {
        idFrontLabel = rootView.findViewById(R.id.tv_identify_name);
        idBackHint = rootView.findViewById(R.id.tv_identify_back_back);
        idBackLabel = rootView.findViewById(R.id.tv_identify_name_back);
        driverLabel = rootView.findViewById(R.id.tv_driver_name);
        nameLabel = rootView.findViewById(R.id.tv_name);
        idNumberLabel = rootView.findViewById(R.id.tv_identify);
        idTimeLabel = rootView.findViewById(R.id.tv_identify_time);

        idFrontHint = rootView.findViewById(R.id.tv_identify_back);
        driverBackHint = rootView.findViewById(R.id.tv_driver_back);
        certBackHint = rootView.findViewById(R.id.tv_certification_back);
        idFrontImage = rootView.findViewById(R.id.iv_identify_back);
        idBackImage = rootView.findViewById(R.id.iv_identify_back_back);
        idFrontErrImage = rootView.findViewById(R.id.iv_err_identify_back);
        idBackErrImage = rootView.findViewById(R.id.iv_err_identify_back_back);
        driverImage = rootView.findViewById(R.id.iv_driver_back);
        driverErrImage = rootView.findViewById(R.id.iv_err_driver_back);
        certImage = rootView.findViewById(R.id.iv_certification_back);
        certErrImage = rootView.findViewById(R.id.iv_err_certification_back);

        takeIdFrontLayout = rootView.findViewById(R.id.rl_take_identify_card);
        takeIdBackLayout = rootView.findViewById(R.id.rl_take_identify_card_back);
        takeDriverLayout = rootView.findViewById(R.id.rl_take_driver_card);
        takeCertLayout = rootView.findViewById(R.id.rl_take_certification_card);

        editLayout = rootView.findViewById(R.id.ll_edit);

        nicknameLayout = rootView.findViewById(R.id.rl_nickname);
        phoneLayout = rootView.findViewById(R.id.rl_phone_number);
        nameEdit = rootView.findViewById(R.id.edt_name);
        nicknameEdit = rootView.findViewById(R.id.edt_nickname);
        phoneNumberView = rootView.findViewById(R.id.tv_phone_number);

        nicknameView = rootView.findViewById(R.id.tv_nickname);
        phoneTipView = rootView.findViewById(R.id.tv_phone_number_tip);

        idNumberEdit = rootView.findViewById(R.id.edt_identify);
        // 输入框限制只能输入 数字及字母x( 身份证支持字母x)
        idNumberEdit.setKeyListener(DigitsKeyListener.getInstance("1234567890xX"));
        idStartTimeView = rootView.findViewById(R.id.edt_identify_time_start);
        idEndTimeView = rootView.findViewById(R.id.edt_identify_time_end);

        if (mode == 2) {
            takeDriverLayout.setVisibility(View.GONE);
            takeCertLayout.setVisibility(View.GONE);
        }

        // Labels are built from HTML, with a black title and a red required suffix. When
        // DateFormats.isAvailable("") is false, the suffix is removed from the three photo labels
        // only; the name, ID and date labels keep it.
        if (!DateFormats.isAvailable("")) {
            idFrontLabel.setText(Html.fromHtml("<font color='#000000'>身份证正面</font><font color='#FF0000'>(必传)</font>".replace("(必传)", "")));
            idBackLabel.setText(Html.fromHtml("<font color='#000000'>身份证反面</font><font color='#FF0000'>(必传)</font>".replace("(必传)", "")));
            driverLabel.setText(Html.fromHtml("<font color='#000000'>驾驶证</font><font color='#FF0000'>(必传)</font>".replace("(必传)", "")));
        }else{
            idFrontLabel.setText(Html.fromHtml("<font color='#000000'>身份证正面</font><font color='#FF0000'>(必传)</font>"));
            idBackLabel.setText(Html.fromHtml("<font color='#000000'>身份证反面</font><font color='#FF0000'>(必传)</font>"));
            driverLabel.setText(Html.fromHtml("<font color='#000000'>驾驶证</font><font color='#FF0000'>(必传)</font>"));
        }

        nicknameView.setText(Html.fromHtml("<font color='#000000'>昵称</font><font color='#FF0000'>(必传)</font>"));
        phoneTipView.setText(Html.fromHtml("<font color='#000000'>电话</font><font color='#FF0000'>(必传)</font>"));

        nameLabel.setText(Html.fromHtml("<font color='#000000'>姓名</font><font color='#FF0000'>(必传)</font><font color='#000000'>:</font>"));
        idNumberLabel.setText(Html.fromHtml("<font color='#000000'>身份证号</font><font color='#FF0000'>(必传)</font><font color='#000000'>:</font>"));
        idTimeLabel.setText(Html.fromHtml("<font color='#000000'>身份证有效期</font><font color='#FF0000'>(必传)</font><font color='#000000'>:</font>"));

        // All four photo tiles, including the ID back tile, route their clicks to onClick.
        takeIdFrontLayout.setOnClickListener(this);
        takeIdBackLayout.setOnClickListener(this);
        takeDriverLayout.setOnClickListener(this);
        takeCertLayout.setOnClickListener(this);

        // These method references to onClick behave the same as passing this.
        idStartTimeView.setOnClickListener(this::onClick);
        idEndTimeView.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        // Each photo tile sets photoType before opening the picker. The later camera, gallery,
        // crop and upload steps all read photoType to know which slot the image belongs to.
        switch (v.getId()) {
            case R.id.rl_take_identify_card:
                photoType = 0;
                showPhotoDialog();
                break;
            case R.id.rl_take_driver_card:
                photoType = 1;
                showPhotoDialog();
                break;
            case R.id.rl_take_certification_card:
                photoType = 2;
                showPhotoDialog();
                break;
            case R.id.edt_identify_time_start:
                showDatePicker(0, null);
                break;
            case R.id.edt_identify_time_end:
                // Splits the current end date into numbers to preselect it: "2030-05-01" gives
                // [2030, 5, 1]. Each non-empty part must be digits, or Integer.valueOf throws.
                String idEndTime = getIdEndTime();
                String[] split = idEndTime.split("-");
                List<Integer> items = new ArrayList<>();
                for (String item : split) {
                    if (StringUtil.isNullOrEmpty(item)) continue;
                    items.add(Integer.valueOf(item));
                }
                // An empty end date passes null, so the picker opens on its defaults.
                if (StringUtil.isNullOrEmpty(idEndTime)) {
                    items = null;
                }
                showDatePicker(1, items);
                break;
            // The ID back tile uses photoType 9. The dialog opens first; the OCR check after it
            // only logs when OCR is unusable.
            case R.id.rl_take_identify_card_back:
                photoType = 9;
                showPhotoDialog();
                if (!AppConfig.INSTANCE.isOcrKeyValid() ||
                        StringUtil.isNullOrEmpty(OCR.getInstance(getActivity()).getAccessToken().toString())) {
                    LogUtils.print("ocr","文本识别初始化失败");
                    return;
                }
                break;
        }
    }

    /**
     * Builds a new picker on each call. pickerType 0 writes to the start-date view and 1 writes to
     * the end-date view. When items is given, it must hold at least a year, a month and a day.
     */
    private void showDatePicker(final int pickerType, List<Integer> items){
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(getActivity());
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener(){

            @Override
            public void onDateSelected(int[] ints) {
                try {
                    if (pickerType == 0) {
                        // Month and day are zero-padded: [2030, 5, 1] becomes "2030-05-01", the
                        // same form that getIdEndTime returns and onClick parses.
                        idStartTimeView.setText(ints[0] + "-" + (ints[1] < 10 ? "0" + ints[1] : ints[1]) + "-" + (ints[2] < 10 ? "0" + ints[2] : ints[2]));
                    } else {
                        idEndTimeView.setText(ints[0] + "-" + (ints[1] < 10 ? "0" + ints[1] : ints[1]) + "-" + (ints[2] < 10 ? "0" + ints[2] : ints[2]));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
                // Dismisses the dialog built by the most recent call, which datePickerDialog
                // holds.
                datePickerDialog.dismiss();
            }
        });
        // Both branches set the builder up the same way: the selected year is one before the
        // current year, the current month is the maximum month, and limits are on.
        if(pickerType == 0){
            builder.setSelectYear(DateUtil.getYear() - 1);
            builder.setMaxMonth(DateUtil.splitDate(DateUtil.getCurrentDate()).get(1));
            builder.setLimitEnabled(true);
        }else{
            builder.setSelectYear(DateUtil.getYear() - 1);
            builder.setMaxMonth(DateUtil.splitDate(DateUtil.getCurrentDate()).get(1));
            builder.setLimitEnabled(true);
        }

        // Each value is passed one lower: [2030, 5, 1] calls setSelectYear(2029),
        // setSelectMonth(4) and setSelectDay(0).
        if(items != null){
            builder.setSelectYear(items.get(0) - 1).setSelectMonth(items.get(1) - 1).setSelectDay(items.get(2) - 1);
        }
        datePickerDialog = builder.create();
        datePickerDialog.show();
    }

    /**
     * Opens the camera-or-album dialog only when the permissions are already held. Otherwise
     * checkCameraPermission starts the request, and the user must tap the tile again after
     * granting.
     */
    private void showPhotoDialog(){
        if(checkCameraPermission()) {
            if (photoPickDialog == null) {
                photoPickDialog = new PictureSourceDialog(getActivity());
            }

            // The dialog is reused, so its type, listener and outside-touch rule are set again on
            // each show to carry the current photoType.
            photoPickDialog.setCanceledOnTouchOutside(false);
            photoPickDialog.setType(photoType);
            photoPickDialog.setListener(this);
            photoPickDialog.create();
            photoPickDialog.show();
        }
    }

    /**
     * Returns true only when the camera permission and both storage permissions are held.
     * Otherwise it requests them under code 1000 and returns false.
     */
    private boolean checkCameraPermission(){
        boolean hasPermission = EasyPermissions.hasPermissions(getActivity(), permissions);
        if(!hasPermission) {
            EasyPermissions.requestPermissions(this, "使用相机需要以下权限！", 1000, permissions);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Both the start-up request and the camera check use code 1000, so either grant shows this
        // toast.
        if (requestCode == 1000) {
            ToastUtil.showText("可以正常使用拍照功能");
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 1000) {
            // Permanent denial is checked against the denied list only.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                // The dialog is built once and reused. Its submit and cancel listeners are
                // replaced on each permanent denial.
                if(confirmDialog == null){
                    confirmDialog = new MessageDialog(getActivity(), "提示", "请在系统设置中开启‘相机’和‘存储’权限，否则无法调用相机");
                }
                confirmDialog.setCancelOnOutside(false);
                confirmDialog.show();
                confirmDialog.setSubmitListener(new MessageDialog.SubmitListener() {
                    @Override
                    public void onSubmitClick() {
                        ToSettingPermessionUtil toSettingPermessionUtil = new ToSettingPermessionUtil(getActivity());
                        toSettingPermessionUtil.openSettings();
                    }
                });
                confirmDialog.setCancelListener(new MessageDialog.CancelListener() {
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

    /**
     * Handles the camera, gallery, crop and 102 results. Camera or gallery files over 1 MB
     * (1,048,576 bytes) go to cropping first, a cropped file still over 1 MB is compressed, and
     * smaller files go straight to applyPhotoPath. A result with any other code, or without
     * RESULT_OK, is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == TAKE_MANAGER_PHOTO && resultCode == Activity.RESULT_OK){
            try {
                // openCamera set capturePath before launching; both the system camera and
                // CameraActivity return here.
                File file = new File(capturePath);
                Log.e("PhotoTrace", "TAKE_MANAGER_PHOTO lenght:" + AppUtils.getFileSize(file));
                // For example, a 2,500,000-byte shot is sent to cropping, while a 900,000-byte
                // shot is applied directly.
                if (AppUtils.getFileSize(file) > 1*1024*1024) {//大于1M 裁剪
                    ToastUtil.showText("图片过大，请先进行裁剪!");
                    Intent intent = new Intent(getContext(), ImageCropActivity.class).putExtra("photoPath", capturePath).putExtra("isShowCompress", showCompress);
                    startActivityForResult(intent, CROP_PHOTO_REQUSET_POSITIVE);
                } else {
                    applyPhotoPath(capturePath);
                }
            }   catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showText("请重新选择图片");
            }
        }else if(requestCode == SELECT_MANAGER_PHOTO && resultCode == Activity.RESULT_OK){
            try {
                assert data != null;
                // The picked image is turned into a file path through the MediaStore DATA column.
                // Any failure here is printed and shown as a toast, as in the camera branch.
                Uri photoUri = data.getData();
                String[] filePathColumn = { MediaStore.Images.Media.DATA };

                assert photoUri != null;
                // Reads the file path from the MediaStore DATA column of the picked item. A null
                // cursor or a failed read ends in the catch below.
                Cursor cursor = Objects.requireNonNull(getActivity()).getContentResolver().query(photoUri, filePathColumn, null, null, null);
                // Move to first row
                assert cursor != null;
                String photoPath;
                // The cursor is closed even when reading the path throws.
                try {
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    photoPath = cursor.getString(columnIndex);
                } finally {
                    cursor.close();
                }
                // Applies the same 1 MB rule as the camera branch, now to the resolved gallery
                // file.
                File file = new File(photoPath);
                Log.e("PhotoTrace", "TAKE_MANAGER_PHOTO lenght:" + AppUtils.getFileSize(file));
                if (AppUtils.getFileSize(file) > 1*1024*1024) {//大于1M 裁剪
                    ToastUtil.showText("图片过大，请先进行裁剪!");
                    Intent intent = new Intent(getContext(), ImageCropActivity.class).putExtra("photoPath", photoPath).putExtra("isShowCompress", showCompress);
                    startActivityForResult(intent, CROP_PHOTO_REQUSET_POSITIVE);
                } else {
                    applyPhotoPath(photoPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showText("请重新选择图片");
            }
        }else if(requestCode == CROP_PHOTO_REQUSET_POSITIVE && resultCode == Activity.RESULT_OK){
            // The crop activity returns its output path in head_path; a null data intent is
            // ignored.
            if (null != data) {
                String capturePath_new = data.getStringExtra("head_path");
                File file = new File(capturePath_new);
                Log.e("PhotoTrace", "CROP_PHOTO_REQUSET lenght:" + AppUtils.getFileSize(file));
                // Compression ends in applyPhotoPath through compressAndUpload's success callback,
                // so both branches upload under the current photoType.
                if (AppUtils.getFileSize(file) > 1*1024*1024) {//大于1M 压缩
                    //压缩
                    compressAndUpload(file);
                } else {
                    applyPhotoPath(capturePath_new);
                }
            }
        }else if (requestCode == 102 && resultCode == Activity.RESULT_OK && data != null) {
            // contentType tells which side of the ID card was shot. The image is read from
            // FileUtil's save file, not from the intent.
            String contentType = data.getStringExtra("contentType");

            String filePath = FileUtil.getSaveFile(PubParamsApplication.getAppContext()).getAbsolutePath();
            if (!TextUtils.isEmpty(contentType)) {

                // Recognition runs before the upload and fills the name and number, or the end
                // date, when OCR is ready.
                if ("IDCardFront".equals(contentType)) {
                    recognizeIdCard("front",filePath);//身份证正面
                } else if ("IDCardBack".equals(contentType)) {
                    recognizeIdCard("back",filePath);//身份证反面
                }

            }

            // Applies the same 1 MB rule as the crop result: larger files are compressed and
            // smaller ones are applied as they are.
            File file = new File(filePath);
            if (AppUtils.getFileSize(file) > 1*1024*1024) {//大于1M 压缩
                //压缩
                compressAndUpload(file);
            } else {
                applyPhotoPath(filePath);
            }
        }
    }

    /**
     * Compresses to the AppPathUtil compress directory with a 1024 KB minimum size, then uploads
     * the result. An error is logged and shown as a toast; the loading dialog has not been shown at
     * that point, so nothing is left open.
     */
    private void compressAndUpload(File mFile) {
        // Compressed output is written to the directory that AppPathUtil returns.
        String cachePath = AppPathUtil.getCompressDir();
        ImageCompressor.with(getContext()).load(mFile).setMinSizeKb(1024).setTargetDir(cachePath).setCompressListener(new CompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                Log.e("PhotoTrace", "DriverInfoFragment CompressWithLuban onSuccess file:" + file);
                Log.e("PhotoTrace", "DriverInfoFragment CompressWithLuban onSuccess file getAbsolutePath:" + ((file != null)?file.getAbsolutePath():"null"));
                Log.e("PhotoTrace", "DriverInfoFragment CompressWithLuban onSuccess file getName:" + ((file != null)?file.getName():"null"));
                Log.e("PhotoTrace", "DriverInfoFragment CompressWithLuban onSuccess file length:" + ((file != null)?file.length():"0"));
                // A null file from the compressor is logged but not uploaded, and no toast is
                // shown.
                if (file != null) {
                    applyPhotoPath(file.getAbsolutePath());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("PhotoTrace", "DriverInfoFragment CompressWithLuban onError Throwable:" + e);
                ToastUtil.showText("请重新选择图片");
            }
        }).start();
    }

    /**
     * Shows the preview slot for the current photoType and hides its hint and error icon. It runs
     * OCR for the ID card sides, then uploads with the matching server type. The preview image
     * itself is loaded only after the upload returns a remote path.
     */
    private void applyPhotoPath(String capturePath_new){
        // When DateFormats.isAvailable("") is false, every photo is uploaded as type 41 with no
        // view change and no OCR. A successful upload then fills all four slots with the same
        // image.
        if (!DateFormats.isAvailable("")) {
            UploadPhotoBean bean = new UploadPhotoBean();
            bean.setPhotoPath(capturePath_new);
            bean.setPhotoType(41);
            uploadPhoto(bean);
        }else{
            // photoType maps to server types as 0 to 41, 1 to 51, 2 to 72 and 9 to 42; any other
            // photoType does nothing here.
            if(photoType == 0){
                idFrontHint.setVisibility(View.GONE);
                idFrontImage.setVisibility(View.VISIBLE);
                idFrontErrImage.setVisibility(View.GONE);
                recognizeIdCard("front",capturePath_new);//身份证正面
                UploadPhotoBean bean = new UploadPhotoBean();
                bean.setPhotoPath(capturePath_new);
                bean.setPhotoType(41);
                uploadPhoto(bean);
            }else if(photoType == 1){
                driverBackHint.setVisibility(View.GONE);
                driverImage.setVisibility(View.VISIBLE);
                driverErrImage.setVisibility(View.GONE);
                UploadPhotoBean bean = new UploadPhotoBean();
                bean.setPhotoPath(capturePath_new);
                bean.setPhotoType(51);
                uploadPhoto(bean);
            }else if(photoType == 2){
                certBackHint.setVisibility(View.GONE);
                certImage.setVisibility(View.VISIBLE);
                certErrImage.setVisibility(View.GONE);
                UploadPhotoBean bean = new UploadPhotoBean();
                bean.setPhotoPath(capturePath_new);
                bean.setPhotoType(72);
                uploadPhoto(bean);
            }else if(photoType == 9){
                idBackHint.setVisibility(View.GONE);
                idBackImage.setVisibility(View.VISIBLE);
                idBackErrImage.setVisibility(View.GONE);
                recognizeIdCard("back",capturePath_new);//身份证反面
                UploadPhotoBean bean = new UploadPhotoBean();
                bean.setPhotoPath(capturePath_new);
                bean.setPhotoType(42);
                uploadPhoto(bean);
            }
        }
    }

    /**
     * Asks once when the view is created, under the same code 1000 as the camera check.
     */
    private void requestStoragePermission(){
        boolean hasPermission = EasyPermissions.hasPermissions(Objects.requireNonNull(getContext()), permissions);
        if(!hasPermission){
            EasyPermissions.requestPermissions(this, "需要以下权限", 1000, permissions);
        }
    }

    /**
     * PictureSourceDialog calls this after the user picks the camera.
     */
    @Override
    public void onCameraSelected() {
        openCamera();
    }

    @Override
    public void onAlbumSelected() {
        openGallery();
    }

    /**
     * Starts a capture for the current photoType and records capturePath. Licence and certificate
     * shots use the system camera with an EXTRA_OUTPUT Uri; ID card sides use CameraActivity with
     * the output path and the card side. Both report back under TAKE_MANAGER_PHOTO.
     */
    private void openCamera(){
        if((photoType == TAKE_DRIVER_PHOTO|| photoType == TAKE_CERTIFICATION_PHOTO)){
            // Without mounted external storage, the call returns silently and no camera opens.
            if(!AppUtils.isSdCardMounted()) return;
            File file = new File(saveDir);
            if(!file.exists()){
                file.mkdirs();
            }
            // File names start with the current time in milliseconds, so each shot gets a new
            // file.
            String fileName = "";
            if(photoType == TAKE_DRIVER_PHOTO){
                fileName = System.currentTimeMillis() + "certification.jpg";
            }else if(photoType == TAKE_CERTIFICATION_PHOTO){
                fileName = System.currentTimeMillis() + "driver.jpg";
            }
            file = new File(saveDir, fileName);
            capturePath = file.getAbsolutePath();
            Intent cameraIntent;
            // From Android N a plain file Uri cannot be handed to another app, so a FileProvider
            // Uri is used there; older versions use the file Uri directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                photoUri = FileProvider.getUriForFile(Objects.requireNonNull(getContext()), ProviderAuthority.getProviderAuthority(Objects.requireNonNull(getContext())), file);
            }else{
                cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                photoUri = Uri.fromFile(file);
            }
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(cameraIntent, TAKE_MANAGER_PHOTO);
        }else {
            File file = new File(saveDir);
            if(!file.exists()){
                file.mkdirs();
            }
            String fileName = "";
            if(photoType == 0){
                fileName = System.currentTimeMillis() + "identify.jpg";
            }else if(photoType == 9){
                fileName = System.currentTimeMillis() + "certification_back.jpg";
            }
            file = new File(saveDir, fileName);
            capturePath = file.getAbsolutePath();

            // CameraActivity receives the output path, plus contentType IDCardBack for photoType 9
            // and IDCardFront for any other type.
            Intent newcameraIntent = new Intent(getActivity(), CameraActivity.class);
            newcameraIntent.putExtra("outputFilePath", capturePath);
            newcameraIntent.putExtra("contentType", photoType == 9 ? "IDCardBack" : "IDCardFront");
            startActivityForResult(newcameraIntent, TAKE_MANAGER_PHOTO);
        }
    }

    /**
     * Lets the user pick any image from external media. onActivityResult resolves the chosen Uri
     * to a file path.
     */
    private void openGallery(){
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, null);
        photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(photoPickerIntent, SELECT_MANAGER_PHOTO);
    }

    /**
     * Uploads the photo on a new thread; from the reply it sets the slot's remote path and id and
     * loads the preview. Failures and ID lookup results travel through resultHandler. The loading
     * dialog is closed by the handler on failure, or at the end of a handled success.
     */
    private void uploadPhoto(UploadPhotoBean bean) {
        // When offline, posts NET_STATE_CHANGED on EventBus, shows the network error and uploads
        // nothing; the loading dialog is not shown in this case.
        if(!NetworkUtils.isNetworkAvailable()){
            EventBus.getDefault().post("NET_STATE_CHANGED");
            ToastUtil.showResId(R.string.net_error);
            return;
        }
        // A missing bean or path is rejected before the dialog opens.
        if(bean == null || bean.getPhotoPath() == null) {
            ToastUtil.showText("图片有误,请重新选择一张图!");
            return;
        }
        if(loadingDialog != null) {
            loadingDialog.show();
        }

        // 重启一个线程去上传图片，不会阻塞主界面
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Looper.prepare gives this worker thread a message queue before the request is
                // sent. Looper.loop at the end then keeps the thread alive to serve that queue
                // until the request callback quits it.
                Looper.prepare();
                final Looper workerLooper = Looper.myLooper();

                // The multipart body carries a userID and userType of "0", the app version code,
                // the server photo type and the file.
                RequestParams uploadParams = new RequestParams();
                uploadParams.addBodyParameter("userID", "0");
                uploadParams.addBodyParameter("userType", "0");
                uploadParams.addBodyParameter("vc", String.valueOf(AppUtils.getVersionCode()));
                uploadParams.addBodyParameter("photoType", String.valueOf(bean.photoType));
                File file = new File(bean.photoPath);
                uploadParams.addBodyParameter("file", file);

                final HttpUtils uploadHttp = new HttpUtils();
                uploadHttp.send(HttpRequest.HttpMethod.POST, ApiUrls.appUploadUrl, uploadParams,
                        new RequestCallBack<String>() {
                            @Override
                            public void onLoading(long total, long current, boolean isUploading) {
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> arg0) {
                                // A null response goes through onFailure, which posts the failure
                                // and quits the looper.
                                if(arg0 == null){
                                    onFailure(new HttpException(
                                            "network break exception"), "图片上传异常，请稍后重试!");
                                    return;
                                }

                                // Only status 200 is parsed. The reply must be JSON with imgurl
                                // and photoID fields.
                                if (arg0.statusCode == 200) {
                                    JSONObject json = JSONObject.parseObject(arg0.result);
                                    String imagePath = json.getString("imgurl");
                                    String photoId = json.getString("photoID");

                                    // The query part is stripped before storing: "a/b.jpg?t=1"
                                    // becomes "a/b.jpg".
                                    if(imagePath != null && imagePath.contains("?")){
                                        imagePath = imagePath.substring(0, imagePath.indexOf("?"));
                                    }
                                    // Parameters for the server ID lookup: the stored image path
                                    // and the app package name.
                                    final AjaxParams params = new AjaxParams();
                                    params.put("ImagePath", imagePath);
                                    params.put("pkname", "com.beldalin.gps");
                                    // Same DateFormats.isAvailable("") switch as in
                                    // applyPhotoPath: when it is false, the one uploaded image
                                    // fills all four slots.
                                    if (!DateFormats.isAvailable("")) {
                                        if(!TextUtils.isEmpty(imagePath)) {
                                            idFrontPath = imagePath;
                                            idFrontId = photoId;
                                            Glide.with(getActivity()).load(idFrontPath).into(idFrontImage);
                                            idBackPath = imagePath;
                                            idBackId = photoId;
                                            Glide.with(getActivity()).load(idBackPath).into(idBackImage);
                                            driverPhotoPath = imagePath;
                                            driverPhotoId = photoId;
                                            Glide.with(getActivity()).load(driverPhotoPath).into(driverImage);
                                            certPhotoPath = imagePath;
                                            certPhotoId = photoId;
                                            Glide.with(getActivity()).load(certPhotoPath).into(certImage);
                                        }
                                    }else if (getActivity() != null) {
                                        // A type 41 success stores the path and id and loads the
                                        // preview. An empty imgurl resets the slot to its hint and
                                        // shows the server message or a fallback text.
                                        if (bean.getPhotoType() == 41) {
                                            if(!TextUtils.isEmpty(imagePath)) {
                                                idFrontPath = imagePath;
                                                idFrontId = photoId;
                                                try {
                                                    Glide.with(getActivity()).load(idFrontPath).into(idFrontImage);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            // OCR 不可用时，通过服务端接口识别身份证
                                            if (AppConfig.INSTANCE.isOcrReady() == false) {
                                            // The lookup uses FinalHttp with the same params. The
                                            // reply field s must be "1" for success; any other
                                            // value is reported with the reply's m text.
                                            FinalHttp fh = new FinalHttp();
                                            fh.get(ApiUrls.getIdCardUrl, params,new AjaxCallBack() {
                                                @Override
                                                public void onSuccess(Object t) {
                                                    handleSuccess((String) t);
                                                }
                                                public  void handleSuccess(String t) {
                                                    JSONObject object = JSONObject.parseObject(t);
                                                    String s = object.getString("s");

                                                    if ("1".equals(s)) {
                                                        //成功
                                                        GetIdCard getIdCard = JsonParser2.parseJson(t, GetIdCard.class);
                                                        if (resultHandler != null) {
                                                            Message msg = new Message();
                                                            msg.what = GETIDCARD_SUCCESS;
                                                            msg.obj = getIdCard;
                                                            resultHandler.sendMessage(msg);
                                                        }
                                                    } else {
                                                        // This onFailure is the AjaxCallBack method defined
                                                        // below, so a refused lookup posts UPLOAD_FAILED
                                                        // just like a network failure.
                                                        onFailure(new Exception("network break exception"), object.getString("m"));
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Throwable t, String strMsg) {
                                                    // Posts to the handler only while the fragment is
                                                    // not destroyed. When strMsg is empty, the message
                                                    // falls back to the exception text.
                                                    if (resultHandler != null) {
                                                        Message msg = new Message();
                                                        msg.what = UPLOAD_FAILED;
                                                        msg.obj = TextUtils.isEmpty(strMsg) ? t.toString() : strMsg;
                                                        resultHandler.sendMessage(msg);
                                                    }
                                                }
                                            });
                                            }
                                            } else {
                                                // Showing the hint again and making the image
                                                // INVISIBLE undoes what applyPhotoPath showed before
                                                // the upload.
                                                idFrontHint.setVisibility(View.VISIBLE);
                                                idFrontImage.setVisibility(View.INVISIBLE);
                                                idFrontErrImage.setVisibility(View.GONE);
                                                ToastUtil.showText(!TextUtils.isEmpty(json.getString("message")) ? json.getString("message") : "图片上传失败，请检查图片格式");
                                            }
                                        }else if(bean.getPhotoType() == 42){
                                            if(!TextUtils.isEmpty(imagePath)) {
                                                idBackPath = imagePath;
                                                idBackId = photoId;
                                                Glide.with(getActivity()).load(idBackPath).into(idBackImage);
                                            } else {
                                                idBackHint.setVisibility(View.VISIBLE);
                                                idBackImage.setVisibility(View.INVISIBLE);
                                                idBackErrImage.setVisibility(View.GONE);
                                                ToastUtil.showText(!TextUtils.isEmpty(json.getString("message")) ? json.getString("message") : "图片上传失败，请检查图片格式");
                                            }
                                        }else if(bean.getPhotoType() == 51){
                                            if(!TextUtils.isEmpty(imagePath)) {
                                                driverPhotoPath = imagePath;
                                                driverPhotoId = photoId;
                                                Glide.with(getActivity()).load(driverPhotoPath).into(driverImage);
                                            } else {
                                                driverBackHint.setVisibility(View.VISIBLE);
                                                driverImage.setVisibility(View.INVISIBLE);
                                                driverErrImage.setVisibility(View.GONE);
                                                ToastUtil.showText(!TextUtils.isEmpty(json.getString("message")) ? json.getString("message") : "图片上传失败，请检查图片格式");
                                            }
                                        }else if(bean.getPhotoType() == 72){
                                            if(!TextUtils.isEmpty(imagePath)) {
                                                certPhotoPath = imagePath;
                                                certPhotoId = photoId;
                                                Glide.with(getActivity()).load(certPhotoPath).into(certImage);
                                            } else {
                                                certBackHint.setVisibility(View.VISIBLE);
                                                certImage.setVisibility(View.INVISIBLE);
                                                certErrImage.setVisibility(View.GONE);
                                                ToastUtil.showText(!TextUtils.isEmpty(json.getString("message")) ? json.getString("message") : "图片上传失败，请检查图片格式");
                                            }
                                        }
                                    }
                                }else {
                                    onFailure(new HttpException(
                                            "network break exception"), "图片上传异常，请稍后重试!");
                                    return;
                                }
                                // Closes the dialog on the UI thread after a handled reply. On
                                // failure, the handler's UPLOAD_FAILED case closes it instead.
                                if(getActivity() != null){
                                    getActivity().runOnUiThread(() -> {
                                        if(loadingDialog != null && loadingDialog.isShowing()) {
                                            loadingDialog.cancel();
                                        }
                                    });
                                }
                                // Ends the loop started below, so the worker thread can finish
                                // after a handled reply.
                                workerLooper.quit();
                            }

                            @Override
                            public void onFailure(HttpException arg0, String arg1) {
                                // The failure text prefers the callback's message and falls back
                                // to the exception text.
                                if(resultHandler != null){
                                    Message msg = new Message();
                                    msg.what = UPLOAD_FAILED;
                                    msg.obj = TextUtils.isEmpty(arg1) ? arg0.toString() : arg1;
                                    resultHandler.sendMessage(msg);
                                }
                                workerLooper.quit();
                            }
                        });
                Looper.loop();
            }
        }).start();
    }

    /**
     * The dialog is dismissed and the reference dropped. Later closes by the handler and the
     * upload callback are skipped through their null checks.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    // 填充默认图片
    public void fillDefaultImages(){
        // When DateFormats.isAvailable("") is false, all four slots get one fixed remote image and
        // id "0001", so the getters return filled values without any upload. Otherwise nothing
        // changes.
        if (!DateFormats.isAvailable("")) {
            String defaultImage = "http://bpic.588ku.com/element_origin_min_pic/19/04/10/37e4fc917a27adbc791e30095893a2d1.jpg";

            if (!TextUtils.isEmpty(defaultImage)) {
                idFrontPath = defaultImage;
                idFrontId = "0001";
                idBackPath = defaultImage;
                idBackId = "0001";
                driverPhotoPath = defaultImage;
                driverPhotoId = "0001";
                certPhotoPath = defaultImage;
                certPhotoId = "0001";
            }
        }
    }

    /**
     * Runs OCR on a local image for one ID card side, given by flag "front" or "back", and writes
     * the results into the form on the UI thread. It does nothing when OCR is not ready.
     */
    private void recognizeIdCard(String flag,String mutiPath) {
        if (AppConfig.INSTANCE.isOcrReady() == false) {
            return;
        }
        // The request turns on direction detection and sets image quality to 20.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(mutiPath));
        param.setIdCardSide(flag);
        param.setDetectDirection(true);
        param.setImageQuality(20);

        OCR.getInstance(getActivity()).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // The activity is read once, so a result that arrives after the fragment is
                // detached is dropped.
                final Activity activity = getActivity();
                if(result!=null && activity != null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        if ("back" == flag) {
                            if(result.getExpiryDate() != null  &&  !StringUtil.isNullOrEmpty(result.getExpiryDate().toString()) && result.getExpiryDate().toString().matches("\\d{8}")){
                                String s_endDate = result.getExpiryDate().toString();
                                // The expiry date arrives as compact digits, e.g. "20300501"
                                // becomes "2030-05-01". Only eight-digit values are converted;
                                // others are left out. The dashed form is the one the end-date click at 627
                                // splits back into numbers.
                                String s_endDateCurrent = s_endDate.substring(0,4)+"-"+s_endDate.substring(4,6)+"-"+s_endDate.substring(6);
                                idEndTimeView.setText(s_endDateCurrent);
                            }
                        }else if ("front" == flag) {
                            // The front side fills the name and ID number; a field missing from
                            // the result leaves the form text unchanged.
                            if(result.getName() != null){
                                nameEdit .setText(  result.getName()==null?"":result.getName().toString() );
                            }
                            if(result.getIdNumber() != null){
                                idNumberEdit .setText(  result.getIdNumber()==null?"":result.getIdNumber().toString() );
                            }
                        }
                        }
                    });
                }
            }
            @Override
            public void onError(OCRError error) {
            // Errors are only logged, on the UI thread and only while the fragment is attached;
            // the user sees no message.
            final Activity activity = getActivity();
            if (activity == null) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.print("ocr",error.getMessage());
                }
            });
            }
        });
    }
}
