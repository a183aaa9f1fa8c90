// Stand-in for the Vungle SDK (no ad server here): no ad ever becomes playable, so no event is sent;
// isAdPlayable answers false and playAd does nothing.
package com.vungle.publisher;

import android.content.Context;

public class VunglePub {
    private static final VunglePub INSTANCE = new VunglePub();

    private VunglePub() {
    }

    public static VunglePub getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
    }

    public void setEventListeners(EventListener... listeners) {
    }

    public void removeEventListeners(EventListener... listeners) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public boolean isAdPlayable() {
        return false;
    }

    public void playAd() {
    }
}
