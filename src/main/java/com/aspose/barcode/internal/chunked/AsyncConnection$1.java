/*
 * Event source for AsyncOperation; constructing it stores a ForwardingListener bound to it in the
 * outer connection's forwardingListener field.
 */
package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.runtime.EventSource;

class AsyncConnection$1 extends EventSource<AsyncOperation> {
	final AsyncConnection this$0;

	AsyncConnection$1(final AsyncConnection outer) {
		super();
		this.this$0 = outer;
		this.this$0.forwardingListener = new ForwardingListener(this);
	}

}
