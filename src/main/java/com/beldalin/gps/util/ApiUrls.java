/*
 * Builds the full addresses of remote endpoints as public static final Strings, each made by
 * appending a fixed path to a base URL from one of the com.beldalin.gps.application.ApiConfig
 * getters. The getter picks the service group and the suffix picks the action, so callers that use
 * these fields share one spelling of each address. All fields are set by the static initializer
 * the first time any of them is read. The getters must therefore return their final values by
 * then, and later changes to them are not seen here.
 */
package com.beldalin.gps.util;

/**
 * Each initializer calls a method, so none of these is a compile-time constant. Other classes
 * therefore read the field at run time instead of copying its text in, and the first read of any
 * one field runs every initializer in this class.
 */
public final class ApiUrls {

    /**
     * The parts are joined by plain concatenation with no separator handling. A base B gives B
     * followed by /LoginV3, so a base ending in a slash would produce a double slash, and a null
     * base would produce the text null/LoginV3 rather than an error.
     */
    public static final String loginUrl = com.beldalin.gps.application.ApiConfig.getV3ApiUrl()+ "/LoginV3";
    /**
     * Same V3 base as loginUrl; the two differ only in the action name after the slash, which is
     * sent exactly as written, letter case included.
     */
    public static final String getInfoByTokenUrl = com.beldalin.gps.application.ApiConfig.getV3ApiUrl()+ "/GetInfoByToken";
    /**
     * Uses the V5 base, so moving an action to another service version means changing the getter
     * call, not the path text.
     */
    public static final String qryMyInfoUrl = com.beldalin.gps.application.ApiConfig.getV5ApiUrl()+"/QryMyInfo";
    /**
     * The sign-position base serves both location endpoints here: the cached batch upload on this
     * line and the single location update on the next.
     */
    public static final String appCacheLocationUploadUrl = com.beldalin.gps.application.ApiConfig.getSignPositionUrl()+ "/AppCacheLocationUpload";
    public static final String updateLocationUrl = com.beldalin.gps.application.ApiConfig.getSignPositionUrl()+ "/UpdateLocation";
    /**
     * This field and the five after it all use getMemberApiUrl, so changing that one base
     * redirects all six deposit and VIP actions together.
     */
    public static final String refundDepositUrl = com.beldalin.gps.application.ApiConfig.getMemberApiUrl()+"/RefundDeposit"; //退回押金
    public static final String qryRefundDepositReasonUrl = com.beldalin.gps.application.ApiConfig.getMemberApiUrl() + "/QryRefundDepositReason";//查询退费原因
    public static final String qryOwnDepositUrl = com.beldalin.gps.application.ApiConfig.getMemberApiUrl()+"/QryOwnDeposit"; // 查询缴费押金
    public static final String qryDepositVipConfigUrl = com.beldalin.gps.application.ApiConfig.getMemberApiUrl()+"/QryDepositVipConfig"; // 查询押金方案
    public static final String buyVipConfigUrl = com.beldalin.gps.application.ApiConfig.getMemberApiUrl()+"/BuyVipConfig"; // 交费vip
    public static final String qryVipConfigUrl = com.beldalin.gps.application.ApiConfig.getMemberApiUrl()+"/QryVipConfig";
    /**
     * The three recharge actions on this line and the next two go to the pay base, while the
     * deposit itself is queried through the member base above.
     */
    public static final String rechargeDepositUrl = com.beldalin.gps.application.ApiConfig.getPayApiUrl()+"/RechargeDeposit"; // 押金充值
    public static final String rechargeMemberUrl = com.beldalin.gps.application.ApiConfig.getPayApiUrl()+"/RechargeMember"; // 余额充值
    public static final String myWalletRechargeUrl = com.beldalin.gps.application.ApiConfig.getPayApiUrl()+"/MyWalletRecharge";//钱包余额充值
    public static final String qryEveryDayRedPacketUrl = com.beldalin.gps.application.ApiConfig.getV5ApiUrl()+"/QryEveryDayRedPacket"; //签到领取现金红包
    /**
     * User-service base, which also serves the identity card, driving licence and name and ID
     * validation lookups below.
     */
    public static final String getUserLandingRecordUrl = com.beldalin.gps.application.ApiConfig.getUserApiUrl()+"/GetUserLandingRecord";
    /**
     * Base-API paths carry a controller segment before the action, here RedPacket, so the suffix
     * has two segments, unlike the single-segment V3 and V5 paths.
     */
    public static final String getLotterySettingUrl = com.beldalin.gps.application.ApiConfig.getBaseApiUrl()+"/RedPacket/GetLotterySetting"; //  查询抽奖设置
    /**
     * The AppV48 suffix is part of the path text itself, so it stays even though the getter is the
     * V48 one; getPersonaldataUrl further down is a separate V3 action with a different path.
     */
    public static final String getPersonaldataAppV48Url = com.beldalin.gps.application.ApiConfig.getV48ApiUrl()+"/GetPersonaldataAppV48"; // 获取个人信息
    /**
     * Acct controller under the base API; authenticateUrl on the next line shares both the base
     * and the segment.
     */
    public static final String getUserAcctUrl = com.beldalin.gps.application.ApiConfig.getBaseApiUrl()+"/Acct/GetUserAcct"; // 获取用户个人信息
    public static final String authenticateUrl = com.beldalin.gps.application.ApiConfig.getBaseApiUrl()+"/Acct/Authenticate"; // 司机认证
    public static final String getIdCardUrl = com.beldalin.gps.application.ApiConfig.getUserApiUrl()+"/GetIdCard"; // 查询个人身份证信息
    /**
     * The only field under the Corp segment of the base API.
     */
    public static final String getCorpBusinessLicenceUrl = com.beldalin.gps.application.ApiConfig.getBaseApiUrl()+"/Corp/GetCorpBusinessLicence"; // 查询公司认证信息
    public static final String getDrivingLicenseUrl = com.beldalin.gps.application.ApiConfig.getUserApiUrl()+"/GetDrivingLicense"; // 获取驾驶证
    /**
     * The Vehicle segment is shared by the three lookups here and by the later team vehicle update
     * and list, app status and operation report fields.
     */
    public static final String getVehicleLicenseUrl = com.beldalin.gps.application.ApiConfig.getBaseApiUrl()+"/Vehicle/GetVehicleLicense"; // 获取车辆认证
    public static final String getVehicleTypeListUrl = com.beldalin.gps.application.ApiConfig.getBaseApiUrl()+"/Vehicle/GetVehicleTypeList"; // 获取车辆类型
    public static final String getVehicleStructureListUrl = com.beldalin.gps.application.ApiConfig.getBaseApiUrl()+"/Vehicle/GetVehicleStructureList"; //获取车辆结构

