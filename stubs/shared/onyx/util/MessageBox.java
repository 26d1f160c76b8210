// Stand-in for the device's message box: a message with OK.
package shared.onyx.util;

import onyx.microedition.lcdui.DialogHost;
import shared.onyx.lang.StringTable;

public final class MessageBox {
    public static void show(String text) {
        DialogHost.getMessageDisplay().show(StringTable.TITLE_NOTE, text, null, null, null);
    }
}
