/*
 * Typed result that adds start and end positions, a charset name and a validity flag; charset
 * starts null, unlike the empty-string defaults used elsewhere in this package, so readers must
 * handle null.
 */
package com.aspose.barcode.internal.decode2;

import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.arrays.StringUtil;

public class TextResult extends TypedResult {

    public int startPos = 0;
    public int endPos = 0;

    public String charset = null;
    public boolean valid = false;

    public TextResult() {
    }
    public TextResult(SingleDecodeType type, String value) {
        super(type, value);
    }
    public TextResult(TextResult other) {
        super(other);
        this.startPos = other.startPos;
        this.endPos = other.endPos;
        this.charset = other.charset;
        this.valid = other.valid;
    }
    @Override
    public DecodeResult copy() {
        return new TextResult(this);
    }
}
