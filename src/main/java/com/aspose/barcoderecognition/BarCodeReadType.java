/*
 * Defines the barcode types the reader can be asked to look for, as long bit flags that callers
 * combine with bitwise OR, for example Codabar | EAN13 gives 0x201. AllSupportedTypes ORs the
 * flags into one mask. The static block runs once when the class is first used. It fills a
 * value-to-name map and registers every name and value pair with the EnumBase registry. The two
 * lookup methods then convert between names and values through that registry, so they work only
 * after that registration has run.
 */
package com.aspose.barcoderecognition;

import com.aspose.barcode.internal.exceptions.ArgumentException;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.HashMap;
import java.util.Map;

public final class BarCodeReadType
{
	
	/**
	 * Value-to-name table filled by addName during class initialization. Its initializer sits
	 * above the static block, so the map already exists when addName runs. Because the key is the
	 * value, two names sharing a value would leave only the later name.
	 */
	private static Map<Long, String> namesByValue = new HashMap<Long, String>();
	
	/**
	 * Each literal flag sets one distinct bit, from bit 0 for Codabar up to bit 59 for MaxiCode.
	 * This lets any set of types share one long without overlapping.
	 */
	public static final long Codabar = 0x00000001;
	
	public static final long Code11 = 0x00000002;
	
	public static final long Code39Standard = 0x00000004;
	
	public static final long Code39Extended = 0x00000008;
	
	public static final long Code93Standard = 0x00000010;
	
	public static final long Code93Extended = 0x00000020;
	
	public static final long Code128 = 0x00000040;
	
	public static final long GS1Code128 = 0x00000080;
	
	public static final long EAN8 = 0x00000100;
	
	public static final long EAN13 = 0x00000200;
	
	public static final long EAN14 = 0x00000400;
	
	public static final long SCC14 = 0x00000800;
	
	public static final long SSCC18 = 0x00001000;
	
	public static final long UPCA = 0x00002000;
	
	public static final long UPCE = 0x00004000;
	
	public static final long ISBN = 0x00008000;
	
	public static final long Standard2of5 = 0x00010000;
	
	public static final long Interleaved2of5 = 0x00020000;
	
	public static final long Matrix2of5 = 0x00040000;
	
	public static final long ItalianPost25 = 0x00080000;
	
	public static final long IATA2of5 = 0x00100000;
	
	public static final long ITF14 = 0x00200000;
	
	public static final long ITF6 = 0x00400000;
	
	public static final long MSI = 0x00800000;
	
	public static final long VIN = 0x01000000;
	
	public static final long DeutschePostIdentcode = 0x02000000;
	
	public static final long DeutschePostLeitcode = 0x04000000;
	
	public static final long OPC = 0x08000000;
	
	public static final long PZN = 0x10000000;
	
	public static final long Pharmacode = 0x20000000;
	
	public static final long DataMatrix = 0x40000000;
	
	/**
	 * The L suffix matters here. Without it, 0x80000000 is a negative int that widens to a long
	 * with all upper 32 bits set, which would overlap every higher flag.
	 */
	public static final long GS1DataMatrix = 0x80000000L;
	
	/**
	 * From bit 32 upward the literal no longer fits in an int, so the L suffix is required for the
	 * code to compile.
	 */
	public static final long QR = 0x0100000000L;
	
	public static final long Aztec = 0x0200000000L;
	
	public static final long Pdf417 = 0x0400000000L;
	
	public static final long MacroPdf417 = 0x0800000000L;
	
	public static final long MicroPdf417 = 0x1000000000L;
	
	public static final long AustraliaPost = 0x2000000000L;
	
	public static final long Postnet = 0x4000000000L;
	
	public static final long Planet = 0x8000000000L;
	
	public static final long OneCode = 0x10000000000L;
	
	public static final long RM4SCC = 0x20000000000L;
	
	public static final long DatabarOmniDirectional = 0x40000000000L;
	
	public static final long DatabarTruncated = 0x0080000000000L;
	
	public static final long DatabarLimited = 0x0100000000000L;
	
	public static final long DatabarExpanded = 0x0200000000000L;
	
	/**
	 * The result of MathUtil.cast(1, 9) is shifted left by 53 places. Unlike the literal flags,
	 * this value is computed during class initialization in declaration order. AllSupportedTypes
	 * reads it, so it must stay declared below these shifted constants.
	 */
	public static final long DatabarStackedOmniDirectional = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 53;
	
	public static final long DatabarStacked = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 54;
	
	public static final long DatabarExpandedStacked = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 55;
	
	public static final long PatchCode = 0x0400000000000L;
	
	public static final long ISSN = 0x0800000000000L;
	
	public static final long ISMN = 0x1000000000000L;
	
	public static final long Supplement = 0x2000000000000L;
	
	public static final long AustralianPosteParcel = 0x4000000000000L;
	
	public static final long SwissPostParcel = 0x8000000000000L;
	
	public static final long Code16K = 0x10000000000000L;
	
	public static final long MicroQR = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 56;
	
