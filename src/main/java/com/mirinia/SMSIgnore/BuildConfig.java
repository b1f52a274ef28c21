package com.mirinia.SMSIgnore;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
