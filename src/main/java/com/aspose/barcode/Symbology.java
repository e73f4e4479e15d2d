/*
 * Defines barcode symbologies as long flags, each built from a single literal power of two or a
 * single shift, so that types can be combined with bitwise OR into one mask; the class is marked
 * FlagsEnum. A static block registers names with their values in EnumBase. The three lookup
 * methods go through that registry rather than through the fields. They turn a value into a name,
 * a name into a value, and list the registered names.
 */
package com.aspose.barcode;

import com.aspose.barcode.internal.exceptions3.ArgumentException;

import java.util.Collection;

/** 
 Specifies the type of symbology
 
*/
@com.aspose.barcode.internal.arrays.FlagsEnum
public final class Symbology
{
	/**
	 * Bits 0–10 are written as decimal literals 1 to 1024, each a power of two, so one set bit
	 * stands for one symbology.
	 */
	public static final long Codabar = 1L;
	public static final long Code11 = 2L;
	public static final long Code39Standard = 4L;
	public static final long Code39Extended = 8L;
	public static final long Code93Standard = 16L;
	public static final long Code93Extended = 32L;
	public static final long Code128 = 64L;
	public static final long GS1Code128 = 128L;
	public static final long EAN8 = 256L;
	public static final long EAN13 = 512L;
	public static final long EAN14 = 1024L;
	/**
	 * Shift distances from 32 upward need a long left operand, because Java masks an int shift
	 * distance to its low five bits. Here the operand is whatever MathUtil.cast(1, 9) returns.
	 * Together with the literals, the shift distances 11 through 63 each appear once, leaving no
	 * free position in 0–63 for a new constant.
	 */
	public static final long SCC14 = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 11;
	public static final long SSCC18 = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 12;
	public static final long UPCA = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 13;
	public static final long UPCE = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 14;
	public static final long ISBN = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 15;
	public static final long ISSN = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 16;
	public static final long ISMN = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 17;
	public static final long Standard2of5 = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 18;
	public static final long Interleaved2of5 = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 19;
	public static final long Matrix2of5 = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 20;
	public static final long ItalianPost25 = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 21;
	public static final long IATA2of5 = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 22;
	public static final long ITF14 = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 23;
	public static final long ITF6 = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 24;
	public static final long MSI = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 25;
	public static final long VIN = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 26;
	public static final long DeutschePostIdentcode = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 27;
	public static final long DeutschePostLeitcode = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 28;
	public static final long OPC = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 29;
	public static final long PZN = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 30;
	public static final long Code16K = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 31;
	public static final long Pharmacode = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 32;
	public static final long DataMatrix = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 33;
	public static final long QR = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 34;
	public static final long Aztec = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 35;
	public static final long Pdf417 = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 36;
	public static final long MacroPdf417 = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 37;
	/**
	 * GS1DataMatrix takes shift 48 and MicroPdf417 shift 55; the gaps 38–47 and 49–54 are filled
	 * by constants declared further down, so declaration order is not bit order.
	 */
	public static final long GS1DataMatrix = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 48;
	public static final long MicroPdf417 = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 55;
	/**
	 * From shift 56 upward the constants shift 1L directly, which is a 64-bit shift by the
	 * language rules.
	 */
	public static final long GS1QR = 1L << 56;
	public static final long MaxiCode = 1L << 57;
	public static final long DotCode = 1L << 60;
	public static final long AustraliaPost = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 38;
	public static final long Postnet = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 39;
	public static final long Planet = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 40;
	public static final long OneCode = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 41;
	public static final long RM4SCC = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 42;
	public static final long DatabarOmniDirectional = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 43;
	public static final long DatabarTruncated = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 44;
	public static final long DatabarLimited = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 45;
	public static final long DatabarExpanded = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 46;
	public static final long DatabarExpandedStacked = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 52;
	public static final long DatabarStacked = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 53;
	public static final long DatabarStackedOmniDirectional = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 54;
	public static final long SingaporePost = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 47;
	public static final long AustralianPosteParcel = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 49;
	public static final long SwissPostParcel = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 50;
	public static final long PatchCode = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 51;
	public static final long Code32 = 1L << 58;
	public static final long DataLogic2of5 = 1L << 59;
	public static final long DutchKIX = 1L << 61;
	public static final long UpcaGs1Code128Coupon = 1L << 62;
	/**
	 * 1L << 63 sets the sign bit, so this value is negative (Long.MIN_VALUE); a < or > comparison
	 * treats it as the smallest value rather than the highest flag.
	 */
	public static final long UpcaGs1DatabarCoupon = 1L << 63;

