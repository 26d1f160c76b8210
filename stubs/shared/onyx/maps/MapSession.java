// Stand-in for the map engine's session in which the full map set is read; the stand-in has no
// engine, so there is nothing to open.
package shared.onyx.maps;

public final class MapSession {
    public static void open() {
    }
}
