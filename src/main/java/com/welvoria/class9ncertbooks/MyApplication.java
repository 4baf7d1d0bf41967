package com.welvoria.class9ncertbooks;

import android.app.Application;

public class MyApplication extends Application {

    /**
     * The ad unit ids are stored encoded, and this code holds no decoder for them: every call
     * throws, so the callers' catch blocks leave the screen without ads.
     */
    public static String decrypt(String value) {
        throw new UnsupportedOperationException("No decoder for the encoded ad unit ids");
    }
}
