/*
 * Turns barcode generation parameters into an image: a cached bitmap for PNG, JPEG, GIF, BMP and
 * TIFF, or a stream written directly for EMF, SVG and PDF. Every output path first builds a
 * BarcodeLayout with createLayout, which sizes the barcode, both captions, borders, padding and
 * the rotated canvas. paintBackground then draws onto a Graphics2 target in a fixed order:
 * background brush and rotation, caption above, bars, diagonal codetext, caption below, border.
 * The parameters object is shared with the caller and read afresh on each call, and savePdf writes
 * CMYK colours back into it.
 */
package com.aspose.barcode.generation;

import com.aspose.barcode.internal.util.Holder;
import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.text.TextLayout2;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.SizeF;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.generationhelpers.RotationUtils;
import com.aspose.barcode.internal.imaging3.ImageFormat;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.licensing.TypeNames;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.layout3.CaptionRenderer;
import com.aspose.barcode.internal.encoding2.BarcodeLayout;
import com.aspose.barcode.internal.encoding2.LayoutContext;
import com.aspose.barcode.internal.encoding2.LayoutProvider;
import com.aspose.barcode.internal.drawing5.DashStyle;
import com.aspose.barcode.internal.drawing5.Flag;
import com.aspose.barcode.internal.drawing5.Graphics2;
import com.aspose.barcode.internal.drawing5.Pen;
import com.aspose.barcode.internal.drawing5.StyledPen;
import com.aspose.barcode.internal.drawing5.Surface;
import com.aspose.barcode.internal.drawing5.SvgCanvas;
import com.aspose.barcode.internal.stages.LicensingStage;
import com.aspose.barcode.internal.render2.ScaledCanvas;
import com.aspose.barcode.internal.pdf.PdfGraphicsWriter;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.symbologies.PageSizes;
import com.aspose.barcode.internal.rendering.BarcodeRenderSettings;
import com.aspose.barcode.internal.render8.BarElement;

/**
 * Rendering state is the cached bitmap and the parameter hash it was drawn from; the three
 * renderers and the parameters are fixed at construction.
 */
class BarcodeImageGenerator implements CloseableIterator {

    /**
     * Bitmap from the last render call, returned again while the parameter hash is unchanged.
     */
    private BitmapImage image;
    /**
     * Value of computeHash recorded after the last render; a different current hash forces a
     * redraw.
     */
    private int cacheKey;
    private final BaseGenerationParameters generationParameters;
    private final CaptionRenderer captionAboveRenderer;
    private final CaptionRenderer captionBelowRenderer;
    private final LayoutProvider barcodeRenderer;

    /**
     * Rejects empty codetext up front with BarCodeException. The parameters are stored by
     * reference, so later changes to them affect later renders and saves.
     */
    public BarcodeImageGenerator(BaseGenerationParameters parameters, CaptionRenderer captionAboveRenderer, CaptionRenderer captionBelowRenderer, LayoutProvider barCodeRenderer) {
        validateParameters(parameters);
        this.generationParameters = parameters;

        this.captionAboveRenderer = captionAboveRenderer;
        this.captionBelowRenderer = captionBelowRenderer;
        this.barcodeRenderer = barCodeRenderer;

    }

    public BitmapImage render() {

        // Redraws only when there is no cached bitmap or the parameter hash differs from the one
        // recorded; otherwise the same BitmapImage instance is returned.
        if (image == null || cacheKey != generationParameters.computeHash()) {
            // Checked again because the shared parameters may have had their codetext cleared
            // after construction.
            if (StringUtil.isNullOrEmpty(generationParameters.getBarcode().getCodeText()))
                throw new BarCodeException("Codetext can't be empty.");

            BarcodeLayout layout = createLayout(generationParameters);
            // The bitmap takes the extra bounds, the size after rotation, not the unrotated main
            // bounds.
            image = new BitmapImage(layout.getExtraBounds().getWidth(), layout.getExtraBounds().getHeight());
            image.setResolution(generationParameters.getResolution(), generationParameters.getResolution());
            StyledPen pen = new StyledPen(image, new Flag(generationParameters.getUseAntiAlias()));
            try {
                paintBackground(pen, layout);
            } finally {

                if (pen != null) pen.dispose();
            }
            // Recorded only once painting has finished without an exception.
            cacheKey = generationParameters.computeHash();
        }
        return image;
    }

