package fendelor.apps.navBrowser;

import shared.onyx.util.Callback;
import shared.onyx.web.WebResource;

import fendelor.apps.common.AppContext;
import fendelor.trackops.TrackMenu;
import fendelor.trackops.TrackOperations;
import fendelor.trackops.TrackTarget;

/**
 * Takes the app's own tracks, the track files already in its tracks folder, and offers them in the
 * track menu as the track list does.
 */
public class AppFileHandler implements FileHandler {
	private final AppContext app;

	public AppFileHandler(AppContext app) {
		this.app = app;
	}

	@Override
	public boolean accepts(WebResource request) {
		String path = request.getLocalPath();
		String ext = request.getExtension().toLowerCase();
		return path != null && (ext.equals(".trk") || ext.equals(".gpx")) && path.startsWith(app.getFolder("tracks"));
	}

	@Override
	public void handle(Dispatcher dispatcher, WebResource request, Callback<String> cb) {
		TrackOperations.showMenu(app, TrackMenu.OpenTrackMenu, new TrackTarget(request.getLocalPath()));
	}
}
