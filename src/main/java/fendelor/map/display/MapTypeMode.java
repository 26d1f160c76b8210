package fendelor.map.display;

/**
 * How the map view picks a map's type.
 */
public enum MapTypeMode {
    /** The type the map's descriptor names. */
    MAP_TYPE_FROM_DESCRIPTOR
}