    public void save(ByteStream stream, BarCodeImageFormat format) {
        // TIFF variants go through BarElement, EMF, SVG and PDF draw straight onto a stream-backed
        // target, and every other format is encoded from the rendered bitmap.
        if (format == BarCodeImageFormat.TIFF ||
                format == BarCodeImageFormat.TIFF_IN_CMYK) {
            saveRaster(stream, format);
        } else if (format == BarCodeImageFormat.EMF)
            saveEmf(stream);
        else if (format == BarCodeImageFormat.SVG)
            saveSvg(stream);
        else if (format == BarCodeImageFormat.PDF)
            savePdf(stream);
        else {
            // PNG is the fallback for any format not matched in the switch below.
            ImageFormat fmt = ImageFormat.png();
            switch (format) {
                case JPEG:
                    fmt = ImageFormat.jpeg();
                    break;
                case GIF:
                    fmt = ImageFormat.gif();
                    break;
                case BMP:
                    fmt = ImageFormat.bmp();
                    break;
                case PNG:
                    fmt = ImageFormat.png();
                    break;
            }
            BitmapImage image = render();

            try {
                image.saveToFormat(stream, fmt);
            } catch (UnsupportedOperationException ex) {
                throw new UnsupportedOperationException(StringUtil.concat(new Object[]{"Format ", format,
                        " is not supported on your platform or device."}), ex);
            } finally {
                if (image != null)
                    image.dispose();
            }
        }
    }

    public void saveRaster(ByteStream stream, BarCodeImageFormat format) {

        // Only TIFF_IN_CMYK asks BarElement to convert to CMYK; plain TIFF passes false.
        boolean convertToCmyk = format == BarCodeImageFormat.TIFF_IN_CMYK;

        BitmapImage image = render();
        BarElement bobj = new BarElement(image, generationParameters.getResolution(), generationParameters.getResolution());
        bobj.draw(stream, convertToCmyk);
    }

    public void saveEmf(ByteStream stream) {
        // checkLicense reports its stage through the Holder; anything other than Licensed stops
        // EMF export with a BarCodeException before any layout work.
        Holder<LicensingStage> licType = new Holder<LicensingStage>(LicensingStage.Unknown);
        generationParameters.getWatermark().checkLicense(new Holder<String>(TypeNames.encodeName(generationParameters.getBarcode().getBarcodeType())), licType);
        if (LicensingStage.Licensed != licType.value) {
            throw new BarCodeException("Sorry, evaluation version allows to save into EMF only Code39 barcodes.\nPlease set BarcodeGenerator's EncodeType property to Code39.");
        }

        validateParameters(generationParameters);

        // Builds a fresh layout and paints onto a ScaledCanvas over the stream instead of reusing
        // the cached bitmap.
        BarcodeLayout layout = createLayout(generationParameters);
        ScaledCanvas canvas = new ScaledCanvas(layout.getExtraBounds().getWidth(), layout.getExtraBounds().getHeight(), stream, generationParameters.getResolution(),
                new Flag(generationParameters.getUseAntiAlias()));

        try {
            paintBackground(canvas, layout);
        } finally {

            // Closing in finally releases the canvas whether or not painting completed.
            if (canvas != null)
                canvas.close();
        }

    }

    public void saveSvg(ByteStream stream) {
        Holder<LicensingStage> licType = new Holder<LicensingStage>(LicensingStage.Unknown);
        generationParameters.getWatermark().checkLicense(new Holder<String>(TypeNames.encodeName(generationParameters.getBarcode().getBarcodeType())), licType);
        if (LicensingStage.Licensed != licType.value) {
            throw new BarCodeException("Sorry, evaluation version allows to save into SVG only Code39 barcodes.\nPlease set BarcodeGenerator's EncodeType property to Code39.");
        }

        validateParameters(generationParameters);

        BarcodeLayout layout = createLayout(generationParameters);

        // Canvas options come from the image's Svg settings: explicit pixel sizing, text drawn in
        // text elements, and the colour mode.
        SvgCanvas svgCanvas = new SvgCanvas(layout.getExtraBounds().getWidth(),
                layout.getExtraBounds().getHeight(), stream,
                generationParameters.getResolution(),
                new Flag(generationParameters.getUseAntiAlias()),
                generationParameters.getImage().getSvg().isExplicitSizeInPixels(),
                generationParameters.getImage().getSvg().isTextDrawnInTextElement(),
                generationParameters.getImage().getSvg().getSvgColorMode());
        try {
            paintBackground(svgCanvas, layout);
        } finally {
            if (svgCanvas != null)
                svgCanvas.ensureClosed();
        }
    }

