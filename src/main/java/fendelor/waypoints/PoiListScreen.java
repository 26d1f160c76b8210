/*
 * Lists POI entries as rows sorted by distance to a position, and runs the action for a chosen row
 * and command. The constructor builds either a compact or a regular widget, then calls setItems;
 * setItems and refreshDistances both go through rebuildList, which sorts with sortByDistance and
 * adds one row per entry from createItem. The items field keeps that sorted order, so a row index
 * from the listener maps straight into it. For entries without a known altitude, createItem starts
 * a background lookup that later rewrites that row's subtitle. Groups chosen by the user load
 * their children in the background and pass them to the results view.
 */
package fendelor.waypoints;

import java.io.IOException;
import java.util.Iterator;

import javax.microedition.a.o;
import javax.microedition.a.p;
import javax.microedition.a.v;
import javax.microedition.midlet.MIDlet;

import shared.onyx.util.IndexedList;
import shared.onyx.util.IconSize;
import shared.onyx.util.IconStyle;
import shared.onyx.util.MessageBox;
import shared.onyx.util.TextFormat;
import shared.onyx.util.BackgroundTask;
import shared.onyx.util.GrowableList;
import shared.onyx.util.Tasks;
import shared.onyx.util.TaskQueue;
import shared.onyx.util.ObjectComparator;
import shared.onyx.util.Bounds;
import shared.onyx.lang.StringTable;
import shared.onyx.microedition.lcdui.ListEntry;
import shared.onyx.microedition.lcdui.PopupView;
import shared.onyx.microedition.lcdui.WidgetList;
import shared.onyx.content.CustomEntry;
import shared.onyx.poi.EntryTypes;
import shared.onyx.poi.PoiEntry;
import shared.onyx.poi.PoiGroup;

import base.services.ServiceRegistry;
import fendelor.apps.common.AppContext;
import fendelor.apps.common.MapActions;
import fendelor.entries.EntryManager;
import fendelor.map.LinkOpener;
import fendelor.ui.EntryView;
import fendelor.trackops.actions.SavePoiOperation;
import fendelor.ui.content.ContentFormatter;

public class PoiListScreen implements PopupView {
	public static final o detailsCommand = new o(StringTable.detailsLabel, 8, 2);
	public static final o navigateCommand = new o(StringTable.navigateLabel, 8, 2);
	public static final o infoCommand = new o(StringTable.infoLabel, 8, 3);
	public static final o mapCommand = new o(StringTable.mapLabel, 8, 4);
	public static final o shareCommand = new o(StringTable.shareLabel, 8, 5);
	/**
	 * Sorted copy of the entries given to setItems; row i of the widget shows items.itemAt(i), so
	 * it must be replaced before the rows are rebuilt.
	 */
	private IndexedList<PoiEntry> items;
	private boolean compact;
	private WidgetList listWidget;

	public PoiListScreen(IndexedList<PoiEntry> items, boolean compact) {
		this.compact = compact;
		if (compact) {
			listWidget = new WidgetList(StringTable.poisLabel, 49) {

				@Override
				public String l() {
					return "pager_waypoint.svg";
				}
				@Override
				public String getWidgetId() {
					return "waypointswidget";
				}
			};
		} else {
			listWidget = new WidgetList(StringTable.poisLabel, 1);
		}
		// The widget must already exist here, because rebuildList adds rows to it.
		setItems(items);
		installListener();
	}

	public boolean isShowing() {
		return listWidget != null && listWidget.isShown();
	}

	/**
	 * Loads at most 50 children of the group on a background task, then passes the collected list
	 * to the results view once the task finishes.
	 */
	private void loadPois(final PoiGroup group) {
		hide();
		ProgressIndicator.setVisible(true, "Lade Pois...");
		final GrowableList result = new GrowableList();
		Tasks.start(new BackgroundTask() {
			@Override
			public void runInBackground() {
				result.addAll(group.loadChildren(50));
			}

			@Override
			public void onFinished() {
				AppContext.getInstance().getResultsView().showResults(result, false);
			}
		});
	}

