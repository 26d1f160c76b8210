/*
 * Tests for the waypoint list screen that drive it through the stubbed UI toolkit. Each test
 * starts the app with storage under a temporary folder. It then writes GPX files or builds
 * PoiEntry lists, presses entry numbers and command labels through v.key, and reads the result
 * back from v.getCurrent(). list shows a PoiListScreen and returns the widget now on the display.
 * rows flattens that widget into text. command focuses a row by its title, fires a label and runs
 * the tasks this queued. message reads the first text item of the form on top.
 */
package fendelor.waypoints;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import javax.microedition.a.ab;
import javax.microedition.a.aq;
import javax.microedition.a.as;
import javax.microedition.a.v;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import shared.onyx.content.CustomEntry;
import shared.onyx.geo.GeoPoint;
import shared.onyx.poi.Poi;
import shared.onyx.poi.PoiEntry;
import shared.onyx.poi.PoiGroup;
import shared.onyx.tracks.TrackData;
import shared.onyx.tracks.TrackFormats;
import shared.onyx.tracks.io.TrackWriter;
import shared.onyx.util.Bounds;
import shared.onyx.util.GrowableList;
import shared.onyx.util.Tasks;
import fendelor.apps.common.App;
import fendelor.apps.common.AppContext;
import fendelor.apps.common.MapActions;
import fendelor.ui.EntryView;

public class PoiListScreenTest {
    /**
     * Fixed position; tests that centre the map here measure distances from it, and north places
     * points relative to it.
     */
    private static final GeoPoint HERE = new GeoPoint(47.2, 11.3, 0);

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void start() throws Exception {
        // The storage root is set before App.open, and runPending then finishes the queued
        // start-up work, so each test starts from a fresh temporary folder and an idle task queue.
        System.setProperty("storage.roots", tmp.getRoot().getPath());
        new App().open(new String[0]);
        Tasks.runPending();
    }

    /** A point metres north of HERE, at height ele. */
    private static GeoPoint north(double metres, double ele) {
        // metres / 6371000 is the arc angle in radians on the meridian, so only the latitude
        // moves; for example 1000 m gives 1.5696e-4 rad, which is about 0.008993 degrees north.
        return new GeoPoint(HERE.getLatitude() + Math.toDegrees(metres / 6371000.0), HERE.getLongitude(), ele);
    }

    private static String gpx(String folder, String name, Poi... pois) throws Exception {
        // The file path is the folder path with name appended directly; the POIs are written in
        // the default track format and the path is returned for the caller to read or group.
        TrackData file = new TrackData(TrackFormats.getInstance().getDefault(), AppContext.getInstance().getFolder(folder) + name);
        for (Poi poi : pois)
            file.addPoi(poi);
        new TrackWriter().write(file);
        return file.getPath();
    }

    /**
     * Wraps the entries in a GrowableList, shows the screen in a 240 by 320 area, and casts
     * whatever screen is current afterwards to the list widget.
     */
    private static aq list(PoiEntry... entries) {
        GrowableList<PoiEntry> items = new GrowableList<PoiEntry>();
        items.addAll(Arrays.asList(entries));
        new PoiListScreen(items, false).show(null, 240, new Bounds(0, 0, 240, 320));
        return (aq) v.getCurrent();
    }

