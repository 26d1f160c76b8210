/*
 * Opens app content by id when a resource with the "content" scheme arrives; the lookup and
 * opening run later through the executor the handler was given, not on the dispatching thread.
 */
package fendelor.apps.navBrowser;

import java.util.concurrent.Executor;

import shared.onyx.util.Callback;
import shared.onyx.web.WebResource;

import fendelor.ui.content.lists.ContentRegistry;

/**
 * Takes a link to the app's content ("content:id") and opens that content.
 */
public class ContentFileHandler implements FileHandler {
	private final ContentRegistry registry;
	private final Executor executor;

	public ContentFileHandler(ContentRegistry registry, Executor executor) {
		this.registry = registry;
		this.executor = executor;
	}

	@Override
	public boolean accepts(WebResource request) {
		// Exact, case-sensitive scheme comparison.
		return request.getScheme().equals("content");
	}

	@Override
	public void handle(Dispatcher dispatcher, final WebResource request, Callback<String> cb) {
		executor.execute(new Runnable() {
			public void run() {
				// The resource's name is used as the registry id; the callback is never called.
				registry.open(request.getName());
			}
		});
	}
}
