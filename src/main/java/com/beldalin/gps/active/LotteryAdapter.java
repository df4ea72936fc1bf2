/*
 * Backs a list of lottery entries, binding each LotteryBean to a row with a banner image, a time
 * text and a state button. Rows come from the adapter's own list, which addData, clear and
 * refreshState change before notifying the list. The button shows a countdown, an open or sold-out
 * label, or a reminder state, taken from the bean's cs, st and ss fields. Tapping it opens the
 * details screen or posts a reminder request to stateUrl. Banners come from MemoryCache, or else
 * ImageLoader loads them, dealBm masks them and they are cached.
 */
package com.beldalin.gps.active;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.beldalin.gps.R;
import com.beldalin.gps.bean.LotteryBean;
import com.beldalin.gps.data.ReqParams;
import com.beldalin.gps.url.UrlBean;
import com.beldalin.gps.util.HdcUtil;
import com.beldalin.gps.util.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class LotteryAdapter extends BaseAdapter {

    private LotteryListActivity ctx;
    private List<LotteryBean> data;

    public LotteryAdapter(LotteryListActivity ctx) {
        this.ctx = ctx;
        data = new ArrayList<LotteryBean>();
        // The image options cache both in memory and on disk and clear the view before each load,
        // so a recycled row shows no old picture.
        mDisplayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true).build();
    }

    /**
     * Appends rather than replaces, so each call adds to what is shown; passing null makes addAll
     * throw.
     */
    public void addData(List<LotteryBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        this.data.clear();
        notifyDataSetChanged();
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * The id is just the position, e.g. row 3 returns 3.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Copies cs and ss from the given bean into the first entry with the same id and leaves other
     * fields unchanged; with null or no match nothing is copied, but the list is still redrawn.
     */
    public void refreshState(LotteryBean bean) {
        for (int i = 0; i < data.size(); i++) {
            LotteryBean temp = data.get(i);
            if (bean != null && bean.getId().equals(temp.getId())) {
                temp.setCs(bean.getCs());
                temp.setSs(bean.getSs());
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Built once, when the adapter is created, from the prefix UrlBean returns at that time.
     */
    private String stateUrl = UrlBean.getUrlPrex() + "/SetLuckDrawRemind";

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Banner sizing runs only when a row is first inflated; recycled rows keep that size.
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.prize_item, parent, false);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.imageView_prize_small);
            ViewGroup.LayoutParams param = holder.img.getLayoutParams();
            param.width = HdcUtil.getWidthPixels(ctx) - HdcUtil.dip2px(ctx, 21.0f);
            // The banner keeps a 3:1 ratio, e.g. a width of 900 px gives a height of 300 px.
            param.height = param.width / 3;
            holder.img.setLayoutParams(param);

            holder.time = (TextView) convertView.findViewById(R.id.textView_prize_time);
            holder.state = (TextView) convertView.findViewById(R.id.textView_prize_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LotteryBean bean = data.get(position);
        // cs values 1 and 2 have fixed labels. Any other value, null included, counts down from
        // st, which must parse as an integer or parseInt throws.
        if (!"1".equals(bean.getCs()) && !"2".equals(bean.getCs())) {
            int time = Integer.parseInt(bean.getSt());
            // Once the countdown reaches zero, the bean itself is switched to cs 1, so later binds
            // and clicks treat it as open.
            if (time <= 0) {
                bean.setCs("1");
                holder.state.setEnabled(true);
                holder.state.setText("我要抢");
                holder.state.setTextColor(ctx.getResources().getColor(R.color.white));
                holder.state.setBackgroundResource(R.drawable.btn_bot_orange);
            } else if (time <= 180) {
                // second is time / 60 and misecond is time % 60, each padded to two digits; for
                // 125, second is 2 and misecond 5, giving 02分05秒.
                int second = time / 60;
                int misecond = time % 60;
                String strTime = "";
                if (second < 10) {
                    strTime += "0" + second + "分";
                } else {
                    strTime += second + "分";
                }

                if (misecond < 10) {
                    strTime += "0" + misecond + "秒";
                } else {
                    strTime += misecond + "秒";
                }
                holder.state.setEnabled(false);
                holder.state.setText(strTime);
                holder.state.setTextColor(ctx.getResources().getColor(R.color.orange));
                holder.state.setBackgroundResource(R.color.white);
            } else {
                setState(holder.state, bean);
            }

        } else {
            setState(holder.state, bean);
        }

        holder.time.setText(bean.getBt());

        final TextView tvState = holder.state;
        // Tagging the button with its bean lets the async reminder callback check that the view
        // still shows that bean after recycling.
        tvState.setTag(bean);
        holder.state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is read again at click time through the captured position, so it
                // reflects changes made since binding, such as the cs switch above.
                LotteryBean lotteryBean = data.get(position);
                // Any cs other than 0, null included, opens details. With cs 0, ss 0 requests a
                // reminder, ss 1 opens details, and other ss values do nothing.
                if (!"0".equals(lotteryBean.getCs())) {
                    LotteryDetailsActivty.start(ctx, lotteryBean.getId());
                } else {

                    if ("0".equals(lotteryBean.getSs())) {
                        // 设置提醒
                        AjaxParams params = ReqParams.getParams(ctx);
                        params.put("id", lotteryBean.getId());
                        FinalHttp fh = new FinalHttp();
                        fh.post(stateUrl, params, new AjaxCallBack<String>() {
                            @Override
                            public void onFailure(Throwable t, String strMsg) {
                                Toast.makeText(ctx, "设置提醒失败，请稍后重试", Toast.LENGTH_LONG).show();
                                super.onFailure(t, strMsg);
                            }

                            @Override
                            public void onSuccess(String t) {
                                // Success requires field s to equal 1 in the JSON reply; any other
                                // value is reported as a failure.
                                if ("1".equals(JSONObject.parseObject(t).getString("s"))) {
                                    // Identity comparison: the text is updated only if the button
                                    // has not been rebound to a different bean.
                                    if (tvState.getTag() == lotteryBean) {
                                        tvState.setText("已设置提醒");
                                        tvState.setTextColor(ctx.getResources().getColor(R.color.blue_bg));
                                        tvState.setBackgroundResource(R.color.transparent);
                                    }
                                    // The bean is marked as reminded either way, and the redraw
                                    // makes setState show the same label on whichever row displays
                                    // it.
                                    lotteryBean.setSs("1");
                                    notifyDataSetChanged();
                                    Toast.makeText(ctx, "已设置提醒，好多车会在抽奖前3分钟提醒您",
                                            Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(ctx, "设置提醒失败，请稍后重试", Toast.LENGTH_LONG).show();
                                }
                                super.onSuccess(t);
                            }
                        });
                    } else if ("1".equals(lotteryBean.getSs())) {
                        LotteryDetailsActivty.start(ctx, lotteryBean.getId());
                    }
                }
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LotteryBean lotteryBean = data.get(position);
                LotteryDetailsActivty.start(ctx, lotteryBean.getId());

            }
        });

        final ImageView img = holder.img;
        // The URL tag lets the load callback ignore results for a row that has since been rebound
        // to another image.
        img.setTag(bean.getPurl());
        Bitmap bm = MemoryCache.getInstance().get(bean.getPurl());
        if (bm != null) {
            // On a cache hit, any pending load for this view is cancelled so that it cannot later
            // replace the cached image.
            ImageLoader.getInstance().cancelDisplayTask(img);
            img.setImageBitmap(bm);
        } else {
            ImageLoader.getInstance().displayImage(bean.getPurl(), holder.img, mDisplayImageOptions,
                    new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // The processed bitmap, not the raw download, is cached, so later
                            // binds of the same URL skip both loading and processing.
                            if (imageUri.equals(img.getTag())) {
                                Bitmap bitmap = dealBm(loadedImage);
                                MemoryCache.getInstance().put(imageUri, bitmap);
                                img.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
        }
        return convertView;
    }

    private DisplayImageOptions mDisplayImageOptions;

    // 处理bitmap的四角
    public Bitmap dealBm(Bitmap bm) {
        // Returns a new ARGB_8888 bitmap of the same size. The drawable is painted first as a
        // mask, then SRC_IN keeps source pixels only where the mask is opaque, so the image takes
        // the drawable's outline; the input bitmap is only read.
        int width = bm.getWidth();
        int height = bm.getHeight();

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);

        Drawable da = ctx.getResources().getDrawable(R.drawable.corner_rectangle_bg_black);
        da.setBounds(0, 0, width, height);
        da.draw(canvas);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bm, 0, 0, paint);
        return target;
    }

    /**
     * cs is checked before ss, so an open or sold-out entry ignores its reminder flag; if no
     * branch matches, the text keeps whatever an earlier bind left.
     */
    private void setState(TextView tv, LotteryBean bean) {
        tv.setEnabled(true);
        if ("1".equals(bean.getCs())) {
            tv.setText("我要抢");
            tv.setTextColor(ctx.getResources().getColor(R.color.white));
            tv.setBackgroundResource(R.drawable.btn_bot_orange);
        } else if ("2".equals(bean.getCs())) {
            tv.setText("抢完了");
            tv.setTextColor(ctx.getResources().getColor(R.color.gray_text));
            tv.setBackgroundResource(R.color.transparent);
        } else if ("0".equals(bean.getSs())) {
            tv.setText("提醒我");
            tv.setTextColor(ctx.getResources().getColor(R.color.white));
            tv.setBackgroundResource(R.drawable.btn_bot_orange);
        } else if ("1".equals(bean.getSs())) {
            tv.setText("已设置提醒");
            tv.setTextColor(ctx.getResources().getColor(R.color.blue_bg));
            tv.setBackgroundResource(R.color.transparent);
        }

    }

    /**
     * Stored in each row's tag, so recycled rows skip findViewById.
     */
    private class ViewHolder {
        ImageView img;
        TextView time;
        TextView state;
    }
}
