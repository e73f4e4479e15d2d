/*
 * Event source for AsyncAction; constructing it puts a ParallelWorker bound to it in the outer
 * connection's asyncAction.
 */
package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.runtime.EventSource;

class AsyncConnection$16 extends EventSource<AsyncAction> {
	final AsyncConnection this$0;

	AsyncConnection$16(final AsyncConnection outer) {
		super();
		this.this$0 = outer;
		this.this$0.asyncAction = new ParallelWorker(this);
	}

}
