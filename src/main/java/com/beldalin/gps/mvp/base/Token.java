/*
 * Constants holding the fully qualified class names of model classes, each built by joining a
 * package prefix with a relative class path. The compiler does not check these strings, so moving
 * or renaming a model class means its constant here must be edited by hand to keep pointing at the
 * class.
 */
package com.beldalin.gps.mvp.base;

/**
 * Description :各Model类的完整类名常量
 */

public class Token {

    /**
     * The prefix ends with a dot, so each suffix starts straight with the next package segment.
     */
    private static final String PACKAGE_NAME = "com.beldalin.gps.";
    /**
     * For example, API_HOME_MODEL resolves to "com.beldalin.gps.mvp.homeFra.HomeModel".
     */
    private static final String PACKAGE_NAME_MVP = PACKAGE_NAME + "mvp.";

    /**
     * Resolves to "com.beldalin.gps.mvp.wallet.homepage.FreightWalletHomePageModel".
     */
    public static final String API_FREIGHT_WALLET_HOMEPAGE_MODEL = PACKAGE_NAME_MVP + "wallet.homepage.FreightWalletHomePageModel";
    public static final String API_WITH_DRAWAL_MODEL = PACKAGE_NAME_MVP + "wallet.tixian.WithDrawalModel";
    public static final String API_WITH_DRAWAL_DETAIL_MODEL = PACKAGE_NAME_MVP + "wallet.tixiandetail.WithDrawalDetailModel";
    public static final String API_ORDER_RANKING_LIST_MODEL = PACKAGE_NAME_MVP + "rankinglist.OrderRankingListModel";
    public static final String API_RANKING_LIST_MODEL = PACKAGE_NAME_MVP + "rankinglist.RankingListModel";
    public static final String API_DAIJINQUAN_MODEL = PACKAGE_NAME_MVP + "daijinquan.DaijinquanModel";
    /**
     * Built from PACKAGE_NAME, not PACKAGE_NAME_MVP, giving
     * "com.beldalin.gps.main.graborder.GrabOrderModel". The constants that start from PACKAGE_NAME
     * point to classes outside the mvp package.
     */
    public static final String API_GRAB_ORDER_MODEL = PACKAGE_NAME + "main.graborder.GrabOrderModel";
    public static final String API_GRAB_ORDER_DETAIl_MODEL = PACKAGE_NAME_MVP + "orderdetail.GrabOrderDetailModel";
    public static final String API_CALCELATION_MODEL = PACKAGE_NAME_MVP + "calcelation.CancelationModel";
    public static final String API_OIL_LIST_MODEL = PACKAGE_NAME_MVP + "myoil.oilfra.OilListModel";
    public static final String API_OIL_STATION_DETAIL_MODEL = PACKAGE_NAME_MVP + "myoil.oilstationdetail.OilStationDetailModel";
    public static final String API_ROUTE_PLAN_MODEL = PACKAGE_NAME_MVP + "myoil.routeplan.RoutePlanModel";
    public static final String API_SUBSCRIBE_LINE_LIST_MODEL = PACKAGE_NAME_MVP + "subscriptionline.SubscriptionLineListModel";
    public static final String API_ADD_SUBSCRIBE_LINE_MODEL = PACKAGE_NAME_MVP + "subscriptionline.AddSubscribeLineModel";
    public static final String API_RECORD_CARINFO_MODEL = PACKAGE_NAME_MVP + "recordcarinfo.RecordCarInfoModel";
    /**
     * PersonInfoModel and SettingsModel both sit under person.wallet, while MyInfoModel below sits
     * directly under person.
     */
    public static final String API_PERSON_INFO_MODEL = PACKAGE_NAME + "person.wallet.personinfo.PersonInfoModel";
    public static final String API_SETTINGS_MODEL = PACKAGE_NAME + "person.wallet.settings.SettingsModel";
    public static final String API_MY_INFO_MODEL = PACKAGE_NAME + "person.myinfo.MyInfoModel";
    /**
     * Resolves to "com.beldalin.gps.graborder.QuoteHistoryModel", a different package from the
     * main.graborder used by API_GRAB_ORDER_MODEL.
     */
    public static final String API_QUOTE_HISTORY_MODEL = PACKAGE_NAME + "graborder.QuoteHistoryModel";
    public static final String API_HOME_MODEL = PACKAGE_NAME_MVP + "homeFra.HomeModel";
    /**
     * Both constants that start with mainnew come from PACKAGE_NAME, for example
     * "com.beldalin.gps.mainnew.mybill.MyBillModel".
     */
    public static final String API_MY_BILL_MODEL = PACKAGE_NAME + "mainnew.mybill.MyBillModel";
    public static final String API_CAPTAIN_PUB_ORDER_MODEL = PACKAGE_NAME + "mainnew.captainpuborder.CaptainPubOrderModel";
}
