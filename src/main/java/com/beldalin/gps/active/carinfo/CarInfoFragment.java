/*
 * Collects a driver's vehicle certification data or a company's certification data in one of two
 * scroll panels, picked by pageType when the view is created. Each tappable row either opens a
 * chooser activity, whose reply comes back through onActivityResult keyed by request code, or sets
 * pendingPhotoType and opens the camera/album dialog. A chosen photo over 1 MB is cropped and, if
 * still too large, compressed, then uploaded on a worker thread with a photo type derived from
 * pendingPhotoType. The server's image URL and ID are kept per document. For two document types a
 * second request parses the image, and messageHandler writes the parsed fields back into the form.
 * The host reads everything back through the public getters and fields, and can prefill the form
 * with setDriverAuth or setManagerAuth after the view exists.
 */
package com.beldalin.gps.active.carinfo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beldalin.gps.R;
import com.beldalin.gps.active.CarInfoTypeAndLengthActivity;
import com.beldalin.gps.active.DriverCarInfoTypeAndLengthActivity;
import com.beldalin.gps.bean.CityBean;
import com.beldalin.gps.bean.GetAuthenticateDriver;
import com.beldalin.gps.bean.GetAuthenticateManager;
import com.beldalin.gps.bean.GetCorpBusinessLicence;
import com.beldalin.gps.bean.GetVehicleLicense;
import com.beldalin.gps.bean.GetVehicleStructureList;
import com.beldalin.gps.bean.GetVehicleTypeList;
import com.beldalin.gps.bean.Image;
import com.beldalin.gps.bean.LongLinesList;
import com.beldalin.gps.bean.UploadPhotoBean;
import com.beldalin.gps.bean.VehicleLengthList;
import com.beldalin.gps.bean.VehicleTypeList;
import com.beldalin.gps.dialog.PictureSourceDialog;
import com.beldalin.gps.etms.dialog.MessageDialog;
import com.beldalin.gps.etms.util.AppPathUtil;
import com.beldalin.gps.person.headphoto.ImageCropActivity;
import com.beldalin.gps.register.CommonLineActivity;
import com.beldalin.gps.util.ToSettingPermessionUtil;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.DateFormats;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.ProviderAuthority;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;
import com.google.gson.JsonObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.HttpStatus;

import evrerio.PlateNumberInputActivity;

import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as the click listener for every tappable row and check icon, as the PictureSourceListener
 * that receives the camera or album choice, and as the EasyPermissions callback target for request
 * code 1000.
 */
public class CarInfoFragment extends Fragment implements View.OnClickListener, PictureSourceDialog.PictureSourceListener, EasyPermissions.PermissionCallbacks {


    /**
     * Built in onCreateView and shown while an upload runs. It is cancelled by ERROR_HANDLER or
     * after a successful upload, and dismissed and nulled in onDestroyView, so every use checks
     * for null first.
     */
    private Dialog loadingDialog;
    /**
     * Created lazily on the first photo row tap and reused afterwards; its type and listener are
     * set again before every show.
     */
    private PictureSourceDialog photoPickDialog;
    /**
     * Must be called before onCreateView, which reads the value once: 1 binds and shows the driver
     * panel, 2 binds and shows the company panel. Any other value binds neither panel, so all view
     * fields stay null.
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }
    /**
     * Defaults to 0, which selects no panel in onCreateView.
     */
    private int pageType;
    /**
     * 行驶证
     */
    private RelativeLayout driveCardLayout;
    private ImageView identifyBackImage;
    private TextView identifyTitleText, identifyLabel, identifyBackText, plateNumberLabel, plateNumberText, identifyText;


    /**
     * 强制险
     */
    private RelativeLayout qzxLayout;
    private ImageView qzxBackImage, qzxErrorImage;
    private TextView qzxTitleText, qzxBackText;

    private ImageView identifyErrorImage, driverBackImage, driverErrorImage, certificationBackImage, certificationErrorImage;
    /**
     * Double-driver flag, toggled by the img_shuangjia click or set from applyDriverAuth, and
     * reported as 1 or 0 by getTwoDrivingFlag.
     */
    private boolean twoDrivingSelected = false;
    /**
     * Customs-supervision flag, toggled by the img_jianguan click or set from applyDriverAuth, and
     * reported as 1 or 0 by getCustomsFlag.
     */
    private boolean customsSupervised = false;

    private RelativeLayout plateNumberLayout, identifyLayout, safeLoadLayout, volumeLayout, structureLayout, transferLayout, certificationLayout;
    private TextView driverTitleText, driverBackText, certificationBackText;
    private EditText safeLoadEdit, volumeEdit;
    /**
     * Document the next photo belongs to: -1 until a photo row is tapped, then 3 to 8 as set in
     * onClick. It is read when the camera file is named, when the picker dialog is typed, and in
     * applyPhotoPath to pick the views and the upload type. Because it is only a field, it must
     * still hold the same value when the camera, album, crop or compression result arrives.
     */
    private int pendingPhotoType = -1;
    /**
     * Computed once when the fragment is constructed, as the public DCIM folder plus "/hdc";
     * openCamera creates the folder if it is missing.
     */
    private String photoDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/hdc";
    /**
     * The three permissions are checked and requested together, so lacking any single one triggers
     * a request for all three.
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Built on the first permanent denial and reused after that.
     */
    private MessageDialog permissionDialog;
    /**
     * 相机保存的照片的路径
     */
    private String capturePath;
    /**
     * Passed to the camera as EXTRA_OUTPUT. On Android N and later it is a FileProvider content
     * URI, on older releases a file URI for the same path as capturePath.
     */
    private Uri captureUri;
    private TextView structureText;
    /**
     * Set from the upload reply for photo type 11, or from applyDriverAuth. The URL has its query
     * string removed, and the ID is kept as a string even when it comes from an int.
     */
    private String identifyImageUrl, identifyImageId;

    /**
     * 运输许可证
     */
    private String driverTransferUrl, driverTransferId;
    /**
     * 资格证
     */
    private String certificationUrl, certificationId;
    /**
     * 道路运输证
     */
    private String managerTransferUrl, managerTransferId;
    /**
     * 营业执照
     */
    private String tradingCertUrl, tradingCertId;
    /**
     * 强制险
     */
    private String qzxUrl, qzxId;

    /**
     * 道路运输许可证
     */
    private TextView managerTransferLabel, managerTransferBackText;
    private RelativeLayout managerTransferLayout;
    private ImageView managerTransferBackImage, managerTransferErrorImage;

    /**
     * 营业执照
     */
    private TextView tradingCertLabel, tradingCertBackText;
    private RelativeLayout tradingCertLayout;

    private ImageView tradingCertBackImage, tradingCertErrorImage;

    /**
     * 常规信息
     */
    private TextView companyNameLabel, companyAddressLabel, creditCodeLabel, managerVolumeLabel, managerStructureLabel, managerUserLineLabel, managerStructureText, managerUserLineText;
    private RelativeLayout managerStructureLayout, managerUserLineLayout;

    /**
     * 企业名称  企业地址  统一社会信用代码  道路运输许可证号
     */
    private EditText companyNameEdit, companyAddressEdit, creditCodeEdit, managerVolumeEdit;

    private ImageView twoDrivingImage, customsImage;

    /**
     * Inflated in onCreateView; both init methods look up their views through it, so they must run
     * after inflation.
     */
    private View rootView;

    /**
     * Stays false in this class and is only passed to the crop activity as the "isShowCompress"
     * extra.
     */
    private boolean showCompress = false;

