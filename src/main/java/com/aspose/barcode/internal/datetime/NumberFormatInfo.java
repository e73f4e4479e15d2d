/*
 * Holds the number, currency and percent formatting settings for one culture: symbols, separators,
 * group sizes, digit counts and pattern numbers. The main constructor fills these in one of two
 * ways. When the culture id is 127 it uses fixed invariant defaults; otherwise it looks the
 * culture up by name in the culture table. Most setters reject null or out-of-range input and
 * refuse changes once the instance is read-only. Public array getters and setters work on copies.
 * copyInfo produces writable copies, which getCurrentReadOnly and getReadOnlyCopy then flag
 * read-only, and getInstance chooses an instance from a format provider.
 */
package com.aspose.barcode.internal.datetime;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.globalization.CultureData;
import com.aspose.barcode.internal.globalization.CultureDataTable;

import java.util.Arrays;

@AnnotationMarker
public final class NumberFormatInfo implements com.aspose.barcode.internal.arrays.IGraphicsObject, com.aspose.barcode.internal.datetime.FormatProvider, Cloneable
{
	/**
	 * Set by the constructor, and forced to true by getCurrentReadOnly and getReadOnlyCopy. When
	 * true, every setter that tests it throws InvalidOperationException and leaves the field
	 * unchanged.
	 */
	private boolean readOnly;

	/**
	 * Digit counts are kept within 0 to 99 by their setters. The pattern numbers each have their
	 * own range, which their setters check.
	 */
	private int currencyDecimalDigits;
	private String currencyDecimalSeparator;
	private String currencyGroupSeparator;
	/**
	 * Group size arrays change only through the apply methods, which store a validated copy. The
	 * Ref getters hand out this very array, so package callers must not write into it.
	 */
	private int[] currencyGroupSizes;
	private int currencyNegativePattern;
	private int currencyPositivePattern;
	private String currencySymbol;

	private String nanSymbol;
	private String negativeInfinitySymbol;
	private String negativeSign;
	private int numberDecimalDigits;
	private String numberDecimalSeparator;
	private String numberGroupSeparator;
	private int[] numberGroupSizes;
	private int numberNegativePattern;

	private int percentDecimalDigits;
	private String percentDecimalSeparator;
	private String percentGroupSeparator;
	private int[] percentGroupSizes;
	private int percentNegativePattern;
	private int percentPositivePattern;
	private String percentSymbol;
	private String perMilleSymbol;
	private String positiveInfinitySymbol;
	private String positiveSign;

	/**
	 * Stays null unless the invariant defaults or the culture table supply digits. getNativeDigits
	 * passes a null through instead of cloning it.
	 */
	private String[] nativeDigits = null;
	/**
	 * Starts at 1 on every constructor path and takes part in both equals and hashCode.
	 */
	private int digitSubstitution = 1;

	/**
	 * Fixed once set. copyInfo passes the name and id to the new instance's constructor, so a copy
	 * makes the same invariant-or-table choice before its fields are overwritten.
	 */
	private final int cultureId;
	private final String cultureName;

