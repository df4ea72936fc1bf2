/*
 * Lets the user write and publish a community post with text, inline emoticons, up to nine photos,
 * an optional topic and the current location. Photos enter photoList through addPhoto, newest
 * first, from several sources: the camera, a watermark camera, the album picker, an image path
 * passed in the intent, or a broadcast. While fewer than nine photos are present, an add tile
 * follows them. On publish, a background thread calls uploadPhoto for each photo not yet uploaded.
 * Each result goes through sendUploadMessage to a main-thread Handler, which marks the tile and,
 * once uploadedPathList covers photoCount, calls submitContent to post everything. A receiver
 * registered in onCreate and removed in onDestroy delivers the location fix, album selections and
 * photo deletions.
 */
package com.beldalin.gps.drivercommunity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.util.TimeBean;
import com.cl.picture_selector.PictureSelector;
import com.beldalin.gps.R;
import com.beldalin.gps.active.LotteryDetailsActivty;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.DyPhBean;
import com.beldalin.gps.dialog.HdcDialog;
import com.beldalin.gps.dialog.SessionDialogManager;
import com.beldalin.gps.dialog.TakePhotoDialog;
import com.beldalin.gps.drivercommunity.media.ImageItem;
import com.beldalin.gps.drivercommunity.media.MediaCache;
import com.beldalin.gps.etms.dialog.MessageDialog;
import com.beldalin.gps.jpush.ReceiverDelegate;
import com.beldalin.gps.location.BDLocByOneService;
import com.beldalin.gps.newdriverbang.DriverHelpFragment;
import com.beldalin.gps.newdriverbang.NewDriverBangAcitivity;
import com.beldalin.gps.person.wallet.RedEvnActivity;
import com.beldalin.gps.rank.RewardActivity;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.ImageUtil;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.GlideImageLoader;
import com.beldalin.gps.util.ImageUtil;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.NetworkUtils;
import com.beldalin.gps.util.ProviderAuthority;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToSettingPermessionUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.util.WaterCameraLauncher;
import com.beldalin.gps.view.EmoticonParser;
import com.beldalin.gps.view.EmoticonView;
import com.beldalin.gps.view.MyGridView;
import com.beldalin.gps.view.PubDynamicScrollView;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Screen for composing a post; it also receives EasyPermissions callbacks for the camera
 * permission request made from the add tile.
 */
