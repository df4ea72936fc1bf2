/*
 * Shows one waybill's details and lets the user take or pick photos, upload them, file a
 * complaint, share the bill and move on to completion. onCreate calls init, which reads the bill
 * number from the intent and calls initData; initData posts the detail request, decrypts the reply
 * and fills the views, choosing the bottom buttons by the order status. A push event on EventBus
 * reruns initData. A new photo goes from onActivityResult to showPhoto, through
 * PhotoUpLoadAsyncTask to the upload endpoint and through photoCallBack to the bill, and dealPhoto
 * then switches the tile to done or retry. The StringBuffer buffer collects "photoId,url;" entries
 * from loaded and newly registered photos, and shareToDynamic sends that list.
 */
package com.beldalin.gps.grad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.util.TimeBean;
import com.beldalin.gps.util.DesUtil;
import com.beldalin.gps.R;
import com.beldalin.gps.main.StartActivity;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.drivercommunity.ViewPagerActivity;
import com.beldalin.gps.bean.FileBean;
import com.beldalin.gps.bean.ShareBean;
import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.dialog.AlertDialogBuilder;
import com.beldalin.gps.dialog.InvaliDailog;
import com.beldalin.gps.dialog.PhotoDialogBuilder;
import com.beldalin.gps.motocade.TeamDetailActivity;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.CustomMultipartEntity;
import com.beldalin.gps.util.DateFormats;
import com.beldalin.gps.util.CallPhoneUtil;
import com.beldalin.gps.util.FileUtils;
import com.beldalin.gps.util.HdcHttp;
import com.beldalin.gps.dialog.ShareHelper;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.HttpParams;
import com.beldalin.gps.util.ImageUtil;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.MediaUtils;
import com.beldalin.gps.util.StringUtils;
import com.beldalin.gps.util.ToastUtils;
import com.beldalin.gps.util.Topbuilder;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运单详情界面
 */
public class BiiDetailActivity extends FinalActivity {

    /**
     * Finish-time row. It is shown only for statuses 3 and 7, where tvFintime gets its label, and
     * hidden for the other handled statuses.
     */
    @ViewInject(id = R.id.lay_finish)
    LinearLayout layFinish;
    /**
     * Divider that is shown and hidden together with the photo strip hscrolpic.
     */
    @ViewInject(id = R.id.view_line)
    View viewLine;
    /**
     * bill_line_f and bill_line_t are the first and second connectors of the progress track;
     * initBillPic paints them grey or green according to the status.
     */
    @ViewInject(id = R.id.bill_line_f)
    TextView bill_line_f;
    @ViewInject(id = R.id.bill_line_t)
    TextView bill_line_t;
    /**
     * Action bar. onCreate hides it, and only a handled status in initData makes it visible, so no
     * button can be used before billNo, billStatus and rtp are set.
     */
    @ViewInject(id = R.id.lay_bottom)
    RelativeLayout lay_bottom;
    /**
     * Cancellation notice. initData hides it on every load and shows it for status 4, 5 or 6 only
     * when the reply carries spTm.
     */
    @ViewInject(id = R.id.lay_suspend)
    LinearLayout lay_suspend;
    /**
     * Remark row, hidden whenever rmk is empty.
     */
    @ViewInject(id = R.id.lay_remark)
    LinearLayout lay_remark;
    /**
     * Loading dialog shared by initData, the complaint submit and shareToDynamic. Each flow
     * replaces it, and the callbacks dismiss whatever dialog the field holds at that moment.
     */
    private Dialog dialog;
    /**
     * Contact name and phone from rNa and rP. An empty name disables btn_right, and call dials
     * concatPhone.
     */
    private String PeopleName = "";
    private String concatPhone = "";
    /**
     * Bill number from the intent extra. It is sent by initData, the complaint post and
     * photoCallBack, added to the share URL, and must be non-empty before completion actions run.
     */
    private String billNo = "";
    /**
     * Status string from oSt. It is parsed as an int to pick the layout and passed on to
     * CompleteBillActivity.
     */
    private String billStatus = "";
    private String oSta = "";
    /**
     * Review state from mSta. Under status 3, "0" keeps the center button as a review entry, and
     * any other value disables it.
     */
    private String MarkStatus;
    @ViewInject(id = R.id.tv_billNo)
    TextView tv_billNo;
    @ViewInject(id = R.id.tv_billstat)
    TextView tv_billstat;
    @ViewInject(id = R.id.tv_company)
    TextView tv_requster;
    /**
     * The click is bound by name to onPhoneCall, so renaming that method breaks the binding.
     */
    @ViewInject(click = "onPhoneCall", id = R.id.btn_right)
    Button btn_right;
    /**
     * btn_left and btn_center get their listeners and texts per status in initData. The texts set
     * in onCreate hold only until a load succeeds.
     */
    @ViewInject(id = R.id.btn_left)
    Button btn_left;
    @ViewInject(id = R.id.btn_center)
    Button btn_center;
    @ViewInject(id = R.id.tv_fromCity)
    TextView tv_fromcity;
    @ViewInject(id = R.id.tv_toCity)
    TextView tv_tocity;
    @ViewInject(id = R.id.tv_billName)
    TextView tv_billName;
    @ViewInject(id = R.id.tv_goodsWeight)
    TextView tv_weight;
    @ViewInject(id = R.id.tv_price)
    TextView tv_price;
    @ViewInject(id = R.id.tv_goodsType)
    TextView tv_goodName;
    @ViewInject(id = R.id.tv_conncter)
    TextView tv_conncter;
    /**
     * Shows tmL exactly as received.
     */
    @ViewInject(id = R.id.limitstime)
    TextView limitstime;
    /**
     * getgoodstime and tvFinishtime show the raw iTm and eTm strings, while the progress track
     * shows the same values through convertTime.
     */
    @ViewInject(id = R.id.tv_finishtime)
    TextView tvFinishtime;
    @ViewInject(id = R.id.tv_fintime)
    TextView tvFintime;
    @ViewInject(id = R.id.unstalltype)
    TextView unstalltype;
    @ViewInject(id = R.id.tv_suspend)
    TextView tv_suspend;
    /**
     * Photo strip. lay_takephoto inside it holds one tile per photo, with the newest at index 0.
     */
    @ViewInject(id = R.id.hscrolpic)
    HorizontalScrollView hscrolpic;
    @ViewInject(id = R.id.lay_takephoto)
    LinearLayout lay_takephoto;
    @ViewInject(id = R.id.getgoodstime)
    TextView getgoodstime;
    @ViewInject(id = R.id.tv_orthercomment)
    TextView tv_orthercomment;
    @ViewInject(id = R.id.tv_mycomment)
    TextView tv_mycomment;
    @ViewInject(id = R.id.tv_remark)
    TextView tv_remark;
    /**
     * Rating bars fed from mSc, oSc and cpASc. The text views beside them show the same value with
     * a trailing ".0" dropped.
     */
    @ViewInject(id = R.id.rtb_otherstar)
    RatingBar rtb_otherstar;
    @ViewInject(id = R.id.rtb_mystar)
    RatingBar rtb_mystar;
    @ViewInject(id = R.id.rtb_companySore)
    RatingBar rtb_companySore;
    @ViewInject(id = R.id.tv_myscore)
    TextView tv_myscore;
    @ViewInject(id = R.id.tv_ortherscore)
    TextView tv_ortherscore;
    @ViewInject(id = R.id.tv_companyScore)
    TextView tv_companyScore;
    /**
     * Semicolon-terminated "photoId,url;" entries. initData resets it and appends the loaded
     * photos, photoCallBack appends each newly registered upload, and deleting a tile removes that
     * tile's entry. shareToDynamic sends it without the last semicolon.
     */
    private StringBuffer buffer = new StringBuffer();
    /**
     * Thumbnail URLs of the loaded photos in reply order, handed to shareBean. showPhoto does not
     * add photos taken in this session here.
     */
    private ArrayList<String> imgUrls = new ArrayList<String>();
    /**
     * uspf is the general preference store. uspf_telphone is the store keyed by the saved phone
     * number and holds the logon data. initData recreates both before each request.
     */
    private UserSharedPreferences uspf;
    private UserSharedPreferences uspf_telphone;
    /**
     * Bitmaps decoded for new tiles. A deleted tile's bitmap leaves the list and is recycled at
     * once; the rest are recycled in onDestroy.
     */
    private List<Bitmap> bmpList = new ArrayList<Bitmap>();
    private FinalBitmap fb;
    /**
     * Target file of the last camera request. It is kept so that onActivityResult can decode it
     * for request code 8, because the camera intent is given an output Uri.
     */
    private String photoPath;
    private Activity mContext;
    /**
     * Square tile size for new photos: a third of the screen width with 7 px side margins, built
     * in onCreate. On a 1080 px wide screen each tile is 360 by 360 px.
     */
    private LayoutParams layoutParams;
    /**
     * 拍照对话框
     */
    private PhotoDialogBuilder photoDialogBuilder = new PhotoDialogBuilder(this);
    /**
     * Endpoints for fetching the detail, uploading the raw image (under its own prefix from
     * UrlBean), registering an uploaded photo with the bill, publishing to the dynamic feed and
     * submitting a complaint.
     */
    private String urlPrex = UrlBean.getUrlPrex() + "/GetOrderDetailASCII";
    private String urlUpLoad = UrlBean.getUrlUpLoad() + "/appupload";
    private String urlUpBack = UrlBean.getUrlPrex() + "/UploadOrderImg";
    private String urlPubDy = UrlBean.getUrlPrex() + "/PublishDynamic";
    private String urlComplain = UrlBean.getUrlPrex() + "/InsComplaint";
    /**
     * Role value from the reply. "3" lets phone, photo and completion actions skip
     * HdcUtil.initRoles. Any other value, including the initial empty string, runs the action only
     * when that check returns true.
     */
    private String rtp = "";
    private Button btn_top;
    /**
     * corpId comes from the reply's tm object and gates toTeamDetail. corpName comes from cpNa; it
     * is shown and also passed to the completion page.
     */
    private String corpId;
    private String corpName;
    @ViewInject(id = R.id.iv_complain)
    ImageView iv_complain;
    /**
     * 是否有投诉
     */
    private boolean hasComplain = false;
    /**
     * Null until a detail load succeeds, and toShare does nothing while it is null. Each
     * successful load builds a new one from the share object and the first photo.
     */
    private ShareBean shareBean;

