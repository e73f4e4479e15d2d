/*
 * Picks a ChecksumCalculator for a barcode symbology. One path serves recognition types
 * (createDecode) and one serves generation types (createEncode), plus overloads that first
 * translate legacy encode types into generation types by type index. Each create method returns
 * null for null or blank data, then applies a skip rule, then walks an if-else chain. The chain
 * builds a calculator for the matched type and throws ArgumentException for any type it does not
 * list. hasNoChecksum is a separate lookup over a fixed list of generation types and does not
 * consult the builders. The class holds no state, so every instance gives the same results.
 */
package com.aspose.barcode.internal.checksum;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentException;

/*! \class ChecksumFactory
 *
 *   ChecksumFactory is factory class that provides instances of class,
 *     that calculates checksum depends on given symbology.
 */

public class ChecksumFactory {

    /*! \Method createDecode
     *  \param decodeType - symbology of barcode
     *  \param data - string from barcode, from which checksum should be calculated
     *  \return checksum calculator for the symbology if needed, else null
     */
    public ChecksumCalculator createDecode(BaseDecodeType decodeType, String data) {
        // The data test runs before decodeType is touched, so blank data returns null even when
        // decodeType is null. Past this point a null decodeType fails on its equals call.
        if (data == null || "".equals(StringUtil.trim(data)))
            return null;

        // Pharmacode is screened out before the chain, so it yields null instead of reaching the
        // chain's final throw.
        if (isPharmacode(decodeType))
            return null;

        return buildDecode(decodeType, data);
    }

    /**
     * Matches by equals in a fixed order and returns on the first hit. A recognition type not
     * listed in the chain raises ArgumentException rather than returning null.
     */
    private static ChecksumCalculator buildDecode(BaseDecodeType baseType, String data) {
        if (data == null || "".equals(StringUtil.trim(data)))
            return null;

        if (baseType.equals(DecodeType.CODE_11))
            return new Code11Checksum2(data);
        else if (baseType.equals(DecodeType.CODE_39))
            return new Code39IndexChecksum(data);
        else if (baseType.equals(DecodeType.CODE_39_FULL_ASCII))
            return new Code39Checksum(data);
        else if (baseType.equals(DecodeType.CODE_93))
            return new Code93Checksum(data);
        else if (baseType.equals(DecodeType.CODE_128))
            return new Code128Checksum(data);
        else if (baseType.equals(DecodeType.GS_1_CODE_128))
            return new Code11WeightedChecksum(data);
        else if (baseType.equals(DecodeType.EAN_8))
            return new Gs1Checksum(data);
        else if (baseType.equals(DecodeType.EAN_13))
            return new Isbn10Checksum(data);
        else if (baseType.equals(DecodeType.EAN_14))
            return new Code11VariantChecksum(data);
        else if (baseType.equals(DecodeType.SCC_14)) return new Code11Checksum(data);
        else if (baseType.equals(DecodeType.SSCC_18))
            return new Sscc18Checksum(data);
        else if (baseType.equals(DecodeType.UPCA))
            return new PlesseyChecksum(data);
        else if (baseType.equals(DecodeType.UPCE))
            return new Upc12Checksum(data);
        else if (baseType.equals(DecodeType.STANDARD_2_OF_5))
            return new Mod10Weight31Checksum(data);
        else if (baseType.equals(DecodeType.INTERLEAVED_2_OF_5))
            return new Interleaved2of5Checksum(data);
        else if (baseType.equals(DecodeType.MATRIX_2_OF_5))
            return new Ean14Checksum(data);
        else if (baseType.equals(DecodeType.ITALIAN_POST_25))
            return new ItalianPost25Checksum(data);
        else if (baseType.equals(DecodeType.IATA_2_OF_5))
            return new Ean13Checksum(data);
        else if (baseType.equals(DecodeType.ITF_14))
            return new Ean8Checksum(data);
        else if (baseType.equals(DecodeType.ITF_6))
            return new Itf6Checksum(data);
        else if (baseType.equals(DecodeType.MSI))
            return new MsiChecksum(data);
        else if (baseType.equals(DecodeType.VIN))
            return new VinChecksum(data);
        else if (baseType.equals(DecodeType.DEUTSCHE_POST_IDENTCODE))
            return new Mod10Weight49Checksum(data);
        else if (baseType.equals(DecodeType.DEUTSCHE_POST_LEITCODE)) {
            return new Ean13VariantChecksum(data);
        } else if (baseType.equals(DecodeType.OPC))
            return new LuhnChecksum(data);
        else if (baseType.equals(DecodeType.PZN))
            return new PznChecksum(data);
        else if (baseType.equals(DecodeType.ISSN))
            return new IssnChecksum(data);
        else if (baseType.equals(DecodeType.ISMN))
            return new IsmnChecksum(data);
        else if (baseType.equals(DecodeType.ISBN))
            return new IsbnChecksum(data);
        else if (baseType.equals(DecodeType.DATABAR_OMNI_DIRECTIONAL) || baseType.equals(DecodeType.DATABAR_TRUNCATED)) {
            // Omni-directional and truncated DataBar share one calculator type, so a change to
            // that class affects both symbologies.
            return new Msi10Checksum(data);
        } else if (baseType.equals(DecodeType.DATABAR_LIMITED))
            return new DatabarLimitedChecksum(data);
        else if (baseType.equals(DecodeType.DATABAR_EXPANDED))
            return new Code25Checksum(data);
        else if (baseType.equals(DecodeType.SWISS_POST_PARCEL))
            return new Mod11Checksum(data);
        else if (baseType.equals(DecodeType.CODE_16_K))
            return new Code16kChecksum(data);
        else if (baseType.equals(DecodeType.CODE_32))
            return new Code32Checksum(data);
        else if (baseType.equals(DecodeType.CODABAR))
            return new CodabarChecksum(data);
        else
            throw new ArgumentException("Checksum calculator - unexpected symbology.");
    }

