/*
 * Defines the fixed set of barcode symbology constants and the lookups over them. Each constant is
 * a SymbologyEncodeType built from a short code, a type name and a classification.
 * getAllEncodeTypes lists every constant except NONE, and both getNames and parse walk that list.
 * parse matches a single name, and tryParse first pulls a name out of text shaped like
 * "key:number;key:name" and then hands it to parse. Both return a boolean and pass the found type
 * back through a one-element array argument. is2D and the package-level helpers decide membership
 * by calling equals against the constants, and no method keeps state between calls.
 */
package com.aspose.barcode.generation;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TextMatcher;
import com.aspose.barcode.internal.symbology.SymbologyFamilies;
import com.aspose.barcode.internal.text.ConstantNameMapper;

/**
 * Enums of Barcode Symbologies
 */
public class EncodeTypes
{
    /**
     * Specifies no encode
     */
    public static final SymbologyEncodeType NONE = new SymbologyEncodeType((short)-1, "NONE", BarcodeClassifications.NONE);

    /**
     * Specifies Codabar barcoding symbology
     */
    public static final SymbologyEncodeType CODABAR = new SymbologyEncodeType((short)0, "Codabar", BarcodeClassifications.TYPE_1D);

    /**
     * Specifies Code11 barcoding symbology
     */
    public static final SymbologyEncodeType CODE_11 = new SymbologyEncodeType((short)1, "Code11", BarcodeClassifications.TYPE_1D);

    /**
     * Specifies Code39Standard barcoding symbology
     */
    public static final SymbologyEncodeType CODE_39 = new SymbologyEncodeType((short)2, "Code39", BarcodeClassifications.TYPE_1D);

    /**
     * Specifies Code39Extended barcoding symbology
     */
    public static final SymbologyEncodeType CODE_39_FULL_ASCII = new SymbologyEncodeType((short)3, "Code39FullASCII", BarcodeClassifications.TYPE_1D);

    /**
     * Specifies Code93Standard barcoding symbology
     */
    public static final SymbologyEncodeType CODE_93 = new SymbologyEncodeType((short)5, "Code93", BarcodeClassifications.TYPE_1D);

    /**
     * Specifies Code128 barcoding symbology
     */
    public static final SymbologyEncodeType CODE_128 = new SymbologyEncodeType((short)6, "Code128", BarcodeClassifications.TYPE_1D);

    /**
     * Specifies GS1Code128 barcoding symbology
     */
    public static final SymbologyEncodeType GS_1_CODE_128 = new SymbologyEncodeType((short)7, "GS1Code128", BarcodeClassifications.TYPE_1D);

    /**
     * Specifies EAN8 barcoding symbology
     */
    public static final SymbologyEncodeType EAN_8 = new SymbologyEncodeType((short)8, "EAN8", BarcodeClassifications.TYPE_1D);

    /**
     * Specifies EAN13 barcoding symbology
     */
    public static final SymbologyEncodeType EAN_13 = new SymbologyEncodeType((short)9, "EAN13", BarcodeClassifications.TYPE_1D);

    /**
     * Specifies EAN14 barcoding symbology
     */
    public static final SymbologyEncodeType EAN_14 = new SymbologyEncodeType((short)10, "EAN14", BarcodeClassifications.TYPE_1D);

    /**
     * Specifies SCC14 barcoding symbology
     */
    public static final SymbologyEncodeType SCC_14 = new SymbologyEncodeType((short)11, "SCC14", BarcodeClassifications.TYPE_1D);

    /**
     * Specifies SSCC18 barcoding symbology
     */
    public static final SymbologyEncodeType SSCC_18 = new SymbologyEncodeType((short)12, "SSCC18", BarcodeClassifications.TYPE_1D);

    /**
     * Specifies UPCA barcoding symbology
     */
    public static final SymbologyEncodeType UPCA = new SymbologyEncodeType((short)13, "UPCA", BarcodeClassifications.TYPE_1D);

    /**
     * Specifies UPCE barcoding symbology
     */
    public static final SymbologyEncodeType UPCE = new SymbologyEncodeType((short)14, "UPCE", BarcodeClassifications.TYPE_1D);

