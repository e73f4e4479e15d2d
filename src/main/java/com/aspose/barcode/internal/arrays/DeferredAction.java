/*
 * Wraps a subclass's execute() as asynchronous work: schedule hands an AsyncWork to
 * AsyncInvoker.beginInvoke and returns its AsyncResult, and register passes that result back to
 * AsyncInvoker.endInvoke for this action.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.async.AsyncInvoker;
import com.aspose.barcode.internal.async.AsyncWork;

public abstract class DeferredAction extends NamedItem2
{
    public abstract void execute();

    public final AsyncResult schedule(final AsyncTask parent, final Object state)
    {
        return AsyncInvoker.beginInvoke(new AsyncWork(this, parent, state)
        {
            @Override
            public void invoke()
            {
                DeferredAction.this.execute();
            }
        });
    }

    public final void register(AsyncResult state)
    {
        AsyncInvoker.endInvoke(this, state);
    }
}
