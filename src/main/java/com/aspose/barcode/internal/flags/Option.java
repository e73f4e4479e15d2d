/*
 * Three typed constants carrying flag values 0, 4096 and 8192, created once statically; two Option
 * objects are equal exactly when their flags match, and hashCode returns the flag value itself.
 */
package com.aspose.barcode.internal.flags;

public final class Option {
	public static final Option NONE;
	public static final Option FLAG_4096;
	public static final Option FLAG_8192;

	private int flags;

	private Option(int flags) {
		this.flags = flags;
	}

	public int getFlags() {
		return flags;
	}

	@Override
	public int hashCode() {
		return flags;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Option))
			return false;
		return this.flags == ((Option) obj).flags;
	}

	static {
		NONE = new Option(0);
		FLAG_4096 = new Option(4096);
		FLAG_8192 = new Option(8192);
	}
}
