/*
 * Accepts a Code 39 reading as a VIN. An 18-character reading that starts with 'I' loses that
 * character. The text must then be exactly 17 characters and free of I, O and Q. When checksum
 * validation is not OFF, parseVin must also confirm the check digit, and its result sets rawText
 * and length.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.ChecksumValidation;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.checksum.ChecksumCalculator;
import com.aspose.barcode.internal.checksum.ChecksumFactory;

class VinDecoder extends Code39Reader
{
    @Override
    public BarcodeDecoder newInstance()
    {
        return new VinDecoder();
    }

    @Override
    public DecodeContext decode(Integer[] extents, BaseDecodeType decodeType, ScanSettings settings)
    {
        DecodeContext context = new DecodeContext(DecodeType.VIN, extents);

        String raw = IntegerArrays.rangeToString(extents, 1, extents.length - 2);
        if (StringUtil.isNullOrEmpty(raw))
            return null;

        // For example, "I" followed by 17 characters becomes those 17 characters, which then pass
        // the length check below.
        if (raw.length() == 18 && raw.charAt(0) == 'I')
            raw = StringUtil.remove(raw, 0, 1);

        if (raw.length() != 17)
            return null;

        // I, O and Q are rejected anywhere in the text, including the position just exposed by the
        // strip above.
        if (StringUtil.indexOf(raw, 'I') > -1 || StringUtil.indexOf(raw, 'O') > -1 || StringUtil.indexOf(raw, 'Q') > -1)
            return null;

        // Validate checksum
        if (ChecksumValidation.OFF != settings.checksumValidation)
        {
            // A failed check digit rejects the whole reading. On success rawText holds the
            // computed check and text keeps all 17 characters.
            ParseResult parse = parseVin(raw);
            if (null == parse)
                return null;
            context.rawText = parse.checksum;
            context.length = 3;
            raw = parse.data;
        }

        context.text = raw;
        return context;
    }

    protected ParseResult parseVin(String raw)
    {
        ParseResult parseResult = new ParseResult();

        // Calculates Vin checksum
        String vin = raw;
        // The check digit is the ninth character. It is compared as a string with the calculator's
        // result, and a null calculator or a null result makes the parse fail.
        String checkDigit = CharUtils.charToString(vin.charAt(8));
        String checksum = null;

        String _raw = vin;
        {

            ChecksumFactory checksumFactory = new ChecksumFactory();
            ChecksumCalculator calculator = checksumFactory.createDecode(DecodeType.VIN, _raw);
            if (calculator != null)
            {
                String s = calculator.checksum();
                if (s != null)
                    checksum = s;
            }
            if (checksum != null && StringUtil.areEqual(checksum, checkDigit))
            {
                parseResult.checksum = checksum;
                parseResult.data = _raw;

                return parseResult;
            }
            return null;
        }
    }
}
