/*
 * Brings the text to 17 alphanumeric characters and replaces I, O and Q with 0. It then computes a
 * checksum for the configured encode type and writes it at index 8. Finally it hands an
 * "I"-prefixed string to the parent encoder.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.barcodeencoding.EanSupplementEncoder;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;
import com.aspose.barcode.internal.checksum.ChecksumCalculator;
import com.aspose.barcode.internal.checksum.ChecksumFactory;

public class PrefixedChecksumGenerator extends Code39Encoder2 {
    public PrefixedChecksumGenerator(BarcodeParameters2 barcodeParameters) {
        super(barcodeParameters);
    }

    @Override
    public String encode(String text) {
        text = EanSupplementEncoder.padOrTruncate(text, EanSupplementEncoder.ALPHANUMERIC, 17);

        // The substitution runs before the checksum, so the check is computed over the substituted
        // text.
        text = StringUtil.replace(text, "I", "0");
        text = StringUtil.replace(text, "O", "0");
        text = StringUtil.replace(text, "Q", "0");

        ChecksumCalculator checksumCalculator = new ChecksumFactory()
                .createEncode(getParameters().getEncodeType(), text);
        if (checksumCalculator != null) {
            String checksum = checksumCalculator.checksum();
            if (checksum != null) {
                setChecksumText(checksum);
                // Removes the character at zero-based index 8 and inserts the checksum there, e.g.
                // a one-character checksum replaces the ninth character and keeps the length at
                // 17; a null calculator or checksum leaves the text unchanged.
                text = StringUtil.insertAt( StringUtil.removeRange(text, 8, 1),8, checksum);
            }
        }
        // The stored text leaves out the leading "I" added next, which only the parent encoder
        // sees.
        setText(text);
        text = StringUtil.concat("I", text);
        return super.encode(text);
    }
}
