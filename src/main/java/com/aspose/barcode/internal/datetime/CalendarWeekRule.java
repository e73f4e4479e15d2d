/*
 * Holds three int constants, 0 to 2, and on class load registers the same values with EnumBase
 * under the names FirstDay, FirstFullWeek and FirstFourDayWeek; the private constructor means no
 * instance is ever created.
 */
package com.aspose.barcode.internal.datetime;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.EnumBase;

@AnnotationMarker
public final class CalendarWeekRule extends EnumBase
{	
	public static final int FIRST_DAY = 0;
	public static final int FIRST_FULL_WEEK = 1;
	public static final int FIRST_FOUR_DAY_WEEK = 2;

	static
	{
		EnumBase.register(new EnumBase.EnumRegistration(CalendarWeekRule.class, Integer.class)
		{
			{
				addValue("FirstDay", 0L);
				addValue("FirstFullWeek", 1L);
				addValue("FirstFourDayWeek", 2L);
			}
		});
	}

	private CalendarWeekRule()
	{
	}
}
