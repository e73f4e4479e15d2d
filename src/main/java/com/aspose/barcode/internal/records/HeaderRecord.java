/*
 * Builds a 20-byte record of type 14 with a range start and end of 0 and a checksum derived from
 * its size.
 */
package com.aspose.barcode.internal.records;

import com.aspose.barcode.internal.util.BitUtil;

public class HeaderRecord extends Record
{
    public HeaderRecord()
    {
        super(14L, 20);
        this.rangeStart = 0;
        this.rangeEnd = 0;
        // This reads this.size, which super has already set to 20, so the stored value is
        // BitUtil.pack(20, 9).
        this.checksum = BitUtil.pack(this.size, 9);
    }

    public long rangeStart;

    public long rangeEnd;

    public long checksum;
}
