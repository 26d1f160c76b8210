package fendelor.apps.common;

/**
 * How the track manager shows a track.
 */
public enum TrackDisplayMode {
    DEFAULT
}