    /**
     * The only field built from getUploadUrl; its path starts with a lowercase letter and is
     * appended exactly as written.
     */
    public static final String appUploadUrl = com.beldalin.gps.application.ApiConfig.getUploadUrl()+"/appUpload"; //批量上传图片
    public static final String locationUploadUrl = com.beldalin.gps.application.ApiConfig.getSignPositionUrl()+"/AppCacheLocationUpload"; // 缓存坐标批量上传
    /**
     * Uploads certification images on the V48 base. uploadImageInfoAltUrl further down posts to a
     * different path, UploadImageInfo, on the V3 base, so the two are not interchangeable.
     */
    public static final String uploadImageInfoUrl = com.beldalin.gps.application.ApiConfig.getV48ApiUrl()+"/UploadImageInfoAppV48"; // 上传认证图片
    public static final String idCardValidateUrl = com.beldalin.gps.application.ApiConfig.getUserApiUrl()+"/IdCardValidate"; // 验证名字跟身份证是否符合规范
    /**
     * Error logging on the V3 base. appSystemLogUrl is a separate log endpoint on the V3 page
     * base, so the field a caller picks decides which service receives the log.
     */
    public static final String logInforMsgUrl = com.beldalin.gps.application.ApiConfig.getV3ApiUrl()+"/LogInforMsg"; // 错误日志记录
    /**
     * Wallet-service base, shared by the oil card, withdrawal and wallet password fields further
     * down. checkBankCardUrl is an exception that validates cards through the V3 base.
     */
    public static final String getBankListUrl = com.beldalin.gps.application.ApiConfig.getWalletApiUrl()+"/GetBankList"; //获取可绑定的银行卡列表
    public static final String getAppVersionUrl = com.beldalin.gps.application.ApiConfig.getV3ApiUrl()+"/GetAppVersion"; // 获取配置文件
    /**
     * The card-sign flow spans two bases: the config query and the proxy-sign action on the next
     * line use V5, while confirming a card sign two lines down uses V48.
     */
    public static final String queryCardSignConfigUrl = com.beldalin.gps.application.ApiConfig.getV5ApiUrl()+"/QueryCardSignConfig"; //获取卡签和代签的信息接口
    public static final String shippingGoodsUrl = com.beldalin.gps.application.ApiConfig.getV5ApiUrl()+"/ShippingGoods"; // 代签操作
    public static final String updateGoodSourceReceiveStatusUrl = com.beldalin.gps.application.ApiConfig.getV48ApiUrl()+"/UpdateGoodSourceReceiveStatus"; // 确认卡签
    public static final String queryGrabGoodSourceByIdUrl = com.beldalin.gps.application.ApiConfig.getV48ApiUrl()+"/QueryGrabGoodSourceById"; //查询待抢货源信息接口
    /**
     * Verification codes come from four services in this class: this V3 one, the wallet one on the
     * next line, getVerifyCodeImgUrl on the public home base and getDriverAppValidateCodeUrl on
     * the driver base. Each flow has to use the field its server expects.
     */
    public static final String getVerifyCodeUrl = com.beldalin.gps.application.ApiConfig.getV3ApiUrl()+"/GetVerifyCode"; // 获取验证码
    public static final String getWalletVerifyCodeUrl = com.beldalin.gps.application.ApiConfig.getWalletApiUrl()+"/GetWalletVerifyCode"; //获取钱包短信验证码
    /**
     * The wallet key lookup shares the wallet base with the code request above it.
     */
    public static final String qryDynamicAppKeyUrl = com.beldalin.gps.application.ApiConfig.getWalletApiUrl()+"/QryDynamicAppKey"; //获取钱包加密key
    public static final String qryMyOilDetailUrl = com.beldalin.gps.application.ApiConfig.getWalletApiUrl()+"/QryMyOilDetail"; // 获取加油卡详情
    public static final String qryMyOilListUrl = com.beldalin.gps.application.ApiConfig.getWalletApiUrl()+"/QryMyOilList"; // 获取加油卡充值列表
    public static final String qryReferencePriceUrl=com.beldalin.gps.application.ApiConfig.getV5ApiUrl()+"/QryReferencePrice";//查询参考价