	/**
	 * cultureType doubles as the culture id that getCultureId, equals and hashCode read.
	 */
	NumberFormatInfo(String cultureName, int cultureType, boolean readOnly)
	{
		this.cultureName = cultureName;
		cultureId = cultureType;
		this.readOnly = readOnly;

		// 127 selects the built-in invariant defaults; other cultures are looked up by name
		if (cultureType == 127)
		{
			// Invariant branch: all three group size arrays are {3}, and the digits are the
			// strings "0" to "9".
			currencyDecimalDigits = 2;

			currencyDecimalSeparator = ".";
			currencyGroupSeparator = ",";
			currencyGroupSizes = new int[]{3};

			currencyNegativePattern = 0;
			currencyPositivePattern = 0;
			currencySymbol = "\u00a4";

			nanSymbol = "NaN";

			negativeInfinitySymbol = "-Infinity";
			negativeSign = "-";

			numberDecimalDigits = 2;
			numberDecimalSeparator = ".";
			numberGroupSeparator = ",";
			numberGroupSizes = new int[]{3};
			numberNegativePattern = 1;

			percentDecimalDigits = 2;
			percentDecimalSeparator = ".";
			percentGroupSeparator = ",";
			percentGroupSizes = new int[]{3};

			percentNegativePattern = 0;
			percentPositivePattern = 0;
			percentSymbol = "%";
			perMilleSymbol = "\u2030";

			positiveInfinitySymbol = "Infinity";
			positiveSign = "+";

			nativeDigits = new String[]{"0", "1", "2", "3", "4", "5",
					"6", "7", "8", "9"};
		}
		else
		{
			// A name with no table entry leaves every field at its Java default, which is null for
			// strings and arrays and 0 for ints, so the getters can return null.
			CultureData ali = CultureDataTable.getCultureData(cultureName);
			if (ali != null)
			{
				currencyDecimalDigits = ali.numberFormat.currencyDecimalDigits;
				currencyDecimalSeparator = ali.numberFormat.currencyDecimalSeparator;
				currencyGroupSeparator = ali.numberFormat.currencyGroupSeparator;
				// Arrays are referenced from the table entry, not copied. No method in this class
				// writes into them, because the apply methods replace the field with a fresh
				// clone.
				currencyGroupSizes = ali.numberFormat.currencyGroupSizes;
				currencyNegativePattern = ali.numberFormat.currencyNegativePattern;
				currencyPositivePattern = ali.numberFormat.currencyPositivePattern;
				currencySymbol = ali.numberFormat.currencySymbol;

				nanSymbol = ali.numberFormat.nanSymbol;

				negativeInfinitySymbol = ali.numberFormat.negativeInfinitySymbol;
				negativeSign = ali.numberFormat.negativeSign;

				numberDecimalDigits = ali.numberFormat.numberDecimalDigits;
				numberDecimalSeparator = ali.numberFormat.numberDecimalSeparator;
				numberGroupSeparator = ali.numberFormat.numberGroupSeparator;
				numberGroupSizes = ali.numberFormat.numberGroupSizes;
				numberNegativePattern = ali.numberFormat.numberNegativePattern;

				percentDecimalDigits = ali.numberFormat.percentDecimalDigits;
				percentDecimalSeparator = ali.numberFormat.percentDecimalSeparator;
				percentGroupSeparator = ali.numberFormat.percentGroupSeparator;
				percentGroupSizes = ali.numberFormat.percentGroupSizes;
				percentNegativePattern = ali.numberFormat.percentNegativePattern;
				percentPositivePattern = ali.numberFormat.percentPositivePattern;
				percentSymbol = ali.numberFormat.percentSymbol;
				perMilleSymbol = ali.numberFormat.perMilleSymbol;

				positiveInfinitySymbol = ali.numberFormat.positiveInfinitySymbol;
				positiveSign = ali.numberFormat.positiveSign;

				// The digits array is likewise shared with the table entry until setNativeDigits
				// or setLanguageId replaces it.
				nativeDigits = ali.numberFormat.nativeDigits;
			}
		}
	}

	/**
	 * The empty name is never looked up, because 127 always takes the defaults branch.
	 */
	NumberFormatInfo(boolean readOnly)
	{
		this("", 127, readOnly);
	}

	/**
	 * Public entry point that gives a writable invariant instance.
	 */
	public NumberFormatInfo()
	{
		this(false);
	}

    /**
     * The culture's LCID serves as the type, so a culture whose LCID is 127 also gets the
     * invariant defaults rather than a table lookup.
     */
    NumberFormatInfo(CultureInfo culture)
    {
        this(culture.getName(), culture.getLCID(), false);
    }

	public int getCultureId()
	{
		return cultureId;
	}

	public int getCurrencyDecimalDigits()
	{
		return currencyDecimalDigits;
	}

