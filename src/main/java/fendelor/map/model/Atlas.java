package fendelor.map.model;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import shared.onyx.geo.Position;
import shared.onyx.maps.MapInfo;
import shared.onyx.maps.MapPaths;
import shared.onyx.util.Log;

/**
 * A map set: the folder of an atlas.mf (the keys MapFileHandler writes; a licensed atlas also
 * declares LicenseId, LicenseOwner, LicenseCode and may declare LicenseExpires, yyyy-mm-dd) and the
 * .map files its mapName0, mapName1, ... keys name. Optional keys: MapBounds (south,west,north,east),
 * MapIcon (an image file in the folder); the app keeps Disabled and LicenseOption in it.
 */
public class Atlas extends MapItem {
    public static final String FILE = "atlas.mf";

    private static MapItem[] cache;
    private static String cacheDir;

    private final File file;
    private final Properties keys = new Properties();
    private Position position;

    public Atlas(File file) throws IOException {
        super(file.getPath());
        this.file = file;
        try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            keys.load(in);
        }
        id = keys.getProperty("MapName", file.getParentFile().getName());
        flags = keys.getProperty("Disabled") == null ? ENABLED : 0;
        String b = keys.getProperty("MapBounds");
        if (b != null)
            bounds = Arrays.stream(b.split(",")).mapToDouble(s -> Double.parseDouble(s.trim())).toArray();
    }

    /** The atlas of a single map file: it has no atlas.mf and no keys. */
    protected Atlas(String mapPath) {
        super(mapPath);
        file = null;
    }

    /** The atlas of an atlas.mf, or the single map of a map file. */
    public static Atlas read(File f) throws IOException {
        return f.getName().equals(FILE) ? new Atlas(f) : new LocalMap(f);
    }

    /**
     * The maps found, by mode: 1 atlases, 2 single map files, 4 errors reported in errors (else the
     * unreadable atlas is left out), 32 also the atlas folder. The result is kept for list.
     */
    public static MapItem[] load(int mode, StringBuffer errors) {
        String dir = MapPaths.getInstance().getDirectory(false);
        List<File> files = files(dir);
        if ((mode & 32) != 0)
            files.addAll(files(MapPaths.getInstance().getDirectory(true)));
        List<MapItem> items = new ArrayList<MapItem>();
        for (File f : files) {
            try {
                if (f.getName().equals(FILE) ? (mode & 1) != 0 : (mode & 2) != 0)
                    items.add(read(f));
            } catch (Exception e) {
                if ((mode & 4) != 0)
                    errors.append(f).append(": ").append(e.getMessage()).append("; ");
            }
        }
        cacheDir = dir;
        return cache = items.toArray(new MapItem[items.size()]);
    }

    /** The maps last loaded from the maps folder; loaded when there are none yet. */
    public static MapItem[] list(int mode) {
        return cache != null && MapPaths.getInstance().getDirectory(false).equals(cacheDir) ? cache
                : load(mode, new StringBuffer());
    }

    /** A hash of the atlas.mf and map files in the maps folder: it changes when that set changes. */
    public static int installedHash() {
        String dir = MapPaths.getInstance().getDirectory(false);
        int hash = 0;
        for (File f : files(dir))
            hash = 31 * hash + f.getPath().substring(dir.length()).hashCode();
        return hash;
    }

    /** The atlas.mf and map files in the folders of dir, in order of their paths. */
    private static List<File> files(String dir) {
        List<File> found = new ArrayList<File>();
        File[] folders = new File(dir).listFiles(File::isDirectory);
        if (folders == null)
            return found;
        Arrays.sort(folders);
        for (File folder : folders) {
            File[] in = folder.listFiles((d, n) -> n.equals(FILE) || LocalMap.accepts(n));
            Arrays.sort(in);
            found.addAll(Arrays.asList(in));
        }
        return found;
    }

    /** The map files of this atlas's folder become its maps. */
    public void link(MapItem[] all) {
        for (MapItem map : all)
            if (map instanceof LocalMap && map.parent == null && file.getParent().equals(new File(map.path).getParent()))
                map.parent = this;
    }

    @Override
    public boolean isCollection() {
        return true;
    }

    @Override
    public String getTitle() {
        return keys.getProperty("MapNickName", id);
    }

    public void setTitle(String title) {
        keys.setProperty("MapNickName", title);
        save();
    }

    @Override
    public String getDescription(boolean load) {
        return keys.getProperty("MapDescription", "");
    }

    @Override
    public String getCategory() {
        String related = keys.getProperty("MapRelatedName", "");
        return related.isEmpty() ? null : related;
    }

    public File getFolder() {
        return new File(path).getParentFile();
    }

    @Override
    public int open(StringBuffer reason) {
        for (int i = 0; keys.getProperty("mapName" + i) != null; i++) {
            File map = new File(getFolder(), keys.getProperty("mapName" + i) + ".map");
            if (!map.isFile()) {
                reason.append(map);
                return 1;
            }
        }
        if (!keys.containsKey("LicenseId"))
            return 0;
        String expires = keys.getProperty("LicenseExpires");
        return expires != null && LocalDate.parse(expires).isBefore(LocalDate.now()) ? 3 : 2;
    }

    @Override
    public LicenseInfo getLicense() {
        String licenseId = keys.getProperty("LicenseId", "");
        return new LicenseInfo(keys.getProperty("LicenseOwner"), licenseId.isEmpty() ? null : licenseId,
                keys.getProperty("LicenseCode"));
    }

    @Override
    public int getLicenseOption() {
        return Integer.parseInt(keys.getProperty("LicenseOption", "0"));
    }

    public void setLicenseOption(int option) {
        keys.setProperty("LicenseOption", "" + option);
        save();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled)
            keys.remove("Disabled");
        else
            keys.setProperty("Disabled", "true");
        save();
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public MapInfo getInfo() throws IOException {
        String icon = keys.getProperty("MapIcon");
        return new MapInfo(getTitle(), getDescription(true),
                icon == null ? null : Files.readAllBytes(new File(getFolder(), icon).toPath()));
    }

    private void save() {
        if (file == null)
            return;
        try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            keys.store(out, null);
        } catch (IOException e) {
            Log.error("atlas not written " + file, e);
        }
    }
}
