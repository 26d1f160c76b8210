package fendelor.apps.common;

/**
 * Restrictions a device imposes on the app (restriction 1: only the maps of the normal set). The
 * stand-in device imposes none.
 */
public final class Restrictions {
    public static boolean isActive(int restriction) {
        return false;
    }
}
