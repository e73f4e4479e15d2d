package com.aspose.barcode.internal.flags;

/**
 * Text output option bits: BOUNDED clips the text to its rectangle, NO_RECT leaves the rectangle
 * out of the record.
 */
public final class ElementFlags {
	/**
	 * The two values are separate bits, so they can be combined with bitwise OR.
	 */
	public static final long BOUNDED = 0x4L;
	public static final long NO_RECT = 0x100L;
}
