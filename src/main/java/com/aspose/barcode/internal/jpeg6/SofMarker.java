/*
 * Defines JPEG start-of-frame marker bytes as constants and registers each name with its value in
 * EnumBase.
 */
package com.aspose.barcode.internal.jpeg6;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 Start of frame marker codes.
 
 */
public final class SofMarker extends EnumBase
{

public static final byte SOF0 = (byte)0xC0;

public static final byte SOF1 = (byte)0xC1;

public static final byte SOF2 = (byte)0xC2;

public static final byte SOF3 = (byte)0xC3;

public static final byte SOF4 = (byte)0xC4;

public static final byte SOF5 = (byte)0xC5;

public static final byte SOF6 = (byte)0xC6;

public static final byte SOF7 = (byte)0xC7;

public static final byte SOF9 = (byte)0xC9;

public static final byte SOF10 = (byte)0xCA;

public static final byte SOF11 = (byte)0xCB;

public static final byte SOF13 = (byte)0xCD;

public static final byte SOF14 = (byte)0xCE;

public static final byte SOF15 = (byte)0xCF;
	static
	{
		// Registration runs once, when the class is first initialized.
		EnumBase.register(new EnumBase.EnumRegistration(SofMarker.class, Byte.class)
		{
			{
				// Each value is the marker read as a signed byte, for example 0xC0 = 192 − 256 =
				// −64. 0xC8 and 0xCC get no entry.
				addConstant("SOF0", -64L);
				addConstant("SOF1", -63L);
				addConstant("SOF2", -62L);
				addConstant("SOF3", -61L);
				addConstant("SOF4", -60L);
				addConstant("SOF5", -59L);
				addConstant("SOF6", -58L);
				addConstant("SOF7", -57L);
				addConstant("SOF9", -55L);
				addConstant("SOF10", -54L);
				addConstant("SOF11", -53L);
				addConstant("SOF13", -51L);
				addConstant("SOF14", -50L);
				addConstant("SOF15", -49L);
			}
		});
	}

	/**
	 * The private constructor blocks instances, so only the static members are used.
	 */
	private SofMarker()
	{
	}
}
