/*
 * Starts an AsyncTask on the shared thread pool from API 11 up, so tasks run in parallel; older
 * versions fall back to execute.
 */
package com.alrato.chat.util;

import android.os.AsyncTask;
import android.os.Build;

public final class TaskExecutor {
    @SafeVarargs
    public static <Params, Progress, Result> void executeTask(AsyncTask<Params, Progress, Result> task, Params... args){
        if(Build.VERSION.SDK_INT >= 11){
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
        } else {
            task.execute(args);
        }
    }

}
