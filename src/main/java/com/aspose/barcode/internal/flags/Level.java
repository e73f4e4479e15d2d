/*
 * Four typed constants with values 1 to 4, built in the static block; equals and hashCode use only
 * the value, and the private constructor stops other code from making new values.
 */
package com.aspose.barcode.internal.flags;

public class Level {
	public static final Level LEVEL_1;
	public static final Level LEVEL_2;
	public static final Level LEVEL_3;
	public static final Level LEVEL_4;

	private int value;

	private Level(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	@Override
	public int hashCode() {
		return value;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Level))
			return false;
		return this.value == ((Level) obj).value;
	}

	static {
		LEVEL_1 = new Level(1);
		LEVEL_2 = new Level(2);
		LEVEL_3 = new Level(3);
		LEVEL_4 = new Level(4);
	}
}
