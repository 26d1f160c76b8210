// Stand-in for the device's string table: the texts the app's files name, in German.
package shared.onyx.lang;

public final class StringTable {
    // commands and common labels
    public static final String SELECT = "Auswählen";
    public static final String HOME = "Start";
    public static final String ENABLE = "Aktivieren";
    public static final String DISABLE = "Deaktivieren";
    public static final String RENAME = "Umbenennen";
    public static final String PIN = "Anheften";
    public static final String OPEN_GROUP = "Gruppe öffnen";
    public static final String LICENSE = "Lizenz";
    public static final String REFRESH = "Aktualisieren";
    public static final String INFO = "Info";
    public static final String DETAILS = "Details";
    public static final String INSTALL = "Installieren";
    public static final String DELETE = "Löschen";
    public static final String ERROR = "Fehler";
    public static final String LABEL_YES = "Ja";
    public static final String LABEL_CANCEL = "Abbrechen";
    public static final String detailsLabel = "Details";
    public static final String navigateLabel = "Navigieren";
    public static final String infoLabel = "Info";
    public static final String mapLabel = "Karte";
    public static final String shareLabel = "Teilen";
    public static final String abortLabel = "Abbrechen";

    // maps
    public static final String MAPS_TITLE = "Karten";
    public static final String LIST_LABEL = "Kartenliste";
    public static final String GROUP_SUBTITLE = "Kartengruppe";
    public static final String PLEASE_WAIT = "Bitte warten...";
    public static final String LOADING_MAPS = "Lade Karten...";
    public static final String LOAD_ERRORS = "Fehler beim Laden:";
    public static final String MAP_NOT_AVAILABLE = "Karte nicht verfügbar";
    public static final String LICENSE_EXPIRED = "Lizenz abgelaufen";
    public static final String LICENSE_REQUIRED = "Die Karte {0} braucht eine Lizenz (Nr. {1}).";
    public static final String PURCHASE_TITLE = "Kauf";
    public static final String PURCHASE_MESSAGE = "Die Lizenz wird angefragt...";
    public static final String SENDING = "Sende...";
    public static final String EDIT_TITLE = "Atlas bearbeiten";
    public static final String EDIT_HINT = "Titel des Atlas:";

    // received files and storage
    public static final String TITLE_INFO = "Info";
    public static final String TITLE_ERROR = "Fehler";
    public static final String TITLE_NOTE = "Hinweis";
    public static final String TITLE_RESTART = "Neustart";
    public static final String TITLE_STORAGE = "Speicher";
    public static final String TITLE_CHANGE_DIRECTORY = "Verzeichnis wechseln";
    public static final String TITLE_MOVE_OPTIONS = "Optionen";
    public static final String LABEL_PRIMARY_STORAGE = "Interner Speicher";
    public static final String LABEL_SECONDARY_STORAGE = "Speicherkarte";
    public static final String MSG_MAP_RECEIVED = "Karte empfangen";
    public static final String MSG_OPENING_MAP = "Öffne Karte";
    public static final String MSG_CONFIRM = "Fortfahren?";
    public static final String MSG_RESTART = "Die App wird neu gestartet.";
    public static final String MSG_DIRECTORY_HELP = "Wählen Sie den Speicher für Karten, Tracks und Daten.";
    public static final String MSG_DIRECTORY_HINT = "Die Daten können danach verschoben werden.";
    public static final String MSG_MOVE_NOTE = "Das Verschieben kann dauern.";
    public static final String[] MOVE_OPTIONS = { "Alle Daten kopieren", "Altes Verzeichnis löschen" };
    public static final String[] MOVE_TEXT = { "Daten", "werden nach", "verschoben" };
    public static final String ERR_FILE_HANDLING = "Fehler beim Öffnen der Datei";
    public static final String ERR_UNKNOWN_FOLDER = "Unbekannter Ordner";

    // POIs and progress
    public static final String poisLabel = "POIs";
    public static final String confirmTitle = "Bestätigen";
    public static final String groupConfirmMessage = "Die Gruppe hat {0} Einträge. Öffnen?";
    public static final String entryLockedMessage = "Dieser Eintrag ist gesperrt.";
    public static final String customEntryLockedMessage = "Dieser eigene Eintrag ist gesperrt.";
    public static final String abortTitle = "Abbrechen";
    public static final String abortQuestion = "Vorgang abbrechen?";

    // tracks
    public static final String trackOperationsTitle = "Track";
    public static final String noTrackOpened = "Kein Track geöffnet";
    public static final String trackLoadFailed = "Track konnte nicht geladen werden";
    public static final String loadingTrack = "Lade Track...";
    public static final String openingTrack = "Öffne Track...";
    public static final String savingTrack = "Speichere Track...";
    public static final String trackInfoTitle = "Track-Info";
    public static final String distanceLabel = "Strecke";
    public static final String durationLabel = "Dauer";

    // statistics
    public static final String altitudeTitle = "Höhe";
    public static final String altitudeSubtitle = "aktuell";
    public static final String altitudeGainTitle = "Aufstieg";
    public static final String altitudeGainSubtitle = "gesamt";
    public static final String altitudeLossTitle = "Abstieg";
    public static final String altitudeLossSubtitle = "gesamt";
    public static final String maxAltitudeTitle = "Höchster Punkt";
    public static final String maxAltitudeSubtitle = "maximal";
    public static final String minAltitudeTitle = "Tiefster Punkt";
    public static final String minAltitudeSubtitle = "minimal";
    public static final String distanceTitle = "Strecke";
    public static final String distanceSubtitle = "gesamt";
    public static final String startDistanceTitle = "Entfernung Start";
    public static final String startDistanceSubtitle = "vom Start";
    public static final String endDistanceTitle = "Entfernung Ziel";
    public static final String endDistanceSubtitle = "bis zum Ziel";
    public static final String headingTitle = "Richtung";
    public static final String headingSubtitle = "Kurs";
    public static final String heartRateGroupTitle = "Puls";
    public static final String heartRateGroupSubtitle = "Herzfrequenz";
    public static final String heartRateTitle = "Puls";
    public static final String heartRateSubtitle = "aktuell";
    public static final String heartRateMaxTitle = "Puls max";
    public static final String heartRateMaxSubtitle = "maximal";
    public static final String heartRateAverageTitle = "Puls Ø";
    public static final String heartRateAverageSubtitle = "Durchschnitt";
}
