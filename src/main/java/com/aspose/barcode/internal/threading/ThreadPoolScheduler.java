/*
 * Schedules BoolArgAction callbacks on a ScheduledThreadPoolExecutor, driven by a timer, by the
 * signals of a WaitHandle, or by both. Each registration builds one CallbackRunner, which the
 * executor fires on the timer. A non-null handle also gets its own ManagedThread watcher, which
 * runs the runner after each waitOne until the runner is cancelled. Watchers are tracked in
 * threadsByTask so finalize can interrupt them, and the returned TimerRegistration carries the
 * ScheduledFuture, converted to bytes, along with the handle.
 */
package com.aspose.barcode.internal.threading;

import com.aspose.barcode.internal.arrays.TimeSpan;

import java.util.concurrent.ScheduledFuture;

class ThreadPoolScheduler extends java.util.concurrent.ScheduledThreadPoolExecutor
{
    /**
     * Maps each runner to its watcher thread; startWatcher adds the entries, and each watcher
     * removes its own entry when its loop ends.
     */
    private java.util.HashMap<CallbackRunner, ManagedThread> threadsByTask = new java.util.HashMap<CallbackRunner, ManagedThread>(1000);

    public ThreadPoolScheduler(int workerThreads)
    {
        super(workerThreads);
    }

    public TimerRegistration registerWait(
            final WaitHandle object,
            final BoolArgAction method,
            final Object argument,
            final int millisecondsTimeOutInterval,
            final boolean executeOnlyOnce)
    {
        return registerWait(object, method, argument, (long) millisecondsTimeOutInterval, executeOnlyOnce);
    }

    /**
     * A value of -1 means an infinite timeout: the callback then runs only when the handle is
     * signalled.
     */
    public TimerRegistration registerWait(
            final WaitHandle object,
            final BoolArgAction method,
            final Object argument,
            final long millisecondsTimeOutInterval,
            final boolean executeOnlyOnce)
    {
        if (millisecondsTimeOutInterval < -1)
        {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("millisecondsTimeOutInterval", "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
        }

        ScheduledFuture<?> future;
        CallbackRunner runner = new CallbackRunner(method, true, argument);
        if (millisecondsTimeOutInterval == -1)
        {
            // A delay of Long.MAX_VALUE ms means the timer in effect never fires, so only a
            // watcher runs the callback.
            future = schedule(runner, Long.MAX_VALUE, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        else if (!executeOnlyOnce)
        {
            // The first run comes after one interval, then one run every interval. The period is
            // at least 1 ms because scheduleAtFixedRate rejects a period of 0, so an interval of 0
            // runs at once and then every millisecond.
            future = scheduleAtFixedRate(runner, millisecondsTimeOutInterval, Math.max(millisecondsTimeOutInterval, 1L), java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        else
        {
            future = schedule(runner, millisecondsTimeOutInterval, java.util.concurrent.TimeUnit.MILLISECONDS);
        }

        if (object != null)
        {
            // The watcher is started while holding the handle's monitor; the watcher takes that
            // same monitor before removing its entry, so removal happens only after registration releases it.
            synchronized (object)
            {
                startWatcher(runner, object);
            }
        }

        TimerRegistration result = new TimerRegistration();
        result.setTimer(new com.aspose.barcode.internal.arrays.PixelBuffer(com.aspose.barcode.internal.convert.ByteArrayConverter.convert(future)));
        result.setOwner(object);
        return result;
    }

    public TimerRegistration registerWait(
            final WaitHandle object,
            final BoolArgAction method,
            final Object argument,
            final TimeSpan timeout,
            final boolean executeOnlyOnce)
    {
        long intervalLong = (long) timeout.getTotalMilliseconds();
        // The cast drops fractional milliseconds; only -1 and values from 0 up to
        // Integer.MAX_VALUE reach the long overload.
        if (intervalLong < -1)
        {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("timeout",
                    "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
        }
        if (intervalLong > Integer.MAX_VALUE)
        {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("timeout",
                    "Argument must be less than or equal to 2^31 - 1 milliseconds.");
        }
        return registerWait(object, method, argument, intervalLong, executeOnlyOnce);
    }

    private void startWatcher(final CallbackRunner runner, final WaitHandle handle)
    {
        AsyncTaskBase watcherTask = new AsyncTaskBase()
        {
            @Override
            public void run()
            {
                // This loop does not look at executeOnlyOnce: the callback runs after every signal
                // until the runner reports cancellation.
                while (runner != null && handle != null && !runner.isCancelled())
                {
                    handle.waitOne();
                    runner.setSync(false);
                    runner.run();
                }
                synchronized (handle)
                {
                    if (runner != null)
                    {
                        threadsByTask.remove(runner);
                    }
                }
            }
        };
        // Each registration with a handle gets its own thread, named by ManagedThread and placed
        // in the caller's thread group.
        ManagedThread watcher = new ManagedThread(watcherTask);
        watcher.start();
        threadsByTask.put(runner, watcher);
    }

    @Override
    protected void finalize()
    {
        // Interrupting sets each watcher's state word to stopped and raises its interrupt flag;
        // the map is then emptied before the executor's own finalize runs.
        java.util.Iterator<ManagedThread> iter = threadsByTask.values().iterator();
        ManagedThread thread;
        while (iter.hasNext())
        {
            thread = iter.next();
            thread.interrupt();
        }

        threadsByTask.clear();
        super.finalize();
    }
}
