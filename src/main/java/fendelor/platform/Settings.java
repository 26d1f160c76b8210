package fendelor.platform;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import shared.onyx.util.Log;
import shared.onyx.util.Storage;

/**
 * The app's settings: one properties file on the first storage, beside the app folder (which then
 * exists only where the app's data is), written on every change.
 */
public class Settings {
    private static Settings instance;

    private final File file;
    private final Properties values = new Properties();

    private Settings(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                Log.error("Settings not readable " + file, e);
            }
        }
    }

    /** The settings of the storages now configured; they are read again when those change. */
    public static synchronized Settings getInstance() {
        File file = new File(PathProvider.getStorages(false)[0].path, "settings.properties");
        if (instance == null || !instance.file.equals(file))
            instance = new Settings(file);
        return instance;
    }

    public String getString(String key) {
        return values.getProperty(key);
    }

    /** 0 when the key is unset or not a number. */
    public int getInt(String key) {
        try {
            return Integer.parseInt(values.getProperty(key, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setDefault(String key, String value, Storage storage) {
        if (!values.containsKey(key))
            set(key, value);
    }

    public void set(String key, String value) {
        setString(key, value);
    }

    public synchronized void setString(String key, String value) {
        values.setProperty(key, value);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
        } catch (IOException e) {
            Log.error("Settings not written " + file, e);
        }
    }
}
