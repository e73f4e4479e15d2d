/*
 * Decodes an ISBN row using the EAN-13 digit building it inherits. Twelve normalized values must
 * expand to a thirteen-digit string that starts with 978 or 979. After that the checksum, if
 * enabled, is split off exactly as the EAN-8 decoder does it.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.ChecksumValidation;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.StringUtil;

class IsbnDecoder extends Ean13Reader
{
    @Override
    public BarcodeDecoder newInstance()
    {
        return new IsbnDecoder();
    }

    @Override
    public DecodeContext decode(Integer[] row, BaseDecodeType rowDecodeType, ScanSettings _settings)
    {
        Integer[] converted = normalizeValues(row);
        // Only twelve-value rows are considered. Any other length returns null so that other
        // decoders can try the row.
        if (converted.length != 12)
            return null;
        DecodeContext decodedRow = new DecodeContext(DecodeType.ISBN, converted);
        String barcodeData = buildDigitString(converted);
        if (StringUtil.isNullOrEmpty(barcodeData))
            return null;
        // buildDigitString must yield thirteen digits from the twelve values, or the row is
        // rejected.
        if (barcodeData.length() != 13)
            return null;
        // Only the 978 and 979 prefixes are accepted. Any other valid EAN-13 number is not
        // reported as an ISBN.
        if (!(StringUtil.startsWith(barcodeData, "978") || StringUtil.startsWith(barcodeData, "979")))
            return null;
        if (ChecksumValidation.OFF != _settings.checksumValidation)
        {
            ParseResult parseResult = this.matchChecksum(barcodeData, DecodeType.ISBN, 1);
            if (null == parseResult)
                return null;
            decodedRow.rawText = parseResult.checksum;
            barcodeData = parseResult.data;
            decodedRow.length = 2;
        }
        decodedRow.text = barcodeData;
        return decodedRow;
    }
}
