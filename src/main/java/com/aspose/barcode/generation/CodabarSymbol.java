/*
 * Maps the short constants A, B, C and D to and from their names through the EnumBase registry,
 * which the static block fills when the class loads. Both lookups turn a failed lookup into
 * IllegalArgumentException.
 */
package com.aspose.barcode.generation;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.util.BitUtil;

/** 
 Contains values for the start and stop symbol properties of CodabarParameters which are used to generate
 Codabar.
*/
public final class CodabarSymbol extends EnumBase
{
	/** 
	 Alpha A
	*/
	public static final short A = 65;
	/** 
	 Alpha B
	*/
	public static final short B = 66;
	/** 
	 Alpha C
	*/
	public static final short C = 67;
	/** 
	 Alpha D
	*/
	public static final short D = 68;

	/**
	 * Registration has to exist before any lookup, and calling either static method triggers class
	 * initialization, which runs this block first.
	 */
	static
	{
		EnumBase.register(new EnumBase.EnumRegistration(CodabarSymbol.class, Short.class)
				{
					{
						add("A", (long)A);
						add("B", (long)B);
						add("C", (long)C);
						add("D", (long)D);
					}
				});
	}

	/**
	 * Private, so the class is only a holder of constants and static lookups.
	 */
	private CodabarSymbol()
	{
	}

	public static String getCodabarSymbolName(final short codabarSymbol)
	{
		// Checks that the value is defined first, so an unregistered value such as 69 throws
		// instead of yielding a name.
		if (EnumBase.isDefined(BitUtil.typeOf(CodabarSymbol.class), codabarSymbol))
		{
			return EnumBase.getName(CodabarSymbol.class, codabarSymbol);
		}
		else
		{
			throw new IllegalArgumentException("Passed incorrect value \"" + codabarSymbol + "\"");
		}
	}

	public static short getCodabarSymbolValue(final String codabarSymbol)
	{
		try
		{
			// The registry value is cast through int to short; an unknown name raises
			// ArgumentException, reported with the given text, while any other failure passes on
			// only its message.
			return (short)(int)EnumBase.getValue(CodabarSymbol.class, codabarSymbol);
		}
		catch (ArgumentException ex)
		{
			throw new IllegalArgumentException("Passed incorrect value \"" + codabarSymbol + "\"");
		}
		catch(Exception e)
		{
			throw new IllegalArgumentException(e.getMessage());
		}
	}
}
