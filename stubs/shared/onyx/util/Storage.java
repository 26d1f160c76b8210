// Stand-in for the device's setting stores.
package shared.onyx.util;

public final class Storage {
    public static final Storage DEFAULT = new Storage();
}
