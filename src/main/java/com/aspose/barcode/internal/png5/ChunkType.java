/*
 * Integer codes for PNG chunk types, which each chunk encoder writes as its first four bytes. The
 * static block registers every code with its PNG name in EnumBase, so the class serves as an
 * enumeration without instances.
 */
package com.aspose.barcode.internal.png5;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Represent ChunkType enumeration
 */
public final class ChunkType extends EnumBase
{
	// Critical Chunks
	public static final int HEADER = 1229472850;
	public static final int PALETTE = 1347179589;
	public static final int DATA = 1229209940;
	public static final int END = 1229278788;

	// Other Chunks
	public static final int HISTOGRAM = 1749635924;
	public static final int BACKGROUND = 1649100612;
	public static final int TRANSPARENCY = 1951551059;
	public static final int GAMMA = 1732332865;
	public static final int CHROMATICITY = 1665684045;
	public static final int SIGNIFICANT_BITS = 1933723988;
	public static final int TEXT = 1950701684;
	public static final int COMPRESSED_TEXT = 2052348020;
	public static final int TIME = 1950960965;
	public static final int PHYSICAL = 1883789683;
	/**
	 * UNKNOWN is zero and is registered under the name "Unknown".
	 */
	public static final int UNKNOWN = 0x0000;

	static
	{
		// Runs once at class load, and the anonymous subclass's instance initializer makes the add
		// calls that pair each name with its constant.
		EnumBase.register(new EnumRegistration(ChunkType.class, Integer.class) 
		{ 
			{ 
				add("IHDR", HEADER);
				add("PLTE", PALETTE);
				add("IDAT", DATA);
				add("IEND", END);
				add("hIST", HISTOGRAM);
				add("bKGD", BACKGROUND);
				add("tRNS", TRANSPARENCY);
				add("gAMA", GAMMA);
				add("cHRM", CHROMATICITY);
				add("sBIT", SIGNIFICANT_BITS);
				add("tEXt", TEXT);
				add("zTXt", COMPRESSED_TEXT);
				add("tIME", TIME);
				add("pHYs", PHYSICAL);
				add("Unknown", UNKNOWN);
			} 
		}); 
	}

	/**
	 * The private constructor prevents instances, so only the static constants are used.
	 */
	private ChunkType()
	{
	}
}
