// Stand-in for the device's screen rectangle.
package shared.onyx.util;

public class Bounds {
    public final int x, y, width, height;

    public Bounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** The same rectangle, its height kept at or below max. */
    public Bounds limit(int max) {
        return new Bounds(x, y, width, Math.min(height, max));
    }
}
