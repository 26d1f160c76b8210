// Stand-in for the device's track writer: writes a track to its path, as GPX 1.1 when the path
// ends in ".gpx", else as TRK (the format TrackData reads).
package shared.onyx.tracks.io;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.Instant;
import java.util.Locale;

import shared.onyx.geo.GeoPoint;
import shared.onyx.poi.Poi;
import shared.onyx.tracks.TrackData;
import shared.onyx.tracks.TrackPoint;

public class TrackWriter {
    public void write(TrackData track) throws IOException {
        File file = new File(track.getPath());
        if (file.getParentFile() != null)
            file.getParentFile().mkdirs();
        try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
            if (track.getPath().toLowerCase().endsWith(".gpx"))
                writeGpx(track, out);
            else
                writeTrk(track, out);
        }
    }

    private void writeTrk(TrackData track, PrintWriter out) {
        out.println("N " + track.getName());
        for (int i = 0; i < track.getPointCount(); i++) {
            TrackPoint p = track.getPoint(i);
            out.println("P " + coordinates(p) + " " + p.time + " " + p.heartRate);
        }
        for (Poi poi : track.getPois())
            out.println("W " + coordinates(poi.getLocation().getPoint()) + " " + poi.getName() + "\t"
                    + (poi.getDescription() == null ? "" : poi.getDescription()));
    }

    private static String coordinates(GeoPoint p) {
        return String.format(Locale.ROOT, "%.7f %.7f %.1f", p.getLatitude(), p.getLongitude(), p.getAltitude());
    }

    private void writeGpx(TrackData track, PrintWriter out) {
        out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        out.println("<gpx version=\"1.1\" creator=\"navbr\" xmlns=\"http://www.topografix.com/GPX/1/1\">");
        out.println(" <metadata><name>" + xml(track.getName()) + "</name></metadata>");
        for (Poi poi : track.getPois()) {
            out.println(" <wpt " + position(poi.getLocation().getPoint()) + "<name>" + xml(poi.getName())
                    + "</name><desc>" + xml(poi.getDescription()) + "</desc></wpt>");
        }
        if (track.getPointCount() > 0) {
            out.println(" <trk><name>" + xml(track.getName()) + "</name><trkseg>");
            for (int i = 0; i < track.getPointCount(); i++) {
                TrackPoint p = track.getPoint(i);
                out.println("  <trkpt " + position(p) + (p.time > 0 ? "<time>" + Instant.ofEpochMilli(p.time) + "</time>" : "")
                        + (p.heartRate >= 0 ? "<extensions><hr>" + p.heartRate + "</hr></extensions>" : "") + "</trkpt>");
            }
            out.println(" </trkseg></trk>");
        }
        out.println("</gpx>");
    }

    private static String position(GeoPoint p) {
        return String.format(Locale.ROOT, "lat=\"%.7f\" lon=\"%.7f\"><ele>%.1f</ele>", p.getLatitude(), p.getLongitude(),
                p.getAltitude());
    }

    private static String xml(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
