// Stand-in for the device's command registry: the commands registered, in order.
package shared.onyx.util;

import java.util.ArrayList;
import java.util.List;

public class CommandRegistry {
    private final List<Command> commands = new ArrayList<Command>();

    public void register(Command command) {
        commands.add(command);
    }

    public Command[] getCommands() {
        return commands.toArray(new Command[commands.size()]);
    }
}
