/*
 * Lays out and draws a linear barcode with its human-readable text, and can chain a second layout
 * drawn to its right. Sizing runs in two passes: createBlock picks the text font and base extent,
 * then createRun measures the codetext and fixes the bar widths. createContext and
 * createSizedContext wrap both passes in a LayoutContext, which draw then reads, and
 * createSizedContext searches for a resolution that fits the requested box. Subclasses change the
 * bar pattern through calculateSizes and add a chained layout through getSubLayout, which each
 * pass calls so the chain is sized and drawn alongside this one.
 */
package com.aspose.barcode.internal.render7;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.AutoSizeMode;
import com.aspose.barcode.generation.BarcodeParameterAccessors;
import com.aspose.barcode.generation.BarcodeParameters;
import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.CodeLocation;
import com.aspose.barcode.generation.CodetextParameters;
import com.aspose.barcode.generation.FontMode;
import com.aspose.barcode.generation.FontUnit;
import com.aspose.barcode.generation.FontUnitFactory;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.layout3.CodetextRenderer;
import com.aspose.barcode.internal.layout3.LayoutResult;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.encoding2.BarRun;
import com.aspose.barcode.internal.encoding2.LayoutBlock;
import com.aspose.barcode.internal.encoding2.LayoutContext;
import com.aspose.barcode.internal.encoding2.LayoutProvider;
import com.aspose.barcode.internal.encoding2.LinearBarcodeRenderer;
import com.aspose.barcode.internal.drawing5.Graphics2;
import com.aspose.barcode.internal.drawing5.SvgCanvas;
import com.aspose.barcode.internal.presets.EncodeOptionsFactory;
import com.aspose.barcode.internal.presets.LayoutOptions;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.rendering.BarcodeRenderSettings;
import com.aspose.barcode.internal.text.TextRenderer;

public class BaseBarcode implements LayoutProvider {
    protected final BarcodeParameters parameters;
    protected final TextRenderer textRenderer;
    protected final String text;
    protected String displayText;
    protected final LayoutOptions layoutOptions;
    protected final CodetextRenderer codetextRenderer;
    protected final CodetextParameters codetextParameters;
    /**
     * Lower bound, in pixels, for an automatically fitted codetext font.
     */
    protected static final int MIN_FONT_SIZE = 8;

    public BaseBarcode(BarcodeParameters parameters, String text, String displayText, CodetextParameters codetextParameters, TextRenderer textRenderer) {
        this(parameters, text, displayText, codetextParameters, textRenderer, parameters.getBarcodeType());
    }

    public BaseBarcode(BarcodeParameters parameters, String text, String displayText, CodetextParameters codetextParameters, TextRenderer textRenderer, BaseEncodeType encodeType) {
        this.parameters = parameters;
        this.textRenderer = textRenderer;
        this.text = text;
        this.displayText = displayText;
        // The options come from the encode type and feed both the codetext renderer and the size
        // index that calculateFont uses.
        this.layoutOptions = EncodeOptionsFactory.createOptions(encodeType);
        this.codetextRenderer = new CodetextRenderer(textRenderer, displayText, codetextParameters, layoutOptions);
        this.codetextParameters = codetextParameters;
    }

    /**
     * The base pattern is a single entry holding the second argument; subclasses return one entry
     * per row, and the array becomes the run's widths that draw hands to the renderer.
     */
    protected int[] calculateSizes(int barHeight, int barDisplayWidth, AutoSizeMode autoSizeMode) {
        return new int[]{barDisplayWidth};
    }

