/* Stand-in for the Facebook Audience Network SDK, which can't be had here: see README.
 * A plain View that layouts can hold. */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
