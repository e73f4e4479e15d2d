/*
 * Interleaved 2 of 5 generator that changes only the human-readable text, splitting it into dotted
 * digit groups with a space before the tail.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;

public class GroupedNumberEncoder extends Interleaved2Of5Generator {
    public GroupedNumberEncoder(BarcodeParameters2 e) {
        super(e);
    }

    @Override
    protected String formatHumanReadable(String codeText) {
        // Groups of 5, 3, 3 and 2 characters: "1234567890123456" becomes "12345.678.901.23 456".
        StringBuilder builder = new StringBuilder(codeText.length() + 5);
        builder.append(StringUtil.substring(codeText, 0, 5));
        builder.appendChar('.');
        builder.append(StringUtil.substring(codeText, 5, 3));
        builder.appendChar('.');
        builder.append(StringUtil.substring(codeText, 8, 3));
        builder.appendChar('.');
        builder.append(StringUtil.substring(codeText, 11, 2));
        builder.appendChar(' ');
        builder.append(StringUtil.substringTail(codeText, 13));
        return builder.toString();
    }
}
