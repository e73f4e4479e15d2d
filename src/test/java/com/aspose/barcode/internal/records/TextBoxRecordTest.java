/*
 * Checks that a TextBoxRecord built from a RectF gets the same body flags as one built from the
 * Bounds made from that rectangle. Text, settings, the 0L value and the false flag are equal in
 * both calls, so only the constructor path differs.
 */
package com.aspose.barcode.internal.records;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing5.Flag;
import com.aspose.barcode.internal.layout.TextSetting;
import com.aspose.barcode.internal.text.TextLayout2;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TextBoxRecordTest
{
    @Test
    public void rectangleConstructorForwardsRotatedFlag()
    {
        TextSetting setting = new TextSetting(new FontInfo("Arial", 12f), new Flag(true), 96, new TextLayout2(96f, new Flag(true)));
        RectF rect = new RectF(10, 20, 100, 30);
        TextBoxRecord fromRect = new TextBoxRecord("AB", setting, rect, 0L, false);
        TextBoxRecord fromBounds = new TextBoxRecord("AB", setting, Bounds.fromRect(rect), 0L, false);
        // Comparing the two records' flags, not a fixed value, keeps the check independent of how
        // the flags are encoded.
        assertEquals(fromBounds.body.flags, fromRect.body.flags);
    }
}