	private void installListener() {
		listWidget.a(new p() {
			public void a(o command, v displayable) {
				final int index = listWidget.f();
				// A negative index is ignored; otherwise it indexes items, which matches the row
				// order.
				if (index >= 0) {
					final PoiEntry entry = items.itemAt(index);
					if (command == navigateCommand) {
						if (entry.getKind() == EntryTypes.Kind.GROUP) {
							loadPois(((PoiGroup) entry));
						} else
							EntryView.show(null, AppContext.getMainScreen(), entry);
					} else if (command == detailsCommand) {
						// Locked entries only show a message, and a CustomEntry gets its own
						// message text.
						if (entry.isLocked()) {
							String text = StringTable.entryLockedMessage;
							if (entry instanceof CustomEntry)
								text = StringTable.customEntryLockedMessage;
							MessageBox.show(text);
						} else {
							openEntry(entry);
						}
					} else if (command == mapCommand) {
						new fendelor.mapnav.MapCenterer(AppContext.getInstance().getMapView()).centerOn(entry);
						return;
					} else if (command == infoCommand) {
						CommandDialogs.showPointInfo(null, entry.getLocation().getPoint());
						return;
					} else if (command == shareCommand) {
						(new SavePoiOperation()).execute(AppContext.getInstance(), entry);
					} else if (compact) {
						openLocation(entry.getLocation().getPoint());
					} else if (entry.getKind() == EntryTypes.Kind.GROUP) {
						loadPois(((PoiGroup) entry));
					} else if (entry.getLinkedContent() instanceof shared.onyx.content.linked.LinkedContent) {
						fendelor.ui.content.ContentViewer.INSTANCE.open((shared.onyx.content.linked.LinkedContent)entry
								.getLinkedContent(), true);
					} else if (entry.getLink() != null && entry.getLink().length() > 0) {
						LinkOpener.open(entry);
					} else if (entry.getOwnerId() == shared.onyx.poi.session.SessionState.getInstance().owner.getId()
							&& entry.getRemoteId() != null && entry.getRemoteId().length() > 0) {
						AppContext.getInstance().getContentOpener()
								.openById(entry.getRemoteId());
					} else {
						EntryView.show(null, AppContext.getMainScreen(), entry);
					}
				}
			}
		});
	}

	/**
	 * Groups need confirmation showing their child count, and only CommandDialogs.YES opens them;
	 * other entries open at once.
	 */
	private void openEntry(final PoiEntry entry) {
		if (entry.getKind() == EntryTypes.Kind.GROUP) {
			CommandDialogs.confirm(StringTable.confirmTitle,
					TextFormat.format(StringTable.groupConfirmMessage, new String[] {
							String.valueOf(((PoiGroup) entry).getChildCount()) }),
					new p() {
						public void a(o command, v displayable) {
							if (command == CommandDialogs.YES) {
								EntryManager.getInstance().open(entry,
										AppContext.getApplication());
							}
						}
					});
		} else {
			EntryManager.getInstance().open(entry, AppContext.getApplication());
		}
	}

	protected void openLocation(shared.onyx.geo.GeoPoint point) {
		AppContext.getInstance().getMapController().perform(
				MapActions.CENTER, point);
	}

	/**
	 * Compact lists go through UiManager.showWidget; otherwise the widget is placed over the
	 * current screen with bounds limited to MIDlet.a(250).
	 */
	public void show(v screen, int width, Bounds bounds) {
		if (compact) {
			UiManager.showWidget(listWidget);
		} else {
			listWidget.a(
					UiManager.getInstance().currentScreen, width,
					bounds.limit(MIDlet.a(250)));
		}
	}

	/**
	 * Only the non-compact widget is hidden here; the compact one is left as it is.
	 */
	public void hide() {
		if (!compact && listWidget != null)
			listWidget.c();
	}
	
	/**
	 * Sorts against the map controller's current position, which may be null; the entries are then
	 * ordered by name alone.
	 */
	public void setItems(IndexedList<PoiEntry> items) {
		rebuildList(items, AppContext.getInstance().getMapController().getCurrentPosition());
	}
	
	/**
	 * Re-sorts the entries already held against a new position and rebuilds every row.
	 */
	public void refreshDistances(shared.onyx.geo.GeoPoint position) {
		rebuildList(this.items, position);
	}
	
	/**
	 * Wir sortieren nach Entfernung zur aktuellen Position
	 */
	private IndexedList<PoiEntry> sortByDistance(IndexedList<PoiEntry> items, shared.onyx.geo.GeoPoint pos) {
		if (items == null) {
			return null;
		}
		//order items by distance
		GrowableList itemCache = new GrowableList();				
		for (Iterator iter = items.iterator(); iter.hasNext();) {
			PoiEntry entry = (PoiEntry) iter.next();
			DistanceEntry distanceEntry = new DistanceEntry(entry, pos);
			itemCache.append(distanceEntry);
		}
		// sort by distance, then by name
		itemCache.sort(new ObjectComparator() {
			public int compare(Object o1, Object o2) {
				DistanceEntry d1 = (DistanceEntry) o1;
				DistanceEntry d2 = (DistanceEntry) o2;
				int diff = d1.distance - d2.distance;
				if (diff != 0) {
					return diff;
				}
				return d1.entry.getName().toString()
						.compareTo(d2.entry.getName().toString());
			}
		});
		// collect the sorted entries into a new list
		GrowableList sorted = new GrowableList();
		for (Iterator iter = itemCache.iterator(); iter.hasNext();) {
			DistanceEntry entry = (DistanceEntry) iter.next();
			sorted.append(entry.entry);
		}
		return sorted;
	}
	/**
	 * Fügt die Einträge der Menge in die ListBox ein
	 */	
	private void rebuildList(IndexedList<PoiEntry> items, shared.onyx.geo.GeoPoint pos) {
		// Rows are re-added from the sorted list, one per entry, so row indexes stay aligned with
		// items.
		this.items = sortByDistance(items, pos);
		listWidget.b();
		if (this.items != null) {
			for (int i = 0; i < this.items.size(); i++) {
				listWidget.a(createItem(this.items.itemAt(i), pos));
			}
		}
	}

