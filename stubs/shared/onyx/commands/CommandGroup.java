// Stand-in for the device's command groups; the app's commands all sit in the default one.
package shared.onyx.commands;

public enum CommandGroup {
    DEFAULT
}