    /**
     * The grab-list query is on V5, while the single-item lookup queryGrabGoodSourceByIdUrl uses
     * the V48 base, so the two do not share a base.
     */
    public static final String queryGrabGoodSourceListUrl=com.beldalin.gps.application.ApiConfig.getV5ApiUrl()+"/QueryGrabGoodSourceList";//查询抢夺待抢货源列表接口
    /**
     * Member base again, like qryVipConfigUrl. The New suffix is part of the path, so both actions
     * remain reachable and callers choose between them by field.
     */
    public static final String qryVipConfigNewUrl=com.beldalin.gps.application.ApiConfig.getMemberApiUrl()+"/QryVipConfigNew";//充值vip查询充值方案
    public static final String qryRecommendedSourceUrl=com.beldalin.gps.application.ApiConfig.getV5ApiUrl()+"/QryRecommendedSource";//推荐消息
    /**
     * Public page base. It also serves the unread count, the next-push query, WeChat unbinding,
     * ministry data submission, expiration reminders and the app config query further down.
     */
    public static final String qrySbroadMsgUrl = com.beldalin.gps.application.ApiConfig.getPubPageUrl()+"/QrySbroadMsg";// 公告接口
    /**
     * The path is spelled QryunReadMessageCount, with a lowercase u, and that spelling, not the
     * field name, is what the request carries.
     */
    public static final String qryUnreadMessageCountUrl = com.beldalin.gps.application.ApiConfig.getPubPageUrl()+"/QryunReadMessageCount"; // 查询用户是否有未读系统消息
    /**
     * Both ranking queries sit on V5 and differ only in path: this one and the All variant on the
     * next line.
     */
    public static final String qryOrderOrMileageListRankingUrl = com.beldalin.gps.application.ApiConfig.getV5ApiUrl()+"/QryOrderOrMileageListRanking"; //查询接单里程排行榜
    public static final String qryOrdOrMlgListRankingAllUrl = com.beldalin.gps.application.ApiConfig.getV5ApiUrl()+"/QryOrdOrMlgListRankingAll"; // 查询里程接单排行

    /**
     * The four subscription fields here share the V5 base, so listing, editing, cancelling lines
     * and querying subscribed goods always hit the same service.
     */
    public static final String qrySubscribeLineListUrl = com.beldalin.gps.application.ApiConfig.getV5ApiUrl()+"/QrySubscribeLineList";//查询订阅线路接口
    public static final String editSubscribeLineUrl = com.beldalin.gps.application.ApiConfig.getV5ApiUrl()+"/EditSubscribeLine";//编辑订阅线路接口
    public static final String dltSubscribeLineUrl = com.beldalin.gps.application.ApiConfig.getV5ApiUrl()+"/DltSubscribeLine";//取消订阅线路接口
    public static final String qrySubscribeGoodsSourceUrl = com.beldalin.gps.application.ApiConfig.getV5ApiUrl()+"/QrySubscribeGoodsSource";//查询订阅货源接口

    public static final String qryAppLoadPagePushAstripUrl=com.beldalin.gps.application.ApiConfig.getV5ApiUrl()+"/QryAppLoadPagePushAstrip";//查询弹框消息接口
    //模块浏览次数上报接口
    public static final String reportModuleVisitLogUrl=com.beldalin.gps.application.ApiConfig.getPublicApiUrl()+"/ReportModuleVisitLog";
    //查询下次弹框消息接口
    public static final String qryRememberNextPushMsgReqidUrl=com.beldalin.gps.application.ApiConfig.getPubPageUrl()+"/QryRememberNextPushMsgReqid";
    //获取验证码
    public static final String getVerifyCodeImgUrl=com.beldalin.gps.application.ApiConfig.getPubHomeUrl()+"/GetVerifyCodeImg";
    //请求解绑微信接口
    public static final String unBindDriverWeiXinUrl=com.beldalin.gps.application.ApiConfig.getPubPageUrl()+"/UnBindDriverWeiXin";
    //路线优惠券列表
    public static final String getCashCouponListUrl=com.beldalin.gps.application.ApiConfig.getBaseApiUrl()+"/RedPacket/GetCashCouponList";
    //程序列表中选中优惠券并使用
    public static final String useCashCouponUrl=com.beldalin.gps.application.ApiConfig.getBaseApiUrl()+"/RedPacket/UseCashCoupon";
    //记录分享信息接口
    public static final String saveShareResultUrl=com.beldalin.gps.application.ApiConfig.getBaseApiUrl()+"/Share/SaveShareResult";
    // 日志记录接口
    public static final String appSystemLogUrl=com.beldalin.gps.application.ApiConfig.getV3PageUrl()+"/appSystemLog";
    /**
     * Waypoints are read from the V3 page base, while saving a navigation record on the next line
     * goes to V5, so reading and writing navigation data involve two services.
     */
    public static final String getOrderNavigationPassPointUrl=com.beldalin.gps.application.ApiConfig.getV3PageUrl()+"/GetOrderNavigationPassPoint";//获取订单导航途经点
    public static final String saveDriverNavigationRecordUrl=com.beldalin.gps.application.ApiConfig.getV5ApiUrl()+"/SaveDriverNavigationRecord";//保存司机导航记录接口

