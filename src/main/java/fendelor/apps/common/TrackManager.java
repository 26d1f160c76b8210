package fendelor.apps.common;

import shared.onyx.tracks.TrackData;

/**
 * Holds the current track: the one last added or shown. A track added with load set is read
 * first; one added without it was read by its caller.
 */
public class TrackManager {
    private TrackData current;

    public TrackData getCurrentTrack() {
        return current;
    }

    public void addTrack(TrackData track, boolean load) {
        if (load)
            track.load(false);
        current = track;
    }

    /** Makes the track the current one and the statistics' reference track. */
    public void showTrack(TrackData track, boolean load, TrackDisplayMode mode) {
        addTrack(track, load);
        AppContext.getInstance().getActivityData().setReferenceTrack(track);
        System.out.println("track shown: " + track.getName() + " (" + mode + ")");
    }

    /** Reads the current track again from its file, which an operation may have rewritten. */
    public void refresh() {
        if (current != null)
            current.load(true);
    }
}
