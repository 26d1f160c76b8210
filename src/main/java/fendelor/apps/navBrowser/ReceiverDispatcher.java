/*
 * Routes a received file resource to the first handler in a fixed chain that accepts it. accepts
 * asks every handler, handle passes the request to the first match only, and createHandleTask
 * wraps handle in a Runnable that shows errors to the user. The instance also serves as a
 * Dispatcher, so a handler can send a derived resource (such as a map extracted from a ZIP) back
 * through the same chain.
 */
package fendelor.apps.navBrowser;

import base.services.ServiceHub;
import onyx.microedition.lcdui.DialogHost;
import shared.onyx.lang.StringTable;
import shared.onyx.util.Callback;
import shared.onyx.util.Log;
import shared.onyx.web.WebResource;

import fendelor.apps.common.AppContext;
import fendelor.data.DataStore;
import fendelor.ui.content.lists.ContentRegistry;

public class ReceiverDispatcher implements FileHandler, Dispatcher {
	/**
	 * Order decides priority: the first handler that accepts wins, so the specific handlers come
	 * before DefaultFileHandler at the end. The chain is built once per instance from the current
	 * singletons.
	 */
	private FileHandler[] handlers = new FileHandler[] {
			new AppFileHandler(AppContext.getInstance()),
			new DataFileHandler(DataStore.getInstance()),
			new ContentFileHandler(ContentRegistry.getInstance(), AppContext.getInstance().getExecutor()),
			new MapControllerFileHandler(AppContext.getInstance().getMapController(), AppContext
					.getInstance().getExecutor()),
			new DataImportHandler(DataStore.getInstance()),
			new ZipMapHandler(AppContext.getInstance(), ServiceHub.getInstance()
					.getZipProvider()),
			new MapFileHandler(AppContext.getInstance(), DialogHost
					.getMessageDisplay()), new ApeMapFileHandler(), new DefaultFileHandler() };

	@Override
	public boolean accepts(WebResource request) {
		for (FileHandler h : handlers) {
			if (h.accepts(request))
				return true;
		}
		return false;
	}

	@Override
	public void handle(Dispatcher dispatcher, WebResource request,
			Callback<String> cb) throws Exception {
		// When no handler accepts, nothing happens and no error is raised.
		for (int i = 0; i < handlers.length; i++) {
			FileHandler h = handlers[i];
			if (h.accepts(request)) {
				h.handle(dispatcher, request, cb);
				break;
			}
		}
	}

	public Runnable createHandleTask(final Dispatcher dispatcher,
			final WebResource request,
			final Callback<String> cb) {
		return new Runnable() {
			public void run() {
				try {
					handle(dispatcher, request, cb);
				} catch (Exception e) {
					// Exceptions thrown by a handler end here and are shown with the file-handling
					// error text; they are not rethrown.
					Log.showError(
							StringTable.ERR_FILE_HANDLING,
							e);
				}
			}
		};
	}
}
