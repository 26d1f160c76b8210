/*
 * Shows the main navigation list and reacts to its selections: an entry's position picks the
 * action in open, so the append order and the switch cases must stay in step. One listener serves
 * the main list and its two sub-lists, telling them apart by the displayable passed in. The tracks
 * sub-list shows only file names, while trackFiles keeps the full paths at the same indexes for
 * the track menu. Folder contents are read again each time an entry is chosen.
 */
package fendelor.apps.common;

import java.io.File;
import java.util.Arrays;

import javax.microedition.a.o;
import javax.microedition.a.p;
import javax.microedition.a.v;
import javax.microedition.midlet.MIDlet;

import shared.onyx.lang.StringTable;
import shared.onyx.microedition.lcdui.ListScreen;
import shared.onyx.poi.PoiGroup;
import shared.onyx.util.Bounds;
import shared.onyx.util.GrowableList;
import fendelor.apps.navBrowser.DirectoryActions;
import fendelor.map.MapBrowser;
import fendelor.statistics.AltitudeStatistic;
import fendelor.statistics.ServiceLocator;
import fendelor.statistics.StatisticValue;
import fendelor.trackops.TrackMenu;
import fendelor.trackops.TrackOperations;
import fendelor.trackops.TrackTarget;
import fendelor.ui.Navigation;
import fendelor.waypoints.PoiListScreen;

/**
 * The main screen: one entry each for maps, POIs, tracks, current track, statistics and storage
 * directory. The tracks and statistics entries open a list of their own; Back there returns here.
 */
public class MainScreen extends ListScreen implements p {
    private static final o OPEN = new o(StringTable.SELECT, 4, 1);
    /**
     * Bounds handed to the POI list screen, built from the 240 and 320 values passed through
     * MIDlet.a.
     */
    private static final Bounds SCREEN = new Bounds(0, 0, MIDlet.a(240), MIDlet.a(320));

    private final AppContext app;
    /**
     * Only this sub-list gets a select command; statistics has only Back, so its entries are for
     * reading.
     */
    private final ListScreen tracks = new ListScreen("Tracks", 0);
    private final ListScreen statistics = new ListScreen("Statistik", 0);
    /**
     * Parallel to the tracks list: index i of the list names the file at trackFiles[i], which is
     * why both are filled from the same array.
     */
    private String[] trackFiles = new String[0];

    public MainScreen(AppContext app) {
        super("Navigation", 0);
        this.app = app;
        for (String entry : new String[] { StringTable.MAPS_TITLE, StringTable.poisLabel, "Tracks",
                "Aktueller Track", "Statistik", "Speicherverzeichnis" })
            append(entry, null);
        setSelectCommand(OPEN);
        setCommandListener(this);
        for (ListScreen list : new ListScreen[] { tracks, statistics }) {
            list.addCommand(Navigation.BACK);
            list.setCommandListener(this);
        }
        tracks.setSelectCommand(OPEN);
    }

    public void a(o command, v displayable) {
        // Back is added only to the two sub-lists, and it returns to this screen whichever of them
        // sent it.
        if (command == Navigation.BACK) {
            show();
        } else if (displayable == tracks) {
            // The selected row's index picks the full path kept when the list was filled.
            TrackOperations.showMenu(app, TrackMenu.OpenTrackMenu,
                    new TrackTarget(trackFiles[tracks.getSelectedIndex()]));
        } else if (displayable == this) {
            open(getSelectedIndex());
        }
    }

    private void open(int entry) {
        switch (entry) {
        case 0:
            final MapBrowser maps = app.getMapBrowser();
            // The load mode is 2 after a full restart and 0 otherwise; the runnable then toggles
            // reload on the browser.
            maps.runInBackground(App.getLoadMode(), new Runnable() {
                public void run() {
                    maps.toggleReload(true);
                }
            });
            break;
        case 1:
            GrowableList groups = new GrowableList();
            // Every .gpx file in the pois folder becomes one group, in path order.
            for (String file : files("pois", ".gpx"))
                groups.append(new PoiGroup(file));
            new PoiListScreen(groups, false).show(this, SCREEN.width, SCREEN);
            break;
        case 2:
            // Refreshed on every opening, so files added since then appear and trackFiles stays
            // aligned with the rows.
            trackFiles = files("tracks", ".trk", ".gpx");
            tracks.deleteAll();
            for (String file : trackFiles)
                tracks.append(new File(file).getName(), null);
            tracks.show();
            break;
        case 3:
            TrackOperations.showMenu(app, TrackMenu.CurrentTrackMenu, null);
            break;
        case 4:
            statistics.deleteAll();
            AltitudeStatistic values = ServiceLocator.getInstance();
            // Stops at the first index that returns null, so the values must be contiguous from 0;
            // each value is fetched twice.
            for (int i = 0; values.get(i) != null; i++) {
                StatisticValue value = values.get(i);
                statistics.append(value.getTitle() + ": " + value.getDisplayValue(), null);
            }
            statistics.show();
            break;
        case 5:
            // Runs the storage-directory menu item's action at once, without showing the item.
            DirectoryActions.instance.createMenuItem(app.paths).action.execute();
            break;
        }
    }

    /** The files of a folder with one of the extensions, by name. */
    private String[] files(String folder, final String... extensions) {
        // The name is lower-cased before matching, so "Route.GPX" matches ".gpx"; extensions must
        // therefore be given in lower case.
        File[] found = new File(app.getFolder(folder)).listFiles((dir, name) -> {
            for (String extension : extensions)
                if (name.toLowerCase().endsWith(extension))
                    return true;
            return false;
        });
        // listFiles returns null when the folder is missing or not a directory, which gives an
        // empty result rather than an exception.
        String[] paths = new String[found == null ? 0 : found.length];
        for (int i = 0; i < paths.length; i++)
            paths[i] = found[i].getPath();
        // Sorted by full path; all files share one folder, so this is name order, case-sensitive.
        Arrays.sort(paths);
        return paths;
    }
}
