/*
 * Draws the same linear barcode four times around an area, plus an optional centre code built from
 * the patch code's extra text. draw sizes two side barcodes from the outer block and run, draws
 * one unrotated and at 180 degrees, the other at +90 and -90 degrees about the display centre,
 * undoing each rotation right after its draw. Code text location is switched to NONE while the
 * side barcodes are made, and the centre code comes last through drawPatchCode. createSizedContext
 * builds a context straight from the two sizes without measuring.
 */
package com.aspose.barcode.internal.render7;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.AutoSizeMode;
import com.aspose.barcode.generation.BarcodeParameters;
import com.aspose.barcode.generation.CodeLocation;
import com.aspose.barcode.generation.CodetextParameters;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.text.TextRenderer;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing5.Graphics2;
import com.aspose.barcode.internal.encoders.ChecksumBarcodeEncoder;
import com.aspose.barcode.internal.encoding2.BarRun;
import com.aspose.barcode.internal.encoding2.LayoutBlock;
import com.aspose.barcode.internal.encoding2.LayoutContext;
import com.aspose.barcode.internal.encoding2.LinearBarcodeRenderer;
import com.aspose.barcode.internal.parameters.QrParameters2;
import com.aspose.barcode.internal.rendering.BarcodeRenderSettings;

public class RotatedPatchRenderer extends BaseBarcode {
    public RotatedPatchRenderer(BarcodeParameters parameters, String mainCodeText, String codeText, CodetextParameters codeTextParameters, TextRenderer textRenderer) {
        super(parameters, mainCodeText, codeText, codeTextParameters, textRenderer);
    }

    /**
     * Draw rotated bar code
     */
    @Override
    public void draw(Graphics2 graph, IntPoint pos, LayoutContext context) {
        // topSize and bottomSize are the outer block's height and run width; the side lengths are
        // what is left after the measured bar width and a 3-unit margin, e.g. run width 400, bar
        // width 60 and resolution 2 give w = 334.
        int topSize = context.getBlock().getCumulativeScaledHeight();
        int bottomSize = context.getRun().getCombinedWidth();
        int aztecSize = LinearBarcodeRenderer.measureWidth(text, context.getSettings());
        int textMargin = 3 * context.getSettings().getResolution();
        int w = bottomSize - aztecSize - textMargin;
        int w_h = topSize - aztecSize - textMargin;

        CodeLocation initialLocation = parameters.getCodeTextParameters().getLocation();
        // Location is set to NONE on the shared parameters before the side barcodes are created,
        // so they are built with no code text location.
        parameters.getCodeTextParameters().setLocation(CodeLocation.NONE);
        SimpleBarcode topBarcode = new SimpleBarcode(parameters, text, displayText, codetextParameters, textRenderer);
        // Both side barcodes use the bar width plus 1 as their minimum size; the 0 and 180 degree
        // copies get w, the ±90 degree copies get w_h.
        LayoutContext topContext = topBarcode.createSizedContext(context.getSettings(), aztecSize + 1, w, AutoSizeMode.NEAREST);

        SimpleBarcode bottomBarcode = new SimpleBarcode(parameters, text, displayText, codetextParameters, textRenderer);
        LayoutContext bottomContext = bottomBarcode.createSizedContext(context.getSettings(), aztecSize + 1, w_h, AutoSizeMode.NEAREST);
        topBarcode.draw(graph, pos, topContext);
        // Each rotation is wrapped as translate to the centre, rotate, translate back, so it turns
        // about the display centre; the reverse sequence after drawing restores the transform for
        // the next copy.
        graph.translate((graph.getDisplayInfo().getWidth() / 2.0f), (graph.getDisplayInfo().getHeight() / 2.0f));
        graph.rotate(+180.0f);
        graph.translate(-graph.getDisplayInfo().getWidth() / 2.0f, -graph.getDisplayInfo().getHeight() / 2.0f);
        // In the half-turned frame the position is mirrored, x = width - pos.x - topSize, e.g.
        // width 400, pos.x 10 and topSize 300 give 90.
        topBarcode.draw(graph, new IntPoint(graph.getDisplayInfo().getWidth() - pos.getX() - topSize, graph.getDisplayInfo().getHeight() - pos.getY() - bottomSize), topContext);
        graph.translate((graph.getDisplayInfo().getWidth() / 2.0f), (graph.getDisplayInfo().getHeight() / 2.0f));
        graph.rotate(-180.0f);
        graph.translate(-graph.getDisplayInfo().getWidth() / 2.0f, -graph.getDisplayInfo().getHeight() / 2.0f);

        // Half the difference between display height and width corrects positions for a quarter
        // turn about the centre of a non-square display; it is 0 when the display is square.
        int offset = (graph.getDisplayInfo().getHeight() - graph.getDisplayInfo().getWidth()) / 2;

        graph.translate((graph.getDisplayInfo().getWidth() / 2.0f), (graph.getDisplayInfo().getHeight() / 2.0f));
        graph.rotate(+90.0f);
        graph.translate(-graph.getDisplayInfo().getWidth() / 2.0f, -graph.getDisplayInfo().getHeight() / 2.0f);
        bottomBarcode.draw(graph, new IntPoint(pos.getY() - offset, graph.getDisplayInfo().getWidth() - pos.getX() - topSize + offset), bottomContext);
        graph.translate((graph.getDisplayInfo().getWidth() / 2.0f), (graph.getDisplayInfo().getHeight() / 2.0f));
        graph.rotate(-90.0f);
        graph.translate(-graph.getDisplayInfo().getWidth() / 2.0f, -graph.getDisplayInfo().getHeight() / 2.0f);

        graph.translate((graph.getDisplayInfo().getWidth() / 2.0f), (graph.getDisplayInfo().getHeight() / 2.0f));
        graph.rotate(-90.0f);
        graph.translate(-graph.getDisplayInfo().getWidth() / 2.0f, -graph.getDisplayInfo().getHeight() / 2.0f);
        bottomBarcode.draw(graph, new IntPoint(graph.getDisplayInfo().getHeight() - pos.getY() - bottomSize - offset, pos.getX() + offset), bottomContext);
        graph.translate((graph.getDisplayInfo().getWidth() / 2.0f), (graph.getDisplayInfo().getHeight() / 2.0f));
        graph.rotate(90.0f);
        graph.translate(-graph.getDisplayInfo().getWidth() / 2.0f, -graph.getDisplayInfo().getHeight() / 2.0f);
        // Only when extra text is set is the saved location put back and the centre code drawn.
        if (!StringUtil.isNullOrEmpty(parameters.getPatchCode().getExtraBarcodeText())) {
            parameters.getCodeTextParameters().setLocation(initialLocation);
            drawPatchCode(graph, pos, context);
        }
    }

