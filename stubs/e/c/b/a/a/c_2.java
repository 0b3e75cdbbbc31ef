// Stand-in for the ad service's interstitial listener (not rebuilt): c closed, n failed, y clicked/left.
package e.c.b.a.a;

public abstract class c_2 {
    public void c() {
    }

    public void n(int errorCode) {
    }

    public void y() {
    }
}
