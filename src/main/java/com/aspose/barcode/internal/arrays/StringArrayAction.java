/*
 * Base for callbacks that take a string array, with asynchronous invocation through AsyncInvoker:
 * beginInvoke wraps invoke in an AsyncWorkItem with the callback and state, and endInvoke passes
 * the resulting AsyncResult back together with this action.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.async.AsyncInvoker;
import com.aspose.barcode.internal.async.AsyncWorkItem;

public abstract class StringArrayAction extends NamedItem2
{
    public abstract void invoke (String[] args);

    public final AsyncResult beginInvoke(final String[] args, AsyncTask callback, Object state)
    {
        return AsyncInvoker.beginInvoke(new AsyncWorkItem(this, callback, state) {
            @Override
            public void run() {
                StringArrayAction.this.invoke(args);
            }
        });
    }

    public final void endInvoke(AsyncResult result)
    {
        AsyncInvoker.endInvoke(this, result);
    }
}
