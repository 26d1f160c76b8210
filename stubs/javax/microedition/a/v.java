// Stand-in for the device UI toolkit's Displayable (obfuscated name kept). It keeps its title,
// commands, ticker and listener and draws nothing: showing it prints it as text on stdout, and the
// host hands it the key lines read from stdin.
package javax.microedition.a;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public abstract class v {
    /** The screens shown and not hidden, the one on the display first. */
    private static final Deque<v> shown = new ArrayDeque<v>();

    protected String title;
    protected final List<o> commands = new ArrayList<o>();
    protected p listener;
    protected av ticker;

    protected v(String title) {
        this.title = title;
    }

    /** The screen on the device display, or null. */
    public static v getCurrent() {
        return shown.peek();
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
        return shown.peek() == this;
    }

    /** Puts this screen on the display and prints it. */
    public void show() {
        setCurrent(this);
    }

    /** Puts a screen on the display, tells it so, and prints it. */
    public static void setCurrent(v screen) {
        shown.remove(screen);
        shown.push(screen);
        screen.showNotify();
        System.out.println(screen.render());
    }

    /** Called each time the screen is put on the display. */
    protected void showNotify() {
    }

    /** Takes this screen away; when it was on the display, the one it covered shows again. */
    public void hide() {
        boolean onTop = isShown();
        shown.remove(this);
        if (onTop && !shown.isEmpty())
            setCurrent(shown.peek());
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
                if (isShown())
                    System.out.println(render());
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
