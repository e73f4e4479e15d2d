/*
 * Base for YCbCr converters. A static initializer fills four 256-entry tables of chroma
 * contributions, indexed by the unsigned chroma byte, and onInitialize loads a byte table into the
 * scratch buffer of each instance.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.jpeg9.ScanlineBuffer;
import com.aspose.barcode.internal.jpeg9.TableFactory;
import com.aspose.barcode.internal.util.BitUtil;

/** 
 Converts the YCbCr color format image to another destination pixel format.
 
*/
public abstract class YCbCrConverter extends ColorConverter
{
	protected ScanlineBuffer scratchBuffer = new ScanlineBuffer();
	protected static int[]		cbToBlue;
	protected static int[]		cbToGreen;
	protected static int[]		crToGreen;
	protected static int[]		crToRed;
	/** 
	 Number of fractional bits of the fixed point table values.
	 
	*/
	protected static final int FIXED_SHIFT = 16;

	static
	{
		initTables();
	}

	@Override
	protected void onInitialize()
	{
		// initialize calls this after every field is set, so the scratch buffer is refilled each
		// time initialize runs.
		TableFactory.createByteTable().copyTo(this.scratchBuffer);
	}

	/**
	 * This is half of one fixed-point unit, 1 << 16 >> 1 = 32768, added before shifting so results
	 * round to nearest.
	 */
	private final static int FIXED_HALF = 1 << FIXED_SHIFT >> 1;

	private static void initTables()
	{
		crToRed = new int[256];
		cbToBlue = new int[256];
		crToGreen = new int[256];
		cbToGreen = new int[256];
		for (int i = 0, j = -128; i < 256; i++, j++)
		{
			// j centers the byte on zero, so byte 0 becomes -128 and byte 255 becomes 127;
			// crToRed[255] = (32768 + about 91882 * 127) >> 16 = 178.
			crToRed[i] = (FIXED_HALF + toFixed(1.402) * j) >> FIXED_SHIFT;
			cbToBlue[i] = (FIXED_HALF + toFixed(1.772) * j) >> FIXED_SHIFT;
			// The green tables stay unshifted so they can be added together and shifted once, and
			// cbToGreen already includes the rounding half.
			crToGreen[i] = (toFixed(0.71414 )) * -j;
			cbToGreen[i] = -(toFixed(0.34414 )) * j + FIXED_HALF;
		}
	}

	private static int toFixed(double value)
	{
		return BitUtil.roundToInt(value * (1 << FIXED_SHIFT) + 0.5, 0xE);
	}
}