    public void savePdf(ByteStream stream) {
        // Same licence gate as EMF; anything other than Licensed throws before layout.
        Holder<LicensingStage> licType = new Holder<LicensingStage>(LicensingStage.Unknown);
        generationParameters.getWatermark().checkLicense(new Holder<String>(TypeNames.encodeName(generationParameters.getBarcode().getBarcodeType())), licType);
        if (LicensingStage.Licensed != licType.value) {
            throw new BarCodeException("Sorry, evaluation version allows to save into PDF only Code39 barcodes.\nPlease set BarcodeGenerator's EncodeType property to Code39.");
        }
        // Copies the PDF-specific CMYK colours onto the barcode, background, codetext and both
        // captions. These writes change the shared parameters and remain after this call.
        generationParameters.getBarcode().setCmykColor(generationParameters.getImage().getPdf().getCMYKBarColor());
        generationParameters.setCmykColor(generationParameters.getImage().getPdf().getCMYKBackColor());
        generationParameters.getBarcode().getCodeTextParameters().setCmykColor(generationParameters.getImage().getPdf().getCMYKCodetextColor());
        generationParameters.getCaptionAbove().setCmykColor(generationParameters.getImage().getPdf().getCMYKCaptionAboveColor());
        generationParameters.getCaptionBelow().setCmykColor(generationParameters.getImage().getPdf().getCMYKCaptionBelowColor());
        // When a CMYK bar colour is set, each still-unset colour gets a default: background
        // (0,0,0,0), meaning no ink, and codetext and captions (0,0,0,100), meaning full black.
        // Without a CMYK bar colour, no defaults are applied.
        if (generationParameters.getBarcode().getCmykColor() != null && generationParameters.getCmykColor() == null)
            generationParameters.setCmykColor(new CMYKColor(0, 0, 0, 0));
        if (generationParameters.getBarcode().getCmykColor() != null && generationParameters.getBarcode().getCodeTextParameters().getCmykColor() == null)
            generationParameters.getBarcode().getCodeTextParameters().setCmykColor(new CMYKColor(0, 0, 0, 100));
        if (generationParameters.getBarcode().getCmykColor() != null && generationParameters.getCaptionAbove().getCmykColor() == null)
            generationParameters.getCaptionAbove().setCmykColor(new CMYKColor(0, 0, 0, 100));
        if (generationParameters.getBarcode().getCmykColor() != null && generationParameters.getCaptionBelow().getCmykColor() == null)
            generationParameters.getCaptionBelow().setCmykColor(new CMYKColor(0, 0, 0, 100));

        validateParameters(generationParameters);

        BarcodeLayout layout = createLayout(generationParameters);
        // The PDF settings decide through isTextAsPath how text is written. flush runs in finally
        // whether or not painting succeeds.
        PdfGraphicsWriter pdfWriter = new PdfGraphicsWriter(layout.getExtraBounds().getWidth(), layout.getExtraBounds().getHeight(),
                generationParameters.getResolution(),
                generationParameters.getImage().getPdf().isTextAsPath(), stream);
        try {
            paintBackground(pdfWriter, layout);
        } finally {
            if (pdfWriter != null)
                pdfWriter.flush();
        }
    }

    /**
     * The only check made: codetext must be neither null nor empty.
     */
    private void validateParameters(BaseGenerationParameters renderParameters) {
        if (StringUtil.isNullOrEmpty(renderParameters.getBarcode().getCodeText()))
            throw new BarCodeException("Codetext can't be empty.");

    }

    /**
     * Normalises the angle, then maps width and height through RotationUtils.unrotatePoint. Both
     * layout paths with a fixed canvas size use the result as the unrotated size available to the
     * content.
     */
    private Dimension2 computeRotatedSize(float rotationAngle, float width, float height) {
        float angle = rotationAngle;
        // fold the angle into the range [0, 90]
        while (angle < 0)
            angle += 180;
        while (angle > 180)
            angle -= 180;
        // After the loops the angle lies in [0, 180], and values above 90 mirror to 180 - angle.
        // For example, -30 becomes 150 and then 30, 200 becomes 20, and 180 becomes 0.
        if (angle > 90)
            angle = 180 - angle;
        return RotationUtils.unrotatePoint(angle, new SizeF(width, height)).copy().toDimension();
    }

