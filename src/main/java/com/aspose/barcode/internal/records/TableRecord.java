/*
 * Builds a 28-byte record of type 38 with an option and a PenRecord made from a color, a width and
 * a DashStyle.
 */
package com.aspose.barcode.internal.records;

import com.aspose.barcode.internal.emf3.PenRecord;
import com.aspose.barcode.internal.drawing5.DashStyle;
import com.aspose.barcode.internal.drawing3.ArgbColor;

public class TableRecord extends OptionRecord
{
    public TableRecord()
    {
        super(38L, 28, 0);
        this.table = new PenRecord();
    }

    public TableRecord(int option, ArgbColor color, int width, DashStyle style)
    {
        // This goes straight to the OptionRecord constructor, so the default PenRecord is never
        // built on this path.
        super(38L, 28, option);
        this.table = new PenRecord(color, width, style);
    }

    public PenRecord table;
}
