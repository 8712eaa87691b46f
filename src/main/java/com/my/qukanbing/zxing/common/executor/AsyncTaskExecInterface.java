package com.my.qukanbing.zxing.common.executor;

import android.os.AsyncTask;

/**
 * Simple interface for starting AsyncTasks.
 */
public interface AsyncTaskExecInterface {
  <T> void execute(AsyncTask<T, ?, ?> task, T... args);
}
