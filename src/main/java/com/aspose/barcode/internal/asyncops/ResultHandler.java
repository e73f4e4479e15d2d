/*
 * Abstract handler for OperationResult events. It can be called directly through handle, or in the
 * background through invokeAsync followed by complete with the returned AsyncResult.
 */
package com.aspose.barcode.internal.asyncops;

import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.NamedItem2;
import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.async.AsyncWorkItem;
import com.aspose.barcode.internal.threading.AsyncDispatcher;

/**
 * Base for OperationResult handlers; invokeAsync schedules handle through AsyncDispatcher.
 */
public abstract class ResultHandler extends NamedItem2 {
	public abstract void handle(final Object sender, final OperationResult args);

	/**
	 * The work item is built with this handler, callback t and state; its run method calls handle
	 * with the captured sender and args.
	 */
	public final AsyncResult invokeAsync(final Object sender, final OperationResult args, final AsyncTask t, final Object state) {
		return AsyncDispatcher.begin(new AsyncWorkItem(this, t, state) {
			@Override
			public void run() {
				ResultHandler.this.handle(sender, args);
			}
		});
	}

	/**
	 * End half of invokeAsync: pass back the AsyncResult it returned, and AsyncDispatcher.end
	 * receives it together with this handler.
	 */
	public final void complete(final AsyncResult t) {
		AsyncDispatcher.end(this, t);
	}
}
