/*
 * Builds a 12-byte record of type 25 whose payload is a ColorRecord, either empty or made from the
 * given ArgbColor; it differs from this package's StringRecord only in its type number.
 */
package com.aspose.barcode.internal.records;

import com.aspose.barcode.internal.emf3.ColorRecord;
import com.aspose.barcode.internal.drawing3.ArgbColor;

public class TextRecord extends Record
{
    public TextRecord()
    {
        super(25L, 12);
        this.payload = new ColorRecord();
    }

    public TextRecord(ArgbColor color)
    {
        this();
        this.payload = new ColorRecord(color.copy());
    }

    public ColorRecord payload;
}
