/*
 * Callback told whether a requested banner ad finished loading successfully.
 */
package com.zenrimex.islamphotoframes.Interface;

public interface BannerFetcher {
    void onFetchSuccess();
    void onFetchFailure();
}