    /**
     * Calls equals on the given object, so decodeType must be non-null when this runs.
     */
    private static boolean isPharmacode(BaseDecodeType decodeType) {
        if (decodeType.equals(DecodeType.PHARMACODE))
            return true;

        return false;
    }

    /*! \Method createEncode
     *  \param baseType - symbology for which data will be encoded
     *  \param data - string to encode
     *  \return checksum calculator for the symbology if needed, else null
     */
    public ChecksumCalculator createEncode(BaseEncodeType baseType, String data) {
        // Blank data short-circuits before baseType is examined, so the skip rule and the chain
        // only see data that is not empty after StringUtil.trim.
        if (data == null || "".equals(StringUtil.trim(data)))
            return null;

        if (isExcludedEncode(baseType))
            return null;

        return buildEncode(baseType, data);
    }

    /**
     * Follows the same pattern as buildDecode for generation types, and also lists Australia Post
     * parcel, the stacked DataBar types and the four HIBC types. DataBar Expanded is not listed
     * here, so on this path it raises ArgumentException.
     */
    private static ChecksumCalculator buildEncode(BaseEncodeType baseType, String data) {
        if (data == null || "".equals(StringUtil.trim(data)))
            return null;

        // Each branch only hands the data to a constructor. No calculation runs until the caller
        // invokes checksum() on the returned object.
        if (baseType.equals(EncodeTypes.CODE_11))
            return new Code11Checksum2(data);
        else if (baseType.equals(EncodeTypes.CODE_39))
            return new Code39IndexChecksum(data);
        else if (baseType.equals(EncodeTypes.CODE_39_FULL_ASCII))
            return new Code39Checksum(data);
        else if (baseType.equals(EncodeTypes.CODE_93))
            return new Code93Checksum(data);
        else if (baseType.equals(EncodeTypes.CODE_128))
            return new Code128Checksum(data);
        else if (baseType.equals(EncodeTypes.GS_1_CODE_128))
            return new Code11WeightedChecksum(data);
        else if (baseType.equals(EncodeTypes.EAN_8))
            return new Gs1Checksum(data);
        else if (baseType.equals(EncodeTypes.EAN_13))
            return new Isbn10Checksum(data);
        else if (baseType.equals(EncodeTypes.EAN_14))
            return new Code11VariantChecksum(data);
        else if (baseType.equals(EncodeTypes.SCC_14)) return new Code11Checksum(data);
        else if (baseType.equals(EncodeTypes.SSCC_18))
            return new Sscc18Checksum(data);
        else if (baseType.equals(EncodeTypes.UPCA))
            return new PlesseyChecksum(data);
        else if (baseType.equals(EncodeTypes.UPCE))
            return new Upc12Checksum(data);
        else if (baseType.equals(EncodeTypes.ISBN))
            return new IsbnChecksum(data);
        else if (baseType.equals(EncodeTypes.ISSN))
            return new IssnChecksum(data);
        else if (baseType.equals(EncodeTypes.ISMN))
            return new IsmnChecksum(data);
        else if (baseType.equals(EncodeTypes.STANDARD_2_OF_5))
            return new Mod10Weight31Checksum(data);
        else if (baseType.equals(EncodeTypes.INTERLEAVED_2_OF_5))
            return new Interleaved2of5Checksum(data);
        else if (baseType.equals(EncodeTypes.MATRIX_2_OF_5))
            return new Ean14Checksum(data);
        else if (baseType.equals(EncodeTypes.ITALIAN_POST_25))
            return new ItalianPost25Checksum(data);
        else if (baseType.equals(EncodeTypes.IATA_2_OF_5))
            return new Ean13Checksum(data);
        else if (baseType.equals(EncodeTypes.ITF_14))
            return new Ean8Checksum(data);
        else if (baseType.equals(EncodeTypes.ITF_6))
            return new Itf6Checksum(data);
        else if (baseType.equals(EncodeTypes.MSI))
            return new MsiChecksum(data);
        else if (baseType.equals(EncodeTypes.VIN))
            return new VinChecksum(data);
        else if (baseType.equals(EncodeTypes.DEUTSCHE_POST_IDENTCODE))
            return new Mod10Weight49Checksum(data);
        else if (baseType.equals(EncodeTypes.DEUTSCHE_POST_LEITCODE)) {
            return new Ean13VariantChecksum(data);
        } else if (baseType.equals(EncodeTypes.OPC))
            return new LuhnChecksum(data);
        else if (baseType.equals(EncodeTypes.PZN))
            return new PznChecksum(data);
        else if (baseType.equals(EncodeTypes.AUSTRALIAN_POSTE_PARCEL))
            return new AustralianPostChecksum(data);
        else if (baseType.equals(EncodeTypes.DATABAR_OMNI_DIRECTIONAL) || baseType.equals(EncodeTypes.DATABAR_TRUNCATED)) {
            // As on the decode path, both DataBar variants share one calculator type here.
            return new Msi10Checksum(data);
        } else if (baseType.equals(EncodeTypes.DATABAR_LIMITED))
            return new DatabarLimitedChecksum(data);
        else if (baseType.equals(EncodeTypes.DATABAR_STACKED))
            return new Msi10DoubleChecksum(data);
        else if (baseType.equals(EncodeTypes.DATABAR_STACKED_OMNI_DIRECTIONAL))
            return new Msi1110Checksum(data);
        else if (baseType.equals(EncodeTypes.SWISS_POST_PARCEL))
            return new Mod11Checksum(data);
        else if (baseType.equals(EncodeTypes.CODE_16_K))
            return new Code16kChecksum(data);
        else if (baseType.equals(EncodeTypes.CODE_32))
            return new Code32Checksum(data);
        else if (baseType.equals(EncodeTypes.CODABAR))
            return new CodabarChecksum(data);
        else if (baseType.equals(EncodeTypes.HIBC_CODE_39_LIC))
            return new Code39IndexChecksum(data);
        else if (baseType.equals(EncodeTypes.HIBC_CODE_128_LIC))
            return new Code128Checksum(data);
        else if (baseType.equals(EncodeTypes.HIBC_CODE_39_PAS))
            return new Code39IndexChecksum(data);
        else if (baseType.equals(EncodeTypes.HIBC_CODE_128_PAS))
            return new Code128Checksum(data);
        else
            throw new ArgumentException("Checksum calculator - unexpected symbology.");
    }

