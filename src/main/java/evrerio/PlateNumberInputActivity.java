/*
 * Collects a vehicle plate number in a grid input field, fed either by a custom on-screen keyboard
 * or by photographing a plate and running OCR on it, and hands it back to the caller. onCreate
 * binds the views, wires the keyboard to the grid and starts fetching an OCR access token in the
 * background. The scan icon is shown only when AppConfig reports OCR ready, and opening the camera
 * also waits for the token flag. Keyboard keys append or delete characters in the grid, whose
 * change listener copies the text into plateNumber and swaps the keyboard layout by position.
 * Submitting validates plateNumber and finishes with it as the regname result extra.
 */
package evrerio;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.beldalin.gps.R;
import com.beldalin.gps.active.OcrRecognizer;
import com.beldalin.gps.bean.RecognizeResultBean;
import com.beldalin.gps.util.AppConfig;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.JsonUtils;
import com.beldalin.gps.util.LogUtils;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.StringUtil;
import com.beldalin.gps.util.ToastUtil;

import watercamera.util.FileUtil;

public class PlateNumberInputActivity extends AppCompatActivity {


    @BindView(R.id.lay_back)
    LinearLayout lay_back;


    @BindView(R.id.tv_tag)
    TextView tv_tag;

    @BindView(R.id.gpvPlateNumber)
    GridPasswordView gpvPlateNumber;

    @BindView(R.id.btnPasswordInput)
    Button btnPasswordInput;

    @BindView(R.id.view_keyboard)
    XKeyboardView viewKeyboard;

    @BindView(R.id.iv_scan_car_number)
    ImageView iv_scan_car_number;


    private Unbinder unbinder;

    /**
     * Copy of the grid's current text, kept in step by the change listener, the incoming carNumber
     * extra and OCR results; submitPlateNumber reads only this field, never the grid itself.
     */
    private String plateNumber = "";
    /**
     * Raised from the OCR SDK's token callback, which can arrive after onCreate returns;
     * checkTokenReady gates the camera on it.
     */
    private boolean tokenReady = false;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind nulls the bound view fields and detaches their click listeners; the null check
        // covers a destroy that happens before bind was reached.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_plate_number_input, null);
        setContentView(view);

        StatusBarUtil.instance.setTranslucentStatus(this, findViewById(R.id.ly_tittle),
                true, getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(getWindow(), true);
        // Binding must come before setText and initKeyboard, because both use the injected fields.
        unbinder = ButterKnife.bind(this);
        tv_tag.setText("车牌号输入");
        initKeyboard();
        initOcrToken();
        // A non-empty carNumber extra pre-fills both the grid and plateNumber, so an existing
        // value can be edited or submitted unchanged.
        if (getIntent().hasExtra("carNumber") && !StringUtil.isNullOrEmpty(getIntent().getStringExtra("carNumber"))) {
            gpvPlateNumber.setPassword(getIntent().getStringExtra("carNumber"));
            plateNumber = getIntent().getStringExtra("carNumber");
        }
        iv_scan_car_number.setVisibility(AppConfig.INSTANCE.isOcrReady() ? View.VISIBLE : View.GONE);

        // The scan icon is not in the @OnClick id list, so its clicks are routed to onClick here
        // by hand.
        iv_scan_car_number.setOnClickListener(this::onClick);

    }


