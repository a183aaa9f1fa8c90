// Stand-in for the InMobi SDK (no ad server here): an interstitial that is never ready; load and requestAd
// end in NO_FILL, posted to the main thread.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class InMobiInterstitial {
    public interface InterstitialAdListener2 {
        void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status);

        void onAdReceived(InMobiInterstitial ad);

        void onAdLoadSucceeded(InMobiInterstitial ad);

        void onAdDisplayFailed(InMobiInterstitial ad);

        void onAdWillDisplay(InMobiInterstitial ad);

        void onAdDisplayed(InMobiInterstitial ad);

        void onAdDismissed(InMobiInterstitial ad);

        void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> params);

        void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> rewards);

        void onUserLeftApplication(InMobiInterstitial ad);
    }

    public interface InterstitialAdRequestListener {
        void onAdRequestCompleted(InMobiAdRequestStatus status, InMobiInterstitial ad);
    }

    private final InterstitialAdListener2 listener;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdListener2 listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadFailed(InMobiInterstitial.this, InMobiAdRequestStatus.noFill());
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    /**
     * The body is empty, while the real show displays the loaded ad full screen once isReady is
     * true.
     */
    public void show() {
    }

    /**
     * The listener always gets a null ad with the no-fill status, whereas the real SDK hands back
     * a ready interstitial when a request succeeds.
     */
    public static void requestAd(Context context, InMobiAdRequest request, final InterstitialAdRequestListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdRequestCompleted(InMobiAdRequestStatus.noFill(), null);
            }
        });
    }
}
