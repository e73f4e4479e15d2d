/*
 * Runs a callback with its state and a sync flag; after each run the flag goes back to true, so a
 * false value from the constructor or setSync applies to the next run only. A null callback does
 * nothing.
 */
package com.aspose.barcode.internal.threading;

class CallbackRunner implements Runnable
{
    private BoolArgAction callback;
    private boolean sync = true;
    private Object state;

    CallbackRunner(BoolArgAction callback, boolean syncCall, Object state)
    {
        this.callback = callback;
        sync = syncCall;
        this.state = state;
    }
    private boolean cancelled = false;


    public void run()
    {
        if (callback != null)
        {
            callback.invoke(state, sync);
            sync = true;
        }
    }

    void setSync(boolean sync1)
    {
        sync = sync1;
    }

    public boolean isCancelled()
    {
        return cancelled;
    }

    public void cancel()
    {
        cancelled = true;
    }

}
