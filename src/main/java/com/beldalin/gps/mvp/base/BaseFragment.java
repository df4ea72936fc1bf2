/*
 * Base fragment counterpart of BaseActivity: it inflates the subclass layout, styles the host
 * status bar, creates a loading dialog and calls initPresenter, initAllViews, setListeners and
 * initData in that order. The hidden flag follows onHiddenChanged, and onResume and onPause skip
 * both the data refresh and the page tracking while the fragment is hidden. Every visibility
 * change reaches onVisibilityChangedToUser, which reports page start or end to MobclickAgent under
 * the runtime class name. Loading calls need an attached activity, otherwise they throw
 * ActivityNotAttachedException.
 */
package com.beldalin.gps.mvp.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.beldalin.gps.R;
import com.beldalin.gps.util.DialogUtil;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * Description :所有fragment的基类
 */
public abstract class BaseFragment extends Fragment implements IBaseView {

    public View mRootView;
    /**
     * Mirrors the last value given to onHiddenChanged; it starts false, so a fragment that is
     * never hidden is treated as shown.
     */
    private boolean hidden = false;
    /**
     * Uses the runtime class name, so each subclass is tracked as its own page.
     */
    private final String pageName = getClass().getName();

    private Dialog dialog;
    /**
     * The host activity, taken in onCreateView and used to build the dialog.
     */
    public Activity context;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getContentViewId(), container,false);
        StatusBarUtil.Companion.setTranslucentStatus(getActivity(), mRootView.findViewById(R.id.ly_tittle), true, null);
        Window window = getActivity().getWindow();
        StatusBarUtil.Companion.setStatusBarStyle(window, true);
        context = getActivity();
        // A new dialog is built on each onCreateView, so it always belongs to the current host
        // activity.
        dialog = DialogUtil.createLoadingDialog(context, "正在加载数据，请稍后...", true);
        initPresenter();
        initAllViews(savedInstanceState);
        setListeners();
        initData();
        return mRootView;
    }
    protected abstract void initPresenter();
    @Override
    public void onResume() {
        super.onResume();
        Log.d("dev","onResume   :    "+hidden);
        // Example: a fragment hidden with hide() and then resumed with its activity neither
        // refetches data nor reports a page start.
        if (!hidden) {
            getData();
            // Passing hidden=false reports a page start.
            onVisibilityChangedToUser(false, false);
        }
    }
    protected abstract void getData();
    @Override
    public void onPause() {
        super.onPause();
        if (!hidden) {
            // Reports a page end, pairing with the start sent in onResume.
            onVisibilityChangedToUser(true, false);
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before super, so it does not outlive the view it was shown over.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("dev","onHiddenChanged   :    "+hidden);
        this.hidden = hidden;
        // When the fragment is shown again, the status bar style is reapplied and data is fetched,
        // just as on a resume.
        if (!hidden) {
            StatusBarUtil.Companion.setStatusBarStyle(getActivity().getWindow(), true);
            getData();
        }
        // Runs for both directions: show reports a page start and hide reports a page end.
        onVisibilityChangedToUser(hidden,false);
    }

    public abstract int getContentViewId();
    public abstract void initAllViews(Bundle savedInstanceState);
    public abstract void setListeners();

    public abstract void initData();

    public void checkActivityAttached() {
        if (getActivity() == null) {
            throw new ActivityNotAttachedException();
        }
    }

    @Override
    public void showLoading() {
        checkActivityAttached();
        // Requires onCreateView to have run first, because the dialog is created there.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void hideLoading() {
        checkActivityAttached();
        DialogUtil.dismissDialog(dialog);
    }

    @Override
    public void showToast(String err) {
        // Null or empty messages are dropped, so no blank toast appears.
        if (!TextUtils.isEmpty(err)) {
            ToastUtil.showText(err);
        }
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
    public void onComplete(int requestCode) {
        // Skipped when the fragment is detached. hideLoading repeats the same check.
        if (getActivity() == null) {
            return;
        }
        hideLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Fragment切换时的界面统计。
     * @param hidden Fragment的show和hidden状态
     * @param invokeBySetUserVisibleHint true-由setUserVisibleHint触发，false-由onResume触发
     */
    public void onVisibilityChangedToUser(boolean hidden, boolean invokeBySetUserVisibleHint) {
        // invokeBySetUserVisibleHint only changes the log text; within this class it is always
        // passed false.
        if (! hidden) {
            if (pageName != null) {
                MobclickAgent.onPageStart(pageName);
                Log.i("UmengPageTrack", pageName + " - display - " + (invokeBySetUserVisibleHint ? "setUserVisibleHint" : "onResume"));
            }
        } else {
            if (pageName != null) {
                MobclickAgent.onPageEnd(pageName);
                Log.w("UmengPageTrack", pageName + " - hidden - " + (invokeBySetUserVisibleHint ? "setUserVisibleHint" : "onPause"));
            }
        }
    }
    /**
     * Unchecked, so callers of showLoading and hideLoading are not forced to catch it.
     */
    public static class ActivityNotAttachedException extends RuntimeException{
        public ActivityNotAttachedException() {
            super("Fragment has disconnected from Activity ! - -.");
        }
    }
}
