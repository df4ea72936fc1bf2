// Stand-in for Baidu OCR's access token; the stand-in OCR grants none, so it stays empty.
package com.baidu.ocr.sdk.model;

public class AccessToken {

    private String accessToken = "";

    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public String toString() {
        return accessToken;
    }
}