    /**
     * Draw the extra barcode text as a barcode in the center
     */
    private void drawPatchCode(Graphics2 graph, IntPoint pos, LayoutContext context) {
        // The QR parameters copy the type, the exception and checksum flags and the QR settings,
        // so the extra text is encoded with them.
        QrParameters2 qrParameters = new QrParameters2(parameters.getBarcodeType(),
                parameters.getThrowExceptionWhenCodeTextIncorrect(), parameters.getChecksumAlwaysShow(),
                parameters.isChecksumEnabled(), parameters.getQR().getECIEncoding(), parameters.getQR()
                .getEncodeMode(), parameters.getQR().getQrEncodeType(), parameters.getQR().getErrorLevel(),
                parameters.getQR().getVersion(), parameters.getQR().getStructuredAppend(), parameters.getQR().getEncodeGS1SeparatorInByteMode());
        ChecksumBarcodeEncoder qrEncoder = new ChecksumBarcodeEncoder(qrParameters);
        // The encoded extra text becomes the centre barcode's data; the encoder's display text is
        // its segment text, or the raw extra text when that is null or empty.
        String patchCodeCodeText = qrEncoder.encode(parameters.getPatchCode().getExtraBarcodeText());

        String patchBarcodeText = !StringUtil.isNullOrEmpty(qrEncoder.getDisplayText()) ? qrEncoder.getDisplayText() : parameters.getPatchCode().getExtraBarcodeText();
        CodetextSegmentRenderer segment = new CodetextSegmentRenderer(parameters, patchCodeCodeText, patchBarcodeText, codetextParameters, textRenderer);

        LayoutContext patchCodeContext = segment.createContext(new BarcodeRenderSettings(parameters, 0x00000007));

        // The centre code is centred on the outer block, e.g. outer height 300 and centre height
        // 100 give pos.x + 100; y does the same with run widths.
        int patchX = pos.getX() + ((context.getBlock().getCumulativeScaledHeight() / 2) - patchCodeContext.getBlock().getCumulativeScaledHeight() / 2);
        int patchY = pos.getY() + ((context.getRun().getCombinedWidth() / 2) - patchCodeContext.getRun().getCombinedWidth() / 2);
        segment.draw(graph, new IntPoint(patchX, patchY), patchCodeContext);
    }

    /**
     * Create layout context
     */
    @Override
    public LayoutContext createSizedContext(BarcodeRenderSettings settings, int minSize, int maxSize, AutoSizeMode mode) {
        // Sizes are not measured here, and a zero or negative size throws BarCodeException.
        if ((minSize <= 0) || (maxSize <= 0)) {
            throw new BarCodeException("Can't render barcode: not enough space");
        }

        LayoutContext resultContext = new LayoutContext(settings, mode);
        // The context holds no measured height or width; block and run take minSize and maxSize
        // directly.
        resultContext.setHeight(0);
        resultContext.setWidth(0);
        resultContext.setBlock(new LayoutBlock(minSize));
        resultContext.setRun(new BarRun(maxSize));
        return resultContext;
    }
}