    /**
     * Bound to the looper of the thread that constructs the fragment. Network callbacks post their
     * results here, so text fields and the loading dialog are touched on that thread rather than
     * on the upload thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // ERROR_HANDLER carries a String message for a toast, TRAN_SUCCESS carries a parsed
            // vehicle licence, and TRAN_SUCCESS_TWO carries a parsed business licence. Unknown
            // codes are ignored.
            switch (msg.what) {
                case ERROR_HANDLER:
                    if (loadingDialog != null)
                        loadingDialog.cancel();
                    // The cast requires msg.obj to be a String; every sender in this class puts a
                    // message string or a throwable's text there.
                    ToastUtil.showText((String) msg.obj);
                    break;
                case TRAN_SUCCESS:
                    // Only sent when the vehicle licence reply has status "1"; just the vehicle
                    // number is copied, into the plate field.
                    GetVehicleLicense result = (GetVehicleLicense) msg.obj;
                    if (result != null) {
                        GetVehicleLicense.Da da = result.getDa();
                        if (da != null) {
                            // plateNumberText is null on the company page, since initDriverViews
                            // did not run there.
                            if (plateNumberText != null)
                                plateNumberText.setText(da.getVehicleNo());
                        }
                    }
                    break;
                case TRAN_SUCCESS_TWO:
                    // Only sent when the business licence reply has status "1"; it fills name,
                    // address and credit code, all of which are null on the driver page.
                    GetCorpBusinessLicence licence = (GetCorpBusinessLicence) msg.obj;
                    if (licence != null) {
                        GetCorpBusinessLicence.Da da = licence.getDa();
                        if (da != null) {
                            if (companyNameEdit != null)
                                companyNameEdit.setText(da.getCorpName());
                            if (companyAddressEdit != null)
                                companyAddressEdit.setText(da.getAddress());
                            if (creditCodeEdit != null)
                                creditCodeEdit.setText(da.getOrgCode());
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        // Clears queued messages and nulls the handler. Every network callback checks
        // messageHandler for null, so replies that arrive after destruction are dropped instead of
        // touching dead views.
        super.onDestroy();
        if (messageHandler != null) {
            messageHandler.removeMessages(ERROR_HANDLER);
            messageHandler.removeMessages(TRAN_SUCCESS);
            messageHandler.removeMessages(TRAN_SUCCESS_TWO);
            messageHandler = null;
        }
        // The line selection is dropped with the fragment; the next onClick for the line row would
        // pass a null extra.
        if (selectedLines != null) {
            selectedLines.clear();
            selectedLines = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself.
        rootView = inflater.inflate(R.layout.fragment_car_info, container, false);

        // Both panels live in the same layout; only visibility decides which one the user sees.
        ScrollView rl_car_info = rootView.findViewById(R.id.rl_car_info);
        ScrollView rl_company_info = rootView.findViewById(R.id.rl_company_info);

        if (pageType == 1) {
            initDriverViews();
            rl_car_info.setVisibility(View.VISIBLE);
            rl_company_info.setVisibility(View.GONE);
        } else if (pageType == 2) {
            initCompanyViews();
            rl_car_info.setVisibility(View.GONE);
            rl_company_info.setVisibility(View.VISIBLE);
        }

        // A single loading dialog, labelled "识别中", is reused for every upload.
        loadingDialog = DialogUtil.createLoadingDialog(getContext(), "识别中", false);

        // Permissions are asked up front so the first photo tap can open the dialog directly;
        // showPhotoPickDialog checks them again anyway.
        requestCameraPermissions();
        return rootView;
    }


    @Override
    public void onDestroyView() {
        // The dialog is dismissed with the view and nulled, so an upload finishing afterwards
        // finds null and skips cancelling it.
        super.onDestroyView();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Binds the company panel and sets click listeners on the licence, road transport, main
     * vehicle type and common line rows. The address, credit code and permit number fields reuse
     * the view ids tv_manager_identify, tv_manager_safe_load and tv_manager_volume.
     */
    private void initCompanyViews() {
        //营业执照
        tradingCertLayout = rootView.findViewById(R.id.rl_take_trading_certificate);
        tradingCertLayout.setOnClickListener(this);

        tradingCertLabel = rootView.findViewById(R.id.tv_trading_certificate);
        // When DateFormats.isAvailable("") is false, "(必传)" is stripped from the HTML before
        // parsing, so only the black title shows. Otherwise the red required marker follows it.
        if (!DateFormats.isAvailable("")) {
            tradingCertLabel.setText(Html.fromHtml("<font color='#000000'>营业执照</font><font color='#FF0000'>(必传)</font>".replace("(必传)", "")));
        } else {
            tradingCertLabel.setText(Html.fromHtml("<font color='#000000'>营业执照</font><font color='#FF0000'>(必传)</font>"));
        }

        tradingCertBackText = rootView.findViewById(R.id.tv_trading_certificate_back);
        tradingCertBackImage = rootView.findViewById(R.id.iv_trading_certificate_back);
        tradingCertErrorImage = rootView.findViewById(R.id.iv_err_trading_certificate_back);

        //道路运输证
        managerTransferLayout = rootView.findViewById(R.id.rl_take_manager_transfer_card);
        managerTransferLayout.setOnClickListener(this);

        managerTransferLabel = (TextView) rootView.findViewById(R.id.tv_manager_transfer_name);
        if (!DateFormats.isAvailable("")) {
            managerTransferLabel.setText(Html.fromHtml("<font color='#000000'>道路运输许可证</font><font color='#FF0000'>(必传)</font>".replace("(必传)", "")));
        } else {
            managerTransferLabel.setText(Html.fromHtml("<font color='#000000'>道路运输许可证</font><font color='#FF0000'>(必传)</font>"));
        }

        managerTransferBackText = rootView.findViewById(R.id.tv_manager_transfer_back);
        managerTransferBackImage = rootView.findViewById(R.id.iv_manager_transfer_back);
        managerTransferErrorImage = rootView.findViewById(R.id.iv_err_manager_transfer_back);

        //企业名称
        companyNameLabel = (TextView) rootView.findViewById(R.id.tv_company_name);
        // Each label is built from HTML: black title, red required marker, black colon.
        companyNameLabel.setText(Html.fromHtml("<font color='#000000'>企业名称</font><font color='#FF0000'>(必填)</font><font color='#000000'>:</font>"));
        companyNameEdit = rootView.findViewById(R.id.edt_company_name);


        //企业地址
        companyAddressLabel = (TextView) rootView.findViewById(R.id.tv_manager_identify);
        companyAddressLabel.setText(Html.fromHtml("<font color='#000000'>企业地址</font><font color='#FF0000'>(必填)</font><font color='#000000'>:</font>"));
        companyAddressEdit = rootView.findViewById(R.id.edt_manager_identify);


        //统一信用代码
        creditCodeLabel = (TextView) rootView.findViewById(R.id.tv_manager_safe_load);
        creditCodeLabel.setText(Html.fromHtml("<font color='#000000'>统一社会信用代码</font><font color='#FF0000'>(必填)</font><font color='#000000'>:</font>"));
        creditCodeEdit = rootView.findViewById(R.id.edt_manager_safe_load);


        //道路运输许可证号
        managerVolumeLabel = (TextView) rootView.findViewById(R.id.tv_manager_volume);
        managerVolumeLabel.setText(Html.fromHtml("<font color='#000000'>道路运输许可证号</font><font color='#FF0000'>(必填)</font><font color='#000000'>:</font>"));
        managerVolumeEdit = rootView.findViewById(R.id.edt_manager_volume);


        //车型车长
        managerStructureLayout = rootView.findViewById(R.id.rl_manager_structure);
        managerStructureLayout.setOnClickListener(this);

        managerStructureLabel = (TextView) rootView.findViewById(R.id.tv_manager_structure);
        managerStructureLabel.setText(Html.fromHtml("<font color='#000000'>主要车型</font><font color='#FF0000'>(必填)</font><font color='#000000'>:</font>"));
        managerStructureText = rootView.findViewById(R.id.edt_manager_structure);


        //常跑线路
        managerUserLineLayout = rootView.findViewById(R.id.rl_manager_user_line);
        managerUserLineLayout.setOnClickListener(this);

        managerUserLineLabel = (TextView) rootView.findViewById(R.id.tv_manager_user_line);
        managerUserLineLabel.setText(Html.fromHtml("<font color='#000000'>常跑线路</font><font color='#FF0000'>(必填)</font><font color='#000000'>:</font>"));
        managerUserLineText = rootView.findViewById(R.id.edt_manager_user_line);
    }

