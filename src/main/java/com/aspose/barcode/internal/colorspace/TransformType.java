package com.aspose.barcode.internal.colorspace;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Kinds of ICC color transform: matrix/TRC, table pipelines for three- and four-channel spaces,
 * and gray TRC.
 */
final class TransformType extends EnumBase
{
	public static final int Matrix = 0;
	public static final int Lut = 1;
	public static final int CmykLut = 2;
	public static final int Gray = 6;
	static
	{
		// The names and numbers registered here must match the constants above; no kind uses 3 to
		// 5.
		EnumBase.register(new EnumRegistration(TransformType.class, Integer.class)
		{
			{
				addConstant("Matrix", 0L);
				addConstant("Lut", 1L);
				addConstant("CmykLut", 2L);
				addConstant("Gray", 6L);
			}
		});
	}
}
