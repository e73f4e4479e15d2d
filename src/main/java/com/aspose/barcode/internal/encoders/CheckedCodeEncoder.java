/*
 * Code 128 encoder whose codetext carries a leading '+' and a trailing check character from
 * HibcLicChecksum. Input that already starts with '+' is checked against its last character. Other
 * input gets the '+' and the computed character added. The result goes to the Code 128 encoding,
 * and the shown text is the code framed by '*'.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.checksum.HibcLicChecksum;
import com.aspose.barcode.internal.parameters.Code128Parameters2;

/**
 * Encoder that adds a leading '+' and a checksum to the codetext
 *
 */
public class CheckedCodeEncoder extends Code128Encoder {

    public CheckedCodeEncoder(Code128Parameters2 e) {
        super(e);
    }

    @Override
    public String encode(String codeText) {
        String code = codeText;
        // Null or empty input gives null, not a pattern.
        if (StringUtil.isNullOrEmpty(codeText))
            return null;

        if (codeText.charAt(0) == '+') {
            // All but the last character are checksummed; the last character is the supplied check
            // character.
            String codeInput = StringUtil.substring(codeText, 0, codeText.length() - 1);
            HibcLicChecksum checksum = new HibcLicChecksum(codeInput);
            String checksumCode = checksum.checksum();
            if (checksumCode == null || checksumCode.charAt(0) != codeText.charAt(codeText.length() - 1)) {
                // A mismatch throws only when text display is on; otherwise the input is encoded
                // as given.
                if (getSettings().isShowText())
                    throw new BarCodeException("Incorrect checksum.");
            }
        } else {
            // For "ABC" the checksummed code is "+ABC", and the check character is appended to it
            // below.
            code = StringUtil.concatAllObjects(new Object[]{BitUtil.box('+'), codeText});
            HibcLicChecksum checksum = new HibcLicChecksum(code);
            String checksumCode = checksum.checksum();
            if (checksumCode == null) {
                if (getSettings().isShowText())
                    throw new BarCodeException("Incorrect checksum.");
            }

            code = StringUtil.concat2(code, checksumCode);
        }

        String pattern = super.encode(code);
        // Set after super.encode, so this framed text is what getText returns even if the base
        // encode stores its own text.
        setText(StringUtil.concatAll(new String[]{"*", code, "*"}));
        return pattern;
    }
}
