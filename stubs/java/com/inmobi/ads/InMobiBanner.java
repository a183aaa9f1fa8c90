// Stand-in for the InMobi SDK (no ad server here): a banner view whose load and requestAd end in NO_FILL,
// posted to the main thread.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Map;

public class InMobiBanner extends View {
    public enum AnimationType { ROTATE_HORIZONTAL_AXIS }

    public interface BannerAdListener {
        void onAdLoadSucceeded(InMobiBanner banner);

        void onAdLoadFailed(InMobiBanner banner, InMobiAdRequestStatus status);

        void onAdDisplayed(InMobiBanner banner);

        void onAdDismissed(InMobiBanner banner);

        void onAdInteraction(InMobiBanner banner, Map<Object, Object> params);

        void onUserLeftApplication(InMobiBanner banner);

        void onAdRewardActionCompleted(InMobiBanner banner, Map<Object, Object> rewards);
    }

    public interface BannerAdRequestListener {
        void onAdRequestCompleted(InMobiAdRequestStatus status, InMobiBanner banner);
    }

    private BannerAdListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * The animation type is ignored here, while the real banner uses it for the transition when a
     * new ad replaces the shown one.
     */
    public void setAnimationType(AnimationType type) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdLoadFailed(InMobiBanner.this, InMobiAdRequestStatus.noFill());
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    /**
     * The listener always gets a null banner with the no-fill status, whereas the real SDK hands
     * back a ready banner when a request succeeds.
     */
    public static void requestAd(Context context, InMobiAdRequest request, final BannerAdRequestListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdRequestCompleted(InMobiAdRequestStatus.noFill(), null);
            }
        });
    }
}
