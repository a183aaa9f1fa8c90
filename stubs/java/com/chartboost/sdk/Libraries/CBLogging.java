// Stand-in for the Chartboost SDK (no ad server here): the logging level the app sets.
package com.chartboost.sdk.Libraries;

public final class CBLogging {
    public enum Level { ALL }

    private CBLogging() {
    }
}
