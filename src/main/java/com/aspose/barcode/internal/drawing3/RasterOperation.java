/*
 * Named int codes for raster operations, registered with EnumBase when the class loads so that
 * each value is paired with its display name. The static block repeats every constant as a long
 * literal, so a value changed in one list must be changed in the other. NoMirrorBitmap stays
 * -2147483648 in both places, which is Integer.MIN_VALUE.
 */
package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class RasterOperation extends EnumBase {
	public static final int blackness = 66;
	public static final int captureBlt = 1073741824;
	public static final int destinationInvert = 5570569;
	public static final int mergeCopy = 12583114;
	public static final int mergePaint = 12255782;
	public static final int noMirrorBitmap = -2147483648;
	public static final int notSourceCopy = 3342344;
	public static final int notSourceErase = 1114278;
	public static final int patCopy = 15728673;
	public static final int patInvert = 5898313;
	public static final int patPaint = 16452105;
	public static final int sourceAnd = 8913094;
	public static final int sourceCopy = 13369376;
	public static final int sourceErase = 4457256;
	public static final int sourceInvert = 6684742;
	public static final int sourcePaint = 15597702;
	public static final int whiteness = 16711778;

	static {
		// The anonymous subclass fills its name table in an instance initializer, with one
		// addValue call for each field above.
		register(new EnumBase.EnumRegistration(RasterOperation.class, Integer.class) {
			{
				this.addValue("Blackness", 66L);
				this.addValue("CaptureBlt", 1073741824L);
				this.addValue("DestinationInvert", 5570569L);
				this.addValue("MergeCopy", 12583114L);
				this.addValue("MergePaint", 12255782L);
				this.addValue("NoMirrorBitmap", -2147483648L);
				this.addValue("NotSourceCopy", 3342344L);
				this.addValue("NotSourceErase", 1114278L);
				this.addValue("PatCopy", 15728673L);
				this.addValue("PatInvert", 5898313L);
				this.addValue("PatPaint", 16452105L);
				this.addValue("SourceAnd", 8913094L);
				this.addValue("SourceCopy", 13369376L);
				this.addValue("SourceErase", 4457256L);
				this.addValue("SourceInvert", 6684742L);
				this.addValue("SourcePaint", 15597702L);
				this.addValue("Whiteness", 16711778L);
			}
		});
	}
}
