// Stand-in for the device's task queues; the stand-in runs every queue on its one event thread.
package shared.onyx.util;

public final class TaskQueue {
    public static final TaskQueue DEFAULT = new TaskQueue("default");
    public static final TaskQueue LOOKUP = new TaskQueue("lookup");

    public final String name;

    private TaskQueue(String name) {
        this.name = name;
    }
}
