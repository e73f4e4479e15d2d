package com.aspose.barcode.internal.threading;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Specifies the apartment state of a thread.
 */
@AnnotationMarker
public final class ApartmentState extends EnumBase
{
	/**
	 * Represents a <c>int</c> value with constant value 0.
	 */
	public static final int STA = 0;

	/**
	 * Represents a <c>int</c> value with constant value 1.
	 */
	public static final int MTA = 1;

	/**
	 * Represents a <c>int</c> value with constant value 2.
	 */
	public static final int UNKNOWN = 2;

	/**
	 * Hide constructor
	 */
	private ApartmentState()
	{
	}

	/**
	 * Each registered name reuses the constant above, so the values cannot drift apart.
	 */
	static
	{
		// Register enumeration
		register(new EnumRegistration(ApartmentState.class, Integer.class)
		{
			// Names and values
			{
				add("STA", STA);
				add("MTA", MTA);
				add("Unknown", UNKNOWN);
			}
		});
	}
}