    private void paintBackground(Graphics2 pen, BarcodeLayout layout) {
        // A PDF writer with a CMYK background gets a CMYK fill; any other target, or PDF without
        // one, gets the ARGB back colour as brush.
        if (BitUtil.is(pen, PdfGraphicsWriter.class) &&
                generationParameters.getCmykColor() != null)
            BitUtil.as(pen, PdfGraphicsWriter.class).setFillCmykColor(generationParameters.getCmykColor());
        else
            pen.setBrush(ArgbColor.fromColor(generationParameters.getBackColor()));

        {
            // Moves the origin to the centre of the rotated canvas, rotates, then shifts back by
            // half the unrotated size, so the content is centred on the canvas. These transforms
            // are not undone, so everything drawn afterwards, including the border, is rotated.
            if (generationParameters.getEffectiveRotationAngle() != 0) {
                pen.translate(layout.getExtraBounds().getWidth() / 2f, layout.getExtraBounds().getHeight() / 2f);
                pen.rotate(generationParameters.getEffectiveRotationAngle());
                pen.translate(-layout.getMainBounds().getWidth() / 2f, -layout.getMainBounds().getHeight() / 2f);
            }

            if (generationParameters.getCaptionAbove().getVisible() && !StringUtil.isNullOrEmpty(generationParameters.getCaptionAbove().getText())) {
                // The caption above starts inside the border, spans the main width minus both
                // borders, and is as tall as the layout's left bounds.
                Bounds rect = new Bounds(generationParameters.getBorder().getPixelWidth(), generationParameters.getBorder().getPixelWidth(), layout.getMainBounds().getWidth() - generationParameters.getBorder().getPixelWidth() * 2, layout.getLeftBounds().getHeight());
                captionAboveRenderer.draw(pen, rect.copy());
            }
            // x is border plus left padding plus the context height; y is border, left-bounds
            // height and top padding plus the context width.
            IntPoint point = new IntPoint(generationParameters.getBorder().getPixelWidth() + generationParameters.getBarcode().getPadding().getLeft().getPixelCount() + layout.getContext().getHeight(),
                    generationParameters.getBorder().getPixelWidth() + layout.getLeftBounds().getHeight() + generationParameters.getBarcode().getPadding().getTop().getPixelCount() + layout.getContext().getWidth());
            barcodeRenderer.draw(pen, point.copy(), layout.getContext());
            // The codetext overlay is drawn after the bars, so it lies on top; its area is the
            // block width by the run height.
            drawCodetext(pen, point.copy(), new Dimension2(layout.getContext().getBlock().getWidth(), layout.getContext().getRun().getHeight()), generationParameters.getTextHolder().unmask());
            int barcodeHeight = layout.getContext().getRun().getHeight();
            if (generationParameters.getCaptionBelow().getVisible() && !StringUtil.isNullOrEmpty(generationParameters.getCaptionBelow().getText())) {
                // The caption below starts after the border, the left-bounds height, the bar
                // height and both vertical paddings, and takes the right bounds' height.
                Bounds rect = new Bounds(generationParameters.getBorder().getPixelWidth(), generationParameters.getBorder().getPixelWidth() + layout.getLeftBounds().getHeight() + barcodeHeight + generationParameters.getBarcode().getPadding().getTop().getPixelCount() + generationParameters.getBarcode().getPadding().getBottom().getPixelCount(), layout.getMainBounds().getWidth() - generationParameters.getBorder().getPixelWidth() * 2, layout.getRightBounds().getHeight());
                captionBelowRenderer.draw(pen, rect.copy());
            }

            // The border is drawn last, so it sits on top of anything reaching the edges.
            drawBorder(pen, layout.getMainBounds().copy());
        }
    }

