/*
 * Abstract single-argument callback with an asynchronous form. startAsync schedules invoke(value)
 * through the delegate helper with the given callback and context. waitFor must then be passed the
 * returned result to end the call.
 */
package com.aspose.barcode.internal.serialization3;

import com.aspose.barcode.internal.delegates.AsyncCall;
import com.aspose.barcode.internal.delegates.DelegateHelper;

public abstract class ObjectAction extends com.aspose.barcode.internal.arrays.NamedItem2 {
    public abstract void invoke(Object value);

    public final com.aspose.barcode.internal.arrays.AsyncResult startAsync(final Object value,
                                                                   com.aspose.barcode.internal.arrays.AsyncTask callback, Object context) {
        return DelegateHelper.beginInvoke(new AsyncCall(this, callback, context) {
            @Override
            public void run() {
                ObjectAction.this.invoke(value);
            }
        });
    }

    public final void waitFor(com.aspose.barcode.internal.arrays.AsyncResult result) {
        DelegateHelper.endInvoke(this, result);
    }
}
