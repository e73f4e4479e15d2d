/*
 * Holds one decoded barcode (text, raw bytes, type, confidence, reading quality, region and
 * type-specific extended data), built by the package-private constructor from an internal
 * DecodeResult. That constructor runs helpers in a fixed order: the confidence is derived from the
 * mirrored flag and the type, then the text is resolved, and the bytes are derived from that text.
 * equals and hashCode combine the same seven fields. The copy constructor, which deepClone uses,
 * copies the byte array and rebuilds region and extended through their own copy constructors.
 */
package com.aspose.barcode.barcoderecognition;

import com.aspose.barcode.internal.arrays.TypeUtils;

public final class BarCodeResult
{
    /**
     * Taken directly from the decoder's scale value, not computed here.
     */
    private double readingQuality;
    /**
     * Only 0, 80 or 100 when set by computeConfidence.
     */
    private int confidence;
    private String codeText;
    /**
     * Built from codeText one char per byte, so codeBytes.length always equals codeText.length()
     * for results built from a DecodeResult.
     */
    private byte[] codeBytes;
    private com.aspose.barcode.barcoderecognition.SingleDecodeType codeType;
    private com.aspose.barcode.barcoderecognition.BarCodeRegionParameters region;
    private com.aspose.barcode.barcoderecognition.BarCodeExtendedParameters extended;

    public final double getReadingQuality()
    {
        return readingQuality;
    }

    public final int getConfidence()
    {
        return confidence;
    }

    public final String getCodeText()
    {
        return codeText;
    }

    public final byte[] getCodeBytes()
    {
        return codeBytes;
    }

    public final com.aspose.barcode.barcoderecognition.SingleDecodeType getCodeType()
    {
        return codeType;
    }

    /**
     * Delegates to the type, so it throws if codeType is null.
     */
    public final String getCodeTypeName()
    {
        return codeType.getTypeName();
    }

    public final com.aspose.barcode.barcoderecognition.BarCodeRegionParameters getRegion()
    {
        return region;
    }

    public final com.aspose.barcode.barcoderecognition.BarCodeExtendedParameters getExtended()
    {
        return extended;
    }

