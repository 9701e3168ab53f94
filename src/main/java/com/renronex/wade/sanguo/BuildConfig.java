package com.renronex.wade.sanguo;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
