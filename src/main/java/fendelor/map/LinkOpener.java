package fendelor.map;

import shared.onyx.content.linked.LinkedContent;
import shared.onyx.poi.PoiEntry;
import fendelor.ui.content.ContentViewer;

/**
 * Opens an entry's link in the content viewer.
 */
public final class LinkOpener {
    public static void open(PoiEntry entry) {
        ContentViewer.INSTANCE.open(new LinkedContent(entry.getTitle(), entry.getLink()), true);
    }
}
