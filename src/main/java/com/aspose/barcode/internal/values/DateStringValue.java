/*
 * Holds a date-time, built from a Clock or parsed from text, along with the format that matched,
 * and shows it as a label in that format. Text is first tried against a list of exact formats,
 * then against general parsing, then split at 'T' into a date part and a time of day added to it.
 * If none of these succeeds, the constructor throws ArgumentException. Clock values go through
 * copy() on every store and read.
 */
package com.aspose.barcode.internal.values;

import com.aspose.barcode.internal.arrays.Clock;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TimeSpan;
import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.labels.LabeledBase;

import java.util.Date;

public final class DateStringValue extends LabeledBase
{
	public DateStringValue(Clock dateTime)
	{
		setDateTime(dateTime.copy());
		// A date built from a Clock is labelled with the date-only pattern.
		format = DATE_FORMAT;
	}

	
	public DateStringValue(String dateString)
	{
		if (StringUtil.isNullOrEmpty(dateString))
		{
			throw new ArgumentNullException("dateString");
		}

		boolean success = false;
		Clock dt = new Clock();
		Clock[] tempRefVar = new Clock[] { dt };
		// format has no initializer, so it is still null when passed in here.
		String[] tempRefVar2 = new String[] { format };
		boolean parsed = parseWithFormats(dateString, tempRefVar, tempRefVar2);
		tempRefVar[0].copyTo(dt);
		format = tempRefVar2[0];
		if (parsed)
		{
			setDateTime(dt.copy());
			success = true;
		}
		else if (StringUtil.containsValue(dateString, StringUtil.repeatChar('T', 1)))
		{
			// The text must split into exactly two parts; for example, "2020-01-02T10:30" gives
			// "2020-01-02", which matches "yyyy-MM-dd", and "10:30", which is added to that date.
			String[] parts = StringUtil.splitChars(dateString, new char[] { DATE_TIME_SEPARATOR });
			if (parts.length == 2)
			{
				Clock dateTime = new Clock();
				String formatt = null;
				Clock[] tempRefVar3 = new Clock[] { dateTime };
				String[] tempRefVar4 = new String[] { formatt };
				boolean datePartParsed = parseWithFormats(parts[0], tempRefVar3, tempRefVar4);
				tempRefVar3[0].copyTo(dateTime);
				formatt = tempRefVar4[0];
				if (datePartParsed)
				{
					if (StringUtil.containsValue(parts[1], StringUtil.repeatChar('-', 1)))
					{
						format = EMPTY_STRING;
						String[] offsetParts = StringUtil.splitChars(parts[1], new char[] {});
						if (offsetParts.length == 2)
						{
							TimeSpan utcOffset = new TimeSpan();
							try
							{
								TimeSpan.parse(offsetParts[1]).copyTo(utcOffset);
							}
							catch (RuntimeException e)
							{
								success = false;
							}
						}
					}
					else
					{
						// The part after the separator is a time of day added to the date
						TimeSpan tempRefVar5 = TimeSpan.parse(parts[1]).copy();

						TimeSpan t = tempRefVar5.copy();

						// format keeps the null left by the failed whole-string parse, so getLabel
						// falls back to the Clock's toString.
						setDateTime(dateTime.add(t).copy());
						success = true;
					}
				}
			}
		}

		// Every path that did not set success ends here, including text that has a 'T' but does
		// not split into two parts.
		if (!success)
		{
			throw new ArgumentException(StringUtil.format("Invalid date format: {0}", new Object[] { dateString }), "dateString");
		}
	}

	private static final String DATE_FORMAT = "yyyy-MM-dd";
	private static final char DATE_TIME_SEPARATOR = 'T';
	private static final char DATE_SEPARATOR = '-';
	public static final String EMPTY_STRING = "";
	
	private Clock dateTime = new Clock();
	public final Clock getDateTime()
	{
		// A copy is returned, so changing the result does not change the stored value.
		return dateTime.copy();
	}
	
	public final void setDate(Date date)
	{
		setDateTime(Clock.fromDate(date));
	}
	
	void setDateTime(Clock value)
	{
		dateTime = value.copy();
	}
	
	private String format;
	public final String getFormat()
	{
		return format;
	}
	
	@Override
	public String getLabel()
	{
		// A null format uses the Clock's default text; any other format is passed as a pattern.
		return format == null ? getDateTime().toString() : getDateTime().toFormatString(format);
	}

	/**
	 * Patterns are tried in order and the first exact match wins; for example, "2021" matches
	 * "yyyy" and keeps that pattern as the format.
	 */
	private final String[] supportedFormats = new String[]
	{
		"yyyy", 
		"yyyy-MM", 
		"yyyy-MM-dd", 
		"yyyy-MM-dd HH:mm", 
		"yyyy-MM-dd HH:mm:ss", 
		EMPTY_STRING, 
		EMPTY_STRING, 
		EMPTY_STRING, 
		EMPTY_STRING
	};

	private boolean parseWithFormats(String dateTimeString, Clock[] tm, String[] format)
	{
		// Both outputs are reset first, so a failed call leaves the minimum Clock value and a null
		// format.
		Clock.MIN_VALUE.copyTo(tm[0]);

		format[0] = null;
		Clock t = Clock.MIN_VALUE.copy();
		for (String f : supportedFormats)
		{
			Clock[] parsedRef = new Clock[] { t };
			boolean res = Clock.parseExact(dateTimeString, f, FormatProvider.invariant(), 0, parsedRef);
			parsedRef[0].copyTo(t);
			if (!res)
			{
				continue;
			}

			format[0] = f;
			t.copyTo(tm[0]);
			return true;
		}

		// No exact format matched; fall back to general parsing
		try	{
			Clock.parse(dateTimeString, FormatProvider.invariant(), 128).copyTo(t);
		}
		catch (RuntimeException e)
		{
			return false;
		}

		// A general parse records EMPTY_STRING instead of a pattern, which sets it apart from an
		// exact match.
		format[0] = EMPTY_STRING;
		t.copyTo(tm[0]);
		return true;
	}
}