    private void initKeyboard() {

        // Looks up the view that binding already injected; position 0 starts on the province
        // layout.
        viewKeyboard = findViewById(R.id.view_keyboard);
        viewKeyboard.setKeyboard(new Keyboard(this, R.xml.provice));
        viewKeyboard.setVisibility(View.VISIBLE);
        //设置按键点击监听
        viewKeyboard.setIOnKeyboardListener(new XKeyboardView.IOnKeyboardListener() {
            @Override
            public void onInsertKeyEvent(String key) { //点击某个按键的时候内容添加到输入框
                gpvPlateNumber.appendPassword(key);
            }

            @Override
            public void onDeleteKeyEvent() {      //删除

                gpvPlateNumber.deletePassword();
            }
        });


        gpvPlateNumber.prepareInput();
        gpvPlateNumber.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

            /**
             * 根据当前输入位置切换对应的键盘，返回键盘是否显示
             * */
            @Override
            public boolean onInputPosition(int position) {
                // position is the index of the cell about to be filled: 0 gets the province set, 1
                // the letter set, 2 to 5 the set without Chinese, 6 and 7 depend on the prefix,
                // and 8 or more hides the keyboard and returns false, so the eighth character is
                // the last one the keyboard can enter.
                String plateNumberString = "";
                //验证刚开始填写第一位时，显示省份键盘
                if (position == 0) {
                    viewKeyboard.setKeyboard(new Keyboard(PlateNumberInputActivity.this, R.xml.provice));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                }//验证完省份首字符后，显示英文键盘
                else if (position >= 1 && position < 2) {
                    viewKeyboard.setKeyboard(new Keyboard(PlateNumberInputActivity.this, R.xml.english));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                }//第三到第六位，显示不含汉字的键盘
                else if (position >= 2 && position < 6) {
                    viewKeyboard.setKeyboard(new Keyboard(PlateNumberInputActivity.this, R.xml.qwerty_without_chinese));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                }
                // 第七位
                else if (position >= 6 && position < 7) {
                    // Example: at position 6 with text 粤Z1234 the prefix matches and the layout
                    // with Chinese is shown; with 京A1234 the layout without Chinese is shown.
                    plateNumberString = gpvPlateNumber.getPassWord();
                    //以粤Z开头时显示含汉字的键盘，否则显示不含汉字的键盘
                    if (plateNumberString.startsWith("粤Z")) {
                        viewKeyboard.setKeyboard(new Keyboard(PlateNumberInputActivity.this, R.xml.qwerty));
                    } else {
                        viewKeyboard.setKeyboard(new Keyboard(PlateNumberInputActivity.this, R.xml.qwerty_without_chinese));
                    }
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                }
                // 第七位已经输入完成，
                else if (position >= 7 && position < 8) {
                    // Same prefix rule as position 6, applied again for the eighth cell.
                    plateNumberString = gpvPlateNumber.getPassWord();
                    //以粤Z开头时显示含汉字的键盘，否则显示不含汉字的键盘
                    if (plateNumberString.startsWith("粤Z")) {
                        viewKeyboard.setKeyboard(new Keyboard(PlateNumberInputActivity.this, R.xml.qwerty));
                    } else {
                        viewKeyboard.setKeyboard(new Keyboard(PlateNumberInputActivity.this, R.xml.qwerty_without_chinese));
                    }
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                } else {
                    viewKeyboard.setVisibility(View.GONE);
                    return false;
                }
            }

            @Override
            public void onTextChanged(String password) {
                // Both callbacks overwrite plateNumber, so deletions are reflected as well as
                // completed input.
                plateNumber = password;
            }

            @Override
            public void onInputFinish(String password) {
                plateNumber = password;
            }

        });

    }

    private void submitPlateNumber() {

        Log.e("PlateNumberActivity", "gotoPassword regname：" + plateNumber);
        // An empty plate, or one rejected by AppUtils.isValidPlateNumber, keeps the activity open
        // with a toast and sets no result.
        if (TextUtils.isEmpty(plateNumber)
                || !AppUtils.isValidPlateNumber(plateNumber)) {
            ToastUtil.showText("车牌号不正确，请重新输入");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("regname", plateNumber);


        // The caller reads the plate under the regname key.
        setResult(Activity.RESULT_OK, intent);
        finish();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The first back press only hides the keyboard and consumes the event; a later press, with
        // the keyboard gone, falls through to normal back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && viewKeyboard.isShown()) {    //如果键盘显示中，点击返回则隐藏键盘
            viewKeyboard.setVisibility(View.GONE);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @OnClick({R.id.lay_back, R.id.btnPasswordInput})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPasswordInput:
                submitPlateNumber();
                break;

            case R.id.iv_scan_car_number:
                // Without a token the method stops after checkTokenReady's toast, and no camera
                // opens.
                if (!checkTokenReady()) {
                    return;
                }
                Intent intent = new Intent(PlateNumberInputActivity.this, CameraActivity.class);

                // The camera writes its photo to this path and onActivityResult reads the same
                // path, so both must obtain it from FileUtil.getSaveFile in the same way.
                intent.putExtra("outputFilePath",
                        FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath());
                intent.putExtra("contentType",
                        "general");
                // 122 is the request code that onActivityResult matches.
                startActivityForResult(intent, 122);

                break;
            case R.id.lay_back:
                onBackPressed();

                break;
        }

    }

    private void initOcrToken() {
        // Token retrieval is asynchronous: success only raises tokenReady, and onError only logs,
        // leaving the flag false so scanning stays blocked.
        OCR.getInstance(getApplicationContext()).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                handleAccessToken(accessToken);

            }

            public void handleAccessToken(final AccessToken result) {
                String token = result.getAccessToken();
                tokenReady = true;
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                LogUtils.print("licence方式获取token失败", error.getMessage());
            }
        }, getApplicationContext());

    }

    private boolean checkTokenReady() {
        if (!tokenReady) {
            ToastUtil.showText("token还未成功获取,请先手动输入");
        }
        return tokenReady;
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled capture, is ignored.
        if (requestCode == 122 && resultCode == Activity.RESULT_OK) {
            OcrRecognizer.recognizeLicensePlate2(getApplicationContext(),
                    FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath(),new OcrRecognizer.OcrCallback() {
                        @Override
                        public void onResult(String result) {

                            // View updates are posted with runOnUiThread so they run on the main
                            // thread whatever thread delivers the result; a null or empty result
                            // does nothing, while output without a plate number shows a failure
                            // toast.
                            if (!StringUtil.isNullOrEmpty(result)) {
                                RecognizeResultBean resultBean = JsonUtils.fromJson(result, RecognizeResultBean.class);
                                if (resultBean != null && resultBean.getWords_result() != null
                                        && !StringUtil.isNullOrEmpty(resultBean.getWords_result().getNumber())) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Clearing first keeps earlier grid text from mixing
                                            // with the recognized number, and plateNumber is then
                                            // read back from the grid so it matches what the grid
                                            // accepted.
                                            gpvPlateNumber.clearPassword();
                                            gpvPlateNumber.setPassword(resultBean.getWords_result().getNumber());
                                            plateNumber = gpvPlateNumber.getPassWord();

                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.showText("识别失败，请检查图片是否清晰");
                                        }
                                    });
                                }
                            }
                        }
                    });

        }
    }
}
