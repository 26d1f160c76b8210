/*
 * Opens a map file that was just downloaded or copied and keeps a progress indicator visible while
 * the map descriptor loads. A collection opens the map browser, and any other descriptor is opened
 * with its own map type. A null descriptor or a thrown exception leaves nothing opened; the
 * finally block hides the indicator in every case.
 */
package fendelor.apps.navBrowser;

import shared.onyx.lang.StringTable;
import shared.onyx.util.Log;

import fendelor.apps.common.AppContext;
import fendelor.map.display.MapTypeMode;
import fendelor.map.model.MapDescriptor;
import fendelor.map.model.MapDescriptors;
import fendelor.waypoints.ProgressIndicator;

public final class DownloadedMapOpener {
	public static void openDownloadedMap(String fileName) {
		try {
			ProgressIndicator.setVisible(true,
					StringTable.MSG_OPENING_MAP + " '"
							+ fileName + "'");
			// Try to find and use the map
			MapDescriptor md = MapDescriptors.fromFile(fileName);
			if (md != null) {
				if (md.isCollection())
					AppContext.getInstance().getMapBrowser()
							.show();
				else
					AppContext.getInstance().openMap(md, null,
							MapTypeMode.MAP_TYPE_FROM_DESCRIPTOR);
			}
		} catch (Exception e) {
			Log.error("Open downloaded map failed "
					+ e.getMessage(), e);
		} finally {
			ProgressIndicator.setVisible(false, "");
		}
	}

}
