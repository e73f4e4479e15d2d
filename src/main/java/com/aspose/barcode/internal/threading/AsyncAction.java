package com.aspose.barcode.internal.threading;

import com.aspose.barcode.internal.threading.AsyncDispatcher;
import com.aspose.barcode.internal.async.AsyncWorkItem;
import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.NamedItem2;

/**
 * Callback that can also be run asynchronously.
*/
public abstract class AsyncAction extends NamedItem2
{
    /**
     * The work done by the callback, run either directly or through BeginInvoke.
     */
    public abstract void Invoke(Object state, ExceptionHolder holder);
    /** Starts running the callback asynchronously.
            
@param state The state to pass to the callback when the callback is invoked.

@param exceptionHolder Passed on to the callback.

@param callback An optional asynchronous callback to be called when the invocation is complete.

@param asyncState An optional user-defined object that is handed to the asynchronous operation.

@return An object that represents the asynchronous operation started by calling this method.

*/
    
    public final AsyncResult BeginInvoke(Object state, ExceptionHolder exceptionHolder, AsyncTask callback, Object asyncState)
    {
        // The work item captures state and exceptionHolder, so the callback later gets exactly the
        // values passed here.
        return AsyncDispatcher.begin(new AsyncWorkItem(this, callback, asyncState)
        {
            @Override
            public void execute()
            {
                AsyncAction.this.Invoke(state, exceptionHolder);
            }
        });
    }

    /** Completes the asynchronous call initiated by BeginInvoke.

@param asyncResult The object representing the asynchronous operation started by calling BeginInvoke.
        

*/
    
    public final void EndInvoke(AsyncResult asyncResult)
    {
        // Hands the result back to the dispatcher so it can finish the call that BeginInvoke
        // started.
        AsyncDispatcher.end(this, asyncResult);
    }

}
