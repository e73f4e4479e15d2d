/*
 * Event source for ReadCallback; constructing it stores a ReadCallbackAdapter bound to it in the
 * outer connection's readCallback field.
 */
package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.runtime.EventSource;

class AsyncConnection$18 extends EventSource<ReadCallback> {
	final AsyncConnection this$0;

	AsyncConnection$18(final AsyncConnection outer) {
		super();
		this.this$0 = outer;
		this.this$0.readCallback = new ReadCallbackAdapter(this);
	}

}
