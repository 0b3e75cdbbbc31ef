// Stand-in for the ad service's interstitial (not rebuilt): nothing is fetched or shown; a load
// leaves an empty ad ready, and showing it reports "closed" at once.
package e.c.b.a.a;

import android.content.Context;

public final class k {
    private c_2 listener;
    private boolean loaded;

    public k(Context context) {
    }

    /** Sets the ad unit id. */
    public void d(String unitId) {
    }

    /** Loads an ad for the request. */
    public void b(e_2 request) {
        loaded = true;
    }

    public void c(c_2 listener) {
        this.listener = listener;
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad, which closes at once. */
    public void f() {
        if (!loaded) return;
        loaded = false;
        if (listener != null) listener.c();
    }
}
