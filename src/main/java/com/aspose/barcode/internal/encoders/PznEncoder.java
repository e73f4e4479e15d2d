package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.barcodeencoding.EanSupplementEncoder;
import com.aspose.barcode.internal.checksum.ChecksumCalculator;
import com.aspose.barcode.internal.checksum.ChecksumFactory;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;

import java.util.Objects;

/**
 * PZN encoder
 *
 */
public class PznEncoder extends Code39Encoder2 {
    public PznEncoder(BarcodeParameters2 e) {
        super(e);
    }

    @Override
    protected String normalizeData(String data) {

        // The digit count picks the target length. Six or fewer digits are padded to 6; more are
        // padded or truncated to 7.
        String withoutSpaces = EanSupplementEncoder.keepChars(data, EanSupplementEncoder.DIGITS);
        String onlyDigits;
        if (withoutSpaces.length() <= 6) {
            onlyDigits = EanSupplementEncoder.padOrTruncate(data, EanSupplementEncoder.DIGITS, 6);
        } else {
            onlyDigits = EanSupplementEncoder.padOrTruncate(data, EanSupplementEncoder.DIGITS, 7);
        }
        // The comparison is against the raw input, so spaces or other non-digits also count as a
        // change. The change throws only when show-text is on.
        if (!Objects.equals(onlyDigits, data)) {
            if (getSettings().isShowText()) {
                throw new BarCodeException(getInvalidDataMessage());
            }
        }
        return onlyDigits;
    }

    @Override
    public String encode(String codeText) {
        codeText = normalizeData(codeText);
        
        //Create checksum
        ChecksumFactory factory = new ChecksumFactory();
        ChecksumCalculator calculator = factory.createEncode(getSettings().getEncodeType(), codeText);
        if (calculator != null) {
            String checksum = calculator.checksum();
            if (checksum != null)
                setChecksum(checksum);
        }

        // getLabel returns the checksum stored by setChecksum. The encoded data is framed by "*-"
        // and "*", while the shown text uses the "PZN-" prefix; it goes to the patterns directly, as
        // super.encode would normalize it again to digits.
        setText("PZN-" + codeText + getLabel());
        return toPattern("*-" + codeText + getLabel() + "*");
    }
}
