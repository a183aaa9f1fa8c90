// Stand-in for Unity Ads (no ad server here): its debug log, written to logcat.
package com.unity3d.ads.log;

import android.util.Log;

public final class DeviceLog {
    private DeviceLog() {
    }

    public static void debug(String message) {
        Log.d("UnityAds", message);
    }
}
