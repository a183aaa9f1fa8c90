package com.zenrimex.islamphotoframes.Utility;

import android.content.Context;

/**
 * Reads the in-house ad values (banner_img, banner_url, intr_img, intrstitial_url) from one
 * private preferences file. Each read returns the default when the key is not stored.
 */
public class SharedPreference {
    public static final String PREFS_NAME = "SharedPreference";

    public static String getSharedPreferenceString(Context context, String key, String defValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    /**
     * Returns the stored image as its Base64 string; the callers decode it.
     */
    public static String GetStringToBitmap(Context context, String key, String defValue) {
        return getSharedPreferenceString(context, key, defValue);
    }

    public static String getSharedPreferenceString_interstitial(Context context, String key, String defValue) {
        return getSharedPreferenceString(context, key, defValue);
    }
}
