// Stand-in for the device's command context: the application a command runs in and what it acts on.
package shared.onyx.commands;

public class CommandContext {
    private final Object application;
    private final Object target;

    public CommandContext(Object application, Object target) {
        this.application = application;
        this.target = target;
    }

    public Object getApplication() {
        return application;
    }

    public Object getTarget() {
        return target;
    }
}
