/*
 * Event source for AsyncErrorAction; constructing it stores an ErrorActionAdapter bound to it in
 * the outer connection's errorAction field.
 */
package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.runtime.EventSource;

class AsyncConnection$8 extends EventSource<AsyncErrorAction> {
	final AsyncConnection this$0;

	AsyncConnection$8(final AsyncConnection outer) {
		super();
		this.this$0 = outer;
		this.this$0.errorAction = new ErrorActionAdapter(this);
	}

}
