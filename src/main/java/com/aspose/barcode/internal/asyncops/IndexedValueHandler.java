package com.aspose.barcode.internal.asyncops;

import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.NamedItem2;
import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.async.AsyncWorkItem;
import com.aspose.barcode.internal.threading.AsyncDispatcher;

/**
 * Base for handlers of IndexedValueEvent; invokeAsync wraps handle in an AsyncWorkItem scheduled on
 * AsyncDispatcher.
 */
public abstract class IndexedValueHandler extends NamedItem2 {
	public abstract void handle(final Object sender, final IndexedValueEvent args);

	/**
	 * The task and state go to the AsyncWorkItem; the returned task comes from AsyncDispatcher.
	 */
	public final AsyncResult invokeAsync(final Object sender, final IndexedValueEvent args, final AsyncTask t, final Object state) {
		return AsyncDispatcher.begin(new AsyncWorkItem(this, t, state) {
			@Override
			public void run() {
				IndexedValueHandler.this.handle(sender, args);
			}
		});
	}

	public final void complete(final AsyncResult t) {
		AsyncDispatcher.end(this, t);
	}
}
