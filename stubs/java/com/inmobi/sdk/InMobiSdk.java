// Stand-in for the InMobi SDK (no ad server here): there is no account to start, so init only logs.
package com.inmobi.sdk;

import android.content.Context;
import android.util.Log;

public final class InMobiSdk {
    public enum LogLevel { DEBUG }

    private InMobiSdk() {
    }

    public static void init(Context context, String accountId) {
        Log.d("InMobi", "init " + accountId + " (no ad server: every request ends in no fill)");
    }

    public static void setLogLevel(LogLevel level) {
    }
}
