package com.selsatix.ezfmp;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
