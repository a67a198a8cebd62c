package com.cyrezo.candyshoot2;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
