/*
 * Abstract one-argument callback whose subclasses supply invoke; createTask wraps invoke in an
 * AsyncCall started by AsyncInvoker.beginInvoke, and schedule passes the returned AsyncResult to
 * AsyncInvoker.endInvoke.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.delegates.AsyncCall;
import com.aspose.barcode.internal.async.AsyncInvoker;

public abstract class CharConsumer<T>
extends NamedItem2 {
    public abstract void invoke(T item);

    // Runs invoke(value) asynchronously; the result is passed to schedule to wait for completion.
    public final AsyncResult createTask(final T value, AsyncTask parent, Object extra) {
        return AsyncInvoker.beginInvoke(new AsyncCall(this, parent, extra){

            @Override
            public void execute() {
                // CharConsumer.this is required because plain this here is the anonymous
                // AsyncCall.
                CharConsumer.this.invoke(value);
            }
        });
    }

    public final void schedule(AsyncResult task) {
        AsyncInvoker.endInvoke(this, task);
    }
}
