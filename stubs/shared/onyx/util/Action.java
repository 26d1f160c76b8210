// Stand-in for the device's menu action.
package shared.onyx.util;

public interface Action {
    void execute();
}