    /**
     * Specifies ISBN barcoding symbology
     */
    public static final SymbologyEncodeType ISBN = new SymbologyEncodeType((short)15, "ISBN", BarcodeClassifications.TYPE_1D);

    /**
     * Specifies ISSN barcoding symbology
     */
    public static final SymbologyEncodeType ISSN = new SymbologyEncodeType((short)16, "ISSN", BarcodeClassifications.TYPE_1D);

    /**
     * Specifies ISMN barcoding symbology
     */
    public static final SymbologyEncodeType ISMN = new SymbologyEncodeType((short)17, "ISMN", BarcodeClassifications.TYPE_1D);

    /**
     * Specifies Standard2of5 barcoding symbology
     */
    public static final SymbologyEncodeType STANDARD_2_OF_5 = new SymbologyEncodeType((short)18, "Standard2of5", BarcodeClassifications.TYPE_1D);

    /**
     * Specifies Interleaved2of5 barcoding symbology
     */
    public static final SymbologyEncodeType INTERLEAVED_2_OF_5 = new SymbologyEncodeType((short)19, "Interleaved2of5", BarcodeClassifications.TYPE_1D);

    /**
     * Specifies Matrix2of5 barcoding symbology
     */
    public static final SymbologyEncodeType MATRIX_2_OF_5 = new SymbologyEncodeType((short)20, "Matrix2of5", BarcodeClassifications.TYPE_1D);

    /**
     * Specifies ItalianPost25 barcoding symbology
     */
    public static final SymbologyEncodeType ITALIAN_POST_25 = new SymbologyEncodeType((short)21, "ItalianPost25", BarcodeClassifications.TYPE_1D);

    /**
     * Specifies IATA2of5 barcoding symbology
     */
    public static final SymbologyEncodeType IATA_2_OF_5 = new SymbologyEncodeType((short)22, "IATA2of5", BarcodeClassifications.TYPE_1D);

    /**
     * Specifies ITF14 barcoding symbology
     */
    public static final SymbologyEncodeType ITF_14 = new SymbologyEncodeType((short)23, "ITF14", BarcodeClassifications.TYPE_1D);

    /**
     * Specifies ITF6 barcoding symbology
     */
    public static final SymbologyEncodeType ITF_6 = new SymbologyEncodeType((short)24, "ITF6", BarcodeClassifications.TYPE_1D);

    /**
     * Specifies MSI barcoding symbology
     */
    public static final SymbologyEncodeType MSI = new SymbologyEncodeType((short)25, "MSI", BarcodeClassifications.TYPE_1D);

    /**
     * Specifies VIN barcoding symbology
     */
    public static final SymbologyEncodeType VIN = new SymbologyEncodeType((short)26, "VIN", BarcodeClassifications.TYPE_1D);

    /**
     * Specifies Code2of5IdentCode barcoding symbology
     */
    public static final SymbologyEncodeType DEUTSCHE_POST_IDENTCODE = new SymbologyEncodeType((short)27, "DeutschePostIdentcode", BarcodeClassifications.TYPE_1D);

    /**
     * Specifies Code2of5LeitCode barcoding symbology
     */
    public static final SymbologyEncodeType DEUTSCHE_POST_LEITCODE = new SymbologyEncodeType((short)28, "DeutschePostLeitcode", BarcodeClassifications.TYPE_1D);

    /**
     * Specifies OPC barcoding symbology
     */
    public static final SymbologyEncodeType OPC = new SymbologyEncodeType((short)29, "OPC", BarcodeClassifications.TYPE_1D);

    /**
     * Specifies PZN barcoding symbology
     */
    public static final SymbologyEncodeType PZN = new SymbologyEncodeType((short)30, "PZN", BarcodeClassifications.TYPE_1D);

    /**
     * Specifies Code16K barcoding symbology
     */
    public static final SymbologyEncodeType CODE_16_K = new SymbologyEncodeType((short)31, "Code16K", BarcodeClassifications.TYPE_1D);

    /**
     * Specifies Pharmacode barcoding symbology
     */
    public static final SymbologyEncodeType PHARMACODE = new SymbologyEncodeType((short)32, "Pharmacode", BarcodeClassifications.TYPE_1D);

    /**
     * Specifies DataMatrix barcoding symbology (Standard)
     */
    public static final SymbologyEncodeType DATA_MATRIX = new SymbologyEncodeType((short)33, "DataMatrix", BarcodeClassifications.TYPE_2D);

