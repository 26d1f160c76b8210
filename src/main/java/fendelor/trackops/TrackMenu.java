/*
 * Lists the menus in which a track operation can be offered; each operation declares which of
 * these it supports.
 */
package fendelor.trackops;

public enum TrackMenu {
	OpenTrackMenu, CurrentTrackMenu, CurrentRecordingTrackMenu, CurrentPoiMenu;
}