	public void setCurrencyDecimalDigits(int value)
	{
		// Range is tested before the read-only flag. So 100 always raises
		// ArgumentOutOfRangeException, while 2 fails only on a read-only instance, and then with
		// InvalidOperationException.
		if (0 <= value && value <= 99)
		{
			if (readOnly)
			{
				throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException("The current instance is read-only and a set operation was attempted");
			}

			currencyDecimalDigits = value;
		}
		else
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("The value specified for the property is less than 0 or greater than 99");
		}
	}

	public String getCurrencyDecimalSeparator()
	{
		return currencyDecimalSeparator;
	}

	public void setCurrencyDecimalSeparator(String value)
	{
		// Null is rejected before the read-only test, the same order as in every string setter
		// below.
		if (value == null)
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("The value specified for the property is a null reference");
		}
		if (readOnly)
		{
			throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException("The current instance is read-only and a set operation was attempted");
		}

		currencyDecimalSeparator = value;
	}

	public String getCurrencyGroupSeparator()
	{
		return currencyGroupSeparator;
	}

	public void setCurrencyGroupSeparator(String value)
	{
		if (value == null)
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("The value specified for the property is a null reference");
		}
		if (readOnly)
		{
			throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException("The current instance is read-only and a set operation was attempted");
		}

		currencyGroupSeparator = value;
	}

	public int[] getCurrencyGroupSizes()
	{
		// Returns a clone so callers cannot alter the stored sizes; getCurrencyGroupSizesRef skips
		// that copy.
		return getCurrencyGroupSizesRef().clone();
	}

	public void setCurrencyGroupSizes(int[] value)
	{
		// All checks live in applyCurrencyGroupSizes, which package code can also call directly.
		applyCurrencyGroupSizes(value);
	}

	int[] getCurrencyGroupSizesRef()
	{
		return currencyGroupSizes;
	}

	/**
	 * Every entry except the last must be 1 to 9, and the last may be 0 to 9. For example, {3, 2}
	 * and {3, 0} pass, {0, 3} fails on its first entry, and {3, 10} fails on its last.
	 */
	void applyCurrencyGroupSizes(int[] value)
	{
		if (value == null)
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("The value specified for the property is a null reference");
		}

		if (readOnly)
		{
			throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException("The current instance is read-only and a set operation was attempted");
		}

		// An empty array is accepted and stored as a new zero-length array, not as the caller's
		// instance.
		if (value.length == 0)
		{
			currencyGroupSizes = new int[0];
			return;
		}

		// For a one-element array this is 0, so the loop is skipped and only the last-element rule
		// applies; {0} is therefore accepted.
		int valueLengthMinusOne = value.length - 1;
		for (int i = 0; i < valueLengthMinusOne; i++)
		{
			if (value[i] < 1 || value[i] > 9)
			{
				throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("One of the elements in the array specified is not between 1 and 9");
			}
		}

		if (value[valueLengthMinusOne] < 0 || value[valueLengthMinusOne] > 9)
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("Last element in the array specified is not between 0 and 9");
		}

		// Stores a copy so later edits to the caller's array do not reach this instance.
		currencyGroupSizes = value.clone();
	}

	public int getCurrencyNegativePattern()
	{
		return currencyNegativePattern;
	}

	public void setCurrencyNegativePattern(int value)
	{
		// Accepts 0 to 15, and as before the range is checked ahead of the read-only flag.
		if (0 <= value && value <= 15)
		{
			if (readOnly)
			{
				throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException("The current instance is read-only and a set operation was attempted");
			}

			currencyNegativePattern = value;
		}
		else
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("The value specified for the property is less than 0 or greater than 15");
		}
	}

	public int getCurrencyPositivePattern()
	{
		return currencyPositivePattern;
	}

	public void setCurrencyPositivePattern(int value)
	{
		// Accepts 0 to 3 only.
		if (0 <= value && value <= 3)
		{
			if (readOnly)
			{
				throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException("The current instance is read-only and a set operation was attempted");
			}

			currencyPositivePattern = value;
		}
		else
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("The value specified for the property is less than 0 or greater than 3");
		}
	}

	public String getCurrencySymbol()
	{
		return currencySymbol;
	}

	public void setCurrencySymbol(String value)
	{
		if (value == null)
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("The value specified for the property is a null reference");
		}
		if (readOnly)
		{
			throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException("The current instance is read-only and a set operation was attempted");
		}

		currencySymbol = value;
	}

	public static NumberFormatInfo getCurrentReadOnly()
	{
        // Copies the current culture's own number format through copyInfo, so that shared instance
        // is never flagged or changed, and each call returns a new object.
        NumberFormatInfo c = (NumberFormatInfo)CultureInfo.getCurrentCulture().getNumberFormat().copyInfo();
		c.readOnly = true;
		return c;
	}

	public static NumberFormatInfo createInvariantInfo()
    {
		// Builds a fresh writable invariant instance on every call, so callers can change it
		// freely.
		return new NumberFormatInfo(false);
	}

	public boolean isReadOnly()
	{
		return readOnly;
	}

	public String getNanSymbol()
	{
		return nanSymbol;
	}

	public void setNanSymbol(String value)
	{
		if (value == null)
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("The value specified for the property is a null reference");
		}

		if (readOnly)
		{
			throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException("The current instance is read-only and a set operation was attempted");
		}

		nanSymbol = value;
	}

	public String[] getNativeDigits()
	{
		// The caller gets its own copy, so writing into the result leaves this instance unchanged.
		return nativeDigits == null ? null : nativeDigits.clone();
	}

	public void setNativeDigits(String[] value)
	{
		if (value == null)
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("value");
		}
		// Exactly ten entries are required, and each must be non-empty. The whole array is checked
		// before anything is stored, so a bad entry leaves the old digits in place.
		if (value.length != 10)
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentException("Argument array length must be 10");
		}
		for (String d : value)
		{
			if (StringUtil.isNullOrEmpty(d))
			{
				throw new com.aspose.barcode.internal.exceptions3.ArgumentException("Argument array contains one or more null strings");
			}
		}

		// Copied so later edits to the caller's array have no effect here.
		nativeDigits = value.clone();
	}

	/**
	 * Takes the digits of the culture with the given Windows locale id.
	 */
	public void setLanguageId(int lcid)
	{
		// getNativeDigits already returns a copy, or null, so this instance gets its own array, or
		// null when that culture has no digits.
		nativeDigits = CultureInfo.getCultureInfo(lcid).getNumberFormat().getNativeDigits();
	}

	public int getDigitSubstitution()
	{
		return digitSubstitution;
	}

	public void setDigitSubstitution(int value)
	{
		digitSubstitution = value;
	}

	public String getNegativeInfinitySymbol()
	{
		return negativeInfinitySymbol;
	}

	public void setNegativeInfinitySymbol(String value)
	{
		if (value == null)
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("The value specified for the property is a null reference");
		}

		if (readOnly)
		{
			throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException("The current instance is read-only and a set operation was attempted");
		}

		negativeInfinitySymbol = value;
	}

	public String getNegativeSign()
	{
		return negativeSign;
	}

	public void setNegativeSign(String value)
	{
		if (value == null)
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("The value specified for the property is a null reference");
		}

		if (readOnly)
		{
			throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException("The current instance is read-only and a set operation was attempted");
		}

		negativeSign = value;
	}

	public int getNumberDecimalDigits()
	{
		return numberDecimalDigits;
	}

	public void setNumberDecimalDigits(int value)
	{
		// Accepts 0 to 99, the same rule as the currency and percent digit setters.
		if (0 <= value && value <= 99)
		{
			if (readOnly)
			{
				throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException("The current instance is read-only and a set operation was attempted");
			}

			numberDecimalDigits = value;
		}
		else
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("The value specified for the property is less than 0 or greater than 99");
		}
	}

	public String getNumberDecimalSeparator()
	{
		return numberDecimalSeparator;
	}

	public void setNumberDecimalSeparator(String value)
	{
		if (value == null)
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("The value specified for the property is a null reference");
		}
		if (readOnly)
		{
			throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException("The current instance is read-only and a set operation was attempted");
		}

		numberDecimalSeparator = value;
	}

	public String getNumberGroupSeparator()
	{
		return numberGroupSeparator;
	}

	public void setNumberGroupSeparator(String value)
	{
		if (value == null)
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("The value specified for the property is a null reference");
		}
		if (readOnly)
		{
			throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException("The current instance is read-only and a set operation was attempted");
		}

		numberGroupSeparator = value;
	}

	public int[] getNumberGroupSizes()
	{
		// Returns a clone; package code that needs the live array uses getNumberGroupSizesRef.
		return getNumberGroupSizesRef().clone();
	}

	public void setNumberGroupSizes(int[] value)
	{
		applyNumberGroupSizes(value);
	}

	int[] getNumberGroupSizesRef()
	{
		return numberGroupSizes;
	}

	/**
	 * Same rules as applyCurrencyGroupSizes. Entries before the last must be 1 to 9 and the last 0
	 * to 9, an empty array is allowed, and the value is stored as a copy.
	 */
	void applyNumberGroupSizes(int[] value)
	{
		if (value == null)
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("The value specified for the property is a null reference");
		}

		if (readOnly)
		{
			throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException("The current instance is read-only and a set operation was attempted");
		}

		if (value.length == 0)
		{
			numberGroupSizes = new int[0];
			return;
		}

		int valueLengthMinusOne = value.length - 1;
		for (int i = 0; i < valueLengthMinusOne; i++)
		{
			if (value[i] < 1 || value[i] > 9)
			{
				throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("One of the elements in the array specified is not between 1 and 9");
			}
		}

		if (value[valueLengthMinusOne] < 0 || value[valueLengthMinusOne] > 9)
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("Last element in the array specified is not between 0 and 9");
		}

		numberGroupSizes = value.clone();
	}

	public int getNumberNegativePattern()
	{
		return numberNegativePattern;
	}

	public void setNumberNegativePattern(int value)
	{
		// Accepts 0 to 4.
		if (0 <= value && value <= 4)
		{
			if (readOnly)
			{
				throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException("The current instance is read-only and a set operation was attempted");
			}

			numberNegativePattern = value;
		}
		else
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("The value specified for the property is less than 0 or greater than 15");
		}
	}

	public int getPercentDecimalDigits()
	{
		return percentDecimalDigits;
	}

	public void setPercentDecimalDigits(int value)
	{
		// Accepts 0 to 99, with range checked before read-only.
		if (0 <= value && value <= 99)
		{
			if (readOnly)
			{
				throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException("The current instance is read-only and a set operation was attempted");
			}

			percentDecimalDigits = value;
		}
		else
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("The value specified for the property is less than 0 or greater than 99");
		}
	}

	public String getPercentDecimalSeparator()
	{
		return percentDecimalSeparator;
	}

	public void setPercentDecimalSeparator(String value)
	{
		if (value == null)
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("The value specified for the property is a null reference");
		}
		if (readOnly)
		{
			throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException("The current instance is read-only and a set operation was attempted");
		}

		percentDecimalSeparator = value;
	}

	public String getPercentGroupSeparator()
	{
		return percentGroupSeparator;
	}

	public void setPercentGroupSeparator(String value)
	{
		if (value == null)
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("The value specified for the property is a null reference");
		}
		if (readOnly)
		{
			throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException("The current instance is read-only and a set operation was attempted");
		}

		percentGroupSeparator = value;
	}

	public int[] getPercentGroupSizes()
	{
		return getPercentGroupSizesRef().clone();
	}

	public void setPercentGroupSizes(int[] value)
	{
		applyPercentGroupSizes(value);
	}

	int[] getPercentGroupSizesRef()
	{
		return percentGroupSizes;
	}

	/**
	 * Same validation and copy rules as the currency and number versions.
	 */
	void applyPercentGroupSizes(int[] value)
	{
		if (value == null)
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("The value specified for the property is a null reference");
		}

		if (readOnly)
		{
			throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException("The current instance is read-only and a set operation was attempted");
		}

        if (this == CultureInfo.getCurrentCulture().getNumberFormat())
        {
            throw new java.lang.RuntimeException("HERE the value was modified");
        }

		if (value.length == 0)
		{
			percentGroupSizes = new int[0];
			return;
		}

		int valueLengthMinusOne = value.length - 1;
		for (int i = 0; i < valueLengthMinusOne; i++)
		{
			if (value[i] < 1 || value[i] > 9)
			{
				throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("One of the elements in the array specified is not between 1 and 9");
			}
		}

		if (value[valueLengthMinusOne] < 0 || value[valueLengthMinusOne] > 9)
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("Last element in the array specified is not between 0 and 9");
		}

		percentGroupSizes = value.clone();
	}

	public int getPercentNegativePattern()
	{
		return percentNegativePattern;
	}

	public void setPercentNegativePattern(int value)
	{
		// Accepts 0 to 2.
		if (0 <= value && value <= 2)
		{
			if (readOnly)
			{
				throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException("The current instance is read-only and a set operation was attempted");
			}

			percentNegativePattern = value;
		}
		else
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("The value specified for the property is less than 0 or greater than 15");
		}
	}

	public int getPercentPositivePattern()
	{
		return percentPositivePattern;
	}

	public void setPercentPositivePattern(int value)
	{
		// Accepts 0 to 2.
		if (0 <= value && value <= 2)
		{
			if (readOnly)
			{
				throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException("The current instance is read-only and a set operation was attempted");
			}

			percentPositivePattern = value;
		}
		else
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("The value specified for the property is less than 0 or greater than 3");
		}
	}

	public String getPercentSymbol()
	{
		return percentSymbol;
	}

	public void setPercentSymbol(String value)
	{
		if (value == null)
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("The value specified for the property is a null reference");
		}

		if (readOnly)
		{
			throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException("The current instance is read-only and a set operation was attempted");
		}

		percentSymbol = value;
	}

	public String getPerMilleSymbol()
	{
		return perMilleSymbol;
	}

	public void setPerMilleSymbol(String value)
	{
		if (value == null)
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("The value specified for the property is a null reference");
		}
		if (readOnly)
		{
			throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException("The current instance is read-only and a set operation was attempted");
		}

		perMilleSymbol = value;
	}

	public String getPositiveInfinitySymbol()
	{
		return positiveInfinitySymbol;
	}

	public void setPositiveInfinitySymbol(String value)
	{
		if (value == null)
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("The value specified for the property is a null reference");
		}
		if (readOnly)
		{
			throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException("The current instance is read-only and a set operation was attempted");
		}

		positiveInfinitySymbol = value;
	}

	public String getPositiveSign()
	{
		return positiveSign;
	}

	public void setPositiveSign(String value)
	{
		if (value == null)
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("The value specified for the property is a null reference");
		}

		if (readOnly)
		{
			throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException("The current instance is read-only and a set operation was attempted");
		}

		positiveSign = value;
	}

	@Override
	public Object getService(SystemType serviceType)
	{
		// Matches only the exact native class NumberFormatInfo; any other requested type,
		// including the interfaces this class implements, yields null.
		if (serviceType.getNativeType().equals(NumberFormatInfo.class))
		{
			return this;
		}

		return null;
	}

	@Override
	public Object deepClone()
	{
		// copyInfo already builds a writable copy, so clearing the flag again just makes sure the
		// result is writable whatever this instance's state.
		NumberFormatInfo newNFI = (NumberFormatInfo)copyInfo();
		newNFI.readOnly = false;
		return newNFI;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException
	{
		// Builds the copy with copyInfo instead of Object.clone, so the declared
		// CloneNotSupportedException never arises here.
		return copyInfo();
	}

	public static NumberFormatInfo getReadOnlyCopy(NumberFormatInfo src)
	{
		// Copies through deepClone and then flags only the copy read-only; src keeps its own flag.
		NumberFormatInfo c = (NumberFormatInfo) src.deepClone();
		c.readOnly = true;
		return c;
	}

    /**
     * CultureInfo is checked first and hands back its own instance, which may be writable. A
     * NumberFormatInfo is returned as is, with no copy. Null and any other provider type fall back
     * to a new read-only copy of the current culture.
     */
    public static NumberFormatInfo getInstance(FormatProvider formatProvider)
    {
        if (formatProvider != null)
        {
            if (formatProvider instanceof CultureInfo)
			{
                return ((CultureInfo)formatProvider).getNumberFormat();
            }
            if (formatProvider instanceof NumberFormatInfo)
            {
                return (NumberFormatInfo)formatProvider;
            }
        }
        // Every fallback call makes a new read-only copy rather than returning a cached instance.
        return getCurrentReadOnly();
    }

	private Object copyInfo()
	{
		// The constructor first fills in defaults or table values for the same culture. The
		// assignments below then overwrite them with this instance's current values, so edits made
		// through the setters carry over into the copy.
		NumberFormatInfo nfi = new NumberFormatInfo(cultureName, getCultureId(), false);

		nfi.currencyDecimalDigits = currencyDecimalDigits;
		nfi.currencyDecimalSeparator = currencyDecimalSeparator;
		nfi.currencyGroupSeparator = currencyGroupSeparator;
		// Arrays are cloned so the copy and this instance never share group size storage. Strings
		// are immutable, so they are shared as they are.
		nfi.currencyGroupSizes = currencyGroupSizes == null ? null : currencyGroupSizes.clone();
		nfi.currencyNegativePattern = currencyNegativePattern;
		nfi.currencyPositivePattern = currencyPositivePattern;
		nfi.currencySymbol = currencySymbol;
		nfi.nanSymbol = nanSymbol;
		nfi.negativeInfinitySymbol = negativeInfinitySymbol;
		nfi.negativeSign = negativeSign;
		nfi.numberDecimalDigits = numberDecimalDigits;
		nfi.numberDecimalSeparator = numberDecimalSeparator;
		nfi.numberGroupSeparator = numberGroupSeparator;
		nfi.numberGroupSizes = numberGroupSizes == null ? null : numberGroupSizes.clone();
		nfi.numberNegativePattern = numberNegativePattern;
		nfi.percentDecimalDigits = percentDecimalDigits;
		nfi.percentDecimalSeparator = percentDecimalSeparator;
		nfi.percentGroupSeparator = percentGroupSeparator;
		nfi.percentGroupSizes = percentGroupSizes == null ? null : percentGroupSizes.clone();
		nfi.percentNegativePattern = percentNegativePattern;
		nfi.percentPositivePattern = percentPositivePattern;
		nfi.percentSymbol = percentSymbol;
		nfi.perMilleSymbol = perMilleSymbol;
		nfi.positiveInfinitySymbol = positiveInfinitySymbol;
		nfi.positiveSign = positiveSign;

		// Null digits stay null in the copy; otherwise the copy gets its own array.
		nfi.nativeDigits = nativeDigits == null ? null : nativeDigits.clone();
		return nfi;
	}

	@Override
	public boolean equals(Object obj)
	{
		// The instanceof test alone already rejects null, so the null check adds no further case.
		if (obj == null || !(obj instanceof NumberFormatInfo))
		{
			return false;
		}
		NumberFormatInfo other = (NumberFormatInfo) obj;
		// readOnly and cultureName are not compared, so a read-only copy and its writable source
		// can be equal. Arrays are compared by content, not by reference.
		return other.cultureId == cultureId
				&& other.currencyDecimalDigits == currencyDecimalDigits
				&& StringUtil.equals(other.currencyDecimalSeparator, currencyDecimalSeparator)
				&& StringUtil.equals(other.currencyGroupSeparator, currencyGroupSeparator)
				&& Arrays.equals(other.currencyGroupSizes, currencyGroupSizes)
				&& other.currencyNegativePattern == currencyNegativePattern
				&& other.currencyPositivePattern == currencyPositivePattern
				&& StringUtil.equals(other.currencySymbol, currencySymbol)
				&& StringUtil.equals(other.nanSymbol, nanSymbol)
				&& StringUtil.equals(other.negativeInfinitySymbol, negativeInfinitySymbol)
				&& StringUtil.equals(other.negativeSign, negativeSign)
				&& other.numberDecimalDigits == numberDecimalDigits
				&& StringUtil.equals(other.numberDecimalSeparator, numberDecimalSeparator)
				&& StringUtil.equals(other.numberGroupSeparator, numberGroupSeparator)
				&& Arrays.equals(other.numberGroupSizes, numberGroupSizes)
				&& other.numberNegativePattern == numberNegativePattern
				&& other.percentDecimalDigits == percentDecimalDigits
				&& StringUtil.equals(other.percentDecimalSeparator, percentDecimalSeparator)
				&& StringUtil.equals(other.percentGroupSeparator, percentGroupSeparator)
				&& Arrays.equals(other.percentGroupSizes, percentGroupSizes)
				&& other.percentNegativePattern == percentNegativePattern
				&& other.percentPositivePattern == percentPositivePattern
				&& StringUtil.equals(other.percentSymbol, percentSymbol)
				&& StringUtil.equals(other.perMilleSymbol, perMilleSymbol)
				&& StringUtil.equals(other.positiveInfinitySymbol, positiveInfinitySymbol)
				&& StringUtil.equals(other.positiveSign, positiveSign)
				&& Arrays.deepEquals(other.nativeDigits, nativeDigits)
				&& other.digitSubstitution == digitSubstitution;
	}

	@Override
	public int hashCode()
	{
		// Covers the same fields as equals, so equal instances hash alike. Each step multiplies by
		// 31 and adds the next field, counting null as 0; for the invariant defaults the first
		// step gives 31 * 0 + 2 = 2.
		int result = 0;
		result = 31 * result + currencyDecimalDigits;
		result = 31 * result + (currencyDecimalSeparator != null ? currencyDecimalSeparator.hashCode() : 0);
		result = 31 * result + (currencyGroupSeparator != null ? currencyGroupSeparator.hashCode() : 0);
		result = 31 * result + (currencyGroupSizes != null ? Arrays.hashCode(currencyGroupSizes) : 0);
		result = 31 * result + currencyNegativePattern;
		result = 31 * result + currencyPositivePattern;
		result = 31 * result + (currencySymbol != null ? currencySymbol.hashCode() : 0);
		result = 31 * result + (nanSymbol != null ? nanSymbol.hashCode() : 0);
		result = 31 * result + (negativeInfinitySymbol != null ? negativeInfinitySymbol.hashCode() : 0);
		result = 31 * result + (negativeSign != null ? negativeSign.hashCode() : 0);
		result = 31 * result + numberDecimalDigits;
		result = 31 * result + (numberDecimalSeparator != null ? numberDecimalSeparator.hashCode() : 0);
		result = 31 * result + (numberGroupSeparator != null ? numberGroupSeparator.hashCode() : 0);
		result = 31 * result + (numberGroupSizes != null ? Arrays.hashCode(numberGroupSizes) : 0);
		result = 31 * result + numberNegativePattern;
		result = 31 * result + percentDecimalDigits;
		result = 31 * result + (percentDecimalSeparator != null ? percentDecimalSeparator.hashCode() : 0);
		result = 31 * result + (percentGroupSeparator != null ? percentGroupSeparator.hashCode() : 0);
		result = 31 * result + (percentGroupSizes != null ? Arrays.hashCode(percentGroupSizes) : 0);
		result = 31 * result + percentNegativePattern;
		result = 31 * result + percentPositivePattern;
		result = 31 * result + (percentSymbol != null ? percentSymbol.hashCode() : 0);
		result = 31 * result + (perMilleSymbol != null ? perMilleSymbol.hashCode() : 0);
		result = 31 * result + (positiveInfinitySymbol != null ? positiveInfinitySymbol.hashCode() : 0);
		result = 31 * result + (positiveSign != null ? positiveSign.hashCode() : 0);
		// Arrays.hashCode hashes the digit strings by content, which matches the Arrays.deepEquals
		// comparison in equals.
		result = 31 * result + (nativeDigits != null ? Arrays.hashCode(nativeDigits) : 0);
		result = 31 * result + digitSubstitution;
		// cultureId is folded in last even though equals tests it first. Field order changes only
		// the hash value, not its consistency with equals.
		result = 31 * result + cultureId;
		return result;
	}
}
