/*
 * 申请礼品卡 screen: the user enters a recipient name, a phone number, a pickup area and a detailed
 * address for the card ids in redids, then posts them to the server. onCreate binds the views and
 * restores saved state. initView then wires the listeners, the photo dialog and the loading
 * dialog, and initData asks the server for a default address to prefill the form and registers a
 * broadcast receiver. Each text change, prefill and shown picture goes through updateCommitBtn,
 * which copies the four inputs into fields and enables the commit button only when all four are
 * filled. submitApply sends those copies.
 */
package com.beldalin.gps.person.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cl.picture_selector.PictureSelector;
import com.beldalin.gps.R;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.bean.InvoiceDetailBean;
import com.beldalin.gps.bean.UploadPhotoBean;
import com.beldalin.gps.dialog.PhotoSelectDialog;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.dictionaries.CountySelectActivity;
import com.beldalin.gps.drivercommunity.media.ImageItem;
import com.beldalin.gps.drivercommunity.media.MediaCache;
import com.beldalin.gps.person.invoice.InvoiceOkActivity;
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
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 申请礼品卡
 */
public class ApplyGiftActivity extends AppCompatActivity implements TextWatcher, View.OnClickListener {

  /**
   * Request code for the picture selector. onActivityResult checks for it alongside code 1
   * (camera) and code 2 (area selection).
   */
  public static final int GET_SINGLE_GRID_PHOTO = 1005;

  /**
   * Bound to the view with id tv_operate_2; tapping it opens the customer-service call dialog.
   */
  @BindView(R.id.tv_operate_2)
  TextView tv_contact;
  @BindView(R.id.tv_tag)
  TextView tv_tag;
  @BindView(R.id.tv_city)
  TextView tv_city;

  private Activity mActivity;
  /**
   * Path of the file the camera app writes to. It is saved with the instance state so it survives
   * if the activity is recreated while the camera is open.
   */
  private String tmpPhotoPath;
  /**
   * showPic compares this with the photo types 61, 10002 and 137 set in initData; any other value
   * leaves all three beans unchanged.
   */
  private int curPhotoTag;
  private BroadcastReceiver mBroadcast;

  //页面控件
  @BindView(R.id.ll_zhengJian)
  LinearLayout ll_zhengJian;
  @BindView(R.id.lay_back)
  LinearLayout ll_back;
  @BindView(R.id.tv_commit)
  TextView tv_commit;
  @BindView(R.id.et_name)
  EditText et_name;
  @BindView(R.id.et_phone)
  EditText et_phone;
  @BindView(R.id.et_addr)
  EditText et_addr;

  private UploadPhotoBean yyzzBean;
  private UploadPhotoBean swdjzBean;
  private UploadPhotoBean khxkzBean;

  private Unbinder unbinder;
  private Dialog dialog;
  /**
   * recna, recph, recarea and recaddr hold the latest text copied by updateCommitBtn, and
   * submitApply sends these copies rather than reading the views again.
   */
  private String recna;
  private String recph;
  private String recaddr; //领取详细地址
  private String recarea; //提货地区
  private String redids;  //卡券id
  /**
   * start() puts only redids, so totalmon is null when the screen is opened through it.
   */
  private String totalmon;

  private PhotoSelectDialog photoSelectDialog;

