/*
 * Runs tasks on one static pool of three threads shared by the whole process. execute and
 * runInBackground are the same call, and tasks beyond three wait in the pool's queue until a
 * thread frees up.
 */
package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the calling thread, on a small shared pool.
 */
public class ThreadHelper {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);

    private ThreadHelper() {
    }

    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    public static void runInBackground(Runnable task) {
        execute(task);
    }
}
