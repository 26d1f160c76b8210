/*
 * Shows a dialog with the target track's path. The menu entry's title and description come from
 * the track manager's current track, not from the target.
 */
package fendelor.trackops.actions;

import shared.onyx.lang.StringTable;
import shared.onyx.tracks.TrackData;
import shared.onyx.util.Assert;
import shared.onyx.util.OperationId;

import fendelor.apps.common.AppContext;
import fendelor.apps.common.IApplication;
import fendelor.trackops.TrackMenu;
import fendelor.trackops.TrackOperation;
import fendelor.trackops.TrackTarget;
import fendelor.waypoints.CommandDialogs;

public class TrackInfoOperation extends TrackOperation {
	public TrackInfoOperation() {
		super(OperationId.TRACK_INFO,
				TrackMenu.CurrentTrackMenu);
	}

	@Override
	public void execute(IApplication app, TrackTarget target) {
		Assert.notNull(app, "Application must not be null!");
		Assert.notNull(target, "Track must not be null!");
		// A target given only by name has no TrackData and fails this assertion.
		Assert.notNull(target.getTrack(),
				"Track must not be null(2)!");

		CommandDialogs.showInfo(StringTable.trackInfoTitle,
				target.getTrack().getPath());
	}

	@Override
	public String getTitle() {
		// Falls back to the generic command title when there is no application context, no track
		// manager or no current track.
		TrackData track = currentTrack();

		if (track != null)
			return track.getName();

		return super.getTitle();
	}

	@Override
	public String getDescription() {
		TrackData track = currentTrack();
		if (track != null) {
			// Joins the values as they are: the distance label, ": ", the distance, ", ", the
			// duration label, ": " and the duration.
			return StringTable.distanceLabel + ": " + track.getDistance() +
					", " + StringTable.durationLabel + ": " + track.getDuration();
		}
		return super.getDescription();
	}

	private TrackData currentTrack() {
		TrackData track = null;

		if (AppContext.current() != null && AppContext.current().getTrackManager() != null)
			track = AppContext.current().getTrackManager().getCurrentTrack();

		return track;
	}
}
