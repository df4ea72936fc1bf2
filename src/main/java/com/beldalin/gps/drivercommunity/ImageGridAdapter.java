/*
 * Feeds a three-column grid of image thumbnails from a list of URL strings, where empty strings
 * are blank slots. The constructor and setImageUrls pad that list in place to a multiple of three.
 * getView binds each slot: a real URL loads through FinalBitmap and opens ViewPagerActivity on
 * click, while a blank slot clears its image and passes clicks to the listener given to
 * setClickListener. When replacementUrls is non-null, it replaces the list handed to the viewer.
 */
package com.beldalin.gps.drivercommunity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.util.AppUtils;
import com.beldalin.gps.util.StringUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class ImageGridAdapter extends BaseAdapter {
    private ArrayList<String> imageUrls;
    private ArrayList<String> replacementUrls;
    private Activity activity;
    private FrameLayout.LayoutParams itemLayoutParams;

    private FinalBitmap imageLoader;

    public ImageGridAdapter(Activity activity, ArrayList<String> imageUrls, ArrayList<String> replacementUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
        this.replacementUrls = replacementUrls;
        // The square item side is the screen width minus four margins, split three ways; with a
        // 1080 px screen and a 30 px dimension, (1080 - 120) / 3 gives 320 px.
        int width = (int) activity.getResources().getDimension(R.dimen.dim_10);
        int image_width = (AppUtils.getScreenWidth(activity) - width * 4) / 3;
        itemLayoutParams = new FrameLayout.LayoutParams(image_width, image_width);
        imageLoader = FinalBitmap.create(activity);
        // The loading state and the failed state show the same default picture.
        imageLoader.configLoadfailImage(R.mipmap.sijibang_list_default);
        imageLoader.configLoadingImage(R.mipmap.sijibang_list_default);

        // pad with empty slots so the last row of three is complete
        int mod = imageUrls.size() % 3;
        // This changes the caller's own list; with 4 URLs mod is 1 and two blanks are appended to
        // give 6, while an empty list stays empty.
        if (mod != 0 && imageUrls.size() > 0) {
            for (int i = 0; i < 3 - mod; i++) {
                imageUrls.add("");
            }

        }
    }

    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
        int mod = imageUrls.size() % 3;
        // This is the same padding as in the constructor; an already padded list has mod 0 and
        // gains nothing, so repeated calls on one list add no extra blanks.
        if (mod != 0 && imageUrls.size() > 0) {
            for (int i = 0; i < 3 - mod; i++) {
                imageUrls.add("");
            }
        }
    }

    public void setReplacementUrls(ArrayList<String> replacementUrls) {
        this.replacementUrls = replacementUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = activity.getLayoutInflater().inflate(R.layout.driver_pub_img, null);
            holder.imageView = (ImageView) view.findViewById(R.id.imgview);
            holder.deleteView = (ImageView) view.findViewById(R.id.img_delete);
            holder.failView = (TextView) view.findViewById(R.id.tv_upfail);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // A recycled view may carry state from another slot, so visibility, size and scale type
        // are reset on every bind.
        holder.deleteView.setVisibility(View.GONE);
        holder.failView.setVisibility(View.GONE);
        holder.imageView.setLayoutParams(itemLayoutParams);
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        final String url = imageUrls.get(position);
        if (!StringUtil.isNullOrEmpty(url)) {
            imageLoader.display(holder.imageView, url, true);
            // The viewer list holds every non-empty URL in order; position is the index in
            // imageUrls, so it matches this list only while the blanks come after the real URLs.
            final ArrayList<String> list = new ArrayList<String>();

            for (String u : imageUrls) {
                if (!StringUtil.isNullOrEmpty(u)) {
                    list.add(u);
                }

            }

            // A non-null replacement list, even an empty one, takes the place of the filtered
            // URLs.
            if (replacementUrls != null) {
                list.clear();
                list.addAll(replacementUrls);
            }

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ViewPagerActivity.start(activity, position, list, false);

                }
            });
        } else {
            // Clearing the bitmap keeps a recycled view from showing the previous slot's picture.
            holder.imageView.setImageBitmap(null);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clicks on blank slots do nothing until setClickListener supplies a listener.
                    if (addClickListener != null) {
                        addClickListener.onClick();
                    }
                }
            });
        }

        return view;
    }

    /**
     * Keeps the three child views on the item's tag, so findViewById runs only when a view is
     * first inflated.
     */
    private class ViewHolder {
        ImageView imageView;
        ImageView deleteView;
        TextView failView;
    }

    private OnAddClickListener addClickListener;

    public void setClickListener(OnAddClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    public interface OnAddClickListener {
        void onClick();
    }
}
