// Stand-in for the device's log: lines go to stderr (and to the log file once one is set);
// the calls that show an error to the user print it as a message on stdout.
package shared.onyx.util;

import java.io.FileWriter;
import java.io.IOException;

public class Log {
    private static String logFile;

    public static void setLogFile(String path) {
        logFile = path;
    }

    public static void log(String message) {
        System.err.println(message);
        if (logFile != null) {
            try (FileWriter w = new FileWriter(logFile, true)) {
                w.write(message + "\n");
            } catch (IOException e) {
                System.err.println("log file: " + e);
            }
        }
    }

    public static void warn(String message) {
        log("WARN " + message);
    }

    public static void error(String message) {
        log("ERROR " + message);
    }

    public static void critical(String message) {
        log("CRITICAL " + message);
    }

    public static void error(String message, Throwable e) {
        error(message + (e == null ? "" : ": " + e));
    }

    public static void exception(Throwable e) {
        error("exception", e);
    }

    /** Logs the error and reports it to the user. */
    public static void report(String message, Throwable e) {
        error(message, e);
        showMessage(message + (e == null ? "" : ": " + e.getMessage()));
    }

    public static void showError(String title, Throwable e) {
        error(title, e);
        showMessage(title + ": " + (e == null ? "" : e.getMessage()));
    }

    public static void showMessage(String message) {
        System.out.println("! " + message);
    }
}
