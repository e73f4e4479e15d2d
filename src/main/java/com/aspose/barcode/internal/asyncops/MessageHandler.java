/*
 * Abstract handler for MessageEvent with a synchronous handle and a begin and end pair for running
 * it in the background. invokeAsync wraps handle in an AsyncWorkItem. complete takes back the
 * AsyncResult that invokeAsync returned.
 */
package com.aspose.barcode.internal.asyncops;

import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.NamedItem2;
import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.async.AsyncWorkItem;
import com.aspose.barcode.internal.threading.AsyncDispatcher;

/**
 * Base for MessageEvent handlers; invokeAsync schedules handle through AsyncDispatcher and returns the
 * task.
 */
public abstract class MessageHandler extends NamedItem2 {
	/**
	 * Called directly by MulticastForwarder, and from the work item's run when invokeAsync is
	 * used.
	 */
	public abstract void handle(final Object sender, final MessageEvent args);

	/**
	 * The AsyncWorkItem receives this handler, callback t and state. sender and args reach handle
	 * only through the closure.
	 */
	public final AsyncResult invokeAsync(final Object sender, final MessageEvent args, final AsyncTask t,
								  final Object state) {
		return AsyncDispatcher.begin(new AsyncWorkItem(this, t, state) {
			@Override
			public void run() {
				MessageHandler.this.handle(sender, args);
			}
		});
	}

	/**
	 * Hands the task to AsyncDispatcher.end.
	 */
	public final void complete(final AsyncResult t) {
		AsyncDispatcher.end(this, t);
	}
}