	/**
	 * Distance is kept in tens of metres, rounded: 1234 m gives 123.4 + 0.5, which truncates to
	 * 123, and 1236 m gives 124. Without a position it stays 0.
	 */
	static class DistanceEntry {
    public shared.onyx.poi.PoiEntry entry;
    public int distance;

    public DistanceEntry(shared.onyx.poi.PoiEntry e, shared.onyx.geo.GeoPoint pos) {
      entry = e;
      if(pos != null)
        distance = (int)((pos.distanceTo(e.getLocation().getPoint()) / 10.0) + 0.5);
    }
  }

	private ListEntry createItem(final PoiEntry entry, shared.onyx.geo.GeoPoint pos) {
		ListEntry listItem;
		// Group rows show the group icon and "<child count> <pois label>" as subtitle.
		if (entry instanceof PoiGroup) {
			final PoiGroup group = (PoiGroup) entry;
			listItem = new ListEntry(entry.getTitle(), fendelor.graphics.Icons
					.load(fendelor.graphics.Icons.Styles.LIST, IconSize.GROUP,
							"wp_list.svg"), String
					.valueOf(group.getChildCount() + " " + StringTable.poisLabel), -1, false, true);
		} else {
			String icon = entry.getIconName();
			if (icon == null)
				icon = "poi_wp.svg";
			IconStyle style = fendelor.graphics.Icons.Styles.POI.derive(new IconStyle.Variant(false, true, 10));
			double altitude = entry.getLocation().getPoint().getAltitude();
			// An altitude of zero or less counts as unknown; a failed terrain lookup leaves it
			// that way.
			if(altitude <= 0)
				try {
			  altitude  = shared.onyx.terrain.HeightProvider.getInstance().getHeight(entry.getLocation().getPoint(), false);
			} catch (Exception e) {
			}
			// The distance part, in whole metres, is captured for the background update below;
			// without a position there is none.
			final String distanceText = pos == null ? "" : " | " + formatDistance((int) pos.distanceTo(entry.getLocation().getPoint()));
			String text = entry.getDescription();
			// The description alone, kept so the background update can rebuild the subtitle
			// without the old distance and height parts.
			final String label = text;
			boolean recalc = false;
			// Linked content adds its formatted description, a CustomEntry uses its summary, and
			// every other entry gets distance and height and may have its height filled in later.
			if (entry.getLinkedContent() instanceof shared.onyx.content.linked.LinkedContent) {
				shared.onyx.content.linked.LinkedContent linked = (shared.onyx.content.linked.LinkedContent) entry
						.getLinkedContent();
	
				text = text + " | " + ContentFormatter.describe(linked);
			} else if (!(entry instanceof CustomEntry)) {
        // Height appears only when positive, truncated: 523.7 becomes " | 523m".
        String heightText = altitude > 0 ? (" | " + ((int) altitude) + "m") : "";
        text += distanceText;
				text += heightText; 
				recalc = true;
			} else {
				text = ((CustomEntry) entry).getSummary();
			}
			listItem = new ListEntry(entry.getTitle(), fendelor.graphics.Icons
					.load(style, IconSize.ENTRY,
							icon), text, -1, false, true);
			// If the altitude is still unknown, a lookup with the second flag true runs on the
			// LOOKUP queue; on success the subtitle becomes label plus distance plus the new
			// height, and the row at the item's index is replaced. On error the row keeps its
			// text.
			if(recalc && altitude <= 0) {
				
				Tasks.start(new BackgroundTask() {
					double altitude = 0.0;

					public void runInBackground() throws IOException {
						altitude = shared.onyx.terrain.HeightProvider.getInstance().getHeight(
								entry.getLocation().getPoint(), true);
					}

					public void onFinished() {
						if (error == null) {
							String heightText = altitude > 0 ? (" | " + ((int)altitude) + "m") : "";
							listItem.subtitle = label + distanceText + heightText;
							listWidget.a(listItem.getIndex(), listItem );
						}
					}

				}, TaskQueue.LOOKUP);
			}
		}
		// The info command is offered only when an info service is registered.
		if (ServiceRegistry.getInstance().getInfoService() != null) {
			listItem.commands = (new o[] { navigateCommand,
					detailsCommand, infoCommand, mapCommand, shareCommand });
		} else {
			listItem.commands = (new o[] { navigateCommand,
					detailsCommand, mapCommand, shareCommand });
		}
		return listItem;
	}

  /**
   * Values above 1000 become kilometres with two decimals: 1234 gives round(123.4) = 123, then
   * 1.23km. Exactly 1000 still prints "1000m".
   */
  private static String formatDistance(float distance) {
    if (distance > 1000) {
      return Math.round(distance * 100f / 1000f) / 100f + "km";
    }
    return (int) distance + "m";
  }
	
}
