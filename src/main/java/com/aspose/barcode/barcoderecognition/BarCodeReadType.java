/*
 * Defines the barcode types a reader can look for as long bit flags, so a caller can combine
 * several types into one mask with bitwise OR and test a type with AND. The class cannot be
 * instantiated and holds only static members. During class initialization, two static blocks run
 * in textual order after the field initializers above them: the first fills a value-to-name map,
 * and the second registers every name and value with EnumBase. The two lookup methods query that
 * EnumBase registration to convert between names and values, and they throw
 * IllegalArgumentException for anything that was not registered.
 */
package com.aspose.barcode.barcoderecognition;

import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.util.PublicApi;
import com.aspose.barcode.internal.arrays.MathUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The barcode types that users need to recognize.
 */
@PublicApi
public final class BarCodeReadType {

    /**
     * Keyed by flag value and filled by registerName during the first static block. It must stay
     * declared above that block: if it were initialized after the block, registerName would hit a
     * null map and class initialization would fail.
     */
    private static Map<Long, String> namesByValue = new HashMap<Long, String>();

    /**
     * All members are static, so this constructor only blocks instantiation.
     */
    private BarCodeReadType() {
    }

    /**
     * Accepts only values registered with EnumBase. These are the single flags plus
     * AllSupportedTypes. A combined mask such as Codabar | Code11 = 3 is not registered, so it
     * throws IllegalArgumentException.
     */
    static String getNameFromValue(Long value) {
        // The value is checked against the registered set before the name is fetched, so an
        // unknown value fails here with a message that quotes the value.
        if (EnumBase.getValues(MathUtil.typeOf(BarCodeReadType.class)).contains(value)) {
            return EnumBase.getName(BarCodeReadType.class, value.longValue());
        }
        throw new IllegalArgumentException("Passed incorrect value \"" + value + "\"");
    }

