package fendelor.waypoints;

import javax.microedition.a.aq;
import javax.microedition.a.v;

/**
 * Shows widgets and runs work on the UI thread, the only thread of the device stand-in.
 */
public class UiManager {
    private static final UiManager instance = new UiManager();

    /** The screen on the display when the instance was asked for. */
    public v currentScreen;

    public static UiManager getInstance() {
        instance.currentScreen = v.getCurrent();
        return instance;
    }

    public static void showWidget(aq widget) {
        widget.show();
    }

    public static void runOnUiThread(Runnable work) {
        work.run();
    }
}
