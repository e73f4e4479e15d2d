/*
 * Declares a closeable text renderer that lays out text within bounds under an alignment,
 * returning rectangles, and measures text under a maximum width.
 */
package com.aspose.barcode.internal.text;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing3.SizeF;
import com.aspose.barcode.internal.drawing5.TextAlignment2;

public interface TextRenderer extends CloseableIterator {
    RectF[] layout(String text, FontInfo fontInfo, RectF bounds, TextAlignment2 alignment);

    SizeF measure(String text, float maxWidth, FontInfo fontInfo);
}