    /**
     * Binds the driver panel: four photo rows (driving licence, compulsory insurance, transport
     * permit, qualification), the plate row, the type-and-length row, the load and volume fields,
     * the structure row and the two check icons.
     */
    private void initDriverViews() {
        //行驶证
        driveCardLayout = rootView.findViewById(R.id.rl_take_drive_card);
        driveCardLayout.setOnClickListener(this);

        identifyTitleText = (TextView) rootView.findViewById(R.id.tv_identify_name);
        // Same rule as the company labels: the required marker is removed when
        // DateFormats.isAvailable("") is false.
        if (!DateFormats.isAvailable("")) {
            identifyTitleText.setText(Html.fromHtml("<font color='#000000'>行驶证</font><font color='#FF0000'>(必传)</font>".replace("(必传)", "")));
        } else {
            identifyTitleText.setText(Html.fromHtml("<font color='#000000'>行驶证</font><font color='#FF0000'>(必传)</font>"));
        }
        //强制险
        qzxLayout = rootView.findViewById(R.id.rl_take_qzx_card);
        qzxLayout.setOnClickListener(this);

        qzxTitleText = (TextView) rootView.findViewById(R.id.tv_qzx_name);
        if (!DateFormats.isAvailable("")) {
            qzxTitleText.setText(Html.fromHtml("<font color='#000000'>车辆强制险</font><font color='#FF0000'>(必传)</font>".replace("(必传)", "")));
        } else {
            qzxTitleText.setText(Html.fromHtml("<font color='#000000'>车辆强制险</font><font color='#FF0000'>(必传)</font>"));
        }

        identifyBackText = (TextView) rootView.findViewById(R.id.tv_identify_back);
        qzxBackText = (TextView) rootView.findViewById(R.id.tv_qzx_back);

        identifyBackImage = (ImageView) rootView.findViewById(R.id.iv_identify_back);
        qzxBackImage = (ImageView) rootView.findViewById(R.id.iv_qzx_back);
        qzxErrorImage = (ImageView) rootView.findViewById(R.id.iv_err_qzx_back);
        identifyErrorImage = (ImageView) rootView.findViewById(R.id.iv_err_identify_back);

        //运输许可证
        transferLayout = rootView.findViewById(R.id.rl_take_transfer_card);
        transferLayout.setOnClickListener(this);
        driverTitleText = (TextView) rootView.findViewById(R.id.tv_driver_name);
        // The transport permit label never gets a required marker, whatever the date check
        // returns.
        driverTitleText.setText(Html.fromHtml("<font color='#000000'>运输许可证</font>"));

        driverBackText = (TextView) rootView.findViewById(R.id.tv_driver_back);
        driverBackImage = (ImageView) rootView.findViewById(R.id.iv_driver_back);
        driverErrorImage = (ImageView) rootView.findViewById(R.id.iv_err_driver_back);

        //资格证书
        certificationLayout = rootView.findViewById(R.id.rl_take_certification_card);
        certificationLayout.setOnClickListener(this);

        certificationBackText = (TextView) rootView.findViewById(R.id.tv_certification_back);
        certificationBackImage = (ImageView) rootView.findViewById(R.id.iv_certification_back);
        certificationErrorImage = (ImageView) rootView.findViewById(R.id.iv_err_certification_back);

        //车牌号
        plateNumberLayout = rootView.findViewById(R.id.rl_name);
        plateNumberLayout.setOnClickListener(this);

        plateNumberLabel = (TextView) rootView.findViewById(R.id.tv_name);
        plateNumberLabel.setText(Html.fromHtml("<font color='#000000'>车牌号</font><font color='#FF0000'>(必填)</font><font color='#000000'>:</font>"));
        // The plate is chosen in PlateNumberInputActivity and written here from its "regname"
        // reply.
        plateNumberText = rootView.findViewById(R.id.edt_name);


        //车型车长
        identifyLayout = rootView.findViewById(R.id.rl_identify);
        identifyLayout.setOnClickListener(this);

        identifyLabel = (TextView) rootView.findViewById(R.id.tv_identify);
        identifyLabel.setText(Html.fromHtml("<font color='#000000'>车型车长</font><font color='#FF0000'>(必填)</font><font color='#000000'>:</font>"));
        // Shows "type,length" from the 1006 reply or from applyDriverAuth.
        identifyText = rootView.findViewById(R.id.edt_identify);


        safeLoadLayout = rootView.findViewById(R.id.rl_safe_load);
        safeLoadLayout.setOnClickListener(this);

        //额定载重
        safeLoadEdit = (EditText) rootView.findViewById(R.id.edt_safe_load);

        //额定容量
        volumeLayout = rootView.findViewById(R.id.rl_volume);
        volumeLayout.setOnClickListener(this);

        volumeEdit = (EditText) rootView.findViewById(R.id.edt_volume);

        //车厢结构
        structureLayout = rootView.findViewById(R.id.rl_structure);
        structureLayout.setOnClickListener(this);

        // Shows the first chosen structure name from the 1007 reply, or the prefilled structure
        // text.
        structureText = (TextView) rootView.findViewById(R.id.edt_structure);


        // Both icons toggle their flag in onClick; applyDriverAuth can also set them from a
        // prefilled vehicle.
        twoDrivingImage = (ImageView) rootView.findViewById(R.id.img_shuangjia);
        twoDrivingImage.setOnClickListener(this);

        customsImage = (ImageView) rootView.findViewById(R.id.img_jianguan);
        customsImage.setOnClickListener(this);


    }

    /**
     * Opens the picker only when all permissions are held. Otherwise checkCameraPermissions starts
     * a request and returns false, and the user has to tap the row again after granting. The
     * dialog is typed from pendingPhotoType and reports the choice back through onCameraSelected
     * or onAlbumSelected.
     */
    private void showPhotoPickDialog() {
        if (checkCameraPermissions()) {
            if (photoPickDialog == null) {
                photoPickDialog = new PictureSourceDialog(this.getActivity());
            }
            // Touching outside does not close the dialog, so a choice or an explicit cancel is
            // needed.
            photoPickDialog.setCanceledOnTouchOutside(false);
            photoPickDialog.setType(pendingPhotoType);
            photoPickDialog.setListener(this);
            photoPickDialog.create();
            photoPickDialog.show();
        }
    }

    /**
     * Each URL/ID getter returns null until an upload, prefill or fillDefaultImages sets the pair.
     */
    public String getTradingCertUrl() {
        return tradingCertUrl;
    }

    public String getTradingCertId() {
        return tradingCertId;
    }

    public String getManagerTransferUrl() {
        return managerTransferUrl;
    }

    public String getManagerTransferId() {
        return managerTransferId;
    }

    /**
     * Company text getters return "" when the company panel was never bound, and otherwise the raw
     * field text, which may be empty.
     */
    public String getCompanyName() {
        return companyNameEdit != null ? companyNameEdit.getText().toString() : "";
    }

    public String getCompanyAddress() {
        return companyAddressEdit != null ? companyAddressEdit.getText().toString() : "";
    }

    public String getCreditCode() {
        return creditCodeEdit != null ? creditCodeEdit.getText().toString() : "";
    }

    public String getManagerVolume() {
        return managerVolumeEdit != null ? managerVolumeEdit.getText().toString() : "";
    }

    public String getManagerStructure() {
        return managerStructureText != null ? managerStructureText.getText().toString() : "";
    }

    public String getManagerUserLine() {
        return managerUserLineText != null ? managerUserLineText.getText().toString() : "";
    }


    public String getIdentifyImageUrl() {
        return identifyImageUrl;
    }

    public String getIdentifyImageId() {
        return identifyImageId;
    }

    public String getQzxUrl() {
        return qzxUrl;
    }

    public String getQzxId() {
        return qzxId;
    }

    public String getDriverTransferUrl() {
        return driverTransferUrl;
    }

    public String getDriverTransferId() {
        return driverTransferId;
    }

    public String getCertificationUrl() {
        return certificationUrl;
    }

    public String getCertificationId() {
        return certificationId;
    }

    /**
     * Returns "" on the company page; otherwise the plate text as shown.
     */
    public String getPlateNumber() {
        return plateNumberText != null ? plateNumberText.getText().toString() : "";
    }

    public String getVehicleTypeLength() {
        return identifyText != null ? identifyText.getText().toString() : "";
    }


    /**
     * Returns vehicleLength unchanged, because the zero branch also yields 0. An unset length is
     * -1 (the field default): -1 returns -1, 0 returns 0.0 and 4.2 returns 4.2.
     */
    public double getVehicleLength() {
        return vehicleLength != 0 ? vehicleLength : 0d;
    }

    /**
     * Falls back to "0" only when the field is unbound; an empty bound field returns "".
     */
    public String getSafeLoad() {
        return safeLoadEdit != null ? safeLoadEdit.getText().toString() : "0";
    }

    /**
     * Same fallback as getSafeLoad: "0" only when the field is unbound.
     */
    public String getVolume() {
        return volumeEdit != null ? volumeEdit.getText().toString() : "0";
    }

    public String getStructure() {
        return structureText != null ? structureText.getText().toString() : "";
    }

    /**
     * Converts the toggle to the integer form used by the prefill data, where 1 means selected and
     * 0 means not.
     */
    public int getTwoDrivingFlag() {
        return twoDrivingSelected ? 1 : 0;
    }

    public int getCustomsFlag() {
        return customsSupervised ? 1 : 0;
    }


    /**
     * Chooser rows start activities with request codes 1005 (plate), 1006 (driver type and
     * length), 1007 (structure), 1008 (company main types) and 1009 (common lines). Photo rows
     * store the document code in pendingPhotoType before showing the picker, so later steps know
     * which document the image is for.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The flag and the icon are flipped together so the icon always reflects the value
            // getCustomsFlag reports.
            case R.id.img_jianguan:
                if (customsSupervised) {
                    customsImage.setImageResource(R.mipmap.unselected);
                    customsSupervised = false;
                } else {
                    customsSupervised = true;
                    customsImage.setImageResource(R.mipmap.selected);
                }
                break;
            case R.id.img_shuangjia:
                if (twoDrivingSelected) {
                    twoDrivingImage.setImageResource(R.mipmap.unselected);
                    twoDrivingSelected = false;
                } else {
                    twoDrivingSelected = true;
                    twoDrivingImage.setImageResource(R.mipmap.selected);
                }
                break;
            case R.id.rl_manager_user_line://我的常跑线路
                Intent intent1 = new Intent(getContext(), CommonLineActivity.class);
                // The previous selection is sent so the line picker can start from it; the 1009
                // reply replaces selectedLines.
                intent1.putExtra("cityList", selectedLines);
                startActivityForResult(intent1, 1009);
                break;
            case R.id.rl_manager_structure://我的主要车型
                Intent intent = new Intent(getContext(), CarInfoTypeAndLengthActivity.class);
                // The same chooser activity serves two purposes: type 1 returns lists of vehicle
                // types and lengths (handled under 1008), and type 2 returns a structure list
                // (handled under 1007).
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1008);
                break;
            case R.id.rl_take_manager_transfer_card://道路运输许可证
                pendingPhotoType = 7;
                showPhotoPickDialog();
                break;
            case R.id.rl_take_trading_certificate://营业执照
                pendingPhotoType = 6;
                showPhotoPickDialog();
                break;
            case R.id.rl_take_drive_card://行驶证
                pendingPhotoType = 3;
                showPhotoPickDialog();
                break;
            case R.id.rl_take_qzx_card://强制险
                pendingPhotoType = 8;
                showPhotoPickDialog();
                break;
            case R.id.rl_take_transfer_card://运输许可证
                pendingPhotoType = 4;
                showPhotoPickDialog();
                break;
            case R.id.rl_take_certification_card://资格证
                pendingPhotoType = 5;
                showPhotoPickDialog();
                break;
            case R.id.rl_name://车牌号
                Intent intent2 = new Intent(getContext(), PlateNumberInputActivity.class);
                // The current plate text is sent so the input screen can start from it.
                intent2.putExtra("carNumber", plateNumberText.getText().toString());
                startActivityForResult(intent2, 1005);
                break;
            case R.id.rl_identify://车型车长
                Intent intent3 = new Intent(getContext(), DriverCarInfoTypeAndLengthActivity.class);
                startActivityForResult(intent3, 1006);
                break;
            case R.id.rl_structure://车厢结构
                Intent intent4 = new Intent(getContext(), CarInfoTypeAndLengthActivity.class);
                intent4.putExtra("type", 2);
                startActivityForResult(intent4, 1007);
                break;
        }
    }

    /**
     * 请求相机和存储权限
     */
    private void requestCameraPermissions() {
        // Objects.requireNonNull makes this throw if the fragment is not attached; it is called
        // from onCreateView, where the context exists.
        if (!EasyPermissions.hasPermissions(Objects.requireNonNull(getContext()), permissions)) {
            EasyPermissions.requestPermissions(this, "需要以下权限", 1000, permissions);
        }
    }

