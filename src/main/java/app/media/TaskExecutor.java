/*
 * Shared fixed-size thread pool for background tasks, reached through the static instance. Threads
 * are non-daemon and named after the class. Work waits in a bounded queue, overflow goes to
 * RejectedTaskHandler, and afterExecute logs failures, including those hidden inside submitted
 * futures.
 */
package app.media;

import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor extends ThreadPoolExecutor {

    public static final String TAG = TaskExecutor.class.getSimpleName();

    private static final int PROCESSOR = Runtime.getRuntime().availableProcessors();
    /**
     * Core and maximum sizes are equal, so the pool never grows past the core count. With 8
     * processors, 9 threads run, 64 tasks wait, and a further task is rejected.
     */
    private static final int CORE_POOL_SIZE = PROCESSOR + 1;

    private static final int MAX_POOL_SIZE = PROCESSOR + 1;

    /**
     * Since no thread exceeds the core count, this keep-alive shrinks the pool only if core
     * threads are allowed to time out.
     */
    private static final int KEEP_ALIVE = 30;

    private static final int MAX_TASK_SIZE = 64;

    public static TaskExecutor instance = new TaskExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, new ArrayBlockingQueue<Runnable>(MAX_TASK_SIZE),
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, TaskExecutor.class.getSimpleName());
                    thread.setDaemon(false);
                    return thread;
                }
            });

    public TaskExecutor(int corePoolSize, int maximumPoolSize,
                         BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, KEEP_ALIVE, TimeUnit.SECONDS,
                workQueue, threadFactory, new RejectedTaskHandler());
    }

    @Override
    public void afterExecute(Runnable runnable, Throwable throwable) {
        super.afterExecute(runnable, throwable);
        Throwable throwableInfo = throwable;
        // Tasks given to submit are wrapped in a Future that keeps their exception, so throwable
        // is null here. Since the task has finished, get returns at once and rethrows it inside
        // ExecutionException.
        if (throwableInfo == null && runnable instanceof Future) {
            try {
                Future feature = (Future) runnable;
                feature.get();
            } catch (CancellationException e) {
                throwableInfo = e;
            } catch (ExecutionException e) {
                throwableInfo = e.getCause();
            } catch (InterruptedException e) {
                // The interrupt flag is restored instead of being lost.
                Thread.currentThread().interrupt();
            }
        }
        if (throwableInfo == null) {
            return;
        }
        Log.e(TAG, "Running task appeared exception! Thread [" + Thread.currentThread().getName()
                + "], because [" + throwableInfo.getMessage() + "]\n" + throwableInfo.getMessage());
    }
}
