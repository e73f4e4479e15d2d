package com.aspose.barcode;

import com.aspose.barcode.internal.exceptions3.ArgumentException;

/**
 * Holds int constants in place of a Java enum; the private constructor below keeps it from being
 * instantiated, and name/value lookups go through the registry filled in the static block.
 */
public final class ResolutionMode
{
	/** 
	 Draw barcode resolution from graphics object
	 
	*/
	public static final int Graphics = 0;
	/** 
	 Draw barcode resolution from user defined setting
	 
	*/
	public static final int Customized = 1;
	/** 
	 Draw barcode resolution in case of device printer.
	 
	*/
	public static final int Printer = 2;

	static
	{
		// The registered names and values must match the public constants exactly, or lookups by
		// name and by value will disagree with the fields.
		com.aspose.barcode.internal.arrays.EnumBase.register(new com.aspose.barcode.internal.arrays.EnumBase.EnumRegistration(ResolutionMode.class, Integer.class)
		{
			{
				addConstant("Graphics", 0L);
				addConstant("Customized", 1L);
				addConstant("Printer", 2L);
			}
		});
	}

	private ResolutionMode()
	{
	}

	/** 
	 Return resolution mode name by its value.
	 
	 @param resolutionMode The resolution mode value.
	 @return The resolution mode name.
	*/
	public static String getResolutionModeName(int resolutionMode)
	{
		// Any int outside 0..2 fails this check and throws instead of returning null.
		if (com.aspose.barcode.internal.arrays.EnumBase.isDefined(com.aspose.barcode.internal.arrays.MathUtil.typeOf(ResolutionMode.class), resolutionMode))
		{
			return com.aspose.barcode.internal.arrays.EnumBase.getName(ResolutionMode.class, resolutionMode);
		}
		else
		{
			throw new IllegalArgumentException("Passed incorrect value \"" + resolutionMode + "\"");
		}
	}

	/** 
	 Returns resolution mode value by its name.
	 
	 @param resolutionMode The resolution mode name.
	 @return The resolution mode value.
	*/
	public static int getResolutionModeValue(String resolutionMode)
	{
		try
		{
			// The registry returns a long; the int cast is lossless because every registered value
			// is 0, 1 or 2.
			return (int)com.aspose.barcode.internal.arrays.EnumBase.getValue(ResolutionMode.class, resolutionMode);
		}
		catch (ArgumentException e)
		{
			throw new IllegalArgumentException("Passed incorrect value \"" + resolutionMode + "\"");
		}
		catch (Exception e)
		{
			// Any other failure from the lookup is rethrown as IllegalArgumentException with its
			// message, so callers see one exception type.
			throw new IllegalArgumentException(e.getMessage());
		}
	}
}
