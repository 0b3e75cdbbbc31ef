// Stand-in for the ad service's banner view (not rebuilt): an empty view that shows and fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads a banner for the request: nothing is fetched. */
    public void loadAd(AdRequest request) {
    }
}