    /**
     * QR Code barcoding symbology
     */
    public static final SymbologyEncodeType QR = new SymbologyEncodeType((short)34, "QR", BarcodeClassifications.TYPE_2D);

    /**
     * Aztec barcoding symbology
     */
    public static final SymbologyEncodeType AZTEC = new SymbologyEncodeType((short)35, "Aztec", BarcodeClassifications.TYPE_2D);

    /**
     * GS1 Aztec barcoding symbology
     */
    public static final SymbologyEncodeType GS_1_AZTEC = new SymbologyEncodeType((short)81, "GS1Aztec", BarcodeClassifications.TYPE_2D);

    /**
     * Pdf417 barcoding symbology
     */
    public static final SymbologyEncodeType PDF_417 = new SymbologyEncodeType((short)36, "Pdf417", BarcodeClassifications.TYPE_2D);

    /**
     * MacroPDF417 barcoding symbology
     */
    public static final SymbologyEncodeType MACRO_PDF_417 = new SymbologyEncodeType((short)37, "MacroPdf417", BarcodeClassifications.TYPE_2D);

    /**
     * GS1DataMatrix barcoding symbology
     */
    public static final SymbologyEncodeType GS_1_DATA_MATRIX = new SymbologyEncodeType((short)48, "GS1DataMatrix", BarcodeClassifications.TYPE_2D);

    /**
     * Micro PDF417 Code
     */
    public static final SymbologyEncodeType MICRO_PDF_417 = new SymbologyEncodeType((short)55, "MicroPdf417", BarcodeClassifications.TYPE_2D);

    /**
     * GS1 Micro PDF417 Code
     */
    public static final SymbologyEncodeType GS_1_MICRO_PDF_417 = new SymbologyEncodeType((short)82, "GS1MicroPdf417", BarcodeClassifications.TYPE_2D);

    /**
     * GS1 QR Code
     */
    public static final SymbologyEncodeType GS_1_QR = new SymbologyEncodeType((short)56, "GS1QR", BarcodeClassifications.TYPE_2D);

    /**
     * MaxiCode Code
     */
    public static final SymbologyEncodeType MAXI_CODE = new SymbologyEncodeType((short)57, "MaxiCode", BarcodeClassifications.TYPE_2D);

    /**
     * DotCode
     */
    public static final SymbologyEncodeType DOT_CODE = new SymbologyEncodeType((short)60, "DotCode", BarcodeClassifications.TYPE_2D);

    /**
     * Han Xin Code
     */
    public static final SymbologyEncodeType HAN_XIN = new SymbologyEncodeType((short)79, "HanXin", BarcodeClassifications.TYPE_2D);

    /**
     * GS1 Han Xin Code
     */
    public static final SymbologyEncodeType GS_1_HAN_XIN = new SymbologyEncodeType((short)80, "GS1HanXin", BarcodeClassifications.TYPE_2D);

    /**
     * Micro QR Code
     */
    public static final SymbologyEncodeType MICRO_QR = new SymbologyEncodeType((short)83, "MicroQR", BarcodeClassifications.TYPE_2D);

    /**
     * Rectangular Micro QR Code
     */
    public static final SymbologyEncodeType RECT_MICRO_QR = new SymbologyEncodeType((short)84, "RectMicroQR", BarcodeClassifications.TYPE_2D);

    /**
     * AustraliaPost Code
     */
    public static final SymbologyEncodeType AUSTRALIA_POST = new SymbologyEncodeType((short)38, "AustraliaPost", BarcodeClassifications.POSTAL);

    /**
     * PostNet
     */
    public static final SymbologyEncodeType POSTNET = new SymbologyEncodeType((short)39, "Postnet", BarcodeClassifications.POSTAL);

    /**
     * Planet
     */
    public static final SymbologyEncodeType PLANET = new SymbologyEncodeType((short)40, "Planet", BarcodeClassifications.POSTAL);

    /**
     * One Code
     */
    public static final SymbologyEncodeType ONE_CODE = new SymbologyEncodeType((short)41, "OneCode", BarcodeClassifications.POSTAL);

