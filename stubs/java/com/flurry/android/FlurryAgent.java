// Stand-in for Flurry Analytics (no analytics server here): events are written to logcat.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    private FlurryAgent() {
    }

    public static class Builder {
        /**
         * These options are ignored here, unlike Flurry's builder, where they configure the
         * session; build only logs.
         */
        public Builder withLogEnabled(boolean enabled) {
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean capture) {
            return this;
        }

        public Builder withContinueSessionMillis(long millis) {
            return this;
        }

        public void build(Context context, String apiKey) {
            Log.i(TAG, "session started, key " + apiKey);
        }
    }

    public static void logEvent(String eventId, Map<String, String> params, boolean timed) {
        Log.i(TAG, "event " + eventId + (timed ? " (timed) " : " ") + params);
    }

    public static void endTimedEvent(String eventId) {
        Log.i(TAG, "end timed event " + eventId);
    }
}
