// Stand-in for the device's base command: an id whose label is the title, available and enabled unless a subclass says otherwise.
package shared.onyx.commands;

import shared.onyx.util.Command;
import shared.onyx.util.OperationId;

public abstract class AbstractCommand implements Command {
    private final OperationId id;

    /** The stand-in's menus list every group alike, so the group is not kept. */
    public AbstractCommand(OperationId id, CommandGroup group) {
        this.id = id;
    }

    /** Whether the platform can run the command at all. */
    public boolean isAvailable() {
        return true;
    }

    public boolean isEnabled() {
        return true;
    }

    public OperationId getId() {
        return id;
    }

    public String getTitle() {
        return id.getLabel();
    }

    public String getDescription() {
        return null;
    }

    @Override
    public String toString() {
        return id.name();
    }
}
