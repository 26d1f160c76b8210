package fendelor.ui.content.lists;

import fendelor.apps.common.AppContext;

/**
 * The app's content, known by id; a content link opens it through the app's content opener.
 */
public final class ContentRegistry {
	private static final ContentRegistry instance = new ContentRegistry();

	public static ContentRegistry getInstance() {
		return instance;
	}

	public void open(String id) {
		AppContext.getInstance().getContentOpener().openById(id);
	}
}