    /**
     * Starts the permission request as a side effect when anything is missing; the result then
     * arrives in onPermissionsGranted or onPermissionsDenied.
     */
    private boolean checkCameraPermissions() {
        if (!EasyPermissions.hasPermissions(getActivity(), permissions)) {
            EasyPermissions.requestPermissions(this, "使用相机需要以下权限！", 1000, permissions);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only request code 1000 is used in this class, so any other code is ignored.
        switch (requestCode) {
            case 1000:
                ToastUtil.showText("可以正常使用拍照功能");
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case 1000:
                // Checks only the denied perms list. If the user has blocked further prompts, a
                // dialog offers the system settings; otherwise only a toast is shown.
                if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    if (permissionDialog == null) {
                        permissionDialog = new MessageDialog(getActivity(), "提示", "请在系统设置中开启‘相机’和‘存储’权限，否则无法调用相机");
                    }
                    // Cancel is disabled and both listeners are set again on each denial; submit
                    // opens the system settings, cancel shows a toast.
                    permissionDialog.setCancelEnabled(false);
                    permissionDialog.showDialog();
                    permissionDialog.setOnSubmitClickListener(new MessageDialog.SubmitListener() {
                        @Override
                        public void onSubmitClick() {
                            ToSettingPermessionUtil toSettingPermessionUtil = new ToSettingPermessionUtil(getActivity());
                            toSettingPermessionUtil.jumpToSetting();
                        }
                    });
                    permissionDialog.setOnCancelClickListener(new MessageDialog.CancelListener() {
                        @Override
                        public void onCancleClick() {
                            ToastUtil.showText("未授权使用相机，则无法使用相机功能");
                        }
                    });
                } else {
                    ToastUtil.showText("未授权使用相机，则无法使用相机功能");
                }
                break;
        }
    }


    @Override
    public void onCameraSelected() {
        // Camera choice from PictureSourceDialog; pendingPhotoType has already been set by
        // onClick.
        openCamera();
    }

    @Override
    public void onAlbumSelected() {
        openAlbum();
    }

