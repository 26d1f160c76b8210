/*
 * Drives the map browser through the app's key-driven screens on a temporary storage root. It
 * checks listing and grouping, cached reloads, opening by status, disabling, pinning and renaming,
 * the commands offered per flag and edition, the info and edit screens, installation, and
 * highlighting by position. Each test writes atlas folders with atlas(), opens the browser with
 * maps(), presses rows and command labels with key(), and reads results through rows(), message()
 * or captured System.out. Every key press is followed by Tasks.runPending(), so queued work has
 * finished before an assertion runs. A MapBrowser reference taken once is expected to show later
 * reloads.
 */
package fendelor.map;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.a.ab;
import javax.microedition.a.as;
import javax.microedition.a.v;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import onyx.config.Edition;
import server.license.LicenseServer;
import shared.onyx.util.Tasks;
import fendelor.apps.common.App;
import fendelor.apps.common.AppContext;
import fendelor.licensing.LicenseRequest;
import fendelor.map.model.Atlas;
import fendelor.map.model.MapItem;
import fendelor.platform.Settings;

public class MapScreenTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void start() throws Exception {
        // Each test gets its own fresh folder as storage root, so atlases and settings written by
        // one test never reach another; clearing gps.replay keeps a replay set elsewhere out of
        // the app.
        System.setProperty("storage.roots", tmp.getRoot().getPath());
        System.clearProperty("gps.replay");
        restart();
    }

    /**
     * Opens a new App on the current system properties and drains its queued tasks; tests call it
     * again to check that state written to storage survives a new start.
     */
    private static void restart() throws Exception {
        new App().open(new String[0]);
        Tasks.runPending();
    }

    /** maps/name/atlas.mf as MapFileHandler writes it, in a group, with extra keys, and its .map file. */
    private static File atlas(String name, String group, String... extra) throws Exception {
        File dir = new File(AppContext.getInstance().getFolder("maps"), name);
        dir.mkdirs();
        // Every fixed key ends with a newline, so the extra keys are appended after mapName0;
        // passing a key that is already set, such as MapNickName, adds a second line for it, and
        // the cache test does this to make C show as C2 after a refresh.
        String keys = "MapDescription=Vektorkarte " + name + "\nMapRelatedName=" + group + "\nMapNickName=" + name
                + "\nMapName=" + name + "\nmapName0=" + name + "\n" + String.join("\n", extra);
        // A one-byte .map file next to the manifest; some tests delete it to create an atlas whose
        // map is missing.
        Files.write(new File(dir, name + ".map").toPath(), new byte[1]);
        // Returns the manifest, whose parent folder callers use to add or delete files next to it.
        return Files.write(new File(dir, "atlas.mf").toPath(), keys.getBytes()).toFile();
    }

    /** The maps entry of the main screen. */
    private static MapBrowser maps() {
        // Key 1 on the main screen opens the browser; the browser held by AppContext is returned,
        // so the tests compare later states on one object.
        v.getCurrent().key("1");
        Tasks.runPending();
        return AppContext.getInstance().getMapBrowser();
    }

    private static String rows(MapBrowser list) {
        StringBuilder s = new StringBuilder();
        // One token per row: the text, then the icon name with every "map" and ".svg" removed, so
        // text G with an icon reduced to _group_disabled gives G_group_disabled.
        for (int i = 0; i < list.size(); i++)
            s.append(list.d(i).text).append(list.d(i).icon.name.replaceAll("map|\\.svg", "")).append(' ');
        return s.toString().trim();
    }

    private static void key(String... keys) {
        for (String k : keys) {
            // The current screen is looked up again for each key because a press can switch
            // screens; digits pick a row and other strings are command labels or typed text.
            v.getCurrent().key(k);
            Tasks.runPending();
        }
    }

    private static String message() {
        // Takes the text of the first item on the current screen; a screen of any other shape
        // fails the test with a ClassCastException.
        return ((as) ((ab) v.getCurrent()).getItems().get(0)).getText();
    }

    @Test
    public void listGroupsMapsReloadsAndKeepsTheCacheWhileNothingChanged() throws Exception {
        atlas("A", "G");
        atlas("B", "G");
        File c = atlas("C", "");
        // C has no group and an extra .apemap file beside it, yet it still lists as the single row
        // C.
        new File(c.getParentFile(), "C.apemap").createNewFile();
        MapBrowser list = maps();
        // The group row G is followed by its members A and B, then by the ungrouped C.
        assertEquals("G_group_disabled A_disabled B_disabled C_disabled", rows(list));
        // Row 1 is the group; opening it narrows the list to G and its two members.
        key("1", "Gruppe öffnen");
        assertEquals("G_group_disabled A_disabled B_disabled", rows(list));
        // Inside the group, row 3 is B; choosing it makes B the map of the map view.
        key("3", "Auswählen");
        assertEquals("B", ((MapItem) AppContext.getInstance().getMapView().getMap()).id);
        // The first Zurück leaves the group and the second leaves the browser.
        key("Zurück", "Zurück");
        assertSame(AppContext.getMainScreen(), v.getCurrent());

        // Rewrites C's manifest with a second nickname, changing the installed files without
        // leaving the main screen.
        atlas("C", "", "MapNickName=C2");
        maps();
        // Reopening still shows the old name C, so the list was not rebuilt, and B is now marked
        // selected.
        assertEquals("G_group_disabled A_disabled B_disabled_selected C_disabled", rows(list));
        // After the edit, the stored maps_hash still equals the hash computed from the installed
        // atlases, which is why no reload took place.
        assertEquals(Atlas.installedHash(), Settings.getInstance().getInt("maps_hash"));
        // Aktualisieren forces the reload that picks up C2.
        key("Aktualisieren");
        assertEquals("G_group_disabled A_disabled B_disabled_selected C2_disabled", rows(list));
        // D is a new atlas folder; leaving and reopening is enough to list it, with no
        // Aktualisieren.
        atlas("D", "");
        key("Zurück");
        maps();
        assertEquals("G_group_disabled A_disabled B_disabled_selected C2_disabled D_disabled", rows(list));
    }

    @Test
    public void openAnswersByStatusAndTellsTheListenerEveryTime() throws Exception {
        atlas("Free", "");
        atlas("Lic", "", "LicenseId=4711-0815", "LicenseOwner=acme", "LicenseCode=XY");
        atlas("Old", "", "LicenseId=12", "LicenseExpires=2020-01-01");
        // Gone keeps its manifest but loses its .map file.
        new File(atlas("Gone", "").getParentFile(), "Gone.map").delete();
        MapBrowser list = maps();
        List<String> told = new ArrayList<String>();
        // Records the id of every item handed to the listener, including items whose open is
        // refused.
        list.setSelectionListener(item -> told.add(item.id));
        PrintStream out = System.out;
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        // Errors are printed to System.out; capturing it lets the test check them, and the finally
        // block restores the stream even when an assertion fails.
        System.setOut(new PrintStream(shown, true));
        try {
            key("1", "Auswählen");
            assertEquals("Free", list.currentMap().id);
            // Rows are alphabetical: 1 Free, 2 Gone, 3 Lic, 4 Old.
            key("Zurück", "3", "Auswählen");
            // The message shows only the part of LicenseId before the dash, 4711 out of 4711-0815.
            assertEquals("Die Karte Lic braucht eine Lizenz (Nr. 4711).", message());
            // Cleared so that the bytes checked below can only come from the Kaufen press.
            LicenseServer.last = null;
            key("Kaufen");
            // The sent bytes must be a short equal to 0x200, an int equal to the request length,
            // and then exactly the request encoded from the manifest's owner, id and code;
            // ByteBuffer equality compares only the remaining bytes, so nothing may follow the
            // request.
            ByteBuffer sent = ByteBuffer.wrap(LicenseServer.last);
            assertEquals(0x200, sent.getShort());
            byte[] request = LicenseRequest.create("acme", "4711-0815", "XY").encode();
            assertEquals(request.length, sent.getInt());
            assertEquals(ByteBuffer.wrap(request), sent);
            // OK closes the licence message, then Old (row 4) and Gone (row 2) are chosen, and
            // both are refused.
            key("OK", "4", "Auswählen", "2", "Auswählen");
        } finally {
            System.setOut(out);
        }
        // Each refusal leaves its own printed line, checked here after the stream is restored.
        assertTrue(shown.toString().contains("refused"));
        assertTrue(shown.toString().contains("! Fehler: Lizenz abgelaufen"));
        // The missing-map error names the expected .map path, followed by the atlas name after a
        // comma.
        assertTrue(shown.toString().contains("! Fehler: Karte nicht verfügbar\n" + new File(
                AppContext.getInstance().getFolder("maps"), "Gone/Gone.map") + ",Gone"));
        // Refused opens leave Free as the current map.
        assertEquals("Free", list.currentMap().id);
        // The listener is told of all four choices in order, whether or not the map opened.
        assertEquals("[Free, Lic, Old, Gone]", told.toString());
    }

    @Test
    public void disableAndEnableRunTheirActions() throws Exception {
        File a = atlas("A", "");
        MapBrowser list = maps();
        key("1", "Deaktivieren");
        // Deaktivieren writes Disabled=true into the manifest.
        assertTrue(new String(Files.readAllBytes(a.toPath())).contains("Disabled=true"));
        key("Zurück");
        maps();
        // After reopening, the disabled atlas has _hidden in its icon.
        assertEquals("A_disabled_hidden", rows(list));
        key("1", "Aktivieren");
        assertEquals("A_disabled", rows(list));
        // Once it is enabled again, the row offers Deaktivieren again.
        assertTrue(List.of(list.d(0).commands).toString().contains("Deaktivieren"));
    }

    @Test
    public void namesAndPinsLastAcrossARestart() throws Exception {
        atlas("A", "G");
        atlas("B", "G");
        MapBrowser list = maps();
        // Row 3 is B, which Anheften moves to the top; row 3 is then A, which is renamed to Neu by
        // typing text after Umbenennen.
        key("3", "Anheften", "3", "Umbenennen", "=Neu", "OK");
        assertEquals("B_disabled G_group_disabled Neu_disabled", rows(list));
        // The pin and the new name both return after a new App starts on the same storage.
        restart();
        assertEquals("B_disabled G_group_disabled Neu_disabled", rows(maps()));
    }

    @Test
    public void commandsFollowFlagsAndEditionAndThePlusEditionStoresTheLicenceOption() throws Exception {
        File a = atlas("A", "");
        atlas("B", "", "Disabled=true");
        // L keeps its .map file but loses its manifest.
        new File(atlas("L", "").getParentFile(), "atlas.mf").delete();
        MapBrowser list = maps();
        // Rows are A, B and L: the enabled A gets Löschen and Deaktivieren, while the disabled B
        // and the manifest-less L both get Aktivieren instead.
        String[] commands = { "[Details, Installieren, Löschen, Deaktivieren, Umbenennen, Anheften, Info]",
                "[Details, Installieren, Aktivieren, Umbenennen, Anheften, Info]" };
        key("1");
        assertEquals(commands[0], List.of(list.d(0).commands).toString());
        assertEquals(commands[1], List.of(list.d(1).commands).toString());
        assertEquals(commands[1], List.of(list.d(2).commands).toString());
        // Edition.current is static; the app is reopened under PLUS, and the finally block
        // switches back to STANDARD so later tests are unaffected even when reopening throws.
        Edition.current = Edition.PLUS;
        try {
            restart();
            list = maps();
        } finally {
            Edition.current = Edition.STANDARD;
        }
        // Under PLUS the enabled atlas also lists Lizenz, at the end.
        assertEquals(commands[0].replace("]", ", Lizenz]"), List.of(list.d(0).commands).toString());
        // Choosing row 3 in the licence screen stores LicenseOption=2 in A's manifest.
        key("1", "Lizenz", "3", "OK");
        assertTrue(new String(Files.readAllBytes(a.toPath())).contains("LicenseOption=2"));
        // Confirming the licence option returns to the main screen.
        assertSame(AppContext.getMainScreen(), v.getCurrent());
    }

    @Test
    public void infoDetailsAndTheEditFormShowAndChangeTheAtlas() throws Exception {
        File a = atlas("A", "", "MapIcon=i.png");
        Files.write(new File(a.getParentFile(), "i.png").toPath(), "\u0089PNG".getBytes("ISO-8859-1"));
        MapBrowser list = maps();
        key("1", "Info");
        // Info shows the nickname with the name in brackets, the manifest path and the
        // description.
        assertEquals("A (A)\n" + a.getPath() + "\nVektorkarte A", message());
        key("OK", "Details");
        assertEquals("A\nVektorkarte A", message());
        assertTrue(v.getCurrent().render().contains("image.png: A"));
        // This sequence ends on the main screen, and on the next opening the atlas is listed as
        // Titel.
        key("OK", "Löschen", "=Titel", "Zurück");
        assertSame(AppContext.getMainScreen(), v.getCurrent());
        maps();
        assertEquals("Titel_disabled", rows(list));
    }

    @Test
    public void installCopiesAnAtlasIntoTheMapsFolderOpensItAndReloads() throws Exception {
        // The source atlas sits in the atlas folder, not in maps, so it must be copied before it
        // can be opened.
        File dir = new File(AppContext.getInstance().getFolder("atlas"), "X");
        dir.mkdirs();
        Files.write(new File(dir, "atlas.mf").toPath(), "MapName=X\nmapName0=X\n".getBytes());
        Files.write(new File(dir, "X.map").toPath(), new byte[1]);
        MapBrowser list = AppContext.getInstance().getMapBrowser();
        // The load only completes once the pending tasks run.
        list.loadAtlas(true, null);
        Tasks.runPending();
        assertEquals("X_disabled", rows(list));
        list.key("1");
        // Installieren copies the atlas into maps/X, opens the copy and reloads the list.
        list.key("Installieren");
        Tasks.runPending();
        File installed = new File(AppContext.getInstance().getFolder("maps"), "X/atlas.mf");
        assertEquals(installed.getPath(), list.currentMap().path);
        assertTrue(new File(installed.getParent(), "X.map").isFile());
        // After the reload, row 0's MapNode points at the installed manifest rather than the
        // source.
        assertEquals(installed.getPath(), ((MapNode) list.d(0).tag).map.path);
    }

    @Test
    public void installOpensOnlyAMapThatOpensAndASingleMapFileIsAnAtlasOfItsOwn() throws Exception {
        // Alps has only a .map file and no manifest.
        File alps = new File(AppContext.getInstance().getFolder("maps"), "Alps/Alps.map");
        alps.getParentFile().mkdirs();
        Files.write(alps.toPath(), new byte[1]);
        new File(atlas("Gone", "").getParentFile(), "Gone.map").delete();
        atlas("Lic", "", "LicenseId=4711-0815", "LicenseOwner=acme", "LicenseCode=XY");
        atlas("Old", "", "LicenseId=12", "LicenseExpires=2020-01-01");
        MapBrowser list = maps();
        PrintStream out = System.out;
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        System.setOut(new PrintStream(shown, true));
        try {
            // Rows 2, 3 and 4 are Gone, Lic and Old; each install fails to open, so no map becomes
            // current.
            key("2", "Installieren", "3", "Installieren", "4", "Installieren");
        } finally {
            System.setOut(out);
        }
        assertNull(list.currentMap());
        assertTrue(shown.toString().contains("! Fehler: Karte nicht verfügbar\n" + new File(
                AppContext.getInstance().getFolder("maps"), "Gone/Gone.map")));
        // Unlike the message shown when opening, this licence error prints the full LicenseId.
        assertTrue(shown.toString().contains("! Fehler: Die Karte Lic braucht eine Lizenz (Nr. 4711-0815)."));
        assertTrue(shown.toString().contains("! Fehler: Lizenz abgelaufen"));
        key("1", "Details");
        // The lone map file forms an atlas named after its folder, with the file name where a
        // manifest would give the description.
        assertEquals("Alps\nAlps.map", message());
        key("OK", "Installieren");
        assertEquals(alps.getPath(), list.currentMap().path);
    }

    @Test
    public void entriesShowPositionSelectionAndTheirGroupsFlags() throws Exception {
        File gpx = tmp.newFile("p.gpx");
        Files.write(gpx.toPath(), ("<gpx version=\"1.1\" xmlns=\"http://www.topografix.com/GPX/1/1\"><trk><trkseg>"
                + "<trkpt lat=\"47\" lon=\"11\"><ele>800</ele><time>2024-05-01T10:00:00Z</time></trkpt>"
                + "</trkseg></trk></gpx>").getBytes());
        // Replays a single fix at 47, 11; restart makes the new App read the property.
        System.setProperty("gps.replay", gpx.getPath());
        restart();
        // A's bounds contain the fix, while B and C both lie north of it.
        atlas("A", "G", "MapBounds=46,10,48,12");
        atlas("B", "G", "MapBounds=50,10,51,12");
        atlas("C", "H", "MapBounds=50,10,51,12");
        MapBrowser list = maps();
        // A group is enabled when it holds an atlas covering the position; H holds only C, so it
        // stays disabled.
        assertEquals("G_group_enabled A_enabled B_disabled H_group_disabled C_disabled", rows(list));
        key("2", "Auswählen");
        assertEquals("47.00000,11.00000", AppContext.getInstance().getMapView().getCurrentPosition().toString());
        key("Zurück");
        // Back from the map view, the selection stays on A at index 1.
        assertEquals(1, list.getSelectedIndex());
        assertEquals("G_group_enabled A_enabled_selected B_disabled H_group_disabled C_disabled", rows(list));
        key("Zurück");
        maps();
        // A fresh opening puts the selection at the top but still marks A as selected.
        assertEquals(0, list.getSelectedIndex());
        assertEquals("G_group_enabled A_enabled_selected B_disabled H_group_disabled C_disabled", rows(list));
    }
}