    /**
     * RM4 SCC Code
     */
    public static final SymbologyEncodeType RM_4_SCC = new SymbologyEncodeType((short)42, "RM4SCC", BarcodeClassifications.POSTAL);

    /**
     * Mailmark Symbology
     */
    public static final SymbologyEncodeType MAILMARK = new SymbologyEncodeType((short)66, "Mailmark", BarcodeClassifications.POSTAL);

    /**
     * DataBar (RSS) Code
     */
    public static final SymbologyEncodeType DATABAR_OMNI_DIRECTIONAL = new SymbologyEncodeType((short)43, "DatabarOmniDirectional", BarcodeClassifications.DATABAR);

    /**
     * Truncated DataBar (RSS) Code
     */
    public static final SymbologyEncodeType DATABAR_TRUNCATED = new SymbologyEncodeType((short)44, "DatabarTruncated", BarcodeClassifications.DATABAR);

    /**
     * Limited DataBar (RSS) Code
     */
    public static final SymbologyEncodeType DATABAR_LIMITED = new SymbologyEncodeType((short)45, "DatabarLimited", BarcodeClassifications.DATABAR);

    /**
     * Expanded DataBar (RSS) Code
     */
    public static final SymbologyEncodeType DATABAR_EXPANDED = new SymbologyEncodeType((short)46, "DatabarExpanded", BarcodeClassifications.DATABAR);

    /**
     * Expanded DataBar (RSS) Stacked Code
     */
    public static final SymbologyEncodeType DATABAR_EXPANDED_STACKED = new SymbologyEncodeType((short)52, "DatabarExpandedStacked", BarcodeClassifications.DATABAR);

    /**
     * DataBar (RSS) Stacked Code
     */
    public static final SymbologyEncodeType DATABAR_STACKED = new SymbologyEncodeType((short)53, "DatabarStacked", BarcodeClassifications.DATABAR);

    /**
     * DataBar (RSS) StackedOmniDirectional Code
     */
    public static final SymbologyEncodeType DATABAR_STACKED_OMNI_DIRECTIONAL = new SymbologyEncodeType((short)54, "DatabarStackedOmniDirectional", BarcodeClassifications.DATABAR);

    /**
     * Singapore Post Postal
     */
    public static final SymbologyEncodeType SINGAPORE_POST = new SymbologyEncodeType((short)47, "SingaporePost", BarcodeClassifications.POSTAL);

    /**
     * Australian Post Parcel
     */
    public static final SymbologyEncodeType AUSTRALIAN_POSTE_PARCEL = new SymbologyEncodeType((short)49, "AustralianPosteParcel", BarcodeClassifications.TYPE_1D);

    /**
     * Swiss Post Parcel
     */
    public static final SymbologyEncodeType SWISS_POST_PARCEL = new SymbologyEncodeType((short)50, "SwissPostParcel", BarcodeClassifications.TYPE_1D);

    /**
     * Patch Code
     */
    public static final SymbologyEncodeType PATCH_CODE = new SymbologyEncodeType((short)51, "PatchCode", BarcodeClassifications.TYPE_1D);

    /**
     * Code32
     */
    public static final SymbologyEncodeType CODE_32 = new SymbologyEncodeType((short)58, "Code32", BarcodeClassifications.TYPE_1D);

    /**
     * DataLogic2of5
     */
    public static final SymbologyEncodeType DATA_LOGIC_2_OF_5 = new SymbologyEncodeType((short)59, "DataLogic2of5", BarcodeClassifications.TYPE_1D);

    /**
     * Dutch Kix Code
     */
    public static final SymbologyEncodeType DUTCH_KIX = new SymbologyEncodeType((short)61, "DutchKIX", BarcodeClassifications.POSTAL);

    /**
     * UpcaGs1Code128Coupon
     */
    public static final SymbologyEncodeType UPCA_GS_1_CODE_128_COUPON = new SymbologyEncodeType((short)62, "UpcaGs1Code128Coupon", BarcodeClassifications.COUPON);

    /**
     * UpcaGs1DatabarCoupon
     */
    public static final SymbologyEncodeType UPCA_GS_1_DATABAR_COUPON = new SymbologyEncodeType((short)63, "UpcaGs1DatabarCoupon", BarcodeClassifications.COUPON);