    @Override
    public void draw(Graphics2 g, IntPoint pt, LayoutContext context) {
        // SVG output gets a pushed transform that scales only x by the block scale and is popped
        // once the bars are drawn; other canvases set a scale and reset it to 1 afterwards, so the
        // codetext is drawn unscaled.
        if (BitUtil.isInstance(g, SvgCanvas.class)) {
            BitUtil.castTo(g, SvgCanvas.class).translate3(context.getBlock().getScale(), 1f);
        } else {
            g.setScale(context.getBlock().getScale());
        }

        int codeTextBasePosition = pt.getY();
        LayoutResult result = codetextRenderer.measure(context.getBlock().getScaledHeight(), context.getBlock().getUnit());
        // With the text above the bars, the bars start lower by the measured text height.
        if (codetextParameters.getLocation() == CodeLocation.ABOVE) {
            codeTextBasePosition += result.getSize().getHeight();
        }
        // The x coordinate is divided by the scale because the canvas scale multiplies it back,
        // keeping the bars at pt.
        Dimension2 size = LinearBarcodeRenderer.renderBarcode(g,
                new IntPoint(MathUtil.round(pt.getX() / context.getBlock().getScale()), codeTextBasePosition),
                text, context.getSettings(), context.getRun().getWidths());
        if (BitUtil.isInstance(g, SvgCanvas.class)) {
            BitUtil.castTo(g, SvgCanvas.class).popTransform();
        } else {
            g.setScale(1f);
        }

        drawCodetext(g, pt.copy(), context);

        LayoutProvider provider = getSubLayout();
        if (provider != null) {
            // The chained layout starts after the scaled bars and the text spacing.
            IntPoint subPt = new IntPoint(
                    pt.getX() + MathUtil.round(size.getWidth() * context.getBlock().getScale()) + BarcodeParameterAccessors.getTextSpacing(parameters),
                    pt.getY());
            provider.draw(g, subPt, context);
        }
    }

    @Override
    public LayoutBlock createBlock(BarcodeRenderSettings settings, AutoSizeMode autoSizeMode, int sizePx) {
        LayoutBlock block = new LayoutBlock();
        // The measured value becomes the block's base height and calculateFont's second argument;
        // the font's height cap is 40% of sizePx, e.g. 100 gives 40.
        int height = LinearBarcodeRenderer.measureWidth(text, settings);
        block.setUnit(calculateFont(settings.getResolution(), height, (int) (sizePx * 0.4F)));
        block.setBaseHeight(height);
        LayoutProvider provider = getSubLayout();
        if (provider != null) {
            block.setParent(provider.createBlock(settings, autoSizeMode, sizePx));
            // The chained block hangs off this one as parent, and the text spacing added to
            // padding matches the gap draw leaves before the chained layout.
            block.setPadding(block.getPadding() + BarcodeParameterAccessors.getTextSpacing(parameters));
        }
        return block;
    }

    @Override
    public BarRun createRun(BarcodeRenderSettings renderSetting, AutoSizeMode autoSizeMode, LayoutBlock block, int sizePx) {
        BarRun run = new BarRun();
        LayoutResult result = codetextRenderer.measure(block.getScaledHeight(), block.getUnit());
        // With NONE the bar height comes from the settings and sizePx is unused; otherwise the
        // bars get what the codetext leaves of sizePx, e.g. 100 minus a text height of 20 gives
        // 80.
        int barHeight = (autoSizeMode == AutoSizeMode.NONE) ? renderSetting.getBarHeight() : (sizePx - result.getSize().getHeight());
        int[] sizes = calculateSizes(renderSetting.getResolution(), barHeight, autoSizeMode);
        run.setWidths(sizes);

        int heightWithoutText = LinearBarcodeRenderer.measureBounds(text, renderSetting, sizes).getHeight();
        // The run's width is the bars' measured bounds height plus the codetext height.
        run.setWidth(heightWithoutText + result.getSize().getHeight());

        LayoutProvider provider = getSubLayout();
        if (provider != null) {
            // The chained run is built against the parent block that createBlock attached, so the
            // block must come from createBlock first.
            run.setParent(provider.createRun(renderSetting, autoSizeMode, block.getParent(), sizePx));
        }
        return run;
    }

    @Override
    public LayoutContext createContext(BarcodeRenderSettings renderSetting) {
        LayoutContext result = new LayoutContext(renderSetting, AutoSizeMode.NONE);
        // Without a target size, the block's sizePx is 1.4 times the configured bar height, e.g.
        // 50 gives 70; the run gets 0 because NONE ignores it.
        int linearEncodedWidth = (int) (renderSetting.getBarHeight() * 1.4f);
        result.setBlock(createBlock(renderSetting, AutoSizeMode.NONE, linearEncodedWidth));
        result.setRun(createRun(renderSetting, AutoSizeMode.NONE, result.getBlock(), 0));
        return result;
    }

