/* Stand-in for the Facebook Audience Network SDK, which can't be had here: see README. */
package com.facebook.ads;

public final class AdError {
    static final AdError NO_FILL = new AdError("No fill");

    private final String message;

    AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
