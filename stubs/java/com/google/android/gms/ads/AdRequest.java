// Stand-in for Google Mobile Ads (AdMob) (no ad server here): a request carries nothing; every answer is "no fill".
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
