package fendelor.apps.navBrowser;

import shared.onyx.util.Callback;
import shared.onyx.web.WebResource;

/**
 * Passes a resource to the handler that takes it; handlers use it to pass on what they produce.
 */
public interface Dispatcher {
	void handle(Dispatcher dispatcher, WebResource request, Callback<String> cb) throws Exception;
}
