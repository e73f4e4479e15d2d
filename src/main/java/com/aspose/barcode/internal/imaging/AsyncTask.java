package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.arrays.NamedItem2;
import com.aspose.barcode.internal.threading.AsyncRunner;
import com.aspose.barcode.internal.delegates.AsyncWorker;

/**
 * A named computation that can run synchronously through compute or in the background through
 * computeAsync and getResult.
 */
abstract class AsyncTask<T, TResult> extends NamedItem2 {
	/**
	 * Computes the specified source.
	 *
	 * @param source
	 *            The source.
	 * @return
	 */
	public abstract TResult compute(T source);

	/**
	 * Computes async
	 *
	 * @param source
	 * @param callback
	 * @param asyncState
	 * @return
	 */
	public final AsyncResult computeAsync(final T source, com.aspose.barcode.internal.arrays.AsyncTask callback, Object asyncState) {
		return AsyncRunner.begin(new AsyncWorker(this, callback, asyncState) {

			@Override
			public void execute() {
				// The result is stored on this task, so overlapping async runs on one instance
				// share that slot.
				AsyncTask.this.setResult(AsyncTask.this.compute(source));
			}
		});
	}

	/**
	 * Gets the result.
	 *
	 * @param asyncResult
	 *            The async result.
	 * @return
	 */
	public final TResult getResult(AsyncResult asyncResult) {
		// Waits for completion through AsyncRunner before reading the stored result.
		AsyncRunner.end(this, asyncResult);
		return (TResult) getResult();
	}
}
