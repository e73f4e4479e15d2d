/*
 * Builds a record of type 1 with a fixed size of 108 made of three default sub-records: a
 * FileHeaderRecord, a TripleLongRecord and a ScaledPointRecord. No constructor takes values, so
 * callers fill in the public fields directly.
 */
package com.aspose.barcode.internal.records;

import com.aspose.barcode.internal.emf3.FileHeaderRecord;
import com.aspose.barcode.internal.emf3.ScaledPointRecord;
import com.aspose.barcode.internal.emf3.TripleLongRecord;

public class StyleRecord extends Record
{
    public StyleRecord()
    {
        super(1L, 108);
        this.primary = new FileHeaderRecord();
        this.secondary = new TripleLongRecord();
        this.tertiary = new ScaledPointRecord();
    }

    public FileHeaderRecord primary;

    public TripleLongRecord secondary;

    public ScaledPointRecord tertiary;
}
