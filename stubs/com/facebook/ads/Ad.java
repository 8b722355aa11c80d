/* Stand-in for the Facebook Audience Network SDK, which can't be had here: see README. */
package com.facebook.ads;

public interface Ad {
}