    /**
     * Decodes codeBytes with the given charset and drops a leading preamble when the bytes start
     * with it. An empty preamble leaves preambleFound true, and decoding then starts at index 0.
     */
    public String getCodeText(java.nio.charset.Charset charset)
    {
        try
        {
            final com.aspose.barcode.internal.ms.System.Text.Encoding encoding = com.aspose.barcode.internal.ms.System.Text.Encoding.fromJava(charset);
            byte[] preamble = encoding.getPreamble();
            // Starts true and is cleared on the first mismatch, or when codeBytes is shorter than
            // the preamble.
            boolean preambleFound = true;
            for (int i = 0; i < preamble.length; i++)
            {
                if (i >= codeBytes.length || (preamble[i] & 0xff) != (codeBytes[i] & 0xff))
                {
                    preambleFound = false;
                    break;
                }
            }
            // For example, with a 3-byte preamble matched at the start of 10 bytes, the last 7
            // bytes are decoded from index 3.
            final int startIndex = preambleFound ? preamble.length : 0;
            return encoding.getString(codeBytes, startIndex, codeBytes.length - startIndex);
        }
        catch (final RuntimeException ignore)
        {
        }
        // Reached only when the encoding lookup or decoding throws a RuntimeException; callers get
        // an empty string rather than an exception.
        return com.aspose.barcode.internal.arrays.StringUtil.EMPTY;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof com.aspose.barcode.barcoderecognition.BarCodeResult))
        {
            return false;
        }
        com.aspose.barcode.barcoderecognition.BarCodeResult other = (com.aspose.barcode.barcoderecognition.BarCodeResult) obj;
        // codeType is compared by reference, so two results are equal only if they hold the same
        // SingleDecodeType instance.
        return codeType == other.codeType &&
                com.aspose.barcode.internal.arrays.StringUtil.areEqual(codeText, other.codeText) &&
                bytesEqual(codeBytes, other.codeBytes) &&
                confidence == other.confidence &&
                readingQuality == other.readingQuality &&
                region.equals(other.region) &&
                extended.equals(other.extended);
    }

    /**
     * Two null arrays, or the same array, compare equal; only one null compares unequal; otherwise
     * the arrays must match byte for byte at the same length.
     */
    private static boolean bytesEqual(byte[] arr1, byte[] arr2) {
        if (TypeUtils.isSameReference(arr1, arr2))
        {
            return true;
        }
        if (arr1 == null || arr2 == null)
        {
            return false;
        }
        if (arr1.length != arr2.length)
        {
            return false;
        }

        for (int i = 0; i < arr1.length; i++) {
            if ((arr1[i]&0xff) != (arr2[i]&0xff))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * XORs the hashes of the same fields that equals compares, so equal results give equal hashes.
     */
    @Override
    public int hashCode()
    {
        return 0x4f ^
                codeType.hashCode() ^
                codeText.hashCode() ^
                checksum(codeBytes) ^
                confidence ^
                com.aspose.barcode.internal.arrays.DoubleHelper.hashCodeOf(readingQuality) ^
                region.hashCode() ^
                extended.hashCode();
    }

    /**
     * Adds the unsigned value of each byte; for example {1, -1} gives 1 + 255 = 256. Byte order
     * does not affect the sum.
     */
    private static int checksum(byte[] arr)
    {
        int result = 0;
        for (int i = 0; i < arr.length; i++)
        {
            result += arr[i]&0xFF;
        }
        return result;
    }

    @Override
    public String toString()
    {
        return com.aspose.barcode.internal.arrays.StringUtil.format("CodeType = {0}, CodeText = \"{1}\", Confidence = {2}, ReadingQuality = {3}", new Object[]{codeType, codeText, com.aspose.barcode.internal.util.BitUtil.box(confidence), com.aspose.barcode.internal.util.BitUtil.box(readingQuality)});
    }

    public Object deepClone()
    {
        return new BarCodeResult(this);
    }

    /**
     * The strings and codeType are shared with the source; only the byte array, region and
     * extended are new objects.
     */
    public BarCodeResult(final BarCodeResult obj)
    {
        readingQuality = obj.readingQuality;
        confidence = obj.confidence;
        codeText = obj.codeText;
        codeBytes = new byte[obj.codeBytes.length];
        System.arraycopy(obj.codeBytes, 0, codeBytes, 0, obj.codeBytes.length);
        codeType = obj.codeType;
        region = new com.aspose.barcode.barcoderecognition.BarCodeRegionParameters(obj.region);
        extended = new com.aspose.barcode.barcoderecognition.BarCodeExtendedParameters(obj.extended);
    }

    BarCodeResult(final com.aspose.barcode.internal.decode2.DecodeResult result)
    {
        readingQuality = result.scale;
        confidence = computeConfidence(result);
        codeText = resolveCodeText(result);
        // Must run after resolveCodeText, because the bytes come from the final text.
        codeBytes = toBytes(codeText);
        codeType = result.type;
        region = new com.aspose.barcode.barcoderecognition.BarCodeRegionParameters(result);
        extended = new com.aspose.barcode.barcoderecognition.BarCodeExtendedParameters(result);
    }

    /**
     * A mirrored result always gets 0, ahead of the type check. Otherwise 2D types get 100 and all
     * other types get 80.
     */
    private int computeConfidence(final com.aspose.barcode.internal.decode2.DecodeResult result)
    {
        if (result.mirrored)
        {
            return 0;
        }
        if (com.aspose.barcode.barcoderecognition.DecodeType.is2D(result.type))
        {
            return 100;
        }
        return 80;
    }

    /**
     * For the listed linear types, the extra text from a LinearResult is appended to the decoded
     * value. Any other result keeps result.value unchanged.
     */
    private String resolveCodeText(final com.aspose.barcode.internal.decode2.DecodeResult result)
    {
        final boolean isPlusTextExpected = result.type.containsAny(com.aspose.barcode.barcoderecognition.DecodeType.DATABAR_OMNI_DIRECTIONAL,
                com.aspose.barcode.barcoderecognition.DecodeType.DATABAR_TRUNCATED,
                com.aspose.barcode.barcoderecognition.DecodeType.DATABAR_STACKED_OMNI_DIRECTIONAL,
                com.aspose.barcode.barcoderecognition.DecodeType.DATABAR_STACKED,
                com.aspose.barcode.barcoderecognition.DecodeType.DATABAR_LIMITED,
                com.aspose.barcode.barcoderecognition.DecodeType.EAN_13,
                com.aspose.barcode.barcoderecognition.DecodeType.ISMN,
                com.aspose.barcode.barcoderecognition.DecodeType.ISBN,
                com.aspose.barcode.barcoderecognition.DecodeType.UPCA,
                com.aspose.barcode.barcoderecognition.DecodeType.EAN_8,
                com.aspose.barcode.barcoderecognition.DecodeType.UPCE,
                com.aspose.barcode.barcoderecognition.DecodeType.MATRIX_2_OF_5,
                com.aspose.barcode.barcoderecognition.DecodeType.CODE_39,
                com.aspose.barcode.barcoderecognition.DecodeType.CODE_39_FULL_ASCII,
                com.aspose.barcode.barcoderecognition.DecodeType.PZN,
                com.aspose.barcode.barcoderecognition.DecodeType.IATA_2_OF_5,
                com.aspose.barcode.barcoderecognition.DecodeType.INTERLEAVED_2_OF_5,
                com.aspose.barcode.barcoderecognition.DecodeType.ITALIAN_POST_25,
                com.aspose.barcode.barcoderecognition.DecodeType.ITF_14,
                com.aspose.barcode.barcoderecognition.DecodeType.ITF_6,
                com.aspose.barcode.barcoderecognition.DecodeType.OPC,
                com.aspose.barcode.barcoderecognition.DecodeType.DEUTSCHE_POST_IDENTCODE,
                com.aspose.barcode.barcoderecognition.DecodeType.DEUTSCHE_POST_LEITCODE,
                com.aspose.barcode.barcoderecognition.DecodeType.STANDARD_2_OF_5);
        String codeTextRet = result.value;
        if (com.aspose.barcode.internal.util.BitUtil.isInstance(result, com.aspose.barcode.internal.decode2.LinearResult.class) && isPlusTextExpected)
        {
            final com.aspose.barcode.internal.decode2.LinearResult lineResult = (com.aspose.barcode.internal.decode2.LinearResult)result;
            codeTextRet = com.aspose.barcode.internal.arrays.StringUtil.concat(codeTextRet, lineResult.text);
        }
        return codeTextRet;
    }

    /**
     * Each char is cast to a byte, keeping only its low 8 bits; for example 'A' (65) becomes 65,
     * and U+0141 also becomes 0x41.
     */
    private byte[] toBytes(final String text)
    {
        byte[] bytes = new byte[text.length()];
        for (int i = 0; i < bytes.length; i++)
        {
            bytes[i] = (byte)text.charAt(i);
        }
        return bytes;
    }


}
