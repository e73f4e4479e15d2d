/*
 * Writes a piece of text into an XmlWriter as SVG, using the font, alignment and color mode given
 * at construction. writeText emits a styled text element that the viewer renders with its own
 * font. writePath instead lays the text out through GraphicsPath and serializes the outline points
 * into SVG path commands. The alignment only affects writePath.
 */
package com.aspose.barcode.internal.drawing5;

import com.aspose.barcode.generation.SvgColorMode;
import com.aspose.barcode.internal.arrays.FloatComparer;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.datetime.CultureInfo;
import com.aspose.barcode.internal.support.Diagnostics;
import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing3.StringFormat;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.generationhelpers.SvgColorFormatter;
import com.aspose.barcode.internal.xml.XmlWriter;

class SvgWriter {
    /**
     * Used only by buildPathData. writeText emits no alignment attributes.
     */
    private final TextAlignment2 alignment;
    private final FontInfo font;
    private final SvgColorMode colorMode;

    public SvgWriter(final FontInfo font, final TextAlignment2 alignment, final SvgColorMode colorMode) {
        Diagnostics.assertTrue(font != null);
        Diagnostics.assertTrue(alignment != null);
        this.alignment = alignment;
        this.font = font;
        this.colorMode = colorMode;
    }

    public void writeText(final XmlWriter writer, final String text, final BrushSurface brush) {
        writer.writeStartElement("text");
        // The fill value is formatted per colorMode, but the comparison with the default uses
        // plain hex. A brush whose hex equals SvgCanvas.defaultColor therefore gets no fill
        // attribute.
        final String hexColor = SvgColorFormatter.format(brush.getHolder(), this.colorMode);
        if (!StringUtil.equals(brush.getHolder().toHex(), SvgCanvas.defaultColor.toHex())) {
            writer.writeAttributeString("fill", hexColor);
        }
        // Opacity is written only in RGB and HSL modes. Other color modes skip fill-opacity even
        // for a transparent brush.
        if (brush.getHolder().hasTransparency() && (this.colorMode == SvgColorMode.RGB || this.colorMode == SvgColorMode.HSL)) {
            writer.writeAttributeString("fill-opacity", brush.getHolder().getAlphaPercent());
        }
        // Uses the scaled size in points with at most two decimals in invariant culture. For
        // example, 10.5 gives "10.5pt" and 12.0 gives "12pt".
        writer.writeAttributeString("font-size", StringUtil.concat(new String[]{FloatComparer.format(this.font.getScaledSize(), "0.##", CultureInfo.getInvariantCulture()), "pt"}));
        // The family name comes first, with Helvetica and generic sans-serif as fallbacks.
        writer.writeAttributeString("font-family", StringUtil.concat(new String[]{this.font.getFamily().getName(), ", Helvetica, sans-serif"}));
        if (this.font.isUnderline() || this.font.isStrikethrough()) {
            // Builds a space-separated list; for example, both flags give "underline
            // line-through". The attribute is omitted when neither flag is set.
            String textDecoration = "";
            if (this.font.isUnderline()) {
                textDecoration = StringUtil.concat(textDecoration, "underline");
            }
            if (this.font.isStrikethrough()) {
                if (!"".equals(textDecoration)) {
                    textDecoration = StringUtil.concat(textDecoration, " ");
                }
                textDecoration = StringUtil.concat(textDecoration, "line-through");
            }
            writer.writeAttributeString("text-decoration", textDecoration);
        }
        if (this.font.isBold2()) {
            writer.writeAttributeString("font-weight", "bold");
        }
        if (this.font.isItalic2()) {
            writer.writeAttributeString("font-style", "italic");
        }
        writer.writeString(text);
        writer.writeEndElement();
    }

