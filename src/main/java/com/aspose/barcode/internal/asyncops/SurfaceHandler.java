/*
 * Abstract handler for DecodeContext events, with a direct handle call and an invokeAsync and
 * complete pair for background use.
 */
package com.aspose.barcode.internal.asyncops;

import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.NamedItem2;
import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.async.AsyncWorkItem;
import com.aspose.barcode.internal.threading.AsyncDispatcher;

/**
 * Base for DecodeContext handlers; invokeAsync schedules handle on AsyncDispatcher.
 */
public abstract class SurfaceHandler extends NamedItem2 {
	public abstract void handle(final Object sender, final DecodeContext args);

	/**
	 * The work item gets this handler, callback t and state; its run method calls handle with the
	 * sender and args captured here.
	 */
	public final AsyncResult invokeAsync(final Object sender, final DecodeContext args, final AsyncTask t,
								  final Object state) {
		return AsyncDispatcher.begin(new AsyncWorkItem(this, t, state) {
			@Override
			public void run() {
				SurfaceHandler.this.handle(sender, args);
			}
		});
	}

	/**
	 * Pass in the AsyncResult that invokeAsync returned, so AsyncDispatcher.end can pair it with
	 * this handler.
	 */
	public final void complete(final AsyncResult t) {
		AsyncDispatcher.end(this, t);
	}
}
