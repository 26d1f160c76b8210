// Stand-in for the device's task runner. The stand-in has one event thread: work is queued and
// runs, in order, when the host (or a test) calls runPending after a key.
package shared.onyx.util;

import java.util.LinkedList;

public final class Tasks {
    private static final LinkedList<Runnable> pending = new LinkedList<Runnable>();

    public static void runAsync(Runnable work) {
        synchronized (pending) {
            pending.add(work);
        }
    }

    public static void start(BackgroundTask task) {
        start(task, TaskQueue.DEFAULT);
    }

    public static void start(final BackgroundTask task, TaskQueue queue) {
        runAsync(new Runnable() {
            public void run() {
                if (task.title != null)
                    System.out.println("... " + task.title);
                try {
                    task.work();
                    task.run();
                    task.runInBackground();
                    task.doWork();
                } catch (Throwable e) {
                    task.error = task.failure = e;
                }
                task.done();
                task.onFinished();
                task.onDone();
            }
        });
    }

    /** Runs the queued work, and the work it queues, until none is left. */
    public static void runPending() {
        while (true) {
            Runnable next;
            synchronized (pending) {
                next = pending.poll();
            }
            if (next == null)
                return;
            try {
                next.run();
            } catch (Throwable e) {
                Log.error("task failed", e);
            }
        }
    }
}
