// Stand-in for the device's operation ids: each with the place it takes in a menu and its label.
package shared.onyx.util;

public enum OperationId {
    OPEN_TRACK(10, "Öffnen"),
    OPEN_TRACK_FILE(20, "Datei öffnen"),
    LOAD_TRACK(30, "Laden"),
    VIEW_TRACK(40, "Anzeigen"),
    TRACK_INFO(50, "Track-Info"),
    NAVIGATE_TO_START(60, "Zum Start navigieren"),
    SHARE_TRACK(70, "Teilen"),
    CLOSE_TRACK(80, "Schließen");

    private final int sortOrder;
    private final String label;

    OperationId(int sortOrder, String label) {
        this.sortOrder = sortOrder;
        this.label = label;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getLabel() {
        return label;
    }
}
