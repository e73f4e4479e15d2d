/*
 * Runs convert on a given input through AsyncDispatcher. startAsync queues a work item whose
 * execute method stores the converted value on this same object with setResult. awaitResult calls
 * AsyncDispatcher.end first, then returns getResult cast to TResult.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.NamedItem2;
import com.aspose.barcode.internal.threading.AsyncDispatcher;
import com.aspose.barcode.internal.async.AsyncWorkItem;

/**
 * Async Operation Base Class
 */
abstract class AsyncOperation<TResult, T> extends NamedItem2
{
    public abstract TResult convert(T newType);

    public final AsyncResult startAsync(final T input, final AsyncTask task, Object state)
    {
        AsyncResult asyncResult = AsyncDispatcher.begin(new AsyncWorkItem(this, task, state)
        {
            @Override
            public void execute()
            {
                // The converted value is kept on the operation instance itself, not in the
                // AsyncResult handed back to the caller.
                AsyncOperation.this.setResult(AsyncOperation.this.convert(input));
            }
        });
        return asyncResult;
    }

    public final TResult awaitResult(AsyncResult task)
    {
        AsyncDispatcher.end(this, task);
        return (TResult)this.getResult();
    }
}
