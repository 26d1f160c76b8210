package fendelor.apps.common;

import shared.onyx.util.CommandRegistry;

/**
 * The application as commands see it: its track manager, its registered commands, its folders
 * and its display.
 */
public interface IApplication {
    TrackManager getTrackManager();

    CommandRegistry getCommandRegistry();

    String getDirectory(String name);

    AppDisplay getDisplay();
}
