/*
 * Base for page callbacks: subclasses implement onPage, dispatch runs it through DelegateInvoker
 * with a task and state, and attach passes the returned result to endInvoke.
 */
package com.aspose.barcode.internal.printing2;

import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.NamedItem2;
import com.aspose.barcode.internal.delegates.DelegateCall;
import com.aspose.barcode.internal.delegates.DelegateInvoker;

public abstract class PageHandler extends NamedItem2
{
	public abstract void onPage(Object context, PrintPageEvent args);

	// Starts onPage asynchronously.
	public final AsyncResult dispatch(final Object context, final PrintPageEvent args, AsyncTask task, Object state)
	{
		// context and args are captured by the anonymous call, so onPage receives exactly the
		// values given to dispatch.
		return DelegateInvoker.beginInvoke(new DelegateCall(this, task, state)
		{
			@Override
			public void invoke()
			{
				PageHandler.this.onPage(context, args);
			}
		});
	}

	// Completes a call started by dispatch.
	public final void attach(AsyncResult task)
	{
		DelegateInvoker.endInvoke(this, task);
	}
}