    /**
     * Legacy encode types take the calculator of the generation type with the same index; Code 93
     * Standard and Extended both take the Code 93 one.
     */
    public ChecksumCalculator createEncode(com.aspose.barcode.BaseEncodeType legacyType, String data) {
        // Translation runs before the blank-data check, so an untranslatable legacy type throws
        // ArgumentException even for blank data. Blank data with a mappable type still returns
        // null.
        return createEncode(toEncodeType(legacyType), data);
    }

    /**
     * Translation happens first, so a legacy type with no generation counterpart throws instead of
     * answering false.
     */
    public static boolean hasNoChecksum(com.aspose.barcode.BaseEncodeType legacyType) {
        return hasNoChecksum(toEncodeType(legacyType));
    }

    /**
     * Returns the first generation type, in getAllEncodeTypes order, whose getTypeIndex equals the
     * legacy type's index.
     */
    private static BaseEncodeType toEncodeType(com.aspose.barcode.BaseEncodeType legacyType) {
        // The two Code 93 variants are settled before the index scan, so their result does not
        // depend on the index they carry.
        if (legacyType.equals(com.aspose.barcode.EncodeTypes.CODE_93_STANDARD) || legacyType.equals(com.aspose.barcode.EncodeTypes.CODE_93_EXTENDED))
            return EncodeTypes.CODE_93;
        for (BaseEncodeType type : EncodeTypes.getAllEncodeTypes())
            if (type.getTypeIndex() == legacyType.getTypeIndex())
                return type;
        // Reached only when no generation type shares the legacy type's index.
        throw new ArgumentException("Checksum calculator - unexpected symbology.");
    }

