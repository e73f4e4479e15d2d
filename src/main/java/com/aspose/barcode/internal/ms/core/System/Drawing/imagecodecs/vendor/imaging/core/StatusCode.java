/*
 * Declares three integer status codes and registers their names with the enum framework.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

public final class StatusCode extends com.aspose.barcode.internal.arrays.EnumBase
{

	static {
		// The registered numbers must match the constants below: Success 0, NoMoreData 1, Failed
		// 2.
		com.aspose.barcode.internal.arrays.EnumBase.register(new com.aspose.barcode.internal.arrays.EnumBase.EnumRegistration(StatusCode.class, Integer.class) {
			{
				addConstant("Success", 0L);
				addConstant("NoMoreData", 1L);
				addConstant("Failed", 2L);
			}
		});
	}

	public static final int SUCCESS = 0;
	public static final int NO_MORE_DATA = 1;
	public static final int FAILED = 2;

	private StatusCode() {
	}
}