    //加油卡接口
    public static final String qryOilStationListUrl=com.beldalin.gps.application.ApiConfig.getWalletApiUrl()+"/QryOilStationList"; // 查询加油站列表
    /**
     * Has no note of its own but belongs to the same wallet-based oil station group as the list
     * and detail queries around it.
     */
    public static final String qryOilStationBasicsUrl=com.beldalin.gps.application.ApiConfig.getWalletApiUrl()+"/QryOilStationBasics";
    public static final String qryOilStationDetailsUrl=com.beldalin.gps.application.ApiConfig.getWalletApiUrl()+"/QryOilStationDetails";//查询加油站详情
    public static final String oilStationLineUrl =com.beldalin.gps.application.ApiConfig.getWalletApiUrl()+"/OilStationLine";//查询线路价格
    public static final String ministryDataSubmitUrl=com.beldalin.gps.application.ApiConfig.getPubPageUrl()+"/MinistryDataSubmit";
    public static final String qryNewMyOilListUrl = com.beldalin.gps.application.ApiConfig.getWalletApiUrl()+"/QryNewMyOilList";//查看加油账户列表
    public static final String qryOilStationNearbyListUrl = com.beldalin.gps.application.ApiConfig.getWalletApiUrl()+"/QryOilStationNearbyList";//服务网点下的附近网点接口
    public static final String queryExpirationRemindUrl=com.beldalin.gps.application.ApiConfig.getPubPageUrl()+"/QueryExpirationRemind";//我的界面消息通知列表
    /**
     * Submitting and querying the supplement both use the V48 base and differ only by the Query
     * prefix in the path.
     */
    public static final String vehicleMsgSupplementUrl=com.beldalin.gps.application.ApiConfig.getV48ApiUrl()+"/VehicleMsgSupplement";//司机车证补充信息
    public static final String queryVehicleMsgSupplementUrl=com.beldalin.gps.application.ApiConfig.getV48ApiUrl()+"/QueryVehicleMsgSupplement";//查询司机车证补充信息
    public static final String getCaptainDataUrl=com.beldalin.gps.application.ApiConfig.getV48ApiUrl()+"/GetCaptainData";// 查询车队数据
    /**
     * This field and the three WaitOrder fields after it all use V5, so one base change moves the
     * whole pre-load flow.
     */
    public static final String qryWaitLoadLineUrl=com.beldalin.gps.application.ApiConfig.getV5ApiUrl()+"/QryWaitLoadLine";//查询预装货线路司机大概率可接列表接口
    public static final String setWaitOrderUrl=com.beldalin.gps.application.ApiConfig.getV5ApiUrl()+"/SetWaitOrder";//预装货接口