    /**
     * Completion confirmation dialog. onCompelte creates it on its first click and reuses it after
     * that; its submit opens CompleteBillActivity.
     */
    AlertDialogBuilder builder;

    /**
     * Review block. It is hidden for statuses 1, 2, 4 and 6; statuses 3, 5 and 7 leave it as it
     * was.
     */
    @ViewInject(id = R.id.trans_layout_comment)
    LinearLayout trans_layout_comment;
    /**
     * Progress track labels, times and points. initBillPic colors them and initData fills the
     * times.
     */
    @ViewInject(id = R.id.trans_tv_complete)
    TextView trans_tv_complete;
    @ViewInject(id = R.id.trans_tv_instal)
    TextView trans_tv_instal;
    @ViewInject(id = R.id.trans_tv_receive)
    TextView trans_tv_receive;
    @ViewInject(id = R.id.trans_time_receive)
    TextView trans_time_receive;
    @ViewInject(id = R.id.trans_time_instal)
    TextView trans_time_instal;
    @ViewInject(id = R.id.trans_time_complete)
    TextView trans_time_complete;
    @ViewInject(id = R.id.trans_point_receive)
    ImageView trans_point_receive;
    @ViewInject(id = R.id.trans_point_instal)
    ImageView trans_point_instal;
    @ViewInject(id = R.id.trans_point_complete)
    ImageView trans_point_complete;
    /**
     * The whole progress track, hidden for statuses 4 and 6.
     */
    @ViewInject(id = R.id.trans_layout_progress)
    LinearLayout trans_layout_progress;


    /**
     * Set in onCreate to the most recently created instance.
     */
    public static BiiDetailActivity instance;

    /**
     * Container that receives the title bar built by Topbuilder.
     */
    @ViewInject(id = R.id.lay_top)
    LinearLayout lay_top;

