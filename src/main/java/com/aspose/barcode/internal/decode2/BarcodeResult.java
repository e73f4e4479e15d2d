/*
 * Holds one decoded barcode result with a broad set of optional attributes on top of the typed
 * base result. Instances are built empty, from a type and value, or from another result, and
 * copy() goes through the copy constructor so each duplicate keeps its runtime type.
 */
package com.aspose.barcode.internal.decode2;

import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.datetime.DateTime;

public class BarcodeResult extends TypedResult {

    /**
     * The integer fields of this class start at -1 and its string fields at the empty string
     * rather than null.
     */
    public int index = -1;
    public String data = "";

    public int offset = -1;
    public String prefix = "";
    public int count = -1;
    public String suffix = "";
    public String extra = "";
    public DateTime encoding = DateTime.DEFAULT;
    public int level = -1;
    public boolean checked = false;
    public boolean valid = false;
    public boolean strict = false;
    public boolean compact = false;
    public boolean fallback = false;
    public int version = -1;

    public BarcodeResult() {
    }

    public BarcodeResult(SingleDecodeType type, String value) {
        super(type, value);
    }

    /**
     * Copies each field of this class after the base constructor has copied the shared ones; the
     * strings and the DateTime are shared by reference rather than rebuilt.
     */
    public BarcodeResult(BarcodeResult other) {
        super(other);
        this.index = other.index;
        this.data = other.data;
        this.offset = other.offset;
        this.prefix = other.prefix;
        this.count = other.count;
        this.suffix = other.suffix;
        this.extra = other.extra;
        this.encoding = other.encoding;
        this.level = other.level;
        this.checked = other.checked;
        this.valid = other.valid;
        this.strict = other.strict;
        this.compact = other.compact;
        this.fallback = other.fallback;
        this.version = other.version;
    }

    @Override
    public DecodeResult copy() {
        return new BarcodeResult(this);
    }
}
