// Stand-in for the device toolkit's full-screen list.
package shared.onyx.microedition.lcdui;

import javax.microedition.a.ah;
import javax.microedition.a.aq;
import javax.microedition.a.o;

public class ListScreen extends aq {
    public final int flags;

    public ListScreen(String title, int flags) {
        super(title);
        this.flags = flags;
    }

    /** Sets the command that selecting an entry fires. */
    public void setSelectCommand(o command) {
        selectCommand = command;
    }

    public int getSelectedIndex() {
        return selected;
    }

    public void setSelectedIndex(int index, boolean notify) {
        selected = index;
    }

    public void focus(int index, boolean show) {
        selected = index;
        if (show && isShown())
            System.out.println(render());
    }

    public String getString(int index) {
        return entries.get(index).text;
    }

    public void deleteAll() {
        b();
    }

    public int append(String text, ah icon) {
        return a(new ListEntry(text, icon));
    }

    public int appendEntry(ListEntry entry) {
        return a(entry);
    }

    public void set(int index, String text, ah icon) {
        ListEntry e = entries.get(index);
        e.text = text;
        e.icon = icon;
    }
}
