/*
 * Defines integer codes 0 to 3 for four colour channels, plus CHANNEL_LAST, which equals the
 * number of channels (4). The static block registers each code with EnumBase under its display
 * name.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class ColorChannel extends com.aspose.barcode.internal.arrays.EnumBase
{
	public final static int CHANNEL_C = 0;

	public final static int CHANNEL_M = 1;

	public final static int CHANNEL_Y = 2;

	public final static int CHANNEL_K = 3;

	public final static int CHANNEL_LAST = 4;

	private ColorChannel()
	{
	}

	static
	{
		com.aspose.barcode.internal.arrays.EnumBase.register(new com.aspose.barcode.internal.arrays.EnumBase.EnumRegistration(ColorChannel.class, Integer.class)
			{
				{
					addConstant("ColorChannelC", 0L);
					addConstant("ColorChannelM", 1L);
					addConstant("ColorChannelY", 2L);
					addConstant("ColorChannelK", 3L);
					addConstant("ColorChannelLast", 4L);
				}
			});
	}
}
