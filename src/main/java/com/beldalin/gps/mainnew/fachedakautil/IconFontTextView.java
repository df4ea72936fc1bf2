/*
 * A text view that draws with the icon font bundled in the app assets. Each of the three
 * constructors calls the same loader right after the superclass constructor, so the font is
 * applied however the view is created, whether from code or from a layout.
 */
package com.beldalin.gps.mainnew.fachedakautil;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class IconFontTextView extends AppCompatTextView {
    public IconFontTextView(Context context) {
        super(context);
        loadIconFont(context);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadIconFont(context);
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadIconFont(context);
    }

    private void loadIconFont(Context context) {
        // The asset is read again for every new view. If the file is missing from the assets,
        // createFromAsset throws, and creating the view fails.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");
        setTypeface(typeface);
    }

}
