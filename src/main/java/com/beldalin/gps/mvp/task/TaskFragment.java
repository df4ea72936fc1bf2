/*
 * Drives the task screen: a title bar with a link to the reward history, a sign-in button, a month
 * calendar that can be folded, and three task tabs that share one empty-state layout. initAllViews
 * looks up the views, setListeners routes every click into one onClick switch, and initData fills
 * both lists with three blank items and marks three days of the current month. Tab clicks go to
 * showCard, which recolors the tabs and rewrites the shared empty-state text. Sign-in taps and
 * calendar picks both end in showClickSignResult, whose popup turns the sign button gray when it
 * is dismissed. Fields set in initAllViews and initData must exist before setListeners and
 * showCard run.
 */
package com.beldalin.gps.mvp.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.beldalin.gps.R;
import com.beldalin.gps.adapter.TaskRVAdapter;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.bean.SourceBean;
import com.beldalin.gps.etms.dialog.OperationResultPopup;
import com.beldalin.gps.etms.dialog.ResultPopupWindow;
import com.beldalin.gps.etms.dialog.SignSucPopupWindow;
import com.beldalin.gps.main.MainActivity;
import com.beldalin.gps.mvp.base.BaseFragment;
import com.beldalin.gps.util.StatusBarUtil;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TaskFragment extends BaseFragment {
    /**
     * Fields marked BindView are filled by TaskFragment_ViewBinding and then assigned again from
     * mRootView in initAllViews; the_main_lay and tv_right_title are set only by the binding.
     */
    @BindView(R.id.lay_back)
    LinearLayout lay_back;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.tv_right_title)
    TextView tv_right_title;
    @BindView(R.id.tv_operate)
    TextView tv_operate;
    @BindView(R.id.ly_tittle)
    RelativeLayout the_main_lay;
    @BindView(R.id.tv_given_days)
    TextView tv_given_days;
    @BindView(R.id.tv_given_numbers)
    TextView tv_given_numbers;
    @BindView(R.id.tv_given_money)
    TextView tv_given_money;
    @BindView(R.id.tv_sign_days)
    TextView tv_sign_days;
    @BindView(R.id.tv_to_sign)
    TextView tv_to_sign;
    @BindView(R.id.tv_sign_days_lx)
    TextView tv_sign_days_lx;
    @BindView(R.id.iv_control_calendar)
    ImageView iv_control_calendar;
    @BindView(R.id.tv_task_rc)
    TextView tv_task_rc;
    @BindView(R.id.view_task_rc)
    View view_task_rc;
    @BindView(R.id.tv_task_vip)
    TextView tv_task_vip;
    @BindView(R.id.view_task_vip)
    View view_task_vip;
    @BindView(R.id.tv_task_xs)
    TextView tv_task_xs;
    @BindView(R.id.view_task_xs)
    View view_task_xs;
    @BindView(R.id.rv_task_cg)
    RecyclerView rv_task_cg;
    @BindView(R.id.rv_task_xs)
    RecyclerView rv_task_xs;
    @BindView(R.id.ll_task_rc)
    LinearLayout ll_task_rc;
    @BindView(R.id.ll_task_vip)
    LinearLayout ll_task_vip;
    @BindView(R.id.ll_task_xs)
    LinearLayout ll_task_xs;
    /**
     * Sign-in result popup, created on first use in showClickSignResult and reused afterwards with
     * new content.
     */
    private SignSucPopupWindow mPopupWindow2;
    /**
     * Task rules popup, built once in showPopupWindow, so its text is fixed at that moment.
     */
    private ResultPopupWindow mPopupWindow;
    /**
     * iv_question opens the rules popup; the other three are badges beside the tabs, which
     * showCard hides for the selected tab and shows for the rest.
     */
    private ImageView iv_question,iv_rc_new,iv_hy_new,iv_xs_new;
    /**
     * Preferences opened for the stored phone number in initData; showCard(1) reads its VIP flag,
     * so this must be set before that tab is chosen.
     */
    private UserSharedPreferences uspf_telphone;
    private OperationResultPopup mPopupWindow1;
    /**
     * taskRvAdapter feeds rv_task_cg and is the one cleared in showCard(1); taskRvAdapter1 feeds
     * rv_task_xs.
     */
    private TaskRVAdapter taskRvAdapter,taskRvAdapter1;
    /**
     * Empty-state layout inflated once without a parent; tv_tip and btn live inside it, and
     * showCard rewrites them for the selected tab.
     */
    private View task_rv_no_data_layout;
    private TextView tv_tip;
    private Button btn;
    private CalendarLayout calendarLayout;
    private CalendarView calendarView;
    /**
     * Container below the calendar whose top margin moves when the calendar folds or unfolds.
     */
    private LinearLayout ll;

    /**
     * Uses the same false argument as initAllViews, so the status bar looks the same as on the
     * first showing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) { // 切换回来时重新设置状态栏样式
            StatusBarUtil.instance.setStatusBarStyle(getActivity().getWindow(),
                    false);
        }
    }

    /**
     * Looks up every view from mRootView, which must already be inflated, and styles the title bar
     * orange with the back button hidden and the right-hand action shown without icons. It also
     * inflates the empty-state layout used by the task lists. setListeners depends on btn,
     * iv_question and calendarView being set here.
     */
    @Override
    public void initAllViews(Bundle savedInstanceState) {
        StatusBarUtil.instance.setStatusBarStyle(getActivity().getWindow(),
                false);
        mRootView.findViewById(R.id.ly_tittle).setBackgroundColor(getResources().getColor(R.color.color_ef8300));
        lay_back = mRootView.findViewById(R.id.lay_back);
        tv_tag = mRootView.findViewById(R.id.tv_tag);
        tv_operate = mRootView.findViewById(R.id.tv_operate);
        tv_given_days = mRootView.findViewById(R.id.tv_given_days);
        tv_given_numbers = mRootView.findViewById(R.id.tv_given_numbers);
        tv_given_money = mRootView.findViewById(R.id.tv_given_money);
        tv_sign_days = mRootView.findViewById(R.id.tv_sign_days);
        tv_to_sign = mRootView.findViewById(R.id.tv_to_sign);
        tv_sign_days_lx = mRootView.findViewById(R.id.tv_sign_days_lx);
        iv_control_calendar = mRootView.findViewById(R.id.iv_control_calendar);
        tv_task_rc = mRootView.findViewById(R.id.tv_task_rc);
        tv_task_vip = mRootView.findViewById(R.id.tv_task_vip);
        tv_task_xs = mRootView.findViewById(R.id.tv_task_xs);
        view_task_rc = mRootView.findViewById(R.id.view_task_rc);
        view_task_vip = mRootView.findViewById(R.id.view_task_vip);
        view_task_xs = mRootView.findViewById(R.id.view_task_xs);
        rv_task_cg = mRootView.findViewById(R.id.rv_task_cg);
        rv_task_xs = mRootView.findViewById(R.id.rv_task_xs);
        ll_task_rc = mRootView.findViewById(R.id.ll_task_rc);
        ll_task_vip = mRootView.findViewById(R.id.ll_task_vip);
        ll_task_xs = mRootView.findViewById(R.id.ll_task_xs);
        iv_question =  mRootView.findViewById(R.id.iv_question);
        calendarLayout = (CalendarLayout)mRootView.findViewById(R.id.calendarLayout);
        calendarView = (CalendarView)mRootView.findViewById(R.id.calendarView);

        iv_rc_new =  mRootView.findViewById(R.id.iv_rc_new);
        iv_hy_new =  mRootView.findViewById(R.id.iv_hy_new);
        iv_xs_new =  mRootView.findViewById(R.id.iv_xs_new);

        ll = mRootView.findViewById(R.id.ll_1);


        lay_back.setVisibility(View.GONE);
        tv_operate.setVisibility(View.VISIBLE);
        // Clearing all four compound drawables leaves tv_operate as plain text on the orange
        // background.
        tv_operate.setCompoundDrawables(null, null, null,
                null);
        tv_operate.setBackgroundColor(getResources().getColor(R.color.color_ef8300));

        // Inflated with a null parent, so it is not part of mRootView and its children must be
        // looked up on it directly.
        task_rv_no_data_layout = LayoutInflater.from(getContext()).inflate(R.layout.task_rv_no_data_layout, null);
        tv_tip =task_rv_no_data_layout.findViewById(R.id.tv_tip);
        btn = task_rv_no_data_layout.findViewById(R.id.btn);

    }


    /**
     * Every click listener forwards to onClick, which switches on the view id. The calendar
     * listener treats the scheme color of the chosen day as a type code rather than a color:
     * getSchemeCalendar stores 1 for day 7, so picking that day opens the sign-in popup with key
     * 1, while days stored with 0 only show the toast.
     */
    @Override
    public void setListeners() {
        tv_operate.setOnClickListener(view ->onClick(view));
        tv_to_sign.setOnClickListener(view -> onClick(view));
        iv_question.setOnClickListener(view -> onClick(view));
        iv_control_calendar.setOnClickListener(view -> onClick(view));
        ll_task_rc.setOnClickListener(view -> onClick(view));
        ll_task_vip.setOnClickListener(view -> onClick(view));
        ll_task_xs.setOnClickListener(view -> onClick(view));
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
        @Override
        public void onCalendarSelect(Calendar calendar, boolean isClick) {
            showToast("click   "+calendar.getScheme());
            int type =calendar.getSchemeColor();

            if(type==1){
                showClickSignResult(1);
            }
        }

        @Override
        public void onCalendarOutOfRange(Calendar calendar) {

        }
    });
        // btn belongs to the inflated empty-state layout, not to mRootView, so its listener is set
        // on that separate view.
        btn.setOnClickListener(view -> onClick(view));
    }
    /**
     * Single dispatcher for all clicks set in setListeners; ids not listed fall through and do
     * nothing.
     */
    private void onClick(View v) {
        switch (v.getId()) {
            //跳任务历史
            case R.id.tv_operate:
                startActivity(new Intent(getActivity(), TaskHistoryActivity.class));
                break;
            case R.id.tv_to_sign:
                showSignResult();
                break;
            case R.id.iv_question:
                showPopupWindow();
                break;
            case R.id.iv_control_calendar:
                // Debug output of the two heights that the margins below are chosen from.
                Log.d("dev---",calendarLayout.getHeight()+"---"+calendarView.getHeight());
                // 切换日历展开/收起，并按日历高度调整下方布局的上边距
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)ll.getLayoutParams();
                // Folding: a layout taller than 1300 px gets a top margin of -1000, otherwise
                // -850. For example, 1400 gives -1000 and 1200 gives -850, which pulls ll up into
                // the space the month view leaves.
                if(calendarLayout.isExpand()){
                    calendarLayout.shrink(0);
                    iv_control_calendar.setImageResource(R.mipmap.icon_up_task);
                    if(calendarLayout.getHeight()>1300){
                    params.topMargin = -1000;
                        }else {
                        params.topMargin = -850;
                    }

                }else{
                    // Unfolding: if the layout is more than 150 px taller than the calendar view,
                    // the margin becomes -80, otherwise 0. For example, 900 against 700 is a
                    // difference of 200 and gives -80.
                    calendarLayout.expand(0);
                    iv_control_calendar.setImageResource(R.mipmap.icon_down_task);
                    if(calendarLayout.getHeight()-calendarView.getHeight()>150){
                        params.topMargin = -80;
                    }else {
                        params.topMargin = 0;
                    }
                }
                // Setting the params again is what makes the view lay out with the changed margin.
                ll.setLayoutParams(params);

                break;
            case R.id.ll_task_rc:
                showCard(0);
                break;
            case R.id.ll_task_vip:
                showCard(1);
                break;
            case R.id.ll_task_xs:
                showCard(2);
                break;
            // Empty-state button on the VIP tab; it asks the host MainActivity to switch to its
            // VIP tab and does nothing when the fragment has no activity.
            case R.id.btn:
                if ((MainActivity)getActivity() != null) {
                    ((MainActivity)getActivity()).selectVipTab();
                }
                break;
        }
    }

    /**
     * Sign-button path; key 0 tells it apart from the calendar path, which passes 1.
     */
    private void showSignResult() {
        showClickSignResult(0);

    }
    /**
     * Shows the sign-in popup centered over the root view, passing key either at construction or
     * through setContent when the popup already exists. The dismiss listener is replaced on every
     * call. On dismiss, the sign button switches to its signed text, gray color and sign_bg
     * background, whichever path opened the popup.
     */
    public void showClickSignResult(int key){

        if (mPopupWindow2 == null) {
            mPopupWindow2 = new SignSucPopupWindow(getActivity(), key, "-", "------------------", "-","------------------");
        } else {
            mPopupWindow2.setContent(key, "-", "--------", "-","-------------");
        }

        mPopupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_to_sign.setText("已签到");
                tv_to_sign.setTextColor(getResources().getColor(R.color.color_999999));
                tv_to_sign.setBackgroundResource(R.drawable.sign_bg);
            }
        });
        mPopupWindow2.showAtLocation(mRootView.getRootView(), Gravity.CENTER, 0,
                0);
    }
    /**
     * Shows the task rules popup centered. The text is joined from fixed lines plus the hotline
     * string resource, and both callbacks are empty, so pressing its button runs no code here.
     */
    private void showPopupWindow() {

        if (mPopupWindow == null) {
            mPopupWindow = new ResultPopupWindow(getActivity(), "福利任务须知" + "\n"
                    + "\n" +"1、我们会不定期更新任务列表，您可留意福利中心或消息中心，查看并领取最新任务；    "
                    + "\n" +"\n"
                    + "2、您领取任务后，需按照要求在规定时间内完成指定行动，且所有运单任务必须为线上完成（平台直接派车的不算）才能计入任务完成条件；    "
                    + "\n" +"\n"
                    + "3、完成任务后，奖励需手动领取。若要求时间内未领取，奖励将失效无法领取。套餐优惠券与接单套餐奖励将于领取后24小时内发放，现金奖励则在3个工作日内发放至您的“红包”中；    "
                    + "\n" +"\n"
                    + "4、活动期间出现恶意刷单或其他违规行为的用户，将取消其奖励发放，请规范您的接单行为；    "
                    + "\n" +"\n"
                    +"5、所有活动最终解释权归示例平台所有，如有疑问可联系客服热线；" +getResources().getString(R.string.str_hotline), "",
                    "我知道了", new ResultPopupWindow.PopupCallback() {
                @Override
                public void callBack(String... values) {
                }

                @Override
                public void failCallBack(String... values) {

                }
            });

        }
        mPopupWindow.showAtLocation(mRootView.getRootView(),Gravity.CENTER, 0, 0);
    }
    /**
     * Selects tab i (0 for ll_task_rc, 1 for ll_task_vip, 2 for ll_task_xs). The chosen tab's text
     * turns 36a1df and the others 666666; its underline becomes visible while the others turn
     * INVISIBLE, so the row keeps its height; its badge is hidden while the other two show. Each
     * case also sets the empty-state tip, and any other i changes nothing.
     */
    private void showCard(int i) {
        switch (i){
            case 0:

                tv_task_rc.setTextColor(getResources().getColor(R.color.color_36a1df));
                tv_task_vip.setTextColor(getResources().getColor(R.color.color_666666));
                tv_task_xs.setTextColor(getResources().getColor(R.color.color_666666));
                view_task_rc.setVisibility(View.VISIBLE);
                view_task_vip.setVisibility(View.INVISIBLE);
                view_task_xs.setVisibility(View.INVISIBLE);
                iv_rc_new.setVisibility(View.GONE);
                iv_hy_new.setVisibility(View.VISIBLE);
                iv_xs_new.setVisibility(View.VISIBLE);
                tv_tip.setText(getResources().getString(R.string.rc_task_no_data));
                // Only the VIP tab ever shows btn.
                btn.setVisibility(View.GONE);


                break;
            case 1:

                tv_task_rc.setTextColor(getResources().getColor(R.color.color_666666));
                tv_task_vip.setTextColor(getResources().getColor(R.color.color_36a1df));
                tv_task_xs.setTextColor(getResources().getColor(R.color.color_666666));
                view_task_rc.setVisibility(View.INVISIBLE);
                view_task_vip.setVisibility(View.VISIBLE);
                view_task_xs.setVisibility(View.INVISIBLE);
                iv_rc_new.setVisibility(View.VISIBLE);
                iv_hy_new.setVisibility(View.GONE);
                iv_xs_new.setVisibility(View.VISIBLE);

                // Only the exact string "1" counts as VIP; any other value shows the non-VIP text
                // and the button that leads to the VIP tab.
                if(uspf_telphone.getLogonBean().getIsvip().equals("1")){
                    tv_tip.setText(getResources().getString(R.string.vip_vip_task_no_data));
                    btn.setVisibility(View.GONE);
                }else {
                    tv_tip.setText(getResources().getString(R.string.vip_no_vip_task_no_data));
                    btn.setVisibility(View.VISIBLE);
                }
                // Clearing the data makes rv_task_cg show the empty-state layout; tabs 0 and 2
                // only change its text and leave the list contents as they were.
                taskRvAdapter.setNewData(null);
                taskRvAdapter.setEmptyView(task_rv_no_data_layout);
                break;
            case 2:

                tv_task_rc.setTextColor(getResources().getColor(R.color.color_666666));
                tv_task_vip.setTextColor(getResources().getColor(R.color.color_666666));
                tv_task_xs.setTextColor(getResources().getColor(R.color.color_36a1df));
                view_task_rc.setVisibility(View.INVISIBLE);
                view_task_vip.setVisibility(View.INVISIBLE);
                view_task_xs.setVisibility(View.VISIBLE);
                iv_rc_new.setVisibility(View.VISIBLE);
                iv_hy_new.setVisibility(View.VISIBLE);
                iv_xs_new.setVisibility(View.GONE);
                tv_tip.setText(getResources().getString(R.string.xs_task_no_data));
                btn.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void initPresenter() {

    }

    /**
     * Layout that holds every id looked up by initAllViews and by the binding.
     */
    @Override
    public int getContentViewId() {
        return R.layout.fragment_task;
    }

    /**
     * Sets the title texts, opens the per-user preferences, binds both lists and marks the
     * calendar. The preferences are found in two steps: the default instance yields the stored
     * phone number, and a second instance keyed by that number holds the logon bean that
     * showCard(1) reads later.
     */
    @Override
    public void initData() {
        tv_tag.setText("任务");
        tv_tag.setTextColor(getResources().getColor(R.color.white));
        tv_operate.setText("奖励记录");
        tv_operate.setTextColor(getResources().getColor(R.color.white));

        UserSharedPreferences uspf = new UserSharedPreferences();
        String phone = uspf.getPhoneNum();
         uspf_telphone = new UserSharedPreferences(phone);
//模拟数据
        ArrayList<SourceBean> list = new ArrayList<>();
        // Three default SourceBean items; the same list object is passed to both adapters.
        list.add(new SourceBean());
        list.add(new SourceBean());
        list.add(new SourceBean());
        taskRvAdapter = new TaskRVAdapter(R.layout.task_rv_item,list);
        taskRvAdapter1 = new TaskRVAdapter(R.layout.task_rv_item,list);

        // A layout manager can serve only one RecyclerView, so each list gets its own.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rv_task_cg.setLayoutManager(layoutManager1);
        rv_task_cg.setAdapter(taskRvAdapter);
        LinearLayoutManager layoutManager11 = new LinearLayoutManager(getActivity());
        layoutManager11.setOrientation(LinearLayoutManager.VERTICAL);
        rv_task_xs.setLayoutManager(layoutManager11);
        rv_task_xs.setAdapter(taskRvAdapter1);

        // Year and month as held by the calendar, so the marks below always land in the current
        // month.
        int year = calendarView.getCurYear();
        int month = calendarView.getCurMonth();

        // Each key is the toString of a Calendar built from the same arguments as its value, so
        // key and value match when setSchemeDate looks days up. Days 3 and 15 get type 0, and day
        // 7 gets type 1, the one that opens the popup when picked.
        Map<String, Calendar> map = new HashMap<>();
        map.put(getSchemeCalendar(year, month, 3,0, "0").toString(),
                getSchemeCalendar(year, month, 3,0, "0"));
        map.put(getSchemeCalendar(year, month, 7,1, "假").toString(),
                getSchemeCalendar(year, month, 7, 1,"假"));
        map.put(getSchemeCalendar(year, month, 15, 0,"事").toString(),
                getSchemeCalendar(year, month, 15, 0,"事"));
        calendarView.setSchemeDate(map);



    }
    /**
     * Builds a calendar day that carries a scheme. colorType goes into the scheme color field and
     * is read back as a type code by onCalendarSelect, while text is the scheme string that the
     * select listener toasts.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int colorType, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(colorType);
        calendar.setScheme(text);
        return calendar;
    }

    /**
     * Empty callback, so a time-out changes nothing on screen.
     */
    @Override
    public void onOutTime(int code, String alert) {

    }

    @Override
    protected void getData() {

    }

    /**
     * Empty callback, so any result delivered here is ignored.
     */
    @Override
    public void onSuccess(Object T, int Status) {

    }

}
