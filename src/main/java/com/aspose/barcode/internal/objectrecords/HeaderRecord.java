package com.aspose.barcode.internal.objectrecords;

/**
 * Defines the header record.
 * 
 */
public final class HeaderRecord extends BaseRecord {

	/** Record type. */
	@Override
	public int getType() {
		// Record type. Layout and behaviour come from BaseRecord.
		return 93;
	}
}
