// Stand-in for the device's icon sizes (pixels).
package shared.onyx.util;

public final class IconSize {
    public static final IconSize DEFAULT = new IconSize(32);
    public static final IconSize GROUP = new IconSize(40);
    public static final IconSize ENTRY = new IconSize(24);

    public final int pixels;

    private IconSize(int pixels) {
        this.pixels = pixels;
    }
}
