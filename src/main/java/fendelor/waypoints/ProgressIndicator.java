package fendelor.waypoints;

/**
 * The app's busy indicator: a line with its text while it is visible.
 */
public final class ProgressIndicator {
    private static boolean visible;
    private static boolean cancelled;

    public static void setVisible(boolean show, String text) {
        if (show && !visible)
            System.out.println("... " + text);
        visible = show;
    }

    /** Whether the user cancelled the work the indicator stands for. */
    public static boolean isCancelled() {
        return cancelled;
    }

    public static void reset() {
        visible = false;
        cancelled = false;
    }
}
