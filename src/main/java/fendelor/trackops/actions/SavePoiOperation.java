/*
 * Saves a single POI into a new track file and then shares it. execute shows a busy indicator and
 * starts a background task. The task wraps the POI in a default-format track, points it at poi.gpx
 * in the application's tracks directory and writes it. onFinished clears the indicator, then
 * either shares the written path through ShareTrackOperation or shows the error. Subclasses can
 * hook setBusy and onError.
 */
package fendelor.trackops.actions;

import shared.onyx.files.PathUtil;
import shared.onyx.lang.StringTable;
import shared.onyx.poi.Poi;
import shared.onyx.tracks.TrackData;
import shared.onyx.tracks.TrackFormats;
import shared.onyx.tracks.io.TrackWriter;
import shared.onyx.util.Assert;
import shared.onyx.util.BackgroundTask;
import shared.onyx.util.Logger;
import shared.onyx.util.Tasks;

import fendelor.apps.common.IApplication;
import fendelor.trackops.TrackTarget;
import fendelor.waypoints.ProgressIndicator;

public class SavePoiOperation {
    /**
     * Set in run before writing and read in onFinished to build the share target. Each execute
     * overwrites it, and every save goes to the same poi.gpx name.
     */
    private String savedPath;

    public void execute(final IApplication app, final Poi poi) {
        setBusy(true);

        Tasks.start(new BackgroundTask() {
            @Override
            public void run() throws Exception {
                // These checks run on the background task, so a null app or poi surfaces as the
                // error in onFinished rather than as an exception from execute.
                Assert.notNull(app, "Application must not be null!");
                Assert.notNull(poi, "Poi must not be null!");
                TrackData trackData = buildTrack(app, poi);
                Assert.notNull(trackData, "TrackData must not be null!");

                String tracksDir = app.getDirectory("tracks");
                savedPath = PathUtil
                        .combine(tracksDir, "poi.gpx");
                trackData.setPath(savedPath);

                TrackWriter writer = new TrackWriter();
                writer.write(trackData);
            }

            @Override
            public void onFinished() {
                try {
                    setBusy(false);

                    if (error != null) {
                        Logger.showMessage(error.getMessage());
                    } else {
                        // A name-only TrackTarget makes ShareTrackOperation use savedPath as the
                        // shared path.
                        new ShareTrackOperation().execute(app,
                                new TrackTarget(savedPath));
                    }
                } catch (Exception ex) {
                    Logger.showMessage(ex.getMessage());
                } finally {
                    // Runs after every finish, with null when the save succeeded. It receives only
                    // the task's error, never an exception thrown while sharing.
                    onError(error);
                }
            }
        });
    }

    protected void setBusy(final boolean busy) {
        if (busy) {
            ProgressIndicator.setVisible(true, StringTable.savingTrack);
        } else {
            ProgressIndicator.setVisible(false,
                    StringTable.savingTrack);
        }
    }

    private TrackData buildTrack(IApplication app, Poi poi) {
        TrackData td =
                new TrackData(
                        TrackFormats.getInstance().getDefault(),
                        "");

        td.addPoi(poi);

        return td;
    }

    protected void onError(Throwable th) {
    }
}