    /**
     * Draws the string across the barcode area, sized so its width is 0.8 of the area's diagonal
     * and turned to follow that diagonal; null or empty text draws nothing.
     */
    private void drawCodetext(Graphics2 graphics, IntPoint location, Dimension2 barcodeSize, String codetext) {
        if (StringUtil.isNullOrEmpty(codetext)) return;

        TextLayout2 layout = new TextLayout2(generationParameters.getResolution(), new Flag(generationParameters.getUseAntiAlias()));
        try {
            ArgbColor color = ArgbColor.fromArgb(200, ArgbColor.fromColor(generationParameters.getBarcode().getBarColor()));

            // The diagonal length, truncated to an int. For example, a 300 by 400 area gives 500,
            // so textSize is 400.
            int size = (int) MathUtil.sqrt(barcodeSize.getWidth() * barcodeSize.getWidth() + barcodeSize.getHeight() * barcodeSize.getHeight());
            float sizeScaleFactor = 0.8f;

            float textSize = size * sizeScaleFactor;

            // A first measurement with the configured font gives its width at that font size.
            SizeF context = layout.measure(codetext, textSize * 5, generationParameters.getBarcode().getCodeTextParameters().getFont().toFont()).copy();

            // Scales the font size linearly so the measured width becomes textSize. For example, a
            // 12 px font measuring 96 wide with textSize 400 yields 50 px.
            float fontSize = (textSize * generationParameters.getBarcode().getCodeTextParameters().getFont().getSize().getPixels()) / context.getWidth();

            FontUnit newFont = new FontUnit(generationParameters.getBarcode().getCodeTextParameters().getFont().getFamilyName(), fontSize, GraphicsUnit.PIXEL, generationParameters.getResolution(), generationParameters.getBarcode().getCodeTextParameters().getFont().getStyle());

            // Re-measured at the new size; this width and height centre the text.
            context = layout.measure(codetext, textSize, newFont.toFont()).copy();

            // text runs along the diagonal of the barcode area
            float angle = 90f - (float) (57.29577951308232 * MathUtil.atan((double) barcodeSize.getWidth() / barcodeSize.getHeight()));

            // For a 300 by 400 area the angle is 90 - atan(0.75) in degrees, about 53.13;
            // 57.29577951308232 converts radians to degrees. The graphics are translated, rotated,
            // then offset by half the text size.
            graphics.translate((location.getX() + barcodeSize.getWidth()) / 2f, (location.getY() + barcodeSize.getHeight()) / 2f);
            graphics.rotate(angle);
            graphics.translate((location.getX() - context.getWidth()) / 2f, (location.getY() - context.getHeight()) / 2f);

            // drawn first in the background colour, then in the semi-transparent bar colour
            graphics.drawString(codetext, newFont.toFont(), graphics.createSurface(ArgbColor.fromColor(generationParameters.getBackColor())), 0, 0);
            graphics.drawString(codetext, newFont.toFont(), graphics.createSurface(color.copy()), 0, 0);
            // Reverses the three transforms in the opposite order, so later drawing such as the
            // caption below and the border is not turned by this angle.
            graphics.translate(((-location.getX() + context.getWidth())) / 2f, (-location.getY() + context.getHeight()) / 2f);
            graphics.rotate(-angle);
            graphics.translate(-(location.getX() + barcodeSize.getWidth()) / 2f, -(location.getY() + barcodeSize.getHeight()) / 2f);

        } finally {

            // The text layout is disposed even when measuring or drawing throws.
            if (layout != null)
                layout.dispose();
        }
    }