    public static final String getWaitOrderUrl=com.beldalin.gps.application.ApiConfig.getV5ApiUrl()+"/GetWaitOrder";//查询已报名的司机接口
    public static final String cancleWaitOrderUrl=com.beldalin.gps.application.ApiConfig.getV5ApiUrl()+"/CancleWaitOrder";//取消预装货接口
    /**
     * Binding WeChat by code is on the V3 base, while unbinding goes through the public page base,
     * so the two halves of the binding live on different services.
     */
    public static final String bindDriverWeiXinByCodeUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl()+"/BindDriverWeiXinByCode";//通过验证码进行绑定
    //更新app使用状态
    public static final String updateAppStatusUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl()+"/UpdateAppStatus";
    /**
     * Has no note; it is the V3 base plus GetMyTeamNew, alongside the V3 team detail, invite and
     * evaluation fields further down.
     */
    public static final String getMyTeamNewUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl()+"/GetMyTeamNew";
    /**
     * Lottery details, winner lists, the lottery list, rules and draw reminders all use V3. The
     * lottery settings and random red packet opening go through the base API's RedPacket segment
     * instead.
     */
    public static final String getLuckDrawDetailsUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl()+"/GetLuckDrawDetails";//获取跳转页面抽奖动画、二维码与说明
    public static final String getWinningListUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl()+"/GetWinningList";//获取中奖名单及领奖名单
    public static final String publishDynamicUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl()+"/PublishDynamic";//发布动态接口
    //查询运营活动列表
    public static final String activityThemeListUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl()+"/ActivityThemeList";
    /**
     * Invoice actions use the V48 base. Each path is sent exactly as spelled, so a search for an
     * action should use the path text rather than a guessed spelling.
     */
    public static final String getInvoiceDetialUrl=com.beldalin.gps.application.ApiConfig.getV48ApiUrl()+"/GetInvoiceDetial";//获取发票信息接口
    public static final String applyForInvoriceUrl=com.beldalin.gps.application.ApiConfig.getV48ApiUrl()+"/ApplyForInvorice";//申请发票接口
    /**
     * The only field under the Tools segment of the base API.
     */
    public static final String expressDeliveryApiUrl=com.beldalin.gps.application.ApiConfig.getBaseApiUrl()+"/Tools/ExpressDeliveryAPI";//客户端查询邮单路由信息接口
    public static final String invoicePictureChangeUrl=com.beldalin.gps.application.ApiConfig.getV48ApiUrl()+"/InvoicePictureChange";//更改发票图片接口
    public static final String getInvorceDefaultUrl=com.beldalin.gps.application.ApiConfig.getV48ApiUrl()+"/GetInvorceDefault";//获取司机默认发票接口
    public static final String insertReceiptGoodsAddressUrl=com.beldalin.gps.application.ApiConfig.getV48ApiUrl()+"/InsertReceiptGoodsAddress";//添加修改回单收件地址
    /**
     * The related-list, complaint, viewed-post and activity dynamic queries from here on are V3,
     * but the topic detail and media news fields right after them use V48.
     */
    public static final String myRelatedDetailNewUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl()+"/MyRelatedDetailNew";//根据司机或货主标示查询关联灯塔列表
    public static final String driverPostsComplainUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl()+"/DriverPostsComplain";//司机看经营贴提交投诉接口
    public static final String getOperatedPostUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl()+"/GetOperatedPost";//我看过的经营贴分页查询接口
    public static final String queryActityDynamicListUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl()+"/QueryActityDynamicList";//分页查询活动参与动态
    public static final String themeDetialUrl=com.beldalin.gps.application.ApiConfig.getV48ApiUrl()+"/ThemeDetial";//获取专题详情接口
    public static final String qryMediaNewsDetailUrl=com.beldalin.gps.application.ApiConfig.getV48ApiUrl()+"/QryMediaNewsDetail";//获取媒体关注新闻详情
    /**
     * Has no note; it pairs with the detail query above on the same V48 base and with
     * qryMediaNewsUrl further down.
     */
    public static final String qryMediaNewsRelatedUrl=com.beldalin.gps.application.ApiConfig.getV48ApiUrl()+"/QryMediaNewsRelated";
    public static final String operationRelatedUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl()+"/OperationRelated";//关联查询接口
    public static final String queryDynamicListNewUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl()+"/QueryDynamicListNew";//查询动态接口
    /**
     * Differs from uploadImageInfoUrl in both base, V3 here, and path, which has no AppV48 suffix.
     */
    public static final String uploadImageInfoAltUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl()+"/UploadImageInfo";//上传图片接口
    public static final String getDynamicCountUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl()+"/GetDynamicCount";//获取司机新动态与请帖数量接口
    public static final String getLuckDrawListUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl()+"/GetLuckDrawList";//获取抽奖列表接口

    public static final String getEventRulesUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl()+"/GetEventRules";//获取活动规则介绍信息及二维码信息
    //分享获取礼品劵规则
    public static final String shareActivityRulesUrl=com.beldalin.gps.application.ApiConfig.getBaseApiUrl()+"/Share/ActivityRules";
    public static final String setLuckDrawRemindUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl()+"/SetLuckDrawRemind";//设置开奖提醒接口
    /**
     * The wallet overview is on V5, whereas the account info query just below and queryWalletUrl
     * further down use the wallet base.
     */
    public static final String  myWalletUrl =com.beldalin.gps.application.ApiConfig.getV5ApiUrl()+"/MyWallet";

    /** 钱包相关 **/
    public static final String  qryAcctInfoUrl = com.beldalin.gps.application.ApiConfig.getWalletApiUrl()+"/QryAcctInfo";
    /**
     * The Order segment of the base API covers price-step saving, offer rules and both subsidy
     * fields. Offer history lives on the V3 page base and the activity offer query on V5.
     */
    public static final String savePriceStepUrl=com.beldalin.gps.application.ApiConfig.getBaseApiUrl()+"/Order/SavePriceStep";//提交报价后调用该方法计算是否有奖励
    public static final String qryOfferHistoryDataUrl=com.beldalin.gps.application.ApiConfig.getV3PageUrl()+"/QryOfferHistoryData";//查询已报价历史
    public static final String qryOfferPriceRulesUrl=com.beldalin.gps.application.ApiConfig.getBaseApiUrl()+"/Order/QryOfferPriceRules";//报价规则
    public static final String qryOrderOfferSubsidiesUrl=com.beldalin.gps.application.ApiConfig.getBaseApiUrl()+"/Order/QryOrderOfferSubsidies";//查询订单的补贴
    public static final String receiveOrderSubsidiesUrl=com.beldalin.gps.application.ApiConfig.getBaseApiUrl()+"/Order/ReceiveOrderSubsidies";//领取所有补贴
    public static final String qryOfferPriceUrl=com.beldalin.gps.application.ApiConfig.getV5ApiUrl()+"/QryOfferPrice";//查询类型活动(抢单|定金)的报价
    /**
     * The V3 page base serves this vehicle list, the offer history above, waypoints, the system
     * log endpoint, order and requirement counts, and the agreement queries at the end of the
     * class.
     */
    public static final String getMyVehicleListUrl=com.beldalin.gps.application.ApiConfig.getV3PageUrl()+"/GetMyVehicleList";//获取我的车辆列表
    public static final String getPassedThemeListUrl=com.beldalin.gps.application.ApiConfig.getV48ApiUrl()+"/GetPassedThemeList";//查询动态列表
    public static final String getOrderTransportInfoUrl=com.beldalin.gps.application.ApiConfig.getV48ApiUrl()+"/GetOrderTransportInfo";//获取运单信息接口
    public static final String recordShareLogUrl=com.beldalin.gps.application.ApiConfig.getV48ApiUrl()+"/RecordShareLog";//记录分享成功接口
    public static final String confirmGrabRequirementUrl=com.beldalin.gps.application.ApiConfig.getV48ApiUrl()+"/ConfirmGrabRequirement";//查询订单并确认接口
    /***设置钱包密码**/;
    /**
     * Setting, changing and verifying the wallet password all use the wallet base. The login
     * password fields updatePwdUrl and resetPwdUrl use V3, so the two kinds of password are
     * handled by different services.
     */
    public static final String setPwdUrl = com.beldalin.gps.application.ApiConfig.getWalletApiUrl()+"/SetPwd";

