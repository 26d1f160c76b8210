// Stand-in for the device's argument checks.
package shared.onyx.util;

public final class Assert {
    public static void notNull(Object o, String message) {
        if (o == null)
            throw new IllegalArgumentException(message);
    }

    public static void isTrue(boolean b, String message) {
        if (!b)
            throw new IllegalArgumentException(message);
    }
}
