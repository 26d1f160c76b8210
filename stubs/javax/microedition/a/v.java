// Stand-in for the device UI toolkit's Displayable (obfuscated name kept). It keeps its title,
// commands, ticker and listener and draws nothing: showing it prints it as text on stdout, and the
// host hands it the key lines read from stdin.
package javax.microedition.a;

import java.util.ArrayList;
import java.util.List;

public abstract class v {
    private static v current;

    protected String title;
    protected final List<o> commands = new ArrayList<o>();
    protected p listener;
    protected av ticker;
    private v previous;

    protected v(String title) {
        this.title = title;
    }

    /** The screen on the device display, or null. */
    public static v getCurrent() {
        return current;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTicker(av ticker) {
        this.ticker = ticker;
    }

    public av getTicker() {
        return ticker;
    }

    public void addCommand(o command) {
        if (!commands.contains(command))
            commands.add(command);
    }

    public List<o> getCommands() {
        return commands;
    }

    public void setCommandListener(p listener) {
        this.listener = listener;
    }

    public boolean isShown() {
        return current == this;
    }

    /** Puts this screen on the display and prints it. */
    public void show() {
        if (current != this)
            previous = current;
        current = this;
        System.out.println(render());
    }

    /** Takes this screen off the display and shows the one it covered. */
    public void hide() {
        if (current != this)
            return;
        current = null;
        if (previous != null && previous != this)
            previous.show();
    }

    public String render() {
        StringBuilder out = new StringBuilder("=== ").append(title == null ? "" : title).append(" ===\n");
        if (ticker != null)
            out.append("~ ").append(ticker.text).append(" ~\n");
        printBody(out);
        for (o c : visibleCommands())
            out.append('[').append(c.label).append("] ");
        return out.toString().trim();
    }

    protected abstract void printBody(StringBuilder out);

    /** The commands a label can fire: the screen's own, and those of the focused entry. */
    protected List<o> visibleCommands() {
        return commands;
    }

    /** Fires a command through this screen's listener. */
    public void fire(o command) {
        if (listener != null)
            listener.a(command, this);
    }

    /** Handles one key line: a number selects an entry, "=text" types, anything else is a command label. */
    public void key(String line) {
        line = line.trim();
        if (line.startsWith("=")) {
            type(line.substring(1));
            return;
        }
        try {
            select(Integer.parseInt(line));
            return;
        } catch (NumberFormatException e) {
            // not a number: a command label
        }
        for (o c : new ArrayList<o>(visibleCommands())) {
            if (c.label.equalsIgnoreCase(line)) {
                fire(c);
                return;
            }
        }
        System.out.println("? " + line);
    }

    /** Selects entry number n (from 1). */
    protected void select(int n) {
        System.out.println("? " + n);
    }

    /** Types text into the focused text field. */
    protected void type(String text) {
        System.out.println("? =" + text);
    }
}
