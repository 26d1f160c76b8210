/*
 * Lets the user pick the storage that holds the app's root folder (maps, tracks and so on), and
 * then either switches the root directly or offers to move the old content there. The flow is
 * asynchronous: changeDirectory calls chooseStorageOrConfirm, which wraps chooseStorage.
 * chooseStorage shows a StorageChooser unless there is only one storage and a default is
 * preferred. Every callback receives the storage found for the current root ("old") and the chosen
 * one. Each path that changes or keeps the root ends in an app restart, so the new root is read
 * fresh on startup.
 */
package fendelor.apps.navBrowser;

import javax.microedition.a.aj;
import javax.microedition.a.as;
import javax.microedition.a.m;
import javax.microedition.a.o;
import javax.microedition.a.p;
import javax.microedition.a.v;

import onyx.microedition.lcdui.DialogHost;
import shared.onyx.io.FileIO;
import shared.onyx.lang.StringTable;
import shared.onyx.util.Action;
import shared.onyx.util.BackgroundTask;
import shared.onyx.util.Callback;
import shared.onyx.util.Log;
import shared.onyx.util.MenuItem;
import shared.onyx.util.Tasks;

import fendelor.apps.common.AppContext;
import fendelor.platform.PathProvider;
import fendelor.platform.Settings;
import fendelor.platform.StorageInfo;
import fendelor.waypoints.CommandDialogs;

/**
 * Selects the main directory for saved maps, tracks etc.
 */
public final class DirectoryActions {
	/**
	 * Shared instance; the constructor is private, so this is the only one.
	 */
	public static DirectoryActions instance = new DirectoryActions();

	private DirectoryActions() {

	}

	public MenuItem createMenuItem(final NavPathProvider provider) {
		return new MenuItem("...", new Action() {
			public void execute() {
				changeDirectory(provider);
			}
		});
	}

	/**
	 * A null chosen storage means cancel or an unchanged directory, and then nothing happens.
	 * Moving is offered only when an old storage was found and the new app path does not exist
	 * yet; otherwise the folder is created, the root is set and the app restarts, even if creating
	 * the folder failed.
	 */
	private void changeDirectory(final NavPathProvider provider) {
		try {
			String directoryHelpMessage = StringTable.MSG_DIRECTORY_HELP + "\n\n"
					+ StringTable.MSG_DIRECTORY_HINT;
			chooseStorageOrConfirm(provider, false, directoryHelpMessage,
					new StorageChoiceCallback() {
						public void onChosen(StorageInfo old, StorageInfo chosen) {
							if (chosen != null) {
								if (old != null
										&& !FileIO.exists(chosen
												.getAppPath())) {
									confirmMoveMaps(
											provider,
											old.basePath,
											chosen.getAppPath());
								} else {
									try {
										FileIO.mkdirs(chosen
												.getAppPath());
										provider
												.setRoot(chosen
														.getAppPath());
									} catch (Exception e) {
										Log.error(
												"Change dir failed! "
														+ e
																.getMessage(),
												e);
									}
									AppContext
											.getInstance()
											.restart(
													false);
								}
							}
						}
					});
		} catch (Exception e) {
			CommandDialogs.showError(
					StringTable.TITLE_ERROR,
					e.getMessage());
		}
	}

	/**
	 * Any command other than CMD_NO runs callback; CMD_NO restarts the app without running it.
	 */
	public void showConfirm(final Action callback) {
		final o cmdYes = new o(StringTable.LABEL_YES,
				4, 1);

		DialogHost
				.getMessageDisplay()
				.show(StringTable.TITLE_INFO,
						StringTable.MSG_CONFIRM, null,
						new o[] { cmdYes, CommandDialogs.CMD_NO },
						new p() {

							public void a(o command,
									v displayable) {
								if (command == CommandDialogs.CMD_NO) {
									AppContext
											.getInstance()
											.restart(
													false);
								} else {
									callback
											.execute();

								}
							}

						});
	}

	/**
	 * Adds two stops in front of callback: choosing the storage that already holds the current
	 * root reports (null, null), the same as cancel, and any other choice goes through a confirm
	 * dialog first. An exception while comparing paths is only logged, and the dialog is still
	 * shown.
	 */
	private void chooseStorageOrConfirm(final NavPathProvider provider,
			final boolean confirmFirstSelect, String message,
			final StorageChoiceCallback callback) {
		chooseStorage(provider, confirmFirstSelect, new StorageChoiceCallback() {
			public void onChosen(
					final StorageInfo selected,
					final StorageInfo chosen) {
				if (chosen == null) {
					callback.onChosen(null,
							null); // cancel
				} else {
					try {
						String currentRoot = provider
								.getRoot();
						if (chosen.getAppPath().equals(currentRoot)) {
							callback
									.onChosen(
											null,
											null); // directory unchanged
							return;
						}
					} catch (Exception e2) {
						Log
								.error(
										"chooseStorageYesNo"
												+ e2
														.getMessage(),
										e2);
					}
					CommandDialogs
							.confirm(StringTable.TITLE_CHANGE_DIRECTORY,
									message,
									new Runnable() {
										public void run() {
											callback
													.onChosen(
															selected,
															chosen);
										}
									});
				}
			}
		});
	}

