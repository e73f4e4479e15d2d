/*
 * Event source for WriteCallback; constructing it stores a WriteCallbackAdapter bound to it in the
 * outer connection's writeCallback field.
 */
package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.runtime.EventSource;

class AsyncConnection$5 extends EventSource<WriteCallback> {
	final AsyncConnection this$0;

	AsyncConnection$5(final AsyncConnection outer) {
		super();
		this.this$0 = outer;
		this.this$0.writeCallback = new WriteCallbackAdapter(this);
	}

}
