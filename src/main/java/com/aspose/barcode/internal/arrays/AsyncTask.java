/*
 * Runs execute asynchronously. createTask gives AsyncRunner.beginInvoke an AsyncInvocation whose
 * run calls execute with the AsyncResult passed into createTask, and runSync hands the returned
 * AsyncResult to AsyncRunner.endInvoke for this task.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.threading.AsyncInvocation;
import com.aspose.barcode.internal.threading.AsyncRunner;

public abstract class AsyncTask extends NamedItem2 {

    public abstract void execute(AsyncResult action);

    public final AsyncResult createTask(AsyncResult action, AsyncTask other, Object state) {
        return AsyncRunner.beginInvoke(new AsyncInvocation(this, other, state) {
            @Override
            public void run() {
                AsyncTask.this.execute(action);
            }
        });
    }

    public final void runSync(AsyncResult action) {
        AsyncRunner.endInvoke(this, action);
    }
}
