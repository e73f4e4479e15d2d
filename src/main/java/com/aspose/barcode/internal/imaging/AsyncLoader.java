/*
 * Runs process(init) in the background and hands the result back through a single result slot held
 * on the loader instance. startAsync passes AsyncRunner.begin a work item that stores process's
 * return value with setResult. Call awaitResult with the AsyncResult that startAsync returned.
 * Each instance has one result slot, so calls that overlap on the same instance share it.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.NamedItem2;
import com.aspose.barcode.internal.async.AsyncWorkItem;
import com.aspose.barcode.internal.threading.AsyncRunner;

abstract class AsyncLoader<TResult, TInit> extends NamedItem2 {

    public abstract TResult process(TInit init);

    public final AsyncResult startAsync(final TInit init, AsyncTask task, Object state) {
        return AsyncRunner.begin(new AsyncWorkItem(this, task, state) {
            @Override
            public void execute() {
                AsyncLoader.this.setResult(AsyncLoader.this.process(init));
            }
        });
    }

    @SuppressWarnings("unchecked")
    public final TResult awaitResult(AsyncResult result) {
        // AsyncRunner.end runs before getResult is read, so the value returned is the one the work
        // item stored.
        AsyncRunner.end(this, result);
        return (TResult)getResult();
    }
}
