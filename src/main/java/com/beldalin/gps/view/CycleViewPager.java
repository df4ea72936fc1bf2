package com.beldalin.gps.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环轮播图：图片左右循环切换，底部圆点指示，startAutoScroll 后每3秒翻一页，点图片回调所点条目
 */
public class CycleViewPager extends FrameLayout {

	public static class PicItem {
		public String url;
		public String index;

		public PicItem(String url, String index) {
			this.url = url;
			this.index = index;
		}
	}

	public interface OnItemClickListener {
		void click(PicItem item);
	}

	private static final long SCROLL_INTERVAL = 3000;

	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	private final List<PicItem> items = new ArrayList<>();
	private OnItemClickListener onItemClickListener;
	private int defaultItemPic;
	private boolean autoScroll;
	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			if (autoScroll && items.size() > 1) {
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
				postDelayed(this, SCROLL_INTERVAL);
			}
		}
	};

	public CycleViewPager(Context context) {
		super(context);
		init(context);
	}

	public CycleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicatorLayout = new LinearLayout(context);
		indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.bottomMargin = dp(8);
		addView(indicatorLayout, lp);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateIndicator(position);
			}
		});
	}

	public void setDefaultItemPic(int resId) {
		this.defaultItemPic = resId;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	public void setData(List<PicItem> data) {
		items.clear();
		if (data != null) {
			items.addAll(data);
		}
		viewPager.setAdapter(new CycleAdapter());
		indicatorLayout.removeAllViews();
		if (items.size() > 1) {
			for (int i = 0; i < items.size(); i++) {
				View dot = new View(getContext());
				LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(6), dp(6));
				dotParams.leftMargin = dp(3);
				dotParams.rightMargin = dp(3);
				indicatorLayout.addView(dot, dotParams);
			}
			// 从中间开始，向左向右都能循环
			int start = items.size() * 1000;
			viewPager.setCurrentItem(start, false);
			updateIndicator(start);
		} else {
			updateIndicator(0);
		}
	}

	public void startAutoScroll() {
		autoScroll = true;
		removeCallbacks(scrollTask);
		postDelayed(scrollTask, SCROLL_INTERVAL);
	}

	public void stopAutoScroll() {
		autoScroll = false;
		removeCallbacks(scrollTask);
	}

	private void updateIndicator(int position) {
		int count = indicatorLayout.getChildCount();
		if (count == 0) {
			return;
		}
		int selected = position % count;
		for (int i = 0; i < count; i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == selected ? Color.WHITE : Color.parseColor("#80FFFFFF"));
			indicatorLayout.getChildAt(i).setBackground(dot);
		}
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	private class CycleAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return items.size() > 1 ? Integer.MAX_VALUE / 2 : items.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final PicItem item = items.get(position % items.size());
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			if (defaultItemPic != 0) {
				Glide.with(getContext()).load(item.url).placeholder(defaultItemPic).error(defaultItemPic).into(imageView);
			} else {
				Glide.with(getContext()).load(item.url).into(imageView);
			}
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.click(item);
					}
				}
			});
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
