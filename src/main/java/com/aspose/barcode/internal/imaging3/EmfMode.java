package com.aspose.barcode.internal.imaging3;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 Specifies how the data will be stored in Enhanced Metafile. 
*/
@SuppressWarnings("unused")
public final class EmfMode extends EnumBase
{
	/**
	 * The values are not in declaration order: 3, 5, 4; the registration below must keep the same
	 * name-to-number pairs.
	 */
	public final static int emfOnly = 3;
	public final static int emfPlusDual = 5;
	public final static int emfPlusOnly = 4;


	static
	{
        // Registers each name with its number so the base enum type can convert between them;
        // names and numbers must match the constants above.
        EnumBase.register(new EnumBase.EnumRegistration(EmfMode.class, Integer.class) {{
            /**
             * The EMF file contains only EMF records.
             */
            add("EmfOnly", 3L);
            /**
             * The EMF file contains both EMF+ records and EMF records.
             */
            add("EmfPlusDual", 5L);
            /**
             * The EMF file contains only EMF+ records.
             */
            add("EmfPlusOnly", 4L);
        }});
	}
}
