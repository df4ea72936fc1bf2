package com.beldalin.gps.drivercommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldalin.gps.R;
import com.beldalin.gps.Screens;
import com.beldalin.gps.application.ConfigInfoPrefs;
import com.beldalin.gps.application.UserSharedPreferences;
import com.beldalin.gps.assistant.InterActionActivity;
import com.beldalin.gps.drivercommunity.active.DynamicActiveActivity;
import com.beldalin.gps.drivercommunity.friends.FriendsActivity;
import com.beldalin.gps.newdriverbang.NewDriverBangAcitivity;
import com.beldalin.gps.person.MyNoteActivity;
import com.beldalin.gps.rank.NewRewardActivity;
import com.beldalin.gps.util.AppManager;
import com.beldalin.gps.view.XListView;
import com.cl.picture_selector.ImageSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import backend.Backend;
import backend.Community;

/** H: the driver community: feed, publishing, a post's detail, themes, photos, my posts, acquaintances, sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CommunityTest.AddressGeocoder.class, qualifiers = "w360dp-h1400dp")
public class CommunityTest {

    private static final String PHONE = "13800000001";
    private static final String ADDRESS = "北京市朝阳区望京街10号";

    private Backend backend;
    private Community community;
    private Screens s;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        backend.reset();
        community = backend.part(Community.class);
        AppManager.getInstance().setNeedRestart(false);
        s = new Screens();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.99);
        here.setLongitude(116.47);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Screens.gallery();
        logIn();
    }

    /** The replies still under way run out while this test's screens are there. */
    @After
    public void settle() {
        s.settle();
    }

    /** Android's geocoder as a phone with a network has it: it knows the address of the fix. */
    @Implements(Geocoder.class)
    public static class AddressGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address a = new Address(Locale.CHINA);
            a.setAddressLine(0, ADDRESS);
            return Collections.singletonList(a);
        }
    }

    // ---- feed ----

    @Test
    public void feedShowsThePostsAndTheNewInteractionsBadge() throws Exception {
        // The last look at the community was before the reply and the like on my post.
        new UserSharedPreferences(app, PHONE).setLastDynamicTime("2024-05-01 00:00:00");
        openFeed();
        String rows = rows(R.id.lv_content);
        assertTrue(rows, rows.contains("[王师傅] [冀F24680] [河北省保定市] [京港澳高速保定段堵了两个小时，大家绕行]"));
        assertTrue(rows, rows.indexOf("新换的车") < rows.indexOf("装货完毕"));
        assertTrue(s.screen(), s.screen().contains("[您有2条新互动，点击查看]"));
    }

    // ---- publishing ----

    @Test
    public void publishedPostWithAPhotoAndTheLocationComesFirstInTheFeed() throws Exception {
        Activity feed = openFeed();
        tap("发帖");
        Intent request = startedForResult(feed, PublishDynamicActivity.class);
        Activity publish = s.start(request);
        runStartedServices();
        assertEquals(ADDRESS, s.text(R.id.tv_publocaiton));
        s.waitFor(() -> Screens.find(publish.getWindow().getDecorView(), "晒晒我的爱车") != null);
        tap("晒晒我的爱车");
        addPhoto(publish, Screens.picture("truck.jpg").getPath());
        s.type(R.id.et_pubContent, "新车到手，跑长途去了");
        s.click("发布");
        s.waitFor(publish::isFinishing);

        Community.Post post = community.posts.get(community.posts.size() - 1);
        assertEquals(1, post.pic.size());
        assertTrue(backend.upload(post.pic.get(0).id).length > 0);
        assertEquals(ADDRESS, post.loc);
        assertEquals(1, post.mid);
        shadowOf(feed).receiveResult(request, shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
        s.current = feed;
        s.waitFor(() -> s.count("QueryDynamicListNew") == 2);
        s.run(300);
        View first = row(R.id.lv_content, 2);
        assertTrue(Screens.texts(first), Screens.texts(first).startsWith("[张师傅] [京A12345] [" + ADDRESS + "] [新车到手，跑长途去了]"));
        assertEquals(post.pic.get(0).url, ((AdapterView<?>) first.findViewById(R.id.gv_pics)).getAdapter().getItem(0));
    }

    // ---- a post's detail ----

    @Test
    public void likeRaisesTheCountAndAReplyAppearsUnderThePost() throws Exception {
        Activity detail = openPost();
        assertTrue(detail instanceof DynamicDescActivity);
        assertEquals("赞0", s.text(R.id.tv_prise));

        tap("赞0");
        s.waitFor(() -> s.count("OperationRelated") == 1);
        s.run(300);
        assertEquals("已赞1", s.text(R.id.tv_prise));
        assertEquals(1001, community.posts.get(0).likes.get(0).d);

        s.type(R.id.et_reply, "谢谢提醒，我绕行了");
        s.click(R.id.btn_reply);
        s.waitFor(() -> s.count("AddRelatedReplyNew") == 1);
        s.run(300);
        assertEquals("回复1", s.text(R.id.tv_reply));
        String replies = Screens.texts(detail.findViewById(R.id.layout_reply));
        assertTrue(replies, replies.startsWith("[我] ") && replies.endsWith("[谢谢提醒，我绕行了] "));
        assertEquals("谢谢提醒，我绕行了", community.posts.get(0).replies.get(0).rk);
    }

    @Test
    public void aComplaintAboutAPostIsRecorded() throws Exception {
        openPost();
        s.click(R.id.iv_operate);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_complain).performClick();
        tap("广告");
        s.waitFor(() -> s.count("DriverPostsComplain") == 1);
        s.run(300);
        assertEquals("投诉成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[1:1001:广告]", community.complaints.toString());
    }

    @Test
    public void anEmoticonPickedFromThePanelGoesIntoTheReply() throws Exception {
        Activity detail = openPost();
        s.click(R.id.img_show_keyboard);
        GridView faces = detail.findViewById(R.id.gv_emoticon);
        assertTrue(faces.getAdapter().getCount() > 0);
        faces.performItemClick(faces.getAdapter().getView(0, null, faces), 0, 0);
        s.click(R.id.btn_reply);
        s.waitFor(() -> s.count("AddRelatedReplyNew") == 1);
        s.run(300);
        assertEquals(new String(Character.toChars(0x1F600)), community.posts.get(0).replies.get(0).rk);
    }

    @Test
    public void deletingOnesOwnPostInMyPostsRemovesIt() throws Exception {
        openMyPosts();
        tap("删除");
        tap("确定");
        s.waitFor(() -> s.count("MyPublishedList") == 2);
        s.run(300);
        assertEquals(null, post(2));
        assertTrue(rows(R.id.listview), !rows(R.id.listview).contains("装货完毕"));
    }

    // ---- themes ----

    @Test
    public void aThemeShowsItsPostsAndPastThemesOpenTheirOwn() throws Exception {
        openFeed();
        s.waitFor(() -> Screens.find(s.current.getWindow().getDecorView(), "晒晒我的爱车") != null);
        // The theme list also brought the theme's share templates.
        assertEquals("$drivername晒了爱车", ConfigInfoPrefs.getInstance().getActiveShareMap().get(1).get(0).getTit());
        tap("晒晒我的爱车");
        Activity theme = s.follow();
        assertEquals(1, theme.getIntent().getIntExtra("mid", -1));
        s.waitFor(() -> s.count("QueryActityDynamicList") == 1 && s.count("ThemeDetial") == 1);
        s.run(300);
        assertEquals("晒晒我的爱车", s.text(R.id.tv_tag));
        String rows = rows(R.id.listview);
        assertTrue(rows, rows.contains("新换的车，大家看看怎么样") && rows.contains("装货完毕，准备出发去西安"));
        assertTrue(rows, !rows.contains("京港澳高速"));

        s.current = s.start(new Intent(app, PassedThemeListActivity.class));
        s.waitFor(() -> s.count("GetPassedThemeList") == 1);
        s.run(300);
        assertTrue(rows(R.id.lv_list), rows(R.id.lv_list).contains("春节回家"));
    }

    // ---- photos full screen ----

    @Test
    public void photoPagerOpensAtTheTappedPhoto() throws Exception {
        openFeed();
        AdapterView<?> photos = row(R.id.lv_content, 4).findViewById(R.id.gv_pics);
        photos.getAdapter().getView(1, null, photos).performClick();
        Activity pager = s.follow();
        assertTrue(pager instanceof ViewPagerActivity);
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.vp_content)).getCurrentItem());
        assertEquals("2/3", s.text(R.id.tv_indicator));
        assertEquals(View.GONE, pager.findViewById(R.id.img_select).getVisibility());
    }

    @Test
    public void aPostsTwoPhotosShareTheGridRowWithItsBlank() throws Exception {
        // The photo adapter pads to a full row of three: the blank sits beside the photos, not on a row of its own.
        community.posts.get(0).pic.remove(2);
        openFeed();
        View row = row(R.id.lv_content, 4);
        row.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 360, row.getMeasuredHeight());
        GridView photos = row.findViewById(R.id.gv_pics);
        assertEquals(3, photos.getChildCount());
        assertEquals(photos.getChildAt(0).getTop(), photos.getChildAt(2).getTop());
    }

    // ---- my interactions and my posts ----

    @Test
    public void myPostsAndTheInteractionsWithThem() throws Exception {
        openMyPosts();
        String rows = rows(R.id.listview);
        assertTrue(rows, rows.contains("[我] [装货完毕，准备出发去西安]"));
        assertTrue(rows, rows.contains("[王师傅] [冀F24680] [回复我] [一路顺风]"));

        s.start(new Intent(app, InterActionActivity.class));
        s.waitFor(() -> s.count("MyInteractionList") == 1);
        s.run(300);
        String interactions = rows(R.id.listview);
        assertTrue(interactions, interactions.indexOf("给了您一个赞") < interactions.indexOf("回复：一路顺风"));
    }

    @Test
    public void moreInteractionsThanAPageShowTheLoadingFooterAndStoppingTwiceAtTheEndLoadsTheNextPageOnce() throws Exception {
        // 19 more likes on my post make 21 interactions, one more than a page of 20.
        for (int i = 10; i < 29; i++) {
            Community.Like like = new Community.Like();
            like.d = 1201;
            like.tm = "2024-05-04 10:" + i + ":00";
            post(2).likes.add(like);
        }
        s.start(new Intent(app, InterActionActivity.class));
        s.waitFor(() -> s.count("MyInteractionList") == 1);
        s.run(300);
        ListView list = s.current.findViewById(R.id.listview);
        assertEquals(1, list.getFooterViewsCount());

        // stopping at the end twice before page 2 has answered asks for it once
        list.setSelection(list.getCount() - 1);
        s.run(200);
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        s.waitFor(() -> s.count("MyInteractionList") >= 2);
        s.run(500);
        assertEquals(2, s.count("MyInteractionList"));
        // the pull-down header and the 21 rows, each once
        assertEquals(1 + 21, list.getCount());
    }

    @Test
    public void aReplyToAReplyInMyPostsIsSent() throws Exception {
        openMyPosts();
        tap("回复");
        Dialog reply = ShadowDialog.getLatestDialog();
        ((TextView) reply.findViewById(R.id.et_reply)).setText("好的，谢谢");
        reply.findViewById(R.id.btn_reply).performClick();
        s.waitFor(() -> s.count("AddRelatedReply") == 1);
        s.run(300);
        Community.Post mine = post(2);
        assertEquals("好的，谢谢", mine.replies.get(mine.replies.size() - 1).rk);
    }

    // ---- acquaintances ----

    @Test
    public void friendsFromTheContactsAreShownAndAnInviteIsRecorded() throws Exception {
        openFeed();
        s.click(R.id.relative_shuren);
        assertTrue(s.follow() instanceof FriendsActivity);
        passFirstVisit();
        s.waitFor(() -> s.count("GetDriverContactsASCII") == 1 && s.count("GetInvitedInfo") == 1);
        s.run(300);
        String rows = rows(R.id.lv_content);
        assertTrue(rows, rows.contains("[王师傅] [13812000001] [已认证用户]"));
        assertTrue(rows, rows.contains("[赵师傅] [13812000002] [未认证用户]"));
        assertTrue(rows, rows.indexOf("[未安装") < rows.indexOf("[刘师傅] [13912000003] [邀请]"));
        assertEquals("已邀请0位好友认证，再邀请3位即可领取奖品", s.text(R.id.tv_msg));

        View liu = row(R.id.lv_content, 4);
        liu.findViewById(R.id.tv_yaoqing).performClick();
        tap("发送短信");
        s.waitFor(() -> s.count("RecordInvite") == 1);
        s.run(300);
        assertTrue(community.invites.get(PHONE).contains("13912000003"));
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals("smsto:13912000003", sms.getDataString());
        assertTrue(rows(R.id.lv_content), rows(R.id.lv_content).contains("[刘师傅] [13912000003] [再次邀请]"));
    }

    // ---- sharing ----

    @Test
    public void sharingStaysClosedWithoutTheKeys() throws Exception {
        openFeed();
        int dialogs = ShadowDialog.getShownDialogs().size();
        row(R.id.lv_content, 2).findViewById(R.id.tv_share).performClick();
        s.run(200);
        assertEquals("友盟未配置", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(0, s.count("RecordShareLog"));
    }

    // ---- rules and error paths ----

    @Test
    public void feedPagesOnAtTheEnd() throws Exception {
        for (int i = 0; i < 10; i++) {
            Community.Post p = new Community.Post();
            p.tId = 100 + i;
            p.dID = 1201;
            p.rk = "第" + i + "条路况";
            p.tm = "2024-05-04 10:0" + i + ":00";
            community.posts.add(p);
        }
        openFeed();
        XListView list = s.current.findViewById(R.id.lv_content);
        assertEquals(2 + 10, list.getAdapter().getCount());
        list.setSelection(list.getAdapter().getCount() - 1);
        s.run(200);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        s.waitFor(() -> s.count("QueryDynamicListNew") == 2);
        s.run(300);
        assertEquals(2 + 13, list.getAdapter().getCount());
        assertTrue(rows(R.id.lv_content).endsWith("[京港澳高速保定段堵了两个小时，大家绕行] [05-01 08:00] [赞0] [分享] [+1] [回复  0] "));

    }

    @Test
    public void anEndedSessionIsPromptedOverTheFeed() throws Exception {
        backend.expireToken(PHONE);
        openFeed();
        assertTrue(Screens.dialogTexts(), Screens.dialogTexts().contains("[登录失效]"));
    }

    @Test
    public void publishingNeedsATopic() throws Exception {
        Activity feed = openFeed();
        tap("发帖");
        Activity publish = s.start(startedForResult(feed, PublishDynamicActivity.class));
        runStartedServices();
        s.type(R.id.et_pubContent, "没选主题");
        s.click("发布");
        assertEquals("请选择一个主题！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, s.count("PublishDynamic"));
        assertTrue(!publish.isFinishing());
    }

    @Test
    public void publishingFromAThemeTakesThatTheme() throws Exception {
        Activity publish = s.start(new Intent(app, PublishDynamicActivity.class).putExtra("mId", 1)
                .putExtra("title", "主题").putExtra("retClass", DynamicActiveActivity.class));
        s.waitFor(() -> Screens.find(publish.getWindow().getDecorView(), "晒晒我的爱车") != null);
        s.type(R.id.et_pubContent, "在主题里发帖");
        s.click("发布");
        s.waitFor(publish::isFinishing);
        assertEquals(1, community.posts.get(community.posts.size() - 1).mid);
    }

    @Test
    public void anEmptyReplyIsRefusedAndALikeEarnsExperience() throws Exception {
        s.start(new Intent(app, DynamicDescActivity.class).putExtra("tId", "1").putExtra("type", "0").putExtra("showType", "0"));
        s.waitFor(() -> s.text(R.id.tv_drivername).equals("王师傅"));
        s.click(R.id.btn_reply);
        s.waitFor(() -> s.count("AddRelatedReplyNew") == 1);
        s.run(300);
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("回复0", s.text(R.id.tv_reply));

        tap("赞0");
        s.waitFor(() -> s.count("OperationRelated") == 1);
        s.run(300);
        Intent reward = shadowOf(app).getNextStartedActivity();
        assertEquals(NewRewardActivity.class.getName(), reward.getComponent().getClassName());
        assertEquals("经验值 +1", reward.getStringExtra("msg"));
        assertEquals(1, community.exp(1001));
    }

    @Test
    public void aRefusedLikeTakesBackTheCount() throws Exception {
        s.start(new Intent(app, DynamicDescActivity.class).putExtra("tId", "1").putExtra("type", "0").putExtra("showType", "0"));
        s.waitFor(() -> s.text(R.id.tv_drivername).equals("王师傅"));
        // The post is deleted while it is open.
        community.posts.remove(post(1));
        tap("赞0");
        s.waitFor(() -> s.count("OperationRelated") == 1);
        s.run(300);
        assertEquals("赞0", s.text(R.id.tv_prise));
        assertTrue(s.current.findViewById(R.id.tv_prise).isEnabled());
    }

    @Test
    public void theEssenceBadgeOpensTheMarkedPost() throws Exception {
        Community.Post mine = post(2);
        mine.isess = 1;
        mine.marked = "2030-01-01 00:00:00";
        openFeed();
        tap("多多把你的帖子加精了，点击查看分享给好友");
        Activity detail = s.follow();
        assertEquals("1", detail.getIntent().getStringExtra("showType"));
        s.waitFor(() -> s.count("GetOperatedPost") == 1);
        s.run(300);
        assertTrue(s.screen(), s.screen().contains("[装货完毕，准备出发去西安]"));
    }

    @Test
    public void thePrizeNeedsEnoughCertifiedInvitations() throws Exception {
        s.start(new Intent(app, FriendsActivity.class));
        passFirstVisit();
        s.waitFor(() -> s.count("GetInvitedInfo") == 1);
        s.click(R.id.relative_msg);
        s.click(R.id.tv_getIphone);
        s.waitFor(() -> s.count("RedeemPrizes") == 1);
        s.run(300);
        assertEquals("邀请认证的好友还不够3位", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private void logIn() throws Exception {
        s.logIn(PHONE);
        // the services the login starts are not run here
        shadowOf(app).clearStartedServices();
    }

    /** Opens the community the way the in-app browser's GotoNative("2") does and waits for the feed. */
    private Activity openFeed() throws Exception {
        Activity feed = s.start(new Intent(app, NewDriverBangAcitivity.class));
        runStartedServices();
        s.waitFor(() -> s.count("QueryDynamicListNew") > 0);
        s.run(500);
        return feed;
    }

    /** Opens the first post's detail from the feed and waits for it. */
    private Activity openPost() throws Exception {
        openFeed();
        row(R.id.lv_content, 4).performClick();
        Activity detail = s.follow();
        s.waitFor(() -> s.text(R.id.tv_drivername).equals("王师傅"));
        return detail;
    }

    /** Answers the first visit's note on why the contacts are read, when it is shown. */
    private void passFirstVisit() {
        s.run(300);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            View gotIt = Screens.find(popup.getContentView(), app.getString(R.string.got_it));
            while (!gotIt.hasOnClickListeners()) {
                gotIt = (View) gotIt.getParent();
            }
            gotIt.performClick();
        }
    }

    /** Opens my posts the way the app's entry starts them and waits for the list. */
    private void openMyPosts() throws Exception {
        s.start(new Intent(app, MyNoteActivity.class));
        s.waitFor(() -> s.count("MyPublishedList") == 1);
        s.run(300);
    }

    private Community.Post post(int tId) {
        for (Community.Post p : community.posts) {
            if (p.tId == tId) {
                return p;
            }
        }
        return null;
    }

    /** Creates the services the app has started, as Android would, and waits until each has stopped itself. */
    private void runStartedServices() throws Exception {
        List<Service> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(Robolectric.buildService(Class.forName(i.getComponent().getClassName()).asSubclass(Service.class), i).create().get());
        }
        s.waitFor(() -> started.stream().allMatch(x -> shadowOf(x).isStoppedBySelf()));
        s.run(200);
    }

    /** Picks a picture in the publish screen: the add tile, the album, and the picker's answer. */
    private void addPhoto(Activity publish, String path) {
        tap("添加图片");
        tap("从相册选择");
        Intent picker = startedForResult(publish, ImageSelectorActivity.class);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(path);
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", picked));
    }

    /**
     * Taps the text in the latest dialog or else on the screen, as a finger would: the touch goes to
     * the nearest view that takes clicks.
     */
    private void tap(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d != null && d.isShowing() ? Screens.find(d.getWindow().getDecorView(), text) : null;
        v = v != null ? v : Screens.find(s.current.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no view with text " + text);
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        s.run(200);
    }

    /** The request with which the activity started one of the class (others started meanwhile are passed over). */
    private static Intent startedForResult(Activity from, Class<? extends Activity> cls) {
        for (ShadowActivity.IntentForResult next; (next = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            if (next.intent.getComponent() != null && next.intent.getComponent().getClassName().equals(cls.getName())) {
                return next.intent;
            }
        }
        throw new AssertionError("not started: " + cls.getName());
    }

    private View row(int listId, int position) {
        ListView list = s.current.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    /** The texts of every row of the list, as its adapter draws them. */
    private String rows(int listId) {
        ListView list = s.current.findViewById(listId);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Screens.texts(list.getAdapter().getView(i, null, list), sb);
        }
        return sb.toString();
    }
}
