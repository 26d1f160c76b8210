/*
 * Opens the target in a TrackViewer on the current display. A loaded track is shown directly;
 * otherwise a TrackFile is built from the target path.
 */
package fendelor.trackops.actions;

import shared.onyx.util.Assert;
import shared.onyx.util.OperationId;

import fendelor.apps.common.AppContext;
import fendelor.apps.common.IApplication;
import fendelor.trackops.TrackMenu;
import fendelor.trackops.TrackOperation;
import fendelor.trackops.TrackTarget;
import fendelor.viewer.TrackFile;
import fendelor.viewer.TrackViewer;

public class ViewTrackOperation extends TrackOperation {
	public ViewTrackOperation() {
		super(OperationId.VIEW_TRACK, new TrackMenu[] {
				TrackMenu.CurrentTrackMenu, TrackMenu.OpenTrackMenu
		});
	}

	@Override
	public void execute(final IApplication app, final TrackTarget target) {
		Assert.notNull(app, "Application must not be null!");
		Assert.notNull(target, "Track must not be null!");

		if (target.getTrack() != null) {
			// The display comes from AppContext.current() rather than the app argument, so both
			// branches need a current context.
			new TrackViewer(AppContext.current().getDisplay()).showTrack(target
					.getTrack());
		} else {
			new TrackViewer(AppContext.current().getDisplay()).showFile(
					new TrackFile(target.getPath()));
		}
	}
}
