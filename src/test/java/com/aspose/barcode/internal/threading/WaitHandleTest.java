/*
 * Starts two threads blocked on one auto-reset SignaledEvent, then checks that each signal
 * releases exactly one of them.
 */
package com.aspose.barcode.internal.threading;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;

public class WaitHandleTest
{
    @Test(timeout = 10000)
    public void oneSignalOfAnAutoResetEventReleasesOneWaiter() throws Exception
    {
        final SignaledEvent event = new SignaledEvent(false);
        final AtomicInteger released = new AtomicInteger();
        Thread[] waiters = new Thread[2];
        for (int i = 0; i < waiters.length; i++)
        {
            waiters[i] = new Thread(new Runnable()
            {
                public void run()
                {
                    event.waitOne();
                    released.incrementAndGet();
                }
            });
            // Daemon threads cannot keep the JVM running if a waiter is never released, and the
            // test timeout ends the test itself.
            waiters[i].setDaemon(true);
            waiters[i].start();
        }
        for (Thread waiter : waiters)
        {
            // Polling until both threads are WAITING ensures that no signal is spent before both
            // are blocked.
            while (waiter.getState() != Thread.State.WAITING)
            {
                Thread.sleep(10);
            }
        }

        event.signal();
        // The pause gives a wrongly released second waiter time to be counted.
        Thread.sleep(500);
        assertEquals(1, released.get());
        event.signal();
        for (Thread waiter : waiters)
        {
            waiter.join();
        }
        assertEquals(2, released.get());
    }
}
