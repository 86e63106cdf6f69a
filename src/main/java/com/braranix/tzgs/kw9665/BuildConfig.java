package com.braranix.tzgs.kw9665;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
