/*
 * Runs a two-argument consumer asynchronously: createTask wraps accept in an AsyncInvocation
 * handed to AsyncRunner.beginInvoke, and start passes the AsyncResult returned by createTask back
 * to AsyncRunner.endInvoke together with this consumer.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.threading.AsyncInvocation;
import com.aspose.barcode.internal.threading.AsyncRunner;

public abstract class AsyncConsumer<T extends Empty> extends NamedItem2 {

    public abstract void accept(Object arg, T value);

    public final AsyncResult createTask(Object arg, Empty other, AsyncTask task, Object state) {
        return AsyncRunner.beginInvoke(new AsyncInvocation(this, task, state) {
            @Override
            public void run() {
                AsyncConsumer.this.accept(arg, (T) other);
            }
        });
    }

    public final void start(AsyncResult action) {
        AsyncRunner.endInvoke(this, action);
    }
}
