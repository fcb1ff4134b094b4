/*
 * Rejection policy for TaskExecutor: a task refused by a full pool is logged and dropped unrun.
 */
package app.media;

import android.util.Log;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class RejectedTaskHandler implements RejectedExecutionHandler {
    @Override
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        Log.e(TaskExecutor.TAG, "Task rejected, too many task!");
    }
}
