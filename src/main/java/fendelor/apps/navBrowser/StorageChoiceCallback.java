package fendelor.apps.navBrowser;

import fendelor.platform.StorageInfo;

/**
 * Gets the storage the data is on now (old, may be null) and the chosen one (chosen, null: cancelled).
 */
public interface StorageChoiceCallback {
	void onChosen(StorageInfo old, StorageInfo chosen);
}