  public static void start(Context context, String redids) {
    Intent intent1 = new Intent(context, ApplyGiftActivity.class);
    intent1.putExtra("redids", redids);
    context.startActivity(intent1);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View view = LayoutInflater.from(this).inflate(R.layout.activity_apply_gift, null);
    setContentView(view);
    StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
    StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);
    // Binding happens after setContentView because the generated binding searches the window's
    // decor view.
    unbinder = ButterKnife.bind(this);
    redids = getIntent().getStringExtra("redids");
    totalmon = getIntent().getStringExtra("totalmon");
    // After recreation, saved values replace the intent extras read just above.
    if (savedInstanceState != null) {
      redids = savedInstanceState.getString("redids");
      totalmon = savedInstanceState.getString("totalmon");
      tmpPhotoPath = savedInstanceState.getString("tmpPhotoPath");
      curPhotoTag = savedInstanceState.getInt("curPhotoTag");
    }
    mActivity = this;
    AppManager.getInstance().addActivity(mActivity);
    // initView must run first: it creates the loading dialog that getDefault, called from
    // initData, shows.
    initView();
    initData();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // The same four keys are read back in onCreate.
    outState.putString("redids", redids);
    outState.putString("totalmon", totalmon);
    outState.putString("tmpPhotoPath", tmpPhotoPath);
    outState.putInt("curPhotoTag", curPhotoTag);
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    if (unbinder != null) {
      unbinder.unbind();
    }
    // The receiver is unregistered only if initData created it.
    if (mBroadcast != null) {
      unregisterReceiver(mBroadcast);
    }
    // Empties the shared image cache that the receiver reads on SINGLE_SELECT_OK.
    MediaCache.getInstance().clearAll();
    AppManager.getInstance().finishActivity(mActivity);
    super.onDestroy();
  }

  private void initView() {
    // Example: a 1080 px wide screen with 30 dp equal to 90 px gives a height of (1080 - 90) / 2 =
    // 495. The width is the full screen width, and integer division drops any half pixel.
    int screenWidth = AppUtils.getScreenWidth(mActivity);
    int padding = AppUtils.dipToPx(mActivity, 30.0F);
    int height = (screenWidth - padding) / 2;
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.getScreenWidth(mActivity), height);
    ll_zhengJian.setLayoutParams(params);

    ll_back.setOnClickListener(this);
    tv_contact.setOnClickListener(this);
    tv_city.setOnClickListener(this);
    tv_commit.setOnClickListener(this);
    et_name.addTextChangedListener(this);
    et_phone.addTextChangedListener(this);
    tv_city.addTextChangedListener(this);
    et_addr.addTextChangedListener(this);

    // The album choice opens the picture selector with a limit of one image and returns through
    // GET_SINGLE_GRID_PHOTO. If it fails to start, the exception becomes a toast.
    photoSelectDialog = new PhotoSelectDialog(this);
    photoSelectDialog.setAlbumCallback(new PhotoSelectDialog.AlbumCallback() {
      @Override
      public void onPhotoAlbum() {
        try {
          PictureSelector.create()
            .title("图片选择")
            .showCamera(true)
            .multiSelect(true)
            .crop(false)
            .maxCount(1)
            .showPreview(true)
            .imageLoader(new GlideImageLoader())
            .start(ApplyGiftActivity.this, GET_SINGLE_GRID_PHOTO);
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
    dialog = DialogUtil.showLoadingDialog(this, getResources().getString(R.string.str_loading), true);
  }

  private void photoCamera() {
    try {
      Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      // A millisecond timestamp gives each shot its own file name in the cache directory.
      String fileName = "Img_" + System.currentTimeMillis() + ".jpg";
      tmpPhotoPath = SDCardCache.getCacheDir(mActivity) + File.separator + fileName;
      File tmpFile = new File(tmpPhotoPath);
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      Uri contentUri = FileProvider.getUriForFile(mActivity,
        ProviderAuthority.getProviderAuthority(mActivity),
        tmpFile);
      intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
      startActivityForResult(intent, 1);
    } catch (Exception e) {
      ToastUtil.showText("找不到系统相机");
    }
  }

  private void initData() {
    // Each bean's photo type matches one case in showPic.
    yyzzBean = new UploadPhotoBean();
    yyzzBean.setPhotoType(61);
    swdjzBean = new UploadPhotoBean();
    swdjzBean.setPhotoType(10002);
    khxkzBean = new UploadPhotoBean();
    khxkzBean.setPhotoType(137);

    // The request is asynchronous, so the fields are filled later in its callback.
    getDefault();
    tv_tag.setText("邮寄地址");
    mBroadcast = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // A selection broadcast is handled only when its flag names this screen; each cached image
        // is then passed to showPic. APPLY_INVOICE_OK closes the screen.
        if ("SINGLE_SELECT_OK".equals(intent.getAction()) && "ApplyGiftActivity".equals(intent.getStringExtra("flag"))) {
          List<ImageItem> data = MediaCache.getInstance().getImageItems();
          int cnt = data.size();
          for (int i = 0; i < cnt; i++) {
            ImageItem item = data.get(i);
            showPic(item.getFirst());
          }
        } else if ("APPLY_INVOICE_OK".equals(intent.getAction())) {
          ApplyGiftActivity.this.finish();
        }
      }
    };
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("SINGLE_SELECT_OK");
    intentFilter.addAction("APPLY_INVOICE_OK");
    registerReceiver(mBroadcast, intentFilter);
  }

  /**
   * 往服务器提交数据
   */
  private void submitApply() {
    AjaxParams params = RequestParamsFactory.getFinalHttpParams();
    params.put("recna", recna);
    params.put("recph", recph);
    params.put("recaddr", recaddr);
    params.put("recarea", recarea);
    params.put("redids", redids);
    dialog.show();
    String url = ApiUrls.insertReceiptGoodsAddressUrl;
    FinalHttp finalHttp = new FinalHttp();
    // The client retries a failed request up to 2 times before onFailure.
    finalHttp.configRequestExecutionRetryCount(2);
    finalHttp.post(url, params, new AjaxCallBack<String>() {
      @Override
      public void onSuccess(String s) {
        DialogUtil.dismissDialog(dialog);
        try {
          JsonObject jobj = JsonUtils.fromJson(s, JsonObject.class);
          // A reply of "1" opens the success screen with type "2", broadcasts ACTION_CLOSE_GIFT
          // and closes this screen. A reply of "2" shows the account dialog using "auth", and any
          // other reply shows "m" as a toast. A reply without these keys throws inside the try and
          // is only logged, so the user sees no message.
          if ("1".equals(jobj.get("s").getAsString())) {
            startActivity(new Intent(mActivity, InvoiceOkActivity.class).putExtra("type", "2"));
            sendBroadcast(new Intent("ACTION_CLOSE_GIFT"));
            finish();
          } else if ("2".equals(jobj.get("s").getAsString())) {
            SessionDialogManager.getInstance().showAccountDialog(mActivity, jobj.get("auth").getAsString());
          } else {
            ToastUtil.showText(jobj.get("m").getAsString());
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

  //默认数据
  private void getDefault() {
    AjaxParams params = RequestParamsFactory.getFinalHttpParams();
    dialog.show();
    String url = ApiUrls.getInvorceDefaultUrl;
    FinalHttp finalHttp = new FinalHttp();
    finalHttp.configRequestExecutionRetryCount(2);
    finalHttp.post(url, params, new AjaxCallBack<String>() {
      @Override
      public void onSuccess(String s) {
        DialogUtil.dismissDialog(dialog);
        try {
          InvoiceDetailBean bean = JsonUtils.fromJson(s, InvoiceDetailBean.class);
          // Data is used only when s is 1 and da is present. setText on the watched views also
          // triggers afterTextChanged, and the explicit updateCommitBtn call covers the case where
          // the text did not change.
          if (1 == bean.getS() && bean.getDa() != null) {
            InvoiceDetailBean.DaBean data = bean.getDa();
            et_name.setText(data.getRecna());
            et_phone.setText(data.getRecph());
            tv_city.setText(data.getRecarea());
            et_addr.setText(data.getRecaddr());
            updateCommitBtn();
          } else if (2 == bean.getS()) {
            SessionDialogManager.getInstance().showAccountDialog(mActivity, bean.getAuth());
          } else {
            ToastUtil.showText(bean.getM());
          }
        } catch (Exception e) {
          // Unlike submitApply, a parse failure here also shows the server error toast.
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

  private void showPic(String sFile) {
    ImageUtil.compressImage(sFile, 400, 400);
    // The bean whose type equals curPhotoTag gets the new local path and an empty URL, so it holds
    // the new file rather than an earlier upload.
    switch (curPhotoTag) {
      case 61:
        yyzzBean.setUrl("");
        yyzzBean.setPhotoPath(sFile);
        break;
      case 10002:
        swdjzBean.setUrl("");
        swdjzBean.setPhotoPath(sFile);
        break;
      case 137:
        khxkzBean.setUrl("");
        khxkzBean.setPhotoPath(sFile);
        break;
    }
    updateCommitBtn();
  }

  private void updateCommitBtn() {
    recna = et_name.getText().toString();
    recph = et_phone.getText().toString();
    recarea = tv_city.getText().toString();
    recaddr = et_addr.getText().toString();
    // TextUtils.isEmpty does not trim text. A name of " " counts as filled, while an empty phone
    // number keeps the button disabled.
    if (TextUtils.isEmpty(recna) || TextUtils.isEmpty(recph)
      || TextUtils.isEmpty(recarea) || TextUtils.isEmpty(recaddr)) {
      tv_commit.setEnabled(false);
    } else {
      tv_commit.setEnabled(true);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.lay_back:
        finish();
        break;

      case R.id.tv_operate_2:
        CallPhoneUtil.showCallDialog(mActivity, getResources().getString(R.string.contact_customer_service),
          getResources().getString(R.string.lxkfjjwt), getResources().getString(R.string.str_hotline));
        break;
      case R.id.tv_city:
        // Opens area selection with request code 2. The result sets tv_city's tag to "cId" and its
        // text to "cName".
        startActivityForResult(new Intent(mActivity, CountySelectActivity.class)
          .putExtra("allName", "allName"), 2);
        break;
      case R.id.tv_commit:
        // The click is blocked for a moment before the phone check, which guards against double
        // taps. A number that StringUtil.isMobileNumber rejects shows a toast, and nothing is
        // sent.
        AppUtils.disableClickTemporarily(v);
        if (!StringUtil.isMobileNumber(et_phone.getText().toString())) {
          ToastUtil.showText("请输入正确的手机号码");
          return;
        }
        submitApply();
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any result other than RESULT_OK returns early, so a cancelled camera or selector never
    // reaches showPic.
    switch (resultCode) {
      case RESULT_OK:
        break;
      default:
        return;
    }
    if (requestCode == 1) {
      ToastUtil.showText("拍照成功");
      showPic(tmpPhotoPath);
    } else if (requestCode == 2) {
      // For code 2 with RESULT_OK, data is read without a null check.
      tv_city.setTag(data.getStringExtra("cId"));
      tv_city.setText(data.getStringExtra("cName"));
    }
    if (requestCode == GET_SINGLE_GRID_PHOTO) {
      if (resultCode == RESULT_OK) {
        if (data != null) {
          // Each path in "selectItems" goes through showPic, which stores it according to
          // curPhotoTag.
          ArrayList<String> path = data.getStringArrayListExtra("selectItems");
          if (path != null && path.size() > 0) {
            int count = path.size();
            for (int i = 0; i < count; i++) {
              showPic(path.get(i));
            }
          }
        }
      }
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    // All four watched views share this watcher, so an edit in any of them re-checks the button.
    updateCommitBtn();
  }
}
