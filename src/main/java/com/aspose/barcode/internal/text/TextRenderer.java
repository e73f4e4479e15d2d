package com.aspose.barcode.internal.text;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.drawing3.DrawingFont;
import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing5.TextAlignment2;

/**
 * Lays out text within bounds and creates fonts for drawing; implementations also follow the
 * CloseableIterator contract.
 */
public interface TextRenderer extends CloseableIterator {
    RectF[] layoutText(String text, FontInfo fontInfo, RectF bounds, TextAlignment2 alignment);

    DrawingFont createFont(String name, float size, FontInfo fontInfo);
}
