/*
 * Abstract callback that writes a value for a node, with an asynchronous form. startAsync runs
 * write through the delegate helper with the given callback and context. waitFor ends that call
 * when given the result that startAsync returned.
 */
package com.aspose.barcode.internal.serialization3;

import com.aspose.barcode.internal.delegates.AsyncCall;
import com.aspose.barcode.internal.delegates.DelegateHelper;

public abstract class NodeAction extends com.aspose.barcode.internal.arrays.NamedItem2 {
    public abstract void write(Object value, NodeInfo node);

    public final com.aspose.barcode.internal.arrays.AsyncResult startAsync(final Object value, final NodeInfo node,
                                                                   com.aspose.barcode.internal.arrays.AsyncTask callback, Object context) {
        return DelegateHelper.beginInvoke(new AsyncCall(this, callback, context) {
            @Override
            public void run() {
                // The value and node are captured as finals, so the deferred run sees the
                // arguments passed to startAsync.
                NodeAction.this.write(value, node);
            }
        });
    }

    public final void waitFor(com.aspose.barcode.internal.arrays.AsyncResult result) {
        DelegateHelper.endInvoke(this, result);
    }
}
