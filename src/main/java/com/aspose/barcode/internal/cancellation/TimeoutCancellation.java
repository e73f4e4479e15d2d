package com.aspose.barcode.internal.cancellation;

import com.aspose.barcode.barcoderecognition.RecognitionAbortedException;
import com.aspose.barcode.internal.arrays.CloseableIterator;

/*
 * Class for cancelling barcode recognition at the specified moment.
 *
 * Starts timer if current timeout isn't infinite when instance of the class created.
 */
    public class TimeoutCancellation implements Stoppable, Cancelable, CloseableIterator
    {
        /// <summary>
        /// Constructor.
        /// </summary>
        /// <param name="timeoutMs">Maximum time to search in milliseconds.</param>
        public TimeoutCancellation(int timeoutMs)
        {
            this.timeoutMs = timeoutMs;

            // Refresh the shared clock first so the start time is not stale from an earlier ticker
            // run.
            TimeTracker.instance.updateElapsed();

            startTime = TimeTracker.instance.elapsedMs;

            // Zero or negative timeout means no time limit, so no ticker thread is started;
            // release() uses the same test to stay balanced.
            if (0 < this.timeoutMs)
            {
                TimeTracker.instance.acquire();
            }
        }

        protected volatile boolean cancelled = false;
        protected long startTime;
        protected long timeoutMs;
        protected boolean disposed = false;

        /// <summary>
        /// Requests cancellation.
        /// </summary>
        @Override
        public void stop()
        {
            cancelled = true;
        }

        /// <summary>
        /// Checks if work should be canceled and stops the work if needed. Timeouts if time since creation is exceeded.
        /// </summary>
        /// <param name="throwException">Throw exception, if timeout occured.</param>
        /// <returns>True if canceled or timed out; False otherwise.</returns>
        @Override
        public boolean isCancelled(boolean throwException)
        {
            // A stop() request cancels even when no timeout is set.
            boolean outCancelled = cancelled;
            if (0 < timeoutMs)
            {
                // Reads the value kept current by the ticker thread, about every 10 ms, so a poll
                // is cheap but may lag the real clock by one tick.
                final long timeout = TimeTracker.instance.elapsedMs - startTime;
                outCancelled = timeoutMs <= timeout || outCancelled;
            }

            if (outCancelled == true && true == throwException)
            {
                // Refreshed before the exception so the reported elapsed time is exact, not one
                // tick old.
                TimeTracker.instance.updateElapsed();
                final long timeout = TimeTracker.instance.elapsedMs - startTime;
                throw new RecognitionAbortedException((int) timeout);
            }
            return outCancelled;
        }
        
        /**
         * Idempotent: the disposed flag makes a second call a no-op, so the shared acquire count
         * drops only once per instance.
         */
        @Override
        public void dispose()
        {
            // Releases the timer if it was acquired.
            if (disposed == false)
            {
                disposed = true;
                if (0 < timeoutMs)
                {
                    TimeTracker.instance.releaseTicker();
                }
            }
        }
    }
