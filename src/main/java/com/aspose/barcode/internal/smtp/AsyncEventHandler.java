/*
 * Base for completion callbacks, which subclasses implement through invoke. invokeAsync wraps that
 * call in a work item carrying this handler, the task and the user state, and starts it through
 * AsyncDispatcher. schedule later hands the returned AsyncResult back to AsyncDispatcher.endInvoke
 * together with this handler.
 */
package com.aspose.barcode.internal.smtp;

import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.NamedItem2;
import com.aspose.barcode.internal.asyncops.OperationResult;
import com.aspose.barcode.internal.threading.AsyncDispatcher;
import com.aspose.barcode.internal.async.AsyncWorkItem;

public abstract class AsyncEventHandler extends NamedItem2
{
	public abstract void invoke(Object sender, OperationResult result);

	public final AsyncResult invokeAsync(Object sender, OperationResult result, AsyncTask t, Object userState)
	{
		return AsyncDispatcher.beginInvoke(new AsyncWorkItem(this, t, userState)
		{
			@Override
			public void execute()
			{
				AsyncEventHandler.this.invoke(sender, result);
			}
		});
	}

	public final void schedule(AsyncResult t)
	{
		AsyncDispatcher.endInvoke(this, t);
	}
}
