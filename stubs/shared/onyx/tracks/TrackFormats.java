// Stand-in for the device's track file formats: TRK, the stand-in's own plain text format (see
// TrackData), and GPX 1.1. The default reads TRK; a format that may read any picks by extension.
package shared.onyx.tracks;

public final class TrackFormats {
    private static final TrackFormats instance = new TrackFormats();
    private static final Format TRK = new Format(false);
    private static final Format ANY = new Format(true);

    public static TrackFormats getInstance() {
        return instance;
    }

    public Format getDefault() {
        return TRK;
    }

    /** nativeOnly: TRK files only; else anyFormat picks the format by the file's extension. */
    public Format get(boolean nativeOnly, boolean anyFormat) {
        return !nativeOnly && anyFormat ? ANY : TRK;
    }

    public static final class Format {
        private final boolean byExtension;

        private Format(boolean byExtension) {
            this.byExtension = byExtension;
        }

        public boolean isGpx(String path) {
            return byExtension && path.toLowerCase().endsWith(".gpx");
        }
    }
}
