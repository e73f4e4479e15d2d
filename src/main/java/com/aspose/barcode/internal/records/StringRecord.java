/*
 * Builds a 12-byte record of type 24 whose payload is a ColorRecord, either empty or made from the
 * given ArgbColor.
 */
package com.aspose.barcode.internal.records;

import com.aspose.barcode.internal.emf3.ColorRecord;
import com.aspose.barcode.internal.drawing3.ArgbColor;

public class StringRecord extends Record
{
    public StringRecord()
    {
        super(24L, 12);
        this.payload = new ColorRecord();
    }

    public StringRecord(ArgbColor color)
    {
        this();
        this.payload = new ColorRecord(color.copy());
    }

    public ColorRecord payload;
}
