/*
 * Defines the image formats as int constants 0 to 6 in a class that cannot be instantiated, and
 * registers the same names and values with EnumBase when the class loads.
 */
package com.aspose.barcode;

public final class BarCodeImageFormat {
	public static final int Bmp = 0;
	public static final int Gif = 1;
	public static final int Jpeg = 2;
	public static final int Png = 3;
	public static final int Tiff = 4;
	public static final int TiffInCmyk = 5;
	public static final int Emf = 6;

	private BarCodeImageFormat() {
	}

	static {
		// Each registered value must equal its field, or lookups by name and by value would
		// disagree with the constants.
		com.aspose.barcode.internal.arrays.EnumBase
				.register(new com.aspose.barcode.internal.arrays.EnumBase.EnumRegistration(
						BarCodeImageFormat.class, Integer.class) {
					{
						addConstant("Bmp", 0L);
						addConstant("Gif", 1L);
						addConstant("Jpeg", 2L);
						addConstant("Png", 3L);
						addConstant("Tiff", 4L);
						addConstant("TiffInCmyk", 5L);
						addConstant("Emf", 6L);
					}
				});
	}
}
