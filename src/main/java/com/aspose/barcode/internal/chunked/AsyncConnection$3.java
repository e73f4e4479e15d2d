/*
 * Event source for Decoder; constructing it stores a DecoderAdapter bound to it in the outer
 * connection's decoder field.
 */
package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.runtime.EventSource;

class AsyncConnection$3 extends EventSource<Decoder> {
	final AsyncConnection this$0;

	AsyncConnection$3(final AsyncConnection outer) {
		super();
		this.this$0 = outer;
		this.this$0.decoder = new DecoderAdapter(this);
	}
	
}
