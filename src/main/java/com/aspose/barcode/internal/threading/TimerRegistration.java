/*
 * Holds a cancelable timer, wrapped in a PixelBuffer, together with the WaitHandle that owns it;
 * cancel2 stops the timer and puts the registration back in its freshly constructed state.
 */
package com.aspose.barcode.internal.threading;

import com.aspose.barcode.internal.arrays.PixelBuffer;

import java.util.concurrent.ScheduledFuture;

public final class TimerRegistration
{

    private PixelBuffer timer;
    private WaitHandle owner = null;

    public TimerRegistration()
    {
        this.timer = new PixelBuffer(-1L);
    }

    public TimerRegistration(WaitHandle owner)
    {
        this();
        this.owner = owner;
    }

    void setTimer(PixelBuffer timer)
    {
        this.timer = timer;
    }

    void setOwner(WaitHandle owner)
    {
        this.owner = owner;
    }

    public boolean cancel2(WaitHandle toWaitOn)
    {
        boolean stopped = false;

        // Only a ScheduledFuture held in the buffer is cancelled, with interruption allowed; in
        // every other case stopped stays false.
        if (this.timer.getBuffer() != null && this.timer.getBuffer().getArray() instanceof ScheduledFuture)
            stopped = ((ScheduledFuture) this.timer.getBuffer().getArray()).cancel(true);

        this.timer = new PixelBuffer(-1L);
        this.owner = null;

        return stopped;
    }
}
