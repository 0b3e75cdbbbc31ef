// Stands in for the obfuscated name of Kotlin's kotlin.jvm.internal.Intrinsics; hands on to the real class.
package f.c.a;

import kotlin.jvm.internal.Intrinsics;

public final class b {
    /** Checks that an expression's value is not null. */
    public static void b(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Checks that a parameter is not null. */
    public static void c(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** Throws for a property that was never initialized. */
    public static void e(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }
}
