package com.aspose.barcode.internal.threading;

import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.async.AsyncWorkItem;

/**
 * Starts work items on the worker pool and ends them: end waits for the item and rethrows the
 * exception of its call.
 */
public class AsyncDispatcher
{
	public static AsyncResult begin(final AsyncWorkItem item)
	{
		// Returns at once while the item completes on a pool thread; end is what waits for it.
		WorkerPool.execute(new ObjectAction()
		{
			public void invoke(Object state)
			{
				item.complete();
			}
		});
		return item;
	}

	/**
	 * result must be an AsyncWorkItem, or the cast throws ClassCastException. A failure in the
	 * call is rethrown here.
	 */
	public static void end(Object delegate, AsyncResult result)
	{
		((AsyncWorkItem) result).await();
	}

	public static AsyncResult beginInvoke(AsyncWorkItem item)
	{
		return begin(item);
	}

	public static void endInvoke(Object delegate, AsyncResult result)
	{
		end(delegate, result);
	}
}
