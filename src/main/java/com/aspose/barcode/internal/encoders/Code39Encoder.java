package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.parameters.Code128Parameters2;
import com.aspose.barcode.internal.checksum.HibcLicChecksum;

/// <summary>
/// Encode string for code 39 type
/// </summary>
public class Code39Encoder extends Code128Encoder {
    /// <summary>
    /// Create Code 39 encoder
    /// </summary>
    public Code39Encoder(Code128Parameters2 codeParameters) {
        super(codeParameters);
    }

    /// <summary>
    /// Encoding an input string to the Code 39 (Barcode) format
    /// </summary>
    @Override
    public String encode(String text) {
        if (StringUtil.isNullOrEmpty(text)) {
            return null;
        }

        int leftTrimInd = 0;
        int rightTrimInd = 0;
        int trimLength = text.length();

        // text wrapped in the envelope
        // [)>＜record separator＞06＜group separator＞...＜record separator＞＜End of Transmission＞
        if (StringUtil.startsWith(text, "[)>\u001e06\u001d") && StringUtil.endsWith(text, "\u001e\u0004")) {
            // remove first 7 and last 2 chars
            leftTrimInd = 7;
            rightTrimInd = 2;
            trimLength -= rightTrimInd + leftTrimInd;
        }

        if ("+/".equals(StringUtil.substring(text, leftTrimInd, 2))) {
            // text has checksum
            String tmp = StringUtil.substring(text, leftTrimInd, trimLength - 1);
            HibcLicChecksum checksum = new HibcLicChecksum(tmp);
            String validCS = checksum.checksum();
            if (validCS == null || validCS.charAt(0) != text
                    .charAt(leftTrimInd + trimLength - 1)) {
                if (getParameters().isShowText()) {
                    throw new BarCodeException("Incorrect checksum.");
                }
            }
        } else {
            String tmp = StringUtil.insert(text, leftTrimInd, "+/");
            trimLength += 2;
            HibcLicChecksum checksum = new HibcLicChecksum(
                    StringUtil.substring(tmp, leftTrimInd, trimLength));
            String validCS = checksum.checksum();
            if (validCS == null) {
                throw new BarCodeException("Incorrect checksum.");
            }
            text = StringUtil.insert(tmp, leftTrimInd + trimLength, validCS);
        }

        String encodedString = super.encode(text);

        setDisplayText(StringUtil.concatAll(new String[]{"*", text, "*"}));
        return encodedString;
    }
}
