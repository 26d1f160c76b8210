package fendelor.map;

import fendelor.apps.common.AppDisplay;
import fendelor.map.display.MapTypeMode;
import fendelor.map.model.Atlas;
import fendelor.map.model.MapItem;

/**
 * The app's map list: it opens maps in the app's map view. The current map is not opened again
 * when the list reloads, so the list stays on the display.
 */
public class MapBrowser extends MapScreen {
    private final MapView view;

    public MapBrowser(AppDisplay display, MapView view) {
        super(display, false, true);
        this.view = view;
    }

    /** Centred on the position an atlas was given; the entries then show the new current map. */
    @Override
    public void openMap(MapItem item) throws Exception {
        view.open(item, item instanceof Atlas ? ((Atlas) item).getPosition() : null,
                MapTypeMode.MAP_TYPE_FROM_DESCRIPTOR);
        updateItemStates();
    }

    /** The map's data is there: the view draws again. */
    @Override
    public void onMapDownloaded(MapItem item) {
        view.setActive(true);
    }

    /** A disabled open map stops the view drawing. */
    @Override
    public void onMapChanged(MapItem item) {
        if (item.equals(currentMap()) && !item.isVisible())
            view.setActive(false);
    }

    /** The entries show their state at each showing. */
    @Override
    protected void showNotify() {
        updateItemStates();
    }

    @Override
    public MapItem currentMap() {
        return view.getMap() instanceof MapItem ? (MapItem) view.getMap() : null;
    }

    /** The view rests while the maps are loaded again; the list shows the result if it is on the display. */
    @Override
    public void showLoading() {
        view.setActive(false);
        loadMaps(2, () -> {
            if (isShown())
                show();
        });
    }

    @Override
    public void hideLoading() {
        view.setActive(true);
    }
}
