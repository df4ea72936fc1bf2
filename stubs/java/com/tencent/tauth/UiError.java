// Stand-in for the QQ SDK's error: a = error code, b = message, c = detail (release-build names).
package com.tencent.tauth;

public class UiError {

    public int a;
    public String b;
    public String c;

    public UiError(int code, String message, String detail) {
        this.a = code;
        this.b = message;
        this.c = detail;
    }
}
