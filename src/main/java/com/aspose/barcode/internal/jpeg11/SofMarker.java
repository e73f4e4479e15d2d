package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.arrays.EnumBase;

/** 
 Defines start-of-frame markers for an image.

*/
public final class SofMarker extends EnumBase
{

	/** 
	 Marks the start of a baseline Jpeg image.
	*/
	public static final byte SOF0 = -64;

	/** 
	 Marks the start of an extended sequential Jpeg image.
	*/
	public static final byte SOF1 = -63;

	/** 
	 Marks the start of a progressive Jpeg image.
	*/
	public static final byte SOF2 = -62;

	/** 
	 Marks the start of a lossless Jpeg image.
	*/
	public static final byte SOF3 = -61;

	/**
	 * Markers are stored as signed bytes: -64 is 0xC0 and SOF55, -9, is 0xF7. The series skips -56
	 * and -52, which are not defined here.
	 */
	public static final byte SOF4 = -60;

	/** 
	 Marks the start of a differential sequential Jpeg image.
	*/
	public static final byte SOF5 = -59;

	/** 
	 Marks the start of a differential progressive Jpeg image.
	*/
	public static final byte SOF6 = -58;

	/** 
	 Marks the start of a differential lossless Jpeg image.
	*/
	public static final byte SOF7 = -57;

	/** 
	 Marks the start of an arithmetic extended sequential Jpeg image.
	*/
	public static final byte SOF9 = -55;

	/** 
	 Marks the start of an arithmetic extended progressive Jpeg image.
	*/
	public static final byte SOF10 = -54;

	/** 
	 Marks the start of an arithmetic extended lossless Jpeg image.
	*/
	public static final byte SOF11 = -53;

	/** 
	 Marks the start of a differential arithmetic sequential Jpeg image.
	*/
	public static final byte SOF13 = -51;

	/** 
	 Marks the start of a differential arithmetic progressive Jpeg image.
	*/
	public static final byte SOF14 = -50;

	/** 
	 Marks the start of a differential arithmetic lossless Jpeg image.
	*/
	public static final byte SOF15 = -49;

	/** 
	 Marks the start of a JPEG-LS image.
	*/
	public static final byte SOF55 = -9;

	/**
	 * Not instantiable. The class only holds constants and their registration.
	 */
	private SofMarker()
	{
	}
	static
	{
		// Registers every constant by name so EnumBase lookups recognize it. Each value here must
		// match its field, and a new constant needs a matching entry.
		register(new EnumRegistration(SofMarker.class, Byte.class)
		{
            {
                // Values are given as long but registered for the Byte type.
                addValue("SOF0", -64L);
                addValue("SOF1", -63L);
                addValue("SOF2", -62L);
                addValue("SOF3", -61L);
                addValue("SOF4", -60L);
                addValue("SOF5", -59L);
                addValue("SOF6", -58L);
                addValue("SOF7", -57L);
                addValue("SOF9", -55L);
                addValue("SOF10", -54L);
                addValue("SOF11", -53L);
                addValue("SOF13", -51L);
                addValue("SOF14", -50L);
                addValue("SOF15", -49L);
                addValue("SOF55", -9L);
            }
		});
	}

}
