/*
 * Accepts a Code 39 reading as HIBC LIC when the text between the first and last extents is
 * non-empty and starts with '+'. Its last character must also equal the first character of the
 * HIBC LIC checksum computed over the text before it. Otherwise the method returns null; on
 * success the context holds the full text, check character included.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.checksum.HibcLicChecksum;

class HibcLicCode39Reader extends Code39Reader
{
    @Override
    public BarcodeDecoder newInstance()
    {
        return new HibcLicCode39Reader();
    }

    @Override
    public DecodeContext decode(Integer[] extents, BaseDecodeType decodeType, ScanSettings settings)
    {
        DecodeContext context = new DecodeContext(DecodeType.HIBC_CODE_39_LIC, extents);

        String text = IntegerArrays.rangeToString(extents, 1, extents.length - 2);
        if (StringUtil.isNullOrEmpty(text))
            return null;

        // checksum
        String raw = text;
        // The check character is excluded from the checksum input and compared separately below.
        HibcLicChecksum checksumCalculator = new HibcLicChecksum(StringUtil.substring(raw, 0, raw.length() - 1));

        String checksum = checksumCalculator.checksum();
        char h = text.charAt(text.length() - 1);
        if (null == checksum || checksum.charAt(0) != h)
            return null;

        if (!StringUtil.startsWith(text, "+"))
            return null;

        context.text = text;
        return context;
    }
}
