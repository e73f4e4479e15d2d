/*
 * Runs apply on two arguments via DelegateHelper.beginInvoke; the queued work item stores the
 * return value on this object with setResult, and awaitResult ends the call via
 * DelegateHelper.endInvoke, then returns it.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.NamedItem2;
import com.aspose.barcode.internal.async.AsyncWorkItem;
import com.aspose.barcode.internal.delegates.DelegateHelper;

abstract class BinaryAsyncFunction<T1, T2, TResult> extends NamedItem2
{
	public abstract TResult apply(T1 arg1, T2 arg2);

	public final AsyncResult applyAsync(T1 arg1, T2 arg2, AsyncTask callback,
								 Object task)
	{
		return DelegateHelper.beginInvoke(new AsyncWorkItem(this, callback, task)
					{
						@Override
						public void invoke()
						{
							BinaryAsyncFunction.this.setResult(BinaryAsyncFunction.this.apply(arg1, arg2));
						}
					});
	}

	public final TResult awaitResult(AsyncResult asyncResult)
	{
		DelegateHelper.endInvoke(this, asyncResult);
		// Unchecked cast: a value of the wrong type fails only where the caller uses it.
		return (TResult)(getResult());
	}
}
