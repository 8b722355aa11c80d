/* Stand-in for the Google Mobile Ads SDK, which can't be had here: see README. */
package com.google.android.gms.ads;

public final class AdRequest {
    /** The code an ad load fails with when no ad can fill it. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
