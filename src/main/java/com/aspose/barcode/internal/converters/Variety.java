package com.aspose.barcode.internal.converters;

/** 
 Specifies the variety of a SimpleType.
 
*/
public final class Variety extends com.aspose.barcode.internal.arrays.EnumBase
{
	/** 
	 Atomic simple types.
	 
	*/
	public static final int ATOMIC = 0;
	/** 
	 List simple types.
	 
	*/
	public static final int LIST = 1;
	/** 
	 Union simple types.
	 
	*/
	public static final int UNION = 2;

	/**
	 * No instances; only the int constants are used.
	 */
	private Variety()
	{
	}

	/**
	 * Registers the names Atomic, List and Union under the values 0, 1 and 2. These must stay in
	 * step with the constants above.
	 */
	static
	{
		com.aspose.barcode.internal.arrays.EnumBase.register(new com.aspose.barcode.internal.arrays.EnumBase.EnumRegistration(Variety.class, Integer.class)
		{
			{
				addMember("Atomic", (long) ATOMIC);
				addMember("List", (long) LIST);
				addMember("Union", (long) UNION);
			}
		});
	}
}
