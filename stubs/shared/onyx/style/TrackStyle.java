// Stand-in for the device's track drawing style: a colour and a line width.
package shared.onyx.style;

public class TrackStyle {
    private static final TrackStyle DEFAULT = new TrackStyle(0xff0000, 3);

    public final int color;
    public final int width;

    public TrackStyle(int color, int width) {
        this.color = color;
        this.width = width;
    }

    public static TrackStyle getDefault() {
        return DEFAULT;
    }
}
