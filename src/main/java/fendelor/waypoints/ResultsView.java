package fendelor.waypoints;

import javax.microedition.midlet.MIDlet;

import shared.onyx.util.Bounds;
import shared.onyx.util.GrowableList;

/**
 * Lists results as the POI list does, by distance to the map's position. The results end the busy
 * indicator shown while they loaded.
 */
public class ResultsView {
    private static final Bounds SCREEN = new Bounds(0, 0, MIDlet.a(240), MIDlet.a(320));

    public void showResults(GrowableList results, boolean compact) {
        ProgressIndicator.setVisible(false, null);
        new PoiListScreen(results, compact).show(UiManager.getInstance().currentScreen, SCREEN.width, SCREEN);
    }
}
