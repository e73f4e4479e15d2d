/*
 * Turns run values into a digit string and returns it as an Interleaved 2 of 5 result, or null
 * when nothing can be read. When checksum validation is on, the inherited matchChecksum splits the
 * string into data and check digits. A null from matchChecksum rejects the whole read.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.ChecksumValidation;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;

 class BaseItfReader  extends BarcodeDecoder {

    @Override
    public BarcodeDecoder newInstance() {
        return new BaseItfReader();
    }

    public BaseItfReader() {
    }

    @Override
    public DecodeContext decode(Integer[] runData, BaseDecodeType hint, ScanSettings settings) {

        DecodeContext res = new DecodeContext(DecodeType.INTERLEAVED_2_OF_5, runData);
        // An empty runData array gives an empty string, so the read is rejected here.
        String txt = toDigitString(runData);
        if (StringUtil.isNullOrEmpty(txt))
            return null;

        if (settings.checksumValidation == ChecksumValidation.ON) {
            // On success the checksum part becomes rawText and only the data part is kept as text.
            ParseResult pr = matchChecksum(txt, DecodeType.INTERLEAVED_2_OF_5, 1);
            if (null == pr)
                return null;
            res.length = 3;
            res.rawText = pr.checksum;
            txt = pr.data;
        }

        res.text = txt;
        return res;
    }

    // Each value holds a digit pair; it is written as two decimal digits.
    protected String toDigitString(Integer[] runData) {
        StringBuilder res = new StringBuilder();

        for (int i = 0; i < runData.length; i += 1) {
            // Only the last two decimal digits are kept, so 7 becomes "07" and 123 becomes "23".
            int c = (runData[i] % 100);
            res.append(Int32Utils.formatInt(c, "D2"));
        }
        return res.toString();
    }

}
