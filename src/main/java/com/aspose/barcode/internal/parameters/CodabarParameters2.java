/*
 * Codabar settings on top of the base settings: minimum and maximum lengths and a checksum mode.
 */
package com.aspose.barcode.internal.parameters;

import com.aspose.barcode.generation.CodabarChecksumMode;

public class CodabarParameters2 extends BarcodeParameters2 {

	/**
	 * Both lengths are shorts, so int values need an explicit cast. No check keeps minLength at or
	 * below maxLength.
	 */
	private short minLength;
	private short maxLength;
	private CodabarChecksumMode checksumMode;

	public short getMinLength() {
		return minLength;
	}

	public void setMinLength(short value) {
		minLength = value;
	}

	public short getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(short value) {
		maxLength = value;
	}

	public CodabarChecksumMode getChecksumMode() {
		return checksumMode;
	}

	public void setChecksumMode(CodabarChecksumMode value) {
		checksumMode = value;
	}
}
