/*
 * Runs apply asynchronously through AsyncRunner. createTask queues an AsyncInvocation whose run
 * stores apply's return value on this instance via setResult. awaitResult calls endInvoke with the
 * same AsyncResult and then reads getResult, so it only sees a value after a createTask on this
 * instance.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.threading.AsyncInvocation;
import com.aspose.barcode.internal.threading.AsyncRunner;

public abstract class AsyncFunction<TInput, TOutput> extends NamedItem2 {

    public abstract TOutput apply(TInput arg);

    public final AsyncResult createTask(TInput arg, AsyncTask other, Object state) {
        return AsyncRunner.beginInvoke(new AsyncInvocation(this, other, state) {
            @Override
            public void run() {
                AsyncFunction.this.setResult(AsyncFunction.this.apply(arg));
            }
        });
    }

    public final TOutput awaitResult(AsyncResult action) {
        AsyncRunner.endInvoke(this, action);
        return (TOutput) getResult();
    }
}
