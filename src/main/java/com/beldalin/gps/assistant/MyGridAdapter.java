/*
 * Supplies square picture cells for a grid from spicList. An optional mpicList gives the list
 * shown in the full-screen viewer. Cells with a URL load it through FinalBitmap and open
 * ViewPagerActivity with a URL list and a start position. Empty cells show no image and call the
 * onBlankClick listener if one is set.
 */
package com.beldalin.gps.assistant;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.drivercommunity.ViewPagerActivity;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.StringUtils;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class MyGridAdapter extends BaseAdapter {
	private Activity context;
	private ArrayList<String> spicList, mpicList;
	private FrameLayout.LayoutParams params;
	private onBlankClick blankClick;

	public MyGridAdapter(Activity activity, ArrayList<String> spicList,
			ArrayList<String> mpicList) {
		this.context = activity;
		this.spicList = spicList;
		this.mpicList = mpicList;
		int cl = (int) activity.getResources().getDimension(R.dimen.dim_10);
		// Three columns with four gaps of dim_10. For example, a 1080 px screen with a 30 px gap
		// gives (1080 - 120) / 3 = 320 px cells.
		int w = (HdcUtil.getWidthPixels(context) - cl * 4) / 3;

		params = new FrameLayout.LayoutParams(w, w);
	}

	@Override
	public int getCount() {
		return spicList.size();
	}

	@Override
	public Object getItem(int position) {
		return spicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(
					R.layout.driver_pub_img, null);
		}
		ImageView imgview = (ImageView) convertView.findViewById(R.id.imgview);
		ImageView img_delete = (ImageView) convertView
				.findViewById(R.id.img_delete);
		TextView tv_upfail = (TextView) convertView
				.findViewById(R.id.tv_upfail);
		// The delete icon and the upload-failure text are always hidden in this adapter.
		img_delete.setVisibility(View.GONE);
		tv_upfail.setVisibility(View.GONE);
		imgview.setLayoutParams(params);

		imgview.setScaleType(ImageView.ScaleType.CENTER_CROP);
		String picUrl = spicList.get(position);
		final ArrayList<String> tempList = new ArrayList<String>();
		if (!StringUtils.isNull(picUrl)) {
			FinalBitmap fb = FinalBitmap.create(context);
			// img_default is shown while loading and on failure. The decode size is
			// HdcUtil.initPhotoWidth in both dimensions.
			fb.configLoadfailImage(R.drawable.img_default);
			fb.configLoadingImage(R.drawable.img_default);
			fb.display(imgview, picUrl, HdcUtil.initPhotoWidth(context),
					HdcUtil.initPhotoWidth(context), true);
			// Without mpicList, the viewer gets only non-empty URLs. For example, spicList
			// ["a","","b"] gives ["a","b"], so the third cell opens at index 1. indexOf matches
			// the first copy of a repeated URL.
			for (String pic : spicList) {
				if (!StringUtils.isNull(pic)) {
					tempList.add(pic);
				}
			}
			// mpicList, when given, fully replaces the filtered list, so its order must match
			// spicList's cell positions.
			if (mpicList != null) {
				tempList.clear();
				tempList.addAll(mpicList);
			}
			final int pos = mpicList != null ? position : tempList.indexOf(picUrl);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("picUrls", tempList);
					// pos is the index in the filtered list, or the grid index when mpicList
					// is given.
					intent.putExtra("position", pos);
					intent.setClass(context, ViewPagerActivity.class);
					context.startActivity(intent);

				}
			});
		} else {
			// Cleared because a reused cell may still hold an earlier bitmap.
			imgview.setImageBitmap(null);
			// The listener is replaced here too, so a reused cell never keeps a viewer click from
			// a previous position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (blankClick != null) {
						blankClick.onClick();
					}
				}
			});
		}

		return convertView;
	}

	public onBlankClick getBlankClick() {
		return blankClick;
	}

	public void setBlankClick(onBlankClick blankClick) {
		this.blankClick = blankClick;
	}

	/**
	 * Callback for taps on cells whose URL is empty. Without one, those taps do nothing.
	 */
	public interface onBlankClick {
		public void onClick();
	}

}
