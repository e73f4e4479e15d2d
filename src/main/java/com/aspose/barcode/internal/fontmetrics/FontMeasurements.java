/*
 * Reads a font's vertical line metrics after forcing it to a bold and italic style, checks whether
 * a font can draw a string, and turns a size in some graphics unit into canvas pixels. Every
 * metric getter goes through metrics, which derives a styled AWT font and measures a fixed sample
 * string with it.
 */
package com.aspose.barcode.internal.fontmetrics;

import com.aspose.barcode.internal.drawing3.GraphicsUnit2;
import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.graphics.UnitConversion;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

/**
 * Line metrics of a font in the given style, in the units of its AWT font, and font sizes in
 * device units.
 */
public final class FontMeasurements {

    private FontMeasurements() {
    }

    public static float getAscent(FontInfo font, int style) {
        return metrics(font, style).getAscent();
    }

    public static float getDescent(FontInfo font, int style) {
        return metrics(font, style).getDescent();
    }

    public static float getLeading(FontInfo font, int style) {
        return metrics(font, style).getLeading();
    }

    public static float getLineSpacing(FontInfo font, int style) {
        LineMetrics m = metrics(font, style);
        // Example: an ascent of 10, a descent of 3 and a leading of 1 give 14.
        return m.getAscent() + m.getDescent() + m.getLeading();
    }

    public static boolean canDisplay(FontInfo font, String text) {
        // canDisplayUpTo gives -1 when every character can be drawn, so an empty string also
        // yields true.
        return font.getFont().canDisplayUpTo(text) == -1;
    }

    /**
     * A size in the given unit as pixels of the canvas; world, display and pixel sizes are taken
     * as they are.
     */
    public static float toDeviceUnits(float size, int unit, GraphicsCanvas context) {
        // Only the vertical resolution is read. Example: 12 points on a 96 dpi canvas become 12 /
        // 72 * 96 = 16 pixels.
        return (float) UnitConversion.convertUnit(unit, GraphicsUnit2.PIXEL, size, context.getDpiY(), context.getDpiY());
    }

    private static LineMetrics metrics(FontInfo font, int style) {
        // The mask keeps only the bold and italic bits, so style 7 derives a bold italic font (3).
        // deriveFont(int) keeps the point size.
        Font awtFont = font.getFont().deriveFont(style & (Font.BOLD | Font.ITALIC));
        // The render context has an identity transform, with antialiasing and fractional metrics
        // turned on.
        return awtFont.getLineMetrics("Xg", new FontRenderContext(null, true, true));
    }
}
