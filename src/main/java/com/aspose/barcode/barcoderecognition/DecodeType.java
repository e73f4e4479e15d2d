package com.aspose.barcode.barcoderecognition;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.decoding.DecodeTypeChecks;
import com.aspose.barcode.internal.text.ConstantNameMapper;

import java.util.Objects;

/**
 * Catalogue of the single decode types plus preset MultiDecodeType sets, with helpers that parse
 * type names and test a type against the preset groups.
 */
public class DecodeType {
    /// <summary>
    /// Indicates no barcode type.
    /// </summary>
    public static final SingleDecodeType NONE = new SingleDecodeType((short) 0xFFFF, "NONE");
    /// <summary>
    /// Codabar is a 1D (linear) symbology.
    /// </summary>
    public static final SingleDecodeType CODABAR = new SingleDecodeType((short) 0, "Codabar");
    /// <summary>
    /// Code11 is a 1D (linear) symbology.
    /// </summary>
    public static final SingleDecodeType CODE_11 = new SingleDecodeType((short) 1, "Code11");
    /// <summary>
    /// Code39 is a 1D (linear) symbology.
    /// </summary>
    public static final SingleDecodeType CODE_39 = new SingleDecodeType((short) 2, "Code39");
    /// <summary>
    /// Full ASCII version of Code39.
    /// </summary>
    public static final SingleDecodeType CODE_39_FULL_ASCII = new SingleDecodeType((short) 3, "Code39FullASCII");
    /// <summary>
    /// Code93 is a 1D (linear) symbology.
    /// </summary>
    public static final SingleDecodeType CODE_93 = new SingleDecodeType((short) 5, "Code93");
    /// <summary>
    /// Code128 is a 1D (linear) symbology.
    /// </summary>
    public static final SingleDecodeType CODE_128 = new SingleDecodeType((short) 6, "Code128");
    /// <summary>
    /// GS1 Code 128 is a specific format of Code 128 symbology.
    /// </summary>
    public static final SingleDecodeType GS_1_CODE_128 = new SingleDecodeType((short) 7, "GS1Code128");
    /// <summary>
    /// EAN8 is a 1D (linear) symbology, a shortened version of EAN13.
    /// </summary>
    public static final SingleDecodeType EAN_8 = new SingleDecodeType((short) 8, "EAN8");
    /// <summary>
    /// EAN13 is a 1D (linear) symbology.
    /// </summary>
    public static final SingleDecodeType EAN_13 = new SingleDecodeType((short) 9, "EAN13");
    /// <summary>
    /// EAN-14 is a 1D (linear) symbology.
    /// </summary>
    public static final SingleDecodeType EAN_14 = new SingleDecodeType((short) 10, "EAN14");
    /// <summary>
    /// SCC-14 barcode is a 1D (linear) symbology.
    /// </summary>
    public static final SingleDecodeType SCC_14 = new SingleDecodeType((short) 11, "SCC14");
    /// <summary>
    /// SSCC-18 barcode is a 1D (linear) symbology.
    /// </summary>
    public static final SingleDecodeType SSCC_18 = new SingleDecodeType((short) 12, "SSCC18");
    /// <summary>
    /// UPC-A is a 1D (linear) symbology.
    /// </summary>
    public static final SingleDecodeType UPCA = new SingleDecodeType((short) 13, "UPCA");
    /// <summary>
    /// UPC-E is a 1D (linear) symbology, a compression of normal UPC-A barcode.
    /// </summary>
    public static final SingleDecodeType UPCE = new SingleDecodeType((short) 14, "UPCE");
    /// <summary>
    /// ISBN barcode is a 1D (linear) symbology used for marking books.
    /// </summary>
    public static final SingleDecodeType ISBN = new SingleDecodeType((short) 15, "ISBN");
    /// <summary>
    /// A numeric only symbology.
    /// </summary>
    public static final SingleDecodeType STANDARD_2_OF_5 = new SingleDecodeType((short) 16, "Standard2of5");
    /// <summary>
    /// Interleaved 2 of 5 is a 1D (linear) symbology.
    /// </summary>
    public static final SingleDecodeType INTERLEAVED_2_OF_5 = new SingleDecodeType((short) 17, "Interleaved2of5");
    /// <summary>
    /// Matrix 2 of 5 is a 1D (linear) symbology.
    /// </summary>
    public static final SingleDecodeType MATRIX_2_OF_5 = new SingleDecodeType((short) 18, "Matrix2of5");
    /// <summary>
    /// Italian postal codes
    /// </summary>
    public static final SingleDecodeType ITALIAN_POST_25 = new SingleDecodeType((short) 19, "ItalianPost25");
    /// <summary>
    /// IATA 2 of 5 are 1D (linear) symbologies.
    /// </summary>
    public static final SingleDecodeType IATA_2_OF_5 = new SingleDecodeType((short) 20, "IATA2of5");
    /// <summary>
    /// ITF14 is a 1D (linear) symbology based on interleaved 2 of 5.
    /// </summary>
    public static final SingleDecodeType ITF_14 = new SingleDecodeType((short) 21, "ITF14");
    /// <summary>
    /// ITF6 is a 1D (linear) symbology based on interleaved 2 of 5.
    /// </summary>
    public static final SingleDecodeType ITF_6 = new SingleDecodeType((short) 22, "ITF6");
    /// <summary>
    /// MSI is a 1D (linear) symbology, a variant of a Plessey barcode.
    /// </summary>
    public static final SingleDecodeType MSI = new SingleDecodeType((short) 23, "MSI");
    /// <summary>
    /// VIN is a 1D (linear) symbology used for marking motor vehicles.
    /// </summary>
    public static final SingleDecodeType VIN = new SingleDecodeType((short) 24, "VIN");
    /// <summary>
    /// Used by Deutsche Post
    /// </summary>
    public static final SingleDecodeType DEUTSCHE_POST_IDENTCODE = new SingleDecodeType((short) 25, "DeutschePostIdentcode");
    /// <summary>
    /// Used by Deutsche Post
    /// </summary>
    public static final SingleDecodeType DEUTSCHE_POST_LEITCODE = new SingleDecodeType((short) 26, "DeutschePostLeitcode");
    public static final SingleDecodeType OPC = new SingleDecodeType((short) 27, "OPC");
    /// <summary>
    /// Used in Germany for labeling pharmaceuticals
    /// </summary>
    public static final SingleDecodeType PZN = new SingleDecodeType((short) 28, "PZN");
    /// <summary>
    /// Pharmacode is a numeric symbology used in the packaging industry
    /// </summary>
    public static final SingleDecodeType PHARMACODE = new SingleDecodeType((short) 29, "Pharmacode");
    /// <summary>
    /// DataMatrix is a 2D symbology.
    /// </summary>
    public static final SingleDecodeType DATA_MATRIX = new SingleDecodeType((short) 30, "DataMatrix");
    /// <summary>
    /// GS1 DataMatrix symbology according to the GS1 General Specification.
    /// </summary>
    public static final SingleDecodeType GS_1_DATA_MATRIX = new SingleDecodeType((short) 31, "GS1DataMatrix");
    /// <summary>
    /// QR is a 2D symbology.
    /// </summary>
    public static final SingleDecodeType QR = new SingleDecodeType((short) 32, "QR");
    /// <summary>
    /// Aztec is a 2D symbology.
    /// </summary>
    public static final SingleDecodeType AZTEC = new SingleDecodeType((short) 33, "Aztec");
    /// <summary>
    /// GS1 Aztec Code
    /// </summary>
    public static final SingleDecodeType GS_1_AZTEC = new SingleDecodeType((short) 81, "GS1Aztec");
    /// <summary>
    /// PDF417 is a 2D symbology, a multi-row symbology with multiple character subset.
    /// </summary>
    public static final SingleDecodeType PDF_417 = new SingleDecodeType((short) 34, "Pdf417");
    /// <summary>
    /// MacroPDF417 links multiple PDF417 symbols to encode large amounts of data.
    /// </summary>
    public static final SingleDecodeType MACRO_PDF_417 = new SingleDecodeType((short) 35, "MacroPdf417");
    /// <summary>
    /// MicroPDF417 is a 2D multi-row symbology, smaller than PDF417.
    /// </summary>
    public static final SingleDecodeType MICRO_PDF_417 = new SingleDecodeType((short) 36, "MicroPdf417");
    /// <summary>
    /// GS1 MicroPDF417
    /// </summary>
    public static final SingleDecodeType GS_1_MICRO_PDF_417 = new SingleDecodeType((short) 82, "GS1MicroPdf417");
    /// <summary>
    /// Stacked 2D barcode symbology derived from Code 128 barcode symbology
    /// </summary>
    public static final SingleDecodeType CODABLOCK_F = new SingleDecodeType((short) 65, "CodablockF");
    /// <summary>
    /// Australian Post barcode.
    /// </summary>
    public static final SingleDecodeType AUSTRALIA_POST = new SingleDecodeType((short) 37, "AustraliaPost");
    /// <summary>
    /// Postnet is a 1D (linear) symbology with only numeric digits.
    /// </summary>
    public static final SingleDecodeType POSTNET = new SingleDecodeType((short) 38, "Postnet");
    /// <summary>
    /// US Planet is a 1D (linear) symbology with only numeric digits.
    /// </summary>
    public static final SingleDecodeType PLANET = new SingleDecodeType((short) 39, "Planet");
    /// <summary>
    /// The US Postal Service&#39;s Intelligent Mail Barcode.
    /// </summary>
    public static final SingleDecodeType ONE_CODE = new SingleDecodeType((short) 40, "OneCode");
    /// <summary>
    /// Royal Mail 4-state Customer Code
    /// </summary>
    public static final SingleDecodeType RM_4_SCC = new SingleDecodeType((short) 41, "RM4SCC");
    /// <summary>
    /// Mailmark mail identification standard
    /// </summary>
    public static final SingleDecodeType MAILMARK = new SingleDecodeType((short) 66, "Mailmark");
    /// <summary>
    /// GS1 DataBar Omnidirectional (formerly RSS-14) symbology.
    /// </summary>
    public static final SingleDecodeType DATABAR_OMNI_DIRECTIONAL = new SingleDecodeType((short) 42, "DatabarOmniDirectional");
    /// <summary>
    /// GS1 DataBar Truncated symbology.
    /// </summary>
    public static final SingleDecodeType DATABAR_TRUNCATED = new SingleDecodeType((short) 43, "DatabarTruncated");
    /// <summary>
    /// GS1 DataBar Limited symbology
    /// </summary>
    public static final SingleDecodeType DATABAR_LIMITED = new SingleDecodeType((short) 44, "DatabarLimited");
    /// <summary>
    /// GS1 DataBar Expanded symbology is a 1D (linear) symbology.
    /// </summary>
    public static final SingleDecodeType DATABAR_EXPANDED = new SingleDecodeType((short) 45, "DatabarExpanded");
    public static final SingleDecodeType DATABAR_STACKED_OMNI_DIRECTIONAL = new SingleDecodeType((short) 53, "DatabarStackedOmniDirectional");
    public static final SingleDecodeType DATABAR_STACKED = new SingleDecodeType((short) 54, "DatabarStacked");
    public static final SingleDecodeType DATABAR_EXPANDED_STACKED = new SingleDecodeType((short) 55, "DatabarExpandedStacked");
    /// <summary>
    /// Patch Code symbology.
    /// </summary>
    public static final SingleDecodeType PATCH_CODE = new SingleDecodeType((short) 46, "PatchCode");
    /// <summary>
    /// Barcode symbology used for periodicals.
    /// </summary>
    public static final SingleDecodeType ISSN = new SingleDecodeType((short) 47, "ISSN");
    /// <summary>
    /// The International Standard Music Number (ISMN) identifies printed music publications.
    /// </summary>
    public static final SingleDecodeType ISMN = new SingleDecodeType((short) 48, "ISMN");
    /// <summary>
    /// EAN Supplement is a supplemental barcode used to encode additional data up to 5 digits.
    /// </summary>
    public static final SingleDecodeType SUPPLEMENT = new SingleDecodeType((short) 49, "Supplement");
    /// <summary>
    /// Barcode for australian posted parcels
    /// </summary>
    public static final SingleDecodeType AUSTRALIAN_POSTE_PARCEL = new SingleDecodeType((short) 50, "AustralianPosteParcel");
    /// <summary>
    /// Swiss Post parcel barcode
    /// </summary>
    public static final SingleDecodeType SWISS_POST_PARCEL = new SingleDecodeType((short) 51, "SwissPostParcel");
    /// <summary>
    /// Code16K symbology, stacked symbology derived from Code 128.
    /// </summary>
    public static final SingleDecodeType CODE_16_K = new SingleDecodeType((short) 52, "Code16K");
    /// <summary>
    /// Micro QR Code is a small 2D symbology.
    /// </summary>
    public static final SingleDecodeType MICRO_QR = new SingleDecodeType((short) 56, "MicroQR");
    /// <summary>
    /// Compact PDF 417 is a 2D symbology, a multi-row symbology with multiple character subset.
    /// </summary>
    public static final SingleDecodeType COMPACT_PDF_417 = new SingleDecodeType((short) 57, "CompactPdf417");
    /// <summary>
    /// GS1 QR Code, the standardization of QR code for GS1, with FNC1 set in the first position.
    /// </summary>
    public static final SingleDecodeType GS_1_QR = new SingleDecodeType((short) 58, "GS1QR");
    /// <summary>
    /// Maxicode is a 2D symbology.
    /// </summary>
    public static final SingleDecodeType MAXI_CODE = new SingleDecodeType((short) 59, "MaxiCode");
    /// <summary>
    /// Magnetic Ink Character Recognition (MICR) 1D barcode symbology.
    /// </summary>
    public static final SingleDecodeType MICR_E_13_B = new SingleDecodeType((short) 60, "MicrE13B");
    /// <summary>
    /// Code32 is Italian Pharmacode
    /// </summary>
    public static final SingleDecodeType CODE_32 = new SingleDecodeType((short) 61, "Code32");
    /// <summary>
    /// DataLogic 2 of 5 is a 1D (linear) symbology.
    /// </summary>
    public static final SingleDecodeType DATA_LOGIC_2_OF_5 = new SingleDecodeType((short) 62, "DataLogic2of5");
    public static final SingleDecodeType DOT_CODE = new SingleDecodeType((short) 63, "DotCode");
    public static final SingleDecodeType GS_1_DOT_CODE;
    /// <summary>
    /// KIX is a Dutch 4-state symbology
    /// </summary>
    public static final SingleDecodeType DUTCH_KIX = new SingleDecodeType((short) 64, "DutchKIX");
    public static final SingleDecodeType HIBC_CODE_39_LIC = new SingleDecodeType((short) 67, "HIBCCode39LIC");
    public static final SingleDecodeType HIBC_CODE_128_LIC = new SingleDecodeType((short) 68, "HIBCCode128LIC");
    public static final SingleDecodeType HIBC_AZTEC_LIC = new SingleDecodeType((short) 69, "HIBCAztecLIC");
    public static final SingleDecodeType HIBC_DATA_MATRIX_LIC = new SingleDecodeType((short) 70, "HIBCDataMatrixLIC");
    public static final SingleDecodeType HIBCQRLIC = new SingleDecodeType((short) 71, "HIBCQRLIC");
    public static final SingleDecodeType HIBC_CODE_39_PAS = new SingleDecodeType((short) 72, "HIBCCode39PAS");
    public static final SingleDecodeType HIBC_CODE_128_PAS = new SingleDecodeType((short) 73, "HIBCCode128PAS");
    public static final SingleDecodeType HIBC_AZTEC_PAS = new SingleDecodeType((short) 74, "HIBCAztecPAS");
    public static final SingleDecodeType HIBC_DATA_MATRIX_PAS = new SingleDecodeType((short) 75, "HIBCDataMatrixPAS");
    public static final SingleDecodeType HIBCQRPAS = new SingleDecodeType((short) 76, "HIBCQRPAS");
    public static final SingleDecodeType HAN_XIN;
    public static final SingleDecodeType GS_1_HAN_XIN;
    public static final SingleDecodeType GS_1_COMPOSITE_BAR;
    /// <summary>
    /// Rectangular Micro QR Code, a 2D symbology.
    /// </summary>
    public static final SingleDecodeType RECT_MICRO_QR;

