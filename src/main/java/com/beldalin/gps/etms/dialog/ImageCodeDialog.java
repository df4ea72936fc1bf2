package com.beldalin.gps.etms.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 图形验证码弹窗：发送短信验证码前先输入图片上的字符，确认后把输入的字符交给调用方（随短信请求作为
 * imgcode 发出）。点图片换一张。
 */
public class ImageCodeDialog extends PopupWindow implements View.OnClickListener {

    public interface Callback {
        void callBack(String code);
    }

    private Activity activity;
    private String phone;
    private Callback callback;
    private View rootView;
    private ImageView img_code;
    private EditText et_img_code;

    public ImageCodeDialog(Activity activity, String phone, Callback callback) {
        super(activity);
        this.activity = activity;
        this.phone = phone;
        this.callback = callback;
        rootView = LayoutInflater.from(activity).inflate(R.layout.etms_image_code_dialog, null);
        img_code = (ImageView) rootView.findViewById(R.id.img_code);
        et_img_code = (EditText) rootView.findViewById(R.id.et_img_code);
        TextView tv_change = (TextView) rootView.findViewById(R.id.tv_change_code);
        Button btn_cancel = (Button) rootView.findViewById(R.id.btn_img_code_cancel);
        Button btn_confirm = (Button) rootView.findViewById(R.id.btn_img_code_confirm);
        img_code.setOnClickListener(this);
        tv_change.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);

        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        setOutsideTouchable(false);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void updatePhone(String phone) {
        this.phone = phone;
    }

    public void updatePhoneNum(String phone) {
        updatePhone(phone);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        et_img_code.setText("");
        loadImage();
        super.showAtLocation(parent, gravity, x, y);
    }

    private void loadImage() {
        // 时间戳让每次请求都取一张新图，缓存也关掉
        String url = Uri.parse(ApiUrls.getVerifyCodeImgUrl).buildUpon()
                .appendQueryParameter("p", phone == null ? "" : phone)
                .appendQueryParameter("t", String.valueOf(System.currentTimeMillis()))
                .build().toString();
        Glide.with(activity).load(url).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(img_code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_code:
            case R.id.tv_change_code:
                loadImage();
                break;
            case R.id.btn_img_code_cancel:
                dismiss();
                break;
            case R.id.btn_img_code_confirm: {
                String code = et_img_code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showText("请输入图形验证码");
                    return;
                }
                dismiss();
                if (callback != null) {
                    callback.callBack(code);
                }
                break;
            }
            default:
                break;
        }
    }
}
