package com.aspose.barcode.internal.printing2;

import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.NamedItem2;

/**
 A single print task.
 
*/
public abstract class PrintTask extends NamedItem2
{
    /**
     Prints content.
 
 @param sender An object containing the objects to print.
 @param args The object containing data of the printing event.
     */
    public abstract void execute(Object sender, Page args);

    /**
     Initiates asynchronous print operation.
 
 @param sender An object containing the object to print.
 @param args The object containing data of the printing event.
 @param callback Callback.
 @param asyncState User's state object.
 
     @return Result of print task.
     */
    public final AsyncResult beginExecute(final Object sender, final Page args, AsyncTask callback, final Object asyncState){
        // execute runs through AsyncInvoker; pass the returned result to attach to wait for
        // completion.
        return com.aspose.barcode.internal.async.AsyncInvoker.beginInvoke(new com.aspose.barcode.internal.async.AsyncWork(this, callback, asyncState)
        {
            @Override
            public void invoke()
            {
                // sender and args are captured final so the deferred call sees the values passed
                // to beginExecute.
                PrintTask.this.execute(sender, args);
            }
        });
    }

    /**
     * Waits for the asynchronous print operation to finish.
     * @param ar Asynchronous result.
     */
    public final void attach(AsyncResult ar)
    {
        // Blocks until the operation started by beginExecute finishes.
        com.aspose.barcode.internal.async.AsyncInvoker.endInvoke(this, ar);
    }
}
