// Stand-in for the ad service's start-up call (not rebuilt): starts nothing.
package d.u;

import android.content.Context;

public final class a {
    public static void A(Context context) {
    }
}
