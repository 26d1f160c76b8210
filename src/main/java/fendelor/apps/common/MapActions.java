package fendelor.apps.common;

/**
 * Actions the map controller performs.
 */
public final class MapActions {
    /** Centre the map on a point. */
    public static final int CENTER = 1;
}
