package fendelor.apps.common;

import shared.onyx.gps.Sample;
import shared.onyx.track.Session;
import shared.onyx.tracks.TrackData;
import shared.onyx.tracks.TrackPoint;
import fendelor.statistics.ServiceLocator;

/**
 * The activity's sessions: the current one records the fixes of the running GPS and becomes the
 * last one when the GPS stops; the reference one is the track shown last, which the live values
 * read at once.
 */
public class ActivityData {
    private Session current, last, reference;

    public Session getCurrentSession() {
        return current;
    }

    public Session getLastSession() {
        return last;
    }

    public Session getReferenceSession() {
        return reference;
    }

    /** Makes the track's points the reference session. */
    public void setReferenceTrack(TrackData track) {
        track.load(false);
        Session session = new Session();
        for (int i = 0; i < track.getPointCount(); i++) {
            TrackPoint p = track.getPoint(i);
            session.add(new Sample(p.getLatitude(), p.getLongitude(), p.getAltitude(), p.time, p.heartRate));
        }
        reference = session;
        ServiceLocator.referenceChanged();
    }

    public void record(Sample fix) {
        if (current == null)
            current = new Session();
        current.add(fix);
    }

    public void stop() {
        last = current;
        current = null;
    }
}
