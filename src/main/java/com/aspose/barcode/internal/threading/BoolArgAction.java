/*
 * Adapts an abstract two-argument callback, invoke(state, syncCompleted), to AsyncInvoker's begin
 * and end calls. createTask captures both arguments in an AsyncCall whose call() forwards them to
 * invoke, and returns the AsyncResult from AsyncInvoker.begin. execute hands such a result back to
 * AsyncInvoker.end together with this instance.
 */
package com.aspose.barcode.internal.threading;

public abstract class BoolArgAction extends com.aspose.barcode.internal.arrays.NamedItem2
{
    public abstract void invoke(Object state, boolean syncCompleted);

    public final com.aspose.barcode.internal.arrays.AsyncResult 
            createTask(final Object state, final boolean syncCompleted,
                    com.aspose.barcode.internal.arrays.AsyncTask method)
    {
        return com.aspose.barcode.internal.async.AsyncInvoker.begin(new com.aspose.barcode.internal.delegates.AsyncCall(this, method,
                state)
        {
            @Override
            public void call()
            {
                BoolArgAction.this.invoke(state, syncCompleted);
            }
        });
    }

    public final void execute(com.aspose.barcode.internal.arrays.AsyncResult value)
    {
        com.aspose.barcode.internal.async.AsyncInvoker.end(this, value);
    }
}
