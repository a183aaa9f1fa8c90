// Stand-in for Unity Ads (no ad server here): initialize posts onUnityAdsError(INITIALIZE_FAILED, "no fill …")
// to the current listener on the main thread; no ad is ever ready and show does nothing.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {
    public enum FinishState { SKIPPED }

    public enum UnityAdsError { INITIALIZE_FAILED }

    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener l) {
        listener = l;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "no fill: no ad server is reachable");
            }
        });
    }

    public static void setListener(IUnityAdsListener l) {
        listener = l;
    }

    public static void setDebugMode(boolean debug) {
    }

    public static boolean isReady() {
        return false;
    }

    public static void show(Activity activity) {
    }
}
