/*
 * Holds the DataMatrix structured-append group data and the reader-programming flag, read from a
 * DecodeParams result. The three counters use -1 for "not available". An instance stays empty
 * unless at least one of them comes out positive. equals and hashCode both ignore all fields of
 * empty instances.
 */
package com.aspose.barcode.barcoderecognition;

/**
 Contains extended information about DataMatrix barcodes.
 */
public final class DataMatrixExtendedParameters extends com.aspose.barcode.barcoderecognition.BaseExtendedParameters
{
    private int structuredAppendBarcodesCount;
    private int structuredAppendBarcodeId;
    private int structuredAppendFileId;
    private boolean readerProgramming;

    /**
     Returns the number of barcodes in a group. If SA-information is not available then method returns -1.
     */
    public int getStructuredAppendBarcodesCount()
    {
        return structuredAppendBarcodesCount;
    }

    /**
     Returns the identifier of barcode in a group. If SA-information is not available then method returns -1.
     */
    public int getStructuredAppendBarcodeId()
    {
        return structuredAppendBarcodeId;
    }

    /**
     Returns the file identifier of a group of barcodes. If SA-information is not available then method returns -1.
     */
    public int getStructuredAppendFileId()
    {
        return structuredAppendFileId;
    }

    /**
     Returns true if barcode contains sequence of codewords for reader programming.
     */
    public boolean isReaderProgramming()
    {
        return readerProgramming;
    }

    /**
     * Relies on BitUtil.cast for the type check; if it yields null, equalParameters returns false,
     * because this is never null.
     */
    @Override
    public boolean equals(Object obj)
    {
        return com.aspose.barcode.barcoderecognition.DataMatrixExtendedParameters.equalParameters(this, com.aspose.barcode.internal.util.BitUtil.<com.aspose.barcode.barcoderecognition.DataMatrixExtendedParameters>cast(obj, com.aspose.barcode.barcoderecognition.DataMatrixExtendedParameters.class));
    }

    /**
     * An empty instance returns 0xd, consistent with equals treating all empty instances as equal.
     */
    @Override
    public int hashCode()
    {
        if (empty)
        {
            return 0xd;
        }
        return 0xd ^ com.aspose.barcode.internal.arrays.Int32Utils.asInt(structuredAppendBarcodeId) ^ com.aspose.barcode.internal.arrays.Int32Utils.asInt(structuredAppendBarcodesCount) ^ com.aspose.barcode.internal.arrays.Int32Utils.asInt(structuredAppendFileId) ^ com.aspose.barcode.internal.arrays.BooleanConverter.getHashCode(readerProgramming);
    }

    @Override
    public String toString()
    {
        if (empty)
        {
            return com.aspose.barcode.internal.arrays.StringUtil.EMPTY;
        }
        return com.aspose.barcode.internal.arrays.StringUtil.format("BarcodeID ={0}, BarcodesCount = {1}, FileId = {2}, IsReaderProgramming = {3}", new Object[]{com.aspose.barcode.internal.util.BitUtil.box(structuredAppendBarcodeId), com.aspose.barcode.internal.util.BitUtil.box(structuredAppendBarcodesCount), com.aspose.barcode.internal.util.BitUtil.box(structuredAppendFileId), com.aspose.barcode.internal.util.BitUtil.box(readerProgramming)});
    }

    DataMatrixExtendedParameters(com.aspose.barcode.internal.decode2.DecodeResult result)
    {
        // -1 marks each structured-append value as unavailable until a DecodeParams result
        // replaces it.
        structuredAppendBarcodesCount = structuredAppendBarcodeId = structuredAppendFileId = -1;
        readerProgramming = false;
        if (com.aspose.barcode.internal.util.BitUtil.isInstance(result, com.aspose.barcode.internal.decode2.DecodeParams.class))
        {
            empty = false;
            com.aspose.barcode.internal.decode2.DecodeParams decodeParam = (com.aspose.barcode.internal.decode2.DecodeParams)result;
            // The generic DecodeParams fields are reused: startOffset holds the barcode ID,
            // endOffset the count, checksum the file ID, and inverted the reader-programming flag.
            structuredAppendBarcodeId = decodeParam.startOffset;
            structuredAppendBarcodesCount = decodeParam.endOffset;
            structuredAppendFileId = decodeParam.checksum;
            readerProgramming = decodeParam.inverted;
            // With ID 0, count 0 and file ID 0, the object is empty again even if
            // readerProgramming is true, so that flag alone does not make it non-empty.
            if (structuredAppendBarcodeId <= 0 && structuredAppendBarcodesCount <= 0 && structuredAppendFileId <= 0)
            {
                empty = true;
            }
        }
    }

    DataMatrixExtendedParameters(final DataMatrixExtendedParameters obj)
    {
        super(obj);
        structuredAppendBarcodeId = obj.structuredAppendBarcodeId;
        structuredAppendBarcodesCount = obj.structuredAppendBarcodesCount;
        structuredAppendFileId = obj.structuredAppendFileId;
        readerProgramming = obj.readerProgramming;
    }

    /**
     * Two nulls are equal and one null is unequal. Otherwise the empty flags must match, and only
     * non-empty instances are compared field by field.
     */
    private static boolean equalParameters(com.aspose.barcode.barcoderecognition.DataMatrixExtendedParameters a, com.aspose.barcode.barcoderecognition.DataMatrixExtendedParameters b)
    {
        if (a == null && b == null)
        {
            return true;
        }
        if (a == null || b == null)
        {
            return false;
        }
        if (a.empty != b.empty)
        {
            return false;
        }
        if (a.empty)
        {
            return true;
        }
        return a.structuredAppendBarcodeId == b.structuredAppendBarcodeId && a.structuredAppendBarcodesCount == b.structuredAppendBarcodesCount && a.structuredAppendFileId == b.structuredAppendFileId && a.readerProgramming == b.readerProgramming;
    }
}
