// Stand-in for the device toolkit's command offered on a list entry.
package shared.onyx.microedition.lcdui;

import javax.microedition.a.o;

public class ListCommand extends o {
    public ListCommand(String label) {
        super(label, 8, 1);
    }
}
