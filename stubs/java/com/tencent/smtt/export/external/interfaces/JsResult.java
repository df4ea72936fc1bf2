// Stand-in for Tencent X5's JsResult: the answer to a JavaScript dialog, handed on to Android's JsResult.
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    void confirm();

    void cancel();
}
