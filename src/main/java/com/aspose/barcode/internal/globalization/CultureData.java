/*
 * Plain data holder for one culture, whose nested number data is written field by field by
 * CultureDataTable and read back as public fields with no checks.
 */
package com.aspose.barcode.internal.globalization;

/**
 * Formatting data of one culture, as CultureDataTable builds it.
 */
public final class CultureData
{
	/**
	 * Created with the object and final, so only its fields ever change, never the reference.
	 */
	public final NumberData numberFormat = new NumberData();

	/**
	 * Number, currency and percent formats; patterns use the NumberFormatInfo codes.
	 */
	public static final class NumberData
	{
		public int currencyDecimalDigits;
		public String currencyDecimalSeparator;
		public String currencyGroupSeparator;
		/**
		 * Group sizes are arrays; CultureDataTable fills each with a single size taken from the
		 * locale.
		 */
		public int[] currencyGroupSizes;
		/**
		 * Pattern fields hold integer codes; CultureDataTable sets the currency positive code to
		 * one of 0 to 3.
		 */
		public int currencyNegativePattern;
		public int currencyPositivePattern;
		public String currencySymbol;
		public String nanSymbol;
		public String negativeInfinitySymbol;
		public String negativeSign;
		public int numberDecimalDigits;
		public String numberDecimalSeparator;
		public String numberGroupSeparator;
		public int[] numberGroupSizes;
		public int numberNegativePattern;
		public int percentDecimalDigits;
		public String percentDecimalSeparator;
		public String percentGroupSeparator;
		public int[] percentGroupSizes;
		public int percentNegativePattern;
		public int percentPositivePattern;
		public String percentSymbol;
		public String perMilleSymbol;
		public String positiveInfinitySymbol;
		public String positiveSign;
		/**
		 * Ten one-character strings for the digits zero to nine, in order.
		 */
		public String[] nativeDigits;
	}
}
