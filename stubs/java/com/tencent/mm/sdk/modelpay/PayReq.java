// Stand-in for the WeChat SDK's pay request (payment goes through the WeChat app, which isn't here, so the stand-in IWXAPI never sends it and nothing gets paid).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
