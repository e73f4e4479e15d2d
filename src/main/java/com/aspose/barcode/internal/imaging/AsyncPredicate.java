/*
 * Runs accept on a value via DelegateHelper.beginInvoke; the queued work item stores the boxed
 * boolean on this object with setResult, and awaitResult ends the call via
 * DelegateHelper.endInvoke, then unboxes it.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.NamedItem2;
import com.aspose.barcode.internal.async.AsyncWorkItem;
import com.aspose.barcode.internal.delegates.DelegateHelper;
import com.aspose.barcode.internal.util.BitUtil;

public abstract class AsyncPredicate<T> extends NamedItem2
{
	public abstract boolean accept(T obj);

	public final AsyncResult invokeAsync(T value, AsyncTask callback, Object task)
	{
		return DelegateHelper.beginInvoke(new AsyncWorkItem(this, callback, task)
					{
						@Override
						public void invoke()
						{
							AsyncPredicate.this.setResult(Boolean.valueOf(AsyncPredicate.this.accept(value)));
						}
					});
	}

	public final boolean awaitResult(AsyncResult asyncResult)
	{
		DelegateHelper.endInvoke(this, asyncResult);
		// The result is read from this object, not from the AsyncResult handle.
		return BitUtil.unboxValue(getResult(), boolean.class);
	}
}