    /**
     * CodablockF
     */
    public static final SymbologyEncodeType CODABLOCK_F = new SymbologyEncodeType((short)64, "CodablockF", BarcodeClassifications.TYPE_1D);

    /**
     * GS1CodablockF
     */
    public static final SymbologyEncodeType GS_1_CODABLOCK_F = new SymbologyEncodeType((short)65, "GS1CodablockF", BarcodeClassifications.TYPE_1D);

    /**
     * GS1CompositeBar
     */
    public static final SymbologyEncodeType GS_1_COMPOSITE_BAR = new SymbologyEncodeType((short)67, "GS1CompositeBar", BarcodeClassifications.TYPE_2D);

    /**
     * HIBC Code 39 LIC
     */
    public static final SymbologyEncodeType HIBC_CODE_39_LIC = new SymbologyEncodeType((short)68, "HIBCCode39LIC", BarcodeClassifications.TYPE_1D);

    /**
     * HIBC Code 128 LIC
     */
    public static final SymbologyEncodeType HIBC_CODE_128_LIC = new SymbologyEncodeType((short)69, "HIBCCode128LIC", BarcodeClassifications.TYPE_1D);

    /**
     * HIBC Aztec LIC
     */
    public static final SymbologyEncodeType HIBC_AZTEC_LIC = new SymbologyEncodeType((short)70, "HIBCAztecLIC", BarcodeClassifications.TYPE_2D);

    /**
     * HIBC Data Matrix LIC
     */
    public static final SymbologyEncodeType HIBC_DATA_MATRIX_LIC = new SymbologyEncodeType((short)71, "HIBCDataMatrixLIC", BarcodeClassifications.TYPE_2D);

    /**
     * HIBC QR LIC
     */
    public static final SymbologyEncodeType HIBCQRLIC = new SymbologyEncodeType((short)72, "HIBCQRLIC", BarcodeClassifications.TYPE_2D);

    /**
     * HIBC Code 39 PAS
     */
    public static final SymbologyEncodeType HIBC_CODE_39_PAS = new SymbologyEncodeType((short)73, "HIBCCode39PAS", BarcodeClassifications.TYPE_1D);

    /**
     * HIBC Code 128 PAS
     */
    public static final SymbologyEncodeType HIBC_CODE_128_PAS = new SymbologyEncodeType((short)74, "HIBCCode128PAS", BarcodeClassifications.TYPE_1D);

    /**
     * HIBC Aztec PAS
     */
    public static final SymbologyEncodeType HIBC_AZTEC_PAS = new SymbologyEncodeType((short)75, "HIBCAztecPAS", BarcodeClassifications.TYPE_2D);

    /**
     * HIBC Data Matrix PAS
     */
    public static final SymbologyEncodeType HIBC_DATA_MATRIX_PAS = new SymbologyEncodeType((short)76, "HIBCDataMatrixPAS", BarcodeClassifications.TYPE_2D);

    /**
     * HIBC QR PAS
     */
    public static final SymbologyEncodeType HIBCQRPAS = new SymbologyEncodeType((short)77, "HIBCQRPAS", BarcodeClassifications.TYPE_2D);

    /**
     * GS1DotCode
     */
    public static final SymbologyEncodeType GS_1_DOT_CODE = new SymbologyEncodeType((short)78, "GS1DotCode", BarcodeClassifications.TYPE_2D);


