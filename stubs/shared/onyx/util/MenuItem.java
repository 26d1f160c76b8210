// Stand-in for the device's menu item: a label and the action it runs.
package shared.onyx.util;

public class MenuItem {
    public final String label;
    public final Action action;

    public MenuItem(String label, Action action) {
        this.label = label;
        this.action = action;
    }
}
