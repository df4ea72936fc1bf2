package com.beldalin.gps.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 表情选择面板（com.e6.view.EmoticonView），监听以 onEmoticonTap/onDelete 的形式给出
 */
public class EmoticonView extends com.e6.view.EmoticonView {

	public interface EmoticonTapListener {
		void onEmoticonTap(String code);

		void onDelete();
	}

	public EmoticonView(Context context) {
		super(context);
	}

	public EmoticonView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnEmoticonTapListener(final EmoticonTapListener listener) {
		setOnEmoticonTapListener(new OnEmoticonTapListener() {
			@Override
			public void onEmoticonTap(String emoticon) {
				if (listener != null) {
					listener.onEmoticonTap(emoticon);
				}
			}

			@Override
			public void onEmoticonDel() {
				if (listener != null) {
					listener.onDelete();
				}
			}
		});
	}
}
