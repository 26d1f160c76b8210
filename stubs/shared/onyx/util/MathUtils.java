// Stand-in for the device's math helpers (its CLDC had no Math.abs for double).
package shared.onyx.util;

public final class MathUtils {
    public static double abs(double value) {
        return Math.abs(value);
    }
}
