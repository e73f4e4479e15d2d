/*
 * Builds pieces of PDF page content-stream text for lines, rectangles, ellipses, polygons, font
 * text and glyph outlines, each returned as a string. Every shape has an RGB form and a CMYK form.
 * Shorter overloads pass no color, or black (0 0 0 for RGB, 0 0 0 1 for CMYK), which is ignored
 * while useColor is false. When useColor is true, colorRgb or colorCmyk opens the piece with "q"
 * (save graphics state) and a color operator, and the caller appends " Q" so the color does not
 * stay in effect for later pieces. All float coordinates pass through formatNumber. Glyph text is
 * first turned into outlines by GraphicsPath, and buildPathContent then writes them as path
 * operators.
 */
package com.aspose.barcode.internal.pdf;

import com.aspose.barcode.internal.arrays.ByteConverter2;
import com.aspose.barcode.internal.arrays.FloatComparer;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing3.StringFormat;
import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.support.Diagnostics;

/**
 * Holds no state: each method builds its piece only from its arguments, so calls can be made in
 * any order and their results joined in any sequence.
 */
class PdfContentBuilder
{
    /**
     * Without color the line is stroked with whatever stroke color the content stream already has
     * in effect.
     */
    public static String strokeLine(float x1, float y1, float x2, float y2, float lineWidth) {
        return strokeLineRgb(x1, y1, x2, y2, lineWidth, false, 0.0f, 0.0f, 0.0f);
    }

    public static String strokeLine(float x1, float y1, float x2, float y2, float lineWidth, boolean useColor) {
        return strokeLineRgb(x1, y1, x2, y2, lineWidth, useColor, 0.0f, 0.0f, 0.0f);
    }

    /**
     * Writes "w" for width, then "m" to move, "l" to draw the line, "h" to close and "S" to
     * stroke. For example, (0,0)-(10,5) at width 1.5 with no color gives "1.5 w 0 0 m 10 5 l h
     * S\n". With color red=1 it gives "q 1 0 0 RG 1.5 w 0 0 m 10 5 l h S Q\n".
     */
    public static String strokeLineRgb(float x1, float y1, float x2, float y2, float lineWidth, boolean useColor, float red, float green, float blue) {
        String colorOp;
        String restoreOp;
        // Passing stroke=true selects the uppercase RG operator, which sets the stroke color
        // rather than the fill color.
        colorOp = useColor ? colorRgb(red, green, blue, true) : "";
        // " Q" restores the state saved by the "q" inside the color prefix; without color nothing
        // was saved, so nothing may be restored.
        restoreOp = useColor ? " Q" : "";
        return StringUtil.concatAll(new String[]{colorOp, formatNumber(lineWidth), " w ", formatNumber(x1), " ", formatNumber(y1), " m ", formatNumber(x2), " ", formatNumber(y2), " l h S", restoreOp, "\n"});
    }

    public static String strokeLineCmyk(float x1, float y1, float x2, float y2, float lineWidth) {
        return strokeLineCmyk(x1, y1, x2, y2, lineWidth, false, 0.0f, 0.0f, 0.0f, 1.0f);
    }

    public static String strokeLineCmyk(float x1, float y1, float x2, float y2, float lineWidth, boolean useColor) {
        return strokeLineCmyk(x1, y1, x2, y2, lineWidth, useColor, 0.0f, 0.0f, 0.0f, 1.0f);
    }

    /**
     * Same layout as the RGB line, but the color is four CMYK components set with "K".
     */
    public static String strokeLineCmyk(float x1, float y1, float x2, float y2, float lineWidth, boolean useColor, float cyan, float magenta, float yellow, float black) {
        String colorOp;
        String restoreOp;
        colorOp = useColor ? colorCmyk(cyan, magenta, yellow, black, true) : "";
        restoreOp = useColor ? " Q" : "";
        return StringUtil.concatAll(new String[]{colorOp, formatNumber(lineWidth), " w ", formatNumber(x1), " ", formatNumber(y1), " m ", formatNumber(x2), " ", formatNumber(y2), " l h S", restoreOp, "\n"});
    }

    public static String fillRect(float x, float y, float width, float height) {
        return fillRectRgb(x, y, width, height, false, 0.0f, 0.0f, 0.0f);
    }

