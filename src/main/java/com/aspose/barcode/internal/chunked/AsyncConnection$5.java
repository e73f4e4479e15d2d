package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.helpers.DataBarExpandedEncoder;

class AsyncConnection$5 extends DataBarExpandedEncoder<WriteCallback> {
	final AsyncConnection this$0;

	AsyncConnection$5(final AsyncConnection outer) {
		super();
		this.this$0 = outer;
		// Creating this object also replaces the outer connection's writeCallback field.
		this.this$0.writeCallback = new WriteCallbackAdapter(this);
	}

}
