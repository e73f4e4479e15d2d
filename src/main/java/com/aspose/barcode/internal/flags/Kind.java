/*
 * Fixed set of sixteen typed constants, each wrapping an integer code from 1 to 16, created once
 * in the static initializer. Equality and hash code depend only on that code, so two instances
 * with the same code compare equal and hash alike.
 */
package com.aspose.barcode.internal.flags;

public final class Kind {
	public static final Kind KIND_1;
	public static final Kind KIND_2;
	public static final Kind KIND_3;
	public static final Kind KIND_4;
	public static final Kind KIND_5;
	public static final Kind KIND_6;
	public static final Kind KIND_7;
	public static final Kind KIND_8;
	public static final Kind KIND_9;
	public static final Kind KIND_10;
	public static final Kind KIND_11;
	public static final Kind KIND_12;
	public static final Kind KIND_13;
	public static final Kind KIND_14;
	public static final Kind KIND_15;
	public static final Kind KIND_16;
	public static final Kind DEFAULT;

	private int code;

	private Kind(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	@Override
	public int hashCode() {
		return code;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Kind))
			return false;
		return this.code == ((Kind) obj).code;
	}

	static {
		KIND_1 = new Kind(1);
		KIND_2 = new Kind(2);
		KIND_3 = new Kind(3);
		KIND_4 = new Kind(4);
		KIND_5 = new Kind(5);
		KIND_6 = new Kind(6);
		KIND_7 = new Kind(7);
		KIND_8 = new Kind(8);
		KIND_9 = new Kind(9);
		KIND_10 = new Kind(10);
		KIND_11 = new Kind(11);
		KIND_12 = new Kind(12);
		KIND_13 = new Kind(13);
		KIND_14 = new Kind(14);
		KIND_15 = new Kind(15);
		KIND_16 = new Kind(16);
		// DEFAULT is not a new object but the same instance as KIND_13, so DEFAULT == KIND_13
		// holds and getCode() on it returns 13.
		DEFAULT = KIND_13;
	}
}
