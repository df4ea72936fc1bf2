// Stand-in for Baidu OCR's ID-card answer.
package com.baidu.ocr.sdk.model;

public class IDCardResult {

    private String name;
    private String idNumber;
    private String expiryDate;

    public String getName() {
        return name;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}
