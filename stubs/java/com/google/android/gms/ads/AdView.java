// Stand-in for Google Mobile Ads (AdMob) (no ad server here): a banner view whose every load ends in
// onAdFailedToLoad(ERROR_CODE_NO_FILL), posted to the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener listener;
    private int pending;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** True from loadAd until its answer has been delivered. */
    public boolean isLoading() {
        return pending > 0;
    }

    public void loadAd(AdRequest request) {
        pending++;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                pending--;
                if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
