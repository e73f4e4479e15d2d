/*
 * BaseRecord subclass that only reports record type 93 and inherits everything else.
 */
package com.aspose.barcode.internal.objectrecords;

/**
 * Creates a monochrome pattern brush from a packed bitmap.
 * 
 */
public final class CreateMonoBrushRecord extends BaseRecord {

	/** Record type. */
	@Override
	public int getType() {
		return 93;
	}
}
