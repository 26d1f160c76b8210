package fendelor.apps.navBrowser;

import shared.onyx.util.Callback;
import shared.onyx.util.MessageException;
import shared.onyx.web.WebResource;

/**
 * Takes every resource no other handler took, and reports that the app can't open it.
 */
public class DefaultFileHandler implements FileHandler {
	@Override
	public boolean accepts(WebResource request) {
		return true;
	}

	@Override
	public void handle(Dispatcher dispatcher, WebResource request, Callback<String> cb) throws Exception {
		throw new MessageException("Dateityp nicht unterstützt: '" + request.getName() + "'");
	}
}
