/*
 * Converts a font to and from text of the form "name, sizept". The object and format-provider
 * arguments are ignored.
 */
package com.aspose.barcode.internal.drawing5;

import com.aspose.barcode.internal.arrays.FloatComparer;
import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.drawing3.FontInfo;

public class FontConverter {
    public String format(Object o, FormatProvider formatProvider, FontInfo font) {
        return StringUtil.format("{0}, {1}pt", new Object[]{font.getName(), font.getSize()});
    }

    public FontInfo parse(Object o, FormatProvider formatProvider, String value) {
        String[] parts = StringUtil.split(value, ',');
        String fontName = parts.length > 0 ? parts[0].trim() : null;
        String fontSizeString = parts.length > 1 ? parts[1].trim() : null;
        // Needs a name and a size part longer than 2 characters that ends in pt. For example,
        // "Arial, 10pt" gives size 10, while "Arial" or "Arial, 10" falls back to Arial at 8.
        // Parts after the second comma are ignored.
        if (fontName != null && fontSizeString != null && fontSizeString.length() > 2 && fontSizeString.endsWith("pt")) {
            return new FontInfo(fontName, FloatComparer.parseFloat(StringUtil.substring(fontSizeString, 0, fontSizeString.length() - 2)), 0);
        } else {
            return new FontInfo("Arial", 8f, 0);
        }
    }
}
