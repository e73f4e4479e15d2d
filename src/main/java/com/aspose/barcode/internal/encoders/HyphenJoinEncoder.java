/*
 * Interleaved 2 of 5 encoder whose passThrough joins its two values with a hyphen.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;

public class HyphenJoinEncoder extends Interleaved2of5Encoder {
    public HyphenJoinEncoder(BarcodeParameters2 e) {
        super(e);
    }

    @Override
    public String passThrough(String value1, String value2) {
        // "12" and "34" give "12-34".
        return StringUtil.concatAll(new String[]{value1, "-", value2});
    }
}
