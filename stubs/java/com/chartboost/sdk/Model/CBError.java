// Stand-in for the Chartboost SDK (no ad server here): the impression error it reports, always NO_AD_FOUND.
package com.chartboost.sdk.Model;

public final class CBError {
    public enum CBImpressionError { NO_AD_FOUND }

    private CBError() {
    }
}
