package com.beldalin.gps;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
