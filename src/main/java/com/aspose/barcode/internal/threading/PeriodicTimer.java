package com.aspose.barcode.internal.threading;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.TimeSpan;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Wraps java.util.Timer; dueTime and period are in milliseconds, and DefaultValues.UNSET means not
 * set.
 */
public final class PeriodicTimer implements CloseableIterator
{
    private Timer timer;
    private CallbackTask callbackTask;
    private long dueTime = DefaultValues.UNSET;
    private long period = DefaultValues.UNSET;
    private boolean disposed = false;






    /**
     * Creates a new instance of the <see cref="PeriodicTimer"/> class.
     * @param callback    The delegate to be executed.
     * @param state    An object containing information to be used by the callback method.
     * @param dueTime    The time to delay before callback is executed, in milliseconds.
     * @param period    The period of time between successive executions of callback, in milliseconds.
     */

    public PeriodicTimer(ObjectTask callback, Object state, int dueTime, int period)
    {
        start(callback, state, (long)dueTime, (long)period);
    }

    /**
     * Creates a new instance of the <see cref="PeriodicTimer"/> class.
     * @param callback    The delegate to be executed.
     * @param state    An object containing information to be used by the callback method.
     * @param dueTime    The time to delay before callback is executed, in milliseconds.
     * @param period    The period of time between successive executions of callback, in milliseconds.
     */

    public PeriodicTimer(ObjectTask callback, Object state, long dueTime, long period)
    {
        start(callback, state, dueTime, period);
    }

    /**
     * Creates a new instance of the <see cref="PeriodicTimer"/> class that is not scheduled; the timer itself is passed as state.
     * @param callback    The delegate to be executed.
     */

    public PeriodicTimer(ObjectTask callback)
    {
        // The timer passes itself as the state, and nothing is scheduled until reschedule is
        // called.
        start(callback, this, DefaultValues.UNSET, DefaultValues.UNSET);
    }

    /**
     * Creates a new instance of the <see cref="PeriodicTimer"/> class.
     * @param callback    The delegate to be executed.
     * @param state    An object containing information to be used by the callback method.
     * @param dueTime    The time to delay before callback is executed.
     * @param period    The period of time between successive executions of callback.
     */

    public PeriodicTimer(ObjectTask callback, Object state, TimeSpan dueTime, TimeSpan period)
    {
        // Fractional milliseconds are dropped by the cast.
        start(callback, state, (long)dueTime.getTotalMilliseconds(), (long)period.getTotalMilliseconds());
    }


    private void start(ObjectTask callback, Object state, long dueTime, long period)
    {
        if (callback == null)
            throw new ArgumentNullException("callback");
        // UNSET is the lowest value allowed; anything below it is rejected.
        if (dueTime < DefaultValues.UNSET)
            throw new ArgumentOutOfRangeException("dueTime");
        if (period < DefaultValues.UNSET)
            throw new ArgumentOutOfRangeException("period");

        this.dueTime = dueTime;
        this.period = period;

        // A daemon timer, so a pending callback does not keep the JVM running.
        timer = new Timer(true);
        callbackTask = new CallbackTask(callback, state);
        if (this.dueTime != DefaultValues.UNSET)
        {
            // A period of 0 or UNSET schedules only one run.
            if (this.period != DefaultValues.UNSET && this.period != 0)
            {
                timer.schedule(callbackTask, this.dueTime, this.period);
            }
            else
            {
                timer.schedule(callbackTask, this.dueTime);
            }
        }
    }

    /**
     * Changes the start time and the interval between method invocations for a timer, using 32-bit signed integers to measure time intervals.
     * @param dueTime    The amount of time to delay before callback is invoked, in milliseconds. Specify 0 to run the callback immediately. Specify DefaultValues.UNSET to leave the timer unscheduled.
     * @param period    The time interval between invocations of callback, in milliseconds. Specify 0 or DefaultValues.UNSET to run the callback only once.
     * @return     true if the timer was successfully updated; false if it was already disposed.
     */