    /**修改钱包密码**/
    public static final String modifyPwdUrl = com.beldalin.gps.application.ApiConfig.getWalletApiUrl()+"/ModifyPwd";

    /**验证钱包密码**/
    public static final String verifyPwdUrl = com.beldalin.gps.application.ApiConfig.getWalletApiUrl()+"/VerifyPwd";

    // 校验验证码
    public static final String checkVerifyCodeUrl = com.beldalin.gps.application.ApiConfig.getV3ApiUrl() + "/CheckVerifyCode";

    //获取首页状态信息
    public static final String getIndexStatusInfoUrl=com.beldalin.gps.application.ApiConfig.getV5ApiUrl()+"/GetIndexStatusInfo";

    //获取接单或需求数量与【叫您卸货】接口
    public static final String getOrderAndRequirementDataUrl=com.beldalin.gps.application.ApiConfig.getV3PageUrl()+"/GetOrderAndRequirementData";

    //获取预装货等待点数据
    public static final String getWaitPayDataUrl=com.beldalin.gps.application.ApiConfig.getBaseApiUrl()+"/preDispatch/getWaitPayData";

    // 查询取消接卸货订单申诉
    public static final String qryComplaintDataUrl = com.beldalin.gps.application.ApiConfig.getV5ApiUrl()+"/QryComplaintData";

    // 编辑接卸货订单申诉
    public static final String confirmOrderUrl = com.beldalin.gps.application.ApiConfig.getV5ApiUrl()+"/ConfirmOrder";


    // 缴纳发车运费接口
    public static final String payPlanSendCarExpensesUrl=com.beldalin.gps.application.ApiConfig.getBaseApiUrl()+"/preDispatch/payPlanSendCarExpenses";


    /**
     * Pay base, shared with the three recharge fields near the top.
     */
    public static final String appV5PayOrderSecurityUrl=com.beldalin.gps.application.ApiConfig.getPayApiUrl()+"/AppV5PayOrderSecurity";

    public static final String openRandomRedpacketUrl=com.beldalin.gps.application.ApiConfig.getBaseApiUrl()+"/RedPacket/OpenRandomRedpacket";//抽奖打开红包

    /**
     * The list counterpart of the media news detail and related fields, also on V48.
     */
    public static final String qryMediaNewsUrl=com.beldalin.gps.application.ApiConfig.getV48ApiUrl()+"/QryMediaNews";//媒体关注列表

    public static final String getToolsCollectionUrl=com.beldalin.gps.application.ApiConfig.getV48ApiUrl()+"/GetToolsCollection";//查询更多工具列表

    public static final String vehicleOperationReportPageUrl=com.beldalin.gps.application.ApiConfig.getBaseApiUrl()+"/Vehicle/VehicleOperationReportPage";//查询车辆营运状况

    //发票管理
    public static final String getInvoicReletedOrdersUrl=com.beldalin.gps.application.ApiConfig.getV48ApiUrl()+"/GetInvoicReletedOrders";//查询可申请开票订单

    public static final String getInvoicedHistoryUrl=com.beldalin.gps.application.ApiConfig.getV48ApiUrl()+"/GetInvoicedHistory";//查询已开发票列表

    /**
     * The unredeemed, redeem-detail and redeem-history queries use V48, while actually redeeming a
     * prize through redeemPrizesUrl goes to V3.
     */
    public static final String getUnredeemPrizesUrl=com.beldalin.gps.application.ApiConfig.getV48ApiUrl()+"/GetUnredeemPrizes";//获取未领取的奖品

    public static final String getRedeemPrizesDetialUrl=com.beldalin.gps.application.ApiConfig.getV48ApiUrl()+"/GetRedeemPrizesDetial";//获取奖品领取信息

    public static final String receiptGoodsUrl=com.beldalin.gps.application.ApiConfig.getV48ApiUrl()+"/ReceiptGoods";//回单收货

    /**
     * Card binding, branch info and unbinding are wallet-base actions, but checkBankCardUrl on the
     * next field validates the card through V3.
     */
    public static final String bindCardUrl=com.beldalin.gps.application.ApiConfig.getWalletApiUrl() + "/BindCard";//添加或替换银行卡

