/*
 * Encodes one of six named patch codes as a seven-character bar string. getPatchPattern maps the
 * exact code text to seven widths of 2 or 5, and encode converts each width to one character. At
 * even indices a width of 2 becomes '1' and any other width becomes '2'. At odd indices a width of
 * 2 becomes '0' and any other width becomes '*'. Text that names no known code, including null or
 * empty text, raises BarCodeException before any output is built.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Patch code encoder.
 */
public class PatchCodeEncoder extends BarcodeEncoder {
    public PatchCodeEncoder(BarcodeParameters2 codeParameters) {
        super(codeParameters);
    }

    /**
     * Encoding an input string to the PatchCode format.
     *
     * @param text the text to encode.
     * @return the encoded string.
     */
    @Override
    public String encode(final String text) {
        int[] pattern = getPatchPattern(text);

        String s = "";
        // Each width gives exactly one character, so the result is seven characters long. For
        // example, "Patch I" gives {5,2,5,2,2,2,2}, which becomes "2020101".
        for (int i = 0; i < pattern.length; i++) {
            if (i % 2 == 0) {
                if (pattern[i] == 2) {
                    s = StringUtil.concat(s, BitUtil.charToString('1'));
                } else {
                    s = StringUtil.concat(s, BitUtil.charToString('2'));
                }
            } else {
                if (pattern[i] == 2) {
                    s = StringUtil.concat(s, BitUtil.charToString('0'));
                } else {
                    s = StringUtil.concat(s, BitUtil.charToString('*'));
                }
            }
        }
        return s;
    }

    /**
     * @param text the text to convert.
     * @return the bar widths of the patch code named by the text.
     */
    protected int[] getPatchPattern(final String text) {
        // Matching uses the whole string exactly, so "Patch 1", "patch I" or text with extra
        // spaces reaches the exception below.
        if (!StringUtil.isNullOrEmpty(text)) {
            if (StringUtil.areEqual(text, "Patch I")) {
                return new int[]{5, 2, 5, 2, 2, 2, 2};
            } else if (StringUtil.areEqual(text, "Patch II")) {
                return new int[]{5, 2, 2, 2, 2, 2, 5};
            } else if (StringUtil.areEqual(text, "Patch III")) {
                return new int[]{5, 2, 2, 2, 5, 2, 2};
            } else if (StringUtil.areEqual(text, "Patch IV")) {
                return new int[]{2, 2, 5, 2, 5, 2, 2};
            } else if (StringUtil.areEqual(text, "Patch T")) {
                return new int[]{2, 2, 5, 2, 2, 2, 5};
            } else if (StringUtil.areEqual(text, "Patch VI")) {
                return new int[]{2, 2, 2, 2, 5, 2, 5};
            }
        }
        throw new BarCodeException(
                "Patch code format exception.\n"
                        + "Try use Patch I, II, II, III, IV, T, VI in the inputed code text.");
    }
}
