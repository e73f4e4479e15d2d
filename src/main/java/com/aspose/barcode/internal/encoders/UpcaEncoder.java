/*
 * Builds a UPC-A bar pattern. The text is normalized to 11 digits, and the first six are encoded
 * with oddPatterns, followed by a middle guard. The last five are encoded with rightPatterns, then
 * a checksum digit is added when the mode allows it. START_GUARD is used at both ends.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.EnableChecksum;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.barcodeencoding.EanSupplementEncoder;
import com.aspose.barcode.internal.checksum.ChecksumCalculator;
import com.aspose.barcode.internal.checksum.ChecksumFactory;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;
import com.aspose.barcode.internal.util.BitUtil;

public class UpcaEncoder extends BarcodeEncoder {
    public UpcaEncoder(BarcodeParameters2 parameter) {
        super(parameter);
    }

    @Override
    protected String normalizeData(String codeText) {
        // padOrTruncate fixes the text to 11 characters from DIGITS; if that changes the text
        // while it is shown, this throws.
        String retval = EanSupplementEncoder.padOrTruncate(codeText,
                EanSupplementEncoder.DIGITS, 11);
        if (!StringUtil.equals(retval, codeText) && this.getParameters().isShowText())
            throw new BarCodeException(this.getErrorMessage());
        return retval;
    }

    @Override
    public String encode(String codeText) {
        String barString = "";
        String formatedString = null;
        codeText = this.normalizeData(codeText);
        // Applies the 11-character length again on the returned text: longer text is cut, and
        // shorter text gets BitUtil.ofChar('0') appended until it has 11 characters.
        if (codeText.length() > 11) {
            codeText = StringUtil.substring(codeText, 0, 11);
        } else {
            while (codeText.length() < 11)
                codeText = StringUtil.concat(new Object[]{codeText, BitUtil.ofChar('0')});
        }
        // The stored code text is the 11 data digits, without the checksum digit.
        setCodeText(codeText);
        formatedString = StringUtil.concat(
                new String[]{
                        barString, EanSupplementEncoder.START_GUARD});
        int i;
        // charAt(i) - 48 turns a digit character into its table index, for example '7' (55)
        // becomes 7; this relies on the text holding only digits.
        for (i = 0; i < 6; ++i) {
            formatedString = StringUtil.concat(
                    new String[]{
                            formatedString,
                            EanSupplementEncoder.oddPatterns[codeText.charAt(i) - 48]});
        }
        formatedString = StringUtil.concat(
                new String[]{
                        formatedString,
                        EanSupplementEncoder.FIVE_DIGIT_GUARD});
        for (i = 6; i < 11; ++i) {
            formatedString = StringUtil.concat(
                    new String[]{
                            formatedString,
                            EanSupplementEncoder.rightPatterns[codeText.charAt(i) - 48]});
        }
        // The guard runs only after the data bars are built. When the mode is NO and
        // hasNoChecksum(UPCA) is true, this throws instead of returning bars.
        if (this.getChecksumMode() == EnableChecksum.NO && ChecksumFactory.hasNoChecksum(EncodeTypes.UPCA))
            throw new BarCodeException(StringUtil.format(
                    "Unable to use {0} symbology without checksum.",
                    new Object[]{EncodeTypes.UPCA}));
        // DEFAULT and YES both add the checksum digit, encoded with rightPatterns like the last
        // five data digits. With NO and no throw above, the symbol ends after 11 digits.
        if (this.getChecksumMode() == EnableChecksum.DEFAULT
                || this.getChecksumMode() == EnableChecksum.YES) {
            ChecksumCalculator cs = (new ChecksumFactory())
                    .createEncode(EncodeTypes.UPCA,
                            codeText);
            if (cs != null) {
                String checksum = cs.checksum();
                if (checksum != null) {
                    this.setChecksum(checksum);
                    formatedString = StringUtil.concat(
                            new String[]{
                                    formatedString,
                                    EanSupplementEncoder.rightPatterns[checksum
                                            .charAt(0) - 48]});
                }
            }
        }

        // START_GUARD is appended again here as the closing guard.
        return StringUtil.concat(
                new String[]{
                        formatedString, EanSupplementEncoder.START_GUARD});
    }
}