	public static final long CompactPdf417 = com.aspose.barcode.internal.arrays.MathUtil.cast(1, 9) << 57;
	
	public static final long GS1QR = 0x400000000000000L;
	
	public static final long MaxiCode = 0x800000000000000L;
	
	// Aztec and MacroPdf417 are not part of this set.
	public static final long AllSupportedTypes = Codabar
			| Code11
			| Code39Standard
			| Code39Extended
			| Code93Standard
			| Code93Extended
			| Code128
			| GS1Code128
			| EAN8
			| EAN13
			| EAN14
			| SCC14
			| SSCC18
			| UPCA
			| UPCE
			| ISBN
			| Standard2of5
			| Interleaved2of5
			| Matrix2of5
			| ItalianPost25
			| IATA2of5
			| ITF14
			| ITF6
			| MSI
			| VIN
			| DeutschePostIdentcode
			| DeutschePostLeitcode
			| OPC
			| PZN
			| Pharmacode
			| DataMatrix
			| GS1DataMatrix
			| QR
			| Pdf417
			| MicroPdf417
			| AustraliaPost
			| Postnet
			| Planet
			| OneCode
			| RM4SCC
			| DatabarOmniDirectional
			| DatabarTruncated
			| DatabarLimited
			| DatabarExpanded
			| PatchCode
			| ISSN
			| ISMN
			| Supplement
			| AustralianPosteParcel
			| SwissPostParcel
			| Code16K
			| DatabarStackedOmniDirectional
			| DatabarStacked
			| DatabarExpandedStacked
			| CompactPdf417
			| MicroQR
			| GS1QR
			| MaxiCode;
	
	/**
	 * The private constructor means the class is never instantiated; it only holds static flags
	 * and lookups.
	 */
	private BarCodeReadType()
	{
	}

	/**
	 * Package-private reverse lookup. It returns the registered name for an exact registered
	 * value.
	 */
	static String getNameFromValue(Long value)
	{
		// The value is checked against the registry filled by the static block, so a value that is
		// not registered fails fast with an IllegalArgumentException that quotes it. A null value
		// appears as "null" in that message.
		if (!EnumBase.isDefined(BitUtil.typeOf(BarCodeReadType.class), value))
			throw new IllegalArgumentException("Passed incorrect value \"" + value + "\"");
		
		return EnumBase.getName(BarCodeReadType.class, value);
	}
	
	/**
	 * Looks up the flag value for a constant name such as "QR". The name must match one passed to
	 * addConstant in the static block. Whatever the registry throws, the caller only ever sees
	 * IllegalArgumentException.
	 */
	public static long getTypeFromName(String typeName)
	{
		try
		{
			return EnumBase.getValue(BarCodeReadType.class, typeName);
		}
		catch (ArgumentException e)
		{
			// A registry ArgumentException is replaced by a message that quotes the name the
			// caller passed.
			throw new IllegalArgumentException("Passed incorrect value \"" + typeName + "\"");
		}
		catch (Exception e)
		{
			// Any other failure is rethrown carrying only its original message.
			throw new IllegalArgumentException(e.getMessage());
		}
	}
	
	/**
	 * Stores the name under its value. It is called only from the static block.
	 */
	private static void addName(String name, Long value)
	{
		namesByValue.put(value, name);
	}
	
