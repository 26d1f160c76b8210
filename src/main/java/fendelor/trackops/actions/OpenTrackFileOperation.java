/*
 * Follows the TrackOperation flow: perform supplies the target, and execute checks that it names a
 * .trk path and shows an opening indicator before the task starts. The task's onFinished reports
 * any read failure before hiding the indicator.
 */
package fendelor.trackops.actions;

import shared.onyx.lang.StringTable;
import shared.onyx.style.TrackStyle;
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

/**
 * Reads a TRK file named by the target into a track with the default style and adds it to the
 * track manager, working on a background task.
 */
public class OpenTrackFileOperation extends TrackOperation {
	public OpenTrackFileOperation() {
		super(OperationId.OPEN_TRACK_FILE, TrackMenu.OpenTrackMenu);
	}

	@Override
	public void execute(final IApplication app, final TrackTarget target) {
		Assert.notNull(app, "Application must not be null!");
		Assert.notNull(target, "Track must not be null!");

		// The extension check runs on the calling thread, so a non-TRK path fails through Assert
		// without starting a task or showing the indicator.
		final String path = target.getPath();
		boolean isTrk = path.endsWith(".trk");
		Assert.isTrue(isTrk, "Only TRK files supported.");

		ProgressIndicator.setVisible(true,
				StringTable.openingTrack);

		Tasks.start(new BackgroundTask() {
			@Override
			public void run() throws Exception {
				TrackData track = TrackData.read(
						TrackFormats.getInstance().getDefault(),
						path);
				track.setStyle(TrackStyle.getDefault());
				track.setMode(4);
				app.getTrackManager().addTrack(track, false);
			}

			@Override
			public void onFinished() {
				// A failure in read or addTrack arrives through the inherited error field. Unlike
				// in CloseTrackOperation, it is shown before the indicator is hidden.
				if (error != null) {
					Logger.showError(StringTable.trackLoadFailed, error);
				}
				ProgressIndicator.setVisible(false,
						StringTable.openingTrack);
			}
		});
	}
}
