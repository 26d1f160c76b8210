package fendelor.map.model;

import shared.onyx.geo.GeoPoint;

/**
 * An entry of the map list: an atlas or a single map file. Bit 4 of flags marks it enabled
 * (visible); parent is the atlas a map belongs to.
 */
public abstract class MapItem extends MapDescriptor {
    public static final int ENABLED = 4;

    public String id;
    public int flags = ENABLED;
    public MapItem parent;
    /** The name the user gave it, or null. */
    public String label;
    /** South, west, north, east (degrees), or null when unknown. */
    protected double[] bounds;

    protected MapItem(String path) {
        super(path);
    }

    public abstract String getTitle();

    public abstract String getDescription(boolean load);

    /**
     * 0: it opens; 2: it needs a licence; 3: its licence expired; else it is not available, the
     * reason appended to reason.
     */
    public abstract int open(StringBuffer reason);

    @Override
    public String getName(boolean display) {
        return !display ? id : label != null ? label : getTitle();
    }

    /** The group it is listed in, or null. */
    public String getCategory() {
        return null;
    }

    public int getLicenseOption() {
        return 0;
    }

    public LicenseInfo getLicense() {
        return null;
    }

    public boolean isVisible() {
        return (flags & ENABLED) != 0;
    }

    public void setEnabled(boolean enabled) {
        flags = enabled ? flags | ENABLED : flags & ~ENABLED;
    }

    public boolean covers(GeoPoint p) {
        return bounds != null && p.getLatitude() >= bounds[0] && p.getLongitude() >= bounds[1]
                && p.getLatitude() <= bounds[2] && p.getLongitude() <= bounds[3];
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MapItem && ((MapItem) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
