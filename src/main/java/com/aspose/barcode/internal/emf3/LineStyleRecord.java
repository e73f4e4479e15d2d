/*
 * Shared base for pen and brush records. It maps a dash style to a code from 1 to 4, with 0 for
 * any other style.
 */
package com.aspose.barcode.internal.emf3;

abstract class LineStyleRecord extends BaseRecord
{
	protected static long toStyleFlags(com.aspose.barcode.internal.drawing5.DashStyle style)
	{
		switch (style)
		{
			case DASH:
				return 1;
			case DOT:
				return 2;
			case DASH_DOT:
				return 3;
			case DASH_DOT_DOT:
				return 4;
			default:
				return 0;
		}
	}
}
