// Stand-in for the device's track: a file's points and waypoints, with a style and a display mode.
// TRK, the stand-in's own text format, has one record a line:
//   N <name>
//   P <lat> <lon> <ele> <time ms> <heart rate>
//   W <lat> <lon> <ele> <name>\t<description>
// GPX 1.1 is read from its wpt, rtept and trkpt elements (ele, time, name, desc, a waypoint's
// link href, and an "hr" element below extensions).
package shared.onyx.tracks;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import shared.onyx.geo.GeoPoint;
import shared.onyx.poi.Poi;
import shared.onyx.style.TrackStyle;

public class TrackData {
    private final TrackFormats.Format format;
    private String path;
    private String name;
    private final List<TrackPoint> points = new ArrayList<TrackPoint>();
    private final List<Poi> pois = new ArrayList<Poi>();
    private TrackStyle style;
    private int mode;
    private boolean loaded;

    public TrackData(TrackFormats.Format format, String path) {
        this.format = format;
        this.path = path;
    }

    /** Opens the file and reads all of it. */
    public static TrackData read(TrackFormats.Format format, String path) {
        TrackData track = open(format, path);
        track.load(false);
        return track;
    }

    /** Opens the file; its content is read by load. */
    public static TrackData open(TrackFormats.Format format, String path) {
        if (!new File(path).isFile())
            throw new UncheckedIOException(new IOException("No track file '" + path + "'"));
        return new TrackData(format, path);
    }

    /** Reads the points and waypoints, unless they are loaded and reload is false. */
    public void load(boolean reload) {
        if (loaded && !reload)
            return;
        points.clear();
        pois.clear();
        try {
            if (format.isGpx(path))
                readGpx();
            else
                readTrk();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalArgumentException("Not a track file '" + path + "': " + e.getMessage(), e);
        }
        loaded = true;
    }

    private void readTrk() throws IOException {
        for (String line : Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8)) {
            if (line.startsWith("N "))
                name = line.substring(2);
            else if (line.startsWith("P ")) {
                String[] f = line.split(" ");
                points.add(new TrackPoint(Double.parseDouble(f[1]), Double.parseDouble(f[2]), Double.parseDouble(f[3]),
                        Long.parseLong(f[4]), Integer.parseInt(f[5])));
            } else if (line.startsWith("W ")) {
                String[] f = line.split(" ", 5);
                String[] text = f[4].split("\t", 2);
                pois.add(new Poi(text[0], text.length > 1 ? text[1] : "", new GeoPoint(Double.parseDouble(f[1]),
                        Double.parseDouble(f[2]), Double.parseDouble(f[3]))));
            }
        }
    }

    private void readGpx() throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element gpx = factory.newDocumentBuilder().parse(new File(path)).getDocumentElement();
        NodeList names = gpx.getElementsByTagNameNS("*", "name");
        if (names.getLength() > 0 && !"wpt".equals(names.item(0).getParentNode().getLocalName()))
            name = names.item(0).getTextContent().trim();
        NodeList wpts = gpx.getElementsByTagNameNS("*", "wpt");
        for (int i = 0; i < wpts.getLength(); i++) {
            Element w = (Element) wpts.item(i);
            Poi poi = new Poi(text(w, "name", ""), text(w, "desc", ""), new GeoPoint(attr(w, "lat"), attr(w, "lon"),
                    Double.parseDouble(text(w, "ele", "0"))));
            NodeList link = w.getElementsByTagNameNS("*", "link");
            if (link.getLength() > 0)
                poi.setLink(((Element) link.item(0)).getAttribute("href"));
            pois.add(poi);
        }
        for (String tag : new String[] { "rtept", "trkpt" }) {
            NodeList pts = gpx.getElementsByTagNameNS("*", tag);
            for (int i = 0; i < pts.getLength(); i++) {
                Element p = (Element) pts.item(i);
                String time = text(p, "time", null);
                points.add(new TrackPoint(attr(p, "lat"), attr(p, "lon"), Double.parseDouble(text(p, "ele", "0")),
                        time == null ? 0 : Instant.parse(time).toEpochMilli(), Integer.parseInt(text(p, "hr", "-1"))));
            }
        }
    }

    private static double attr(Element e, String name) {
        return Double.parseDouble(e.getAttribute(name));
    }

    private static String text(Element e, String tag, String otherwise) {
        NodeList found = e.getElementsByTagNameNS("*", tag);
        return found.getLength() == 0 ? otherwise : found.item(0).getTextContent().trim();
    }

    /** Drops what was read; load reads it again. */
    public void close() {
        points.clear();
        pois.clear();
        loaded = false;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The track's own name, else its file name without extension. */
    public String getName() {
        if (name != null && name.length() > 0)
            return name;
        String file = new File(path).getName();
        return file.contains(".") ? file.substring(0, file.lastIndexOf('.')) : file;
    }

    public void setStyle(TrackStyle style) {
        this.style = style;
    }

    public TrackStyle getStyle() {
        return style;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void addPoi(Poi poi) {
        pois.add(poi);
    }

    public List<Poi> getPois() {
        return pois;
    }

    public int getPointCount() {
        return points.size();
    }

    public TrackPoint getPoint(int index) {
        return points.get(index);
    }

    /** Length in metres along the points. */
    public double getDistance() {
        double distance = 0;
        for (int i = 1; i < points.size(); i++)
            distance += points.get(i - 1).distanceTo(points.get(i));
        return distance;
    }

    /** Milliseconds from the first point to the last, 0 without times. */
    public long getDuration() {
        return points.size() < 2 ? 0 : points.get(points.size() - 1).time - points.get(0).time;
    }
}
