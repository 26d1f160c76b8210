// Stand-in for the device host: starts the app's MIDlet (fendelor.apps.common.App)
// with the program arguments as opened files, then hands every line read
// from stdin to the screen on the display, until stdin ends.
package javax.microedition.midlet;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.microedition.a.v;

import shared.onyx.util.Log;
import shared.onyx.util.Tasks;

public class Host {
    public static void main(String[] args) throws Exception {
        MIDlet midlet = (MIDlet) Class.forName("fendelor.apps.common.App")
                .getDeclaredConstructor().newInstance();
        midlet.open(args);
        Tasks.runPending();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null;) {
            if (line.trim().isEmpty())
                continue;
            System.out.println("> " + line);
            v screen = v.getCurrent();
            try {
                if (screen != null)
                    screen.key(line);
            } catch (RuntimeException e) {
                Log.error("key '" + line + "'", e);
            }
            Tasks.runPending();
        }
        System.exit(0);
    }
}
