package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.barcodeencoding.EanSupplementEncoder;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;

/**
 * Book land encoder
 *
 */
public class BookLandEncoder extends Ean13Encoder {
    private static final String bookLandPrefix = "978";

    public BookLandEncoder(BarcodeParameters2 e) {
        super(e);
    }

    @Override
    public String encode(String codeText) {
        return super.encode(toBookLandNumber(codeText));
    }

    /**
     * The code is brought to 12 digits by padOrTruncate. It is returned as is when it starts with
     * 978; otherwise it is brought to 9 digits and 978 is put in front.
     */
    public static String toBookLandNumber(String codeText) {
        String padded = EanSupplementEncoder.padOrTruncate(codeText, EanSupplementEncoder.DIGITS, 12);
        boolean hasPrefix = StringUtil.startsWith(padded, bookLandPrefix);
        if (hasPrefix)
            return padded;

        String prefixed = StringUtil.concatAll(new String[]{bookLandPrefix,
                EanSupplementEncoder.padOrTruncate(codeText, EanSupplementEncoder.DIGITS, 9)});
        return prefixed;
    }
}
