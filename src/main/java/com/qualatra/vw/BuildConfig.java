package com.qualatra.vw;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
