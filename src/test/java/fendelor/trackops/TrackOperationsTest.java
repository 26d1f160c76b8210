/*
 * Tests TrackOperations against a real app on temporary storage. It checks which operations each
 * menu lists and in what order, how open, load, close, view, info, share and navigate act on a
 * given file or, with a null target, on the TrackManager's current track, and that trk and gpx
 * files round-trip. choose() shows a menu, finds the wanted OperationId's position through
 * listOperations, presses that number, drains pending tasks and returns everything printed
 * meanwhile. Errors and the share and navigate results reach the tests only through that printed
 * text.
 */
package fendelor.trackops;

import static org.junit.Assert.*;
import static shared.onyx.util.OperationId.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.a.ab;
import javax.microedition.a.aq;
import javax.microedition.a.as;
import javax.microedition.a.v;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import shared.onyx.lang.StringTable;
import shared.onyx.poi.Poi;
import shared.onyx.style.TrackStyle;
import shared.onyx.tracks.TrackData;
import shared.onyx.tracks.TrackFormats;
import shared.onyx.tracks.io.TrackWriter;
import shared.onyx.util.OperationId;
import shared.onyx.util.Tasks;
import fendelor.apps.common.App;
import fendelor.apps.common.AppContext;
import fendelor.apps.common.IApplication;
import fendelor.apps.common.TrackManager;
import fendelor.trackops.actions.ViewTrackOperation;
import fendelor.waypoints.ProgressIndicator;

public class TrackOperationsTest {
    /**
     * N gives the name, and each P line holds latitude, longitude, altitude, time in ms and heart
     * rate; the two points are 60000 ms apart, the duration the info test expects.
     */
    private static final String[] WALK = { "N Walk", "P 48.1 11.5 500 1000 90", "P 48.2 11.6 510 61000 95" };
    /**
     * A two-point GPX track named Hill, with altitudes but no times.
     */
    private static final String HILL = "<gpx version=\"1.1\" xmlns=\"http://www.topografix.com/GPX/1/1\"><trk><name>Hill"
            + "</name><trkseg><trkpt lat=\"47\" lon=\"11\"><ele>600</ele></trkpt><trkpt lat=\"47.01\" lon=\"11\"><ele>700"
            + "</ele></trkpt></trkseg></trk></gpx>";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private AppContext app;
    private TrackManager manager;

    @Before
    public void start() throws Exception {
        System.setProperty("storage.roots", tmp.getRoot().getPath());
        new App().open(new String[0]);
        Tasks.runPending();
        ProgressIndicator.reset();
        app = AppContext.getInstance();
        manager = app.getTrackManager();
    }

