// Stand-in for the device UI toolkit's list widget (obfuscated name kept): numbered entries, a
// selection, the focused entry's own commands and a select command (the toolkit's own when none is
// set). A number focuses an entry that has commands of its own; the same number again, or a number
// of an entry without commands, selects it. A popup closes on the device's back key.
package javax.microedition.a;

import java.util.ArrayList;
import java.util.List;

import shared.onyx.microedition.lcdui.ListEntry;
import shared.onyx.util.Bounds;

public class aq extends v {
    protected final List<ListEntry> entries = new ArrayList<ListEntry>();
    protected int selected = -1;
    protected o selectCommand;
    public static final o SELECT = new o("Auswählen", 4, 0);
    private static final o DEVICE_BACK = new o("Zurück", 2, 0);
    private boolean popup;
    private int focused = -1;

    public aq(String title) {
        super(title);
    }

    /** Sets the command listener. */
    public void a(p listener) {
        setCommandListener(listener);
    }

    /** Appends an entry; it takes the next index. The first entry starts selected. */
    public int a(ListEntry entry) {
        entry.index = entries.size();
        entries.add(entry);
        if (selected < 0)
            selected = 0;
        return entry.index;
    }

    /** Replaces the entry at index. */
    public void a(int index, ListEntry entry) {
        entry.index = index;
        entries.set(index, entry);
        if (isShown())
            System.out.println(render());
    }

    /** Removes every entry. */
    public void b() {
        entries.clear();
        selected = focused = -1;
    }

    /** The selected index, or -1. */
    public int f() {
        return selected;
    }

    /** The entry at index. */
    public ListEntry d(int index) {
        return entries.get(index);
    }

    public int size() {
        return entries.size();
    }

    /** Hides the widget. */
    public void c() {
        hide();
    }

    /** Shows the widget as a popup over screen. */
    public void a(v screen, int width, Bounds bounds) {
        popup = true;
        show();
    }

    /** The widget's icon name. */
    public String l() {
        return null;
    }

    @Override
    protected void printBody(StringBuilder out) {
        for (int i = 0; i < entries.size(); i++) {
            ListEntry e = entries.get(i);
            out.append(i == selected ? ">" : " ").append(i + 1).append(". ").append(e.text);
            if (e.subtitle != null && e.subtitle.length() > 0)
                out.append(" - ").append(e.subtitle);
            if (e.icon != null)
                out.append("  {").append(e.icon.name).append('}');
            out.append('\n');
        }
    }

    @Override
    protected List<o> visibleCommands() {
        List<o> all = new ArrayList<o>(commands);
        if (popup && isShown())
            all.add(DEVICE_BACK);
        if (selected >= 0 && selected < entries.size() && entries.get(selected).commands != null)
            for (o c : entries.get(selected).commands)
                if (!all.contains(c))
                    all.add(c);
        return all;
    }

    @Override
    public void fire(o command) {
        if (command == DEVICE_BACK)
            hide();
        else
            super.fire(command);
    }

    @Override
    protected void select(int n) {
        if (n < 1 || n > entries.size()) {
            super.select(n);
            return;
        }
        selected = n - 1;
        ListEntry e = entries.get(selected);
        if (e.commands == null || e.commands.length == 0 || focused == selected) {
            fire(selectCommand != null ? selectCommand : SELECT);
            return;
        }
        focused = selected;
        StringBuilder out = new StringBuilder("> ").append(n).append(". ").append(e.text).append("  ");
        for (o c : visibleCommands())
            out.append('[').append(c.label).append("] ");
        System.out.println(out.toString().trim());
    }
}
