/*
 * Centres the map on a position given as a "geo" resource: handle parses the coordinates on the
 * calling thread and hands only the centring call to the executor, so a malformed position throws
 * from handle and nothing is queued.
 */
package fendelor.apps.navBrowser;

import java.util.concurrent.Executor;

import shared.onyx.geo.GeoPoint;
import shared.onyx.util.Callback;
import shared.onyx.web.WebResource;

import fendelor.apps.common.MapActions;
import fendelor.map.MapView;

/**
 * Takes a position ("geo:lat,lon", RFC 5870) and centres the map on it.
 */
public class MapControllerFileHandler implements FileHandler {
	private final MapView map;
	private final Executor executor;

	public MapControllerFileHandler(MapView map, Executor executor) {
		this.map = map;
		this.executor = executor;
	}

	@Override
	public boolean accepts(WebResource request) {
		return request.getScheme().equals("geo");
	}

	@Override
	public void handle(Dispatcher dispatcher, WebResource request, Callback<String> cb) {
		// Parameters after ';' or '?' are dropped before splitting: a name of "48.2,16.3;u=10"
		// gives latitude 48.2 and longitude 16.3.
		String[] coords = request.getName().split("[;?]")[0].split(",");
		// Altitude is set to 0; a third coordinate is ignored, and fewer than two make this line
		// throw.
		final GeoPoint point = new GeoPoint(Double.parseDouble(coords[0]), Double.parseDouble(coords[1]), 0);
		executor.execute(new Runnable() {
			public void run() {
				// The callback is not called.
				map.perform(MapActions.CENTER, point);
			}
		});
	}
}
