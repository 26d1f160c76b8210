// Stand-in for the device UI toolkit's list widget (obfuscated name kept): numbered entries, a
// selection, the focused entry's own commands and an optional select command.
package javax.microedition.a;

import java.util.ArrayList;
import java.util.List;

import shared.onyx.microedition.lcdui.ListEntry;
import shared.onyx.util.Bounds;

public class aq extends v {
    protected final List<ListEntry> entries = new ArrayList<ListEntry>();
    protected int selected = -1;
    protected o selectCommand;

    public aq(String title) {
        super(title);
    }

    /** Sets the command listener. */
    public void a(p listener) {
        setCommandListener(listener);
    }

    /** Appends an entry; it takes the next index. */
    public int a(ListEntry entry) {
        entry.index = entries.size();
        entries.add(entry);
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
        selected = -1;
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
        if (selected >= 0 && selected < entries.size() && entries.get(selected).commands != null)
            for (o c : entries.get(selected).commands)
                if (!all.contains(c))
                    all.add(c);
        return all;
    }

    /** Selects an entry: with commands of its own it is only focused, else the select command fires. */
    @Override
    protected void select(int n) {
        if (n < 1 || n > entries.size()) {
            super.select(n);
            return;
        }
        selected = n - 1;
        ListEntry e = entries.get(selected);
        if ((e.commands == null || e.commands.length == 0) && selectCommand != null) {
            fire(selectCommand);
            return;
        }
        StringBuilder out = new StringBuilder("> ").append(n).append(". ").append(e.text).append("  ");
        for (o c : visibleCommands())
            out.append('[').append(c.label).append("] ");
        System.out.println(out.toString().trim());
    }
}
