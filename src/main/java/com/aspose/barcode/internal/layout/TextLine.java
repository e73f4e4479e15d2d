/*
 * Contract for one laid-out line handed out by TextBlockLayout.nextLine: its index range in the
 * text, widths and vertical metrics, position, drawing onto a GraphicsCanvas at a point, and glyph
 * outline shapes.
 */
package com.aspose.barcode.internal.layout;

import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;

import java.awt.Shape;

public interface TextLine {
    int getStartIndex();
    int getEndIndex();

    float getWidthBetween(int start, int end);
    float getWidth();
    float getAscent();
    float getDescent();
    float getLeading();
    float getBaseline();
    float getLineHeight();
    float getX();
    float getY();

    void draw(GraphicsCanvas g2d, float x, float y);

    Shape getGlyphOutline(float shiftY, float shiftX, FontInfo font);
    Shape getShapeAt(float x, float y);
}
