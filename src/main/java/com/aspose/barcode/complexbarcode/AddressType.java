/*
 * Enumerates four address kinds, each carrying a fixed integer code from zero to three.
 */
package com.aspose.barcode.complexbarcode;

public enum AddressType {
    UNDETERMINED(0),
    STRUCTURED(1),
    COMBINED_ELEMENTS(2),
    CONFLICTING(3);

	private final int value;
	AddressType(int value) {
		this.value = value;
	}
	public int getValue() {
		return value;
	}
}
