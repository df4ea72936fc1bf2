// Stand-in for Tencent X5's extra WebView settings; Android's WebView has none, so the stand-in WebView gives null.
package com.tencent.smtt.export.external.extension.interfaces;

public interface IX5WebSettingsExtension {
    void setDisplayCutoutEnable(boolean enable);
}
