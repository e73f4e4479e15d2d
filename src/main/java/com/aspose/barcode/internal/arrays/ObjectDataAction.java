/*
 * Base for callbacks that take a sender and a DecodeContext. beginInvoke wraps a call to invoke in
 * an AsyncWorkItem with the given callback and state and submits it through AsyncInvoker.
 * endInvoke expects the AsyncResult that beginInvoke returned and passes it back to AsyncInvoker
 * along with this action.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.async.AsyncInvoker;
import com.aspose.barcode.internal.async.AsyncWorkItem;
import com.aspose.barcode.internal.asyncops.DecodeContext;

public abstract class ObjectDataAction extends NamedItem2
{
    public abstract void invoke(Object sender, DecodeContext context);

    public final AsyncResult beginInvoke(Object sender, DecodeContext context, AsyncTask callback, Object state)
    {
        return AsyncInvoker.beginInvoke(new AsyncWorkItem(this, callback, state) {
            @Override
            public void run() {
                ObjectDataAction.this.invoke(sender, context);
            }
        });
    }

    public final void endInvoke(AsyncResult result)
    {
        AsyncInvoker.endInvoke(this, result);
    }
}