    public static String fillRect(float x, float y, float width, float height, boolean useColor) {
        return fillRectRgb(x, y, width, height, useColor, 0.0f, 0.0f, 0.0f);
    }

    /**
     * "re" adds a rectangle from corner x,y with the given width and height, and "f" fills it. For
     * example, (2,3,4.5,6) gives "2 3 4.5 6 re f\n". The color prefix uses lowercase rg because a
     * fill color is needed.
     */
    public static String fillRectRgb(float x, float y, float width, float height, boolean useColor, float red, float green, float blue) {
        String colorOp;
        String restoreOp;
        colorOp = useColor ? colorRgb(red, green, blue, false) : "";
        restoreOp = useColor ? " Q" : "";
        return StringUtil.concatAll(new String[]{colorOp, formatNumber(x), " ", formatNumber(y), " ", formatNumber(width), " ", formatNumber(height), " re f", restoreOp, "\n"});
    }

    public static String fillRectCmyk(float x, float y, float width, float height) {
        return fillRectCmyk(x, y, width, height, false, 0.0f, 0.0f, 0.0f, 1.0f);
    }

    public static String fillRectCmyk(float x, float y, float width, float height, boolean useColor) {
        return fillRectCmyk(x, y, width, height, useColor, 0.0f, 0.0f, 0.0f, 1.0f);
    }

    /**
     * CMYK twin of fillRectRgb, using lowercase k for the fill color.
     */
    public static String fillRectCmyk(float x, float y, float width, float height, boolean useColor, float cyan, float magenta, float yellow, float black) {
        String colorOp;
        String restoreOp;
        colorOp = useColor ? colorCmyk(cyan, magenta, yellow, black, false) : "";
        restoreOp = useColor ? " Q" : "";
        return StringUtil.concatAll(new String[]{colorOp, formatNumber(x), " ", formatNumber(y), " ", formatNumber(width), " ", formatNumber(height), " re f", restoreOp, "\n"});
    }

    public static String strokeRect(float x, float y, float width, float height, float lineWidth) {
        return strokeRectRgb(x, y, width, height, lineWidth, false, 0.0f, 0.0f, 0.0f);
    }

    public static String strokeRect(float x, float y, float width, float height, float lineWidth, boolean useColor) {
        return strokeRectRgb(x, y, width, height, lineWidth, useColor, 0.0f, 0.0f, 0.0f);
    }

    /**
     * Sets the line width before the rectangle path, so the outline drawn by "re S" uses it.
     */
    public static String strokeRectRgb(float x, float y, float width, float height, float lineWidth, boolean useColor, float red, float green, float blue) {
        String colorOp;
        String restoreOp;
        colorOp = useColor ? colorRgb(red, green, blue, true) : "";
        restoreOp = useColor ? " Q" : "";
        return StringUtil.concatAll(new String[]{colorOp, formatNumber(lineWidth), " w ", formatNumber(x), " ", formatNumber(y), " ", formatNumber(width), " ", formatNumber(height), " re S", restoreOp, "\n"});
    }

    public static String strokeRectCmyk(float x, float y, float width, float height, float lineWidth) {
        return strokeRectCmyk(x, y, width, height, lineWidth, false, 0.0f, 0.0f, 0.0f, 1.0f);
    }

    public static String strokeRectCmyk(float x, float y, float width, float height, float lineWidth, boolean useColor) {
        return strokeRectCmyk(x, y, width, height, lineWidth, useColor, 0.0f, 0.0f, 0.0f, 1.0f);
    }

    /**
     * CMYK twin of strokeRectRgb, using uppercase K for the stroke color.
     */
    public static String strokeRectCmyk(float x, float y, float width, float height, float lineWidth, boolean useColor, float cyan, float magenta, float yellow, float black) {
        String colorOp;
        String restoreOp;
        colorOp = useColor ? colorCmyk(cyan, magenta, yellow, black, true) : "";
        restoreOp = useColor ? " Q" : "";
        return StringUtil.concatAll(new String[]{colorOp, formatNumber(lineWidth), " w ", formatNumber(x), " ", formatNumber(y), " ", formatNumber(width), " ", formatNumber(height), " re S", restoreOp, "\n"});
    }

