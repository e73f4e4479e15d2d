/*
 * Routes the abstract render call through AsyncInvoker. createTask packs the arguments into an
 * AsyncCall whose invoke runs render, hands that call to AsyncInvoker.beginInvoke and returns the
 * AsyncResult. Callers pass that result back to submit, which hands it to AsyncInvoker.endInvoke.
 */
package com.aspose.barcode.internal.imaging3;

import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.NamedItem2;
import com.aspose.barcode.internal.arrays.PixelBuffer;
import com.aspose.barcode.internal.delegates.AsyncCall;
import com.aspose.barcode.internal.async.AsyncInvoker;

public abstract class RenderTask extends NamedItem2 {


    public abstract void render(int width, int height, int widthPixels,
                                PixelBuffer buffer);

    public final AsyncResult createTask(final int width, final int height,
                                       final int widthPixels, final PixelBuffer buffer, AsyncTask callback, Object state) {
        // The callback and state go to AsyncCall along with this task; render receives the
        // captured arguments unchanged.
        return AsyncInvoker.beginInvoke(new AsyncCall(this, callback, state) {
            @Override
            public void invoke() {
                render(width, height, widthPixels, buffer);
            }

        });
    }


    public final void submit(AsyncResult task) {
        AsyncInvoker.endInvoke(this, task);
    }
}