    /**
     * Returns false for every type, so no generation type is skipped before buildEncode.
     */
    private static boolean isExcludedEncode(BaseEncodeType encodeType) {
        //Excluded encode types
        return false;
    }

    /**
     * Answers from a fixed list and is independent of buildEncode. Code 128, for example, is
     * listed here, yet buildEncode still builds a calculator for it, so callers that need to know
     * whether to skip checksums must ask this method themselves. Any type not listed, including
     * one buildEncode would throw on, returns false.
     */
    public static boolean hasNoChecksum(BaseEncodeType typeBase) {
        if (typeBase.equals(EncodeTypes.CODE_93) || typeBase.equals(EncodeTypes.CODE_128) || typeBase.equals(EncodeTypes.GS_1_CODE_128)
            || typeBase.equals(EncodeTypes.EAN_14) || typeBase.equals(EncodeTypes.SCC_14) || typeBase.equals(EncodeTypes.SSCC_18)
            || typeBase.equals(EncodeTypes.SWISS_POST_PARCEL) || typeBase.equals(EncodeTypes.AUSTRALIAN_POSTE_PARCEL) || typeBase.equals(EncodeTypes.EAN_13)
            || typeBase.equals(EncodeTypes.EAN_8) || typeBase.equals(EncodeTypes.EAN_13) || typeBase.equals(EncodeTypes.UPCA)
            || typeBase.equals(EncodeTypes.UPCE) || typeBase.equals(EncodeTypes.ISBN))
            return true;
        else
            return false;
    }

}
