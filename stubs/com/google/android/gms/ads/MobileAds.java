// Stand-in for the ad service's start-up call (not rebuilt): starts nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    public static void initialize(Context context) {
    }
}