    /**
     * Builds a new array on every call, so a caller may change it without touching the constants.
     * NONE is left out, which is why parse tests for it separately. A position in the array is not
     * the short code: CODE_93 is built with 5 but sits at index 4 because no constant has code 4.
     * A symbology added to the class must also be added here, or getNames, parse and tryParse will
     * not see it.
     */
    public static BaseEncodeType[] getAllEncodeTypes()
    {
           // This order sets the order of getNames and, when two entries could both match, decides
           // which one parse finds first; GS_1_AZTEC (81) sits between AZTEC (35) and PDF_417
           // (36), so the order is not by code.
           return new BaseEncodeType[]{CODABAR,CODE_11,CODE_39,CODE_39_FULL_ASCII,CODE_93,CODE_128,GS_1_CODE_128,EAN_8,EAN_13,EAN_14,SCC_14,SSCC_18,UPCA,UPCE,ISBN,ISSN,ISMN,STANDARD_2_OF_5,INTERLEAVED_2_OF_5,MATRIX_2_OF_5,ITALIAN_POST_25,IATA_2_OF_5,ITF_14,ITF_6,MSI,VIN,DEUTSCHE_POST_IDENTCODE,DEUTSCHE_POST_LEITCODE,OPC,PZN,CODE_16_K,PHARMACODE,DATA_MATRIX,QR,AZTEC,GS_1_AZTEC,PDF_417,MACRO_PDF_417,AUSTRALIA_POST,POSTNET,PLANET,ONE_CODE,RM_4_SCC,MAILMARK,DATABAR_OMNI_DIRECTIONAL,DATABAR_TRUNCATED,DATABAR_LIMITED,DATABAR_EXPANDED,SINGAPORE_POST,GS_1_DATA_MATRIX,AUSTRALIAN_POSTE_PARCEL,SWISS_POST_PARCEL,PATCH_CODE,DATABAR_EXPANDED_STACKED,DATABAR_STACKED,DATABAR_STACKED_OMNI_DIRECTIONAL,MICRO_PDF_417,GS_1_QR,MAXI_CODE,CODE_32,DATA_LOGIC_2_OF_5,DOT_CODE,DUTCH_KIX,UPCA_GS_1_CODE_128_COUPON,UPCA_GS_1_DATABAR_COUPON,CODABLOCK_F,GS_1_CODABLOCK_F,GS_1_COMPOSITE_BAR,HIBC_CODE_39_LIC,HIBC_CODE_128_LIC,HIBC_AZTEC_LIC,HIBC_DATA_MATRIX_LIC,HIBCQRLIC,HIBC_CODE_39_PAS,HIBC_CODE_128_PAS,HIBC_AZTEC_PAS,HIBC_DATA_MATRIX_PAS,HIBCQRPAS,GS_1_DOT_CODE,HAN_XIN,GS_1_HAN_XIN,GS_1_MICRO_PDF_417,MICRO_QR,RECT_MICRO_QR};
    }

    private static BaseEncodeType[] encodeTypeCache = null;

    /**
     * Returns one string per entry of getAllEncodeTypes, in the same order, so names[i] belongs to
     * getAllEncodeTypes()[i]. NONE has no entry, and each string is whatever that constant's
     * toString gives.
     */
    public static String[] getNames()
    {
        String[] names=new String[getAllEncodeTypes().length];
        // getAllEncodeTypes is called again for the bound and for each element, and each call
        // builds a fresh array with the same contents, so the indexes stay aligned.
        for (int i = 0; i < getAllEncodeTypes().length; i++)
        {
                names[i] = getAllEncodeTypes()[i].toString();
        }
        return names;
    }

    /**
     * Looks up a symbology by name. On success it writes the type to result[0] and returns true;
     * otherwise it writes null and returns false. result must have at least one slot. The input
     * matches when it equals a constant's type name as StringUtil.areEqual compares them, or the
     * form ConstantNameMapper.toConstantName gives for that type name.
     */
    public static boolean parse(String parsingType, BaseEncodeType[] result) {
        // -1 means no match yet; the loop sets it to the position of the first matching entry.
        int index = -1;
        // Leading and trailing spaces are dropped before any comparison, so " Code128 " is looked
        // up the same way as "Code128".
        parsingType = StringUtil.trim(parsingType);

        // Linear scan over the list; the break keeps the first match, so list order settles any
        // tie.
        for (int i = 0; i < getAllEncodeTypes().length; i++) {
            // Only the stored type name is mapped to constant form, and the input is compared as
            // typed. "Code128" matches CODE_128 through the first test, and the mapped form of
            // "Code128" matches it through the second.
            if (StringUtil.areEqual(getAllEncodeTypes()[i].getTypeName(), parsingType) || StringUtil.areEqual(parsingType, ConstantNameMapper.toConstantName(getAllEncodeTypes()[i].getTypeName()))) {
                index = i;
                break;
            }
        }

        // NONE is not in getAllEncodeTypes, so it is tested here by mapping the input and
        // comparing it with NONE's type name. This check runs before the index test, so a NONE
        // match wins over anything the loop found.
        if (StringUtil.areEqual(ConstantNameMapper.toConstantName(parsingType),NONE.getTypeName()))
        {
            result[0] = NONE;
            return true;
        }

        // A found index is read back from a freshly built array, which holds the same element at
        // that position.
        if (index > -1) {
            result[0] = getAllEncodeTypes()[index];
            return true;
        }

        // A failed lookup clears result[0], so the caller never sees a value left over from an
        // earlier call.
        result[0] = null;
        return false;
    }

