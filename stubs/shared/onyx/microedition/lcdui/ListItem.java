// Stand-in for the device toolkit's list dialog item.
package shared.onyx.microedition.lcdui;

import javax.microedition.a.ah;

public class ListItem extends ListEntry {
    public ListItem(String text, ah icon) {
        super(text, icon);
    }
}
