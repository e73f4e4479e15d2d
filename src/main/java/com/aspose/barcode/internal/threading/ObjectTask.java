/*
 * Wraps an abstract invoke(state) callback for AsyncInvoker. createTask captures state in an
 * AsyncCall whose call() forwards it to invoke, and returns the AsyncResult of AsyncInvoker.begin;
 * execute passes such a result to AsyncInvoker.end with this instance.
 */
package com.aspose.barcode.internal.threading;

public abstract class ObjectTask extends com.aspose.barcode.internal.arrays.NamedItem2
{
    public abstract void invoke(Object state);

    public final com.aspose.barcode.internal.arrays.AsyncResult 
            createTask(final Object state, com.aspose.barcode.internal.arrays.AsyncTask method)
    {
        return com.aspose.barcode.internal.async.AsyncInvoker.begin(new com.aspose.barcode.internal.delegates.AsyncCall(this, method,
                state)
        {
            @Override
            public void call()
            {
                ObjectTask.this.invoke(state);
            }
        });
    }

    public final void execute(com.aspose.barcode.internal.arrays.AsyncResult value)
    {
        com.aspose.barcode.internal.async.AsyncInvoker.end(this, value);
    }
}
