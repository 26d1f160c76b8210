// Stand-in for the device toolkit's dialog host.
package onyx.microedition.lcdui;

import shared.onyx.ui.dialog.message.MessageDisplay;

public final class DialogHost {
    private static final MessageDisplay messages = new MessageDisplay();

    public static MessageDisplay getMessageDisplay() {
        return messages;
    }
}
