package com.beldalin.gps.etms.chooseimageview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.application.PubParamsApplication;
import com.beldalin.gps.util.AppManager;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图：显示 PubParamsApplication.selectedImages 里的图片。only 为 1 时点一张即选定返回，
 * 否则可多选，点"完成"返回。选中的路径放进 ChooseImageCache.selectedPaths。
 */
public class ImageGridActivity extends Activity implements View.OnClickListener {

    private List<ImageItem> images;
    private boolean single;
    private TextView tv_done;
    private GridAdapter adapter;
    private int columnWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        AppManager.getInstance().addActivity(this);
        single = getIntent().getIntExtra("only", 0) == 1;
        images = PubParamsApplication.selectedImages != null ? PubParamsApplication.selectedImages
                : new ArrayList<ImageItem>();
        columnWidth = getResources().getDisplayMetrics().widthPixels / 4;

        findViewById(R.id.tv_grid_cancel).setOnClickListener(this);
        tv_done = (TextView) findViewById(R.id.tv_grid_done);
        tv_done.setOnClickListener(this);
        tv_done.setVisibility(single ? View.GONE : View.VISIBLE);
        TextView tv_empty = (TextView) findViewById(R.id.tv_grid_empty);
        tv_empty.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);

        GridView gridView = (GridView) findViewById(R.id.gv_images);
        adapter = new GridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = images.get(position);
                if (single) {
                    ChooseImageCache.selectedPaths.clear();
                    ChooseImageCache.selectedPaths.add(item.imagePath);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    item.isSelected = !item.isSelected;
                    adapter.notifyDataSetChanged();
                    updateDone();
                }
            }
        });
        updateDone();
    }

    private void updateDone() {
        int count = 0;
        for (ImageItem item : images) {
            if (item.isSelected) {
                count++;
            }
        }
        tv_done.setText(count > 0 ? "完成(" + count + ")" : "完成");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_grid_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_grid_done:
                ChooseImageCache.selectedPaths.clear();
                for (ImageItem item : images) {
                    if (item.isSelected) {
                        ChooseImageCache.selectedPaths.add(item.imagePath);
                    }
                }
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().finishActivity(this);
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public ImageItem getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell;
            ImageView imageView;
            View mark;
            if (convertView == null) {
                cell = new FrameLayout(ImageGridActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(columnWidth, columnWidth));
                imageView = new ImageView(ImageGridActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                mark = new View(ImageGridActivity.this);
                mark.setBackgroundColor(Color.parseColor("#6636A1DF"));
                cell.addView(mark, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
            } else {
                cell = (FrameLayout) convertView;
                imageView = (ImageView) cell.getChildAt(0);
                mark = cell.getChildAt(1);
            }
            ImageItem item = getItem(position);
            Glide.with(ImageGridActivity.this).load(new File(item.imagePath)).centerCrop().into(imageView);
            mark.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
            return cell;
        }
    }
}