    /**
     * Reads a symbology from text shaped like "key:number;key:typeName". For "v:6;t:Code128",
     * splitting on ';' gives "v:6" and "t:Code128". The 6 is read as a short, "Code128" goes to
     * parse, result[0] becomes CODE_128, and the method returns true. The text before each ':' is
     * not checked, and the number only has to be present; it does not choose the type.
     */
    public static boolean tryParse(String parsingType, BaseEncodeType[] result)
    {
        parsingType = StringUtil.trim(parsingType);
        // Text with no ';' is turned away at once, so a bare name such as "Code128" fails here
        // even though parse alone would accept it.
        if (StringUtil.isNullOrEmpty(parsingType) || !StringUtil.containsValue(parsingType, ";"))
        {
            result[0] = null;
            return false;
        }

        boolean wasParsed = false;

        // Cleared before any parsing so that every path returning false leaves null in result[0].
        result[0] = null;

        String[] splitValues = StringUtil.split(parsingType, new char[] { ';' });
        if (splitValues.length > 0)
        {

            // -32768, Short.MIN_VALUE, stands for "no number read". A number that really is -32768
            // is therefore treated as missing and fails the check further down.
            short foundValue = -32768;
            // The first segment must split into exactly two pieces; "v:6:7" or a bare "6" leaves
            // the marker value in place.
            String[] nameValue = StringUtil.split(splitValues[0], new char[] { ':' });
            if (nameValue.length == 2)
            {
                short[] shortOut = { -32768 };
                // The return value of matchesShorts is ignored, so foundValue changes only if that
                // call writes into shortOut[0].
                TextMatcher.matchesShorts(nameValue[1], shortOut);
                foundValue = shortOut[0];
            }

            String typeName = StringUtil.EMPTY;
            // A name is read only when there are exactly two segments. "v:6;t:QR;x" gives three,
            // so typeName stays empty and the method returns false.
            if (splitValues.length == 2)
            {
                nameValue = StringUtil.split(splitValues[1], new char[] { ':' });
                // The name is not trimmed here; parse trims it before matching.
                typeName = nameValue.length == 2 ? nameValue[1] : StringUtil.EMPTY;
            }

            // Both the number and a non-empty name are needed before parse is tried.
            if (foundValue > -32768 && !StringUtil.isNullOrEmpty(typeName))
            {
                BaseEncodeType[] result0 = { null };
                BaseEncodeType foundType;
                // The assignment inside the condition stores parse's outcome, so a name parse
                // rejects makes the method return false with result[0] still null.
                if ((wasParsed = parse(typeName, result0)) == true)
                {
                    foundType = result0[0];
                    result[0] = foundType;
                }
            }
        }

        // Stays false on every path where parse was never called.
        return wasParsed;
    }

    /**
     * True when any one family test matches. QR, Data Matrix, Aztec, PDF417 and composite codes
     * are left to SymbologyFamilies, while MaxiCode, DotCode and Han Xin are tested in this class.
     * The result comes from these tests, not from the classification each constant was built with.
     * The local helpers call equals on the argument, so a null reaching them throws
     * NullPointerException.
     */
    public static boolean is2D(BaseEncodeType symbology)   {
        return SymbologyFamilies.isQr(symbology) || SymbologyFamilies.isDataMatrix(symbology) || SymbologyFamilies.isAztec(symbology) || SymbologyFamilies.isPdf417(symbology) || isMaxiCode(symbology) || isDotCode(symbology) || SymbologyFamilies.isCompositeBar(symbology) || isHanXinCode(symbology);
    }

    /**
     * Matches only MAXI_CODE. equals is called on the argument, so a null argument throws
     * NullPointerException.
     */
    static boolean isMaxiCode(BaseEncodeType type) {
        return type.equals(EncodeTypes.MAXI_CODE);
    }

