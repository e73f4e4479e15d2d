package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.NamedItem2;
import com.aspose.barcode.internal.async.AsyncWorkItem;
import com.aspose.barcode.internal.delegates.DelegateInvoker;

/**
 * Base class for delegates that return a boolean value and can be invoked
 * asynchronously. Derived classes supply the evaluated function.
 */
public abstract class BoolTask extends NamedItem2
{
    /**
     * Derived classes supply the boolean result that the asynchronous task stores and that run
     * returns.
     */
    public abstract boolean evaluate();

    /**
     * Create task for calling target asynchronously.
     *
     * @param parent Parent task.
     * @param creationOptions Task creation options.
     * @return Task object for specified action.
     */
    public final AsyncResult createTask(AsyncTask parent, Object creationOptions)
    {
        return DelegateInvoker.beginInvoke(new AsyncWorkItem(this, parent, creationOptions)
        {
            @Override
            public void execute()
            {
                // The result is stored boxed so that run can read it back after waiting for the
                // task to finish.
                BoolTask.this.setResult(Boolean.valueOf(BoolTask.this.evaluate()));
            }
        });
    }

    /**
     * Waits for the specified asynchronous call to finish and returns its result.
     *
     * @param task Task to call.
     * @return Result returned by the task.
     */
    public final boolean run(AsyncResult task)
    {
        DelegateInvoker.endInvoke(this, task);
        // run blocks in endInvoke until the task has finished, so the result has been set by the
        // time it is read here.
        return (Boolean)getResult();
    }
}
