/*
 * Lays out children left to right in rows and starts a new row when the next child would pass the
 * right padding edge. onMeasure and onLayout walk the visible children with the same fitting rule.
 * The first sums row heights and the second places each child, with horizontal and vertical gaps
 * read from the TagLayout styled attributes. addTag appends a wrap-content TextView built from the
 * given text, colour, background and padding.
 */
package com.e6.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldalin.gps.R;

/*
 * 流式标签布局
 * */
public class TagLayout extends ViewGroup {
	private static final String TAG = "TagLayout";
	private int mHorizontalSpace;
	private int mVerticalSpace;

	public TagLayout(Context context) {
		super(context);
		initAttrs(context, null);
	}

	public TagLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs);
	}

	public TagLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttrs(context, attrs);
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagLayout);
		// Index 1 of the styleable array gives the horizontal gap and index 0 the vertical gap;
		// both default to 0 pixels.
		mHorizontalSpace = typedArray.getDimensionPixelSize(1, 0);
		mVerticalSpace = typedArray.getDimensionPixelSize(0, 0);
		typedArray.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		this.measureChildren(widthMeasureSpec, heightMeasureSpec);
		int height = 0;
		int lineHeight = 0;
		int left = getPaddingLeft();
		int top = getPaddingRight();
		int line = 0;
		int count = 0;
		int parentLimitWidth = MeasureSpec.getSize(widthMeasureSpec);
		// Children may reach this right edge but not pass it; left padding enters through the
		// starting value of left instead.
		int basicLimitWidth = parentLimitWidth - getPaddingRight();
		int childrenCount = this.getChildCount();
		int i = 0;
		while (i < childrenCount) {
			View child = this.getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				i++;
				// A GONE child at the end still has to close the row built so far, because the
				// normal close below runs only for a visible child.
				if (i >= childrenCount && count > 0) {// 处理最后一行
					line++;
					height += lineHeight;
				}
				continue;
			}
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			if (count > 0) {
				left += mHorizontalSpace;
			}
			int right = left + childWidth;
			// Example: with width 110, padding 10 on each side, gap 5 and three children 40 wide,
			// the first spans 10 to 50 and the second 55 to 95. The third would start at 100,
			// which is not below 100, so it wraps and lands at 10 to 50 on row two.
			if (left < basicLimitWidth && right <= basicLimitWidth) {
				count++;
				left = right;
				i++;
				if (childHeight > lineHeight) {
					lineHeight = childHeight;
				}
				if (i >= childrenCount) {// 处理最后一行
					line++;
					height += lineHeight;
				}
				continue;
			}
			// 放不下时换行，该子控件在下一行重新处理；单独一行也放不下则直接占满这一行
			if (count == 0) {
				// The child is consumed here, so a child too wide for an empty row closes that row
				// with its own height instead of being retried forever.
				i++;
				lineHeight = childHeight;
			}
			count = 0;
			line++;
			left = getPaddingLeft();
			if (i < childrenCount) {
				top += lineHeight + mVerticalSpace;
			}
			height += lineHeight;
			lineHeight = 0;
		}
		// Gaps go only between rows: two rows 30 high with a gap of 8 give 68 before padding.
		if (line > 1) {
			height += mVerticalSpace * (line - 1);
		}
		// An empty layout, or one holding only GONE children, measures 0 high with no padding
		// added.
		if (height > 0) {
			height += getPaddingTop() + getPaddingBottom();
		}
		int wms = MeasureSpec.getSize(widthMeasureSpec);
		// Always takes the full width from the spec, whatever the rows need.
		this.setMeasuredDimension(wms, height);
	}

	/**
	 * Repeats onMeasure's fitting rule so children land in the rows that were measured; a change
	 * to either walk needs the same change in the other.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = this.getChildCount();
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int basicLimitWidth = r - l - getPaddingRight();
		int basicLimitHeight = b - t - getPaddingTop() - getPaddingBottom();
		int lineHeight = 0;
		int count = 0;
		int line = 0;
		int offsetLeft = left;
		int offsetTop = top;
		int i = 0;
		while (i < childCount) {
			View child = this.getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				i++;
				continue;
			}
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			if (count > 0) {
				offsetLeft += mHorizontalSpace;
			}
			int right = offsetLeft + width;
			if (offsetLeft < basicLimitWidth && right <= basicLimitWidth) {
				// Children are top-aligned within their row, so a shorter child sits at the top of
				// a taller row.
				child.layout(offsetLeft, offsetTop, right, offsetTop + height);
				count++;
				offsetLeft = right;
				i++;
				if (height > lineHeight) {
					lineHeight = height;
				}
				continue;
			}
			// A child too wide for an empty row is still placed, alone, and that row is as tall as
			// the child.
			if (count == 0) {
				child.layout(offsetLeft, offsetTop, right, offsetTop + height);
				i++;
				lineHeight = height;
			}
			count = 0;
			line++;
			offsetLeft = left;
			offsetTop += lineHeight + mVerticalSpace;
			lineHeight = 0;
		}
	}

	/**
	 * The same padding goes on the left and right and the same on the top and bottom, and the tag
	 * wraps its text in both directions.
	 */
	public void addTag(String text, int textColor, Drawable drawable, int paddingHorizontal, int paddingVertical) {
		TextView tv = new TextView(getContext());
		tv.setText(text);
		tv.setTextColor(textColor);
		tv.setBackgroundDrawable(drawable);
		tv.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
		this.addView(tv, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void removeAll() {
		removeAllViews();
	}
}