    static String drawEllipse(float centerX, float centerY, float radiusX, float radiusY, boolean stroke, float lineWidth) {
        return drawEllipse(centerX, centerY, radiusX, radiusY, stroke, lineWidth, false);
    }

    static String drawEllipse(float centerX, float centerY, float radiusX, float radiusY, boolean stroke, float lineWidth, boolean useColor) {
        return drawEllipseRgb(centerX, centerY, radiusX, radiusY, stroke, lineWidth, useColor, 0.0f, 0.0f, 0.0f);
    }

    /**
     * Draws four cubic Bezier quarter arcs, starting at the left point (cx-rx, cy) and passing
     * through the top, right and bottom points back to the start. The stroke flag selects both the
     * ending operator ("h S" or "f") and whether the color is a stroke or fill color. The width is
     * written even when filling. For example, center (10,10) with radii (10,5) gives offsets 5.522
     * and 2.761, so the first curve is "0 12.761 4.478 15 10 15 c ".
     */
    static String drawEllipseRgb(float centerX, float centerY, float radiusX, float radiusY, boolean stroke, float lineWidth, boolean useColor, float red, float green, float blue) {
        String colorOp;
        String restoreOp;
        colorOp = useColor ? colorRgb(red, green, blue, stroke) : "";
        // Control point factor approximating a quarter ellipse with a cubic Bezier curve
        float kappa = 0.5522f;
        float offsetX = kappa * radiusX;
        float offsetY = kappa * radiusY;
        restoreOp = useColor ? " Q" : "";
        return StringUtil.concatAll(new String[]{colorOp, formatNumber(lineWidth), " w ", formatNumber(centerX - radiusX), " ", formatNumber(centerY), " m ", curveTo(centerX - radiusX, centerY + offsetY, centerX - offsetX, centerY + radiusY, centerX, centerY + radiusY), curveTo(centerX + offsetX, centerY + radiusY, centerX + radiusX, centerY + offsetY, centerX + radiusX, centerY), curveTo(centerX + radiusX, centerY - offsetY, centerX + offsetX, centerY - radiusY, centerX, centerY - radiusY), curveTo(centerX - offsetX, centerY - radiusY, centerX - radiusX, centerY - offsetY, centerX - radiusX, centerY), stroke ? "h S" : "f", restoreOp, "\n"});
    }

    static String drawEllipseCmyk(float centerX, float centerY, float radiusX, float radiusY, boolean stroke, float lineWidth) {
        return drawEllipseCmyk(centerX, centerY, radiusX, radiusY, stroke, lineWidth, false);
    }

    static String drawEllipseCmyk(float centerX, float centerY, float radiusX, float radiusY, boolean stroke, float lineWidth, boolean useColor) {
        return drawEllipseCmyk(centerX, centerY, radiusX, radiusY, stroke, lineWidth, useColor, 0.0f, 0.0f, 0.0f, 1.0f);
    }

    /**
     * CMYK twin of drawEllipseRgb; only the color prefix differs.
     */
    static String drawEllipseCmyk(float centerX, float centerY, float radiusX, float radiusY, boolean stroke, float lineWidth, boolean useColor, float cyan, float magenta, float yellow, float black) {
        String colorOp;
        String restoreOp;
        colorOp = useColor ? colorCmyk(cyan, magenta, yellow, black, stroke) : "";
        // Control point factor approximating a quarter ellipse with a cubic Bezier curve
        float kappa = 0.5522f;
        float offsetX = kappa * radiusX;
        float offsetY = kappa * radiusY;
        restoreOp = useColor ? " Q" : "";
        return StringUtil.concatAll(new String[]{colorOp, formatNumber(lineWidth), " w ", formatNumber(centerX - radiusX), " ", formatNumber(centerY), " m ", curveTo(centerX - radiusX, centerY + offsetY, centerX - offsetX, centerY + radiusY, centerX, centerY + radiusY), curveTo(centerX + offsetX, centerY + radiusY, centerX + radiusX, centerY + offsetY, centerX + radiusX, centerY), curveTo(centerX + radiusX, centerY - offsetY, centerX + offsetX, centerY - radiusY, centerX, centerY - radiusY), curveTo(centerX - offsetX, centerY - radiusY, centerX - radiusX, centerY - offsetY, centerX - radiusX, centerY), stroke ? "h S" : "f", restoreOp, "\n"});
    }