    /**
     * One line per row as "text - subtitle"; the expected strings below show the distance and
     * height parts joined to the subtitle with " | ".
     */
    private static String rows(aq list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.size(); i++)
            s.append(list.d(i).text).append(" - ").append(list.d(i).subtitle).append('\n');
        return s.toString();
    }

    /**
     * Numbers are 1-based. In the stub, pressing a row's number focuses a row that has commands of
     * its own, so its commands become visible to the label. A title that matches no row leaves
     * only the screen's own commands. runPending lets work queued by the command finish before the
     * caller asserts.
     */
    private static void command(aq list, String title, String label) {
        for (int i = 0; i < list.size(); i++)
            if (list.d(i).text.equals(title))
                list.key(String.valueOf(i + 1));
        list.key(label);
        Tasks.runPending();
    }

    private static String message() {
        // Assumes the current screen is a form whose first item is a text item, as the dialogs
        // checked here are.
        return ((as) ((ab) v.getCurrent()).getItems().get(0)).getText();
    }

    @Test
    public void listsPoisOfTheFolderNearestFirstAndAddsLookedUpHeights() throws Exception {
        // The .4 m offsets land the distances shown as 1234.4 m giving 1.23km, 1000.4 m giving
        // 1000m and 999.4 m giving 999m. Only Near carries its own height; the two points at
        // height 0 are shown with the looked-up 812m.
        gpx("pois", "hut.gpx", new Poi("Far", "c", north(1234.4, 0)), new Poi("Mid", "b", north(1000.4, 0)),
                new Poi("Near", "a", north(999.4, 300)));
        // Nine big-endian 16-bit samples (a 3 by 3 grid in the .hgt layout), each 812: high byte
        // 812>>8 = 3, low byte (byte)812 = 44. Any sample the lookup picks is therefore 812.
        byte[] tile = new byte[18];
        for (int i = 0; i < tile.length; i += 2) {
            tile[i] = 812 >> 8;
            tile[i + 1] = (byte) 812;
        }
        Files.write(new File(AppContext.getInstance().getFolder("net/elevations"), "N47E011.hgt").toPath(), tile);
        // Without a map centre the list shows no distances (see
        // withoutPositionSortsByNameAndShowsNoDistance).
        AppContext.getInstance().getMapController().perform(MapActions.CENTER, HERE);

        // Key 2 on the main screen leads to the group list, in which the file hut.gpx appears as
        // the row "hut" with its POI count.
        AppContext.getMainScreen().key("2");
        aq groups = (aq) v.getCurrent();
        assertEquals("hut - 3 POIs\n", rows(groups));
        command(groups, "hut", "Navigieren");
        // 999 m and 1000 m fall in the same 10 m unit, so the name orders them.
        assertEquals("Mid - b | 1000m | 812m\nNear - a | 999m | 300m\nFar - c | 1.23km | 812m\n",
                rows((aq) v.getCurrent()));
    }

    @Test
    public void aWaypointWithALinkOpensItsAddress() throws Exception {
        Files.write(new File(AppContext.getInstance().getFolder("pois"), "web.gpx").toPath(),
                ("<gpx version=\"1.1\" xmlns=\"http://www.topografix.com/GPX/1/1\"><wpt lat=\"47.2\" lon=\"11.3\">"
                        + "<name>Huette</name><link href=\"https://example.org/huette\"><text>Web</text></link></wpt></gpx>")
                        .getBytes("UTF-8"));
        AppContext.getMainScreen().key("2");
        command((aq) v.getCurrent(), "web", "Navigieren");
        // The first 1 focuses the waypoint row and the second selects it. The view reached is
        // titled with the waypoint name and shows the link href as its first text.
        v.getCurrent().key("1");
        v.getCurrent().key("1");
        assertEquals("Huette", v.getCurrent().getTitle());
        assertEquals("https://example.org/huette", message());
    }

    @Test
    public void withoutPositionSortsByNameAndShowsNoDistance() throws Exception {
        // No map centre has been set in this fresh app, so rows sort by name and the subtitle
        // keeps only the description.
        aq list = list(new PoiEntry("B", "x", north(10, 0)), new PoiEntry("A", "y", north(900, 0)));
        assertEquals("A - y\nB - x\n", rows(list));

        AppContext.getInstance().getMapController().perform(MapActions.CENTER, HERE);
        // 10 m units first, then the name: 504 m and 501 m fall in the same unit.
        list = list(new PoiEntry("B", "x", north(501.4, 0)), new PoiEntry("A", "y", north(504.4, 0)),
                new PoiEntry("C", "z", north(480.4, 0)));
        // Trace: 480.4 m falls in unit 48, so C comes first. 504.4 m and 501.4 m both fall in unit
        // 50, so the name puts A before B even though B is nearer.
        assertEquals("C - z | 480m\nA - y | 504m\nB - x | 501m\n", rows(list));
    }

    @Test
    public void rowCommandsFollowTheEntry() throws Exception {
        // A group built from a two-POI GPX file; its row is titled "g", after the file name.
        PoiGroup group = new PoiGroup(gpx("tracks", "g.gpx", new Poi("G1", "", north(5, 0)), new Poi("G2", "", north(6, 0))));
        PoiEntry plain = new PoiEntry("Plain", "p", north(100, 0));
        // The anonymous overrides force isLocked to true. A plain entry and a CustomEntry each
        // give their own locked message on Details.
        PoiEntry locked = new PoiEntry("Locked", "", north(200, 0)) {
            public boolean isLocked() {
                return true;
            }
        };
        PoiEntry custom = new CustomEntry("Custom", "", north(300, 0)) {
            public boolean isLocked() {
                return true;
            }
        };
        aq list = list(group, plain, locked, custom);
        command(list, "Locked", "Details");
        assertEquals("Dieser Eintrag ist gesperrt.", message());
        v.getCurrent().key("OK");
        command(list, "Custom", "Details");
        assertEquals("Dieser eigene Eintrag ist gesperrt.", message());
        v.getCurrent().key("OK");

        command(list, "g", "Details");
        assertEquals("Die Gruppe hat 2 Einträge. Öffnen?", message());
        // Declining the question returns to the same list object instead of opening the group.
        v.getCurrent().key("Nein");
        assertSame(list, v.getCurrent());
        command(list, "g", "Details");
        v.getCurrent().key("Ja");
        // Accepting opens a new list holding the group's two POIs.
        assertEquals(2, ((aq) v.getCurrent()).size());

        command(list, "Plain", "Karte");
        // Karte moves the map to the entry; the check compares the two points through their text
        // form.
        assertEquals(plain.getLocation().getPoint().toString(),
                String.valueOf(AppContext.getInstance().getMapController().getCurrentPosition()));
        command(list, "Plain", "Navigieren");
        assertTrue(v.getCurrent() instanceof EntryView);
    }

    @Test
    public void shareWritesThePoiAsGpxAndHandsItOn() throws Exception {
        // A directory is created at the target path, so the first share cannot write the file. It
        // prints a line containing "! " and does not reach the "share: " output.
        File saved = new File(AppContext.getInstance().getFolder("tracks"), "poi.gpx");
        saved.mkdirs();
        aq list = list(new PoiEntry("Hut", "warm", north(50, 0)));
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            command(list, "Hut", "Teilen");
            assertTrue(printed.toString().contains("! "));
            assertFalse(printed.toString().contains("share: "));
            // With the directory gone, the second share writes the GPX file and prints "share: "
            // followed by the path.
            saved.delete();
            command(list, "Hut", "Teilen");
        } finally {
            // System.out is restored even when an assertion inside fails, so later tests print
            // normally.
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("share: " + saved.getPath()));
        // Reads the written file back to check that the name and description survive the round
        // trip.
        Poi poi = TrackData.read(TrackFormats.getInstance().get(false, true), saved.getPath()).getPois().get(0);
        assertEquals("Hut", poi.getName());
        assertEquals("warm", poi.getDescription());
    }
}