	/**
	 * With exactly one storage and prefDefault set, no dialog appears and that storage is passed
	 * on directly. The maps hash setting is cleared before callback runs on both paths.
	 */
	public void chooseStorage(final NavPathProvider provider,
			final boolean prefDefault, final StorageChoiceCallback callback) {
		final String currentPath = provider.getRoot();
		final StorageInfo[] storages = PathProvider
				.getStorages(false);
		if (storages.length == 1 && prefDefault) {
			resetMapsHash();

			callback.onChosen(
					findStorageFor(storages, storages[0], currentPath),
					storages[0]);
		} else {
			StorageChooser chooser = new StorageChooser(
					storages, currentPath, new Callback<StorageInfo>() {
						public void onResult(
								StorageInfo v) {
							resetMapsHash();
							callback
									.onChosen(
											findStorageFor(
													storages,
													v,
													currentPath),
											v);
						}
					});
			chooser.show();
		}
	}

	private void resetMapsHash() {
		try {
			Settings.getInstance().setString("maps_hash", "");
		} catch (Exception e) {
			Log.error("resetMapsHash" + e.getMessage(), e);
		}
	}

	/**
	 * source is the source directory and dest the target. Both options start checked.
	 */
	public void confirmMoveMaps(final NavPathProvider provider,
			final String source, final String dest) {
		// Index 0 selects copying the whole tree, and index 1 selects deleting the source
		// afterwards; both start checked.
		final m options = new m(StringTable.TITLE_MOVE_OPTIONS, 2);
		options
				.a(StringTable.MOVE_OPTIONS[0],
						null);
		options.a(
				StringTable.MOVE_OPTIONS[1], null);
		options.a(0, true);
		options.a(1, true);
		final p listener = new p() {
			public void a(o command, v displayable) {
				if (command == CommandDialogs.CMD_OK) {
					Tasks.start(new BackgroundTask() {
						public void doWork() {
							try {
								// When option 0 is off, copyTree gets "maps" as its third argument
								// instead of null.
								if (options.b(0)) {
									FileIO.copyTree(
											source,
											dest,
											null,
											CommandDialogs.getProgress());
								} else {
									FileIO.copyTree(
											source,
											dest,
											"maps",
											CommandDialogs.getProgress());
								}
								if (provider != null) {
									provider.setRoot(dest);
								}
								if (options.b(1)) {
									// The source is deleted only after the copy and the root
									// switch, so a failed copy skips the deletion through the
									// catch below.
									FileIO.deleteTree(source,
											CommandDialogs.getProgress());
								}
								// The log file follows the provider's current root.
								Log.setLogFile(provider.getRoot() + "navlog.txt");
							} catch (Throwable e) {
								Log.report(StringTable.ERROR, e);
							}
						}

						// The restart notice appears after the task ends, even when doWork
						// reported an error.
						public void onDone() {
							CommandDialogs.showNotice(StringTable.TITLE_RESTART,
									StringTable.MSG_RESTART,
									new p() {
										public void a(
												o c,
												v d) {
											AppContext
													.getInstance()
													.restart(
															false);
										}
									});
						}
					});
				} else {
					// Any command other than OK keeps source as root and still restarts.
					try {
						if (provider != null) {
							provider.setRoot(source);
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
					// The task does no work; it only sends the restart notice through onDone, the
					// same way the OK branch does.
					Tasks.start(new BackgroundTask() {
						public void doWork() {
						}

						public void onDone() {
							CommandDialogs
									.showNotice(StringTable.TITLE_RESTART,
											"Das alte Verzeichnis wird beibehalten!\n"
													+ StringTable.MSG_RESTART,
											new p() {

												public void a(
														o c,
														v d) {
													AppContext
															.getInstance()
															.restart(
																	false);
												}
											});
						}
					});
				}
			}
		};
		final as hint = new as(
				StringTable.MOVE_TEXT[0], source + " "
						+ StringTable.MOVE_TEXT[1] + " "
						+ dest + " "
						+ StringTable.MOVE_TEXT[2]);
		final as info = new as(
				StringTable.TITLE_NOTE,
				StringTable.MSG_MOVE_NOTE);
		// The form shows the source-to-destination hint, the checkbox options and a note, and
		// CMD_OK is the only command passed to it.
		aj[] items = new aj[] {
				hint, options, info };
		CommandDialogs.showForm(
				StringTable.MOVE_TEXT[0] + " "
						+ StringTable.MOVE_TEXT[2],
				items, null, listener, null,
				new o[] { CommandDialogs.CMD_OK });
	}

	/**
	 * Prefers another storage whose basePath equals fallback and exists, and otherwise takes any
	 * other existing storage. Example: storages A (/a) and B (/b), current root "/a": choosing B
	 * returns A; choosing A skips A in the first pass and returns B if /b exists.
	 */
	private static StorageInfo findStorageFor(
			StorageInfo[] storages, StorageInfo value, String fallback) {

		StorageInfo rv = findAlternativeStorage(storages, value, fallback);
		if (rv == null) {// fallback: any existing storage
			rv = findAlternativeStorage(storages, value, null);
		}
		return rv;
	}

	private static StorageInfo findAlternativeStorage(
			StorageInfo[] storages, StorageInfo notThisOne, String root) {

		for (StorageInfo r : storages) {
			// Storages with a null basePath are never returned, and neither is notThisOne, which
			// is matched by reference.
			if (r != notThisOne && r.basePath != null) {
				if (root != null && !r.basePath.equals(root))
					continue;
				if (FileIO.exists(r.basePath))
					return r;
			}
		}
		return null;
	}

}
