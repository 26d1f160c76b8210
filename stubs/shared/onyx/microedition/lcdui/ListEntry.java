// Stand-in for the device toolkit's list entry: text, icon, subtitle, its own commands, a tag and data.
package shared.onyx.microedition.lcdui;

import javax.microedition.a.ah;
import javax.microedition.a.o;

public class ListEntry {
    public String text;
    public ah icon;
    public String subtitle;
    public int index = -1;
    public boolean group;
    public boolean selected;
    public boolean enabled = true;
    public o[] commands;
    public o styleCommand;
    public Object tag;
    public Object data;
    public ListEntry parent;

    public ListEntry(String text, ah icon) {
        this.text = text;
        this.icon = icon;
    }

    public ListEntry(String text, ah icon, String subtitle) {
        this(text, icon);
        this.subtitle = subtitle;
    }

    public ListEntry(String text, ah icon, String subtitle, int index, boolean selected, boolean enabled) {
        this(text, icon, subtitle);
        this.index = index;
        this.selected = selected;
        this.enabled = enabled;
    }

    public int getIndex() {
        return index;
    }
}
