/*
 * Builds a 24-byte record of type 39 that carries an option and a FlaggedColorRecord made from a
 * color and a flag.
 */
package com.aspose.barcode.internal.records;

import com.aspose.barcode.internal.emf3.FlaggedColorRecord;
import com.aspose.barcode.internal.drawing3.ArgbColor;

public class FontRecord extends OptionRecord
{
    public FontRecord()
    {
        super(39L, 24, 0);
        this.fontInfo = new FlaggedColorRecord();
    }

    public FontRecord(int option, ArgbColor color, boolean flag)
    {
        // This calls the OptionRecord constructor directly instead of this(), so the empty
        // FlaggedColorRecord is never built on this path.
        super(39L, 24, option);
        this.fontInfo = new FlaggedColorRecord(color.copy(), flag);
    }

    public FlaggedColorRecord fontInfo;
}