    public static final MultiDecodeType ALL_SUPPORTED_TYPES;
    public static final MultiDecodeType TYPES_1D;
    public static final MultiDecodeType TYPES_2D;
    public static final MultiDecodeType POSTAL_TYPES;
    public static final MultiDecodeType MOST_COMMON_TYPES;

    // Created after all other single types, in this order
    static {
        // The codes assigned here (77 to 80 and 83) are not contiguous with the inline
        // declarations, because GS_1_AZTEC (81) and GS_1_MICRO_PDF_417 (82) are declared above.
        GS_1_DOT_CODE = new SingleDecodeType((short) 77, "GS1DotCode");
        HAN_XIN = new SingleDecodeType((short) 78, "HanXin");
        GS_1_HAN_XIN = new SingleDecodeType((short) 79, "GS1HanXin");
        GS_1_COMPOSITE_BAR = new SingleDecodeType((short) 80, "GS1CompositeBar");
        RECT_MICRO_QR = new SingleDecodeType((short) 83, "RectMicroQR");
        // The preset sets come after every single type has been assigned. If the DecodeTypeChecks
        // arrays hold these constants, reading them earlier in this class's initialization could
        // pick up fields that are still null.
        TYPES_1D = new MultiDecodeType(DecodeTypeChecks.linearTypes);
        // TYPES_2D and is2D both read aztecTypes, so membership in the preset and the result of
        // the test stay consistent.
        TYPES_2D = new MultiDecodeType(DecodeTypeChecks.aztecTypes);
        POSTAL_TYPES = new MultiDecodeType(DecodeTypeChecks.postalTypes);
        MOST_COMMON_TYPES = new MultiDecodeType(DecodeTypeChecks.commonTypes);
        ALL_SUPPORTED_TYPES = new MultiDecodeType(DecodeTypeChecks.supportedTypes);
    }

