/*
 * Draws a string inside a layout rectangle for one record. apply reads an optional format object
 * from the table slot named by the height value and the font from the slot named by the next byte.
 * It picks a brush according to the enabled flag. It then shifts the rectangle along the text
 * direction by a baseline offset and draws, passing the format only when one was found.
 * computeBaselineOffset is protected so that the positioned-glyph subclass uses the same offset
 * formula.
 */
package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.StringRecord;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import com.aspose.barcode.internal.emfplus2.BrushConverter;
import com.aspose.barcode.internal.emfplus2.CommonConverter;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.Brush;
import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing3.GraphicsUnit2;
import com.aspose.barcode.internal.drawing3.PixelSource;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing3.StringFormat;
import com.aspose.barcode.internal.drawing6.Anchor;
import com.aspose.barcode.internal.drawing6.Glyph;
import com.aspose.barcode.internal.drawing6.Label;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.geometry7.RectangleConverter;
import com.aspose.barcode.internal.fontmetrics.FontMeasurements;

import java.util.Locale;

public class DrawStringHandler implements Handler {
    @Override
    public void apply(BitWord record, Container container, Metafile metafile) throws FormatException {
        StringRecord data = (StringRecord) record;
        // A missing format object is allowed: the text is then horizontal, drawString gets no
        // format, and the offset uses ratio 0 without the generic flag.
        Glyph layout = (Glyph) container.getObject(data.getHeight());
        StringFormat stringFormat = layout != null ? CommonConverter.convertGraphicsState(layout) : null;
        // Bit 2 of the format flags marks vertical text. It controls both the font conversion and
        // the axis along which the rectangle is shifted.
        boolean isVerticalText = stringFormat != null && (
                stringFormat.getFormatFlags() & 2) != 0;
        // Masking with 0xff makes the byte an unsigned slot index from 0 to 255.
        Label s = (Label) container.getObject(data.readByte() & 0xff);
        FontInfo fontInfo = CommonConverter.convertStringFormat(s, isVerticalText);
        Brush brush;
        if (data.isEnabled())
            brush = new PixelSource(ArgbColor.fromArgb(data.getWidth()));
        else
            brush = BrushConverter.convertBrush((Anchor) container.getObject(data.getWidth()));
        RectF layoutRect = RectangleConverter.fromRect(data.getBuffer());
        String message = data.getLabel();

        // The shift must happen before drawString because it changes layoutRect in place; drawing
        // first would place the text without the offset.
        applyTextOffset(container.getGraphics(), fontInfo, isVerticalText, layout, stringFormat, layoutRect);

        if (stringFormat != null)
            container.getGraphics().drawString(message, fontInfo, brush, layoutRect, stringFormat);
        else
            container.getGraphics().drawString(message, fontInfo, brush, layoutRect);
    }

    /**
     * Moves the rectangle's y for vertical text and its x otherwise. When a format exists, the
     * offset uses the format's ratio and its generic-typographic flag.
     */
    private void applyTextOffset(GraphicsCanvas g, FontInfo fontInfo, boolean isVertical, Glyph layout, StringFormat stringFormat, RectF layoutRect) {
        // the computed offset is what the rectangle is shifted by
        float ratio = 0.0f;
        if (layout != null) {
            boolean uniformTypographic = stringFormat != null && stringFormat.isGenericTypographic();
            ratio = computeBaselineOffset(g, fontInfo, layout.getRatio(), uniformTypographic);
        } else
            ratio = computeBaselineOffset(g, fontInfo, 0, false);

        if (isVertical)
            layoutRect.setY(layoutRect.getY() + ratio);
        else
            layoutRect.setX(layoutRect.getX() + ratio);
    }

    /**
     * Compute text position offset, relative to baseline.
     *
     * @param g       graphics instance
     * @param font    font
     * @param ratio   offset as a fraction of the font size
     * @param generic generic typographic flag
     * @return real text offset
     */
    protected float computeBaselineOffset(GraphicsCanvas g, FontInfo font, float ratio, boolean generic) {
        // A default descent of 1/6 of the font size is subtracted from the ratio, and generic
        // typographic formats subtract 0 instead. For example, ratio 0.5 without the generic flag
        // gives 0.5 - 0.1667 = 0.3333, and a font of 24 device units then gives an offset of 8.
        float descentRatio = 1.0f / 6.0f;
        if (generic)
            descentRatio = 0.0f;
        float offsetProportions = ratio - descentRatio;
        // When ratio and descent cancel exactly, as with ratio 0 and the generic flag, 0 is
        // returned without the unit conversion.
        if (offsetProportions == 0) return 0;
        // The font size is converted from the font's own unit into device units of this graphics,
        // so the offset follows the current DPI and page settings.
        float scale = FontMeasurements.toDeviceUnits(font.getSize(), font.getUnit(), g);
        return scale * offsetProportions;
    }


    /**
     * Numbers each dump so every printed method gets a distinct name; being static, the count is
     * shared by all handler instances.
     */
    private static int dumpCounter = 0;

    /**
     * Prints to standard error a source-like method body that recreates one drawString call. The
     * output includes the graphics DPI, transform, font, unit name, layout rectangle and text, and
     * always uses a black brush.
     */
    private void dumpDrawString(GraphicsRenderer graphics, FontInfo font, String string, RectF layoutRect) {
        ++dumpCounter;

        System.err.println("//====================================================================");
        System.err.println(String.format("private void drawString_%d(Graphics g) {", dumpCounter));
        System.err.println(String.format(Locale.ENGLISH, "//Graphics.dpiX = %ff, dpiY = %ff", graphics.getGraphics().getDpiX(), graphics.getGraphics().getDpiY()));
        Matrix m = graphics.getGraphics().getTransform();
        // The elements are printed as scaleX, shearY, shearX, scaleY, translateX, translateY, the
        // same order AffineTransform.getMatrix uses for its six values.
        System.err.println(String.format(Locale.ENGLISH, "g.setTransform(new Matrix(%ff, %ff, %ff, %ff, %ff, %ff));",
                m.getTransform().getScaleX(),
                m.getTransform().getShearY(),
                m.getTransform().getShearX(),
                m.getTransform().getScaleY(),
                m.getTransform().getTranslateX(),
                m.getTransform().getTranslateY()));
        System.err.println(String.format(Locale.ENGLISH, "Font msFont = new Font(\"%s\", %ff, FontStyle.Regular, GraphicsUnit.%s);",
                font.getFamily().getName(), font.getSize(), EnumBase.getName(GraphicsUnit2.class, font.getUnit())));
        System.err.println(String.format(Locale.ENGLISH, "RectangleF msLayoutRect = new RectangleF(%ff, %ff, %ff, %ff);",
                layoutRect.getX(), layoutRect.getY(), layoutRect.getWidth(), layoutRect.getHeight()));
        System.err.println(String.format("g.drawString(\"%s\", msFont, new SolidBrush(Color.getBlack()), msLayoutRect);", string));
        System.err.println("}");
    }
}
