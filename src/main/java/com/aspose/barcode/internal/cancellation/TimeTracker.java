/*
 * Keeps one shared millisecond counter, elapsedMs, measured from when the singleton was built.
 * Callers read the field directly, or call updateElapsed to refresh it at once. acquire and
 * releaseTicker are reference counted under one lock. The first acquire starts a background thread
 * that refreshes the counter about every 10 ms, and the release that brings the count back to zero
 * stops and joins that thread. Each acquire must therefore be paired with one releaseTicker.
 */
package com.aspose.barcode.internal.cancellation;

import com.aspose.barcode.internal.arrays.Clock;
import com.aspose.barcode.internal.exceptions3.ThreadInterruptedException;
import com.aspose.barcode.internal.threading.AsyncTaskBase;
import com.aspose.barcode.internal.threading.ManagedThread;

class TimeTracker
{
    public static TimeTracker instance = new TimeTracker();

    public long elapsedMs;

    private Clock clock;
    private TickerThread ticker;
    private Object lock;
    private int depth = 0;

    private TimeTracker()
    {
        this.ticker = null;
        this.lock = new Object();
        this.elapsedMs = 0;
        // This snapshot is the zero point; the clock field is not reassigned afterwards, so every
        // later elapsed value is relative to it.
        this.clock = Clock.now().copy();

        Clock.subtract(Clock.now(), this.clock);

        updateElapsed();
    }

    public void acquire()
    {
        synchronized (lock)
        {
            // depth counts outstanding acquires; a ticker exists only while depth is above zero,
            // so only the first acquire after a full release creates a new thread.
            ++depth;
            if (null == ticker)
            {
                ticker = new TickerThread();
            }

            updateElapsed();
        }
    }

    public void releaseTicker()
    {
        synchronized (lock)
        {
            --depth;
            // Surplus releases are clamped at zero, so a later acquire still starts a fresh ticker
            // instead of being absorbed by a negative count.
            if (depth < 0)
                depth = 0;

            if (0 == depth)
            {
                if (null != ticker)
                {
                    ticker.stop();
                    ticker = null;
                    return;
                }
            }

            updateElapsed();
        }
    }

    public void updateElapsed()
    {
        try
        {
            // Both tick counts are divided by 10000 before subtracting; if the clock throws a
            // RuntimeException, the previous value stays in place.
            this.elapsedMs = Clock.now().getTicks() / 10000L - clock.getTicks() / 10000L;
        }
        catch (RuntimeException e)
        {
            // nothing to do.
        }
    }

    private static class TickerThread
    {
        private ManagedThread thread;
        private volatile boolean running;

        public TickerThread()
        {
            running = true;

            thread = new ManagedThread(new AsyncTaskBase()
            {
                @Override
                public void run()
                {
                    loop();
                }
            });
            thread.start();
        }

        public void stop()
        {
            running = false;
            // The interrupt wakes the 10 ms sleep so join does not wait it out; loop swallows the
            // interruption and exits at its next check of running.
            thread.interrupt();
            thread.join();
        }

        private void loop()
        {
            while (running)
            {
                TimeTracker.instance.updateElapsed();
                try
                {
                    ManagedThread.sleep(10);
                }
                catch (ThreadInterruptedException e)
                {
                    // nothing to do.
                }
            }
        }
    }
}
