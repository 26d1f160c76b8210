package fendelor.viewer;

/**
 * A track file the viewer opens by its path.
 */
public class TrackFile {
    public final String path;

    public TrackFile(String path) {
        this.path = path;
    }
}
