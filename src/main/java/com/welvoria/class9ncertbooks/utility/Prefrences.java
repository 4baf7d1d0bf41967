/*
 * Wraps one private SharedPreferences file named "prefrences". Reads give defaults when a key is
 * unset, and writes go through apply.
 */
package com.welvoria.class9ncertbooks.utility;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored settings: the language ("1" English, "2" Hindi), the main id and the ad ids. */
public class Prefrences {
    private final SharedPreferences preferences;

    public Prefrences(Context context) {
        preferences = context.getSharedPreferences("prefrences", Context.MODE_PRIVATE);
    }

    public String getLang() {
        // With nothing stored this returns "1", so a first launch shows English.
        return preferences.getString("lang", "1");
    }

    public void addLang(String lang) {
        // apply writes to disk in the background, but a read on the same preferences right after
        // already sees the new value.
        preferences.edit().putString("lang", lang).apply();
    }

    public void addMainId(String mainId) {
        preferences.edit().putString("mainid", mainId).apply();
    }

    public String getAds1() {
        // Empty string when unset.
        return preferences.getString("ads1", "");
    }

    public String getAds2() {
        return preferences.getString("ads2", "");
    }
}
