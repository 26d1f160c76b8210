/*
 * Starts the application with its storage rooted in a temporary folder and checks what start
 * leaves behind: the shared context, eight commands, a first statistic value, the navbr.info file
 * and a main screen of six named entries. It then walks every entry, opening it by its number key
 * and leaving the opened screen again, and expects the main screen back each time.
 */
package fendelor.apps.common;

import static org.junit.Assert.*;

import java.io.File;

import javax.microedition.a.v;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import shared.onyx.microedition.lcdui.ListScreen;
import shared.onyx.util.Tasks;
import fendelor.statistics.ServiceLocator;

public class AppStartTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void startBuildsTheApplicationAndTheMainScreenWhoseEntriesOpenAndReturn() throws Exception {
        // The roots are set before open, so every folder the app makes lands below the temporary
        // folder.
        System.setProperty("storage.roots", temp.getRoot().getPath());
        new App().open(new String[0]);
        // Work that open queues only runs here, so nothing is checked before it is done.
        Tasks.runPending();

        AppContext app = AppContext.getInstance();
        assertSame(app, AppContext.current());
        assertEquals(8, app.getCommandRegistry().getCommands().length);
        // Position 0 holds the first value ServiceLocator.start creates, so a value there shows
        // start ran.
        assertNotNull(ServiceLocator.getInstance().get(0));
        assertTrue(new File(app.getFolder("app"), "navbr.info").isFile());

        ListScreen main = (ListScreen) AppContext.getMainScreen();
        assertTrue(main.isShown());
        String[] entries = { "Karten", "POIs", "Tracks", "Aktueller Track", "Statistik", "Speicherverzeichnis" };
        assertEquals(entries.length, main.size());
        for (int i = 0; i < entries.length; i++) {
            assertEquals(entries[i], main.getString(i));
            main.key("" + (i + 1));
            Tasks.runPending();
            v opened = v.getCurrent();
            assertNotSame(entries[i], main, opened);
            // The sixth entry's screen is left with Abbrechen, all the others with Zurück.
            opened.key(i == 5 ? "Abbrechen" : "Zurück");
            Tasks.runPending();
            assertTrue(entries[i], main.isShown());
        }
    }
}
