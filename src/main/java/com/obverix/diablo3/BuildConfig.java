package com.obverix.diablo3;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
