// Stand-in for the device's POI group: the waypoints of one GPX file, named like the file and
// placed at their centre.
package shared.onyx.poi;

import java.util.List;

import shared.onyx.geo.GeoPoint;
import shared.onyx.tracks.TrackData;
import shared.onyx.tracks.TrackFormats;
import shared.onyx.util.GrowableList;

public class PoiGroup extends PoiEntry {
    private final List<Poi> pois;

    public PoiGroup(String gpxPath) {
        this(TrackData.read(TrackFormats.getInstance().get(false, true), gpxPath));
    }

    private PoiGroup(TrackData file) {
        super(file.getName(), null, centre(file.getPois()));
        pois = file.getPois();
    }

    private static GeoPoint centre(List<Poi> pois) {
        double lat = 0, lon = 0;
        for (Poi poi : pois) {
            lat += poi.getLocation().getPoint().getLatitude();
            lon += poi.getLocation().getPoint().getLongitude();
        }
        int n = Math.max(1, pois.size());
        return new GeoPoint(lat / n, lon / n, 0);
    }

    @Override
    public EntryTypes.Kind getKind() {
        return EntryTypes.Kind.GROUP;
    }

    public int getChildCount() {
        return pois.size();
    }

    /** The first max waypoints, as entries with their links. */
    public GrowableList<PoiEntry> loadChildren(int max) {
        GrowableList<PoiEntry> children = new GrowableList<PoiEntry>();
        for (Poi poi : pois.subList(0, Math.min(max, pois.size()))) {
            PoiEntry entry = new PoiEntry(poi.getName(), poi.getDescription(), poi.getLocation().getPoint());
            entry.setLink(poi.getLink());
            children.append(entry);
        }
        return children;
    }
}
