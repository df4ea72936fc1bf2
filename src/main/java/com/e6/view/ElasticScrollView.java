package com.e6.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * 可下拉刷新的 ScrollView：在顶部向下拉过一段距离后松手即回调 onRefresh；头部视图放在内容最上方
 */
public class ElasticScrollView extends ScrollView {

    /** 触发刷新的下拉距离（dp） */
    private static final int PULL_DP = 60;

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener refreshListener;
    private float downY = -1;

    public ElasticScrollView(Context context) {
        super(context);
    }

    public ElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ElasticScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 把头部视图放到内容的最上方（已在布局中的视图保持原位） */
    public void addScrollHeadView(View head, FrameLayout.LayoutParams params) {
        if (head.getParent() == null && getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            ((ViewGroup) getChildAt(0)).addView(head, 0, params);
        }
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** 刷新结束；头部不随刷新伸缩，这里无需复位 */
    public void onRefreshComplete() {
        downY = -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = getScrollY() == 0 ? ev.getY() : -1;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = getScrollY() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                float pulled = downY < 0 ? 0 : ev.getY() - downY;
                downY = -1;
                if (pulled > PULL_DP * getResources().getDisplayMetrics().density && refreshListener != null) {
                    refreshListener.onRefresh();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
