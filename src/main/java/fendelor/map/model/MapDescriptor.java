package fendelor.map.model;

/**
 * A map file the app can open; an atlas, a set of maps, is a collection.
 */
public abstract class MapDescriptor {
    public final String path;

    protected MapDescriptor(String path) {
        this.path = path;
    }

    public boolean isCollection() {
        return false;
    }

    /** The name shown (display) or the map's own name. */
    public abstract String getName(boolean display);
}
