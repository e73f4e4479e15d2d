/*
 * Decodes a HIBC variant on top of the Code 39 reader. The inner segment values are read as one
 * string, and the last character of the checked span is compared with a HIBC LIC checksum computed
 * over the characters before it. The full string becomes the result text only when they match;
 * every failed step returns null.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.checksum.HibcLicChecksum;

/**
 * The Class HibcCode39Decoder.
 */
class HibcCode39Decoder extends Code39Reader {
    @Override
    public BarcodeDecoder newInstance() {
        return new HibcCode39Decoder();
    }

    @Override
    public DecodeContext decode(Integer[] segments, BaseDecodeType availableFormats, ScanSettings imageHints) {
        final DecodeContext result = new DecodeContext(DecodeType.HIBC_CODE_39_PAS,
                segments);

        // Text comes from the segments starting at index 1. A null or empty string means there is
        // no data to check.
        String value = IntegerArrays.rangeToString(segments, 1, segments.length - 2);
        if (StringUtil.isNullOrEmpty(value)) {
            return (DecodeContext) null;
        }

        int start = 0;
        int len = value.length();
        if (StringUtil.startsWith(value, "") && StringUtil.endsWith(value,
                "")) {
            start += 7;
            len -= 9;
        }

        // At least four characters are required. The last one is the check character, and the ones
        // before it feed the checksum.
        if (len < 4) {
            return (DecodeContext) null;
        }

        // The checksum covers len - 1 characters from start, leaving out the check character at
        // start + len - 1. For example, with start 0 and len 6, characters 0 to 4 are checksummed
        // and character 5 is compared.
        HibcLicChecksum calc = new HibcLicChecksum(StringUtil.substring(value, start, len - 1));
        String checksum = calc.checksum();

        char ch = value.charAt(start + len - 1);
        if (null != checksum && checksum.charAt(0) == ch && "".equals(
                StringUtil.substring(value, start, 2))) {
            result.text = value;
            return result;
        }

        return (DecodeContext) null;
    }
}
