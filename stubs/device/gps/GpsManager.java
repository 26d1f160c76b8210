// Stand-in for the device's GPS: replays the points of the GPX file named by the system property
// gps.replay, one fix per task on the event thread; a new start replays from the first point.
package device.gps;

import shared.onyx.geo.Position;
import shared.onyx.gps.GPSSnapshot;
import shared.onyx.gps.Sample;
import shared.onyx.sensor.GpsInformation;
import shared.onyx.tracks.TrackData;
import shared.onyx.tracks.TrackFormats;
import shared.onyx.tracks.TrackPoint;
import shared.onyx.util.Tasks;

public class GpsManager {
    public interface Listener {
        void fix(GPSSnapshot snapshot);

        void stopped();
    }

    private static final GpsManager instance = new GpsManager();

    private Listener listener;
    private TrackData track;
    private int runs, next;
    private Sample position;
    private GpsInformation information;

    public static GpsManager getInstance() {
        return instance;
    }

    /** The last fix, null before one. */
    public Position getPosition() {
        return position;
    }

    public GpsInformation getGpsInformation() {
        return information;
    }

    /** Starts the replay (a replay started before stops); the listener hears every fix and the end. */
    public void start(Listener listener) {
        this.listener = listener;
        final int run = ++runs;
        next = 0;
        track = null;
        position = null;
        information = null;
        if (System.getProperty("gps.replay") != null)
            Tasks.runAsync(() -> replay(run));
    }

    private void replay(final int run) {
        if (run != runs)
            return;
        if (track == null)
            track = TrackData.read(TrackFormats.getInstance().get(false, true), System.getProperty("gps.replay"));
        if (next == track.getPointCount()) {
            listener.stopped();
            return;
        }
        TrackPoint p = track.getPoint(next++);
        position = new Sample(p.getLatitude(), p.getLongitude(), p.getAltitude(), p.time, p.heartRate);
        information = new GpsInformation(p.heartRate);
        listener.fix(new GPSSnapshot(position));
        Tasks.runAsync(() -> replay(run));
    }
}
