package fendelor.apps.common;

/**
 * The app's named folders, as the file handlers ask for them.
 */
public interface AppEnvironment {
    String getFolder(String type);

    String getWritableFolder(String type);
}
