/*
 * Adapts an abstract one-argument callback to AsyncInvoker. createTask wraps invoke(state) in an
 * AsyncCall started with AsyncInvoker.begin and returns its AsyncResult, and execute passes that
 * result back to AsyncInvoker.end together with this instance. ExecutionContext2.runAsync
 * subclasses it to hand PayloadAction work to WorkerPool.
 */
package com.aspose.barcode.internal.threading;

public abstract class ObjectAction extends com.aspose.barcode.internal.arrays.NamedItem2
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
                ObjectAction.this.invoke(state);
            }
        });
    }

    public final void execute(com.aspose.barcode.internal.arrays.AsyncResult value)
    {
        com.aspose.barcode.internal.async.AsyncInvoker.end(this, value);
    }
}
