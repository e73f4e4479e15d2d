/*
 * Builds FontInfo objects, either by replacing only the size of an existing font or from a family
 * name and a Unit size.
 */
package com.aspose.barcode.internal.drawing5;

import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.Unit;
import com.aspose.barcode.internal.drawing3.FontFamily;
import com.aspose.barcode.internal.drawing3.FontInfo;

public class LayoutFactory
{
    private static FontInfo createLayout(FontFamily family, float sz, int style)
    {
        return new FontInfo(family, sz, style);
    }

    /**
     * Family and style are kept from font; only the size changes.
     */
    public static FontInfo resize(FontInfo font, float sz)
    {
        int style = font.getStyle();
        return createLayout(font.getFamily(), sz, style);
    }

    public static FontInfo createFromUnit(String familyName, Unit sz, int style)
    {
        // The size comes from sz.getPoint() and the unit is given as POINT, so the value and its
        // unit agree.
        return new FontInfo(familyName, sz.getPoint(), style, GraphicsUnit.POINT.getValue());
    }
}
