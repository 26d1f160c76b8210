/*
 * Names the track an operation acts on, either a loaded TrackData or a path string; getPath
 * prefers the loaded track's path over the name.
 */
package fendelor.trackops;

import shared.onyx.tracks.TrackData;

public class TrackTarget {
	private TrackData track;
	private String name;

	public TrackTarget(final TrackData track) {
		this.track = track;
	}

	public TrackTarget(final String name) {
		this.name = name;
	}

	public TrackData getTrack() {
		return track;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		if (track != null)
			return track.getPath();

		return name;
	}
}
