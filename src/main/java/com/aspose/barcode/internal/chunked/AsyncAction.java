/*
 * Defines a callback that takes a sender object and ActionEventArgs and runs either directly
 * through invoke or asynchronously. beginInvoke wraps the invoke call in an AsyncWorker, hands it
 * to AsyncDispatcher and returns the AsyncResult. endInvoke passes that result back to the
 * dispatcher along with this instance.
 */
package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.NamedItem2;
import com.aspose.barcode.internal.threading.AsyncDispatcher;
import com.aspose.barcode.internal.delegates.AsyncWorker;

public abstract class AsyncAction extends NamedItem2 {

    public abstract void invoke(Object value, ActionEventArgs value2);

    public final AsyncResult beginInvoke(final Object value, final ActionEventArgs value2,
            AsyncTask callback, Object asyncState) {
        AsyncWorker worker = new AsyncWorker(this, callback, asyncState) {
            @Override
            public void execute() {
                AsyncAction.this.invoke(value, value2);
            }
        };
        return AsyncDispatcher.beginInvoke(worker);
    }

    public final void endInvoke(AsyncResult value) {
        AsyncDispatcher.endInvoke(this, value);
    }

}