    @Override
    public LayoutContext createSizedContext(BarcodeRenderSettings baseSettings, int width, int height, AutoSizeMode autoSizeMode) {
        if (width <= 0 || height <= 0)
            throw new BarCodeException("Can't render barcode: not enough space");

        // A probe block at resolution 10 gives the base height per resolution unit, and the first
        // guess follows from it: width 300, no spacing and base height 50 give 50 / 10 = 5 per
        // unit, so resolution 60.
        int resolution = 10;
        BarcodeRenderSettings probeSettings = new BarcodeRenderSettings(baseSettings, resolution);
        LayoutBlock block = createBlock(probeSettings, autoSizeMode, height);

        resolution = (int) MathUtil.floor((width - block.getCumulativeSpacing()) / ((float) block.getCumulativeBaseHeight() / probeSettings.getResolution()));

        if (resolution <= 0) {
            throw new BarCodeException("Can't render barcode: not enough space");
        }

        BarcodeRenderSettings settings = new BarcodeRenderSettings(baseSettings, resolution);

        LayoutContext context = new LayoutContext(settings, autoSizeMode);
        context.setBlock(createBlock(settings, autoSizeMode, height));
        context.setRun(createRun(settings, autoSizeMode, context.getBlock(), height));

        // shrink the resolution until the bars fit
        while (context.getRun().getCombinedWidth() > height) {
            // The new resolution is 2 * resolution * height / combinedWidth when the run is over
            // twice the height, e.g. 20, 100 and 400 give 10; otherwise it drops by 1. Each pass
            // rebuilds settings, block and run.
            resolution -= MathUtil.max(1, resolution - (2 * resolution * height / context.getRun().getCombinedWidth()));

            if (resolution <= 0)
                throw new BarCodeException("Can't render barcode: not enough space");

            settings = new BarcodeRenderSettings(baseSettings, resolution);
            context = new LayoutContext(settings, autoSizeMode);
            context.setBlock(createBlock(settings, autoSizeMode, height));
            context.setRun(createRun(settings, autoSizeMode, context.getBlock(), height));
        }

        if (autoSizeMode == AutoSizeMode.INTERPOLATION) {
            // INTERPOLATION stretches the block so its base height plus spacing fills width
            // exactly; the chained block takes the same scale so both parts match.
            context.getBlock().setScale((float) (width - context.getBlock().getCumulativeSpacing()) / (float) context.getBlock().getCumulativeBaseHeight());
            if (context.getBlock().getParent() != null) {
                context.getBlock().getParent().setScale(context.getBlock().getScale());
            }
        }

        if (autoSizeMode == AutoSizeMode.NEAREST) {
            // NEAREST keeps the integer resolution and stores half of the leftover room in each
            // direction as the context's width and height.
            context.setWidth((height - context.getRun().getCombinedWidth()) / 2);
            context.setHeight((width - context.getBlock().getCumulativeScaledHeight()) / 2);
        }

        return context;
    }

    protected FontUnit calculateFont(int actualHeight, int actualWidth, int scaledHeight) {
        FontUnit result = FontUnitFactory.copyFontUnit(parameters.getCodeTextParameters().getFont());

        // MANUAL mode returns the configured font without fitting.
        if (parameters.getCodeTextParameters().getFontMode() == FontMode.MANUAL) {
            return result;
        }
        // Otherwise the size is the first argument times the size index, capped by the fitted size
        // and floored at MIN_FONT_SIZE: 3 × 4 = 12, scaledHeight 20 keeps a block height of 12, a
        // fitted 15 gives min(12, 15) = 12, and max(8, 12) = 12.
        int size = actualHeight * layoutOptions.getSizeIndex();
        int blockHeight = MathUtil.min(size, scaledHeight);
        int newPt = codetextRenderer.fitFontSize(actualWidth, blockHeight);
        result.getSize().setPixels(MathUtil.max(MIN_FONT_SIZE, MathUtil.min(size, newPt)));
        return result;
    }

    protected void drawCodetext(Graphics2 g, IntPoint pt, LayoutContext context) {
        // The font chosen in createBlock is set just before drawing; the box spans the block's
        // scaled height and the run's width.
        codetextRenderer.setFont(context.getBlock().getUnit());
        codetextRenderer.draw(g, new Bounds(pt.getX(), pt.getY(), context.getBlock().getScaledHeight(), context.getRun().getWidth()));
    }

    /**
     * No chained layout by default; subclasses return one to have it sized and drawn after this
     * barcode.
     */
    protected LayoutProvider getSubLayout() {
        return null;
    }
}
