/*
 * Base activity that every screen extends: it sets the subclass layout, styles the status bar and
 * the shared title bar, registers with AppManager, binds ButterKnife and creates a loading dialog.
 * It then calls the subclass hooks in a fixed order: initPresenter, initAllViews, setListeners,
 * initData. getData runs on every resume. As the view side of IBaseView, it shows failure and
 * error messages as toasts and hides the loading dialog when a request completes. onDestroy undoes
 * the setup: it unbinds, dismisses the dialog and removes the activity from AppManager.
 */
package com.beldalin.gps.mvp.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * Description :所有activitiy的基类
 */

public abstract class BaseActivity extends AppCompatActivity implements IBaseView {
    /**
     * Set in onCreate after the layout exists, and released in onDestroy so bound views are no
     * longer referenced after destruction.
     */
    protected Unbinder unbinder;  //使用ButterKnife
    /**
     * Created once in onCreate and shared by showLoading and hideLoading; onDestroy sets it to
     * null, so showLoading after destruction does nothing.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        // The layout must be set before findViewById and ButterKnife.bind, because both look up
        // views in it.
        setContentView( getContentViewId() );
        StatusBarUtil.Companion.setTranslucentStatus(this,findViewById(R.id.ly_tittle), true, getSupportActionBar());
        StatusBarUtil.Companion.setStatusBarStyle(getWindow(), true);
        AppManager.getInstance().addActivity(this);
        unbinder = ButterKnife.bind(this);  //使用注解的方式，对找控件 事件绑定进行一个封装
        // The layout from getContentViewId must contain ly_tittle, lay_back, tv_tag and tv_back;
        // if one is missing, findViewById returns null and these calls throw NullPointerException.
        findViewById(R.id.ly_tittle).setBackgroundColor(getResources().getColor(R.color.white));
        findViewById(R.id.lay_back).setBackgroundColor(getResources().getColor(R.color.transparent));
        TextView tv_tag = ((TextView)findViewById(R.id.tv_tag));
        tv_tag.setTextColor( getResources().getColor( R.color.black ) );
        TextView tv_back = (TextView) findViewById(R.id.tv_back);
        Drawable backDrawable = getResources().getDrawable(R.mipmap.img_back);
        tv_back.setCompoundDrawablesWithIntrinsicBounds(backDrawable, null, null, null);
        dialog = DialogUtil.createLoadingDialog(this, "正在加载数据，请稍后...", true);
        // The presenter is created first, so views, listeners and initData can already use it.
        initPresenter();
        initAllViews(savedInstanceState);
        setListeners();
        initData();
    }

    protected abstract void initPresenter();
    @Override
    public void onResume() {
        super.onResume();
        //友盟页面统计
        MobclickAgent.onResume(this);
        StatusBarUtil.Companion.setStatusBarStyle(getWindow(), true);
        // Runs on every resume, including the first one right after onCreate, so data is fetched
        // again each time the screen comes back to the front.
        getData();
    }

    protected abstract void getData();

    @Override
    protected void onPause() {
        super.onPause();
        //友盟页面统计
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreate failed before binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (dialog != null) {
            DialogUtil.dismissDialog(dialog);
            dialog = null;
        }
        AppManager.getInstance().finishActivity(this);
    }

    public abstract int getContentViewId();//布局id
    public abstract void initAllViews(Bundle savedInstanceState);// 初始化所有控件
    public abstract void setListeners();//初始化监听事件

    public abstract void initData();// 初始化数据

    @Override
    public void showLoading() {
        // The isShowing check stops a second show call while the dialog is already visible.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void hideLoading() {
        DialogUtil.dismissDialog(dialog);
    }

    @Override
    public void showToast(String err) {
        ToastUtil.showText(err);
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void onSuccess(Object result,int requestCode) {

    }

    @Override
    public void showErr() {

    }

    @Override
    public void onFailure(String err, int requestCode) {
        showToast(err);
    }

    @Override
    public void onError(String errCode, int requestCode) {
        showToast(errCode);
    }

    @Override
    public void onOutTime(int requestCode, String Msg) {

    }

    @Override
    public void onComplete(int requestCode) {
        // Closes the loading dialog at the end of every request, whether it succeeded or failed.
        hideLoading();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
