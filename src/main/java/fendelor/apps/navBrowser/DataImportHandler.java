package fendelor.apps.navBrowser;

import shared.onyx.web.WebResource;

import fendelor.data.DataStore;

/**
 * Imports a GPX file into the data store: with a track or route into the tracks, else into the POIs.
 */
public class DataImportHandler extends DataFileHandler {
	public DataImportHandler(DataStore store) {
		super(store);
	}

	@Override
	public boolean accepts(WebResource request) {
		return request.getLocalPath() != null && ".gpx".equalsIgnoreCase(request.getExtension());
	}
}
