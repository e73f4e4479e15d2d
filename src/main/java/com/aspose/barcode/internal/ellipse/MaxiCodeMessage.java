package com.aspose.barcode.internal.ellipse;

/**
 * A parsed MaxiCode message: its text, the mode from the primary message, and the flags and
 * maximum length handed on to the result.
 */
class MaxiCodeMessage
{
	/**
	 * data starts as the empty string rather than null, and maxLength starts at -1.
	 */
	public String data = "";
	public int mode;
	public int flags;
	public int maxLength = -1;
}
