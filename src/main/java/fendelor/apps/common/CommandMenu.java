package fendelor.apps.common;

import javax.microedition.a.ap;
import javax.microedition.a.o;
import javax.microedition.a.p;
import javax.microedition.a.v;

import shared.onyx.commands.AbstractCommand;
import shared.onyx.commands.CommandContext;
import shared.onyx.lang.StringTable;
import shared.onyx.microedition.lcdui.ListEntry;
import shared.onyx.microedition.lcdui.ListTypes;
import shared.onyx.microedition.lcdui.screen.Screen;
import shared.onyx.util.Command;
import shared.onyx.util.IconSize;
import shared.onyx.util.Logger;
import fendelor.ui.Navigation;

/**
 * A menu of commands: choosing an entry performs that command with the menu's context and
 * arguments, an error shows as a message, and Back returns to the main screen.
 */
public class CommandMenu extends ap implements p {
    private static final o PERFORM = new o(StringTable.SELECT, 4, 1);

    private CommandContext context;
    private AbstractCommand[] commands = new AbstractCommand[0];
    private Command arguments;
    private String icon;

    public CommandMenu(String title) {
        super(title, ListTypes.DEFAULT);
        c(PERFORM);
        b(Navigation.BACK);
        a((p) this);
    }

    public CommandMenu setContext(CommandContext context) {
        this.context = context;
        return this;
    }

    public CommandMenu setIcon(String icon, IconSize size, IconSize highlightSize) {
        this.icon = icon;
        return this;
    }

    /** One entry a command: its title, its description, and whether it is enabled now. */
    public CommandMenu setCommands(AbstractCommand[] commands, Command arguments) {
        this.commands = commands;
        this.arguments = arguments;
        b();
        for (AbstractCommand command : commands)
            a(new ListEntry(command.getTitle(), null, command.getDescription(), -1, false, command.isEnabled()));
        return this;
    }

    public void show(Screen parent) {
        a(parent);
    }

    @Override
    public String l() {
        return icon;
    }

    public void a(o command, v displayable) {
        if (command == Navigation.BACK) {
            AppContext.getMainScreen().show();
            return;
        }
        try {
            commands[f()].perform(context, arguments);
        } catch (Exception e) {
            Logger.showMessage(e.getMessage());
        }
    }
}
