/*
 * Registers the built-in track operations and builds menus from them. registerAll fills a
 * CommandRegistry. listOperations later pulls the TrackOperation entries back out of the
 * application's registry, keeps those that are available and support the requested menu, and
 * orders them by operation sort order. showMenu wraps that list in a CommandMenu bound to a
 * TrackTarget.
 */
package fendelor.trackops;

import shared.onyx.commands.CommandContext;
import shared.onyx.lang.StringTable;
import shared.onyx.microedition.lcdui.screen.Screen;
import shared.onyx.util.Command;
import shared.onyx.util.CommandRegistry;
import shared.onyx.util.IconSize;
import shared.onyx.util.Logger;
import shared.onyx.util.ObjectComparator;
import shared.onyx.util.SortableList;

import fendelor.apps.common.AppContext;
import fendelor.apps.common.CommandMenu;
import fendelor.apps.common.IApplication;
import fendelor.graphics.Icons;
import fendelor.trackops.actions.CloseTrackOperation;
import fendelor.trackops.actions.LoadTrackOperation;
import fendelor.trackops.actions.NavigateToStartOperation;
import fendelor.trackops.actions.OpenTrackFileOperation;
import fendelor.trackops.actions.OpenTrackOperation;
import fendelor.trackops.actions.ShareTrackOperation;
import fendelor.trackops.actions.TrackInfoOperation;
import fendelor.trackops.actions.ViewTrackOperation;

public class TrackOperations {
	/**
	 * The menu most recently shown by showMenu; each call replaces it.
	 */
	private static CommandMenu menu;

	public static void registerAll(CommandRegistry registry) {
		TrackOperation[] operations = new TrackOperation[] {
				new OpenTrackFileOperation(),
				new ViewTrackOperation(),
				new LoadTrackOperation(),
				new NavigateToStartOperation(),
				new OpenTrackOperation(),
				new CloseTrackOperation(),
				new ShareTrackOperation(),
				new TrackInfoOperation()
		};

		// A null registry registers nothing. Operations whose isAvailable is false, such as
		// sharing or navigation without the platform service, are skipped. A failing registration
		// is logged, so the remaining operations still register.
		if (registry != null) {
			for (TrackOperation op : operations) {
				if (op.isAvailable()) {
					try {
						registry.register(op);
					} catch (Exception ex) {
						Logger.error("Register track operation failed '"
								+ op + "'", ex);
					}
				}
			}
		}
	}

	public static TrackOperation[] listOperations(IApplication app,
			TrackMenu trackMenu) {
		SortableList list = new SortableList();

		for (Command item : app.getCommandRegistry().getCommands()) {
			if (item instanceof TrackOperation) {
				TrackOperation op = (TrackOperation) item;
				if (op.isAvailable() && op.supports(trackMenu))
					list.add(op);
			}
		}

		// Sorts ascending by the operation id's sort order. Sort orders 30 and 10 give 30 - 10 =
		// 20, which is positive, so the order-10 operation comes first. Only TrackOperation
		// entries were added, so the fallback of 0 is not reached.
		list.sort(new ObjectComparator() {
			@Override
			public int compare(Object o1, Object o2) {
				if (o1 instanceof TrackOperation && o2 instanceof TrackOperation) {
					TrackOperation t1 = (TrackOperation) o1;
					TrackOperation t2 = (TrackOperation) o2;
					return t1.getId().getSortOrder() - t2.getId().getSortOrder();
				}
				return 0;
			}
		});

		return list.toArray(
				new TrackOperation[list.size()]);
	}

	public static void showMenu(final IApplication app, TrackMenu trackMenu, TrackTarget target) {
		// Both the menu context and the listed commands come from AppContext.current() rather than
		// the app argument. The target travels in the context so that each operation's perform
		// receives it.
		menu = new CommandMenu(StringTable.trackOperationsTitle)
				.setContext(new CommandContext(AppContext.current(), target))
				.setIcon(Icons.Menu.TRACKS, IconSize.DEFAULT, IconSize.DEFAULT)
				.setCommands(listOperations(AppContext.current(), trackMenu), null);

		menu.show((Screen) null);
	}
}
