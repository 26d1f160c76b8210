/*
 * Rewrites a TRK track file. It checks that the target path ends in .trk and shows a saving
 * indicator. A background task then reads the file in the default format, writes it back with
 * TrackWriter and finally refreshes the track manager.
 */
package fendelor.trackops.actions;

import shared.onyx.lang.StringTable;
import shared.onyx.tracks.TrackData;
import shared.onyx.tracks.TrackFormats;
import shared.onyx.tracks.io.TrackWriter;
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

public class CloseTrackOperation extends TrackOperation {
	public CloseTrackOperation() {
		super(OperationId.CLOSE_TRACK, TrackMenu.OpenTrackMenu);
	}

	@Override
	public void execute(final IApplication app, final TrackTarget target) {
		Assert.notNull(app, "Application must not be null!");
		Assert.notNull(target, "Track must not be null!");

		// getPath uses the loaded track's path, or else the target name. The extension check is
		// case-sensitive, so a path ending in .TRK fails the assertion before any task starts.
		final String path = target.getPath();
		boolean isTrk = path.endsWith(".trk");
		Assert.isTrue(isTrk, "Only TRK files supported.");

		ProgressIndicator.setVisible(true,
				StringTable.savingTrack);

		Tasks.start(new BackgroundTask() {
			@Override
			public void run() throws Exception {
				// The file is read again from the path; the TrackData the target may already hold
				// is not used.
				TrackData track = TrackData.read(
						TrackFormats.getInstance().getDefault(),
						path);

				TrackWriter writer = new TrackWriter();
				writer.write(track);
			}

			@Override
			public void onFinished() {
				// The indicator is hidden and then reset. A failure is shown, and refresh runs
				// after a failed write too.
				ProgressIndicator.setVisible(false,
						StringTable.savingTrack);
				if (error != null) {
					Logger.showError(StringTable.ERROR, error);
				}

				ProgressIndicator.reset();

				app.getTrackManager().refresh();
			}
		});
	}
}
