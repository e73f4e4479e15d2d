package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 Specifies how to display numbers.
 */
public final class NumberShape extends EnumBase
{
	/**
	 Specifies that the display-shape of numbers is determined by the 
	 user's locale settings.
	 */
	public final static int USER = 0;
	/**
	 Specifies no number shape.
	 */
	public final static int NONE = 1;
	/**
	 Specifies that the display-shape of numbers is determined by the 
	 <see cref="P:System.Globalization.CultureInfo.Name*"/> property of 
	 the target locale.
	 */
	public final static int NATIONAL = 2;
	/**
	 Specifies that the display-shape of numbers is determined by that 
	 locale's <see cref="P:System.Globalization.CultureInfo.NativeName*"/>.
	 */
	public final static int TRADITIONAL = 3;

	static
	{
		// The names registered here are tied to the int constants above. Renaming or renumbering
		// one changes both the display name and the stored value.
		register(new EnumRegistration(NumberShape.class, Integer.class)
		{
			{
				addConstant("User", USER);
				addConstant("None", NONE);
				addConstant("National", NATIONAL);
				addConstant("Traditional", TRADITIONAL);
			}
		});
	}
}
