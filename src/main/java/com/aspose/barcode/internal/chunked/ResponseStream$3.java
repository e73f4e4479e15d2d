package com.aspose.barcode.internal.chunked;

/**
 * The read a response stream starts on its source; it completes through ResponseHandler2.
 */
class ResponseStream$3
{
	final ResponseStream this$0;

	ResponseStream$3(ResponseStream outer)
	{
		this.this$0 = outer;
	}

	/**
	 * Returns a new handler on every call, each bound to this object.
	 */
	ReadCompletionHandler getHandler()
	{
		return new ResponseHandler2(this);
	}
}
