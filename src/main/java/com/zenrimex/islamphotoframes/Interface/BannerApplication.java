/*
 * Keeps a supply of preloaded InMobi ads for the app: banners, interstitials and video
 * interstitials, each with a queue of ready ads and a queue of waiting callbacks. onCreate starts
 * Flurry analytics and the InMobi SDK, builds one ad request and one completion listener per ad
 * kind, and fires one prefetch for each. A caller asks for another ad with a fetch method,
 * optionally passing a callback. The listener queues a loaded ad and tells the oldest waiting
 * callback whether the load worked. The caller then takes the ad with a getter.
 */
package com.zenrimex.islamphotoframes.Interface;

import androidx.multidex.MultiDexApplication;

import com.flurry.android.FlurryAgent;
import com.inmobi.ads.InMobiAdRequest;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;
import com.zenrimex.islamphotoframes.R;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class BannerApplication extends MultiDexApplication {
    /**
     * Loaded banners waiting for getBanner; only the banner listener adds to this, and only on a
     * successful request.
     */
    BlockingQueue<InMobiBanner> mBannerQueue = new LinkedBlockingQueue<>();
    /**
     * Callbacks waiting for a banner result, told in the order they were registered, one per
     * completed request.
     */
    BlockingQueue<BannerFetcher> mBannerFetcherQueue = new LinkedBlockingQueue<>();
    InMobiBanner.BannerAdRequestListener bannerAdRequestListener;
    InMobiAdRequest mInMobiAdRequest,mInMobiAdRequest_interstitial,mInMobiAdRequest_interstitial_video;

    /**
     * Ready and waiting queues for the interstitial placement, paired the same way as the banner
     * queues.
     */
    BlockingQueue<InMobiInterstitial> mIntQueue = new LinkedBlockingQueue<>();
    BlockingQueue<InterstitialFetcher> mIntFetcherQueue = new LinkedBlockingQueue<>();

    /**
     * The same pair of queues for the video placement, used only by the _video methods.
     */
    BlockingQueue<InMobiInterstitial> mIntQueue_video = new LinkedBlockingQueue<>();
    BlockingQueue<InterstitialFetcher> mIntFetcherQueue_video = new LinkedBlockingQueue<>();


    @Override
    public void onCreate() {
        super.onCreate();
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .withContinueSessionMillis(10)
                .withLogEnabled(true)
                .build(this, getResources().getString(R.string.analaytic_flurry_id));
        InMobiSdk.init(this, "YOUR_INMOBI_ACCOUNT_ID");        // replace with your account id
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);

        // The banner request is sized to the 320 by 50 dp slot from Constants, built once, and
        // reused by every fetchBanner call.
        mInMobiAdRequest = new InMobiAdRequest
                .Builder(PlacementId.YOUR_PLACEMENT_ID)         // replace with your app's placement id from your InMobi UI.
                .setMonetizationContext(InMobiAdRequest.MonetizationContext.MONETIZATION_CONTEXT_ACTIVITY)
                .setSlotSize(Constants.BANNER_WIDTH, Constants.BANNER_HEIGHT)
                .build();

        bannerAdRequestListener = new InMobiBanner.BannerAdRequestListener()
        {
            @Override
            public void onAdRequestCompleted(InMobiAdRequestStatus status, InMobiBanner inMobiBanner) {
                // An ad counts only when the status is NO_ERROR and a banner came back; anything
                // else reports failure without queuing anything.
                if (status.getStatusCode() == InMobiAdRequestStatus.StatusCode.NO_ERROR && inMobiBanner != null) {
                    mBannerQueue.offer(inMobiBanner);
                    signalBannerResult(true);
                } else
                    signalBannerResult(false);
            }
        };
        // Prefetches with no callback, so a banner can already be queued by the time a screen
        // first calls getBanner.
        fetchBanner(null);


        //<---------------------------------------interstatial

        InMobiSdk.init(this, "YOUR_INMOBI_ACCOUNT_ID");
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);

        // Unlike the banner request, this one sets no slot size.
        mInMobiAdRequest_interstitial = new InMobiAdRequest
                .Builder(PlacementId.YOUR_FULL_PLACEMENT_ID)//Replace this PLACEMENT_ID with the one from your InMobi dashboard
                .setMonetizationContext(InMobiAdRequest.MonetizationContext.MONETIZATION_CONTEXT_ACTIVITY)
                .build();

        interstitialAdRequestListener = new InMobiInterstitial.InterstitialAdRequestListener()
        {
            @Override
            public void onAdRequestCompleted(InMobiAdRequestStatus status, InMobiInterstitial inMobiInterstitial) {
                if (status.getStatusCode() == InMobiAdRequestStatus.StatusCode.NO_ERROR && inMobiInterstitial != null) {
                    mIntQueue.offer(inMobiInterstitial);
                    signalIntResult(true);
                } else
                    signalIntResult(false);
            }
        };
        // Prefetches one interstitial with no callback waiting on it.
        fetchInterstitial(null);

        //<---------------------------------------interstatial

        InMobiSdk.init(this, "YOUR_INMOBI_ACCOUNT_ID");
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);

        mInMobiAdRequest_interstitial_video = new InMobiAdRequest
                .Builder(PlacementId.YOUR_VIDEO_PLACEMENT_ID)//Replace this PLACEMENT_ID with the one from your InMobi dashboard
                .setMonetizationContext(InMobiAdRequest.MonetizationContext.MONETIZATION_CONTEXT_ACTIVITY)
                .build();

        interstitialAdRequestListener_video = new InMobiInterstitial.InterstitialAdRequestListener()
        {
            @Override
            public void onAdRequestCompleted(InMobiAdRequestStatus status, InMobiInterstitial inMobiInterstitial) {
                if (status.getStatusCode() == InMobiAdRequestStatus.StatusCode.NO_ERROR && inMobiInterstitial != null) {
                    mIntQueue_video.offer(inMobiInterstitial);
                    signalIntResult_video(true);
                } else
                    signalIntResult_video(false);
            }
        };
        fetchInterstitial_video(null);

    }

    public void fetchBanner(BannerFetcher fetcher)
    {
        // The callback is queued before the request goes out, so it is already in line when a
        // completion arrives. Completions are not tied to their own request: each one tells
        // whichever callback is at the head. For example, if fetchBanner(f) runs while the
        // onCreate prefetch is still pending, that prefetch's result reaches f, and f's own
        // request later finds the waiting queue empty.
        if(fetcher != null) mBannerFetcherQueue.offer(fetcher);
        InMobiBanner.requestAd(this, mInMobiAdRequest, bannerAdRequestListener);
    }

    private void signalBannerResult(boolean success)
    {
        // poll gives null when nobody is waiting, as after the null-callback prefetch; the result
        // is then dropped, but a loaded banner stays queued.
        BannerFetcher fetcher = mBannerFetcherQueue.poll();
        if(fetcher != null)
        {
            if (success)
                fetcher.onFetchSuccess();
            else
                fetcher.onFetchFailure();
        }
    }

    public InMobiBanner getBanner(){
        // Returns null when no banner is ready; poll removes the banner, so each one is handed out
        // once.
        return mBannerQueue.poll();
    }

    InMobiInterstitial.InterstitialAdRequestListener interstitialAdRequestListener;
    public void fetchInterstitial(InterstitialFetcher fetcher){
        // Callbacks pair with completions in the same first-in, first-out way as in fetchBanner.
        if(fetcher != null) mIntFetcherQueue.offer(fetcher);
        InMobiInterstitial.requestAd(this, mInMobiAdRequest_interstitial,interstitialAdRequestListener);
    }

    private void signalIntResult(boolean success)
    {
        InterstitialFetcher fetcher = mIntFetcherQueue.poll();
        if(fetcher != null)
        {
            if (success)
                fetcher.onFetchSuccess();
            else
                fetcher.onFetchFailure();
        }
    }

    public InMobiInterstitial getInterstitial(){
        // Returns null when no interstitial is ready; a taken ad is removed from the queue.
        return mIntQueue.poll();
    }



    InMobiInterstitial.InterstitialAdRequestListener interstitialAdRequestListener_video;
    InMobiAdRequest mInMobiAdRequest_video;
    public void fetchInterstitial_video(InterstitialFetcher fetcher){
        // Uses the video request and listener, so results reach only the video queues.
        if(fetcher != null) mIntFetcherQueue_video.offer(fetcher);
        InMobiInterstitial.requestAd(this, mInMobiAdRequest_interstitial_video,interstitialAdRequestListener_video);
    }

    private void signalIntResult_video(boolean success)
    {
        // Tells the oldest waiting video callback; a null poll means none is waiting.
        InterstitialFetcher fetcher = mIntFetcherQueue_video.poll();
        if(fetcher != null)
        {
            if (success)
                fetcher.onFetchSuccess();
            else
                fetcher.onFetchFailure();
        }
    }

}
