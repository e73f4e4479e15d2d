package com.aspose.barcode.complexbarcode;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Type of CC part for composite barcodes
 */
public final class CompositeType extends EnumBase
{
	/**
	 * Indicates a CC-C Type
	 */
	public static final int TYPE_C = 0;
	/**
	 * Indicates a CC-L Type
	 */
	public static final int TYPE_L = 1;


	/**
	 * Registers the names used by EnumBase; the numbers must match TYPE_C and TYPE_L.
	 */
	static
	{
		EnumBase.register(new EnumBase.EnumRegistration(CompositeType.class, Integer.class)
		{{
				add("Type_C", 0L);
				add("Type_L", 1L);
			}
		});
	}
	private CompositeType()
	{
	}
}
