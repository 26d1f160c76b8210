/*
 * Walks the shared progress dialog through its states. onProgress updates the text and gauge and
 * returns false until an abort is confirmed. Key 1 asks before aborting, and "Nein" returns to the
 * form with its ticker back. After "Ja", the next call returns true, and at 100 the form hides
 * with its ticker cleared.
 */
package fendelor.waypoints;

import static org.junit.Assert.*;

import javax.microedition.a.aa;
import javax.microedition.a.ac;
import javax.microedition.a.as;
import javax.microedition.a.v;

import org.junit.Test;

import shared.onyx.io.FileItem;
import shared.onyx.io.ProgressListener;

public class ProgressScreenTest {
    @Test
    public void sharedProgressShowsStepsAsksBeforeAbortAndHidesAtTheEnd() {
        ProgressScreen.reset();
        ProgressListener progress = CommandDialogs.getProgress();
        aa form = (aa) v.getCurrent();
        assertEquals("Bitte warten...", form.getTicker().text);
        as text = (as) form.getItems().get(0);
        ac gauge = (ac) form.getItems().get(1);

        assertFalse(progress.onProgress(40, new FileItem("/maps/a.map")));
        assertEquals("/maps/a.map", text.getText());
        assertEquals(40, gauge.getValue());

        form.key("1");
        assertNotSame(form, v.getCurrent());
        // Clearing the ticker here shows that returning from the question sets "Bitte warten..."
        // again instead of just revealing the old ticker.
        form.setTicker(null);
        v.getCurrent().key("Nein");
        assertSame(form, v.getCurrent());
        assertEquals("Bitte warten...", form.getTicker().text);
        assertFalse(progress.onProgress(50, null));

        form.key("1");
        v.getCurrent().key("Ja");
        assertTrue(progress.onProgress(100, null));
        assertEquals(100, gauge.getValue());
        assertFalse(form.isShown());
        assertNull(form.getTicker());
    }
}
