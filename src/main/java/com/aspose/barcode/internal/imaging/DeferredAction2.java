/*
 * Subclasses supply execute(). schedule wraps it in an AsyncInvocation and passes it, with the
 * given task and context, to AsyncDispatcher.beginInvoke. release ends that invocation by passing
 * its AsyncResult to AsyncDispatcher.endInvoke.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.NamedItem2;
import com.aspose.barcode.internal.threading.AsyncDispatcher;
import com.aspose.barcode.internal.threading.AsyncInvocation;

abstract class DeferredAction2 extends NamedItem2
{
	public abstract void execute();

	public final AsyncResult schedule(AsyncTask asyncTask, Object context)
	{
		return AsyncDispatcher.beginInvoke(new AsyncInvocation(this, asyncTask, context)
		{
			@Override
			public void invoke()
			{
				DeferredAction2.this.execute();
			}
		});
	}

	public final void release(AsyncResult task)
	{
		AsyncDispatcher.endInvoke(this, task);
	}
}
