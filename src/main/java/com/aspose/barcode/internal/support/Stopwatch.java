/*
 * Measures elapsed time in ticks of Clock.now, summing time across start and stop pairs.
 * accumulated holds the total of closed intervals, and startTime marks the open interval while
 * running is true.
 */
package com.aspose.barcode.internal.support;

import com.aspose.barcode.internal.arrays.Clock;
import com.aspose.barcode.internal.arrays.TimeSpan;

public class Stopwatch {
    private long accumulated;
    private long startTime;
    private boolean running;

    public static final boolean USE_NATIVE_TIMER = false;
    /**
     * Ten million ticks per second makes one tick 100 nanoseconds.
     */
    public static final long TICKS_PER_SECOND = 10000000;
    public static long currentTicks() {
        return Clock.now().getTicks();
    }

    public final TimeSpan getElapsed() {
        return TimeSpan.fromTicks(getElapsedTicks());
    }

    public final long getElapsedMillis() {
        return (long) getElapsed().getTotalMilliseconds();
    }

    public final long getElapsedTicks() {
        long value;
        // While running, the open interval is added live: accumulated 5, started at tick 100, now
        // 130 gives 35.
        if (running) {
            long elapsed = currentTicks() - startTime;
            value = elapsed + accumulated;
        } else {
            value = accumulated;
        }
        return value;
    }

    public final boolean isRunning() {
        return running;
    }

    public static Stopwatch startNew() {
        Stopwatch result = new Stopwatch();
        result.start();
        return result;
    }

    public Stopwatch()
    {
        accumulated = 0;
        startTime = 0;
        running = false;
    }

    /**
     * Stops and clears the total; startTime stays as it was and is set again by the next start.
     */
    public final void reset()
    {
        accumulated = 0;
        running = false;
    }

    public final void start()
    {
        // Starting twice keeps the first start time.
        if (running)
        {
            return;
        }
        startTime = currentTicks();
        running = true;
    }

    public final void stop()
    {
        if (!running)
        {
            return;
        }
        long stopTime = currentTicks();
        accumulated += stopTime - startTime;
        running = false;
    }

    /**
     * Works while running too, discarding both the total and the open interval.
     */
    public final void restart()
    {
        startTime = currentTicks();
        accumulated = 0;
        running = true;
    }
}
