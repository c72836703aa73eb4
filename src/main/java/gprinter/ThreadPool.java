package gprinter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One pool for the app; each task runs on a worker thread.
 */
public class ThreadPool {
    private static ThreadPool threadPool;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    public static synchronized ThreadPool getInstantiation() {
        if (threadPool == null) {
            threadPool = new ThreadPool();
        }
        return threadPool;
    }

    public void addTask(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