    /**
     * Names come out in the order of supportedTypes and use toString(), not getTypeName(), with
     * one entry per supported type.
     */
    public static String[] getNames() {
        String[] names = new String[DecodeTypeChecks.supportedTypes.length];
        for (int i = 0; i < DecodeTypeChecks.supportedTypes.length; i++) {
            names[i] = DecodeTypeChecks.supportedTypes[i].toString();
        }
        return names;
    }

    /**
     * @param parsingType target parsingType
     * @return parsed Decode Type
     */
    public static SingleDecodeType tryParseSingleDecodeType(String parsingType) {
        // The one-element array serves as the out-parameter for parse(String, SingleDecodeType[]).
        SingleDecodeType[] result = {NONE};
        // A null or empty input returns NONE without reaching the split.
        if (StringUtil.isNullOrEmpty(parsingType)) {
            return result[0];
        }
        // Only the first comma-separated token counts. For example, "QR,Aztec" parses as QR and
        // the rest is ignored.
        String[] array = StringUtil.splitChars(StringUtil.trim(parsingType), new char[]{','});

        if (1 <= array.length) {
            // An unmatched token leaves NONE. The assignment repeats what parse already stores on
            // failure.
            if (!parse(array[0], result)) {
                result[0] = NONE;
            }
        }

        return result[0];
    }

