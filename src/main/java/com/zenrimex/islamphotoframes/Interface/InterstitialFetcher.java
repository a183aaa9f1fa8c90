/*
 * Callback told whether a requested interstitial ad finished loading successfully.
 */
package com.zenrimex.islamphotoframes.Interface;

public interface InterstitialFetcher {
    void onFetchSuccess();
    void onFetchFailure();
}
