/*
 * Checks how BannerApplication hands results to waiting fetchers for three ad kinds: banners,
 * interstitials and interstitial videos. Each Fetcher appends its name and outcome to told, which
 * records the order across all kinds. With the networks giving no fill, every result is a failure.
 */
package com.zenrimex.islamphotoframes.Interface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerApplicationTest {
    /**
     * The test application is cast to BannerApplication, the class whose fetch methods are under
     * test.
     */
    private final BannerApplication app = (BannerApplication) RuntimeEnvironment.getApplication();
    private final List<String> told = new ArrayList<>();

    private class Fetcher implements BannerFetcher, InterstitialFetcher {
        private final String name;

        Fetcher(String name) {
            this.name = name;
        }

        @Override
        public void onFetchSuccess() {
            told.add(name + " loaded");
        }

        @Override
        public void onFetchFailure() {
            told.add(name + " failed");
        }
    }

    /**
     * The requests made at start are still unanswered when the first fetchers queue, so each
     * kind's first fetcher hears the start request's result, the second the first's, and the
     * last request's result finds nobody waiting.
     */
    @Test
    public void fetchersHearOneResultEachOldestFirstAfterTheRequestsMadeAtStart() {
        app.fetchBanner(new Fetcher("banner 1"));
        app.fetchInterstitial(new Fetcher("interstitial 1"));
        app.fetchInterstitial_video(new Fetcher("video 1"));
        app.fetchBanner(new Fetcher("banner 2"));
        app.fetchInterstitial(new Fetcher("interstitial 2"));
        // Idling the main looper delivers every pending result in the order queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("banner 1 failed", "interstitial 1 failed", "video 1 failed", "banner 2 failed",
                "interstitial 2 failed"), told);

        // The video kind had only one fetcher so far, so this second video fetcher is the one its
        // next result reaches.
        app.fetchInterstitial_video(new Fetcher("video 2"));
        shadowOf(Looper.getMainLooper()).idle();
        // Index 5 is the sixth entry, following the five results asserted above.
        assertEquals("video 2 failed", told.get(5));
        // After only failures, neither getter holds an ad.
        assertNull(app.getBanner());
        assertNull(app.getInterstitial());
    }
}
