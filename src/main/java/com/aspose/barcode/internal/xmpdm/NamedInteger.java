/*
 * Holds a mutable text and integer pair, which start as null and 0; getLabel throws
 * NotImplementedException, so it cannot be rendered as a label.
 */
package com.aspose.barcode.internal.xmpdm;

import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.labels.LabeledBase;

public final class NamedInteger extends LabeledBase {
    private String text;

    public final String getText() {
        return text;
    }

    public final void setText(String value) {
        text = value;
    }

    private int number;

    public final int getNumber() {
        return number;
    }

    public final void setNumber(int value) {
        number = value;
    }

    @Override
    public String getLabel() {
        throw new NotImplementedException();
    }
}