    /**
     * Matches both the plain and the GS1 DotCode constants.
     */
    static boolean isDotCode(BaseEncodeType type) {
        return type.equals(EncodeTypes.DOT_CODE) || type.equals(EncodeTypes.GS_1_DOT_CODE);
    }

    /**
     * Matches both the plain and the GS1 Han Xin constants.
     */
    static boolean isHanXinCode(BaseEncodeType type) {
        return type.equals(EncodeTypes.HAN_XIN) || type.equals(EncodeTypes.GS_1_HAN_XIN);
    }

    /**
     * Matches only PATCH_CODE; neither is2D nor isType1D calls it.
     */
    static boolean isPatchCode(BaseEncodeType type) {
        return type.equals(EncodeTypes.PATCH_CODE);
    }

    /**
     * Membership comes from this explicit list, not from each constant's classification. DataBar
     * constants such as DATABAR_LIMITED are listed although they are built with DATABAR, while
     * ITF_6, PZN, PATCH_CODE and CODABLOCK_F are built with TYPE_1D but are not listed. A
     * one-dimensional symbology added to the class must be added here by hand. A null argument
     * throws NullPointerException.
     */
    static boolean isType1D(BaseEncodeType type) {
        return type.equals(EncodeTypes.ISBN) ||
               type.equals(EncodeTypes.CODABAR) ||
               type.equals(EncodeTypes.CODE_11) ||
               type.equals(EncodeTypes.CODE_39) ||
               type.equals(EncodeTypes.CODE_39_FULL_ASCII) ||
               type.equals(EncodeTypes.CODE_93) ||
               type.equals(EncodeTypes.CODE_128) ||
               type.equals(EncodeTypes.GS_1_CODE_128) ||
               type.equals(EncodeTypes.EAN_13) ||
               type.equals(EncodeTypes.EAN_14) ||
               type.equals(EncodeTypes.EAN_8) ||
               type.equals(EncodeTypes.SSCC_18) ||
               type.equals(EncodeTypes.ITF_14) ||
               type.equals(EncodeTypes.SCC_14) ||
               type.equals(EncodeTypes.MSI) ||
               type.equals(EncodeTypes.INTERLEAVED_2_OF_5) ||
               type.equals(EncodeTypes.STANDARD_2_OF_5) ||
               type.equals(EncodeTypes.MATRIX_2_OF_5) ||
               type.equals(EncodeTypes.ITALIAN_POST_25) ||
               type.equals(EncodeTypes.IATA_2_OF_5) ||
               type.equals(EncodeTypes.UPCA) ||
               type.equals(EncodeTypes.UPCE) ||
               type.equals(EncodeTypes.AUSTRALIAN_POSTE_PARCEL) ||
               type.equals(EncodeTypes.DEUTSCHE_POST_LEITCODE) ||
               type.equals(EncodeTypes.DEUTSCHE_POST_IDENTCODE) ||
               type.equals(EncodeTypes.VIN) ||
               type.equals(EncodeTypes.PHARMACODE) ||
               type.equals(EncodeTypes.DATABAR_OMNI_DIRECTIONAL) ||
               type.equals(EncodeTypes.DATABAR_TRUNCATED) ||
               type.equals(EncodeTypes.DATABAR_LIMITED) ||
               type.equals(EncodeTypes.DATABAR_EXPANDED) ||
               type.equals(EncodeTypes.DATABAR_EXPANDED) ||
               type.equals(EncodeTypes.DATABAR_STACKED) ||
               type.equals(EncodeTypes.DATABAR_STACKED_OMNI_DIRECTIONAL) ||
               type.equals(EncodeTypes.SWISS_POST_PARCEL) ||
               type.equals(EncodeTypes.ISSN) ||
               type.equals(EncodeTypes.ISMN) ||
               type.equals(EncodeTypes.CODE_16_K) ||
               type.equals(EncodeTypes.CODE_32) ||
               type.equals(EncodeTypes.DATA_LOGIC_2_OF_5) ||
               type.equals(EncodeTypes.OPC) ||
               type.equals(EncodeTypes.HIBC_CODE_39_LIC) ||
               type.equals(EncodeTypes.HIBC_CODE_128_LIC) ||
               type.equals(EncodeTypes.HIBC_CODE_39_PAS) ||
               type.equals(EncodeTypes.HIBC_CODE_128_PAS)
                ;
    }
}