    static String fillPolygon(IntPoint[] points) {
        return fillPolygon(points, false);
    }

    static String fillPolygon(IntPoint[] points, boolean useColor) {
        return fillPolygon(points, useColor, 0.0f, 0.0f, 0.0f);
    }

    /**
     * Coordinates are integers, written with Int32Utils instead of formatNumber. With fewer than
     * two points the result is an empty string, with no q/Q pair. The points array itself must not
     * be null, because its length is read directly. After the first "m", each further vertex gets
     * an "l". An explicit line back to the first vertex comes before "h f". For example,
     * (0,0),(4,0),(0,3) gives "0 0 m 4 0 l 0 3 l 0 0 l h f\n".
     */
    static String fillPolygon(IntPoint[] points, boolean useColor, float red, float green, float blue) {
        String colorOp;
        String path;
        String restoreOp;
        int i;
        if (points.length < 2) {
            return "";
        }
        colorOp = useColor ? colorRgb(red, green, blue, false) : "";
        restoreOp = useColor ? " Q" : "";
        path = StringUtil.concatAll(new String[]{colorOp, Int32Utils.formatInt(points[0].getX()), " ", Int32Utils.formatInt(points[0].getY()), " m "});
        for (i = 1; i < points.length; i++) {
            path = StringUtil.concat(path, StringUtil.concatAll(new String[]{Int32Utils.formatInt(points[i].getX()), " ", Int32Utils.formatInt(points[i].getY()), " l "}));
        }
        return StringUtil.concat(StringUtil.concat(path, StringUtil.concatAll(new String[]{Int32Utils.formatInt(points[0].getX()), " ", Int32Utils.formatInt(points[0].getY()), " l "})), StringUtil.concatAll(new String[]{"h f", restoreOp, "\n"}));
    }

    static String fillPolygonCmyk(IntPoint[] points) {
        return fillPolygonCmyk(points, false);
    }

    /**
     * Calls the overload with four color floats, which Java picks by argument count as the CMYK
     * version. The three-float overload of the same name is the RGB one.
     */
    static String fillPolygonCmyk(IntPoint[] points, boolean useColor) {
        return fillPolygon(points, useColor, 0.0f, 0.0f, 0.0f, 1.0f);
    }

    /**
     * CMYK twin of the RGB fillPolygon, with the same two-point minimum and the same closing line
     * back to the first vertex.
     */
    static String fillPolygon(IntPoint[] points, boolean useColor, float cyan, float magenta, float yellow, float black) {
        String colorOp;
        String path;
        String restoreOp;
        int i;
        if (points.length < 2) {
            return "";
        }
        colorOp = useColor ? colorCmyk(cyan, magenta, yellow, black, false) : "";
        restoreOp = useColor ? " Q" : "";
        path = StringUtil.concatAll(new String[]{colorOp, Int32Utils.formatInt(points[0].getX()), " ", Int32Utils.formatInt(points[0].getY()), " m "});
        for (i = 1; i < points.length; i++) {
            path = StringUtil.concat(path, StringUtil.concatAll(new String[]{Int32Utils.formatInt(points[i].getX()), " ", Int32Utils.formatInt(points[i].getY()), " l "}));
        }
        return StringUtil.concat(StringUtil.concat(path, StringUtil.concatAll(new String[]{Int32Utils.formatInt(points[0].getX()), " ", Int32Utils.formatInt(points[0].getY()), " l "})), StringUtil.concatAll(new String[]{"h f", restoreOp, "\n"}));
    }

    /**
     * Always begins with "q", so every caller that uses it must add a matching " Q". The stroke
     * flag picks RG (stroke) or rg (fill). For example, (0.2,0.4,0.6,false) gives "q 0.2 0.4 0.6
     * rg ".
     */
    private static String colorRgb(float red, float green, float blue, boolean stroke) {
        return StringUtil.concatAll(new String[]{"q ", formatNumber(red), " ", formatNumber(green), " ", formatNumber(blue), stroke ? " RG " : " rg "});
    }

