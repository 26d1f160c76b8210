/*
 * Holds the state one run of the application shares: folder lookup, command registry, track
 * manager, activity data, map view, results view and content opener, all created with the object,
 * plus a map browser built on first use. App creates a new instance on each start or restart and
 * then sets mainScreen, so the static accessors always reach the most recent instance and the
 * state of an earlier one is not carried over.
 */
package fendelor.apps.common;

import java.util.concurrent.Executor;

import javax.microedition.a.v;

import shared.onyx.geo.GeoPoint;
import shared.onyx.util.CommandRegistry;
import shared.onyx.util.Tasks;
import fendelor.apps.navBrowser.NavPathProvider;
import fendelor.map.MapBrowser;
import fendelor.map.MapView;
import fendelor.map.display.MapTypeMode;
import fendelor.map.model.MapDescriptor;
import fendelor.ui.content.ContentOpener;
import fendelor.waypoints.ResultsView;

/**
 * The running application: its folders, commands, tracks, activity, map view and screens. App
 * builds one at every start.
 */
public class AppContext implements IApplication, AppEnvironment {
    /**
     * Set by the constructor; the static accessors return null before App has built the first
     * instance, and getMainScreen then throws.
     */
    private static AppContext instance;

    public final NavPathProvider paths = new NavPathProvider();
    /**
     * Assigned by App only after MainScreen's constructor returns, so it is still null while that
     * constructor runs.
     */
    public v mainScreen;
    private final AppDisplay display = new AppDisplay();
    private final CommandRegistry commandRegistry = new CommandRegistry();
    private final TrackManager trackManager = new TrackManager();
    private final ActivityData activityData = new ActivityData();
    private final MapView mapView = new MapView();
    private final ResultsView resultsView = new ResultsView();
    private final ContentOpener contentOpener = new ContentOpener();
    private MapBrowser mapBrowser;

    /**
     * Package-private so that only App's start sequence makes an instance; each new instance
     * replaces the static one.
     */
    AppContext() {
        instance = this;
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static IApplication current() {
        return instance;
    }

    public static IApplication getApplication() {
        return instance;
    }

    public static v getMainScreen() {
        return instance.mainScreen;
    }

    public String getFolder(String type) {
        return paths.getFolder(type);
    }

    public String getWritableFolder(String type) {
        return paths.getWritableFolder(type);
    }

    /**
     * Same answer as getFolder: IApplication and AppEnvironment name one lookup differently.
     */
    public String getDirectory(String name) {
        return getFolder(name);
    }

    public AppDisplay getDisplay() {
        return display;
    }

    public CommandRegistry getCommandRegistry() {
        return commandRegistry;
    }

    public TrackManager getTrackManager() {
        return trackManager;
    }

    public ActivityData getActivityData() {
        return activityData;
    }

    public MapView getMapView() {
        return mapView;
    }

    /**
     * The same object as getMapView, under the name map-control callers use.
     */
    public MapView getMapController() {
        return mapView;
    }

    /**
     * Built lazily from this instance's display and map view; synchronized so callers on different
     * threads share one browser.
     */
    public synchronized MapBrowser getMapBrowser() {
        if (mapBrowser == null)
            mapBrowser = new MapBrowser(display, mapView);
        return mapBrowser;
    }

    public void openMap(MapDescriptor descriptor, GeoPoint center, MapTypeMode mode) throws Exception {
        mapView.open(descriptor, center, mode);
    }

    public ResultsView getResultsView() {
        return resultsView;
    }

    public ContentOpener getContentOpener() {
        return contentOpener;
    }

    /** Runs work on the app's event thread. */
    public Executor getExecutor() {
        // Each call returns a new Executor object whose execute passes the runnable to
        // Tasks.runAsync.
        return Tasks::runAsync;
    }

    /** Starts the app again, on the root now in the settings; full also reloads the maps. */
    public void restart(boolean full) {
        // App then builds a fresh AppContext, so this instance's tracks, activity data and map
        // browser are replaced.
        App.getInstance().restart(full);
    }
}
