package fendelor.apps.navBrowser;

import shared.onyx.lang.StringTable;
import shared.onyx.util.Callback;
import shared.onyx.web.WebResource;

import fendelor.data.DataStore;
import fendelor.waypoints.CommandDialogs;

/**
 * Takes a track file in the store's own format (.trk) and keeps a copy in the data store, where
 * the track list finds it.
 */
public class DataFileHandler implements FileHandler {
	protected final DataStore store;

	public DataFileHandler(DataStore store) {
		this.store = store;
	}

	@Override
	public boolean accepts(WebResource request) {
		return request.getLocalPath() != null && ".trk".equalsIgnoreCase(request.getExtension());
	}

	@Override
	public void handle(Dispatcher dispatcher, WebResource request, Callback<String> cb) throws Exception {
		CommandDialogs.showInfo(StringTable.TITLE_INFO, store.add(request.getLocalPath()));
	}
}