    public void writePath(final XmlWriter writer, final String text, final BrushSurface brush, final RectF layoutRect) {
        // The path data is built before the element starts, so an empty result can leave out d
        // while the element and its fill are still written.
        final String pathData = this.buildPathData(text, layoutRect.copy());
        writer.writeStartElement("path");
        if (pathData.length() > 0) {
            writer.writeAttributeString("d", pathData);
        }
        // Unlike writeText, fill here is always plain hex regardless of colorMode, and
        // fill-opacity follows transparency in every mode.
        writer.writeAttributeString("fill", brush.getHolder().toHex());
        if (brush.getHolder().hasTransparency()) {
            writer.writeAttributeString("fill-opacity", brush.getHolder().getAlphaPercent());
        }
        writer.writeAttributeString("shape-rendering", "geometricPrecision");
        writer.writeEndElement();
    }

    private String buildPathData(final String text, final RectF layoutRect) {
        Diagnostics.assertTrue(text != null);
        final GraphicsPath path = new GraphicsPath();
        try {
            // The format is disposed in the inner finally and the path in the outer one, both only
            // after serializePath has read the points.
            final StringFormat stringFormat = TextFormatFactory.createAligned(this.alignment);
            try {
                // no wrap
                stringFormat.setFormatFlags(stringFormat.getFormatFlags() | 0x1000);
                // point size converted to pixels at 96 dpi
                path.addString(text, this.font.getFamily(), this.font.getStyle(), this.font.getScaledSize() * 96.0f / 72.0f, layoutRect.copy(), stringFormat);
                // Serializing inside the try keeps the path alive while its points are read. For
                // example, a scaled size of 12pt is laid out at 12 * 96 / 72 = 16.
                return serializePath(path);
            } finally {
                if (stringFormat != null) {
                    stringFormat.dispose();
                }
            }
        } finally {
            if (path != null) {
                path.dispose();
            }
        }
    }

    private static String serializePath(final GraphicsPath path) {
        Diagnostics.assertTrue(path != null);
        final StringBuilder pathStringBuilder = new StringBuilder();
        // A path with no points yields an empty string, and writePath then omits the d attribute.
        if (null == path || path.getPointCount() <= 0 || null == path.getPoints()) {
            return pathStringBuilder.toString();
        }
        final ObjectList curve = new ObjectList<>();
        for (int index = 0; index < path.getPoints().length; ++index) {
            final PointF point = path.getPoints()[index].copy();
            // Each type holds the point kind in its low three bits and flags in the upper five.
            // Masking with 0xFF first keeps the value in the range 0 to 255.
            final int type = path.getPointTypes()[index] & 0xFF;
            final int pathPointType = type & 0x7;
            final int dashMode = type & 0xF8;
            // Kind 0 starts a subpath (M), kind 1 draws a line (L) and kind 3 is a Bezier point;
            // any other kind adds no command. For example, types 0, 1 and 0x81 give "M x y L x y L
            // x y Z ".
            switch (pathPointType) {
                case 0:
                    pathStringBuilder.append("M ");
                    pathStringBuilder.append(StringUtil.format("{0} {1} ", new Object[]{SvgNumbers.formatDouble((double) point.getX()), SvgNumbers.formatDouble((double) point.getY())}));
                    break;
                case 1:
                    pathStringBuilder.append("L ");
                    pathStringBuilder.append(StringUtil.format("{0} {1} ", new Object[]{SvgNumbers.formatDouble((double) point.getX()), SvgNumbers.formatDouble((double) point.getY())}));
                    break;
                case 3:
                    // Bezier points are buffered until three arrive, then written as one C
                    // command. For example, three type-3 points give "C x1 y1 x2 y2 x3 y3 ".
                    curve.addItem(point.copy());
                    if (curve.size() == 3) {
                        pathStringBuilder.append("C ");
                        for (int i = 0; i < curve.size(); ++i) {
                            pathStringBuilder.append(StringUtil.format("{0} {1} ", new Object[]{SvgNumbers.formatDouble((double) ((PointF) curve.getItem(i)).getX()), SvgNumbers.formatDouble((double) ((PointF) curve.getItem(i)).getY())}));
                        }
                        curve.clear();
                        break;
                    }
                    break;
            }
            // 0x80 marks a point that closes the subpath
            if ((dashMode & 0x80) > 0) {
                pathStringBuilder.append("Z ");
            }
        }
        // Every number pair is followed by a space, so a non-empty result ends with a trailing
        // space.
        return pathStringBuilder.toString();
    }
}
