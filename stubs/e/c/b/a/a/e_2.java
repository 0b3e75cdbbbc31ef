// Stand-in for the ad service's ad request (not rebuilt); e_2.a is its builder.
package e.c.b.a.a;

public final class e_2 {
    public static final class a {
        public e_2 a() {
            return new e_2();
        }
    }
}
