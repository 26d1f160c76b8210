// Stand-in for the device's POI entry: a POI as lists show it. A waypoint of a file is a plain
// entry of the local user: not locked, without icon, linked content or online (remote) id.
package shared.onyx.poi;

import shared.onyx.geo.GeoPoint;

public class PoiEntry extends Poi {
    public PoiEntry(String name, String description, GeoPoint point) {
        super(name, description, point);
    }

    public EntryTypes.Kind getKind() {
        return EntryTypes.Kind.POI;
    }

    public String getTitle() {
        return getName();
    }

    public boolean isLocked() {
        return false;
    }

    public String getIconName() {
        return null;
    }

    public Object getLinkedContent() {
        return null;
    }

    public int getOwnerId() {
        return 0;
    }

    public String getRemoteId() {
        return null;
    }
}
