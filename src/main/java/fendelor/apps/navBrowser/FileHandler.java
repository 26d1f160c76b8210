package fendelor.apps.navBrowser;

import shared.onyx.util.Callback;
import shared.onyx.web.WebResource;

/**
 * Handles one kind of resource opened with the app.
 */
public interface FileHandler {
	boolean accepts(WebResource request);

	void handle(Dispatcher dispatcher, WebResource request, Callback<String> cb) throws Exception;
}
