/*
 * Decodes an EAN-8 row. normalizeValues turns the raw row into symbol values, and there must be
 * exactly eight. They must pass the hasLargeDigits check before toDigitString joins them into
 * text. decode follows the checksum mode in the scan settings and fills a DecodeContext. isValid
 * runs the same gates but always requires a matching checksum, so a row can decode with validation
 * off yet fail isValid.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.ChecksumValidation;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.StringUtil;

class Ean8Decoder extends BaseDecoder2
{
    @Override
    public BarcodeDecoder newInstance()
    {
        return new Ean8Decoder();
    }

    @Override
    public DecodeContext decode(final Integer[] row, BaseDecodeType rowDecodeType, ScanSettings _settings)
    {
        Integer[] converted = normalizeValues(row);
        // Any count other than eight means the row is not an EAN-8 symbol, so null is returned and
        // other decoders can try the row.
        if (converted.length != 8)
            return null;
        DecodeContext decodedRow = new DecodeContext(DecodeType.EAN_8, converted);
        if (this.hasLargeDigits(converted))
            return null;
        String digits = this.toDigitString(converted);
        // A null or empty digit string means the values could not all be turned into digits.
        if (StringUtil.isNullOrEmpty(digits))
            return null;
        // With validation on, matchChecksum must accept the digits or the row is rejected. With it
        // off, the full digit string, check digit included, becomes the text.
        if (ChecksumValidation.OFF != _settings.checksumValidation)
        {
            ParseResult chksum = this.matchChecksum(digits, DecodeType.EAN_8, 1);
            if (null == chksum)
                return null;
            // The checksum part goes to rawText and the remaining data becomes the text.
            decodedRow.rawText = chksum.checksum;
            digits = chksum.data;
            decodedRow.length = 2;
        }
        decodedRow.text = digits;
        return decodedRow;
    }

    @Override
    public boolean isValid(final Integer[] row)
    {
        Integer[] converted = normalizeValues(row);
        if (converted.length != 8)
            return false;
        if (hasLargeDigits(converted))
            return false;
        String digits = toDigitString(converted);
        if (StringUtil.isNullOrEmpty(digits))
            return false;
        // The checksum is required here whatever the scan settings say.
        return null != matchChecksum(digits, DecodeType.EAN_8, 1);
    }
}