    /**
     * The name must be one of those passed to addConstant in the second static block. For example,
     * "QR" was registered with 1l << 32 = 4294967296.
     */
    public static long getTypeFromName(String typeName) {
        try {
            return EnumBase.getValue(BarCodeReadType.class, typeName);
        } catch (ArgumentException notFound) {
            // An ArgumentException from EnumBase is reported as an IllegalArgumentException that
            // quotes the name the caller passed.
            throw new IllegalArgumentException("Passed incorrect value \"" + typeName + "\"");
        } catch (Exception e) {
            // Any other failure is rethrown with only its message, so the original exception is
            // not attached as the cause.
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /**
     * Map.put replaces the entry if the same value is registered twice, so the last name
     * registered for a value wins.
     */
    private static void registerName(String name, Long value) {
        namesByValue.put(value, name);
    }

    /**
     * Each flag is a distinct power of two, starting with Codabar at bit 0, so flags can be ORed
     * into a mask. For example, Codabar | EAN13 = 1 | 512 = 513, and (513 & EAN13) != 0 detects
     * EAN13 in it.
     */
    public static final long Codabar = 1;
    public static final long Code11 = 2;
    public static final long Code39Standard = 4;
    public static final long Code39Extended = 8;
    public static final long Code93Standard = 16;
    public static final long Code93Extended = 32;
    public static final long Code128 = 64;
    public static final long GS1Code128 = 128;
    public static final long EAN8 = 256;
    public static final long EAN13 = 512;
    public static final long EAN14 = 1024;
    public static final long SCC14 = 2048;
    public static final long SSCC18 = 4096;
    public static final long UPCA = 8192;
    public static final long UPCE = 16384;
    public static final long ISBN = 32768;
    public static final long Standard2of5 = 65536;
    public static final long Interleaved2of5 = 131072;
    public static final long Matrix2of5 = 262144;
    public static final long ItalianPost25 = 524288;
    public static final long IATA2of5 = 1048576;
    public static final long ITF14 = 2097152;
    public static final long ITF6 = 4194304;
    public static final long MSI = 8388608;
    public static final long VIN = 16777216;
    public static final long DeutschePostIdentcode = 33554432;
    public static final long DeutschePostLeitcode = 67108864;
    public static final long OPC = 134217728;
    public static final long PZN = 268435456;
    public static final long Pharmacode = 536870912;
    public static final long DataMatrix = 1073741824;
    /**
     * Bit 31 is 2147483648, which is one more than Integer.MAX_VALUE, so this literal and every
     * larger one needs the L suffix or it will not compile.
     */
    public static final long GS1DataMatrix = 2147483648L;
    public static final long QR = 4294967296L;
    public static final long Aztec = 8589934592L;
    public static final long Pdf417 = 17179869184L;
    public static final long MacroPdf417 = 34359738368L;
    public static final long MicroPdf417 = 68719476736L;
    public static final long AustraliaPost = 137438953472L;
    public static final long Postnet = 274877906944L;
    public static final long Planet = 549755813888L;
    public static final long OneCode = 1099511627776L;
    public static final long RM4SCC = 2199023255552L;
    public static final long DatabarOmniDirectional = 4398046511104L;
    public static final long DatabarTruncated = 8796093022208L;
    public static final long DatabarLimited = 17592186044416L;
    public static final long DatabarExpanded = 35184372088832L;
    /**
     * These three flags are built by shifting instead of from literals, with shift counts 53, 54
     * and 55. Because they call a method, they are not compile-time constants, and any expression
     * that uses them is evaluated at class initialization.
     */
    public static final long DatabarStackedOmniDirectional = MathUtil.castToLong(1, 9) << 53;
    public static final long DatabarStacked = MathUtil.castToLong(1, 9) << 54;
    public static final long DatabarExpandedStacked = MathUtil.castToLong(1, 9) << 55;
    /**
     * PatchCode is bit 46, right after DatabarExpanded at bit 45, even though it is declared after
     * the shifted stacked flags. Declaration order does not matter here; only the bit values must
     * stay distinct.
     */
    public static final long PatchCode = 70368744177664L;
    public static final long ISSN = 140737488355328L;
    public static final long ISMN = 281474976710656L;
    public static final long Supplement = 562949953421312L;
    public static final long AustralianPosteParcel = 1125899906842624L;
    public static final long SwissPostParcel = 2251799813685248L;
    public static final long Code16K = 4503599627370496L;
    /**
     * MicroQR and CompactPdf417 use shift counts 56 and 57, which sit between Code16K at bit 52
     * and GS1QR at bit 58 among the shift counts used in this class.
     */
    public static final long MicroQR = MathUtil.castToLong(1, 9) << 56;
    public static final long CompactPdf417 = MathUtil.castToLong(1, 9) << 57;
    /**
     * GS1QR is 2^58 and MaxiCode is 2^59.
     */
    public static final long GS1QR = 288230376151711744L;
    public static final long MaxiCode = 576460752303423488L;
    /**
     * ORs together each of the 62 single-type flags in this class, including MicrE13B and Code32,
     * which are declared below. The qualified BarCodeReadType. prefix makes that forward reference
     * legal. Because those two fields have literal initializers, they are constant variables, so
     * their real values are used here rather than zero. A new flag must be added to this
     * expression and to both static blocks, or it will be missing from this mask and from the
     * lookups.
     */
    public static final long AllSupportedTypes = BarCodeReadType.Code39Extended
            | BarCodeReadType.Code39Standard
            | BarCodeReadType.Code93Extended
            | BarCodeReadType.Code93Standard
            | BarCodeReadType.Code11
            | BarCodeReadType.Code128
            | BarCodeReadType.Codabar
            | BarCodeReadType.DataMatrix
            | BarCodeReadType.EAN14
            | BarCodeReadType.EAN8
            | BarCodeReadType.UPCA
            | BarCodeReadType.UPCE
            | BarCodeReadType.EAN13
            | BarCodeReadType.ISBN
            | BarCodeReadType.SCC14
            | BarCodeReadType.Interleaved2of5
            | BarCodeReadType.Standard2of5
            | BarCodeReadType.QR
            | BarCodeReadType.PZN
            | BarCodeReadType.IATA2of5
            | BarCodeReadType.Matrix2of5
            | BarCodeReadType.OPC
            | BarCodeReadType.MSI
            | BarCodeReadType.VIN
            | BarCodeReadType.Pharmacode
            | BarCodeReadType.SSCC18
            | BarCodeReadType.ITF14
            | BarCodeReadType.ITF6
            | BarCodeReadType.GS1Code128
            | BarCodeReadType.GS1DataMatrix
            | BarCodeReadType.Pdf417
            | BarCodeReadType.MacroPdf417
            | BarCodeReadType.MicroPdf417
            | BarCodeReadType.Postnet
            | BarCodeReadType.RM4SCC
            | BarCodeReadType.Planet
            | BarCodeReadType.AustraliaPost
            | BarCodeReadType.OneCode
            | BarCodeReadType.DatabarOmniDirectional
            | BarCodeReadType.DatabarTruncated
            | BarCodeReadType.DatabarLimited
            | BarCodeReadType.DatabarExpanded
            | BarCodeReadType.PatchCode
            | BarCodeReadType.ISSN
            | BarCodeReadType.ISMN
            | BarCodeReadType.Supplement
            | BarCodeReadType.AustralianPosteParcel
            | BarCodeReadType.SwissPostParcel
            | BarCodeReadType.DeutschePostLeitcode
            | BarCodeReadType.DeutschePostIdentcode
            | BarCodeReadType.Code16K
            | BarCodeReadType.Aztec
            | BarCodeReadType.ItalianPost25
            | BarCodeReadType.DatabarStackedOmniDirectional
            | BarCodeReadType.DatabarStacked
            | BarCodeReadType.DatabarExpandedStacked
            | BarCodeReadType.MicroQR
            | BarCodeReadType.CompactPdf417
            | BarCodeReadType.GS1QR
            | BarCodeReadType.MaxiCode
            | BarCodeReadType.MicrE13B
            | BarCodeReadType.Code32;
    /**
     * MicrE13B is 2^60 and Code32 is 2^61, the highest flags in the class.
     */
    public static final long MicrE13B = 1152921504606846976L;
    public static final long Code32 = 2305843009213693952L;
    // Register the constant names in the value-to-name map
    static {
        // This block runs once, when the class is initialized, after every field initializer above
        // it. That order ensures the shifted flags and AllSupportedTypes already hold their
        // computed values when they are stored.
        registerName("Codabar", Codabar);
        registerName("Code11", Code11);
        registerName("Code39Standard", Code39Standard);
        registerName("Code39Extended", Code39Extended);
        registerName("Code93Standard", Code93Standard);
        registerName("Code93Extended", Code93Extended);
        registerName("Code128", Code128);
        registerName("GS1Code128", GS1Code128);
        registerName("EAN8", EAN8);
        registerName("EAN13", EAN13);
        registerName("EAN14", EAN14);
        registerName("SCC14", SCC14);
        registerName("SSCC18", SSCC18);
        registerName("UPCA", UPCA);
        registerName("UPCE", UPCE);
        registerName("ISBN", ISBN);
        registerName("Standard2of5", Standard2of5);
        registerName("Interleaved2of5", Interleaved2of5);
        registerName("Matrix2of5", Matrix2of5);
        registerName("ItalianPost25", ItalianPost25);
        registerName("IATA2of5", IATA2of5);
        registerName("ITF14", ITF14);
        registerName("ITF6", ITF6);
        registerName("MSI", MSI);
        registerName("VIN", VIN);
        registerName("DeutschePostIdentcode", DeutschePostIdentcode);
        registerName("DeutschePostLeitcode", DeutschePostLeitcode);
        registerName("OPC", OPC);
        registerName("PZN", PZN);
        registerName("Pharmacode", Pharmacode);
        registerName("DataMatrix", DataMatrix);
        registerName("GS1DataMatrix", GS1DataMatrix);
        registerName("QR", QR);
        registerName("Aztec", Aztec);
        registerName("Pdf417", Pdf417);
        registerName("MacroPdf417", MacroPdf417);
        registerName("MicroPdf417", MicroPdf417);
        registerName("AustraliaPost", AustraliaPost);
        registerName("Postnet", Postnet);
        registerName("Planet", Planet);
        registerName("OneCode", OneCode);
        registerName("RM4SCC", RM4SCC);
        registerName("DatabarOmniDirectional", DatabarOmniDirectional);
        registerName("DatabarTruncated", DatabarTruncated);
        registerName("DatabarLimited", DatabarLimited);
        registerName("DatabarExpanded", DatabarExpanded);
        registerName("DatabarExpandedStacked", DatabarExpandedStacked);
        registerName("DatabarStackedOmniDirectional", DatabarStackedOmniDirectional);
        registerName("DatabarStacked", DatabarStacked);
        registerName("PatchCode", PatchCode);
        registerName("ISSN", ISSN);
        registerName("ISMN", ISMN);
        registerName("Supplement", Supplement);
        registerName("AustralianPosteParcel", AustralianPosteParcel);
        registerName("SwissPostParcel", SwissPostParcel);
        registerName("Code16K", Code16K);
        registerName("MicroQR", MicroQR);
        registerName("CompactPdf417", CompactPdf417);
        registerName("GS1QR", GS1QR);
        registerName("MaxiCode", MaxiCode);
        // AllSupportedTypes is the only combined mask registered here. Every other entry is a
        // single bit.
        registerName("AllSupportedTypes", AllSupportedTypes);
        registerName("MicrE13B", MicrE13B);
        registerName("Code32", Code32);
    }

    // Register the constants for name/value lookups
    static {
        // The double braces create an anonymous subclass whose instance initializer makes the
        // addConstant calls while the registration object is being constructed, so the object is
        // fully populated before EnumBase.register receives it. Both getNameFromValue and
        // getTypeFromName depend on this registration.
        EnumBase.register(new EnumBase.EnumRegistration(BarCodeReadType.class, Long.class) {{
            // These literals repeat the field values and must stay equal to them. Otherwise a
            // value obtained through getTypeFromName would no longer match the field of the same
            // name.
            addConstant("Codabar", 1L);
            addConstant("Code11", 2L);
            addConstant("Code39Standard", 4L);
            addConstant("Code39Extended", 8L);
            addConstant("Code93Standard", 16L);
            addConstant("Code93Extended", 32L);
            addConstant("Code128", 64L);
            addConstant("GS1Code128", 128L);
            addConstant("EAN8", 256L);
            addConstant("EAN13", 512L);
            addConstant("EAN14", 1024L);
            addConstant("SCC14", 2048L);
            addConstant("SSCC18", 4096L);
            addConstant("UPCA", 8192L);
            addConstant("UPCE", 16384L);
            addConstant("ISBN", 32768L);
            addConstant("Standard2of5", 65536L);
            addConstant("Interleaved2of5", 131072L);
            addConstant("Matrix2of5", 262144L);
            addConstant("ItalianPost25", 524288L);
            addConstant("IATA2of5", 1048576L);
            addConstant("ITF14", 2097152L);
            addConstant("ITF6", 4194304L);
            addConstant("MSI", 8388608L);
            addConstant("VIN", 16777216L);
            addConstant("DeutschePostIdentcode", 33554432L);
            addConstant("DeutschePostLeitcode", 67108864L);
            addConstant("OPC", 134217728L);
            addConstant("PZN", 268435456L);
            addConstant("Pharmacode", 536870912L);
            addConstant("DataMatrix", 1073741824L);
            addConstant("GS1DataMatrix", 2147483648L);
            // QR is written as a shift here: 1l << 32 = 4294967296, which equals the QR field.
            addConstant("QR", 1l << 32);
            addConstant("Aztec", 8589934592L);
            addConstant("Pdf417", 17179869184L);
            addConstant("MacroPdf417", 34359738368L);
            addConstant("MicroPdf417", 68719476736L);
            addConstant("AustraliaPost", 137438953472L);
            addConstant("Postnet", 274877906944L);
            addConstant("Planet", 549755813888L);
            addConstant("OneCode", 1099511627776L);
            addConstant("RM4SCC", 2199023255552L);
            addConstant("DatabarOmniDirectional", 4398046511104L);
            addConstant("DatabarTruncated", 8796093022208L);
            addConstant("DatabarLimited", 17592186044416L);
            addConstant("DatabarExpanded", 35184372088832L);
            // The shift-built flags are passed by field reference rather than by literal, so they
            // always match whatever the field initializers computed.
            addConstant("DatabarExpandedStacked", DatabarExpandedStacked);
            addConstant("DatabarStackedOmniDirectional", DatabarStackedOmniDirectional);
            addConstant("DatabarStacked", DatabarStacked);
            addConstant("PatchCode", 70368744177664L);
            addConstant("ISSN", 140737488355328L);
            addConstant("ISMN", 281474976710656L);
            addConstant("Supplement", 562949953421312L);
            addConstant("AustralianPosteParcel", 1125899906842624L);
            addConstant("SwissPostParcel", 2251799813685248L);
            addConstant("Code16K", 4503599627370496L);
            addConstant("MicroQR", MicroQR);
            addConstant("CompactPdf417", CompactPdf417);
            addConstant("GS1QR", GS1QR);
            addConstant("MaxiCode", 576460752303423488L);
            addConstant("MicrE13B", 1152921504606846976L);
            addConstant("Code32", 2305843009213693952L);
            // Registering the combined mask is what lets getNameFromValue accept AllSupportedTypes
            // while it rejects other combined masks. This line reads the field computed at class
            // initialization, which has already run because the field is declared above this
            // block.
            addConstant("AllSupportedTypes", AllSupportedTypes);
        }});
    }
}