    public boolean reschedule(int dueTime, int period)
    {
        return applyTiming((long)dueTime, (long)period);
    }

    /**
     * Changes the start time and the interval between method invocations for a timer, using TimeSpan values to measure time intervals.
     * @param dueTime    The amount of time to delay before callback is invoked.
     * @param period    The time interval between invocations of callback.
     * @return     true if the timer was successfully updated; false if it was already disposed.
     */

    public boolean reschedule(TimeSpan dueTime, TimeSpan period)
    {
        return applyTiming((long)dueTime.getTotalMilliseconds(), (long)period.getTotalMilliseconds());
    }

    /**
     * Releases all resources used by the <see cref="PeriodicTimer"/>.
     */
    public void dispose()
    {
        // Repeated calls do nothing.
        if (disposed) return;
        disposed = true;
        timer.cancel();
        callbackTask = null;
        timer = null;
        dueTime = DefaultValues.UNSET;
        period = DefaultValues.UNSET;
    }

    /**
     * Changes the start time and the interval between method invocations for a timer, using 64-bit signed integers to measure time intervals.
     * @param dueTime    The amount of time to delay before callback is invoked, in milliseconds. Specify 0 to run the callback immediately. Specify DefaultValues.UNSET to leave the timer unscheduled.
     * @param period    The time interval between invocations of callback, in milliseconds. Specify 0 or DefaultValues.UNSET to run the callback only once.
     * @return     true if the timer was successfully updated; false if it was already disposed.
     */
    public boolean reschedule(long dueTime, long period)
    {
        return applyTiming(dueTime, period);
    }

    private boolean applyTiming(long dueTime, long period)
    {
        // Values above 0xFFFFFFFE, which is 4294967294 ms, are rejected.
        if (dueTime > 0xFFFFFFFEL)
        {
            throw new ArgumentOutOfRangeException("dueTime", "Due time too large");
        }
        if (period > 0xFFFFFFFEL)
        {
            throw new ArgumentOutOfRangeException("period", "Period too large");
        }
        if (dueTime < DefaultValues.UNSET)
            throw new ArgumentOutOfRangeException("dueTime");
        if (period < DefaultValues.UNSET)
            throw new ArgumentOutOfRangeException("period");
        // Checked after the argument checks, so bad arguments still throw on a disposed timer.
        if (disposed) return false;

        this.dueTime = dueTime;
        this.period = period;

        // A java.util.Timer cannot be used again after cancel, so a new one is created.
        timer.cancel();
        callbackTask.cancel();
        timer = new Timer(true);
        if (this.dueTime != DefaultValues.UNSET)
        {
            if (this.period != DefaultValues.UNSET && this.period != 0)
            {
                // A TimerTask can be scheduled only once, so each scheduling gets a fresh copy
                // carrying the same callback and state.
                timer.schedule(callbackTask.copy(), this.dueTime, this.period);
            }
            else
            {
                timer.schedule(callbackTask.copy(), this.dueTime);
            }
        }
        return true;
    }

    /**
     * Releases all resources used by the <see cref="PeriodicTimer"/>. Signal the provided waitHandle when the timer has been disposed of.
     * @param notifyObject    The <see cref="WaitHandle"/> to be signaled.
     * @return     true if the timer has been disposed of; otherwise, false.
     */
    public boolean disposeWith(WaitHandle notifyObject)
    {
        if (notifyObject == null)
            throw new ArgumentNullException("notifyObject");
        dispose();
        ((SignalEvent)notifyObject).signal();
        return true;
    }

    /**
     * TimerTask that invokes the callback with the stored state.
     */
    class CallbackTask extends TimerTask
    {
        private Object state;
        private ObjectTask callback;

        CallbackTask(ObjectTask callback, Object state)
        {
            this.callback = callback;
            this.state = state;
        }

        public void run()
        {
            callback.invoke(state);
        }

        public CallbackTask copy()
        {
            return new CallbackTask(callback, state);
        }

          public	Object clone() throws CloneNotSupportedException {
			return copy();
		}
	
    }
}
