/*
 * Three typed constants holding the bit values 0, 256 and 512; equality and hashing compare only
 * those bits, and NONE is the zero value.
 */
package com.aspose.barcode.internal.flags;

public final class Mask {
	public static final Mask NONE;
	public static final Mask MASK_256;
	public static final Mask MASK_512;

	private int bits;

	private Mask(int bits) {
		this.bits = bits;
	}

	public int getBits() {
		return bits;
	}

	@Override
	public int hashCode() {
		return bits;
	}

	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof Mask))
			return false;
		return this.bits == ((Mask) obj).bits;
	}

	static {
		NONE = new Mask(0);
		MASK_256 = new Mask(256);
		MASK_512 = new Mask(512);
	}
}
