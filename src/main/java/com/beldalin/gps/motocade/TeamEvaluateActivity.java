/*
 * An Android screen that lists the evaluations of one team, fetched from the server a page at a
 * time. onCreate reads the team id and average score from the Intent, builds a header with the
 * score and a count, and puts the list into refresh mode. The XListView callbacks then drive two
 * AsyncTasks: RefreshEvaluateTask loads page 1 and LoadMoreEvaluateTask loads the pages after it.
 * Both tasks parse the reply with parseEvaluates and, back on the main thread, update the shared
 * adapter, the hasMore flag, the header count and the footer. loadTask tracks the single task in
 * flight.
 */
package com.beldalin.gps.motocade;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beldalin.gps.R;
import com.beldalin.gps.application.RequestParamsFactory;
import com.beldalin.gps.bean.Evaluate;
import com.beldalin.gps.util.ApiUrls;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.util.StatusBarUtil;
import com.beldalin.gps.util.ToastUtil;
import com.beldalin.gps.util.ViewFinder;
import com.beldalin.gps.view.XListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamEvaluateActivity extends AppCompatActivity implements  XListView.XListViewListener{
    @BindView(R.id.lay_back)
    LinearLayout linear_back;
    @BindView(R.id.tv_tag)
    TextView tv_center;
    @BindView(android.R.id.empty)
    TextView mEmptyView;
    @BindView(android.R.id.list)
    XListView mListView;

    /**
     * Average score shown in the header; it stays 0.0 when the Intent value is missing or not a
     * number.
     */
    private float avgScore = 0.0f;
    private String teamId;
    private View headerView;
    private TextView totalCountView;
    private View refreshView;
    /**
     * Created by the first refresh result and reused after that; the load-more task reads its size
     * to choose the page number.
     */
    private TeamEvaluateActivity.EvaluateAdapter adapter;
    /**
     * Colour for the label parts of the text that buildCountText builds.
     */
    private int infoColor;
    /**
     * True while the server reports more evaluations than the adapter holds. It is also set true
     * after a failed request, so scrolling to the end tries again.
     */
    private boolean hasMore;
    /**
     * Loading row attached to the bottom of the list only while a load-more request runs.
     */
    private View footerView;
    /**
     * The running refresh or load-more task, kept so that a new refresh or onDestroy can cancel it
     * and so that scrolling does not start a second load.
     */
    private AsyncTask<Void, Void, Boolean> loadTask;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater from=LayoutInflater.from(this);
        View view=from.inflate(R.layout.activity_teamevaluate,null);
        setContentView(view);

        StatusBarUtil.instance.setTranslucentStatus(this,findViewById(R.id.ly_tittle),true,getSupportActionBar());
        StatusBarUtil.instance.setStatusBarStyle(getWindow(),true);

        unbinder= ButterKnife.bind(this);
        AppManager.getInstance().addActivity(this);
        tv_center.setText(R.string.title_team_evaluate);

        refreshView=findViewById(R.id.lay_refresh);

        Intent intent =getIntent();
        // teamId is sent as "vtId" with every page request.
        teamId=intent.getStringExtra("teamId");
        String avgStr=intent.getStringExtra("avgScore");
        // Float.parseFloat throws on null or non-numeric text, which leaves avgScore at 0.0.
        try {
            avgScore = Float.parseFloat(avgStr);
        }catch (Exception ex) {
            // keep the default score
        }
        LayoutInflater inflater=LayoutInflater.from(this);
        footerView=inflater.inflate(R.layout.xlistview_footer,null);
        mEmptyView=(TextView) findViewById(android.R.id.empty);
        headerView=inflater.inflate(R.layout.evaluate_list_header,null);
        totalCountView=(TextView) headerView.findViewById(R.id.tv_evaluate_list_totalcount);
        RatingBar avgRatingBar=(RatingBar) headerView.findViewById(R.id.RatingBar_evaluate_list_avgScore);
        TextView avgScoreTextView= (TextView) headerView.findViewById(R.id.tv_evaluate_list_avgScore);
        totalCountView.setText(buildCountText(0));
        avgRatingBar.setRating(avgScore);
        // Formats the score to one decimal place followed by the unit, so 4.0 becomes "4.0分".
        avgScoreTextView.setText(String.format("%.1f分", avgScore));
        infoColor=this.getResources().getColor(R.color.infobar_text_color);

        // Passing false makes the header unselectable. The header takes up a list position, which
        // the end-of-list check in onScrollStateChanged counts.
        mListView.addHeaderView(headerView, null, false);
        mListView.setPageTag("TeamEvaluateActivity");
        mListView.setXListViewListener(this);
        // Loading overlay that stays visible until onRefreshResult hides it.
        refreshView.setVisibility(View.VISIBLE);
        mListView.startRefresh();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(unbinder!=null)
        {
            unbinder.unbind();
        }

        // Cancelling the task means onPostExecute does not run, so it cannot touch views that
        // unbind has already cleared.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        AppManager.getInstance().finishActivity(this);
    }
    @Override
    public void onRefresh() {
        // A new pull refresh replaces any unfinished request. The footer is removed here because a
        // cancelled load-more never reaches its own removeFooterView call.
        if(loadTask!=null && loadTask.getStatus()!=AsyncTask.Status.FINISHED)
        {
            loadTask.cancel(true);
            loadTask=null;
            mListView.removeFooterView(footerView);
        }
        loadTask=new TeamEvaluateActivity.RefreshEvaluateTask().execute();
    }

    @Override
    public void onXlistScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
        // Scroll state 0 is the idle state; together with the last position being visible it means
        // the user stopped at the bottom. getCount includes the header and any footer, so with the
        // header and 20 rows the last position is 20.
        Boolean scrollEnd=scrollState==0&&mListView.getLastVisiblePosition()==mListView.getCount()-1;

        if(scrollEnd)
        {
            //重要:用户等待加载完成
            if(loadTask!=null &&
                    loadTask.getStatus()!=AsyncTask.Status.FINISHED)
            {
                return;
            }
            //重要:没有更多及时移除
            if(!hasMore)
            {
                mListView.removeFooterView(footerView);
                return;
            }

            //重要:显示Footer
            if(mListView.getFirstVisiblePosition()>0 && mListView.getFooterViewsCount() <= 0)
            {
                // Runs only when the list has scrolled past its first row and no footer is
                // attached. A list that fits on one screen therefore never pages, and a repeat
                // idle event while the footer is shown starts nothing.
                mListView.addFooterView(footerView,null,false);
                //重要:加载新数据
                loadTask=new TeamEvaluateActivity.LoadMoreEvaluateTask().execute();
            }
        }
    }


    /**
     * Builds "已有  N 次评价" with the number in blue and the text around it in infoColor. For 12 the
     * spans cover the label (0–4), "12" (4–6) and " 次评价" (6–10).
     */
    public CharSequence buildCountText(int totalCount) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("已有  ");
        builder.setSpan(new ForegroundColorSpan(infoColor),
                0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        int start = builder.length();
        builder.append(Integer.toString(totalCount));
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#2588f3")), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = builder.length();
        builder.append(" 次评价");
        builder.setSpan(new ForegroundColorSpan(infoColor), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Reads the "da" array into Evaluate objects, mapping dNa, vNa, rk, sc and tm to driver,
     * plate, content, score and time. Missing text fields become empty strings through optString.
     * A missing or non-numeric "sc" throws, which ends the loop and returns the entries parsed so
     * far. With no "da" the result is an empty list, never null.
     */
    public ArrayList<Evaluate> parseEvaluates(JSONObject jsonResult) {
        ArrayList<Evaluate> evaluates = new ArrayList<Evaluate>();
        if (jsonResult != null && jsonResult.has("da")) {
            try {
                JSONArray da = jsonResult.getJSONArray("da");
                int length = da.length();
                for (int i = 0; i < length; i++) {
                    JSONObject info = da.getJSONObject(i);
                    Evaluate evaluate = new Evaluate();
                    evaluate.setDriverName(info.optString("dNa"));
                    evaluate.setPlateNumber(info.optString("vNa"));
                    evaluate.setContent(info.optString("rk"));
                    evaluate.setScore(info.getDouble("sc"));
                    evaluate.setTime(info.optString("tm"));
                    evaluates.add(evaluate);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return evaluates;
    }


    /**
     * Row adapter over a list that can be replaced with setItems or extended with appendItems; a
     * null list counts as zero rows.
     */
    public class EvaluateAdapter extends BaseAdapter {
        private Context context;
        private List<Evaluate> items;

        public EvaluateAdapter(Context context, List<Evaluate> items) {
            super();
            this.context = context;
            this.items = items;
        }


        /**
         * Stores the list reference itself, so later appends go into this same list.
         */
        public void setItems(List<Evaluate> items) {
            this.items = items;
            notifyDataSetChanged();
        }


        /**
         * Adds to the current list in place, so the list must be non-null.
         */
        public void appendItems(List<Evaluate> items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list supplies one and inflates evaluate_item only for
            // new rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.evaluate_item, null);
            }

            Evaluate item = items.get(position);
            TextView driverName = (TextView) ViewFinder.findCachedView(convertView, R.id.tv_evaluate_item_driverName);
            TextView plateNumber = (TextView) ViewFinder.findCachedView(convertView, R.id.tv_evaluate_item_plateNumber);
            TextView content = (TextView) ViewFinder.findCachedView(convertView, R.id.tv_evaluate_item_content);
            TextView score = (TextView) ViewFinder.findCachedView(convertView, R.id.tv_evaluate_item_score);
            TextView time = (TextView) ViewFinder.findCachedView(convertView, R.id.tv_evaluate_item_time);
            RatingBar ratingBar = (RatingBar) ViewFinder.findCachedView(convertView, R.id.RatingBar_evaluate_item);
            driverName.setText(item.getDriverName());
            plateNumber.setText(item.getPlateNumber());
            content.setText(item.getContent());
            ratingBar.setRating((float)item.getScore());
            // Concatenates the double directly, so a score of 4 shows as "4.0分".
            score.setText(item.getScore() + "分");
            time.setText(item.getTime());

            return convertView;
        }
    }
    /**
     * Loads page 1 off the main thread, then replaces the adapter contents and updates the header
     * count.
     */
    public class RefreshEvaluateTask extends AsyncTask<Void, Void, Boolean> {
        private int totalCount;
        private ArrayList<Evaluate> items;
        private String errorMessage;

        @Override
        protected Boolean doInBackground(Void... params) {
            return fetchFirstPage(params);
        }

        /**
         * Posts vtId, pg=1 and sz=20 synchronously. A null reply sets the server_error text. State
         * s==1 counts as success and stores tCt, and items are parsed only when tCt>0, so items
         * stays null for a team with no evaluations. Any other state takes its message from "m". A
         * JSONException, including a missing "m", falls through to the generic opt_failed text.
         */
        protected Boolean fetchFirstPage(Void... params) {
            AjaxParams p = RequestParamsFactory.getFinalHttpParams();
            p.put("vtId", teamId);
            p.put("pg", "" + 1);
            p.put("sz", String.valueOf(20));
            FinalHttp fh = new FinalHttp();
            String ret = (String) fh.postSync(ApiUrls.getTeamEvaluateListUrl, p);

            if (ret == null) {
                errorMessage = getResources().getString(R.string.server_error);
                return false;
            }

            try {
                JSONObject jsonResult = new JSONObject(ret);
                int state = jsonResult.optInt("s");
                if (state == 1) {// success
                    totalCount = jsonResult.getInt("tCt");
                    if (totalCount > 0)
                        items = parseEvaluates(jsonResult);
                    return true;
                } else {
                    errorMessage = jsonResult.getString("m");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (errorMessage == null)
                errorMessage = getString(R.string.opt_failed);

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onRefreshResult(result);
        }

        /**
         * Runs on the main thread. The first result creates the adapter even after a failure; with
         * null items it shows zero rows and the empty view. Later failures leave the current rows
         * as they are.
         */
        protected void onRefreshResult(Boolean result) {
            super.onPostExecute(result);
            refreshView.setVisibility(View.GONE);
            if (mListView.getEmptyView() == null)
                mListView.setEmptyView(mEmptyView);
            if (adapter == null) {
                adapter = new TeamEvaluateActivity.EvaluateAdapter(TeamEvaluateActivity.this, items);
                mListView.setAdapter(adapter);
            } else if (result) {
                adapter.setItems(items);
            }

            if (result) {
                // With 20 rows loaded and tCt 45, 20 < 45 so more pages remain; with tCt 20,
                // loading stops.
                hasMore = adapter.getCount() >= totalCount ? false : true;
                totalCountView.setText(buildCountText(totalCount));
            } else {
                ToastUtil.showText(errorMessage);
                hasMore = true;
            }

            // Ends the list's refresh state whether or not the request succeeded.
            mListView.stopRefresh();
        }
    }

    /**
     * Fetches the next page while the footer is shown and appends it to the adapter.
     */
    public class LoadMoreEvaluateTask extends AsyncTask<Void, Void, Boolean> {
        private int totalCount;
        private ArrayList<Evaluate> items;
        private String errorMessage;

        @Override
        protected Boolean doInBackground(Void... params) {
            return fetchPage(params);
        }

        protected Boolean fetchPage(Void... params) {

            AjaxParams p = RequestParamsFactory.getFinalHttpParams();
            p.put("vtId", teamId);
            // Derives the page number from the rows already held, at 20 per page: 40 rows gives
            // 40/20+1 = 3.
            p.put("pg", "" + (adapter.getCount() / 20 + 1));
            p.put("sz", String.valueOf(20));

            FinalHttp fh = new FinalHttp();
            String ret = (String) fh.postSync(ApiUrls.getTeamEvaluateListUrl, p);

            if (ret == null) {
                errorMessage = getResources().getString(R.string.server_error);
                return false;
            }

            try {
                JSONObject jsonResult = new JSONObject(ret);
                int state = jsonResult.optInt("s");
                if (state == 1) {// success
                    totalCount = jsonResult.getInt("tCt");
                    if (totalCount > 0)
                        items = parseEvaluates(jsonResult);
                    return true;
                } else {
                    errorMessage = jsonResult.getString("m");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (errorMessage == null)
                errorMessage = getString(R.string.opt_failed);

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onLoadMoreResult(result);
        }

        /**
         * Appends only when the page returned items, and refreshes the header count from the
         * latest tCt. The footer is removed after success or failure, which lets
         * onScrollStateChanged attach it again for the next page.
         */
        protected void onLoadMoreResult(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                if (items != null)
                    adapter.appendItems(items);
                hasMore = adapter.getCount() >= totalCount ? false : true;
                totalCountView.setText(buildCountText(totalCount));
            } else {
                ToastUtil.showText(errorMessage);
                hasMore = true;
            }
            mListView.removeFooterView(footerView);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Closes the screen; the click listener itself is attached in
     * TeamEvaluateActivity_ViewBinding.
     */
    @OnClick(R.id.linear_back)
    public void onClick() {
        finish();
    }
}
