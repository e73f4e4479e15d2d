/*
 * Base for callbacks that take a sender and an Empty argument, with asynchronous invocation built
 * on AsyncInvoker: beginInvoke packages a call to invoke into an AsyncWorkItem carrying the
 * callback and state, and endInvoke hands the returned AsyncResult back to AsyncInvoker together
 * with this instance.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.async.AsyncInvoker;
import com.aspose.barcode.internal.async.AsyncWorkItem;

public abstract class ObjectAction extends NamedItem2
{
    public abstract void invoke(Object sender, Empty args);

    public final AsyncResult beginInvoke(Object sender, Empty args, AsyncTask callback, Object state)
    {
        return AsyncInvoker.beginInvoke(new AsyncWorkItem(this, callback, state) {
            @Override
            public void run() {
                ObjectAction.this.invoke(sender, args);
            }
        });
    }
    public final void endInvoke(AsyncResult result)
    {
        AsyncInvoker.endInvoke(this, result);
    }
    
}