	static
	{
		// The long variant of the registration is used because the values exceed int range. The
		// first eleven entries repeat the literal values, some in hex (0x10L is 16, 0x400L is
		// 1024), and must match the fields above. The rest read the fields, which are already set
		// because static initializers run in textual order and the fields come first.
		com.aspose.barcode.internal.arrays.EnumBase.register(new com.aspose.barcode.internal.arrays.EnumBase.LongEnumRegistration(Symbology.class, Long.class)
		{
			{
				addConstant("Codabar", 1L);
				addConstant("Code11", 2L);
				addConstant("Code39Standard", 4L);
				addConstant("Code39Extended", 8L);
				addConstant("Code93Standard", 0x10L);
				addConstant("Code93Extended", 0x20L);
				addConstant("Code128", 0x40L);
				addConstant("GS1Code128", 0x80L);
				addConstant("EAN8", 0x100L);
				addConstant("EAN13", 0x200L);
				addConstant("EAN14", 0x400L);
				addConstant("SCC14", Symbology.SCC14);
				addConstant("SSCC18", Symbology.SSCC18);
				addConstant("UPCA", Symbology.UPCA);
				addConstant("UPCE", Symbology.UPCE);
				addConstant("ISBN", Symbology.ISBN);
				addConstant("ISSN", Symbology.ISSN);
				addConstant("ISMN", Symbology.ISMN);
				addConstant("Standard2of5", Symbology.Standard2of5);
				addConstant("Interleaved2of5", Symbology.Interleaved2of5);
				addConstant("Matrix2of5", Symbology.Matrix2of5);
				addConstant("ItalianPost25", Symbology.ItalianPost25);
				addConstant("IATA2of5", Symbology.IATA2of5);
				addConstant("ITF14", Symbology.ITF14);
				addConstant("ITF6", Symbology.ITF6);
				addConstant("MSI", Symbology.MSI);
				addConstant("VIN", Symbology.VIN);
				addConstant("DeutschePostIdentcode", Symbology.DeutschePostIdentcode);
				addConstant("DeutschePostLeitcode", Symbology.DeutschePostLeitcode);
				addConstant("OPC", Symbology.OPC);
				addConstant("PZN", Symbology.PZN);
				addConstant("Code16K", Symbology.Code16K);
				addConstant("Pharmacode", Symbology.Pharmacode);
				addConstant("DataMatrix", Symbology.DataMatrix);
				addConstant("QR", Symbology.QR);
				addConstant("Aztec", Symbology.Aztec);
				addConstant("Pdf417", Symbology.Pdf417);
				addConstant("MacroPdf417", Symbology.MacroPdf417);
				addConstant("GS1DataMatrix", Symbology.GS1DataMatrix);
				addConstant("MicroPdf417", Symbology.MicroPdf417);
				addConstant("GS1QR", Symbology.GS1QR);
				addConstant("MaxiCode", Symbology.MaxiCode);
				addConstant("AustraliaPost", Symbology.AustraliaPost);
				addConstant("Postnet", Symbology.Postnet);
				addConstant("Planet", Symbology.Planet);
				addConstant("OneCode", Symbology.OneCode);
				addConstant("RM4SCC", Symbology.RM4SCC);
				addConstant("DatabarOmniDirectional", Symbology.DatabarOmniDirectional);
				addConstant("DatabarTruncated", Symbology.DatabarTruncated);
				addConstant("DatabarLimited", Symbology.DatabarLimited);
				addConstant("DatabarExpanded", Symbology.DatabarExpanded);
				addConstant("DatabarExpandedStacked", Symbology.DatabarExpandedStacked);
				addConstant("DatabarStacked", Symbology.DatabarStacked);
				addConstant("DatabarStackedOmniDirectional", Symbology.DatabarStackedOmniDirectional);
				addConstant("SingaporePost", Symbology.SingaporePost);
				addConstant("AustralianPosteParcel", Symbology.AustralianPosteParcel);
				addConstant("SwissPostParcel", Symbology.SwissPostParcel);
				addConstant("PatchCode", Symbology.PatchCode);
				addConstant("Code32", Symbology.Code32);
				addConstant("DataLogic2of5", Symbology.DataLogic2of5);
				addConstant("DutchKIX", Symbology.DutchKIX);
				addConstant("UpcaGs1Code128Coupon", Symbology.UpcaGs1Code128Coupon);
				addConstant("UpcaGs1DatabarCoupon", Symbology.UpcaGs1DatabarCoupon);
			}
		});
	}

	/**
	 * Only static members are used; the private constructor keeps the class from being
	 * instantiated.
	 */
	private Symbology()
	{
	}

	/**
	 * Only a value the registry reports as defined gets a name; anything else raises
	 * IllegalArgumentException quoting the value. Package-private, so only code in
	 * com.aspose.barcode can call it.
	 */
	static String getSymbologyName(Long type)
	{
		if (com.aspose.barcode.internal.arrays.EnumBase.isDefined(com.aspose.barcode.internal.arrays.MathUtil.typeOf(Symbology.class), type))
		{
			return com.aspose.barcode.internal.arrays.EnumBase.getName(Symbology.class, type.longValue());
		}
		else
		{
			throw new IllegalArgumentException("Passed incorrect value \"" + type + "\"");
		}
	}

	/**
	 * Maps a registered name to its flag, for example "EAN13" to 512. An ArgumentException from
	 * the registry becomes an IllegalArgumentException naming the input. Any other exception is
	 * rethrown as IllegalArgumentException carrying only its message, without the original as
	 * cause.
	 */
	public static long getSymbologyTypeValue(String symbologyType)
	{
		try
		{
			return com.aspose.barcode.internal.arrays.EnumBase.getValue(Symbology.class, symbologyType);
		}
		catch (ArgumentException e)
		{
			throw new IllegalArgumentException("Passed incorrect value \"" + symbologyType + "\"");
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException(e.getMessage());
		}
	}

	/**
	 * Lists the names registered in the static block above, taken from EnumBase rather than from
	 * the declared fields.
	 */
	static Collection<String> getSymbologyNames()
	{
		return com.aspose.barcode.internal.arrays.EnumBase.getNames(Symbology.class);
	}
}