    public static final String checkBankCardUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl() + "/CheckBankCard";//验证银行卡

    public static final String editBranchNameInfoUrl=com.beldalin.gps.application.ApiConfig.getWalletApiUrl() + "/EditBranchNameInfo";//保存提交的支行信息

    /**
     * The red packet, plain and order cash-out actions sit together on the wallet base, as do the
     * lowercase withdrawal paths near the end of the class.
     */
    public static final String redPackCashOutUrl=com.beldalin.gps.application.ApiConfig.getWalletApiUrl() + "/RedPackCashOut";//提现红包

    public static final String cashOutUrl=com.beldalin.gps.application.ApiConfig.getWalletApiUrl() + "/CashOut";//提现

    public static final String orderCashOutUrl=com.beldalin.gps.application.ApiConfig.getWalletApiUrl() + "/OrderCashOut";//校验提现方式及验证码

    /**
     * Gift voucher rules sit under the Share segment together with shareActivityRulesUrl and
     * saveShareResultUrl, while recordShareLogUrl logs shares on V48.
     */
    public static final String giftVoucherRulesUrl=com.beldalin.gps.application.ApiConfig.getBaseApiUrl() + "/Share/GiftVoucherRules";//分享获取礼品券规则

    public static final String  qryBranchNameInfoUrl=com.beldalin.gps.application.ApiConfig.getWalletApiUrl() + "/QryBranchNameInfo";//查询支行信息

    public static final String cancelBindCardUrl=com.beldalin.gps.application.ApiConfig.getWalletApiUrl() + "/CancelBindCard";//解绑银行卡

    public static final String getRedeemPrizesHistoryUrl=com.beldalin.gps.application.ApiConfig.getV48ApiUrl() + "/GetRedeemPrizesHistory";//获取兑奖历史记录

    /**
     * Only this field and the file or image upload on the next one use getV3LowerApiUrl, so
     * changing that getter affects just these two.
     */
    public static final String reportTransportEventUrl=com.beldalin.gps.application.ApiConfig.getV3LowerApiUrl() + "/ReportTransportEvent";//上报运输事件接口

    public static final String uploadFileOrImgUrl=com.beldalin.gps.application.ApiConfig.getV3LowerApiUrl() + "/UploadFileOrImg";//上传文件或图片接口

    /**
     * WeChat login is on the V3 base, beside the phone change and login password fields that
     * follow.
     */
    public static final String getInfoByWeiXinCodeUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl() + "/GetInfoByWeiXinCode";//微信登录接口

    public static final String checkPwdAndPhoneUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl() + "/CheckPwdAndPhone";//更换手机号登录验证接口

    public static final String updatePhoneUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl() + "/UpdatePhone";//更换手机号接口

    public static final String updatePwdUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl() + "/UpdatePwd";//修改司机登录密码接口

    public static final String myInteractionListUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl() + "/MyInteractionList";//我的消息接口

    public static final String addRelatedReplyNewUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl() + "/AddRelatedReplyNew";//灯塔详情回复接口

    public static final String addRelatedReplyUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl() + "/AddRelatedReply";//添加关联回复接口

    public static final String themeListUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl() + "/ThemeList";//专题列表接口

    /**
     * Both ASCII-suffixed paths in this class, this one and the goods source detail below, are on
     * V3, and the suffix is part of the path text.
     */
    public static final String getDriverContactsASCIIUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl() + "/GetDriverContactsASCII";//上传通讯录

    public static final String recordInviteUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl() + "/RecordInvite";//新增邀请记录

    public static final String getInvitedInfoUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl() + "/GetInvitedInfo";//邀请信息

    public static final String redeemPrizesUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl() + "/RedeemPrizes";//领取奖励

    public static final String resetPwdUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl() + "/ResetPwd";//忘记密码重置密码reset password

    public static final String initDataSourceUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl() + "/InitDataSource";//初始化系统参数

    /**
     * The message center list and the read-status change share V3, while the unread count comes
     * from the public page base, so a count and its list come from different services.
     */
    public static final String getMessageCenterUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl() + "/GetMessageCenter";//消息中心列表

    public static final String changeMessageStatusUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl() + "/ChangeMessageStatus";//更改消息已读状态

    public static final String insPhoneHistoryOfGoodSourceUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl() + "/InsPhoneHistoryOfGoodSource";//查看联系电话

    public static final String verificationMobileCodeUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl() + "/VerificationMobileCode";//验证手机号

    public static final String getGoodSourceDetialASCIIUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl() + "/GetGoodSourceDetialASCII";//货源详情广播作用

    public static final String forceBillResponseUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl() + "/ForceBillResponse";//强制打单

    public static final String getDistanceBetweenTwoPlaceUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl() + "/GetDistanceBetweenTwoPlace";//返回装卸货地起点到终点的距离

    public static final String getLoginImgUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl() + "/GetLoginImgUrl";//获取登录页面广告图片

    /**
     * Team detail, invite handling, evaluations and team order history all use V3. Adding a driver
     * vehicle to a team uses V5, and updating or listing team vehicles uses the base API's Vehicle
     * segment.
     */
    public static final String getTeamDetailUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl() + "/GetTeamDetail";//获取车队信息

