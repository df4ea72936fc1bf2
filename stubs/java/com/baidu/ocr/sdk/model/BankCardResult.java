// Stand-in for Baidu OCR's bank-card answer.
package com.baidu.ocr.sdk.model;

public class BankCardResult {

    public enum BankCardType {
        Unknown, Debit, Credit
    }

    private String bankCardNumber;
    private BankCardType bankCardType = BankCardType.Unknown;
    private String bankName;

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public BankCardType getBankCardType() {
        return bankCardType;
    }

    public String getBankName() {
        return bankName;
    }
}
