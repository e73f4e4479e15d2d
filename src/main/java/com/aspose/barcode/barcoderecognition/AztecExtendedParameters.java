/*
 * Holds the Aztec-specific values of one decode result: the structured-append barcode ID, the
 * barcode count, the file ID and the reader-initialization flag. The package-private constructor
 * reads them from a TextResult and marks the object empty when every value is at its default,
 * while the copy constructor duplicates another instance. equals, hashCode and toString check the
 * inherited empty flag first, so any two empty instances compare equal, hash to 13 and print as an
 * empty string whatever their fields hold.
 */
package com.aspose.barcode.barcoderecognition;

import com.aspose.barcode.internal.arrays.BooleanConverter;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decode2.TextResult;
import com.aspose.barcode.internal.util.BitUtil;

/** 
 Specifies result extended parameters for Aztec barcode.
*/
public final class AztecExtendedParameters extends BaseExtendedParameters
{
    /**
     * Gets the Structured Append barcodes count.
     */
    public int getStructuredAppendBarcodesCount() {
        return structuredAppendBarcodesCount;
    }

    private int structuredAppendBarcodesCount = 0;
    /**
     * Gets the Structured Append barcode ID.
     */
    public int getStructuredAppendBarcodeId() {
        return structuredAppendBarcodeId;
    }

    private int structuredAppendBarcodeId = 0;
    /**
     * Gets the Structured Append file ID.
     */
    public String getStructuredAppendFileId() {
        return structuredAppendFileId;
    }

    private String structuredAppendFileId = StringUtil.EMPTY;
    /**
     * Gets the reader initialization flag of the barcode.
     */
    public boolean isReaderInitialization() {
        return readerInitialization;
    }

    private boolean readerInitialization = false;

    @Override
    public boolean equals(Object obj) {
        return areEqual(this, BitUtil.safeCast(obj, AztecExtendedParameters.class));
    }

    @Override
    public int hashCode() {
        // Empty instances return a constant because areEqual treats any two empty instances as
        // equal without looking at their fields, so hashing the fields here would give equal
        // objects different hashes.
        if (empty)
            return 13;
        return 13 ^ Int32Utils.hash(structuredAppendBarcodeId) ^ Int32Utils.hash(structuredAppendBarcodesCount) ^ structuredAppendFileId.hashCode() ^ BooleanConverter.getHashCode(readerInitialization);
    }

    @Override
    public String toString() {
        if (empty)
            return StringUtil.EMPTY;
        return StringUtil.format("BarcodeID ={0}, BarcodesCount = {1}, FileId = {2}, IsReaderInitialization = {3}", new Object[] { BitUtil.boxInt(structuredAppendBarcodeId), BitUtil.boxInt(structuredAppendBarcodesCount), structuredAppendFileId, BitUtil.boxBoolean(readerInitialization) });
    }

    AztecExtendedParameters(DecodeResult result) {
        // A result that is not a TextResult returns before empty is touched, so the fields keep
        // their defaults and empty keeps whatever the base class set.
        if (!BitUtil.isInstance(result, TextResult.class)) return;
        empty = false;
        TextResult textResult = (TextResult)result;
        // The Aztec values travel in TextResult fields named for other purposes: startPos carries
        // the barcode ID, endPos the count, charset the file ID and valid the
        // reader-initialization flag.
        structuredAppendBarcodeId = textResult.startPos;
        structuredAppendBarcodesCount = textResult.endPos;
        structuredAppendFileId = textResult.charset;
        readerInitialization = textResult.valid;
        // For example, startPos 0, endPos 0, an empty charset and valid false set empty back to
        // true, so such a result reports no Aztec parameters.
        if (structuredAppendBarcodeId == 0 && structuredAppendBarcodesCount == 0 && StringUtil.isNullOrEmpty(structuredAppendFileId) && !readerInitialization)
            empty = true;
    }

    AztecExtendedParameters(AztecExtendedParameters another) {
        super(another);
        structuredAppendBarcodeId = another.structuredAppendBarcodeId;
        structuredAppendBarcodesCount = another.structuredAppendBarcodesCount;
        structuredAppendFileId = another.structuredAppendFileId;
        readerInitialization = another.readerInitialization;
    }

    private static boolean areEqual(AztecExtendedParameters param1, AztecExtendedParameters param2) {
        if (param1 == null && param2 == null)
            return true;
        if (param1 == null || param2 == null)
            return false;
        if (param1.empty != param2.empty)
            return false;
        if (param1.empty)
            return true;
        return param1.structuredAppendBarcodeId == param2.structuredAppendBarcodeId && param1.structuredAppendBarcodesCount == param2.structuredAppendBarcodesCount && StringUtil.areEqual(param1.structuredAppendFileId, param2.structuredAppendFileId) && param1.readerInitialization == param2.readerInitialization;
    }
}
