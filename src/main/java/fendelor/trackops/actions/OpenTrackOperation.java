/*
 * Opens a TRK file by path with TrackFormats.get(true, false), loads it with load(false) and adds
 * it to the track manager on a background task. An opening indicator stays visible until the task
 * finishes.
 */
package fendelor.trackops.actions;

import shared.onyx.lang.StringTable;
import shared.onyx.tracks.TrackData;
import shared.onyx.tracks.TrackFormats;
import shared.onyx.util.Assert;
import shared.onyx.util.BackgroundTask;
import shared.onyx.util.Logger;
import shared.onyx.util.OperationId;
import shared.onyx.util.Tasks;

import fendelor.apps.common.IApplication;
import fendelor.trackops.TrackMenu;
import fendelor.trackops.TrackOperation;
import fendelor.trackops.TrackTarget;
import fendelor.waypoints.ProgressIndicator;

public class OpenTrackOperation extends TrackOperation {

	public OpenTrackOperation() {
		super(OperationId.OPEN_TRACK,
				TrackMenu.OpenTrackMenu);
	}

	@Override
	public void execute(final IApplication app, final TrackTarget target) {
		Assert.notNull(app, "Application must not be null!");
		Assert.notNull(target, "Track must not be null!");

		// Uses the same .trk check as the other file operations: a path without that exact suffix
		// stops here through Assert, before the indicator appears or the task starts.
		final String path = target.getPath();
		boolean isTrk = path.endsWith(".trk");
		Assert.isTrue(isTrk, "Only TRK files supported.");

		ProgressIndicator.setVisible(true,
				StringTable.openingTrack);

		Tasks.start(new BackgroundTask() {
			// Holds the opened track on the task object; nothing outside run reads it.
			TrackData track = null;

			@Override
			public void run() {
				track = TrackData.open(
						TrackFormats.getInstance().get(true, false),
						path);
				track.load(false);

				app.getTrackManager().addTrack(track, false);
			}

			@Override
			public void onFinished() {
				if (error != null) {
					Logger.showError(
							StringTable.trackLoadFailed,
							error);
				}

				ProgressIndicator.setVisible(false,
						StringTable.openingTrack);
			}
		});
	}
}
