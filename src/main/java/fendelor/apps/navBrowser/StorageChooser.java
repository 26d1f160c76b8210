/*
 * Shows a list dialog of the storages that are not hidden and reports the chosen one through a
 * callback. The entry whose basePath equals the current path gets a highlighted icon. Cancel
 * reports null and Select reports the chosen entry, and both close the dialog first. The per-item
 * help command shows the entry's path and leaves the dialog open.
 */
package fendelor.apps.navBrowser;

import javax.microedition.a.ap;
import javax.microedition.a.o;
import javax.microedition.a.p;
import javax.microedition.a.v;

import shared.onyx.lang.StringTable;
import shared.onyx.microedition.lcdui.ListItem;
import shared.onyx.microedition.lcdui.ListTypes;
import shared.onyx.microedition.lcdui.screen.Screen;
import shared.onyx.util.Callback;
import shared.onyx.util.ObjectList;

import fendelor.graphics.Icons;
import fendelor.platform.StorageInfo;
import fendelor.waypoints.CommandDialogs;

/**
 * Shows a dialog where one storage device can be chosen
 */
public class StorageChooser {
	private Callback<StorageInfo> callback;
	private ap dialog;
	/**
	 * The three commands are static and shared by every chooser; the listener tells them apart by
	 * reference.
	 */
	public static o cancelCommand = new o(StringTable.LABEL_CANCEL,
			2, 1);
	public static o selectCommand = new o("Select",
			4, 2);
	public static o helpCommand = new o("?",
			5, 3);

	public StorageChooser(StorageInfo[] storageDevices,
			String currentPath, final Callback<StorageInfo> callback) {
		this.callback = callback;
		dialog = new ap(StringTable.TITLE_STORAGE, ListTypes.DEFAULT);
		dialog.b(cancelCommand);
		dialog.c(selectCommand);

		dialog.a(true);
		ObjectList<StorageInfo> showable = filterVisible(storageDevices);

		dialog.a(new p() {

			public void a(o command, v displayable) {
				if (command == cancelCommand) {
					dialog.k();
					callback.onResult(null);
				} else if (command == helpCommand) {
					// The help command does not close the dialog or call the callback.
					showSelectedPath(getSelectedItem());
				} else {
					dialog.k();
					callback.onResult(getSelectedItem());
				}
			}
		});
		addItems(showable, currentPath);
	}

	private void showSelectedPath(StorageInfo r) {
		CommandDialogs.showInfo(StringTable.TITLE_INFO, r.path);
	}

	/**
	 * Reads back the StorageInfo placed into the list item's data by createItem.
	 */
	private StorageInfo getSelectedItem() {
		return (StorageInfo) dialog.d(dialog
				.f()).data;
	}

	public void show() {
		dialog.a((Screen) null);
	}

	private ListItem createItem(StorageInfo r,
			boolean highlight) {
		// Sizes use decimal gigabytes with integer division, so only storages above 1,000,000,000
		// bytes show one: 32,000,000,000 gives " (32GB) " and 1,500,000,000 gives " (1GB) ".
		String name = r.totalBytes > 1000000000L ? getItemLabel(r)
				+ " (" + r.totalBytes / 1000000000L
				+ "GB) " : getItemLabel(r);
		ListItem rv = new ListItem(name, Icons.get(
				"directory.svg", highlight));
		rv.data = r;
		rv.commands = new o[] { helpCommand };
		return rv;
	}

	private String getItemLabel(StorageInfo r) {
		String storageCardLabel = StringTable.LABEL_PRIMARY_STORAGE;
		// A storage counts as primary if it is flagged primary or its path contains
		// storage/emulated/0.
		if (r.primary) {
			return storageCardLabel;
		}
		if (r.path.contains("storage/emulated/0"))
			return storageCardLabel;
		return StringTable.LABEL_SECONDARY_STORAGE;
	}

	private void addItems(ObjectList<StorageInfo> src,
			String currentSelection) {
		for (StorageInfo r : src) {
			// The highlight compares with basePath, while the help command shows path.
			boolean highlight = currentSelection != null
					&& currentSelection.equals(r.basePath);
			dialog.a(createItem(r, highlight));
		}
	}

	private static ObjectList<StorageInfo> filterVisible(
			StorageInfo[] input) {
		ObjectList<StorageInfo> rv = new ObjectList<StorageInfo>();
		for (StorageInfo r : input) {
			if (!r.hidden)
				rv.add(r);
		}
		return rv;
	}
}
