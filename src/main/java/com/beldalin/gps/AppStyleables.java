package com.beldalin.gps;

/**
 * Styleable arrays that views read under this name: each is the array aapt makes in R.styleable
 * from values/views.xml.
 */
public final class AppStyleables {

    public static final class Styleables {
        /** util.PowerImageView: index 0 = autoPlay (loop the movie without a tap) */
        public static final int[] PowerImageView = R.styleable.PowerImageView;
    }
}