    private BarcodeLayout createLayout(BaseGenerationParameters parameters) {
        // Patch codes with a page format get fixed page sizes. Any other auto-size mode fits the
        // barcode into the requested image size, and NONE grows the image around the barcode's
        // natural size.
        if (parameters.getBarcode().getBarcodeType() == EncodeTypes.PATCH_CODE &&
                parameters.getBarcode().getPatchCode().getFormat() != PatchFormat.PATCH_ONLY)
            return createPatchLayout(parameters);
        else if (parameters.getAutoSizeMode() != AutoSizeMode.NONE) {
            // The requested width and height are taken as the final canvas, and the unrotated size
            // available inside it is derived from them.
            Dimension2 imageSize = computeRotatedSize(parameters.getEffectiveRotationAngle(), parameters.getImageWidth().getPixels(),
                    parameters.getImageHeight().getPixels());

            // For example, 400 available, a 2 px border and 10 px left and right padding give 400
            // - 4 - 20 = 376.
            int barcodeWidth = Math.round(imageSize.getWidth() - parameters.getBorder().getPixelWidth() * 2 - parameters.getBarcode().getPadding().getLeft().getPixels() - parameters.getBarcode().getPadding().getRight().getPixels());

            Dimension2 textAsovSize = captionAboveRenderer.measure(barcodeWidth);
            Dimension2 textUnderSize = captionBelowRenderer.measure(barcodeWidth);

            // Vertical space left for the bars after both borders, vertical padding and both
            // caption heights.
            int barWidth = Math.round(imageSize.getHeight() - parameters.getBorder().getPixelWidth() * 2 - parameters.getBarcode().getPadding().getTop().getPixels() - parameters.getBarcode().getPadding().getBottom().getPixels() - textAsovSize.getHeight() - textUnderSize.getHeight());

            BarcodeRenderSettings rs = new BarcodeRenderSettings(parameters.getBarcode(), parameters.getBarcode().getXDimension().getPixelCount());
            LayoutContext codeContext = barcodeRenderer.createSizedContext(rs, barcodeWidth, barWidth, parameters.getAutoSizeMode());

            // Main bounds is the unrotated size; extra bounds, from scaleSize, is the rotated
            // canvas size.
            return new BarcodeLayout(textAsovSize.copy(), textUnderSize.copy(), imageSize.copy(), scaleSize(imageSize.copy()).copy(), codeContext);
        } else {

            BarcodeRenderSettings rs = new BarcodeRenderSettings(parameters.getBarcode(), parameters.getBarcode().getXDimension().getPixelCount());
            // The context is computed first, the captions are measured against its block width,
            // and the image is the sum of content, borders, paddings and caption heights.
            LayoutContext codeContext = barcodeRenderer.createContext(rs);

            Dimension2 textAsovSize = captionAboveRenderer.measure(codeContext.getBlock().getWidth());
            Dimension2 textUnderSize = captionBelowRenderer.measure(codeContext.getBlock().getWidth());

            int width = (int) MathUtil.ceiling(codeContext.getBlock().getWidth() +
                    parameters.getBorder().getPixelWidth() * 2 + parameters.getBarcode().getPadding().getLeft().getPixels() +
                    parameters.getBarcode().getPadding().getRight().getPixels());

            // For example, a run height of 80, a 2 px border, 5 px top and bottom padding, and
            // captions of 20 and 0 give 80 + 4 + 10 + 20 = 114.
            int height = (int) MathUtil.ceiling(codeContext.getRun().getHeight() +
                    parameters.getBorder().getPixelWidth() * 2 + parameters.getBarcode().getPadding().getTop().getPixels() +
                    parameters.getBarcode().getPadding().getBottom().getPixels() + textAsovSize.getHeight() + textUnderSize.getHeight());
            Dimension2 imageSize = new Dimension2(width, height);

            return new BarcodeLayout(textAsovSize.copy(), textUnderSize.copy(), imageSize.copy(), scaleSize(imageSize.copy()).copy(), codeContext);
        }
    }