    /**
     * @param parsingType target parsingType
     * @return parsed Decode Type
     */
    public static MultiDecodeType tryParseMultiDecodeType(String parsingType) {
        parsingType = StringUtil.trim(parsingType);

        // If "AllSupportedTypes" appears anywhere in the string, the method returns the shared
        // ALL_SUPPORTED_TYPES instance. For example, "QR,AllSupportedTypes" yields every type, not
        // just QR.
        if (StringUtil.equalsValue(parsingType, "AllSupportedTypes") || StringUtil.containsValue(parsingType, "AllSupportedTypes")) {
            return ALL_SUPPORTED_TYPES;
        } else {
            // This stays null when no token names a supported type, so callers get null rather
            // than an empty set.
            MultiDecodeType result = null;
            String[] types = StringUtil.splitChars(parsingType, new char[]{','});

            for (String type : types) {
                // parse(String) trims each token, so "QR, Aztec" matches both names.
                SingleDecodeType decodeType = parse(type);
                // Unknown names and "NONE" are dropped silently instead of failing the whole
                // parse.
                if (!decodeType.equals(DecodeType.NONE)) {
                    if (result == null) {
                        // The first match creates the set and later matches are added to it.
                        result = new MultiDecodeType(new SingleDecodeType[]{decodeType});
                    } else {
                        result.add(decodeType);
                    }
                }
            }

            return result;
        }
    }

