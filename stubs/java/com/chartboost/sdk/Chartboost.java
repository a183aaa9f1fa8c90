// Stand-in for the Chartboost SDK (no ad server here): nothing is ever cached; cacheInterstitial posts
// didFailToLoadInterstitial(NO_AD_FOUND) to the delegate on the main thread; has… answer false, show… do nothing.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

public final class Chartboost {
    private static ChartboostDelegate delegate;

    private Chartboost() {
    }

    /**
     * Unlike the SDK, which starts a session with the app id and signature, this stub ignores all
     * three arguments.
     */
    public static void startWithAppId(Activity activity, String appId, String appSignature) {
    }

    public static void setDelegate(ChartboostDelegate d) {
        delegate = d;
    }

    public static void setActivityCallbacks(boolean enabled) {
    }

    public static void setLoggingLevel(CBLogging.Level level) {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void cacheInterstitial(final String location) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
            }
        });
    }

    public static void cacheRewardedVideo(String location) {
    }

    public static boolean hasInterstitial(String location) {
        return false;
    }

    public static boolean hasRewardedVideo(String location) {
        return false;
    }

    public static void showInterstitial(String location) {
    }

    public static void showRewardedVideo(String location) {
    }
}
