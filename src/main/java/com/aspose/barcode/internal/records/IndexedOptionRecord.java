/*
 * Builds a 12-byte record of type 37 whose only content is the option passed in.
 */
package com.aspose.barcode.internal.records;

public class IndexedOptionRecord extends OptionRecord
{
    public IndexedOptionRecord(int option)
    {
        super(37L, 12, option);
    }
}
