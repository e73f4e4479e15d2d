/*
 * Event source for ConnectCallback; constructing it stores a ConnectCallbackAdapter bound to it in
 * the outer connection's connectCallback.
 */
package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.runtime.EventSource;

class AsyncConnection$2 extends EventSource<ConnectCallback> {
	final AsyncConnection this$0;

	AsyncConnection$2(final AsyncConnection outer) {
		super();
		this.this$0 = outer;
		this.this$0.connectCallback = new ConnectCallbackAdapter(this);
	}

}