    /**
     * True when the symbology shares at least one type with the linear group. This works for both
     * a single type and a multi type.
     */
    public static boolean is1D(BaseDecodeType symbology) {
        return symbology.containsAny(DecodeTypeChecks.linearTypes);
    }

    /**
     * True when the symbology shares at least one type with the postal group.
     */
    public static boolean isPostal(BaseDecodeType symbology) {
        return symbology.containsAny(DecodeTypeChecks.postalTypes);
    }

    public static boolean is2D(BaseDecodeType symbology) {
        return symbology.containsAny(DecodeTypeChecks.aztecTypes);
    }

    /**
     * Returns the shared array itself. Callers must not modify it, because getNames and both parse
     * methods read the same array.
     */
    public static SingleDecodeType[] getAllSupportedTypesArray() {
        return DecodeTypeChecks.supportedTypes;
    }

    /**
     * Wraps the given types in a new MultiDecodeType on every call.
     */
    public static BaseDecodeType scanSets(BaseDecodeType... barcodeTypes) {
        return new MultiDecodeType(barcodeTypes);
    }

    /**
     * Accepts either a type name or its ConstantNameMapper form, and the first supported type that
     * matches wins. The result is never null: unmatched input gives NONE.
     */
    public static SingleDecodeType parse(String parsingType) {
        int result = -1;

        parsingType = StringUtil.trim(parsingType);
        for (int i = 0; i < DecodeTypeChecks.supportedTypes.length; i++) {
            if (StringUtil.equalsValue(DecodeTypeChecks.supportedTypes[i].getTypeName(), parsingType) ||
                    StringUtil.equalsValue(ConstantNameMapper.toConstantName(DecodeTypeChecks.supportedTypes[i].getTypeName()), parsingType)) {
                result = i;
                break;
            }
        }

        // "NONE" is checked after the loop and takes precedence over any index the loop found.
        if (StringUtil.equalsValue(parsingType, NONE.getTypeName())) {
            return NONE;
        }
        if (result > -1) {
            return DecodeTypeChecks.supportedTypes[result];
        }
        return NONE;
    }

