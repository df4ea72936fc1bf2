package com.beldalin.gps.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.beldalin.gps.R;
import com.beldalin.gps.util.AppUtils;

import java.util.List;

/**
 * 打卡照片格：已选照片的缩略图，未满 maxCount 张时最后一格是添加照片
 */
public class PayAdapter extends BaseAdapter {

    private final Context context;
    private final int maxCount;
    private List<Bitmap> bitmaps;

    public PayAdapter(Context context, List<Bitmap> bitmaps, int maxCount) {
        this.context = context;
        this.bitmaps = bitmaps;
        this.maxCount = maxCount;
    }

    /**
     * batch: the thumbnails came from a multi-pick rather than one photo
     */
    public void setData(boolean batch, List<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
    }

    @Override
    public int getCount() {
        return Math.min(bitmaps.size() + 1, Math.max(maxCount, 1));
    }

    @Override
    public Object getItem(int position) {
        return position < bitmaps.size() ? bitmaps.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
            int size = AppUtils.dipToPx(context, 76f);
            image = new ImageView(context);
            image.setLayoutParams(new AbsListView.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (position < bitmaps.size()) {
            image.setImageBitmap(bitmaps.get(position));
        } else {
            image.setImageResource(R.mipmap.icon_add_photo);
        }
        return image;
    }
}
