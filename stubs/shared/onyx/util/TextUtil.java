// Stand-in for the device's text helpers.
package shared.onyx.util;

public final class TextUtil {
    /** Joins two path parts with exactly one "/" between them. */
    public static String joinPath(String a, String b) {
        if (a == null || a.isEmpty())
            return b;
        return a.endsWith("/") ? a + b : a + "/" + b;
    }

    public static String toHex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes)
            s.append(String.format("%02x", b & 0xff));
        return s.toString();
    }
}
