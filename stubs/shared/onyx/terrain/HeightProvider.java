// Stand-in for the device's terrain heights: SRTM tiles in the app's "net/elevations" folder
// (N47E011.hgt: n x n big-endian 16-bit heights in metres, the north row first). Without lookup
// only tiles read before answer; 0 means unknown.
package shared.onyx.terrain;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import fendelor.apps.common.AppContext;
import shared.onyx.geo.GeoPoint;

public final class HeightProvider {
    private static final HeightProvider instance = new HeightProvider();
    private final Map<String, byte[]> tiles = new HashMap<String, byte[]>();

    public static HeightProvider getInstance() {
        return instance;
    }

    public double getHeight(GeoPoint point, boolean lookup) throws IOException {
        int lat = (int) Math.floor(point.getLatitude()), lon = (int) Math.floor(point.getLongitude());
        String name = String.format(Locale.ROOT, "%s%02d%s%03d.hgt", lat < 0 ? "S" : "N", Math.abs(lat),
                lon < 0 ? "W" : "E", Math.abs(lon));
        String path = AppContext.getInstance().getFolder("net/elevations") + name;
        byte[] tile = tiles.get(path);
        if (tile == null) {
            if (!lookup)
                return 0;
            tile = Files.readAllBytes(Paths.get(path));
            tiles.put(path, tile);
        }
        int n = (int) Math.sqrt(tile.length / 2);
        int row = (int) Math.round((lat + 1 - point.getLatitude()) * (n - 1));
        int i = 2 * (row * n + (int) Math.round((point.getLongitude() - lon) * (n - 1)));
        int height = (short) ((tile[i] << 8) | (tile[i + 1] & 0xff));
        return height == Short.MIN_VALUE ? 0 : height;
    }
}
