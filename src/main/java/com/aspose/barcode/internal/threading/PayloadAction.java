/*
 * Exposes an abstract invoke(state), which ExecutionContext2 calls both directly and through
 * WorkerPool, plus createTask and execute, which run it through AsyncInvoker.begin and end.
 */
package com.aspose.barcode.internal.threading;

public abstract class PayloadAction extends com.aspose.barcode.internal.arrays.NamedItem2
{
    public abstract void invoke(Object state);

    public final com.aspose.barcode.internal.arrays.AsyncResult 
            createTask(final Object state, com.aspose.barcode.internal.arrays.AsyncTask method, Object invocationList)
    {
        // The AsyncCall receives invocationList as its state argument, while call() invokes with
        // createTask's own state parameter.
        return com.aspose.barcode.internal.async.AsyncInvoker.begin(new com.aspose.barcode.internal.delegates.AsyncCall(this, method,
                invocationList)
        {
            @Override
            public void call()
            {
                PayloadAction.this.invoke(state);
            }
        });
    }

    public final void execute(com.aspose.barcode.internal.arrays.AsyncResult value)
    {
        com.aspose.barcode.internal.async.AsyncInvoker.end(this, value);
    }
}
