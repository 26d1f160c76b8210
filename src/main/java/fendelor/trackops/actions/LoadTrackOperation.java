/*
 * Loads a track into the foreground view on a background task. It takes the target's TrackData or
 * opens one from the path, closes it, opens the same path again and passes the result to the track
 * manager's showTrack. A progress indicator covers the work, and a failure is reported as a
 * track-load error.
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
import fendelor.apps.common.TrackDisplayMode;
import fendelor.trackops.TrackMenu;
import fendelor.trackops.TrackOperation;
import fendelor.trackops.TrackTarget;
import fendelor.waypoints.ProgressIndicator;

public class LoadTrackOperation extends TrackOperation {
	public LoadTrackOperation() {
		super(OperationId.LOAD_TRACK, new TrackMenu[] {
				TrackMenu.OpenTrackMenu, TrackMenu.CurrentTrackMenu
		});
	}

	@Override
	public void execute(final IApplication app, final TrackTarget target) {
		Assert.notNull(app, "Application must not be null!");
		Assert.notNull(target, "Track must not be null!");

		Tasks.start(new BackgroundTask() {
			@Override
			public void run() throws Exception {
				// The indicator is raised inside run, so it appears only once the background task
				// has started; onFinished hides it whether or not run threw.
				ProgressIndicator.setVisible(true,
						StringTable.loadingTrack);
				TrackData track;
				if (target.getTrack() == null) {
					track = TrackData.open(
							TrackFormats.getInstance().get(false, true),
							target.getPath());
				} else {
					track = target.getTrack();
				}
				// The close applies both to a track the target supplied and to one just opened
				// above.
				track.close();

				// reopen the track from its path before showing it
				TrackData foreground = TrackData.open(
						TrackFormats.getInstance().get(false, true),
						track.getPath());
				app.getTrackManager().showTrack(foreground, true, TrackDisplayMode.DEFAULT);
			}

			@Override
			public void onFinished() {
				ProgressIndicator.setVisible(false,
						StringTable.loadingTrack);
				if (error != null) {
					Logger.showError(StringTable.trackLoadFailed, error);
				}
			}
		});
	}
}
