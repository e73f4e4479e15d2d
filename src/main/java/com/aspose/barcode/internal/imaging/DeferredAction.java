/*
 * Runs an action that a subclass defines on a given state through AsyncDispatcher, in a begin/end
 * style. beginExecute schedules execute(state) and returns a handle, which the caller passes to
 * endExecute to finish the call.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.NamedItem2;
import com.aspose.barcode.internal.threading.AsyncDispatcher;
import com.aspose.barcode.internal.async.AsyncWork;

/**
 * This helper class provides asynchronous execution of an action.
 */
abstract class DeferredAction<T> extends NamedItem2 {
    public abstract void execute(T state);

    public final AsyncResult beginExecute(final T state, AsyncTask callback, Object externalState) {
        // The anonymous AsyncWork captures the final state parameter, so the dispatched work can
        // call execute with it later.
        return AsyncDispatcher.beginInvoke(new AsyncWork(this, callback, externalState) {
            @Override
            public void invoke() {
                DeferredAction.this.execute(state);
            }
        });
    }

    public final void endExecute(AsyncResult ar) {
        AsyncDispatcher.endInvoke(this, ar);
    }
}