	/**
	 * Runs once at class initialization, after all the static fields above have their values. The
	 * names fed to addName and to addConstant are the same list, in the same order, and both
	 * include AllSupportedTypes as an entry of its own.
	 */
	static
	{
		addName("Codabar", Codabar);
		addName("Code11", Code11);
		addName("Code39Standard", Code39Standard);
		addName("Code39Extended", Code39Extended);
		addName("Code93Standard", Code93Standard);
		addName("Code93Extended", Code93Extended);
		addName("Code128", Code128);
		addName("GS1Code128", GS1Code128);
		addName("EAN8", EAN8);
		addName("EAN13", EAN13);
		addName("EAN14", EAN14);
		addName("SCC14", SCC14);
		addName("SSCC18", SSCC18);
		addName("UPCA", UPCA);
		addName("UPCE", UPCE);
		addName("ISBN", ISBN);
		addName("Standard2of5", Standard2of5);
		addName("Interleaved2of5", Interleaved2of5);
		addName("Matrix2of5", Matrix2of5);
		addName("ItalianPost25", ItalianPost25);
		addName("IATA2of5", IATA2of5);
		addName("ITF14", ITF14);
		addName("ITF6", ITF6);
		addName("MSI", MSI);
		addName("VIN", VIN);
		addName("DeutschePostIdentcode", DeutschePostIdentcode);
		addName("DeutschePostLeitcode", DeutschePostLeitcode);
		addName("OPC", OPC);
		addName("PZN", PZN);
		addName("Pharmacode", Pharmacode);
		addName("DataMatrix", DataMatrix);
		addName("GS1DataMatrix", GS1DataMatrix);
		addName("QR", QR);
		addName("Aztec", Aztec);
		addName("Pdf417", Pdf417);
		addName("MacroPdf417", MacroPdf417);
		addName("MicroPdf417", MicroPdf417);
		addName("AustraliaPost", AustraliaPost);
		addName("Postnet", Postnet);
		addName("Planet", Planet);
		addName("OneCode", OneCode);
		addName("RM4SCC", RM4SCC);
		addName("DatabarOmniDirectional", DatabarOmniDirectional);
		addName("DatabarTruncated", DatabarTruncated);
		addName("DatabarLimited", DatabarLimited);
		addName("DatabarExpanded", DatabarExpanded);
		addName("DatabarExpandedStacked", DatabarExpandedStacked);
		addName("DatabarStackedOmniDirectional", DatabarStackedOmniDirectional);
		addName("DatabarStacked", DatabarStacked);
		addName("PatchCode", PatchCode);
		addName("ISSN", ISSN);
		addName("ISMN", ISMN);
		addName("Supplement", Supplement);
		addName("AustralianPosteParcel", AustralianPosteParcel);
		addName("SwissPostParcel", SwissPostParcel);
		addName("Code16K", Code16K);
		addName("MicroQR", MicroQR);
		addName("CompactPdf417", CompactPdf417);
		addName("GS1QR", GS1QR);
		addName("MaxiCode", MaxiCode);
		addName("AllSupportedTypes", AllSupportedTypes);
		
		// The double-brace block creates an anonymous LongEnumRegistration whose instance
		// initializer runs the addConstant calls. The registration object is therefore fully
		// populated before register receives it.
		EnumBase.register(new EnumBase.LongEnumRegistration(BarCodeReadType.class, Long.class)
		{
			{
				// Each string here is the exact name that getTypeFromName accepts for the value
				// beside it. A constant left out of this list cannot be looked up by name, and
				// getNameFromValue rejects its value.
				addConstant("Codabar", Codabar);
				addConstant("Code11", Code11);
				addConstant("Code39Standard", Code39Standard);
				addConstant("Code39Extended", Code39Extended);
				addConstant("Code93Standard", Code93Standard);
				addConstant("Code93Extended", Code93Extended);
				addConstant("Code128", Code128);
				addConstant("GS1Code128", GS1Code128);
				addConstant("EAN8", EAN8);
				addConstant("EAN13", EAN13);
				addConstant("EAN14", EAN14);
				addConstant("SCC14", SCC14);
				addConstant("SSCC18", SSCC18);
				addConstant("UPCA", UPCA);
				addConstant("UPCE", UPCE);
				addConstant("ISBN", ISBN);
				addConstant("Standard2of5", Standard2of5);
				addConstant("Interleaved2of5", Interleaved2of5);
				addConstant("Matrix2of5", Matrix2of5);
				addConstant("ItalianPost25", ItalianPost25);
				addConstant("IATA2of5", IATA2of5);
				addConstant("ITF14", ITF14);
				addConstant("ITF6", ITF6);
				addConstant("MSI", MSI);
				addConstant("VIN", VIN);
				addConstant("DeutschePostIdentcode", DeutschePostIdentcode);
				addConstant("DeutschePostLeitcode", DeutschePostLeitcode);
				addConstant("OPC", OPC);
				addConstant("PZN", PZN);
				addConstant("Pharmacode", Pharmacode);
				addConstant("DataMatrix", DataMatrix);
				addConstant("GS1DataMatrix", GS1DataMatrix);
				addConstant("QR", QR);
				addConstant("Aztec", Aztec);
				addConstant("Pdf417", Pdf417);
				addConstant("MacroPdf417", MacroPdf417);
				addConstant("MicroPdf417", MicroPdf417);
				addConstant("AustraliaPost", AustraliaPost);
				addConstant("Postnet", Postnet);
				addConstant("Planet", Planet);
				addConstant("OneCode", OneCode);
				addConstant("RM4SCC", RM4SCC);
				addConstant("DatabarOmniDirectional", DatabarOmniDirectional);
				addConstant("DatabarTruncated", DatabarTruncated);
				addConstant("DatabarLimited", DatabarLimited);
				addConstant("DatabarExpanded", DatabarExpanded);
				addConstant("DatabarExpandedStacked", DatabarExpandedStacked);
				addConstant("DatabarStackedOmniDirectional", DatabarStackedOmniDirectional);
				addConstant("DatabarStacked", DatabarStacked);
				addConstant("PatchCode", PatchCode);
				addConstant("ISSN", ISSN);
				addConstant("ISMN", ISMN);
				addConstant("Supplement", Supplement);
				addConstant("AustralianPosteParcel", AustralianPosteParcel);
				addConstant("SwissPostParcel", SwissPostParcel);
				addConstant("Code16K", Code16K);
				addConstant("MicroQR", MicroQR);
				addConstant("CompactPdf417", CompactPdf417);
				addConstant("GS1QR", GS1QR);
				addConstant("MaxiCode", MaxiCode);
				// The combined mask is registered under its own name.
				// getTypeFromName("AllSupportedTypes") therefore returns the full OR of the flags,
				// which leaves out Aztec and MacroPdf417.
				addConstant("AllSupportedTypes", AllSupportedTypes);
			}
		});
	}
}
