// Stand-in for the device UI toolkit's list dialog (obfuscated name kept).
package javax.microedition.a;

import shared.onyx.microedition.lcdui.screen.Screen;

public class ap extends aq {
    public final int listType;
    private boolean fitContent;

    public ap(String title, int listType) {
        super(title);
        this.listType = listType;
    }

    /** Adds a command. */
    public void b(o command) {
        addCommand(command);
    }

    /** Sets the command that selecting an entry fires. */
    public void c(o command) {
        selectCommand = command;
        addCommand(command);
    }

    /** Sizes the dialog to its content. */
    public void a(boolean fit) {
        fitContent = fit;
    }

    /** Closes the dialog. */
    public void k() {
        hide();
    }

    /** Shows the dialog over parent (null: over the current screen). */
    public void a(Screen parent) {
        show();
    }
}
