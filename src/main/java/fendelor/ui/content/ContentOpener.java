package fendelor.ui.content;

import shared.onyx.lang.StringTable;
import fendelor.waypoints.CommandDialogs;

/**
 * Opens content kept online by its id. The app has no connection to the content server, so it
 * says the content isn't available.
 */
public class ContentOpener {
    public void openById(String id) {
        CommandDialogs.showError(StringTable.ERROR, "Inhalt " + id + " ist nicht verfügbar");
    }
}
