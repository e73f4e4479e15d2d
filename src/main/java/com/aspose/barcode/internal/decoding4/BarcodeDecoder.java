/*
 * Defines the decoder contract. Each subclass turns an Integer digit sequence into a
 * DecodeContext, and newInstance lets copyDecoders give each caller its own fresh decoders.
 * matchChecksum helps subclasses by splitting the trailing check characters off a decoded string
 * and comparing them with the checksum that ChecksumFactory computes for the symbology.
 * ParseResult and DecodeContext carry the results.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.checksum.ChecksumCalculator;

/**
 * Abstract decoder contract. Each subclass implements
 * {@link #decode(Integer[], BaseDecodeType, ScanSettings)} to turn a digit
 * sequence into a {@link DecodeContext} for its symbology.
 */
public abstract class BarcodeDecoder
{
    /**
     * Splits the last {@code shift} characters off {@code data} and returns both parts
     * when they match the checksum computed for {@code type}; otherwise returns {@code null}.
     */
    protected ParseResult matchChecksum(String data, SingleDecodeType type, int shift)
    {
        ParseResult result = new ParseResult();
        // The last shift characters are the printed check value and the rest is the payload; for
        // data "40123" and shift 1, contains is "3" and num is "4012".
        String contains = com.aspose.barcode.internal.arrays.StringUtil.substring(data, data.length() - shift, shift);
        String expected = null;
        String num = com.aspose.barcode.internal.arrays.StringUtil.substring(data, 0, data.length() - shift);
        // If the factory has no calculator for this type, or the calculator yields null, expected
        // stays null and the method reports no match.
        ChecksumCalculator calculator = new com.aspose.barcode.internal.checksum.ChecksumFactory().createDecode(type, num);

        if (calculator != null)
        {
            String tmp = calculator.checksum();

            if (tmp != null)
            {
                expected = tmp;
            }
        }
        // A match fills checksum and data and leaves index at 0; any mismatch returns null rather
        // than a partial result.
        if (expected != null && com.aspose.barcode.internal.arrays.StringUtil.areEqual(expected, contains))
        {
            result.checksum = expected;
            result.data = num;
            return result;
        }
        return null;
    }

    /**
     * Defaults are empty strings and 0, so an untouched field never reads as null.
     */
    protected static class ParseResult
    {
        public String data;
        public String checksum;
        public int index;

        public ParseResult()
        {
            data = "";
            checksum = "";
            index = 0;
        }
    }

    /**
     * Decodes {@code digits} for this symbology using the given settings.
     */
    public abstract DecodeContext decode(Integer[] digits, BaseDecodeType type, ScanSettings settings);
    /**
         * Symbology-specific sanity check. The default accepts every input.
         */
    public boolean isValid(Integer[] digits)
    {
        return true;
    }

    public abstract BarcodeDecoder newInstance();

    /**
     * Builds a new list with one newInstance result per entry, in the same order; an empty input
     * gives an empty list, and a null entry throws NullPointerException.
     */
    public static java.util.List<BarcodeDecoder> copyDecoders(java.util.List<BarcodeDecoder> params)
    {
        java.util.List<BarcodeDecoder> result = new java.util.ArrayList<BarcodeDecoder>();

        for (int i = 0; i < params.size(); i++)
        {
            result.add(params.get(i).newInstance());
        }
        return result;
    }

    /**
     * Decoded barcode symbol produced by {@link BarcodeDecoder#decode}.
     */
    public static class DecodeContext
    {
        public Integer[] digits;
        public SingleDecodeType type;
        public String text;
        public String rawText;
        public int length;
        public float confidence;
        public float quality;
        public short startChar;
        public short stopChar;

        public DecodeContext(SingleDecodeType type)
        {
            this.digits = null;
            this.type = DecodeType.NONE;
            text = "";
            rawText = "";
            length = 1;
            confidence = 0.0F;
            quality = 0.0F;
            startChar = (short)'A';
            stopChar = (short)'A';
            // Assigned after the shared defaults, so the given type replaces NONE; a null argument
            // leaves type null.
            this.type = type;
        }

        public DecodeContext(SingleDecodeType type, Integer[] digits)
        {
            this.digits = null;
            this.type = DecodeType.NONE;
            text = "";
            rawText = "";
            length = 1;
            confidence = 0.0F;
            quality = 0.0F;
            startChar = (short)'A';
            stopChar = (short)'A';
            this.type = type;
            // The array is copied, so later writes to the caller's array do not reach this
            // context; a null digits argument throws on digits.length.
            this.digits = java.util.Arrays.copyOf(digits, digits.length);
        }

        /**
         * Keeps type NONE and digits null, with length 1 and both start and stop characters at
         * 'A', like the other constructors.
         */
        public DecodeContext()
        {
            digits = null;
            type = DecodeType.NONE;
            text = "";
            rawText = "";
            length = 1;
            confidence = 0.0F;
            quality = 0.0F;
            startChar = (short)'A';
            stopChar = (short)'A';
        }
    }
}
