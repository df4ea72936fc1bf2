// Stand-in for Baidu OCR's answer: the raw JSON (the stand-in OCR never answers with one).
package com.baidu.ocr.sdk.model;

public class OcrResponseResult {

    private String jsonRes;

    public String getJsonRes() {
        return jsonRes;
    }
}