    public static final String operateTeamInviteUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl() + "/OperateTeamInvite";//同意或忽略申请车队接口

    public static final String getTeamEvaluateListUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl() + "/GetTeamEvaluateList";//获取车队的的评价列表

    public static final String saveFeedBackUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl() + "/SaveFeedBack";//保存意见反馈

    public static final String getPersonaldataUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl() + "/GetPersonaldata";//司机的个人信息

    public static final String getOrderHisByTeamUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl() + "/GetOrderHisByTeam";//车队订单查询接口

    public static final String getHistoryOrderUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl() + "/GetHistoryOrder";//查询历史--个人

    /**
     * Red packet history comes from V3 here and from V5 in getRedpacketGoodsListByPageUrl three
     * fields on.
     */
    public static final String getRedpacketTradeListByUserUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl() + "/GetRedpacketTradeListByUser";//个人红包列表

    public static final String goodSourceEvaluationUrl=com.beldalin.gps.application.ApiConfig.getV3ApiUrl() + "/GoodSourceEvaluation";//货源评价提交接口

    public static final String setPassWordFreeUrl=com.beldalin.gps.application.ApiConfig.getV5ApiUrl() + "/SetPassWordFree";//免密支付设置接口

    public static final String getRedpacketGoodsListByPageUrl=com.beldalin.gps.application.ApiConfig.getV5ApiUrl() + "/GetRedpacketGoodsListByPage";//查询司机红包交易记录

    public static final String addDriverVehicleInCaptainUrl=com.beldalin.gps.application.ApiConfig.getV5ApiUrl() + "/AddDriverVehicleInCaptain";//添加司机车辆

    public static final String updateDriverVehicleInCaptainUrl=com.beldalin.gps.application.ApiConfig.getBaseApiUrl() + "/Vehicle/UpdateDriverVehicleInCaptain";//修改车队车辆信息

    /**
     * The order list is a V5 query, while personal and team order history use V3.
     */
    public static final String qryMyOrderListUrl=com.beldalin.gps.application.ApiConfig.getV5ApiUrl() + "/QryMyOrderList";//查询我的订单接口

    public static final String updateVehicleExtAppStatusUrl=com.beldalin.gps.application.ApiConfig.getBaseApiUrl() + "/Vehicle/UpdateVehicleExtAppStatus";//app修改车辆的app状态接口

    public static final String getDriverVehicleInCaptainUrl=com.beldalin.gps.application.ApiConfig.getBaseApiUrl() + "/Vehicle/GetDriverVehicleInCaptain";//车队查询车辆列表

    /**
     * The only field under the lowercase contract segment of the base API.
     */
    public static final String contractSignInfoCheckUrl=com.beldalin.gps.application.ApiConfig.getBaseApiUrl() + "/contract/contractSignInfoCheck";//提交前预检查接口

    /**
     * getDriverApiUrl is used only by this field and the code request on the next one; both paths
     * start with a lowercase letter.
     */
    public static final String logoutDriverUrl=com.beldalin.gps.application.ApiConfig.getDriverApiUrl() + "/logoutDriver";//注销司机

    public static final String getDriverAppValidateCodeUrl=com.beldalin.gps.application.ApiConfig.getDriverApiUrl() + "/getDriverAppValidateCode";//获取验证码

    /**
     * The four lowercase wallet paths from here on share the wallet base with the capitalised
     * wallet actions above, so one getter serves both naming styles.
     */
    public static final String  queryWalletUrl=com.beldalin.gps.application.ApiConfig.getWalletApiUrl() + "/queryWallet";//获取司机对应钱包详情

    public static final String  getWithdrawalDetailUrl=com.beldalin.gps.application.ApiConfig.getWalletApiUrl() + "/getWithdrawalDetail";//获取提现列表详情信息

    public static final String  lastMoneyWithdrawUrl=com.beldalin.gps.application.ApiConfig.getWalletApiUrl() + "/lastMoneyWithdraw";//查询上次提现金额

    public static final String  balanceWithdrawalUrl=com.beldalin.gps.application.ApiConfig.getWalletApiUrl() + "/balanceWithdrawal";//保存钱包余额提现信息

    /**
     * The app config query is on the public page base, while the three agreement queries after it
     * use the V3 page base.
     */
    public static final String qryAppConfigUrl = com.beldalin.gps.application.ApiConfig.getPubPageUrl() + "/qryAppConfig"; //查询App合同界面配置
    public static final String appOrderAgreementUrl = com.beldalin.gps.application.ApiConfig.getV3PageUrl() + "/AppOrderAgreement";//电子合同协议查询接口
    public static final String appRechargeAgreementUrl = com.beldalin.gps.application.ApiConfig.getV3PageUrl() + "/AppRechargeAgreement";//付款协议查询接口
    public static final String appComplaintAgreementUrl = com.beldalin.gps.application.ApiConfig.getV3PageUrl() + "/AppComplaintAgreement";//投诉协议查询

    /**
     * Unlike the action paths, this suffix names an HTML page, so the field holds the address of a
     * document under the base API, sent exactly as spelled.
     */
    public static final String paymentProtocolUrl = com.beldalin.gps.application.ApiConfig.getBaseApiUrl() + "/PaymentPortoco.html";
}
