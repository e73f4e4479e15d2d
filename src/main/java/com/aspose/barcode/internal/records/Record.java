/*
 * Serves as the base for every record in this package, holding a numeric type and a size in bytes.
 * Fixed-size subclasses pass their size in, while the others pass 0 and compute the size later.
 */
package com.aspose.barcode.internal.records;

public class Record
{
    public Record()
    {
        this.type = 0;
        this.size = 0;
    }

    public Record(long type, int size)
    {
        this.type = type;
        this.size = size;
    }

    public long type;

    public int size;
}
