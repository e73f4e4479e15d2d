/*
 * Runs the abstract integer-returning run on a background work item and hands back its value
 * later. beginRun wraps run(state) in an AsyncWorkItem that stores the boxed result through
 * setResult. await waits through AsyncRunner.end before reading that result, so it must be given
 * the AsyncResult from the matching beginRun.
 */
package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.NamedItem2;
import com.aspose.barcode.internal.async.AsyncWorkItem;

public abstract class AsyncOperation2 extends NamedItem2 {
    public abstract int run(OperationArgs state);

    public final AsyncResult beginRun(final OperationArgs state, final AsyncTask callback, final Object asyncState) {
        return com.aspose.barcode.internal.threading.AsyncRunner.begin(new com.aspose.barcode.internal.async.AsyncWorkItem(this, callback, asyncState) {
            @Override
            public void invoke() {
                AsyncOperation2.this.setResult(Integer.valueOf(AsyncOperation2.this.run(state)));
            }
        });
    }

    public final int await(AsyncResult asyncResult) {
        com.aspose.barcode.internal.threading.AsyncRunner.end(this, asyncResult);
        return (Integer) getResult();
    }
}
