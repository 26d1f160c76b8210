/*
 * Starts navigation to the first point of the target track through the platform navigation
 * service; the operation is registered only where that service exists.
 */
package fendelor.trackops.actions;

import platform.core.Platform;

import shared.onyx.services.NavigationService;
import shared.onyx.tracks.TrackPoint;
import shared.onyx.util.OperationId;

import fendelor.apps.common.IApplication;
import fendelor.trackops.TrackMenu;
import fendelor.trackops.TrackOperation;
import fendelor.trackops.TrackTarget;

public class NavigateToStartOperation extends TrackOperation {
	public NavigateToStartOperation() {
		super(OperationId.NAVIGATE_TO_START,
				new TrackMenu[] {
						TrackMenu.CurrentTrackMenu,
						TrackMenu.CurrentRecordingTrackMenu
				});
	}

	@Override
	public boolean isAvailable() {
		return Platform.get().getNavigationService() != null;
	}

	@Override
	public void execute(IApplication app, TrackTarget target) throws Exception {
		// A target given only by name carries no TrackData, so it fails here. A track with zero
		// points fails at the next check, before getPoint(0) is reached.
		if (target.getTrack() == null)
			throw new Exception("Not Track is opened!");

		if (target.getTrack().getPointCount() <= 0)
			throw new Exception("Track is empty!");

		TrackPoint wp = target.getTrack().getPoint(0);
		NavigationService nav = Platform.get().getNavigationService();

		if (nav == null) {
			throw new Exception("Navigation wird nicht unterstützt!");
		}

		nav.navigateTo(null, wp);
	}
}
