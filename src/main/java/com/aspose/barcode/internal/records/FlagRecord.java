/*
 * Builds a 12-byte record of type 18 whose flag is 1 by default or when given true, and 2 when
 * given false.
 */
package com.aspose.barcode.internal.records;

public class FlagRecord extends Record
{
    public FlagRecord()
    {
        super(18L, 12);
        this.flag = 1;
    }

    public FlagRecord(boolean flag)
    {
        this();
        this.flag = flag ? 1 : 2;
    }

    public long flag;
}
