/*
 * Adds an int option to Record, and subclasses pass their type, size and option through the
 * three-argument constructor.
 */
package com.aspose.barcode.internal.records;

public class OptionRecord extends Record
{
    /**
     * Java inserts an implicit call to Record(), so the type, size and option all stay 0 here.
     */
    public OptionRecord()
    {

    }

    public OptionRecord(long type, int size, int option)
    {
        super(type, size);
        this.option = option;
    }

    public int option;
}