    /**
     * Returns without any message when external storage is not mounted. The file name is the
     * current time in milliseconds followed by a per-document suffix, for example
     * "<millis>driving_license.jpg" for type 3, so repeated photos do not overwrite each other.
     */
    private void openCamera() {
        if (!isExternalStorageMounted()) {
            return;
        }
        File photoDir = new File(photoDirectory);
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }
        String fileName = "";
        if (pendingPhotoType == 3) {
            fileName = System.currentTimeMillis() + "driving_license.jpg";//行驶证
        } else if (pendingPhotoType == 4) {
            fileName = System.currentTimeMillis() + "transport_license.jpg";//运输许可证
        } else if (pendingPhotoType == 5) {
            fileName = System.currentTimeMillis() + "car.jpg";//资格证
        } else if (pendingPhotoType == 6) {
            fileName = System.currentTimeMillis() + "trading_certificate.jpg";//营业执照
        } else if (pendingPhotoType == 7) {
            fileName = System.currentTimeMillis() + "road_transport_license.jpg";//道路运输证
        } else if (pendingPhotoType == 8) {
            fileName = System.currentTimeMillis() + "qzx_license.jpg";//强制险
        }
        File photoFile = new File(photoDirectory, fileName);
        // Remembered for onActivityResult, because a camera given EXTRA_OUTPUT writes to that file
        // instead of returning the image in the result intent.
        capturePath = photoFile.getAbsolutePath();
        Intent capture;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//调用相机
            captureUri = FileProvider.getUriForFile(Objects.requireNonNull(getContext()), ProviderAuthority.getProviderAuthority(Objects.requireNonNull(getContext())), photoFile);
        } else {
            capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//调用相机
            capture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            captureUri = Uri.fromFile(photoFile);
        }
        capture.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        startActivityForResult(capture, CAPTURE_REQUEST);
    }

    /**
     * 检查是否挂载SD卡
     *
     * @return 是否挂载
     */
    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts; for example, read-only storage reports a different state and
        // returns false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    private void openAlbum() {
        // Picks from the shared image collection; the reply URI is turned into a file path in
        // onActivityResult.
        Intent pick = new Intent(Intent.ACTION_PICK, null);
        pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pick, PICK_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE_REQUEST && resultCode == Activity.RESULT_OK) {
            // Uses the path saved by openCamera rather than the result intent.
            String photoPath = capturePath;
            if (!StringUtil.isNullOrEmpty(photoPath)) {
                File imgFile = new File(photoPath);
                // 1024 * 1024 = 1,048,576 bytes. A 2 MB photo is sent to ImageCropActivity, whose
                // result comes back under CROP_PHOTO_REQUSET; an 800 KB photo is uploaded
                // directly.
                if (AppUtils.getFileSize(imgFile) > 1024 * 1024) {
                    ToastUtil.showText("图片过大，请先进行裁剪!");
                    startActivityForResult(new Intent(getContext(), ImageCropActivity.class).putExtra("photoPath", photoPath).putExtra("isShowCompress", showCompress), CROP_PHOTO_REQUSET);
                } else {
                    applyPhotoPath(photoPath);
                }
            } else {
                ToastUtil.showText("图片路径为空，请重试");
            }
        } else if (requestCode == PICK_REQUEST && resultCode == Activity.RESULT_OK) {
            try {
                // assert statements run only when assertions are enabled. A null result, URI or
                // cursor therefore surfaces as an exception caught below, and the picked image is
                // dropped with a message after the stack trace is printed.
                assert data != null;
                Uri originalUri = data.getData();
                // Only the DATA column is queried, to turn the picked content URI into a file path
                // that the size check and the upload can open.
                String[] proj = {MediaStore.Images.Media.DATA};
                assert originalUri != null;
                ContentResolver resolver = Objects.requireNonNull(getActivity()).getContentResolver();
                Cursor cursor = resolver.query(originalUri, proj, null, null, null);
                assert cursor != null;
                String photoPath;
                try {
                    cursor.moveToFirst();
                    photoPath = cursor.getString(cursor.getColumnIndex(proj[0]));
                } finally {
                    cursor.close();
                }
                File imgFile = new File(photoPath);
                // Same 1 MB rule as the camera branch.
                if (AppUtils.getFileSize(imgFile) > 1024 * 1024) {
                    ToastUtil.showText("图片过大，请先进行裁剪!");
                    startActivityForResult(new Intent(getContext(), ImageCropActivity.class).putExtra("photoPath", photoPath).putExtra("isShowCompress", showCompress), CROP_PHOTO_REQUSET);
                } else {
                    applyPhotoPath(photoPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showText("图片路径为空，请重试");
            }
        } else if (requestCode == CROP_PHOTO_REQUSET && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The crop screen returns the new file path under "head_path".
                String headPath = data.getStringExtra("head_path");
                File imgFile = new File(headPath);
                Log.e("CarInfoLog", "CROP_PHOTO_REQUSET lenght:" + AppUtils.getFileSize(imgFile));
                // Cropping may still leave a file over 1 MB. Such a file is compressed, and
                // compressPhoto calls applyPhotoPath when it succeeds, so the upload happens later
                // and asynchronously.
                if (AppUtils.getFileSize(imgFile) > 1024 * 1024) {
                    compressPhoto(imgFile);
                } else {
                    applyPhotoPath(headPath);
                }
            }
        } else if (requestCode == 1005 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The plate screen returns the chosen plate under "regname".
                String carNumber = data.getStringExtra("regname");
                plateNumberText.setText(carNumber);
            }
        } else if (requestCode == 1006 && resultCode == Activity.RESULT_OK) {
            //车型车长
            if (data != null) {
                // Type and length are both optional in the reply; a missing one keeps its previous
                // value. Example: only length "Y" returned while no type was ever chosen gives the
                // text "0,Y", because vehicleTypeName defaults to "0".
                GetVehicleTypeList.VehicleTypeList chooseCarTypeModel = (GetVehicleTypeList.VehicleTypeList) data.getSerializableExtra("chooseCarTypeModel");
                GetVehicleTypeList.VehicleLengthList chooseCarLengthModel = (GetVehicleTypeList.VehicleLengthList) data.getSerializableExtra("chooseCarLengthModel");
                if (chooseCarTypeModel != null) {
                    vehicleTypeName = chooseCarTypeModel.getName();
                    vehicleType = chooseCarTypeModel.getValue();
                }
                if (chooseCarLengthModel != null) {
                    vehicleLengthName = chooseCarLengthModel.getName();
                    vehicleLength = chooseCarLengthModel.getValue();
                }

                identifyText.setText(vehicleTypeName + "," + vehicleLengthName);
            }
        } else if (requestCode == 1007 && resultCode == Activity.RESULT_OK) {
            //车厢结构类型
            if (data != null) {
                // Only the first structure in the list is used, and only when the list is
                // non-empty; its value goes into structureValue.
                List<GetVehicleStructureList.Da> structureListData = (ArrayList<GetVehicleStructureList.Da>) data.getSerializableExtra("chooseCarStructureList");
                if (structureListData != null && structureListData.size() > 0) {
                    String structureName = structureListData.get(0).getName();
                    structureValue = structureListData.get(0).getValue();
                    structureText.setText(structureName);
                }
            }
        } else if (requestCode == 1008 && resultCode == Activity.RESULT_OK) {
            //车型车长
            if (data != null) {
                // Rebuilds vehicleTypes and vehicleLengths from the reply and builds the display
                // text as type names, then length values with 米, separated by commas. The final
                // comma is then dropped. Example: types [A, B] and lengths [4.2, 6.8] give
                // "A,B,4.2米,6.8米".
                List<GetVehicleTypeList.VehicleTypeList> typeList = (ArrayList<GetVehicleTypeList.VehicleTypeList>) data.getSerializableExtra("chooseCarTypeModel");
                StringBuilder txt = new StringBuilder();
                vehicleTypes.clear();
                for (GetVehicleTypeList.VehicleTypeList typeModel : typeList) {
                    if (typeModel != null) {
                        txt.append(typeModel.getName()).append(",");
                        String vehicleTypename = typeModel.getName();
                        int vehicleTypeValue = typeModel.getValue();

                        VehicleTypeList typeData = new VehicleTypeList();
                        typeData.setType(vehicleTypeValue);
                        typeData.setName(vehicleTypename);
                        vehicleTypes.add(typeData);
                    }
                }
                List<GetVehicleTypeList.VehicleLengthList> lengthList = (ArrayList<GetVehicleTypeList.VehicleLengthList>) data.getSerializableExtra("chooseCarLengthModel");
                vehicleLengths.clear();
                for (GetVehicleTypeList.VehicleLengthList lengthModel : lengthList) {
                    if (lengthModel != null) {
                        String vehicleLengthName = lengthModel.getName();
                        double vehicleLength = lengthModel.getValue();

                        VehicleLengthList lengthData = new VehicleLengthList();
                        lengthData.setName(vehicleLengthName);
                        lengthData.setLength(vehicleLength);
                        vehicleLengths.add(lengthData);
                        txt.append(lengthModel.getValue()).append("米").append(",");
                    }
                }
                // Removes the trailing comma added after the last item.
                String txtStr = txt.substring(0, txt.length() - 1);
                managerStructureText.setText(txtStr);
            }
        } else if (requestCode == 1009 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                data.getStringExtra("commonlineid");
                String commonlinename = data.getStringExtra("commonlinename");
                // Each map in the list holds one route under the keys "fromcity" and "tocity";
                // longLines is rebuilt from them in the same order.
                selectedLines = (ArrayList<Map<String, CityBean>>) data.getSerializableExtra("checkList");
                //常跑线路
                longLines.clear();
                for (int i = 0; i < selectedLines.size(); i++) {
                    Map<String, CityBean> merchantLocationMap = selectedLines.get(i);
                    CityBean fromCity = merchantLocationMap.get("fromcity");//出发地
                    CityBean toCity = merchantLocationMap.get("tocity");//目的地
                    LongLinesList lineData = new LongLinesList();
                    if (fromCity != null) {
                        String fromCityName = fromCity.getName();
                        String fromCityId = fromCity.getId();
                        lineData.setFromCityName(fromCityName);
                        // A city id string is parsed as an int, and an empty id becomes 0; for
                        // example "12" becomes 12.
                        lineData.setFromCityId(TextUtils.isEmpty(fromCityId) ? 0 : Integer.parseInt(fromCityId));
                    }
                    if (toCity != null) {
                        String toCityName = toCity.getName();
                        String toCityId = toCity.getId();
                        lineData.setToCityName(toCityName);
                        lineData.setToCityId(TextUtils.isEmpty(toCityId) ? 0 : Integer.parseInt(toCityId));
                    }
                    longLines.add(lineData);
                }


                // The displayed text is the name string returned by the picker, not something
                // rebuilt from longLines.
                managerUserLineText.setText(commonlinename);
            }
        }
    }

    /**
     * Request codes for the photo flow; they must differ from the 1005 to 1009 chooser codes and
     * from 1000, the permission code.
     */
    private final static int CAPTURE_REQUEST = 1003;
    private final static int PICK_REQUEST = 1004;
    private final static int CROP_PHOTO_REQUSET = 1018;

    /**
     * When DateFormats.isAvailable("") is false, every photo is uploaded as type 11 and no views
     * change. Otherwise pendingPhotoType picks the views and the server type: 3→11, 4→71, 5→1,
     * 6→61, 7→73, 8→31. A value outside 3 to 8 uploads nothing.
     */
    private void applyPhotoPath(String path) {
        if (!DateFormats.isAvailable("")) {
            UploadPhotoBean bean = new UploadPhotoBean();
            bean.setPhotoPath(path);
            bean.setPhotoType(11);
            uploadPhoto(bean);
        } else {
            if (pendingPhotoType == 3) {
                //行驶证
                identifyBackText.setVisibility(View.GONE);
                identifyBackImage.setVisibility(View.VISIBLE);
                identifyErrorImage.setVisibility(View.GONE);
                UploadPhotoBean bean = new UploadPhotoBean();
                bean.setPhotoPath(path);
                bean.setPhotoType(11);
                uploadPhoto(bean);
            } else if (pendingPhotoType == 4) {
                //运输许可证
                driverBackText.setVisibility(View.GONE);
                driverBackImage.setVisibility(View.VISIBLE);
                driverErrorImage.setVisibility(View.GONE);
                UploadPhotoBean bean = new UploadPhotoBean();
                bean.setPhotoPath(path);
                bean.setPhotoType(71);
                uploadPhoto(bean);
            } else if (pendingPhotoType == 5) {
                //资格证
                certificationBackText.setVisibility(View.GONE);
                certificationBackImage.setVisibility(View.VISIBLE);
                certificationErrorImage.setVisibility(View.GONE);
                UploadPhotoBean bean = new UploadPhotoBean();
                bean.setPhotoPath(path);
                bean.setPhotoType(1);
                uploadPhoto(bean);
            } else if (pendingPhotoType == 6) {
                //营业执照
                tradingCertBackText.setVisibility(View.GONE);
                tradingCertBackImage.setVisibility(View.VISIBLE);
                tradingCertErrorImage.setVisibility(View.GONE);
                UploadPhotoBean bean = new UploadPhotoBean();
                bean.setPhotoPath(path);
                bean.setPhotoType(61);
                uploadPhoto(bean);
            } else if (pendingPhotoType == 7) {
                //运输证
                managerTransferBackText.setVisibility(View.GONE);
                managerTransferBackImage.setVisibility(View.VISIBLE);
                managerTransferErrorImage.setVisibility(View.GONE);
                UploadPhotoBean bean = new UploadPhotoBean();
                bean.setPhotoPath(path);
                bean.setPhotoType(73);
                uploadPhoto(bean);
            } else if (pendingPhotoType == 8) {
                //强制险
                qzxBackText.setVisibility(View.GONE);
                qzxBackImage.setVisibility(View.VISIBLE);
                qzxErrorImage.setVisibility(View.GONE);
                UploadPhotoBean bean = new UploadPhotoBean();
                bean.setPhotoPath(path);
                bean.setPhotoType(31);
                uploadPhoto(bean);
            }

        }

    }

    /**
     * Without a network it posts "NET_STATE_CHANGED" on the default EventBus, shows a toast and
     * does not upload. Otherwise it shows the loading dialog and sends a multipart POST from a new
     * thread.
     */
    private void uploadPhoto(@NonNull UploadPhotoBean bean) {
        if (!NetworkUtils.isNetworkAvailable()) {
            EventBus.getDefault().post("NET_STATE_CHANGED");
            ToastUtil.showResId(R.string.net_error);
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // Looper.prepare gives this thread a message queue, and Looper.loop at the end keeps it
        // alive. workerLooper.quit in both the success and the failure path ends the loop and lets
        // the thread finish.
        new Thread(() -> {
            Looper.prepare();
            final Looper workerLooper = Looper.myLooper();
            Log.e("CarInfoLog", "bean:" + bean);
            RequestParams params = new RequestParams();
            // userID and userType are sent as fixed "0"; photoType carries the server document
            // type chosen in applyPhotoPath.
            params.addBodyParameter("userID", "0");
            params.addBodyParameter("userType", "0");
            params.addBodyParameter("vc", String.valueOf(AppUtils.getVersionCode()));
            params.addBodyParameter(PHOTO_TYPE, String.valueOf(bean.photoType));
            params.addBodyParameter("file", new File(bean.photoPath));
            HttpUtils httpUtils = new HttpUtils();

            httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.appUploadUrl,
                    params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.e("CarInfoLog", "responseInfo:" + responseInfo);
                            if (responseInfo != null) {
                                int statusCode = responseInfo.statusCode;
                                Log.e("CarInfoLog", "responseInfo.statusCode:" + responseInfo.statusCode);
                                Log.e("CarInfoLog", "responseInfo.result:" + responseInfo.result);
                                // Only an HTTP 200 reply is parsed. Any other status, or a null
                                // reply, is routed to onFailure with a fixed message.
                                if (statusCode == HttpStatus.SC_OK) {
                                    JsonObject json = JsonUtils.fromJson(responseInfo.result, JsonObject.class);
                                    // The reply JSON is expected to carry "imgurl" and "photoID".
                                    // A query string is cut off, so "img/a.jpg?t=5" is stored as
                                    // "img/a.jpg".
                                    String imgUrl = json.get("imgurl").getAsString();
                                    String photoId = json.get("photoID").getAsString();
                                    if (imgUrl != null && imgUrl.contains("?")) {
                                        imgUrl = imgUrl.substring(0, imgUrl.indexOf("?"));
                                    }
                                    // The stripped URL and the package name form the query for the
                                    // two parsing requests below.
                                    AjaxParams ajaxParams = new AjaxParams();
                                    ajaxParams.put("ImagePath", imgUrl);//imgurl
                                    ajaxParams.put("pkname", "com.beldalin.gps");
                                    // When DateFormats.isAvailable("") is false, one upload fills
                                    // all six URL/ID pairs and loads the image into all six image
                                    // views; no parsing request is made.
                                    if (!DateFormats.isAvailable("")) {
                                        if (!TextUtils.isEmpty(imgUrl)) {
                                            identifyImageUrl = imgUrl;
                                            identifyImageId = photoId;
                                            Glide.with(getActivity()).load(identifyImageUrl).into(identifyBackImage);

                                            tradingCertUrl = imgUrl;
                                            tradingCertId = photoId;
                                            Glide.with(getActivity()).load(tradingCertUrl).into(tradingCertBackImage);

                                            driverTransferUrl = imgUrl;
                                            driverTransferId = photoId;
                                            Glide.with(getActivity()).load(driverTransferUrl).into(driverBackImage);

                                            managerTransferUrl = imgUrl;
                                            managerTransferId = photoId;
                                            Glide.with(getActivity()).load(managerTransferUrl).into(managerTransferBackImage);

                                            certificationUrl = imgUrl;
                                            certificationId = photoId;
                                            Glide.with(getActivity()).load(certificationUrl).into(certificationBackImage);

                                            qzxUrl = imgUrl;
                                            qzxId = photoId;
                                            Glide.with(getActivity()).load(qzxUrl).into(qzxBackImage);
                                        }

                                    } else if (getActivity() != null) {
                                        if (bean.getPhotoType() == 11) {
                                            // An empty URL means the upload was rejected. The
                                            // placeholder text comes back and the image view turns
                                            // INVISIBLE, keeping its space. The toast shows the
                                            // server's "message" text, or a default text when that
                                            // is empty.
                                            if (TextUtils.isEmpty(imgUrl)) {
                                                identifyBackText.setVisibility(View.VISIBLE);
                                                identifyBackImage.setVisibility(View.INVISIBLE);
                                                identifyErrorImage.setVisibility(View.GONE);

                                                String returnMsg = "";
                                                if (!TextUtils.isEmpty(json.get("message").getAsString())) {
                                                    returnMsg = json.get("message").getAsString();
                                                } else {
                                                    returnMsg = "图片上传失败，请检查图片格式";
                                                }
                                                ToastUtil.showText(returnMsg);
                                            } else {
                                                identifyImageUrl = imgUrl;
                                                identifyImageId = photoId;
                                                Glide.with(getActivity()).load(identifyImageUrl).into(identifyBackImage);

                                                // For the driving licence, the stored image URL is
                                                // sent to the vehicle licence parsing endpoint; its
                                                // reply reaches messageHandler.
                                                new FinalHttp().get(ApiUrls.getVehicleLicenseUrl, ajaxParams, new AjaxCallBack() {

                                                    @Override
                                                    public void onSuccess(Object obj) {
                                                        parseVehicleLicense((String) obj);
                                                    }

                                                    //解析车主车辆信息
                                                    public void parseVehicleLicense(String response) {
                                                        GetVehicleLicense getVehicleLicense = (GetVehicleLicense) JsonUtils.fromJson(response, GetVehicleLicense.class);
                                                        // Status "1" posts the parsed licence. Status "0" or
                                                        // "2" is routed to onFailure with the status string
                                                        // itself as the toast text. Any other status posts
                                                        // nothing and leaves the dialog open.
                                                        if ("1".equals(getVehicleLicense.getS())) {
                                                            if (messageHandler != null) {
                                                                Message message = new Message();
                                                                message.what = TRAN_SUCCESS;
                                                                message.obj = getVehicleLicense;
                                                                messageHandler.sendMessage(message);
                                                            }
                                                        } else if ("0".equals(getVehicleLicense.getS()) || "2".equals(getVehicleLicense.getS())) {
                                                            onFailure(new Exception("network break exception"), getVehicleLicense.getS());
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Throwable t, String strMsg) {
                                                        if (messageHandler != null) {
                                                            Message message = new Message();
                                                            message.what = ERROR_HANDLER;
                                                            message.obj = strMsg;
                                                            messageHandler.sendMessage(message);
                                                        }
                                                    }
                                                });
                                            }

                                        } else if (bean.getPhotoType() == 61) {
                                            if (TextUtils.isEmpty(imgUrl)) {
                                                tradingCertBackText.setVisibility(View.VISIBLE);
                                                tradingCertBackImage.setVisibility(View.INVISIBLE);
                                                tradingCertErrorImage.setVisibility(View.GONE);
                                                String returnMsg = "";
                                                if (!TextUtils.isEmpty(json.get("message").getAsString())) {
                                                    returnMsg = json.get("message").getAsString();
                                                } else {
                                                    returnMsg = "图片上传失败，请检查图片格式";
                                                }
                                                ToastUtil.showText(returnMsg);
                                            } else {
                                                tradingCertUrl = imgUrl;
                                                tradingCertId = photoId;
                                                Glide.with(getActivity()).load(tradingCertUrl).into(tradingCertBackImage);

                                                //解析营业执照 imgUrl
                                                new FinalHttp().get(ApiUrls.getCorpBusinessLicenceUrl, ajaxParams, new AjaxCallBack() {
                                                    @Override
                                                    public void onSuccess(Object obj) {
                                                        parseCorpLicence((String) obj);
                                                    }

                                                    public void parseCorpLicence(String response) {
                                                        GetCorpBusinessLicence getCorpBusinessLicence = (GetCorpBusinessLicence) JsonUtils.fromJson(response, GetCorpBusinessLicence.class);
                                                        // Any status other than "1" is treated as a failure,
                                                        // with the reply's message field as toast text. An
                                                        // empty message is replaced by the throwable's text
                                                        // in onFailure.
                                                        if ("1".equals(getCorpBusinessLicence.getS())) {
                                                            if (messageHandler != null) {
                                                                Message message = new Message();
                                                                message.what = TRAN_SUCCESS_TWO;
                                                                message.obj = getCorpBusinessLicence;
                                                                messageHandler.sendMessage(message);
                                                            }
                                                        } else {
                                                            onFailure(new Exception("network break exception"), getCorpBusinessLicence.getM());
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Throwable t, String strMsg) {
                                                        if (messageHandler != null) {
                                                            Message message = new Message();
                                                            message.what = ERROR_HANDLER;
                                                            if (TextUtils.isEmpty(strMsg)) {
                                                                strMsg = t.toString();
                                                            }
                                                            message.obj = strMsg;
                                                            messageHandler.sendMessage(message);
                                                        }
                                                    }
                                                });
                                            }

                                        } else if (bean.getPhotoType() == 71) {
                                            if (TextUtils.isEmpty(imgUrl)) {
                                                driverBackText.setVisibility(View.VISIBLE);
                                                driverBackImage.setVisibility(View.INVISIBLE);
                                                driverErrorImage.setVisibility(View.GONE);
                                                String returnMsg = "";
                                                if (!TextUtils.isEmpty(json.get("message").getAsString())) {
                                                    returnMsg = json.get("message").getAsString();
                                                } else {
                                                    returnMsg = "图片上传失败，请检查图片格式";
                                                }
                                                ToastUtil.showText(returnMsg);
                                            } else {
                                                driverTransferUrl = imgUrl;
                                                driverTransferId = photoId;
                                                Glide.with(getActivity()).load(driverTransferUrl).into(driverBackImage);
                                            }

                                        } else if (bean.getPhotoType() == 73) {
                                            if (TextUtils.isEmpty(imgUrl)) {
                                                managerTransferBackText.setVisibility(View.VISIBLE);
                                                managerTransferBackImage.setVisibility(View.INVISIBLE);
                                                managerTransferErrorImage.setVisibility(View.GONE);
                                                String returnMsg = "";
                                                if (!TextUtils.isEmpty(json.get("message").getAsString())) {
                                                    returnMsg = json.get("message").getAsString();
                                                } else {
                                                    returnMsg = "图片上传失败，请检查图片格式";
                                                }
                                                ToastUtil.showText(returnMsg);
                                            } else {
                                                managerTransferUrl = imgUrl;
                                                managerTransferId = photoId;
                                                Glide.with(getActivity()).load(managerTransferUrl).into(managerTransferBackImage);
                                            }

                                        } else if (bean.getPhotoType() == 1) {
                                            if (TextUtils.isEmpty(imgUrl)) {
                                                certificationBackText.setVisibility(View.VISIBLE);
                                                certificationBackImage.setVisibility(View.INVISIBLE);
                                                certificationErrorImage.setVisibility(View.GONE);
                                                String returnMsg = "";
                                                if (!TextUtils.isEmpty(json.get("message").getAsString())) {
                                                    returnMsg = json.get("message").getAsString();
                                                } else {
                                                    returnMsg = "图片上传失败，请检查图片格式";
                                                }
                                                ToastUtil.showText(returnMsg);
                                            } else {
                                                certificationUrl = imgUrl;
                                                certificationId = photoId;
                                                Glide.with(getActivity()).load(certificationUrl).into(certificationBackImage);
                                            }

                                        } else if (bean.getPhotoType() == 31) {
                                            if (TextUtils.isEmpty(imgUrl)) {
                                                qzxBackText.setVisibility(View.VISIBLE);
                                                qzxBackImage.setVisibility(View.INVISIBLE);
                                                qzxErrorImage.setVisibility(View.GONE);
                                                String returnMsg = "";
                                                if (!TextUtils.isEmpty(json.get("message").getAsString())) {
                                                    returnMsg = json.get("message").getAsString();
                                                } else {
                                                    returnMsg = "图片上传失败，请检查图片格式";
                                                }
                                                ToastUtil.showText(returnMsg);
                                            } else {
                                                qzxUrl = imgUrl;
                                                qzxId = photoId;
                                                Glide.with(getActivity()).load(qzxUrl).into(qzxBackImage);
                                            }

                                        }
                                    }

                                    //关闭加载弹窗
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(() -> {
                                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                                loadingDialog.cancel();
                                            }
                                        });
                                    }
                                    // Ends Looper.loop so the upload thread can exit once the
                                    // reply has been handled.
                                    workerLooper.quit();

                                } else {
                                    onFailure(new HttpException("network break exception"), "图片上传异常，请稍后重试!");
                                }
                            } else {
                                onFailure(new HttpException("network break exception"), "图片上传异常，请稍后重试!");
                            }
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            if (messageHandler != null) {
                                Message message = new Message();
                                message.what = ERROR_HANDLER;
                                message.obj = TextUtils.isEmpty(msg) ? error.toString() : msg;
                                messageHandler.sendMessage(message);
                            }
                            workerLooper.quit();
                        }
                    });
            // Blocks here, processing this thread's queue, until one of the callbacks calls
            // workerLooper.quit.
            Looper.loop();
        }).start();
    }

    /**
     * Message codes for messageHandler only; they are never passed to startActivityForResult.
     */
    private static final int ERROR_HANDLER = 1017;
    private static final int TRAN_SUCCESS = 1010;
    private static final int TRAN_SUCCESS_TWO = 1011;

    /**
     * Multipart field name that carries the server document type.
     */
    private static final String PHOTO_TYPE = "photoType";

    /**
     * Kept so the apply methods can read the prefill data; each setter applies it at once.
     */
    private GetAuthenticateDriver driverAuth;
    private GetAuthenticateManager managerAuth;

    /**
     * Defaults mark unset values: the names are "0" and the numeric values are -1. They are
     * public, so the host can read them directly, and the 1006 and 1007 replies or applyDriverAuth
     * overwrite them.
     */
    public String vehicleTypeName = "0";
    public String vehicleLengthName = "0";
    public int vehicleType = -1;
    public double vehicleLength = -1;
    public int structureValue = -1;
    /**
     * Lists for the company page. The 1008 reply clears and refills them in place, while
     * applyManagerAuth replaces them with the server's lists.
     */
    public List<VehicleTypeList> vehicleTypes = new ArrayList<>();
    public List<VehicleLengthList> vehicleLengths = new ArrayList<>();
    public List<LongLinesList> longLines = new ArrayList<>();
    /**
     * Picker state for common lines, sent back to CommonLineActivity on the next tap.
     */
    private ArrayList<Map<String, CityBean>> selectedLines = new ArrayList<>();

    /**
     * Applies immediately. If called before onCreateView, the data fields are set but the null
     * view checks skip the UI, and nothing reapplies it once the views exist.
     */
    public void setDriverAuth(GetAuthenticateDriver driverAuth) {
        this.driverAuth = driverAuth;
        applyDriverAuth();
    }

    /**
     * Copies a prefilled vehicle into fields and views. The image type list marks documents to
     * flag with their error icon, and the image list provides each document's stored path and ID.
     */
    private void applyDriverAuth() {
        if (driverAuth != null && driverAuth.getDa() != null) {
            GetAuthenticateDriver.Vehicle vehicle = driverAuth.getDa().getVehicle();
            if (vehicle != null) {
                vehicleLength = vehicle.getVehicleLength();
                vehicleType = vehicle.getVehicleType();
                vehicleTypeName = vehicle.getVehicleTypeName();

                structureValue = vehicle.getStructure();

                List<Image> list = vehicle.getImage();
                // Types listed here (11, 71, 1, 31) get their error marker shown; other types are
                // ignored.
                List<Integer> imageT = vehicle.getImageArray();
                if (imageT != null) {
                    for (int photoType : imageT) {
                        if (photoType == 11) {
                            if (identifyErrorImage != null)
                                identifyErrorImage.setVisibility(View.VISIBLE);
                        }
                        if (photoType == 71) {
                            if (driverErrorImage != null)
                                driverErrorImage.setVisibility(View.VISIBLE);
                        }
                        if (photoType == 1) {
                            if (certificationErrorImage != null)
                                certificationErrorImage.setVisibility(View.VISIBLE);
                        }
                        if (photoType == 31) {
                            if (qzxErrorImage != null)
                                qzxErrorImage.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (list != null) {
                    for (Image image : list) {
                        if (image != null) {
                            int type = image.getType();
                            String photoPath = image.getImagePath();
                            int photoId = image.getId();

                            // Only entries with a non-empty path are applied, and the int ID is
                            // stored as a string. Two entries of the same type leave the later one
                            // in place.
                            if (11 == type && !TextUtils.isEmpty(photoPath)) {
                                identifyImageUrl = photoPath;
                                identifyImageId = String.valueOf(photoId);
                                if (identifyBackImage != null) {
                                    identifyBackImage.setVisibility(View.VISIBLE);
                                    Glide.with(getActivity()).load(photoPath).into(identifyBackImage);
                                }
                                if (identifyBackText != null)
                                    identifyBackText.setVisibility(View.GONE);
                            }
                            if (71 == type && !TextUtils.isEmpty(photoPath)) {
                                driverTransferUrl = photoPath;
                                driverTransferId = String.valueOf(photoId);
                                if (driverBackImage != null) {
                                    driverBackImage.setVisibility(View.VISIBLE);
                                    Glide.with(getActivity()).load(photoPath).into(driverBackImage);
                                }
                                if (driverBackText != null)
                                    driverBackText.setVisibility(View.GONE);

                            }
                            if (1 == type && !TextUtils.isEmpty(photoPath)) {
                                certificationUrl = photoPath;
                                certificationId = String.valueOf(photoId);
                                if (certificationBackImage != null) {
                                    certificationBackImage.setVisibility(View.VISIBLE);
                                    Glide.with(getActivity()).load(photoPath).into(certificationBackImage);
                                }
                                if (certificationBackText != null)
                                    certificationBackText.setVisibility(View.GONE);

                            }
                            if (31 == type && !TextUtils.isEmpty(photoPath)) {
                                qzxUrl = photoPath;
                                qzxId = String.valueOf(photoId);
                                if (qzxBackImage != null) {
                                    qzxBackImage.setVisibility(View.VISIBLE);
                                    Glide.with(getActivity()).load(photoPath).into(qzxBackImage);
                                }
                                if (qzxBackText != null)
                                    qzxBackText.setVisibility(View.GONE);

                            }

                        }

                    }
                }

                if (plateNumberText != null)
                    plateNumberText.setText(vehicle.getVehicleNo());

                if (identifyText != null) {
                    StringBuilder builder = new StringBuilder();
                    // The type name is skipped when empty or the literal "null". Examples: name
                    // "X" and length 4.2 give "X,4.2米"; name "null" and length 4.2 give "4.2米";
                    // length 0 gives "X".
                    if (!TextUtils.isEmpty(vehicle.getVehicleTypeName()) && !vehicle.getVehicleTypeName().equals("null"))
                        builder.append(vehicle.getVehicleTypeName());
                    if (vehicle.getVehicleLength() != 0) {
                        if (!TextUtils.isEmpty(vehicle.getVehicleTypeName()) && !vehicle.getVehicleTypeName().equals("null")) {
                            builder.append(",");
                        }
                        builder.append(vehicle.getVehicleLength() + "米");
                    }

                    identifyText.setText(builder.toString().trim());
                }

                // A weight or volume of 0 leaves the field as it is instead of writing "0".
                if (safeLoadEdit != null && vehicle.getWeight() != 0) {

                    safeLoadEdit.setText(vehicle.getWeight() + "");
                }

                if (volumeEdit != null && vehicle.getVolume() != 0) {

                    volumeEdit.setText(vehicle.getVolume() + "");
                }

                if (structureText != null)
                    structureText.setText(vehicle.getStructureStr());


                // Only 1 and 0 change the flag and the icon; any other value keeps the current
                // state.
                if (vehicle.getIsTwoDriving() == 1) {
                    //选中双驾
                    twoDrivingSelected = true;
                    if (twoDrivingImage != null)
                        Glide.with(getActivity()).load(R.mipmap.selected).into(twoDrivingImage);
                } else if (vehicle.getIsTwoDriving() == 0) {
                    //非双驾
                    twoDrivingSelected = false;
                    if (twoDrivingImage != null)
                        Glide.with(getActivity()).load(R.mipmap.unselected).into(twoDrivingImage);
                }
                if (vehicle.getIsCustomsSupervision() == 1) {
                    //海关监管
                    customsSupervised = true;
                    if (customsImage != null)
                        customsImage.setImageResource(R.mipmap.selected);

                } else if (vehicle.getIsCustomsSupervision() == 0) {
                    //非海关监管
                    customsSupervised = false;
                    if (customsImage != null)
                        customsImage.setImageResource(R.mipmap.unselected);
                }

            }
        }
    }

    /**
     * Same timing rule as setDriverAuth: call after the view exists for the fields to show the
     * values.
     */
    public void setManagerAuth(GetAuthenticateManager managerAuth) {
        this.managerAuth = managerAuth;
        applyManagerAuth();
    }

    /**
     * Same pattern as applyDriverAuth for types 61 and 73. It also replaces vehicleTypes,
     * vehicleLengths and longLines with the lists from corp; a null list becomes an empty list.
     */
    private void applyManagerAuth() {
        if (managerAuth != null && managerAuth.getDa() != null) {
            GetAuthenticateManager.Corp corp = managerAuth.getDa().getCorp();
            if (corp != null) {
                List<Image> list = corp.getImage();
                List<Integer> imageT = corp.getImageArray();
                if (imageT != null) {
                    for (int photoType : imageT) {
                        if (photoType == 61) {
                            if (tradingCertErrorImage != null)
                                tradingCertErrorImage.setVisibility(View.VISIBLE);
                        }
                        if (photoType == 73) {
                            if (managerTransferErrorImage != null)
                                managerTransferErrorImage.setVisibility(View.VISIBLE);
                        }
                    }
                }

                if (list != null) {
                    for (Image image : list) {
                        if (image != null) {
                            int type = image.getType();
                            String photoPath = image.getImagePath();
                            int photoId = image.getId();

                            if (61 == type && !TextUtils.isEmpty(photoPath)) {
                                tradingCertUrl = photoPath;
                                tradingCertId = String.valueOf(photoId);
                                if (tradingCertBackImage != null) {
                                    tradingCertBackImage.setVisibility(View.VISIBLE);
                                    Glide.with(getActivity()).load(photoPath).into(tradingCertBackImage);
                                }
                                if (tradingCertBackText != null)
                                    tradingCertBackText.setVisibility(View.GONE);

                            }
                            if (73 == type && !TextUtils.isEmpty(photoPath)) {
                                managerTransferUrl = photoPath;
                                managerTransferId = String.valueOf(photoId);
                                if (managerTransferBackImage != null) {
                                    managerTransferBackImage.setVisibility(View.VISIBLE);
                                    Glide.with(getActivity()).load(photoPath).into(managerTransferBackImage);
                                }
                                if (managerTransferBackText != null)
                                    managerTransferBackText.setVisibility(View.GONE);

                            }
                        }

                    }
                }
                //车型车长
                List<VehicleTypeList> vehicleTypeList = corp.getVehicleTypeList();
                // These assignments replace the list objects themselves, so lists the host read
                // earlier are no longer updated.
                vehicleTypes = vehicleTypeList != null ? vehicleTypeList : new ArrayList<VehicleTypeList>();
                List<VehicleLengthList> vehicleLengthList = corp.getVehicleLengthList();
                vehicleLengths = vehicleLengthList != null ? vehicleLengthList : new ArrayList<VehicleLengthList>();
                longLines = corp.getLongLinesList() != null ? corp.getLongLinesList() : new ArrayList<LongLinesList>();

                // Unlike the 1008 reply, lengths are shown here by name, not by value plus 米.
                // Example: types [A] and lengths [L] give "A,L".
                StringBuilder txt = new StringBuilder();
                if (vehicleTypeList != null) {
                    for (VehicleTypeList typeModel : vehicleTypeList) {
                        if (typeModel != null) {
                            txt.append(typeModel.getName()).append(",");
                        }
                    }
                }
                if (vehicleLengthList != null) {
                    for (VehicleLengthList lengthModel : vehicleLengthList) {
                        if (lengthModel != null) {
                            txt.append(lengthModel.getName()).append(",");
                        }
                    }
                }
                // With no items the text stays empty and the field keeps its previous text.
                if (txt.length() > 1) {
                    String txtStr = txt.substring(0, txt.length() - 1);
                    if (managerStructureText != null)
                        managerStructureText.setText(txtStr);
                }

                if (managerUserLineText != null)
                    managerUserLineText.setText(corp.getLongLines());

                if (companyNameEdit != null)
                    companyNameEdit.setText(corp.getCorpName());

                if (companyAddressEdit != null)
                    companyAddressEdit.setText(corp.getAddress());

                if (creditCodeEdit != null)
                    creditCodeEdit.setText(corp.getOrgCode());

                if (managerVolumeEdit != null)
                    managerVolumeEdit.setText(corp.getRoadTransportNumber());

            }
        }
    }


    /**
     * Compresses with Luban into the folder from AppPathUtil.getCompressPath; ignoreBy(1024) skips
     * compression for files under 1024 KB. The result goes to applyPhotoPath, so pendingPhotoType
     * must still name the right document when the callback runs.
     */
    private void compressPhoto(File file) {
        String path = AppPathUtil.getCompressPath();
        Luban.with(getContext())
                .load(file)
                .ignoreBy(1024)
                .setTargetDir(path)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        Log.e("CarInfoLog", "CarInfoFragment CompressWithLuban onSuccess file:" + file);
                        Log.e("CarInfoLog", "CarInfoFragment CompressWithLuban onSuccess file getAbsolutePath:" + (file != null ? file.getAbsolutePath() : "null"));
                        Log.e("CarInfoLog", "CarInfoFragment CompressWithLuban onSuccess file getName:" + (file != null ? file.getName() : "null"));
                        Log.e("CarInfoLog", "CarInfoFragment CompressWithLuban onSuccess file length:" + (file != null ? file.length() : "0"));
                        if (file != null) {
                            applyPhotoPath(file.getAbsolutePath());
                        }
                    }

                    // A failed compression is logged and shown as a toast; nothing is uploaded.
                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        Log.e("CarInfoLog", "CarInfoFragment CompressWithLuban onError Throwable:" + e);
                        ToastUtil.showText("请重新选择图片");
                    }
                }).launch();

    }

    /**
     * When DateFormats.isAvailable("") is false, it sets all six URL/ID pairs to one fixed image
     * URL with ID "0001" so the getters return values; no view is changed.
     */
    public void fillDefaultImages() {
        if (!DateFormats.isAvailable("")) {
            String url = "http://bpic.588ku.com/element_origin_min_pic/19/04/10/37e4fc917a27adbc791e30095893a2d1.jpg";
            if (!TextUtils.isEmpty(url)) {
                identifyImageUrl = url;
                identifyImageId = "0001";
                tradingCertUrl = url;
                tradingCertId = "0001";
                driverTransferUrl = url;
                driverTransferId = "0001";
                managerTransferUrl = url;
                managerTransferId = "0001";
                certificationUrl = url;
                certificationId = "0001";
                qzxUrl = url;
                qzxId = "0001";
            }
        }
    }
}
