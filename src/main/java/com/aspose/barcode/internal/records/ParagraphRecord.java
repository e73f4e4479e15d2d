/*
 * Builds a record of type 82 from a TextSetting. Its option is the setting's hash, and its size is
 * a 12-byte header plus the ExtendedBitmapRecord built from that setting.
 */
package com.aspose.barcode.internal.records;

import com.aspose.barcode.internal.emf3.ExtendedBitmapRecord;
import com.aspose.barcode.internal.layout.TextSetting;

public class ParagraphRecord extends OptionRecord
{
    public ParagraphRecord()
    {
        // The size stays 0 here, because only the TextSetting constructor computes it.
        super(82L, 0, 0);
        this.text = new ExtendedBitmapRecord();
    }

    public ParagraphRecord(TextSetting context)
    {
        super(82L, 0, context.hash);
        this.text = new ExtendedBitmapRecord(context);
        this.size = headerSize + this.text.byteSize();
    }

    public ExtendedBitmapRecord text;

    private static final int headerSize = 12;
}