    /**
     * Four-component version of colorRgb: K sets the stroke color and k sets the fill color, again
     * opened by "q".
     */
    private static String colorCmyk(float cyan, float magenta, float yellow, float black, boolean stroke) {
        return StringUtil.concatAll(new String[]{"q ", formatNumber(cyan), " ", formatNumber(magenta), " ", formatNumber(yellow), " ", formatNumber(black), stroke ? " K " : " k "});
    }

    /**
     * Writes two control points and the end point for the "c" operator. The starting point is
     * wherever the previous operator left the path. The trailing space lets the next curve be
     * joined directly.
     */
    private static String curveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        return StringUtil.concatAll(new String[]{formatNumber(x1), " ", formatNumber(y1), " ", formatNumber(x2), " ", formatNumber(y2), " ", formatNumber(x3), " ", formatNumber(y3), " c "});
    }

    static String drawText(String text, float x, float y, FontInfo fontInfo, float scale) {
        return drawText(text, x, y, fontInfo, scale, false);
    }

    static String drawText(String text, float x, float y, FontInfo fontInfo, float scale, boolean useColor) {
        return drawTextRgb(text, x, y, fontInfo, scale, useColor, 0.0f, 0.0f, 0.0f);
    }

    /**
     * Unlike the glyph methods, which use getScaledSize, this uses the unscaled getSize times
     * scale. The font is referenced as a resource named "/F" plus the code from getFontCode, so
     * that resource must exist for the result to render.
     */
    static String drawTextRgb(String text, float x, float y, FontInfo fontInfo, float scale, boolean useColor, float red, float green, float blue) {
        float size;
        float baselineY;
        byte fontCode;
        String colorOp;
        String textMatrix;
        String restoreOp;
        size = fontInfo.getSize() * scale;
        // Moves y down by one font size, from the given top edge to the text baseline.
        baselineY = y + size;
        fontCode = getFontCode(fontInfo);
        colorOp = useColor ? colorRgb(red, green, blue, false) : "";
        // This matrix flips the vertical axis and shifts it by 2×baselineY. The following Td of
        // (x, baselineY) then puts the text origin at (x, baselineY) in the current user space.
        // For example, size 10, scale 2 and y=5 give size 20, baselineY 25, "1 0 0 -1 0 50 Tm" and
        // "x 25 Td".
        textMatrix = StringUtil.concatAll(new String[]{"1 0 0 -1 0 ", formatNumber(baselineY * 2.0f), " Tm "});
        restoreOp = useColor ? " Q" : "";
        return StringUtil.concatAll(new String[]{colorOp, "BT ", textMatrix, "/F", ByteConverter2.format(fontCode), " ", formatNumber(size), " Tf", "\n", "  ", formatNumber(x), " ", formatNumber(baselineY), " Td", "\n", "  (", text, ") Tj ET", restoreOp, "\n"});
    }

    static String drawTextCmyk(String text, float x, float y, FontInfo fontInfo, float scale) {
        return drawTextCmyk(text, x, y, fontInfo, scale, false);
    }

    static String drawTextCmyk(String text, float x, float y, FontInfo fontInfo, float scale, boolean useColor) {
        return drawTextCmyk(text, x, y, fontInfo, scale, useColor, 0.0f, 0.0f, 0.0f, 1.0f);
    }

    /**
     * CMYK twin of drawTextRgb, with the same size, baseline and matrix calculation.
     */
    static String drawTextCmyk(String text, float x, float y, FontInfo fontInfo, float scale, boolean useColor, float cyan, float magenta, float yellow, float black) {
        float size;
        float baselineY;
        byte fontCode;
        String colorOp;
        String textMatrix;
        String restoreOp;
        size = fontInfo.getSize() * scale;
        baselineY = y + size;
        fontCode = getFontCode(fontInfo);
        colorOp = useColor ? colorCmyk(cyan, magenta, yellow, black, false) : "";
        textMatrix = StringUtil.concatAll(new String[]{"1 0 0 -1 0 ", formatNumber(baselineY * 2.0f), " Tm "});
        restoreOp = useColor ? " Q" : "";
        return StringUtil.concatAll(new String[]{colorOp, "BT ", textMatrix, "/F", ByteConverter2.format(fontCode), " ", formatNumber(size), " Tf", "\n", "  ", formatNumber(x), " ", formatNumber(baselineY), " Td", "\n", "  (", text, ") Tj ET", restoreOp, "\n"});
    }

    /**
     * Writes at most three decimals without trailing zeros, and always uses a dot because of the
     * invariant provider. So 2.5 gives "2.5", 3.0 gives "3" and 0.1234 gives "0.123".
     */
    static String formatNumber(float value) {
        return FloatComparer.format(value, "0.###", FormatProvider.getInvariant());
    }

    // Base font number by family, offset by 1 for bold and 2 for italic
    static byte getFontCode(FontInfo fontInfo) {
        byte code;
        // Gives 5 for Times New Roman, 9 for Courier New and 1 for any other family. The style
        // bits then add 1 and 2, so each family spans four codes. For example, Times New Roman
        // with both bits set gives 8, and the full range is 1 to 12.
        code = "Times New Roman".equals(fontInfo.getFamily().getName()) ? (byte) 5 : "Courier New".equals(fontInfo.getFamily().getName()) ? (byte) 9 : (byte) 1;
        if ((fontInfo.getStyle() & 1) != 0) {
            code += (byte) 1;
        }
        if ((fontInfo.getStyle() & 2) != 0) {
            code += (byte) 2;
        }
        return code;
    }

    /**
     * Draws text as filled outlines rather than with text operators, so no "/F" font resource is
     * referenced.
     */
    public static String drawGlyphText(String text, RectF layoutRect, FontInfo fontInfo, float scale) {
        return drawGlyphTextRgb(text, layoutRect, fontInfo, scale, false, 0.0f, 0.0f, 0.0f);
    }

    public static String drawGlyphText(String text, RectF layoutRect, FontInfo fontInfo, float scale, boolean useColor) {
        return drawGlyphTextRgb(text, layoutRect, fontInfo, scale, useColor, 0.0f, 0.0f, 0.0f);
    }

    /**
     * The GraphicsPath and StringFormat are disposed in nested finally blocks, even if addString
     * throws. The size comes from getScaledSize times scale, and addString receives a copy of
     * layoutRect instead of the caller's instance. If the path ends up with no points, the result
     * is only the color prefix, " Q" and a newline.
     */
    public static String drawGlyphTextRgb(String text, RectF layoutRect, FontInfo fontInfo, float scale, boolean useColor, float red, float green, float blue) {
        String colorOp;
        String restoreOp;
        GraphicsPath graphicsPath;
        String result;
        colorOp = useColor ? colorRgb(red, green, blue, false) : "";
        restoreOp = useColor ? " Q" : "";
        graphicsPath = new GraphicsPath();
        try {
            StringFormat stringFormat = new StringFormat();
            try {
                // Adds flag 4096 to whatever flags the new StringFormat already has, keeping those
                // flags.
                stringFormat.setFormatFlags(stringFormat.getFormatFlags() | 4096);
                graphicsPath.addString(text, fontInfo.getFamily(), fontInfo.getStyle(), fontInfo.getScaledSize() * scale, layoutRect.copy(), stringFormat);
                result = StringUtil.concatAll(new String[]{colorOp, buildPathContent(graphicsPath), restoreOp, "\n"});
            } finally {
                if (stringFormat != null) stringFormat.dispose();
            }
        } finally {
            if (graphicsPath != null) graphicsPath.dispose();
        }
        return result;
    }

    public static String drawGlyphTextCmyk(String text, RectF layoutRect, FontInfo fontInfo, float scale) {
        return drawGlyphTextCmyk(text, layoutRect, fontInfo, scale, false, 0.0f, 0.0f, 0.0f, 1.0f);
    }

    public static String drawGlyphTextCmyk(String text, RectF layoutRect, FontInfo fontInfo, float scale, boolean useColor) {
        return drawGlyphTextCmyk(text, layoutRect, fontInfo, scale, useColor, 0.0f, 0.0f, 0.0f, 1.0f);
    }

    /**
     * CMYK twin of drawGlyphTextRgb, with the same disposal order and the same sizing.
     */
    public static String drawGlyphTextCmyk(String text, RectF layoutRect, FontInfo fontInfo, float scale, boolean useColor, float cyan, float magenta, float yellow, float black) {
        String colorOp;
        String restoreOp;
        GraphicsPath graphicsPath;
        String result;
        colorOp = useColor ? colorCmyk(cyan, magenta, yellow, black, false) : "";
        restoreOp = useColor ? " Q" : "";
        graphicsPath = new GraphicsPath();
        try {
            StringFormat stringFormat = new StringFormat();
            try {
                stringFormat.setFormatFlags(stringFormat.getFormatFlags() | 4096);
                graphicsPath.addString(text, fontInfo.getFamily(), fontInfo.getStyle(), fontInfo.getScaledSize() * scale, layoutRect.copy(), stringFormat);
                result = StringUtil.concatAll(new String[]{colorOp, buildPathContent(graphicsPath), restoreOp, "\n"});
            } finally {
                if (stringFormat != null) stringFormat.dispose();
            }
        } finally {
            if (graphicsPath != null) graphicsPath.dispose();
        }
        return result;
    }

    /**
     * Walks the path's points and point types in parallel by index, so both arrays must be the
     * same length. It writes "m" for command 0 and "l" for command 1, gathers command 3 points
     * into curves, and ends with one even-odd fill. An empty or null path returns an empty string,
     * without even the closing "f*".
     */
    private static String buildPathContent(GraphicsPath graphicsPath) {
        StringBuilder stringBuilder;
        ObjectList bezierPoints;
        int i;
        PointF point;
        int pointType;
        int command;
        // If execution continues past the assertion, the null check below still returns an empty
        // string instead of failing.
        Diagnostics.assertTrue(graphicsPath != null);
        stringBuilder = new StringBuilder();
        if (null == graphicsPath) {
            return stringBuilder.toString();
        }
        if (graphicsPath.getPointCount() <= 0) {
            return stringBuilder.toString();
        }
        if (null == graphicsPath.getPoints()) {
            return stringBuilder.toString();
        }
        bezierPoints = new ObjectList();
        // Zero line width only affects strokes. When useColor is false there is no surrounding
        // q/Q, so this width stays in effect for content that follows.
        stringBuilder.append(" 0 w ");
        for (i = 0; i < graphicsPath.getPoints().length; i++) {
            point = graphicsPath.getPoints()[i].copy();
            // Masking with 255 keeps only the low eight bits, so a type stored as a negative byte
            // still yields 0..255 and its 0x80 flag survives.
            pointType = graphicsPath.getPointTypes()[i] & 255;
            // Low 3 bits hold the point command, the upper bits hold flags
            command = pointType & 7;
            int flags = pointType & 0xf8;
            switch (command) {
                case 0:
                    stringBuilder.append(StringUtil.format("{0} {1} ", new Object[]{formatNumber(point.getX()), formatNumber(point.getY())}));
                    stringBuilder.append(" m ");
                    break;
                case 1:
                    stringBuilder.append(StringUtil.format("{0} {1} ", new Object[]{formatNumber(point.getX()), formatNumber(point.getY())}));
                    stringBuilder.append(" l ");
                    break;
                case 3:
                    // Bezier points are collected until a full curve segment is available
                    bezierPoints.addItem(point.copy());
                    // The third gathered point completes "x1 y1 x2 y2 x3 y3 c". The list is then
                    // cleared, so the next curve starts with a fresh set of three.
                    if (bezierPoints.size() == 3) {
                        for (int j = 0; j < bezierPoints.size(); j++) {
                            stringBuilder.append(StringUtil.format("{0} {1} ", new Object[]{formatNumber(((PointF) bezierPoints.getItem(j)).getX()), formatNumber(((PointF) bezierPoints.getItem(j)).getY())}));
                        }
                        stringBuilder.append(" c ");
                        bezierPoints.clear();
                    }
                    break;
                // Other command values add no operator, but their close flag is still checked
                // below.
                default:
                    break;
            }
            // 0x80 marks the end of a closed subpath
            if ((flags & 0x80) > 0) {
                // The switch runs before this test, so a flagged point's "l" or finishing "c" is
                // already written when "h" closes the subpath.
                stringBuilder.append(StringUtil.concatAll(new String[]{" h", "\n"}));
            }
        }
        // The even-odd rule makes a nested contour, such as the hole inside a glyph, cut out of
        // the fill instead of being filled over.
        stringBuilder.append(" f* ");
        return stringBuilder.toString();
    }
}