    /**
     * Always writes result[0]. Returns true for a supported name or for "NONE", and false
     * otherwise with result[0] set to NONE. The caller must pass a non-null string and an array
     * with at least one slot.
     */
    public static boolean parse(String parsingType, SingleDecodeType[] result) {
        int index = -1;
        // Uses String.trim directly, so a null parsingType throws NullPointerException.
        parsingType = parsingType.trim();

        for (int i = 0; i < DecodeTypeChecks.supportedTypes.length; i++) {
            String requiredString = DecodeTypeChecks.supportedTypes[i].getTypeName();
            // Splits before each upper-case letter, joins the pieces with '_' and upper-cases the
            // result. For example, "DataMatrix" gives "DATA_MATRIX" and "CodablockF" gives
            // "CODABLOCK_F".
            String word = String.join("_", requiredString.split("(?=\\p{Upper})")).toUpperCase();

            // Matching is exact and case-sensitive, unlike the StringUtil comparisons in
            // parse(String).
            if (Objects.equals(requiredString, parsingType) || Objects.equals(word, parsingType)) {
                index = i;
                break;
            }
        }

        // "NONE" is reported as a successful parse, which lets callers tell an explicit NONE apart
        // from an unknown name.
        if (parsingType.equals(NONE.getTypeName())) {
            result[0] = NONE;
            return true;
        } else if (index > -1) {
            result[0] = DecodeTypeChecks.supportedTypes[index];
            return true;
        } else {
            result[0] = NONE;
            return false;
        }
    }
}
