// Stand-in for the map library's information about a map set: its name, description and icon.
package shared.onyx.maps;

public class MapInfo {
    private final String name, description;
    private final byte[] icon;

    public MapInfo(String name, String description, byte[] icon) {
        this.name = name;
        this.description = description;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /** The icon's image data, or null. */
    public byte[] getIcon() {
        return icon;
    }
}