    /**
     * Writes one line per element into the tracks folder and returns the full path, which tests
     * pass as a TrackTarget.
     */
    private String file(String name, String... lines) throws Exception {
        File file = new File(app.getFolder("tracks"), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), Arrays.asList(lines));
        return file.getPath();
    }

    /** Shows the menu, chooses the operation in it, runs the queued work; returns what was printed. */
    private String choose(TrackMenu menu, TrackTarget target, OperationId id) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            TrackOperations.showMenu(app, menu, target);
            // The key pressed is the operation's index in listOperations plus one, so the shown
            // menu must keep that order; an id the menu lacks ends in an
            // ArrayIndexOutOfBoundsException that fails the test.
            TrackOperation[] ops = TrackOperations.listOperations(app, menu);
            int i = 0;
            while (ops[i].getId() != id)
                i++;
            v.getCurrent().key(String.valueOf(i + 1));
            Tasks.runPending();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    /**
     * Collects the text of each row so it can be compared with operation labels.
     */
    private static List<String> entries(aq list) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++)
            texts.add(list.d(i).text);
        return texts;
    }

    private static List<String> labels(OperationId... ids) {
        List<String> labels = new ArrayList<String>();
        for (OperationId id : ids)
            labels.add(id.getLabel());
        return labels;
    }

    @Test
    public void menusListTheirOperationsInOrderAndActOnTheCurrentTrackWithoutTarget() throws Exception {
        String walk = file("walk.trk", WALK);
        v main = v.getCurrent();
        // Key 3 and then key 1 reach the menu checked below; Zurück returns directly to the main
        // screen.
        main.key("3");
        v.getCurrent().key("1");
        assertEquals(labels(OPEN_TRACK, OPEN_TRACK_FILE, LOAD_TRACK, VIEW_TRACK, SHARE_TRACK, CLOSE_TRACK),
                entries((aq) v.getCurrent()));
        v.getCurrent().key("Zurück");
        assertSame(main, v.getCurrent());

        // With a null target, the current-track menu lists its own set, including TRACK_INFO and
        // NAVIGATE_TO_START.
        TrackOperations.showMenu(app, TrackMenu.CurrentTrackMenu, null);
        assertEquals(labels(LOAD_TRACK, VIEW_TRACK, TRACK_INFO, NAVIGATE_TO_START, SHARE_TRACK),
                entries((aq) v.getCurrent()));
        // Without a current track, share prints the no-track message.
        assertTrue(choose(TrackMenu.CurrentTrackMenu, null, SHARE_TRACK).contains("! " + StringTable.noTrackOpened));

        manager.addTrack(TrackData.open(TrackFormats.getInstance().getDefault(), walk), true);
        // Once the walk is added as the current track, share prints its path.
        assertTrue(choose(TrackMenu.CurrentTrackMenu, null, SHARE_TRACK).contains("share: " + walk));
    }

    @Test
    public void supportsDeclaredMenusOnlyAndEveryMenuWhenNoneDeclared() {
        // A null menu array makes the operation support every menu.
        TrackOperation everywhere = new TrackOperation(VIEW_TRACK, (TrackMenu[]) null) {
            public void execute(IApplication app, TrackTarget track) {
            }
        };
        TrackOperation view = new ViewTrackOperation();
        for (TrackMenu menu : TrackMenu.values()) {
            assertTrue(everywhere.supports(menu));
            // ViewTrackOperation supports only the open-track and current-track menus.
            assertEquals(menu == TrackMenu.OpenTrackMenu || menu == TrackMenu.CurrentTrackMenu, view.supports(menu));
        }
    }

    @Test
    public void openOpenFileLoadAndCloseHandTheTrackToTheManager() throws Exception {
        String walk = file("walk.trk", WALK);
        choose(TrackMenu.OpenTrackMenu, new TrackTarget(walk), OPEN_TRACK);
        TrackData opened = manager.getCurrentTrack();
        // OPEN_TRACK makes the file the current track, with both its points.
        assertEquals(walk, opened.getPath());
        assertEquals(2, opened.getPointCount());

        choose(TrackMenu.OpenTrackMenu, new TrackTarget(walk), OPEN_TRACK_FILE);
        // OPEN_TRACK_FILE replaces it with a new TrackData that has the default style and mode 4.
        assertNotSame(opened, manager.getCurrentTrack());
        assertSame(TrackStyle.getDefault(), manager.getCurrentTrack().getStyle());
        assertEquals(4, manager.getCurrentTrack().getMode());

        String hill = file("hill.gpx", HILL);
        choose(TrackMenu.OpenTrackMenu, new TrackTarget(hill), LOAD_TRACK);
        TrackData loaded = manager.getCurrentTrack();
        // LOAD_TRACK takes the name from the GPX file.
        assertEquals("Hill", loaded.getName());
        // Loading again with no target creates a new current track from the same file and leaves
        // the old object with no points.
        choose(TrackMenu.CurrentTrackMenu, null, LOAD_TRACK);
        assertNotSame(loaded, manager.getCurrentTrack());
        assertEquals(0, loaded.getPointCount());
        assertEquals(2, manager.getCurrentTrack().getPointCount());

        choose(TrackMenu.OpenTrackMenu, new TrackTarget(walk), OPEN_TRACK);
        // The file gains a third point on disk after it was opened.
        file("walk.trk", "N Walk", "P 48.1 11.5 500 1000 90", "P 48.2 11.6 510 61000 95", "P 48.3 11.7 520 99000 99");
        // After CLOSE_TRACK the file holds the new point with seven decimals and a float altitude,
        // and the current track has 3 points.
        choose(TrackMenu.OpenTrackMenu, new TrackTarget(walk), CLOSE_TRACK);
        assertTrue(Files.readAllLines(new File(walk).toPath()).contains("P 48.3000000 11.7000000 520.0 99000 99"));
        assertEquals(3, manager.getCurrentTrack().getPointCount());
    }

    @Test
    public void onlyTrkPathsOpenOrCloseAndLoadErrorsAreShown() throws Exception {
        String hill = file("hill.gpx", HILL);
        // Open, open-file and close each refuse a gpx path and print no "... " progress line.
        for (OperationId id : new OperationId[] { OPEN_TRACK, OPEN_TRACK_FILE, CLOSE_TRACK }) {
            String printed = choose(TrackMenu.OpenTrackMenu, new TrackTarget(hill), id);
            assertTrue(printed, printed.contains("! Only TRK files supported."));
            assertFalse(printed.contains("... "));
        }
        // Refused opens leave no current track.
        assertNull(manager.getCurrentTrack());
        String gone = new File(app.getFolder("tracks"), "gone.trk").getPath();
        // A missing trk file prints trackLoadFailed for open, open-file and load, while close
        // prints the generic ERROR.
        for (OperationId id : new OperationId[] { OPEN_TRACK, OPEN_TRACK_FILE, LOAD_TRACK })
            assertTrue(choose(TrackMenu.OpenTrackMenu, new TrackTarget(gone), id).contains("! " + StringTable.trackLoadFailed));
        assertTrue(choose(TrackMenu.OpenTrackMenu, new TrackTarget(gone), CLOSE_TRACK).contains("! " + StringTable.ERROR));
    }

    @Test
    public void viewInfoShareAndNavigateToStart() throws Exception {
        String walk = file("walk.trk", WALK);
        // Viewing from the open menu shows a screen titled with the track name, and item 2 gives
        // the point count, 2.
        choose(TrackMenu.OpenTrackMenu, new TrackTarget(walk), VIEW_TRACK);
        ab view = (ab) v.getCurrent();
        assertEquals("Walk", view.getTitle());
        assertEquals("2", ((as) view.getItems().get(2)).getText());

        // Added with false, the track is still the one that null-target operations act on below.
        manager.addTrack(TrackData.read(TrackFormats.getInstance().getDefault(), walk), false);
        choose(TrackMenu.CurrentTrackMenu, null, VIEW_TRACK);
        assertEquals("Walk", v.getCurrent().getTitle());
        choose(TrackMenu.CurrentTrackMenu, null, TRACK_INFO);
        assertEquals(StringTable.trackInfoTitle, v.getCurrent().getTitle());
        assertEquals(walk, ((as) ((ab) v.getCurrent()).getItems().get(0)).getText());
        // Index 2 in the current-track menu is TRACK_INFO.
        TrackOperation info = TrackOperations.listOperations(app, TrackMenu.CurrentTrackMenu)[2];
        assertEquals("Walk", info.getTitle());
        // The duration 60000 is the gap between the two point times, 61000 - 1000.
        assertTrue(info.getDescription().contains(StringTable.durationLabel + ": 60000"));

        assertTrue(choose(TrackMenu.OpenTrackMenu, new TrackTarget(walk), SHARE_TRACK).contains("share: " + walk));
        // Navigation prints the start point, 48.1 and 11.5, to five decimals.
        assertTrue(choose(TrackMenu.CurrentTrackMenu, null, NAVIGATE_TO_START).contains("navigate: here -> 48.10000,11.50000"));
        manager.addTrack(TrackData.read(TrackFormats.getInstance().getDefault(), file("empty.trk", "N Empty")), false);
        // An empty track prints an error instead of navigating.
        assertTrue(choose(TrackMenu.CurrentTrackMenu, null, NAVIGATE_TO_START).contains("! Track is empty!"));
    }

    @Test
    public void trkAndGpxAreWrittenAndReadBackEqual() throws Exception {
        // The second point has heart rate -1, and the W line adds a POI whose name and
        // description, Hut and food, are separated by a tab.
        TrackData track = TrackData.read(TrackFormats.getInstance().getDefault(),
                file("walk.trk", "N Walk", "P 48.1 11.5 500 1000 90", "P 48.2 11.6 510 61000 -1", "W 48.15 11.55 505 Hut\tfood"));
        String written = dump(track);
        // Only the path changes between the two writes, so the format written follows from the
        // file name.
        for (String copy : new String[] { "copy.trk", "copy.gpx" }) {
            track.setPath(new File(app.getFolder("tracks"), copy).getPath());
            new TrackWriter().write(track);
            // Reading each copy back must give the same dump as the original track.
            assertEquals(written, dump(TrackData.read(TrackFormats.getInstance().get(false, true), track.getPath())));
        }
    }

    /**
     * Name, then for each point its string form, altitude, time and heart rate, then for each POI
     * its name/description, location and altitude.
     */
    private static String dump(TrackData track) {
        StringBuilder s = new StringBuilder(track.getName());
        for (int i = 0; i < track.getPointCount(); i++)
            s.append(' ').append(track.getPoint(i)).append(' ').append(track.getPoint(i).getAltitude()).append(' ')
                    .append(track.getPoint(i).time).append(' ').append(track.getPoint(i).heartRate);
        for (Poi poi : track.getPois())
            s.append(' ').append(poi.getName()).append('/').append(poi.getDescription()).append(' ')
                    .append(poi.getLocation().getPoint()).append(' ').append(poi.getLocation().getPoint().getAltitude());
        return s.toString();
    }
}
