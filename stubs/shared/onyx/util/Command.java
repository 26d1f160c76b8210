// Stand-in for the device's command: performed in a context, with optional arguments.
package shared.onyx.util;

import shared.onyx.commands.CommandContext;

public interface Command {
    Object perform(CommandContext ctx, Command arguments) throws Exception;
}