    private BarcodeLayout createPatchLayout(BaseGenerationParameters parameters) {
        float imageWidth = 0;
        float imageHeight = 0;

        // Page dimensions come from PageSizes, picked by the patch format.
        switch (parameters.getBarcode().getPatchCode().getFormat()) {
            case A4:
                imageWidth = PageSizes.a4Width;
                imageHeight = PageSizes.a4Height;
                break;
            case A4_LANDSCAPE:
                imageWidth = PageSizes.a4LongEdge;
                imageHeight = PageSizes.a4ShortEdge;
                break;
            case US_LETTER:
                imageWidth = PageSizes.letterWidth;
                imageHeight = PageSizes.letterHeight;
                break;
            case US_LETTER_LANDSCAPE:
                imageWidth = PageSizes.letterLongEdge;
                imageHeight = PageSizes.letterShortEdge;
                break;
        }

        // Page sizes go through PixelConverter at the configured resolution before the rotation
        // fitting, as in the auto-size path.
        imageWidth = PixelConverter.toPixels(GraphicsUnit.PIXEL, parameters.getResolution(), imageWidth);
        imageHeight = PixelConverter.toPixels(GraphicsUnit.PIXEL, parameters.getResolution(), imageHeight);
        Dimension2 imageSize = computeRotatedSize(parameters.getEffectiveRotationAngle(), imageWidth, imageHeight).copy();

        int barcodeWidth = BitUtil.castToInt(imageSize.getWidth() - parameters.getBorder().getPixelWidth() * 2 -
                parameters.getBarcode().getPadding().getLeft().getPixels() -
                parameters.getBarcode().getPadding().getRight().getPixels(), 13);
        Dimension2 textAsovSize = captionAboveRenderer.measure(barcodeWidth).copy();
        Dimension2 textUnderSize = captionBelowRenderer.measure(barcodeWidth).copy();
        int barHeight = BitUtil.castToInt(imageSize.getHeight() - parameters.getBorder().getPixelWidth() * 2 - parameters.getBarcode().getPadding().getTop().getPixels() -
                parameters.getBarcode().getPadding().getBottom().getPixels() - textAsovSize.getHeight() - textUnderSize.getHeight(), 13);

        // Patch codes use an X dimension from PixelConverter applied to 2.0 at the configured
        // resolution, not the barcode's own X dimension.
        int defaultPatchXDimension = (int) PixelConverter.toPixels(GraphicsUnit.PIXEL, parameters.getResolution(), 2.0);
        BarcodeRenderSettings rs = new BarcodeRenderSettings(parameters.getBarcode(), defaultPatchXDimension);
        LayoutContext codeContext = barcodeRenderer.createSizedContext(rs, barcodeWidth, barHeight,
                parameters.getAutoSizeMode());

        return new BarcodeLayout(textAsovSize.copy(), textUnderSize.copy(), imageSize.copy(), scaleSize(imageSize.copy()).copy(), codeContext);
    }

    private void drawBorder(Graphics2 g, Dimension2 imageSize) {
        if (!generationParameters.getBorder().getVisible())
            return;

        int width = generationParameters.getBorder().getPixelWidth();
        // A solid border is four filled strips of the border width along the left, top, right and
        // bottom edges, so the corners are filled twice.
        if (generationParameters.getBorder().getDashStyle() == BorderDashStyle.SOLID) {
            Surface br = g.createSurface(ArgbColor.fromColor(generationParameters.getBorder().getColor()));
            try {

                g.fillRectangle(br, new RectF(0, 0, width, imageSize.getHeight()));
                g.fillRectangle(br, new RectF(0, 0, imageSize.getWidth(), width));
                g.fillRectangle(br, new RectF(imageSize.getWidth() - width, 0, width, imageSize.getHeight()));
                g.fillRectangle(br, new RectF(0, imageSize.getHeight() - width, imageSize.getWidth(), width));

            } finally {
                if (br != null)
                    br.dispose();
            }
        } else {
            Pen pen = g.createPen(ArgbColor.fromColor(generationParameters.getBorder().getColor()), width);
            try {

                pen.setDashStyle(DashStyle.fromStyle(generationParameters.getBorder().getDashStyle()));
                // A pen stroke straddles its path, so the rectangle is inset by floor(w/2) and
                // shrunk by ceil(w/2) + floor(w/2) = w. For example, width 3 on 200 by 100 gives
                // the rectangle (1, 1, 197, 97).
                g.drawRectangle(pen, new Bounds((int) Math.floor(pen.getWidth() / 2f), (int) Math.floor(pen.getWidth() / 2f),
                        (int) (imageSize.getWidth() - MathUtil.ceilingFloat(pen.getWidth() / 2f) - MathUtil.floor((double) (pen.getWidth() / 2f))),
                        (int) (imageSize.getHeight() - MathUtil.ceilingFloat(pen.getWidth() / 2f) - MathUtil.floor((double) (pen.getWidth() / 2f)))));

            } finally {
                if (pen != null)
                    pen.dispose();
            }
        }
    }

    /**
     * Passes the unrotated size through RotationUtils.rotatePoint for the effective angle and
     * rounds each side; the result is the extra bounds, which sets the canvas size.
     */
    private Dimension2 scaleSize(Dimension2 imageSize) {
        SizeF originalSize = RotationUtils.rotatePoint(generationParameters.getEffectiveRotationAngle(), new SizeF(imageSize.getWidth(), imageSize.getHeight())).copy();

        return new Dimension2(Math.round(originalSize.getWidth()), Math.round(originalSize.getHeight()));
    }

    @Override
    public void close() {
        throw new NotImplementedException();
    }

}
