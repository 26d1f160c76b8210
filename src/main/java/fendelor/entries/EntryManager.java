package fendelor.entries;

import shared.onyx.poi.PoiEntry;
import shared.onyx.poi.PoiGroup;
import fendelor.apps.common.AppContext;
import fendelor.apps.common.IApplication;
import fendelor.ui.EntryView;

/**
 * Opens entries: a group shows all its children in the results view, any other entry its view
 * over the app's current screen.
 */
public final class EntryManager {
    private static final EntryManager instance = new EntryManager();

    public static EntryManager getInstance() {
        return instance;
    }

    public void open(PoiEntry entry, IApplication app) {
        if (entry instanceof PoiGroup) {
            PoiGroup group = (PoiGroup) entry;
            AppContext.getInstance().getResultsView().showResults(group.loadChildren(group.getChildCount()), false);
        } else {
            EntryView.show(null, app.getDisplay().current(), entry);
        }
    }
}
