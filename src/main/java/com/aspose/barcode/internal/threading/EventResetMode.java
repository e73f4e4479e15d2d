package com.aspose.barcode.internal.threading;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Specifies a setting that determines whether a thread, upon receiving a
 * notification that an event has occurred, remains ready to receive
 * notifications automatically or manually.
 */
public final class EventResetMode extends EnumBase
{
	/**
	 * Represents a <c>int</c> value with constant value 0.
	 */
	public static final int AUTO_RESET = 0;

	/**
	 * Represents a <c>int</c> value with constant value 1.
	 */
	public static final int MANUAL_RESET = 1;

	/** @exclude */
	private EventResetMode()
	{
	}

	/**
	 * The registered names must match the constant values above.
	 */
	static
	{
		// Register enumeration
		register(new EnumRegistration(EventResetMode.class, Integer.class)
		{
			// Names and values
			{
				add("AutoReset", AUTO_RESET);
				add("ManualReset", MANUAL_RESET);
			}
		});
	}
}