public class PublishDynamicActivity  extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.lay_back)
    LinearLayout lay_back;
    @BindView(R.id.tv_tag)
    TextView tv_title;
    @BindView(R.id.tv_operate_2)
    TextView tv_publish;
    @BindView(R.id.tv_hideloc)
    TextView tv_hideloc;
    @BindView(R.id.img_loc)
    ImageView img_loc;
    @BindView(R.id.loc_progressBar)
    ProgressBar loc_progressBar;
    @BindView(R.id.tv_publocaiton)
    TextView tv_publocaiton;
    @BindView(R.id.gd_dynamicpic)
    MyGridView gridView;
    @BindView(R.id.type_grid)
    GridView type_grid;
    @BindView(R.id.et_pubContent)
    EditText et_pubContent;
    /**
     * Set to this in onCreate and used wherever a Context or Activity is needed, including inside
     * anonymous listeners.
     */
    private Activity activity;
    @BindView(R.id.ev_keyboard)
    EmoticonView ev_keyboard;
    @BindView(R.id.img_show_keyboard)
    ImageView img_show_keyboard;
    @BindView(R.id.linear_ime_indicator)
    LinearLayout linear_ime_indicator;
    private InputMethodManager inputMethodManager;
    /**
     * Set true just before the code itself edits et_pubContent, so the next onTextChanged skips
     * that edit instead of converting it again; onTextChanged resets it to false.
     */
    protected boolean ignoreTextChange;
    @BindView(R.id.sc_outer)
    PubDynamicScrollView sc_outer;
    private Dialog loadingDialog;
    private PhotoGridAdapter photoAdapter;

    /**
     * Longitude, latitude and address are sent with the post and keep these defaults until the
     * LOC_ONCE_OK broadcast fills them from driverPreferences.
     */
    private String longitude = "0";
    private String latitude = "0";
    private String address = "";
    private String cameraImagePath = "";
    /**
     * Sent as "isl": 1 shows the location with the post, 0 hides it; the hide/show toggle set up
     * in onBroadcast switches it.
     */
    private int showLocation = 1;
    /**
     * Uploaded photos as "photoID,imgurl" segments, each followed by ";". Segment i belongs to
     * uploadedPathList entry i, and forgetUploaded relies on that pairing.
     */
    private StringBuffer uploadedPaths = new StringBuffer();
    /**
     * Local paths of photos uploaded so far, in upload-completion order; a path listed here is not
     * uploaded again on a later publish attempt.
     */
    private List<String> uploadedPathList = new ArrayList<>();
    /**
     * Entries with ret -1 (not uploaded), 0 (upload failed) or 1 (uploaded) come first, newest at
     * index 0. An add tile with ret -2 and an empty path sits at the end unless nine photos are
     * present.
     */
    private List<DyPhBean> photoList = new ArrayList<>();
    /**
     * When non-empty, submitContent treats this as a regular expression and removes every match
     * from the text before sending.
     */
    private String stripPattern = "";
    private final int REQUEST_TEMPLATE_IMG = 999;
    /**
     * Number of real photos in photoList, not counting the add tile; addPhoto keeps it at nine or
     * below.
     */
    private int photoCount = 0;
    /**
     * Topic id sent as "mid": taken from the "mId" intent extra, and replaced in submitContent by
     * the grid selection when there is one.
     */
    private int topicId;
    /**
     * Caller class passed as "retClass". It picks the title, hint and canned text in initData, and
     * it becomes the target of the result intent after a successful post.
     */
    private Class returnClass;
    private TakePhotoDialog photoSelectDialog;
    private UserSharedPreferences userPreferences;
    private UserSharedPreferences driverPreferences;
    private TopicGridAdapter topicAdapter;
    private ArrayList<Map<String, String>> topicList = new ArrayList<Map<String, String>>();
    private ReceiverDelegate localReceiver;
    private MessageDialog permissionDialog;
    private Unbinder unbinder;
    /**
     * Request code for the album picker; onActivityResult compares against it as this.requestCode
     * because its parameter has the same name.
     */
    private int requestCode = 1006;
    /**
     * Id of the topic tapped in the grid, or "-1" while none is selected.
     */
    private String selectedTopic = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated and set before ButterKnife.bind, because binding looks up the
        // @BindView fields in the content view.
        View mView = LayoutInflater.from(this).inflate(R.layout.publishdynamic, null);
        setContentView(mView);
        StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle), true, getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);
        unbinder = ButterKnife.bind(this);
        activity = this;

        com.beldalin.gps.util.AppManager.getInstance().addActivity(activity);
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Created before initData, because initData calls loadTopics, which shows this dialog
        // right away.
        loadingDialog = DialogUtil.createLoadingDialog(this, "正在加载数据，请稍后...", true);
        initData();
        // One receiver handles three actions: the location fix, album multi-select results and
        // photo deletions. onBroadcast tells them apart by action.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.beldalin.gps.LOC_ONCE_OK");
        filter.addAction(MULTI_SELECT_OK);
        filter.addAction("delete_pic");
        localReceiver = new ReceiverDelegate();
        localReceiver.setReceiveCallback(new ReceiverDelegate.ReceiveCallback() {
            @Override
            public void onReceiver(Context context, Intent t) {
                onBroadcast(t);
            }
        });
        registerReceiver(localReceiver, filter);
        // Restores the bundle written by onSaveInstanceState: index 0 is the text, then photo
        // paths newest first. Walking from the end down to index 1 and inserting each at the front
        // gives back the original order; saved [text, p2, p1] adds p1, then p2 before it.
        if (savedInstanceState != null) {
            List<String> savedData = savedInstanceState.getStringArrayList("savedData");
            et_pubContent.setText(savedData.get(0));
            for (int i = savedData.size() - 1; i > 0; i--) {
                String path = savedData.get(i);
                Bitmap bitmap = ImageUtil.decodeSampledBitmap(path, 200, 200);
                addPhoto(bitmap, path);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A first back press while the emoticon panel is open only closes the panel.
        if (ev_keyboard.getVisibility() == View.VISIBLE) {
            ev_keyboard.setVisibility(View.GONE);
            img_show_keyboard.setImageResource(R.mipmap.emoticon_enter);
            return;
        }
        // Leaves without asking only when the trimmed text is empty and the grid holds just the
        // add tile; otherwise it asks for confirmation before finishing.
        if (StringUtil.isNullOrEmpty(et_pubContent.getText().toString().trim()) && photoAdapter.getCount() <= 1) {
            super.onBackPressed();
        } else {
            HdcDialog mDialog = new HdcDialog(this, "提示", "信息还未发布，你确定要离开吗？");
            mDialog.setSubmitListener(new HdcDialog.OnSubmitClickListener() {

                @Override
                public void onSubmitClick() {
                    finish();
                }
            });
            mDialog.showDialog();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only real photos are saved, since the first photoCount entries of photoList are photos
        // and the add tile comes after them; the bitmaps are decoded again on restore.
        List<String> saveData = new ArrayList<>();
        saveData.add(et_pubContent.getText().toString().trim());
        for (int i = 0; i < photoCount; i++) {
            saveData.add(photoList.get(i).getPhotoPath());
        }
        outState.putStringArrayList("savedData", (ArrayList<String>) saveData);
    }

    /**
     * Called once from onCreate. It starts loading topics, sets up the photo grid with the add
     * tile, picks the title and hint from the caller, starts the location request and wires every
     * input listener.
     */
    private void initData() {
        userPreferences = new UserSharedPreferences(activity);
        driverPreferences = new UserSharedPreferences(activity, userPreferences.getPhoneNum());
        photoSelectDialog = new TakePhotoDialog(activity);
        loadTopics();
        // The add tile (ret -2, empty path) goes in before any photo. addPhoto inserts in front of
        // it and removes it from the end when the ninth photo arrives.
        DyPhBean bean = new DyPhBean();
        bean.setRet(-2);
        bean.setPhotoPath("");
        photoList.add(bean);
        photoAdapter = new PhotoGridAdapter(activity, photoList);
        gridView.setAdapter(photoAdapter);
        // getExtras() must not be null here; every caller has to pass "retClass".
        returnClass = (Class) getIntent().getExtras().get("retClass");
        String title = "";
        // Callers in this group get the generic title and may pass an "img" path to preload. Any
        // other caller supplies its own topic id ("mId") and title.
        if (DriverHelpActivity.class.equals(returnClass) || LotteryDetailsActivty.class.equals(returnClass) || RedEvnActivity.class.equals(returnClass) || NewDriverBangAcitivity.class.equals(returnClass) ||
                DriverHelpFragment.class.equals(returnClass)) {
            title = getResources().getString(R.string.str_fatie);
            et_pubContent.setHint("随时随地，分享新鲜事...");
            String imgPath = getIntent().getStringExtra("img");
            if (!TextUtils.isEmpty(imgPath)) {
                Bitmap bitmap = ImageUtil.decodeAndFixOrientation(imgPath, AppUtils.getHalfScreenWidth(activity), AppUtils.getHalfScreenWidthAlt(activity));
                // A path that fails to decode adds no photo, and the setup below still runs.
                if (bitmap != null) addPhoto(bitmap, imgPath);
            }
        } else {
            topicId = getIntent().getIntExtra("mId", 0);
            title = getIntent().getStringExtra("title");
            et_pubContent.setHint("来吧，分享您的生活");
        }

        // A gesture on the outer scroll view closes both the soft keyboard and the emoticon panel.
        sc_outer.setGestureOperateListener(() -> {
            inputMethodManager.hideSoftInputFromWindow(et_pubContent.getWindowToken(), 0);
            ev_keyboard.setVisibility(View.GONE);
            img_show_keyboard.setImageResource(R.mipmap.emoticon_enter);
        });

        tv_title.setText(title);
        lay_back.setOnClickListener(v -> {
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(et_pubContent.getWindowToken(), 0);
            }
            if (StringUtil.isNullOrEmpty(et_pubContent.getText().toString().trim()) && photoAdapter.getCount() <= 1) {
                finish();
            } else {
                HdcDialog mDialog = new HdcDialog(this, "提示", "信息还未发布，你确定要离开吗？");
                mDialog.setSubmitListener(() -> finish());
                mDialog.showDialog();
            }
        });
        tv_publish.setVisibility(View.VISIBLE);
        tv_publish.setOnClickListener(v -> publish());
        // The progress bar and the "getting location" text stay visible until the LOC_ONCE_OK
        // broadcast handled in onBroadcast replaces them with the address.
        loc_progressBar.setVisibility(View.VISIBLE);
        tv_publocaiton.setText("正在获取位置");
        startService(new Intent(activity, BDLocByOneService.class));
        // Toggles between the emoticon panel and the soft keyboard, so only one of them is shown
        // at a time; the icon switches to match.
        img_show_keyboard.setOnClickListener(v -> {
            if (ev_keyboard.getVisibility() == View.GONE) {
                try {
                    inputMethodManager.hideSoftInputFromWindow(et_pubContent.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                img_show_keyboard.setImageResource(R.mipmap.keyboard);
                ev_keyboard.setVisibility(View.VISIBLE);
            } else {
                ev_keyboard.setVisibility(View.GONE);
                img_show_keyboard.setImageResource(R.mipmap.emoticon_enter);
                try {
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ev_keyboard.setOnEmoticonTapListener(new EmoticonView.EmoticonTapListener() {

            @Override
            public void onDelete() {
                // A DEL key press and release is dispatched so the EditText deletes exactly as a
                // hardware backspace would, removing one character or one image span.
                et_pubContent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                et_pubContent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }

            @Override
            public void onEmoticonTap(String path) {
                try {
                    // Flags the insert below so the TextWatcher does not convert this
                    // already-spanned text a second time.
                    ignoreTextChange = true;
                    Editable mEditable = et_pubContent.getText();
                    int start = et_pubContent.getSelectionEnd();
                    String message = EmoticonParser.getInstance(activity).getEmoticonText(path);// 获取图文混排真实文字
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(message);// 配置图文混排
                    // The tapped emoticon's name selects the mipmap "emoji_<path>". Its drawable
                    // is bound to 50 by 50 pixels and spans the whole inserted text, so the text
                    // shows as one image.
                    int imageResource = activity.getResources().getIdentifier("emoji_" + path, "mipmap", activity.getPackageName());
                    Drawable db = activity.getResources().getDrawable(imageResource);
                    db.setBounds(0, 0, 50, 50);
                    spannableString.setSpan(new ImageSpan(db), 0, message.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Inserts at the cursor when it sits before the end, otherwise appends. The
                    // cursor is then moved past the inserted text: at start 4 with a 5-character
                    // text it goes to 9.
                    if (start < et_pubContent.length()) {
                        mEditable.insert(start, spannableString);
                    } else {
                        mEditable.append(spannableString);
                    }
                    // Any failure here, such as a missing drawable, is swallowed and nothing is
                    // inserted.
                    et_pubContent.setSelection(start + message.length());
                } catch (Exception e) {
                }
            }
        });

        et_pubContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ev_keyboard.setVisibility(View.GONE);
                img_show_keyboard.setImageResource(R.mipmap.emoticon_enter);
                try {
                    inputMethodManager.showSoftInput(et_pubContent, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        et_pubContent.addTextChangedListener(new TextWatcher() {

            // Turns typed or pasted emoticon text into an image span. The newly inserted range
            // [start, start+count) is converted to code text, and the part between the first ']'
            // and the last '[' names the "emoji_" mipmap. Exceptions, such as missing markers
            // making substring fail, are swallowed and leave the text plain.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int end = start + count;
                try {
                    String content = s.subSequence(start, end).toString();
                    if (ignoreTextChange || TextUtils.isEmpty(content)) {
                        ignoreTextChange = false;
                        return;
                    }
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(content);// 配置图文混排
                    String str = EmoticonParser.getInstance(activity).toCodeText(content);
                    String resourceFileName = str.substring(str.indexOf("]") + 1, str.lastIndexOf("["));
                    int imageResource = activity.getResources().getIdentifier("emoji_" + resourceFileName, "mipmap", activity.getPackageName());
                    // An identifier of 0 means no such mipmap exists, so the text is left as
                    // typed.
                    if (imageResource == 0) return;
                    Drawable db = activity.getResources().getDrawable(imageResource);
                    db.setBounds(0, 0, 50, 50);
                    spannableString.setSpan(new ImageSpan(db), 0, content.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Set just before replace, because the replacement fires onTextChanged again
                    // and that call must be skipped.
                    ignoreTextChange = true;
                    et_pubContent.getText().replace(start, end, spannableString);
                } catch (Exception e) {

                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                // 当输入文字都为空格时，按钮无法点击，却获取到内容，这里设置不能发送空格
                if ("".equals(et_pubContent.getText().toString().trim()) && photoList.size() == 1) {
                    tv_publish.setEnabled(false);
                    tv_publish.setTextColor(getResources().getColor(R.color.black_three));
                    tv_publish.setBackgroundResource(R.drawable.bg_circle_white_fill_light_black_stroke);
                } else {
                    tv_publish.setEnabled(true);
                    tv_publish.setTextColor(getResources().getColor(R.color.white));
                    tv_publish.setBackgroundResource(R.drawable.bg_circle_light_blue_fill_no_stroke);
                }
            }


        });
        if (LotteryDetailsActivty.class.equals(returnClass)) {//抽奖详情页面
            //随机赋值张贴文字
            String[] strs = new String[]{"哈哈，我中奖了，真开心", "中奖这种事，我只想说坚持就能中奖",
                    "听说分享越多，中奖概率就越大哦~", "手气就是这么好",
                    "长的帅长的帅长的帅，中奖了中奖了中奖了。重要的事情都要说三遍！", "据说脸好，运气就好，既然我中大奖了，那我的脸。。。",
                    "抽奖的姿势很中奖，据说要用脚趾头", "人长得帅，中奖也是轻轻松松的事", "听说中奖多了，多多就会嫁给他",
                    "我帅，我中奖，听说中奖多了，会得到多多私房照一张", "上" + activity.getResources().getString(R.string.use_name) + "中更多奖",
                    "为伊消得人憔悴，" + activity.getResources().getString(R.string.use_name) + "来给安慰",
                    "世界那么大 我想去看看，这不路费有了", "来一个说中就中的大奖",
                    "我单方面宣布 我中了一个亿", "明明能靠长相吃饭,却偏偏要靠中奖", "屏幕戳穿终不悔，中奖就是爽歪歪",
                    "不要羡慕哥，哥就是个传说", "我打算把我的奖上交给国家，国家需要我",
                    "感谢" + activity.getResources().getString(R.string.use_name) + "，感谢多多"};
            // Math.random() lies in [0,1), so the cast always gives a valid index: with 20
            // strings, 0.99 gives 19.
            int num = (int) (Math.random() * strs.length);
            et_pubContent.setText(strs[num]);
        } else if (RedEvnActivity.class.equals(returnClass)) {//红包页面
            //随机赋值张贴文字
            String[] strs = new String[]{"让你们看看我的成果", "提现了，等着收钱~",
                    "别羡慕我，多去参加司机邦活动就会有收获",
                    "哈哈，又赚了好几天的早餐钱", "众里寻她千百度，蓦然回首，那人却在红包提现",
                    "有钱了，能否花钱(前)约(月)下", "多多，嫁给我，我把我账户里的钱全给你", "妈妈再也不用担心我没钱加油了", "再提点钱就可以买房了",
                    "以前只觉得自己高和帅，现在变高富帅了", "好纠结，提现的钱要不要上交给老婆大人", "我提的不是寂寞，就是钱～　", "他们说我像土豪，其实我是贵族！"};
            int num = (int) (Math.random() * strs.length);
            et_pubContent.setText(strs[num]);
        }

        et_pubContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                // While the text field has focus, the input indicator row is shown and the soft
                // keyboard is forced open.
                if (et_pubContent.hasFocus()) {
                    linear_ime_indicator.setVisibility(View.VISIBLE);
                    inputMethodManager.showSoftInput(et_pubContent, InputMethodManager.SHOW_FORCED);
                } else
                    linear_ime_indicator.setVisibility(View.GONE);
            }
        });

        photoSelectDialog.setAlbumCallback(new TakePhotoDialog.AlbumCallback() {
            @Override
            public void onPhotoAlbum() {
                try {
                    // The picker allows up to nine selections. addPhoto still stops at nine photos
                    // in total, and the selected paths come back to onActivityResult under
                    // requestCode.
                    PictureSelector.create().title("图片选择")
                            .showCamera(true)
                            .multiSelect(true)
                            .crop(false)
                            .maxCount(9)
                            .showPreview(true)
                            .imageLoader(new GlideImageLoader())
                            .start(PublishDynamicActivity.this, requestCode);
                    overridePendingTransition(R.anim.pop_window_in, R.anim.empty_anim);
                } catch (Exception e) {
                    // Any exception while starting the picker is reported to the user with a
                    // toast.
                    ToastUtil.showText("找不到系统相册");
                }
            }
        });
        photoSelectDialog.setCameraCallback(new TakePhotoDialog.CameraCallback() {
            @Override
            public void onPhotoCamera() {
                takePhoto();
            }
        });
        photoSelectDialog.setWaterCameraCallback(new TakePhotoDialog.WaterCameraCallback() {
            @Override
            public void onWaterCamera() {
                WaterCameraLauncher.launchWaterCamera(PublishDynamicActivity.this);
            }
        });
        photoSelectDialog.setCancelCallback(new TakePhotoDialog.CancelCallback() {
            @Override
            public void onCancel() {
                photoSelectDialog.dismiss();
            }
        });
    }

    /**
     * Fetches the topic list for the grid. Each entry of the "da" array becomes a map with "id"
     * taken from "mid" and "content" taken from "tl".
     */
    private void loadTopics() {
        try {
            final AjaxParams mParams = RequestParamsFactory.getFinalHttpParams();
            loadingDialog.show();
            FinalHttp mFinalHttp = new FinalHttp();
            mFinalHttp.post(ApiUrls.activityThemeListUrl, mParams,
                    new AjaxCallBack<String>() {

                        @Override
                        public void onSuccess(String o) {
                            DialogUtil.dismissDialog(loadingDialog);
                            LogUtils.print("PuvlishDynamicActivity", o);
                            try {
                                JSONObject object = new JSONObject(o);

                                // Only status "s" equal to "1" with a non-empty "da" array builds
                                // the adapter. Otherwise topicAdapter stays null, and publish then
                                // skips its topic check.
                                if (object != null && object.has("s") && "1".equals(object.getString("s"))) {
                                    if (object.has("da")) {
                                        JSONArray dataAry = object.getJSONArray("da");
                                        if (dataAry != null && dataAry.length() > 0) {
                                            for (int i = 0; i < dataAry.length(); i++) {
                                                JSONObject obj = dataAry.getJSONObject(i);
                                                Map<String, String> topic = new HashMap<String, String>();
                                                topic.put("id", obj.get("mid").toString());
                                                topic.put("content", obj.get("tl").toString());
                                                topicList.add(topic);
                                            }
                                            topicAdapter = new TopicGridAdapter(PublishDynamicActivity.this, topicList);
                                            type_grid.setAdapter(topicAdapter);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t, String strMsg) {
                            DialogUtil.dismissDialog(loadingDialog);
                            Toast.makeText(PublishDynamicActivity.this, getResources().getString(R.string.network_anomalies), Toast.LENGTH_LONG).show();
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A null bitmap, or a call when nine photos are already present, is ignored. The photo goes to
     * index 0 with ret -1. At the ninth photo the list briefly holds ten entries, and removing the
     * last one drops the add tile.
     */
    private void addPhoto(Bitmap bitmap, String photoPath) {

        if (bitmap != null && photoCount < 9) {
            DyPhBean photo = new DyPhBean();
            photo.setRet(-1);
            photo.setPhotoPath(photoPath);
            photo.setBitmap(bitmap);
            photoList.add(0, photo);
            photoCount++;
            if (photoCount == 9) photoList.remove(photoList.size() - 1);
            photoAdapter.notifyDataSetChanged();
            // Any added photo enables publishing, even when the text is empty.
            tv_publish.setEnabled(true);
            tv_publish.setTextColor(getResources().getColor(R.color.white));
            tv_publish.setBackgroundResource(R.drawable.bg_circle_light_blue_fill_no_stroke);
        }
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Handles three results: the system camera (8), the watermark camera (REQUEST_TEMPLATE_IMG)
     * and the album picker (this.requestCode). Anything else, including a cancelled result, is
     * ignored.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 8 is the system camera started in takePhoto(). The image is
        // read from cameraImagePath, which was set before launch.
        if ((requestCode == 8) && (RESULT_OK == resultCode)) {
            Bitmap bitmap = ImageUtil.decodeAndFixOrientation(cameraImagePath, AppUtils.getHalfScreenWidth(activity), AppUtils.getHalfScreenWidthAlt(activity));
            ToastUtil.showText("拍照成功");
            // If decoding fails, it is tried again at once. After a second failure, one last try
            // is made 2000 ms later behind the loading dialog, and if that fails too no photo is
            // added.
            if (bitmap == null) {
                bitmap = ImageUtil.decodeAndFixOrientation(cameraImagePath, AppUtils.getHalfScreenWidth(activity), AppUtils.getHalfScreenWidthAlt(activity));
            }
            if (bitmap == null) {
                loadingDialog.show();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        DialogUtil.dismissDialog(loadingDialog);
                        Bitmap bitmap = ImageUtil.decodeAndFixOrientation(cameraImagePath, AppUtils.getHalfScreenWidth(activity), AppUtils.getHalfScreenWidthAlt(activity));
                        if (bitmap == null) return;
                        addPhoto(bitmap, cameraImagePath);
                    }
                }, 2000);
            } else {
                addPhoto(bitmap, cameraImagePath);
            }
        } else if (requestCode == REQUEST_TEMPLATE_IMG && -1 == resultCode) {
            String newImagePath = data.getStringExtra("water_camera_path");
            Bitmap newBitmap = BitmapFactory.decodeFile(newImagePath);
            addPhoto(newBitmap, newImagePath);
        } else if (requestCode == this.requestCode && resultCode == RESULT_OK && data != null) {
            List<String> resultPhotoPaths = data.getStringArrayListExtra("selectItems");
            if (resultPhotoPaths != null && resultPhotoPaths.size() > 0) {
                // This local count is the size of the selection and hides the photoCount field
                // inside this block. Each path is decoded to about 200 by 200 and handed to
                // addPhoto, which drops any beyond nine.
                int photoCount = resultPhotoPaths.size();
                for (int i = 0; i < photoCount; i++) {
                    String path = resultPhotoPaths.get(i);
                    Bitmap bitmaps = ImageUtil.decodeSampledBitmap(path, 200, 200);
                    addPhoto(bitmaps, path);
                }
            }
        }
    }


    /**
     * Closes the screen without the unsaved-content confirmation that back and lay_back show.
     */
    public void onClickCancle(View thisView) {
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(et_pubContent.getWindowToken(), 0);
        }

        activity.finish();
    }

    /**
     * Needs a network connection, and a topic when the grid loaded and the caller gave no "mId".
     * It then shows the loading dialog and starts uploads; the text is posted from the handler
     * below.
     */
    public void publish() {
        if (!NetworkUtils.isNetworkAvailable()) {

            ToastUtil.showResId(R.string.net_error);
            return;
        }
        // "-1" means no topic was tapped in the grid. Publishing is then refused, unless the
        // caller passed a topic id or no topic grid was loaded.
        if ("-1".equals(selectedTopic) && !getIntent().hasExtra("mId") && topicAdapter != null) {
            ToastUtil.showText("请选择一个主题！");
            return;
        }
        loadingDialog.show();
        // Created here on the UI thread, so it runs on the main looper and may touch views and
        // photoList. It handles what 1 (one upload succeeded), 0 (one failed) and 2 (nothing left
        // to upload).
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {//upload success
                    String uploadedPhotoPath = msg.getData().getString("photoPath");
                    // The "id,url" is appended with a trailing ";". The local path goes into
                    // uploadedPathList at the same position, so the two stay paired for
                    // forgetUploaded.
                    uploadedPaths.append(msg.getData().getString("uploaded") + ";");
                    uploadedPathList.add(uploadedPhotoPath);
                    List<DyPhBean> tempPhotos = photoList;
                    for (DyPhBean photo : tempPhotos) {
                        // Tiles are matched by local path, and only the first match is marked;
                        // marking ret 1 makes the tile show "upload succeeded".
                        if (uploadedPhotoPath.equals(photo.getPhotoPath())) {
                            photo.setRet(1);
                            photoAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } else if (msg.what == 0) {//upload fail
                    // A failure hides the loading dialog and marks the tile ret 0, so it shows
                    // "upload failed". The post is not sent, and a later publish retries only the
                    // paths missing from uploadedPathList.
                    DialogUtil.dismissDialog(loadingDialog);
                    String failPhotoPath = msg.getData().getString("photoPath");
                    List<DyPhBean> tempPhotos = photoList;
                    for (DyPhBean photo : tempPhotos) {
                        if (failPhotoPath.equals(photo.getPhotoPath())) {
                            photo.setRet(0);
                            photoAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } else if (msg.what == 2) {
                    submitContent();
                }
                // The post is sent once every photo has succeeded. With three photos, the third
                // success makes the list size 3 equal photoCount and calls submitContent.
                if (msg.what != 2 && uploadedPathList.size() == photoCount) submitContent();
            }
        };
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Uploads run only while some photo has not succeeded yet; otherwise message 2
                // submits at once. Entries with an empty path, which is the placeholder, are
                // skipped in the loop below.
                if (uploadedPathList.size() < photoCount) {
                    // getPhotos() returns the same list object as photoList, so this loop also
                    // walks the add tile, which the empty-path check skips.
                    List<DyPhBean> tempPhotos = photoAdapter.getPhotos();
                    for (DyPhBean photo : tempPhotos) {
                        if (!StringUtil.isNullOrEmpty(photo.getPhotoPath())
                                && !uploadedPathList.contains(photo.getPhotoPath())) {
                            uploadPhoto(photo.getPhotoPath(), handler);
                        }
                    }
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();

    }

    /**
     * Posts the text, author, location, visibility flag, uploaded picture ids and topic. It runs
     * on the main thread, called from the handler.
     */
    private void submitContent() {
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(et_pubContent.getWindowToken(), 0);
        }
        String content = AppUtils.trimOrEmpty(et_pubContent.getText().toString());
        if (!"".equals(stripPattern)) content = content.replaceAll(stripPattern, "");
        final AjaxParams params = RequestParamsFactory
                .getFinalHttpParams();
        // Author fields come from the login bean stored under the user's phone number in
        // driverPreferences.
        params.put("drId", driverPreferences.getLogonBean().getDriverID());
        params.put("drNm", driverPreferences.getLogonBean().getDriverName());
        params.put("regN", driverPreferences.getLogonBean().getRegName());
        params.put("rk", content);
        params.put("lon", longitude);
        params.put("lat", latitude);
        params.put("loc", address);
        params.put("auto", "0");
        params.put("isl", String.valueOf(showLocation));
        String picIds = uploadedPaths.toString();
        // Drops the trailing ";": "11,u1;12,u2;" becomes "11,u1;12,u2". An empty string, or one
        // without ";", is sent as is.
        picIds = "".equals(picIds) || !picIds.contains(";") ? picIds : picIds.substring(0, picIds.length() - 1);
        params.put("pic", picIds);
        params.put("tp", "0");
        // A topic tapped in the grid replaces the id that came with the intent.
        if (!"-1".equals(selectedTopic))
            topicId = Integer.parseInt(selectedTopic);
        params.put("mid", String.valueOf(topicId));

        FinalHttp submitFinalHttp = new FinalHttp();
        submitFinalHttp.post(ApiUrls.publishDynamicUrl, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                DialogUtil.dismissDialog(loadingDialog);
                try {

                    JsonObject object = JsonUtils.fromJson(content, JsonObject.class);
                    String s = object.get("s").getAsString();


                    // Status "1": the reward screen opens when "da" is present, the caller gets
                    // RESULT_OK and this screen finishes. Status "2" shows the account dialog with
                    // "auth", and any other status shows the server message "m".
                    if ("1".equals(s)) {
                        JsonObject da = object.getAsJsonObject("da");
                        if (da != null) {
                            String tp = da.get("tp").getAsString();
                            String msg = da.get("msg").getAsString();
                            String expce = da.get("expce").getAsString();
                            String isupgrad = da.get("isupgrad").getAsString();
                            String gradid = da.get("gradid").getAsString();
                            String upmsg = da.get("upmsg").getAsString();
                            RewardActivity.start(activity, tp, msg, expce, isupgrad, gradid, upmsg);
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity, returnClass);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else if ("2".equals(s)) {
                        String auth = object.get("auth").getAsString();
                        SessionDialogManager.getInstance().showAccountDialog(activity, auth);
                    } else {
                        ToastUtil.showText(object.get("m").getAsString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                DialogUtil.dismissDialog(loadingDialog);
                ToastUtil.showResId(R.string.server_error);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * The receiver is removed before teardown. Bitmaps held by photoList are recycled; the add
     * tile has none, and recycleBitmap skips null. The ButterKnife bindings are released and the
     * activity is removed from AppManager.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (localReceiver != null)
            unregisterReceiver(localReceiver);
        MediaCache.getInstance().clearAll();
        for (DyPhBean p : photoList) {
            Bitmap bitmap = p.getBitmap();
            recycleBitmap(bitmap);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        AppManager.getInstance().finishActivity(activity);
    }

    /**
     * Action sent when the multi-select picker finishes; onBroadcast acts on it only when the
     * "flag" extra names this activity.
     */
    static final String MULTI_SELECT_OK = "MULTI_SELECT_OK";

    /**
     * Runs on the main thread through the receiver registered in onCreate; the action chooses one
     * of three branches.
     */
    private void onBroadcast(final Intent t) {
        if ("com.beldalin.gps.LOC_ONCE_OK".equals(t.getAction())) {
            // The location values are read from the loc bean stored in driverPreferences, not from
            // the intent.
            longitude = driverPreferences.getLocBean().getLon();
            latitude = driverPreferences.getLocBean().getLat();
            address = driverPreferences.getLocBean().getAdress();
            loc_progressBar.setVisibility(View.GONE);
            img_loc.setVisibility(View.VISIBLE);
            tv_publocaiton.setText(address);
            tv_hideloc.setVisibility(View.VISIBLE);
            tv_hideloc.setText("隐藏位置");
            tv_hideloc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The location icon's visibility doubles as the toggle state. Hiding sets
                    // showLocation to 0 and shows a placeholder text, while address is kept and
                    // shown again on the next tap.
                    if (img_loc.getVisibility() == View.VISIBLE) {
                        tv_hideloc.setText("显示位置");
                        showLocation = 0;
                        img_loc.setVisibility(View.GONE);
                        tv_publocaiton.setText(activity.getResources().getString(R.string.str_hideloc));
                    } else {
                        tv_hideloc.setText("隐藏位置");
                        showLocation = 1;
                        img_loc.setVisibility(View.VISIBLE);
                        tv_publocaiton.setText(address);
                    }
                }
            });
        } else if (MULTI_SELECT_OK.equals(t.getAction()) && "PublishDynamicActivity".equals(t.getStringExtra("flag"))) {
            // Selected images come from the shared MediaCache, and getFirst() of each item is used
            // as the file path.
            List<ImageItem> selectPath = MediaCache.getInstance().getImageItems();
            int size = selectPath.size();
            for (int i = 0; i < size; i++) {
                String url = selectPath.get(i).getFirst();
                Bitmap bitmapx = ImageUtil.decodeSampledBitmap(url, 200, 200);
                addPhoto(bitmapx, url);
            }

        } else if ("delete_pic".equals(t.getAction())) {
            // Indexes point into photoList and have to be ascending. Each removal shifts later
            // entries left by one, so index i is reduced by the number already removed: [1, 3]
            // removes entry 1, then entry 2, which held the original entry 3.
            ArrayList<Integer> indexs = t.getIntegerArrayListExtra("data");
            for (int i = 0; i < indexs.size(); i++) {
                // A removed photo that was already uploaded is also taken out of uploadedPathList
                // and uploadedPaths, so its id is not posted.
                forgetUploaded(photoList.remove(indexs.get(i) - i).getPhotoPath());
                photoCount--;
            }
            // The add tile comes back when the list is empty, or when fewer than nine photos
            // remain and the last entry is not the add tile, as after deleting one of nine.
            if (photoList.size() == 0 || (photoCount < 9 && photoList.get(photoList.size() - 1).getRet() != -2)) {
                DyPhBean bean = new DyPhBean();
                bean.setRet(-2);
                bean.setPhotoPath("");
                photoList.add(bean);
            }
            // With only the add tile left and no text, publishing is disabled again.
            if (photoList.size() == 1 && StringUtil.isNullOrEmpty(et_pubContent.getText().toString().trim())) {
                tv_publish.setEnabled(false);
                tv_publish.setTextColor(getResources().getColor(R.color.black_three));
                tv_publish.setBackgroundResource(R.drawable.bg_circle_white_fill_light_black_stroke);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes a path from uploadedPathList together with the segment at the same index in
     * uploadedPaths. With "a;b;c;" and index 1 the buffer becomes "a;c;". A path that was never
     * uploaded changes nothing.
     */
    private void forgetUploaded(String photoPath) {
        int index = uploadedPathList.indexOf(photoPath);
        if (index < 0) return;
        uploadedPathList.remove(index);
        String[] parts = uploadedPaths.toString().split(";");
        uploadedPaths.setLength(0);
        for (int i = 0; i < parts.length; i++) {
            if (i != index) uploadedPaths.append(parts[i] + ";");
        }
    }

    /**
     * Builds a file path "Img_<current date>.jpg" in the "HDCImg" folder of external storage,
     * creating the folder if needed. The camera is given a FileProvider URI for that path and is
     * started with request code 8.
     */
    private void takePhoto() {
        try {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            String filename = TimeBean.getCurrentDate();
            String fileName = "Img_" + filename + ".jpg";
            File mkdir = new File(path, "HDCImg");
            if (!mkdir.exists()) {
                mkdir.mkdirs();
            }
            path = path + File.separator + "HDCImg" + File.separator + fileName;
            // Stored before launch, because the camera writes to this file and onActivityResult
            // decodes it from here.
            cameraImagePath = path;
            Uri outputUri = null;
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            outputUri = FileProvider.getUriForFile(this, ProviderAuthority.getProviderAuthority(this), new File(path));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            startActivityForResult(intent, 8);
        } catch (Exception e) {
            ToastUtil.showText("找不到系统相机");
        }
    }

    /**
     * Shows the photo source dialog right away when the camera permission is held. Otherwise it
     * requests the permission with code 1000, and onPermissionsGranted opens the dialog after the
     * grant.
     */
    private void requestCameraPermission() {
        String[] perm = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(activity, perm)) {
            photoSelectDialog.show();
        } else {
            EasyPermissions.requestPermissions(activity, "我们的app需要以下相关权限", 1000, perm);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 1000) {
            photoSelectDialog.show();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * EasyPermissions receives the result first. If every permission is now held nothing else
     * happens. A permanent denial shows a dialog leading to system settings, created once and
     * reused, and any other denial shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        if (EasyPermissions.hasPermissions(activity, permissions)) return;
        if (EasyPermissions.somePermissionPermanentlyDenied(activity, Arrays.asList(permissions))) {
            if (permissionDialog == null) {
                permissionDialog = new MessageDialog(activity, "提示", "请在系统设置中开启‘相机’和‘存储’权限，否则无法调用相机");
            }
            permissionDialog.setCancelOnOutside(false);
            permissionDialog.show();
            permissionDialog.setSubmitListener(new MessageDialog.SubmitListener() {
                @Override
                public void onSubmitClick() {
                    new ToSettingPermessionUtil(PublishDynamicActivity.this).openSettings();
                }
            });
            permissionDialog.setCancelListener(new MessageDialog.CancelListener() {
                @Override
                public void onCancleClick() {
                    ToastUtil.showText("未授权使用相机，则无法使用相机功能");
                }
            });
        } else {
            ToastUtil.showText("未授权使用相机，则无法使用相机功能");
        }
    }

    /**
     * Topic buttons backed by topicList. Highlighting compares each item's "id" with
     * selectedTopic, and no item is highlighted while it is "-1".
     */
    public class TopicGridAdapter extends BaseAdapter {
        private ArrayList<Map<String, String>> topics;
        private LayoutInflater inflater;

        public TopicGridAdapter(Context context, ArrayList<Map<String, String>> topics) {
            this.inflater = LayoutInflater.from(context);
            this.topics = topics;
        }

        @Override
        public int getCount() {
            return topics.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Views are reused through the tag, so every call sets the background, color, text and
            // click listener again, leaving no state from a previous item.
            final Map<String, String> item = topics.get(position);
            TopicViewHolder domOfHolder = null;
            if (view == null) {
                view = inflater.inflate(R.layout.type_griditem, viewGroup, false);
                domOfHolder = new TopicViewHolder();
                domOfHolder.label = (TextView) view.findViewById(R.id.content_tv);
                view.setTag(domOfHolder);
            } else {
                domOfHolder = (TopicViewHolder) view.getTag();
            }

            if ("-1".equals(selectedTopic)) {
                domOfHolder.label.setBackgroundResource(R.drawable.fill_content_typegrid1);
                domOfHolder.label.setTextColor(getResources().getColor(R.color.black_two));
            } else if (item.get("id").toString().equals(selectedTopic)) {
                domOfHolder.label.setBackgroundResource(R.drawable.fill_content_typegrid2);
                domOfHolder.label.setTextColor(getResources().getColor(R.color.white));
            } else {
                domOfHolder.label.setBackgroundResource(R.drawable.fill_content_typegrid1);
                domOfHolder.label.setTextColor(getResources().getColor(R.color.black_two));
            }
            final TopicViewHolder holder = domOfHolder;
            domOfHolder.label.setText(item.get("content"));
            domOfHolder.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Highlights the tapped item at once. notifyDataSetChanged then redraws all
                    // items, which un-highlights the one picked before.
                    selectedTopic = item.get("id").toString();
                    holder.label.setBackgroundResource(R.drawable.fill_content_typegrid2);
                    holder.label.setTextColor(getResources().getColor(R.color.white));
                    topicAdapter.notifyDataSetChanged();
                }
            });
            return view;
        }

        public class TopicViewHolder {
            public TextView label;
        }
    }

    /**
     * Photo grid over photoList. The add tile (ret -2) opens the camera permission flow, and every
     * other entry shows its bitmap with an upload status label.
     */
    class PhotoGridAdapter extends BaseAdapter {

        private List<DyPhBean> photos;
        private Activity context;
        private int itemPadding;
        private int itemSize;
        private FrameLayout.LayoutParams itemParams;

        public PhotoGridAdapter(Activity context, List<DyPhBean> bitmaps) {
            this.context = context;
            this.photos = bitmaps;
            itemPadding = (int) context.getResources().getDimension(R.dimen.dim_10);
            // Three columns with four gaps of dim_10. With a 1080-pixel screen and 30-pixel
            // padding, each tile is (1080 - 120) / 3 = 320 pixels square.
            itemSize = (AppUtils.getScreenWidth(this.context) - itemPadding * 4) / 3;
            itemParams = new FrameLayout.LayoutParams(itemSize, itemSize);
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {


            LayoutInflater inflater = LayoutInflater.from(context);
            final DyPhBean photo = photos.get(position);
            // The add tile opens the permission check and then the photo source dialog; the tile
            // is sized like the photo tiles.
            if (photo.getRet() == -2) {

                View ll_modle = inflater.inflate(R.layout.takephotomodel, null);
                FrameLayout ll_photo_item = (FrameLayout) ll_modle.findViewById(R.id.modle_Frame);
                ll_photo_item.setLayoutParams(new LinearLayout.LayoutParams(
                        itemSize, itemSize));
                ll_photo_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestCameraPermission();
                    }
                });

                convertView = ll_modle;
            } else {
                View ll = inflater.inflate(R.layout.driver_pub_img, null);
                ImageView imageView = (ImageView) ll.findViewById(R.id.imgview);
                TextView tv_upfail = (TextView) ll.findViewById(R.id.tv_upfail);
                tv_upfail.setVisibility(View.VISIBLE);
                // ret 0 shows "upload failed" in red, ret 1 shows "upload succeeded" in white, and
                // ret -1 shows no label.
                int ipre = photo.getRet();
                if (ipre == 0) {
                    tv_upfail.setText("上传失败");
                    tv_upfail.setTextColor(context.getResources().getColor(R.color.red_text));
                } else if (ipre == 1) {
                    tv_upfail.setText("上传成功");
                    tv_upfail.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    tv_upfail.setText("");

                }
                Bitmap bitmap = photos.get(position).getBitmap();
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    imageView.setLayoutParams(itemParams);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                // The preview list holds every real photo path in grid order. Since the add tile
                // is last, a photo's grid position equals its index in this list and can be passed
                // straight to ViewPagerActivity.
                final ArrayList<String> options = new ArrayList<>();
                for (int i = 0; i < photos.size(); i++) {
                    if (photos.get(i).getRet() != -2)
                        options.add(photos.get(i).getPhotoPath());
                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewPagerActivity.start(activity, position, options, true);
                    }
                });
                convertView = ll;
            }
            return convertView;
        }

        public List<DyPhBean> getPhotos() {
            return this.photos;
        }
    }

    /**
     * Posts one image as a stream scaled to fit 720 by 1280. The response is turned into a 1 or 0
     * message for the publish handler; an exception while reading the response is only printed and
     * sends no message.
     */
    public void uploadPhoto(String path, final Handler handler) {
        final String imagePath = path;
        final AjaxParams params = RequestParamsFactory
                .getFinalHttpParams();
        params.put("userID", "0");
        params.put("userType", "0");
        params.put("photoType", String.valueOf(101));
        InputStream attachStream = null;
        attachStream = ImageUtil.openScaledStream(path, 720.0F, 1280.0F);


        // A null stream is not added, and the request is then sent without "picStream".
        if (attachStream != null) {
            params.put("picStream", attachStream);
        }
        FinalHttp uploadFinalHttp = new FinalHttp();
        uploadFinalHttp.post(ApiUrls.appUploadUrl, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String o) {
                super.onSuccess(o);
                try {

                    JsonObject object = JsonUtils.fromJson(o,JsonObject.class);
                    String status = object.get("status").getAsString();
                    // A "status" of "1" counts as success; any other status is reported as a
                    // failure for this path.
                    if ("1".equals(status)) {//success
                        String idf = object.get("photoID").getAsString();
                        String imgurl = object.get("imgurl").getAsString();
                        // On success the handler receives the local path, which marks the tile,
                        // and "photoID,imgurl", which goes into the pic parameter.
                        sendUploadMessage(1, handler, imagePath, idf + "," + imgurl);
                    } else {
                        sendUploadMessage(0, handler, imagePath, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                // A transport failure is reported the same way as a rejected upload, with an empty
                // "uploaded" value.
                sendUploadMessage(0, handler, imagePath, "");

            }

        });
    }

    /**
     * The message is obtained from this handler so it is delivered to it. The local path travels
     * under "photoPath", the uploaded "id,url" under "uploaded".
     */
    private void sendUploadMessage(int what, Handler handler, String imagePath, String uploaded) {
        Message message = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("photoPath", imagePath);
        bundle.putString("uploaded", uploaded);
        message.setData(bundle);
        message.what = what;
        handler.sendMessage(message);
    }
}
