package fendelor.map;

/**
 * What an operation does to a map.
 */
public enum MapAction {
    /** Deletes the map's disabled mark: it is enabled. */
    Delete,
    /** Clears the map from the enabled ones: it is disabled. */
    ClearCache
}