    /**
     * Tapping the company area calls toTeamDetail by name.
     */
    @ViewInject(click = "toTeamDetail", id = R.id.lay_corpzoom)
    LinearLayout lay_corpzoom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.billdetail);
        // Registers this screen with AppManager. toBack reads the size of that list, and onDestroy
        // pops this entry again.
        AppManager.getScreenManager().pushActivity(this);
        MobclickAgent.updateOnlineConfig(this);
        mContext = this;
        instance = this;
        // Title bar whose finish action goes through toBack, the same path as the hardware back
        // key.
        Topbuilder top = new Topbuilder(this, getResources().getString(
                R.string.str_bill_detail));
        View view = top.getTopBuilder();
        top.setOnFinish(new Topbuilder.OnFinishEvent() {
            @Override
            public void doEvent() {
                toBack();
            }
        });
        // The title bar's extra button is the share entry. It stays disabled until initData
        // succeeds and attaches toShare.
        btn_top = (Button) view.findViewById(R.id.btn_top);
        btn_top.setVisibility(View.VISIBLE);
        btn_top.setEnabled(false);
        btn_top.setText("分享");
        lay_top.addView(view, top.getTilebarParam());

        // The action bar stays hidden until a status is known.
        lay_bottom.setVisibility(View.GONE);
        uspf = new UserSharedPreferences(mContext);
        // Keyed by the saved phone number. This store holds the logon data whose token initData
        // sends.
        uspf_telphone = new UserSharedPreferences(mContext, uspf.getPhoneNum());

        // Registered before init so that a push event can already reach onEventMainThread.
        // onDestroy unregisters.
        EventBus.getDefault().register(this);

        // Reads the intent extras and starts the first detail load.
        init();
        layoutParams = new LayoutParams(HdcUtil.getWidthPixels(this) / 3,
                HdcUtil.getWidthPixels(this) / 3);
        layoutParams.setMargins(7, 0, 7, 0);
        // Image loader for the complaint banner and the loaded photos. Both pending and failed
        // loads show img_default.
        fb = FinalBitmap.create(mContext);
        fb.configLoadfailImage(R.drawable.img_default);
        fb.configLoadingImage(R.drawable.img_default);

        btn_left.setText("在途拍照");
        btn_center.setText("完成");
        btn_right.setText("联系货主");

        // The banner appears only when a complaint image URL is stored. Its height is two ninths
        // of the screen width, so a 720 px wide screen gives 720 by 160, the same size passed to
        // display.
        if (StringUtils.isBlank(uspf.getComplainUrl())) {
            iv_complain.setVisibility(View.GONE);
        } else {
            iv_complain.setVisibility(View.VISIBLE);
            iv_complain.setLayoutParams(new LinearLayout.LayoutParams(
                    HdcUtil.getWidthPixels(this),
                    HdcUtil.getWidthPixels(this) * 2 / 9));
            fb.display(iv_complain, uspf.getComplainUrl(), 720, 160, true);
            iv_complain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Once a submit has reported st 1, later taps show the in-progress notice
                    // instead of a new submit form.
                    if (hasComplain)
                        showHasComplain();
                    else
                        showComplainDialog();
                }
            });
        }

    }

    /**
     * Plain notice dialog that back or its single button closes.
     */
    public void showHasComplain() {
        final Dialog proDia = new Dialog(this, R.style.dialog);
        View v = getLayoutInflater().inflate(R.layout.hdcdialog1, null);
        proDia.setCancelable(true);
        proDia.setContentView(v, new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        proDia.show();

        FrameLayout framedialog = (FrameLayout) v
                .findViewById(R.id.framedialog);
        // The inner frame is narrowed to four fifths of the screen width; for example, 1080 px
        // gives 864 px.
        framedialog.setLayoutParams(new FrameLayout.LayoutParams(
                HdcUtil.getWidthPixels(this) * 4 / 5,
                LayoutParams.FILL_PARENT));

        TextView tv_header = (TextView) v.findViewById(R.id.tv_header);
        tv_header.setText("投诉申请");
        TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
        tv_content.setText("亲，您的投诉我们正在处理");
        Button submitBtn = (Button) v
                .findViewById(R.id.btn_submit);
        submitBtn.setText("我知道了");
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (proDia != null)
                    proDia.dismiss();
            }
        });
    }

    /**
     * Confirmation dialog. On submit it posts the bill number with tp "1" to urlComplain behind a
     * loading dialog.
     */
    public void showComplainDialog() {
        final AlertDialogBuilder builder = new AlertDialogBuilder(this, "投诉申请", "亲，提交投诉申请后，平台客服会在十分钟之内致电您。", "提交", "取消");
        builder.setOnSubmitClickListener(new AlertDialogBuilder.OnSubmitClickListener() {
            @Override
            public void onSubmitClick() {
                builder.hidden();
                dialog = DialogUtil.createLoadingDialog(BiiDetailActivity.this, "请稍候", true);
                dialog.show();

                FinalHttp fh = new FinalHttp();
                // Common request parameters from ReqParams, plus the bill id and tp.
                AjaxParams params = ReqParams.getParams(BiiDetailActivity.this);
                params.put("id", billNo);
                params.put("tp", "1");

                fh.post(urlComplain, params, new AjaxCallBack<String>() {
                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        dialog.dismiss();
                        super.onFailure(t, strMsg);
                        ToastUtils.show(BiiDetailActivity.this, R.string.server_error);
                    }

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        dialog.dismiss();
                        try {
                            JSONObject jsonObj = new JSONObject(t);
                            // s 1 means accepted; st 1 also marks a complaint as pending, which
                            // switches the banner to showHasComplain. This branch reads the
                            // message from msg, while the s 0 branch reads m. Any other s value
                            // only closes the dialog.
                            if (jsonObj.optInt("s") == 1) {
                                if (jsonObj.optInt("st") == 1)
                                    hasComplain = true;
                                ToastUtils.show(BiiDetailActivity.this, jsonObj.getString("msg"));
                            } else if (jsonObj.optInt("s") == 2) {
                                // s 2 shows InvaliDailog, the same handling as in every request on
                                // this screen.
                                InvaliDailog.show(BiiDetailActivity.this);
                            } else if (jsonObj.optInt("s") == 0) {
                                ToastUtils.show(BiiDetailActivity.this, jsonObj.getString("m"));
                            }
                        } catch (JSONException e) {
                            // The dialog was already dismissed before parsing. Here the user only
                            // gets the opt_failed toast.
                            dialog.dismiss();
                            e.printStackTrace();
                            ToastUtils.show(BiiDetailActivity.this, R.string.opt_failed);
                        }
                    }
                });
            }
        });
        builder.setOnCancleClickListener(new AlertDialogBuilder.OnCancleClickListener() {
            @Override
            public void onCancleClick() {
                builder.hidden();
            }
        });
        builder.show();
    }

    /**
     * 推送事件
     *
     * @param action
     */
    public void onEventMainThread(String action) {
        // Only the ORDER_DETAIL action string reloads; other String events on the default EventBus
        // are ignored. A reload rebuilds the photo strip from the reply, which also drops tiles
        // added in this session.
        if ("com.beldalin.gps.ORDER_DETAIL".equals(action)) {
            initData();
        }
    }

    /**
     * If AppManager holds at most this activity, StartActivity is started before finishing so the
     * task is not left empty. Otherwise the method only finishes.
     */
    private void toBack() {
        if (AppManager.getActivityList().size() <= 1) {
            startActivity(new Intent(mContext, StartActivity.class));
            finish();
        } else {
            finish();
        }
    }

    /**
     * 电话
     *
     * @param view
     */
    public void onPhoneCall(View view) {
        // Role "3" calls at once. Other roles call only when HdcUtil.initRoles(mContext, 0)
        // returns true.
        if ("3".equals(rtp)) {
            call(view);
        } else {
            if (HdcUtil.initRoles(mContext, 0)) {
                call(view);
            }
        }
    }

    /**
     * Shows a confirmation dialog that displays and dials concatPhone. initData disables btn_right
     * when no contact name came back.
     */
    private void call(View v) {
        CallPhoneUtil.showCallDialog(mContext, "拨打电话", "联系电话：" + concatPhone, concatPhone);
    }

    public void init() {
        // billNo must be set before initData, which sends it as bNo.
        billNo = getIntent().getStringExtra("billNo");
        oSta = getIntent().getStringExtra("oSta");
        // Album pick uses request code 7, handled in onActivityResult. If no gallery app can be
        // started, the catch shows a toast.
        photoDialogBuilder
                .setOnPhotoAlbum(new PhotoDialogBuilder.OnPhotoAlbumClickListner() {
                    @Override
                    public void onPhotoAlbum() {
                        try {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT); // 调用android的图库
                            intent.setType("image/*");
                            startActivityForResult(intent, 7);
                        } catch (Exception e) {
                            Toast.makeText(mContext, "找不到系统相册",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        photoDialogBuilder
                .setOnPhotoCamera(new PhotoDialogBuilder.OnPhotoCameraClickListner() {
                    @Override
                    public void onPhotoCamera() {
                        try {
                            // The camera writes to the HDCImg folder under external storage, with
                            // a file name built from the current time. The path is kept in
                            // photoPath for request code 8.
                            String fileDir = Environment
                                    .getExternalStorageDirectory()
                                    .getAbsolutePath();
                            Intent intent = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            String fileName = "Img_"
                                    + TimeBean.getCurrentDate() + ".jpg";
                            File dir = new File(fileDir, "HDCImg");
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            photoPath = fileDir + File.separator + "HDCImg"
                                    + File.separator + fileName;
                            Uri originalUri = Uri.fromFile(new File(
                                    photoPath));
                            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    originalUri);
                            startActivityForResult(intent, 8);
                        } catch (Exception e) {
                            Toast.makeText(mContext, "找不到系统相机",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        photoDialogBuilder
                .setOnBtncancle(new PhotoDialogBuilder.OnBtnCancleClickListner() {
                    @Override
                    public void onBtnCancle() {
                        // Cancel only hides the chooser.
                        photoDialogBuilder.hidden();
                    }
                });
        initData();
    }

    /**
     * Adds a tile for a picked or captured picture and uploads it. A null bitmap does nothing, so
     * a failed decode adds neither a tile nor an upload.
     */
    private void showPhoto(final Bitmap bitmap, String photoPath) {
        if (bitmap != null) {
            // fileBean carries the local path and the tile's delete icon, progress bar and status
            // text. The upload task and dealPhoto work through these.
            final FileBean fileBean = new FileBean();
            fileBean.setFilePath(photoPath);
            final View view = LayoutInflater.from(mContext).inflate(R.layout.photomodel, null);
            FrameLayout imgFrame = (FrameLayout) view.findViewById(R.id.img_photo_frame); // 照片布局
            final ImageView imgPhot = (ImageView) view.findViewById(R.id.img_photo);
            final ImageView imgDel = (ImageView) view.findViewById(R.id.img_delete);
            final ProgressBar progressImg = (ProgressBar) view.findViewById(R.id.progress_img);
            final TextView tv_upfail = (TextView) view.findViewById(R.id.tv_upfail);
            imgFrame.setLayoutParams(layoutParams);
            imgDel.setImageResource(R.drawable.icon_sus);
            // The delete icon stays hidden until dealPhoto(true), so only photos already
            // registered with the bill can be removed.
            imgDel.setVisibility(View.GONE);
            fileBean.setDelView(imgDel);
            fileBean.setProgressBar(progressImg);
            fileBean.setTextView(tv_upfail);
            imgPhot.setImageBitmap(bitmap);
            imgPhot.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 删除图片
            imgDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlertDialogBuilder builder = new AlertDialogBuilder(
                            mContext, "删除照片", "删除照片");
                    builder.setCancleAble(true);
                    builder.setOnSubmitClickListener(new AlertDialogBuilder.OnSubmitClickListener() {
                        @Override
                        public void onSubmitClick() {
                            // Removes this photo's exact "photoId,url;" entry from buffer so
                            // shareToDynamic no longer sends it; when nothing matches, only the
                            // tile goes. Example: buffer "11,a;12,b;" with entry "12,b;" found at
                            // index 5 leaves "11,a;".
                            String entry = fileBean.getPhotoId() + "," + fileBean.getPhotoUrl() + ";";
                            int index = buffer.indexOf(entry);
                            if (index >= 0) {
                                buffer.delete(index, index + entry.length());
                            }
                            // The tile is removed and the ImageView cleared before the bitmap is
                            // recycled, so the view never draws a recycled bitmap.
                            lay_takephoto.removeView(view);
                            imgPhot.setImageBitmap(null);
                            bmpList.remove(bitmap);
                            clearBitmap(bitmap);
                        }
                    });
                    builder.show();
                }
            });
            hscrolpic.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            // Index 0 puts the newest tile first, the same order initData uses for loaded photos.
            lay_takephoto.addView(view, 0);
            lay_takephoto.setPadding(7, 0, 7, 0);
            // 开启一个异步任务
            new PhotoUpLoadAsyncTask(this, fileBean).execute();
            bmpList.add(bitmap);
        }
    }

    /**
     * 清除Bitmap
     *
     * @param bmp Bitmap
     */
    private void clearBitmap(Bitmap bmp) {
        // Recycles only a bitmap that is non-null and not yet recycled, so a second call for the
        // same bitmap has no effect.
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }

    /**
     * 照片上传服务器任务
     *
     */
    class PhotoUpLoadAsyncTask extends AsyncTask<String, Integer, String> {

        /**
         * The Activity supplies the cache directory. fileBean gives the source path and tile views
         * and receives photoID and imgurl. totalSize is the multipart body length and must be set
         * before sending.
         */
        private Activity context;
        private FileBean fileBean;
        private long totalSize;

        public PhotoUpLoadAsyncTask(Activity context, FileBean fileBean) {
            this.context = context;
            this.fileBean = fileBean;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The bar starts full and empties as bytes go out. The text is white and stays empty
            // until progress arrives.
            fileBean.getTextView().setTextColor(getResources().getColor(R.color.white));
            fileBean.getProgressBar().setVisibility(View.VISIBLE);
            fileBean.getProgressBar().setProgress(100);
            fileBean.getTextView().setText("");
        }

        @Override
        protected String doInBackground(String... arg0) {
            HttpPost httpPost;
            // Fallback reply with status 0 and the JSON-quoted server_error text; org.json accepts
            // the single-quoted form. It reaches onPostExecute whenever compression, I/O or a
            // non-200 answer stops the upload, so the tile falls to the retry path.
            String serverResponse = "{'status':'0','message':" + JSONObject.quote(getString(R.string.server_error)) + "}";
            HttpClient httpClient = new DefaultHttpClient();
            // 连接超时
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30 * 1000);
            // 请求超时
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30 * 1000);
            httpPost = new HttpPost(urlUpLoad);
            File tempFile = null;
            FileOutputStream fos = null;
            try {
                // Each callback divides bytes sent by totalSize. For example, 3,000 of 12,000
                // bytes publishes 25.
                CustomMultipartEntity multipartContent = new CustomMultipartEntity(
                        new CustomMultipartEntity.ProgressListener() {
                            @Override
                            public void transferred(long num) {
                                publishProgress((int) ((num / (float) totalSize) * 100));
                            }
                        });
                String cachePath = FileUtils.getCachePath(context);
                // Temp file in the app cache, named with the current time and the source file's
                // extension. The finally block deletes it.
                tempFile = new File(cachePath, "temp_" + TimeBean.getCurrentDate() + "." + FileUtils.getFileFormat(fileBean.getFilePath()));
                if (!tempFile.exists()) {
                    tempFile.createNewFile();
                }
                // 压缩图片
                InputStream input = ImageUtil.getCmpImg2Stream(fileBean.getFilePath(), 600.0F, 800.0F);
                if (input == null)
                    return serverResponse;
                fos = new FileOutputStream(tempFile);
                if (input != null) {
                    // Copies the compressed stream into the temp file in 1 KB chunks so FileBody
                    // can send it.
                    byte[] b = new byte[1024];
                    int len;
                    while ((len = input.read(b)) != -1) {
                        fos.write(b, 0, len);
                    }
                }
                // We use FileBody to transfer an image
                multipartContent.addPart("picStream", new FileBody(tempFile));
                // Fixed form fields sent alongside the picture, passed as they stand.
                multipartContent.addPart("userID", new StringBody("0"));
                multipartContent.addPart("userType",new StringBody("0"));
                multipartContent.addPart("photoType", new StringBody("81"));
                // Read after all parts are added and before execute, so every transferred callback
                // divides by the full size.
                totalSize = multipartContent.getContentLength();
                // Send it
                httpPost.setEntity(multipartContent);
                HttpResponse response = httpClient.execute(httpPost);
                // Only a 200 reply replaces the fallback text, and its body is returned unparsed.
                if (response.getStatusLine().getStatusCode() == 200) {
                    serverResponse = EntityUtils.toString(response.getEntity());
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path: closes the stream, deletes the temp file and shuts the
                // client down.
                FileUtils.closeOutputStream(fos);
                if (tempFile != null && tempFile.exists()) {
                    tempFile.delete();
                }
                httpClient.getConnectionManager().shutdown();
            }
            return serverResponse;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // The bar shows what remains and the text shows what has been sent: 25 gives a bar at
            // 75 and "25%".
            fileBean.getProgressBar().setProgress(100 - progress[0]);
            fileBean.getTextView().setText(progress[0] + "%");
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject obj = new JSONObject(result);
                // Status "1" carries photoID and imgurl. They are stored on fileBean before
                // photoCallBack, so a retry after a failed registration skips the upload.
                if ("1".equals(obj.getString("status"))) {
                    String photoId = obj.getString("photoID");
                    String picUrl = obj.getString("imgurl");
                    fileBean.setPhotoId(photoId);
                    fileBean.setPhotoUrl(picUrl);
                    photoCallBack(fileBean);
                } else {
                    // Any other status switches the tile to retry and shows the server message. A
                    // parse failure only switches to retry.
                    dealPhoto(false, fileBean);
                    ToastUtils.show(getApplicationContext(), obj.getString("message"));
                }
            } catch (JSONException e) {
                dealPhoto(false, fileBean);
                e.printStackTrace();
            }
        }

        @Override
        protected void onCancelled() {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Album result (code 7). It requires mounted external storage and non-null data; otherwise
        // it returns without a tile.
        if (requestCode == 7
                && Activity.RESULT_OK == resultCode) {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Log.v("TestFile", "SD card is not avaiable/writeable right now.");
                Toast.makeText(mContext, "SD卡不可用", Toast.LENGTH_SHORT).show();
                return;
            }
            if (data == null) {
                return;
            }
            Uri thisUri = data.getData();
            // Tries the path from a non-standard Uri first, then resolves a standard one through
            // the media store.
            String thePath = ImageUtil.getAbsolutePathFromNoStandardUri(thisUri);
            // 如果是标准Uri
            if (StringUtils.isBlank(thePath)) {
                thePath = ImageUtil.getAbsoluteImagePath(this, thisUri);
            }
            // 文件格式
            String fileFormat = FileUtils.getFileFormat(thePath);
            // 文件类型
            String contentType = MediaUtils.getContentType(fileFormat);
            // Only files whose extension MediaUtils maps to "photo" are accepted; others are
            // dropped without a message. Decoding targets the HdcUtil photo size and falls back to
            // a thumbnail looked up by file name.
            if ("photo".equals(contentType)) {
                Bitmap bitmap = ImageUtil.getPathBitMap(thePath, HdcUtil.initPhotoWidth(this), HdcUtil.initPhotoHeight(this));
                if (bitmap == null) {
                    String imgName = FileUtils.getFileName(thePath);
                    bitmap = ImageUtil.loadImgThumbnail(this, imgName, 3);
                }
                showPhoto(bitmap, thePath);
            }
        }
        // Camera result (code 8) decodes the file at photoPath. The success toast appears even
        // when decoding fails, and in that case showPhoto adds nothing.
        if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
            Bitmap bitmap = ImageUtil.getPathBitMap(photoPath, HdcUtil.initPhotoWidth(this), HdcUtil.initPhotoHeight(this));
            Toast.makeText(this, "拍照成功", Toast.LENGTH_SHORT).show();
            showPhoto(bitmap, photoPath);
        }
        // The superclass still gets every result, including the two codes handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the album or camera chooser, using the same role rule as onPhoneCall.
     */
    private View.OnClickListener onTakePhoto = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if ("3".equals(rtp)) {
                photoDialogBuilder.show();
            } else {
                if (HdcUtil.initRoles(mContext, 0)) {
                    photoDialogBuilder.show();
                }
            }
        }
    };

    //完成运单
    private View.OnClickListener onCompelte = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Does nothing until initData has set both billNo and billStatus.
            if (StringUtils.isNull(billNo) || StringUtils.isNull(billStatus)) {
                return;
            }
            // Built once and reused, so the submit listener is attached only a single time.
            if (builder == null) {
                builder = new AlertDialogBuilder(mContext, "完成运单", "提前完成运单，不利于您的物流合作哦！确认运单已完成？");
                builder.setOnSubmitClickListener(new AlertDialogBuilder.OnSubmitClickListener() {
                    @Override
                    public void onSubmitClick() {
                        toCompelte();
                    }
                });
            }
            // Same role rule as onPhoneCall: "3" skips the check.
            if ("3".equals(rtp)) {
                builder.show();
            } else {
                if (HdcUtil.initRoles(mContext, 0)) {
                    builder.show();
                }
            }
        }
    };

    private View.OnClickListener toShare = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Works only after a successful load. With a web URL the bill number is appended as
            // oId, so base "u" and bill "B1" give "u?oId=B1"; without one, a fixed address is
            // used.
            if (shareBean != null) {
                String temp = shareBean.getWebUrl();
                if (StringUtils.isNull(temp)) {
                    temp = "http://m.freight.example/mobile.html";
                } else {
                    temp = temp + "?oId=" + billNo;
                }
                // 不回写到shareBean，避免重复点击时重复拼接参数
                final String webUrl = temp;
                View v = mContext.getLayoutInflater().inflate(R.layout.bill_share_dialog, null);
                final Dialog proDia = new Dialog(mContext, R.style.photoDialog);
                proDia.setCancelable(true);
                proDia.setContentView(v, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
                // The dialog sits at the bottom, full screen width and as tall as its content.
                Window window = proDia.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                window.setGravity(Gravity.BOTTOM);
                window.setAttributes(lp);
                proDia.setCanceledOnTouchOutside(true);
                FrameLayout framedialog = (FrameLayout) v
                        .findViewById(R.id.framedialog);
                framedialog.setLayoutParams(new FrameLayout.LayoutParams(
                        HdcUtil.getWidthPixels(mContext),
                        FrameLayout.LayoutParams.WRAP_CONTENT));

                Button btn_wxf = (Button) v.findViewById(R.id.btn_wxf);
                Button btn_wxfc = (Button) v.findViewById(R.id.btn_wxfc);
                Button btn_qq = (Button) v.findViewById(R.id.btn_qq);
                Button btn_qz = (Button) v.findViewById(R.id.btn_qz);
                Button btn_dy = (Button) v.findViewById(R.id.btn_dynamic);
                Button btnCancle = (Button) v.findViewById(R.id.btn_comfirm);
                btnCancle.setText("取消");
                proDia.show();
                // Each target gets a fresh ShareBean copy holding webUrl, so shareBean keeps its
                // own URL. The first two buttons call the same helper with 0 and 1.
                btn_wxf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        proDia.dismiss();
                        ShareBean qzBean = new ShareBean();
                        qzBean.setTitle(shareBean.getTitle());
                        qzBean.setContent(shareBean.getContent());
                        qzBean.setWebUrl(webUrl);
                        qzBean.setImgUrl(shareBean.getImgUrl());
                        ShareHelper.shareToWeChat(mContext, qzBean, 0);
                    }
                });
                btn_wxfc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        proDia.dismiss();
                        ShareBean qzBean = new ShareBean();
                        qzBean.setTitle(shareBean.getTitle());
                        qzBean.setContent(shareBean.getContent());
                        qzBean.setWebUrl(webUrl);
                        qzBean.setImgUrl(shareBean.getImgUrl());
                        ShareHelper.shareToWeChat(mContext, qzBean, 1);
                    }
                });
                btn_qq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        proDia.dismiss();
                        ShareBean qzBean = new ShareBean();
                        qzBean.setTitle(shareBean.getTitle());
                        qzBean.setContent(shareBean.getContent());
                        qzBean.setWebUrl(webUrl);
                        qzBean.setImgUrl(shareBean.getImgUrl());
                        ShareHelper.shareToQq(mContext, qzBean);
                    }
                });
                btn_qz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        proDia.dismiss();
                        ShareBean qzBean = new ShareBean();
                        qzBean.setTitle(shareBean.getTitle());
                        qzBean.setContent(shareBean.getContent());
                        qzBean.setWebUrl(webUrl);
                        qzBean.setImgUrl(shareBean.getImgUrl());
                        ShareHelper.shareToQzone(mContext, qzBean);
                    }
                });
                // Publishes to the in-app dynamic feed through shareToDynamic instead of an
                // outside target.
                btn_dy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        proDia.dismiss();
                        shareToDynamic();
                    }
                });
                btnCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        proDia.dismiss();
                    }
                });
            }
        }
    };

    /**
     * 跳转到完成运单页面
     */
    private void toCompelte() {
        // Opens CompleteBillActivity with status, bill number and company name. Status 2 reaches
        // it through the confirm dialog; status 3 reaches it directly from the center button.
        Intent intent = new Intent();
        intent.setClass(mContext, CompleteBillActivity.class);
        intent.putExtra("billStatus", billStatus);
        intent.putExtra("billNo", billNo);
        intent.putExtra("corpName", corpName);
        startActivity(intent);
    }

    /**
     * Loads the bill and renders it. It is called from init and from the ORDER_DETAIL push event,
     * and a later call overwrites what the earlier one set.
     */
    public void initData() {
        try {
            // Preferences are read again so the request uses the current phone number and token.
            uspf = new UserSharedPreferences(this);
            uspf_telphone = new UserSharedPreferences(this, uspf.getPhoneNum());
            // Request fields: m from getIMEI, p the phone number, tk the logon token, vc the app
            // version code, bNo the bill and tp "3".
            HttpParams params = new HttpParams();
            params.put("m", uspf.getIMEI());
            params.put("p", uspf.getPhoneNum());
            params.put("tk", uspf_telphone.getLogonBean().getToken());
            params.put("vc", String.valueOf(HdcUtil.getVersionCode(this)));
            params.put("bNo", billNo);
            params.put("tp", "3");
            // Loading dialog; the finally below and onFailure both dismiss it.
            dialog = DialogUtil.createLoadingDialog(this, getResources()
                    .getString(R.string.str_loading), true);
            dialog.show();
            HdcHttp fh = new HdcHttp();
            fh.post(urlPrex, params, new HdcHttp.ResultCallBack() {
                @Override
                public void onSuccess(String t) {
                    try {
                        // The reply is decrypted with DesUtil.decrypt and DesUtil.KEY before it is
                        // parsed as JSON.
                        String s = DesUtil.decrypt(DesUtil.KEY, t);
                        LogUtils.printI(mContext, "运单详情:" + s);
                        JSONObject retobj = new JSONObject(s);
                        if ("1".equals(retobj.getString("s"))) {
                            // s "1" with an empty da shows a toast and returns. The finally still
                            // closes the dialog, and all views keep their earlier content.
                            if (StringUtils.isNull(HdcUtil.getJsonVal(retobj, "da"))) {
                                Toast.makeText(mContext, "暂无运单详情", Toast.LENGTH_SHORT)
                                        .show();
                                return;
                            }

                            JSONObject obj = retobj.getJSONObject("da");
                            // 角色
                            rtp = HdcUtil.getJsonVal(obj, "rtp");
                            // 状态
                            billStatus = HdcUtil.getJsonVal(obj, "oSt");
                            // 货主评价
                            String CompanyScore = HdcUtil.getJsonVal(obj, "cpASc");
                            // 始发地
                            String FromCityStr = HdcUtil.getJsonVal(obj, "fC");
                            // 目的地
                            String ToCityStr = HdcUtil.getJsonVal(obj, "tC");
                            // 价格
                            String Price = HdcUtil.getJsonVal(obj, "prcnew");
                            String Weight = HdcUtil.getJsonVal(obj, "wt");
                            // 货物名称
                            String GoodsName = HdcUtil.getJsonVal(obj, "gNa");
                            HdcUtil.getJsonVal(obj, "dTm");
                            // 限时
                            String TimeLimitStr = HdcUtil.getJsonVal(obj, "tmL");
                            // 评价状态
                            MarkStatus = HdcUtil.getJsonVal(obj, "mSta");
                            PeopleName = HdcUtil.getJsonVal(obj, "rNa");
                            concatPhone = HdcUtil.getJsonVal(obj, "rP");
                            corpName = HdcUtil.getJsonVal(obj, "cpNa");
                            // 运单号
                            tv_billNo.setText(HdcUtil.getJsonVal(obj, "sNo"));
                            // 出发城市
                            tv_fromcity.setText(FromCityStr);
                            // 目的城市
                            tv_tocity.setText(ToCityStr);
                            // Price style depends on its second character: a digit from 1 to 9
                            // gives orange at 21 sp, anything else gray at 17 sp. A price shorter
                            // than two characters throws in substring; the empty catch keeps the
                            // earlier style, and the text below is still set.
                            try {
                                if (!Price.substring(1, 2).matches("^[1-9]*$")) {
                                    tv_price.setTextColor(getResources().getColor(R.color.gray_text));
                                    tv_price.setTextSize(17);
                                } else {
                                    tv_price.setTextColor(getResources().getColor(R.color.orange));
                                    tv_price.setTextSize(21);
                                }
                            } catch (Exception e) {
                            }
                            // An empty price leaves the earlier text in place.
                            if (!StringUtils.isNull(Price)) {
                                tv_price.setText(Price);
                            }
                            limitstime.setText(TimeLimitStr);
                            tv_weight.setText(Weight + "吨");
                            tv_goodName.setText(GoodsName);
                            if (!StringUtils.isNull(corpName)) {
                                tv_requster.setText(corpName);
                            }
                            // Without a contact name the view shows the none placeholder and the
                            // call button is disabled.
                            if (StringUtils.isNull(PeopleName)) {
                                tv_conncter.setText("暂无");
                                btn_right.setEnabled(false);
                            } else {
                                tv_conncter.setText(PeopleName);
                                btn_right.setEnabled(true);
                            }

                            // Track times go through convertTime, which yields short date-time
                            // text or an empty string. The rows below show the raw strings.
                            trans_time_receive.setText(convertTime(HdcUtil.getJsonVal(obj, "rTm")));
                            trans_time_instal.setText(convertTime(HdcUtil.getJsonVal(obj, "iTm")));
                            trans_time_complete.setText(convertTime(HdcUtil.getJsonVal(obj, "eTm")));
                            getgoodstime.setText(HdcUtil.getJsonVal(obj, "iTm"));
                            tvFinishtime.setText(HdcUtil.getJsonVal(obj, "eTm"));
                            // Hidden on every load so a notice from an earlier status does not
                            // remain.
                            lay_suspend.setVisibility(View.GONE);
                            // The status sets visibility and button roles. An empty status leaves
                            // the bar hidden on the first load, and unlisted numbers change
                            // nothing.
                            if (!StringUtils.isNull(billStatus)) {
                                switch (Integer.parseInt(billStatus)) {
                                    // Status 1: only the center button is shown, set to take
                                    // photos. The install and complete times show "?" and only the
                                    // first track step is lit.
                                    case 1:

                                        layFinish.setVisibility(View.GONE);
                                        lay_bottom.setVisibility(View.VISIBLE);
                                        trans_layout_comment.setVisibility(View.GONE);
                                        trans_time_instal.setText("?");
                                        trans_time_complete.setText("?");
                                        btn_left.setVisibility(View.INVISIBLE);
                                        btn_center.setOnClickListener(onTakePhoto);
                                        btn_center.setVisibility(View.VISIBLE);
                                        btn_center.setText("在途拍照");

                                        initBillPic(billStatus);
                                        break;
                                    // Status 2: the left button takes photos and the center one
                                    // opens the completion confirmation. The complete time shows
                                    // "?" and two track steps are lit.
                                    case 2:
                                        layFinish.setVisibility(View.GONE);
                                        lay_bottom.setVisibility(View.VISIBLE);
                                        trans_layout_comment.setVisibility(View.GONE);
                                        trans_time_complete.setText("?");
                                        btn_left.setVisibility(View.VISIBLE);
                                        btn_left.setText("在途拍照");
                                        btn_left.setOnClickListener(onTakePhoto);
                                        btn_center.setOnClickListener(onCompelte);
                                        btn_center.setVisibility(View.VISIBLE);
                                        btn_center.setText("申请完成");

                                        initBillPic(billStatus);
                                        break;
                                    // Status 3: the left button resends photos, and the center one
                                    // opens the completion page without the confirm dialog. Its
                                    // text and enabled state follow MarkStatus.
                                    case 3: // 完成
                                        tvFintime.setText("完成时间：");
                                        layFinish.setVisibility(View.VISIBLE);
                                        lay_bottom.setVisibility(View.VISIBLE);
                                        btn_left.setVisibility(View.VISIBLE);
                                        btn_left.setOnClickListener(onTakePhoto);
                                        btn_left.setText("补发照片");
                                        btn_center.setVisibility(View.VISIBLE);
                                        btn_center.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                // Same guard and role rule as onCompelte, minus the
                                                // confirmation dialog.
                                                if (StringUtils.isNull(billNo)
                                                        || StringUtils.isNull(billStatus)) {
                                                    return;
                                                }
                                                if ("3".equals(rtp)) {
                                                    toCompelte();
                                                } else {
                                                    if (HdcUtil.initRoles(mContext,
                                                            0)) {
                                                        toCompelte();
                                                    }
                                                }
                                            }
                                        });
                                        // 评价
                                        if ("0".equals(MarkStatus)) {
                                            btn_center.setText("评价运单");
                                        } else {
                                            btn_center.setText("已评价");
                                            btn_center.setEnabled(false);
                                        }
                                        initBillPic(billStatus);
                                        break;
                                    // Statuses 6 and 4 hide the track and reviews and offer only a
                                    // photo resend. With spTm they name the other side as the one
                                    // who cancelled. Status 5 names the user instead and leaves
                                    // the track and reviews as they were.
                                    case 6:

                                        layFinish.setVisibility(View.GONE);
                                        trans_layout_progress.setVisibility(View.GONE);
                                        trans_layout_comment.setVisibility(View.GONE);

                                        lay_bottom.setVisibility(View.VISIBLE);
                                        btn_left.setVisibility(View.INVISIBLE);
                                        btn_center.setVisibility(View.VISIBLE);
                                        btn_center.setOnClickListener(onTakePhoto);
                                        btn_center.setText("补发照片");
                                        if (!StringUtils.isNull(HdcUtil.getJsonVal(obj, "spTm"))) {
                                            lay_suspend.setVisibility(View.VISIBLE);
                                            // spTm is formatted with DateFormats.dateFormat before
                                            // being placed in the notice.
                                            tv_suspend.setText("运单作废，用车方于" + DateFormats.formatDate(HdcUtil.getJsonVal(obj, "spTm"), DateFormats.dateFormat) + "退单");
                                        }
                                        break;
                                    case 4:

                                        layFinish.setVisibility(View.GONE);
                                        lay_bottom.setVisibility(View.VISIBLE);
                                        btn_left.setVisibility(View.INVISIBLE);
                                        btn_center.setVisibility(View.VISIBLE);
                                        btn_center.setOnClickListener(onTakePhoto);
                                        btn_center.setText("补发照片");
                                        trans_layout_progress.setVisibility(View.GONE);
                                        trans_layout_comment.setVisibility(View.GONE);
                                        if (!StringUtils.isNull(HdcUtil.getJsonVal(obj, "spTm"))) {
                                            lay_suspend.setVisibility(View.VISIBLE);
                                            tv_suspend.setText("运单作废，用车方于" + DateFormats.formatDate(HdcUtil.getJsonVal(obj, "spTm"), DateFormats.dateFormat) + "退单");
                                        }
                                        break;
                                    case 5:

                                        layFinish.setVisibility(View.GONE);
                                        lay_bottom.setVisibility(View.VISIBLE);
                                        btn_left.setVisibility(View.INVISIBLE);
                                        btn_center.setVisibility(View.VISIBLE);
                                        btn_center.setOnClickListener(onTakePhoto);
                                        btn_center.setText("补发照片");
                                        if (!StringUtils.isNull(HdcUtil.getJsonVal(obj, "spTm"))) {
                                            lay_suspend.setVisibility(View.VISIBLE);
                                            tv_suspend.setText("运单作废，您于" + DateFormats.formatDate(HdcUtil.getJsonVal(obj, "spTm"), DateFormats.dateFormat) + "退单");
                                        }
                                        break;
                                    // Status 7: the finish row is labeled as completion requested,
                                    // the left button resends photos, and the center button shows
                                    // as reviewed and is disabled. The track is fully lit.
                                    case 7:
                                        tvFintime.setText("申请完成：");
                                        layFinish.setVisibility(View.VISIBLE);

                                        lay_bottom.setVisibility(View.VISIBLE);
                                        btn_left.setVisibility(View.VISIBLE);
                                        btn_center.setVisibility(View.VISIBLE);
                                        btn_left.setOnClickListener(onTakePhoto);
                                        btn_left.setText("补发照片");
                                        btn_center.setText("已评价");
                                        btn_center.setEnabled(false);
                                        initBillPic(billStatus);
                                        break;
                                    default:
                                        break;
                                }
                            }

                            // 我评论
                            String mpriseStr = HdcUtil.getJsonVal(obj, "mCtt");
                            // An empty mCtt or oCtt shows the no-comment placeholder.
                            if (StringUtils.isNull(mpriseStr)) {
                                tv_mycomment.setText("暂无评论");
                            } else {
                                tv_mycomment.setText(mpriseStr);
                            }
                            // 货主评论
                            String opriseStr = HdcUtil.getJsonVal(obj, "oCtt");
                            if (StringUtils.isNull(opriseStr)) {
                                tv_orthercomment.setText("暂无评论");
                            } else {
                                tv_orthercomment.setText(opriseStr);
                            }
                            // 我的评价
                            String MyMarkScore = HdcUtil.getJsonVal(obj, "mSc");
                            // The bar takes the parsed float, and the label drops a trailing ".0".
                            // For example, "4.0" gives 4 stars and the label "4分", while "4.5"
                            // stays "4.5分".
                            if (!StringUtils.isNull(MyMarkScore)) {
                                float f = Float.parseFloat(MyMarkScore);
                                rtb_mystar.setRating(f);
                                if (MyMarkScore.endsWith(".0")) {
                                    MyMarkScore = MyMarkScore.replace(".0", "");
                                }
                                tv_myscore.setText(MyMarkScore + "分");
                            }
                            // 货主评价
                            String otherMarkScore = HdcUtil.getJsonVal(obj, "oSc");
                            if (!StringUtils.isNull(otherMarkScore)) {
                                float f = Float.parseFloat(otherMarkScore);
                                // The other party's bar shows at least one star: "0.5" draws 1
                                // star while the label still reads "0.5分".
                                if (f < 1.0f) {
                                    f = 1f;
                                }
                                rtb_otherstar.setRating(f);
                                if (otherMarkScore.endsWith(".0")) {
                                    otherMarkScore = otherMarkScore.replace(".0", "");
                                }
                                tv_ortherscore.setText(otherMarkScore + "分");
                            }
                            // 货主总评价
                            if (!StringUtils.isNull(CompanyScore)) {
                                rtb_companySore.setRating(Float.parseFloat(CompanyScore));
                                if (CompanyScore.endsWith(".0")) {
                                    CompanyScore = CompanyScore.replace(".0", "");
                                }
                                tv_companyScore.setText(CompanyScore + "分");
                            }
                            // 装卸货方式
                            if (StringUtils.isNumeric(HdcUtil.getJsonVal(obj, "dCt"))) {
                                String ret = "";
                                switch (Integer.parseInt(HdcUtil.getJsonVal(obj, "dCt"))) {
                                    case 1:
                                        ret = "一装一卸";
                                        break;
                                    case 2:
                                        ret = "一装二卸";
                                        break;
                                    case 3:
                                        ret = "一装三卸";
                                        break;
                                    case 4:
                                        ret = "二装一卸";
                                        break;
                                    case 5:
                                        ret = "二装二卸";
                                        break;
                                    case 6:
                                        ret = "二装三卸";
                                        break;
                                    case 7:
                                        ret = "三装一卸";
                                        break;
                                    case 8:
                                        ret = "三装二卸";
                                        break;
                                    case 9:
                                        ret = "三装三卸";
                                        break;
                                    default:
                                        ret = "一装一卸";
                                        break;
                                }
                                unstalltype.setText(ret);
                            }
                            // 备注
                            String remark = HdcUtil.getJsonVal(obj, "rmk");
                            if (StringUtils.isNull(remark)) {
                                lay_remark.setVisibility(View.GONE);
                            } else {
                                lay_remark.setVisibility(View.VISIBLE);
                                tv_remark.setText(remark);
                            }
                            //team
                            if (!StringUtils.isNull(HdcUtil.getJsonVal(retobj, "tm"))) {
                                JSONObject teamObj = retobj.getJSONObject("tm");
                                corpId = HdcUtil.getJsonVal(teamObj, "vtId");
                            }
                            // share is required: getJSONObject throws JSONException when it is
                            // absent, which skips the photo rebuild and leaves the share button as
                            // it was.
                            JSONObject shareObj = retobj.getJSONObject("share");
                            shareBean = new ShareBean();
                            shareBean.setTitle(HdcUtil.getJsonVal(shareObj, "Title"));
                            shareBean.setContent(HdcUtil.getJsonVal(shareObj, "Content"));
                            shareBean.setWebUrl(HdcUtil.getJsonVal(shareObj, "ActionUrl"));
                            // Reset before rebuilding from the reply so repeated loads do not
                            // duplicate entries. This also drops session-added photos that the
                            // reply does not list.
                            buffer.setLength(0);
                            imgUrls.clear();
                            // 照片
                            if (!StringUtils.isNull(HdcUtil.getJsonVal(retobj, "pic"))) {
                                hscrolpic.setVisibility(View.VISIBLE);
                                viewLine.setVisibility(View.VISIBLE);
                                // Every tile, including ones added in this session, is replaced by
                                // the reply's photos.
                                lay_takephoto.removeAllViews();
                                JSONArray picArr = retobj.getJSONArray("pic");
                                final ArrayList<String> picList = new ArrayList<String>();
                                if (picArr.length() == 0) {
                                    hscrolpic.setVisibility(View.GONE);
                                    viewLine.setVisibility(View.GONE);
                                }
                                // Each photo's thumbnail surl goes to the tile, to buffer and, for
                                // the first photo, to the share image. Its full url goes to
                                // picList for the viewer.
                                for (int i = 0; i < picArr.length(); i++) {
                                    JSONObject picObj = picArr.getJSONObject(i);
                                    String picUrl = picObj.getString("surl");
                                    String mUrl = picObj.getString("url");
                                    String phId = picObj.getString("phId");
                                    if (i == 0) {
                                        shareBean.setImgUrl(picUrl);
                                    }
                                    buffer.append(phId + "," + picUrl + ";");
                                    LinearLayout layout = new LinearLayout(mContext);
                                    final ImageView imageView = new ImageView(mContext);
                                    LayoutParams vlp = new LayoutParams(
                                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                    imageView.setLayoutParams(vlp);
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    LayoutParams outparams = new LayoutParams(
                                            HdcUtil.getWidthPixels(mContext) / 3,
                                            HdcUtil.getWidthPixels(mContext) / 3);
                                    layout.setLayoutParams(outparams);
                                    layout.setPadding(10, 0, 10, 0);
                                    layout.addView(imageView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                                    // Tiles are inserted at index 0 and picList is filled with
                                    // add(0), so both end in reverse reply order; the tag
                                    // length-(i+1) is the tile's position in that list. With 3
                                    // photos, i=0 gets tag 2, picList ends as url2, url1, url0,
                                    // and position 2 is photo 0.
                                    lay_takephoto.addView(layout, 0);
                                    // Loaded as a square whose side is HdcUtil.initPhotoWidth.
                                    fb.display(imageView, picUrl,
                                            HdcUtil.initPhotoWidth(mContext),
                                            HdcUtil.initPhotoWidth(mContext), true);
                                    imageView.setTag(picArr.length() - (i + 1));
                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent();
                                            // picList is the same list object filled during the
                                            // loop, so any tap after the load sees all entries.
                                            intent.putExtra("picUrls", picList);
                                            intent.putExtra("position", (Integer) imageView.getTag());
                                            intent.setClass(mContext, ViewPagerActivity.class);
                                            startActivity(intent);
                                        }
                                    });
                                    imgUrls.add(picUrl);
                                    picList.add(0, mUrl);
                                }
                            } else {
                                hscrolpic.setVisibility(View.GONE);
                                viewLine.setVisibility(View.GONE);
                            }
                            // Sharing is enabled only here, after a complete parse.
                            shareBean.setUrlList(imgUrls);
                            btn_top.setEnabled(true);
                            btn_top.setOnClickListener(toShare);
                        } else if ("2".equals(retobj.getString("s"))) {
                            // s "2" shows InvaliDailog; any other value shows the server message
                            // m.
                            InvaliDailog.show(mContext);
                        } else {
                            Toast.makeText(mContext, retobj.getString("m"),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException err) {
                        // JSON errors are only logged. The finally dismisses the loading dialog on
                        // every path of this callback.
                        Log.e("msg", err.getMessage());
                    } finally {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFailure(String strMsg) {
                    dialog.dismiss();
                    ToastUtils.show(mContext, R.string.server_error);
                }
            });
        } catch (Exception err) {
            // Catches failures while building the request, such as reading the logon token, and
            // only logs them.
            Log.e("msg", err.getMessage());
        }
    }

    /**
     * Opens the team page for corpId with intenType "BillDesc". Without a corpId the tap does
     * nothing.
     */
    public void toTeamDetail(View view) {
        if (!StringUtils.isNull(corpId)) {
            Intent intent = new Intent();
            intent.setClass(this, TeamDetailActivity.class);
            intent.putExtra("corpId", corpId);
            intent.putExtra("intenType", "BillDesc");
            startActivity(intent);
        }
    }

    /**
     * 运单进度颜色设置
     */
    public void initBillPic(String billState) {
        // "1" lights the first step; "2" lights the first two steps and the first connector; any
        // other value lights all three steps and both connectors. Lit steps get green text and
        // time_dark, the others grey text and time_light.
        int green = getResources().getColor(R.color.bill_descolor);
        int grey = getResources().getColor(R.color.bill_deshit);
        int time_dark = R.drawable.time_dark;
        int time_light = R.drawable.time_light;
        int line_grey = R.drawable.line_grey;
        int line_green = R.drawable.line_green;

        if ("1".equals(billState)) {

            trans_tv_receive.setTextColor(green);
            trans_tv_instal.setTextColor(grey);

            bill_line_f.setBackgroundResource(line_grey);
            bill_line_t.setBackgroundResource(line_grey);
            trans_tv_complete.setTextColor(grey);


            trans_point_receive.setImageResource(time_dark);
            trans_point_instal.setImageResource(time_light);
            trans_point_complete.setImageResource(time_light);
        } else if ("2".equals(billState)) {

            trans_tv_receive.setTextColor(green);
            trans_tv_instal.setTextColor(green);
            trans_tv_complete.setTextColor(grey);

            bill_line_f.setBackgroundResource(R.drawable.line_green);
            bill_line_t.setBackgroundResource(line_grey);

            trans_point_receive.setImageResource(R.drawable.time_dark);
            trans_point_instal.setImageResource(R.drawable.time_dark);
            trans_point_complete.setImageResource(R.drawable.time_light);
        } else {
            trans_tv_receive.setTextColor(green);
            trans_tv_instal.setTextColor(green);
            trans_tv_complete.setTextColor(green);

            bill_line_f.setBackgroundResource(R.drawable.line_green);
            bill_line_t.setBackgroundResource(R.drawable.line_green);

            trans_point_receive.setImageResource(R.drawable.time_dark);
            trans_point_instal.setImageResource(R.drawable.time_dark);
            trans_point_complete.setImageResource(R.drawable.time_dark);
        }
    }

    private String convertTime(String str) {
        // Returns an empty string for a null or empty input; otherwise it returns the value
        // formatted with DateFormats.shortDateTimeFormat.
        String ret = "";
        if (!StringUtils.isNull(str)) {
            ret = DateFormats.formatDate(str, DateFormats.shortDateTimeFormat);
        }
        return ret;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics page end and pause, paired with onPageStart and onResume below under the same
        // page name.
        MobclickAgent.onPageEnd("BiiDetailActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BiiDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs toBack first, which may start StartActivity, and the key event is still passed
        // on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the tile bitmaps and empties the image loader's memory cache. It then
        // unregisters from EventBus and AppManager, undoing onCreate.
        for (Bitmap bmp : bmpList) {
            clearBitmap(bmp);
        }
        if (fb != null) {
            fb.clearMemoryCache();
        }
        EventBus.getDefault().unregister(this);
        AppManager.getScreenManager().popActivity(this);
    }

    /**
     * 照片回调
     *
     * @param fileBean
     */
    private void photoCallBack(final FileBean fileBean) {
        // Registers an uploaded photo with the bill, sending pId and pUrl from the upload reply
        // plus bNo.
        AjaxParams params = ReqParams.getParams(mContext);
        params.put("pId", fileBean.getPhotoId());
        params.put("pUrl", fileBean.getPhotoUrl());
        params.put("bNo", billNo);
        FinalHttp fh = new FinalHttp();
        fh.post(urlUpBack, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    JSONObject obj = new JSONObject(t);
                    if ("1".equals(obj.getString("s"))) {
                        // Appended only after registration succeeds, so a photo that failed to
                        // register is not in buffer and cannot be deleted.
                        buffer.append(fileBean.getPhotoId() + "," + fileBean.getPhotoUrl() + ";");
                        dealPhoto(true, fileBean);
                    } else if ("2".equals(obj.getString("s"))) {
                        InvaliDailog.show(mContext);
                        dealPhoto(false, fileBean);
                    } else {
                        dealPhoto(false, fileBean);
                        ToastUtils.show(mContext, obj.getString("m"));
                    }
                } catch (JSONException e) {
                    dealPhoto(false, fileBean);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                // A network failure leaves the tile on retry. Because photoId is already set, a
                // retry repeats only this registration.
                dealPhoto(false, fileBean);
            }
        });
    }

    /**
     * On success it clears the status text and shows the delete icon. On failure it shows a retry
     * label; a tap uploads again when no photoId exists yet and otherwise only repeats
     * photoCallBack.
     */
    private void dealPhoto(Boolean isSuccess, final FileBean fileBean) {
        final TextView textView = fileBean.getTextView();
        if (isSuccess) {
            fileBean.getTextView().setText("");
            textView.setClickable(false);
            fileBean.getDelView().setVisibility(View.VISIBLE);
        } else {
            textView.setText("重新上传");
            textView.setClickable(true);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    textView.setText("");
                    textView.setClickable(false);
                    if (StringUtils.isNull(fileBean.getPhotoId())) { // 没有photoId
                        new PhotoUpLoadAsyncTask(mContext, fileBean).execute();
                    } else {
                        photoCallBack(fileBean);
                    }
                }
            });
        }
    }

    /**
     * 同步到动态
     */
    private void shareToDynamic() {
        // Publishes the share content and all photos in buffer to the dynamic feed, together with
        // driver identity and the saved location.
        dialog = DialogUtil.createLoadingDialog(mContext, "分享中", true);
        dialog.show();

        // Local stores shadow the fields. The logon data supplies the driver id, name,
        // registration name and coordinates.
        UserSharedPreferences uspf = new UserSharedPreferences(mContext);
        UserSharedPreferences uspf_telphone = new UserSharedPreferences(mContext, uspf.getPhoneNum());
        AjaxParams params = ReqParams.getParams(this);
        params.put("drId", uspf_telphone.getLogonBean().getDriverID());
        params.put("drNm", uspf_telphone.getLogonBean().getDriverName());
        params.put("regN", uspf_telphone.getLogonBean().getRegName());

        params.put("tp", String.valueOf(2));
        // rk is the share content passed through HdcUtil.repalceBlank.
        params.put("rk", HdcUtil.repalceBlank(shareBean.getContent()));
        params.put("lon", uspf_telphone.getLogonBean().getAppLon());
        params.put("lat", uspf_telphone.getLogonBean().getAppLat());
        params.put("loc", uspf_telphone.getLogonBean().getAppLoc());
        params.put("isl", String.valueOf(1));
        // Drops the trailing semicolon: "11,a;12,b;" becomes "11,a;12,b". An empty buffer sends an
        // empty string.
        String pic = buffer.toString();
        if (!"".equals(pic) && pic.contains(";")) { // 去除字符串中最后一个分号
            pic = pic.substring(0, pic.length() - 1);
        }
        params.put("pic", pic);
        FinalHttp fh = new FinalHttp();
        fh.post(urlPubDy, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                if (dialog != null) dialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(t);
                    // On s "1" the success toast is shown and the DRIVER_SHARE_DYNAMIC broadcast
                    // is sent. s "2" shows InvaliDailog, and other values show m.
                    if ("1".equals(obj.getString("s"))) {
                        ToastUtils.show(mContext, "分享成功");
                        sendBroadcast(new Intent("com.beldalin.gps.DRIVER_SHARE_DYNAMIC"));
                    } else if ("2".equals(obj.getString("s"))) {
                        InvaliDailog.show(mContext);
                    } else {
                        Toast.makeText(getApplicationContext(), obj.getString("m"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                if (dialog != null) dialog.dismiss();
                ToastUtils.show(mContext, R.string.server_error);
            }
        });
    }

}
