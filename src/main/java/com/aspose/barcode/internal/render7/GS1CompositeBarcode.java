/*
 * Stacks a 2D component over a linear one. The code string is split at its first '|': the left
 * part feeds a linear renderer chosen by encode type, and the right part feeds a
 * CodetextSegmentRenderer laid out as PDF417. createBlock, createRun and draw each switch the
 * shared settings' encode type to PDF_417 for the 2D part, then to the linear type, and finally
 * leave it at GS_1_COMPOSITE_BAR. The combined run lists the 2D widths, a quiet-zone pattern and
 * the linear widths, in that order. draw places those layers plus a separator pattern, using
 * horizontal offsets from computeOffsets.
 */
package com.aspose.barcode.internal.render7;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.AutoSizeMode;
import com.aspose.barcode.generation.BarcodeParameters;
import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.CodetextParameters;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.text.TextRenderer;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing5.Graphics2;
import com.aspose.barcode.internal.encoding2.BarRun;
import com.aspose.barcode.internal.encoding2.EncodedPattern;
import com.aspose.barcode.internal.encoding2.LayoutBlock;
import com.aspose.barcode.internal.encoding2.LayoutContext;
import com.aspose.barcode.internal.encoding2.LayoutProvider;
import com.aspose.barcode.internal.encoding2.LinearBarcodeRenderer;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.rendering.BarcodeRenderSettings;
import com.aspose.barcode.internal.util.BitUtil;

// composite bar code

public class GS1CompositeBarcode implements LayoutProvider {
    /**
     * Linear component type given at construction; initComponent, draw, buildBinaryString and
     * computeOffsets all branch on it.
     */
    private final BaseEncodeType encodeType;

    /**
     * Text before the first '|'. It becomes the linear component's code, and its first line is the
     * source of the separator pattern.
     */
    private String leftCode;
    /**
     * Text after the first '|'. It is rendered as the 2D component, and the length of its first
     * line drives the alignment in computeOffsets.
     */
    private String rightCode;
    private BaseBarcode linearComponent;

    /**
     * Renderer for the 2D component; it is always laid out while the settings' encode type is
     * PDF_417.
     */
    private CodetextSegmentRenderer codetextRenderer;
    private BarcodeParameters parameters;

    public GS1CompositeBarcode(BarcodeParameters barcodeParameters, String code, String codeText, CodetextParameters codetextParameters,
                               TextRenderer textRenderer, BaseEncodeType type) {
        this.parameters = barcodeParameters;
        this.encodeType = type;

        // Both substrings look up the first '|'. The second call's third argument, code.length() -
        // 1 - index, is the number of characters after the separator.
        leftCode = StringUtil.substring(code, 0, StringUtil.indexOf(code, '|'));
        rightCode = StringUtil.substring(code, StringUtil.indexOf(code, '|') + 1,
                code.length() - 1 - StringUtil.indexOf(code, '|'));
        // The 2D renderer gets an empty code text, so only its code pattern is supplied here.
        codetextRenderer = new CodetextSegmentRenderer(barcodeParameters, rightCode, "", codetextParameters, textRenderer);

        // Must run after encodeType is assigned, because initComponent selects the linear renderer
        // by that field.
        initComponent(barcodeParameters, leftCode, codeText, codetextParameters, textRenderer);
    }

    private void initComponent(BarcodeParameters barcodeParameters, String leftCode, String codeText,
                               CodetextParameters codetextParameters, TextRenderer textRenderer) {

        // EAN and UPC components get only the text before the first '/'. The DataBar and GS1 Code
        // 128 branches get the full codeText.
        final String codeText1 = StringUtil.split(codeText, '/')[0];

        if (encodeType == EncodeTypes.EAN_13) {
            linearComponent = new ThreePartComposite(barcodeParameters, leftCode, codeText1, codetextParameters, "", "", null, textRenderer, encodeType);
        } else if (encodeType == EncodeTypes.UPCA) {
            linearComponent = new WideMarkerPointsLayout(barcodeParameters, leftCode, codeText1, codetextParameters, "", "", null, textRenderer, encodeType);
        } else if (encodeType == EncodeTypes.DATABAR_EXPANDED) {
            linearComponent = new BaseBarcode(barcodeParameters, leftCode, codeText, codetextParameters, textRenderer, encodeType);
        } else if (encodeType == EncodeTypes.DATABAR_OMNI_DIRECTIONAL) {
            linearComponent = new BaseBarcode(barcodeParameters, leftCode, codeText, codetextParameters, textRenderer, encodeType);
        } else if (encodeType == EncodeTypes.DATABAR_TRUNCATED) {
            linearComponent = new BaseBarcode(barcodeParameters, leftCode, codeText, codetextParameters, textRenderer, encodeType);
        } else if (encodeType == EncodeTypes.DATABAR_EXPANDED_STACKED) {
            linearComponent = new DataBarExpandedStacked(barcodeParameters, leftCode, codeText, codetextParameters, textRenderer);
        } else if (encodeType == EncodeTypes.EAN_8) {
            linearComponent = new MarkerPointsLayout(barcodeParameters, leftCode, codeText1, codetextParameters, "", "", null, textRenderer, encodeType);
        } else if (encodeType == EncodeTypes.DATABAR_LIMITED) {
            linearComponent = new PlainBarcode(barcodeParameters, leftCode, codeText, codetextParameters, textRenderer, encodeType);
        } else if (encodeType == EncodeTypes.UPCE) {
            linearComponent = new TwoPartComposite(barcodeParameters, leftCode, codeText1, codetextParameters, "", "", null, textRenderer, encodeType);
        } else if (encodeType == EncodeTypes.DATABAR_STACKED) {
            linearComponent = new ThreeSegmentBarcode(barcodeParameters, leftCode, codeText, codetextParameters, textRenderer, encodeType);
        } else if (encodeType == EncodeTypes.DATABAR_STACKED_OMNI_DIRECTIONAL) {
            linearComponent = new DataBarStackedOmniBarcode(barcodeParameters, leftCode, codeText, codetextParameters, textRenderer, encodeType);
        } else if (encodeType == EncodeTypes.GS_1_CODE_128) {
            linearComponent = new BaseBarcode(barcodeParameters, leftCode, codeText, codetextParameters, textRenderer, encodeType);
        } else {
            // Any other encode type is rejected here, so an unsupported linear type fails at
            // construction rather than when drawing.
            throw new BarCodeException("Incorrect 1D component type.");
        }

    }

    /**
     * The 2D context is built under PDF_417, and the encode type is restored before the linear
     * context is built. Vertically the layers are the 2D run, then the separator, then a gap of
     * quietZone.getCount(), then the linear component. The run "width" is used as the vertical
     * extent throughout.
     */
    @Override
    public void draw(Graphics2 graphics, IntPoint offset, LayoutContext context) {
        // lay out 2d component
        context.getSettings().setEncodeType(EncodeTypes.PDF_417);
        // Must be created while the encode type is PDF_417. The next line switches the settings
        // back before the linear context and quiet zone are derived.
        LayoutContext tempContext = codetextRenderer.createContext(context.getSettings());
        context.getSettings().setEncodeType(encodeType);

        // lay out 1D component
        final String binary = buildBinaryString(encodeType, leftCode);
        // Built after the restore, so EAN/UPC types get the six-module pattern and the other types
        // get one module.
        EncodedPattern quietZone = buildPattern(context.getSettings());
        LayoutContext linearContext = linearComponent.createContext(context.getSettings());
        Extent extent = computeOffsets(rightCode, binary, encodeType, linearContext);

        codetextRenderer.draw(graphics, new IntPoint(offset.getX() + extent.getStart(), offset.getY()), tempContext);
        this.drawText(graphics, offset.copy(), tempContext, binary, quietZone, extent.getEnd());
        // The linear component starts below the 2D run plus the quiet-zone gap, and is shifted
        // right by the extent's extra offset.
        linearComponent.draw(graphics, new IntPoint(offset.getX() + extent.getExtra(), offset.getY() + tempContext.getRun().getWidth() +
                        quietZone.getCount()),
                linearContext);

        // Leaves the settings on the composite type, matching what createBlock and createRun do on
        // exit.
        context.getSettings().setEncodeType(EncodeTypes.GS_1_COMPOSITE_BAR);
    }

    /**
     * Renders the separator pattern right under the 2D component: y is moved down by the 2D run
     * width, and x by startOffset, which is the extent's end value.
     */
    private void drawText(Graphics2 graphics, IntPoint point, LayoutContext context, String linearBinary,
                          EncodedPattern quietZone, int startOffset) {
        LinearBarcodeRenderer.renderBarcode(graphics, new IntPoint(point.getX() + startOffset,
                        point.getY() + context.getRun().getWidth()),
                linearBinary, quietZone.getSettings(), quietZone.getModules());
    }

    // horizontal offsets that align the 2D and 1D components by the width of their first lines
    private Extent computeOffsets(String codetext, String linearBinary, BaseEncodeType type, LayoutContext linearContext) {

        // Compares first-line lengths: the 2D code's first line against the separator binary. The
        // difference is scaled by resolution into pixels.
        String[] linesCodetext = StringUtil.split(codetext, '\n');
        int widthCodetext = linesCodetext[0].length();

        String[] linesLinear = StringUtil.split(linearBinary, '\n');
        int linearBinaryWidth = linesLinear[0].length();

        int resolution = linearContext.getSettings().getResolution();

        int left = 0;
        int right = 0;
        int diff = resolution * (widthCodetext - linearBinaryWidth);

        // Linear wider: the 2D component is centred. Resolution 2, widths 10 and 14 give diff -8,
        // so left = 4 and right = 0.
        if (diff < 0) {
            left = -diff / 2;
        } else {

            // 2D wider: the full difference goes to right, which shifts both the separator and the
            // linear component. Widths 20 and 14 at resolution 2 give right = 12.
            right = diff;
        }

        if (type == EncodeTypes.EAN_8 ||
                type == EncodeTypes.EAN_13 ||
                type == EncodeTypes.UPCA ||
                type == EncodeTypes.UPCE) {
            Extent extent = new Extent();
            {
                extent.setStart(left + linearContext.getBlock().getSpacing());
                extent.setEnd(right + linearContext.getBlock().getSpacing());
                // For EAN/UPC the linear component is moved one extra resolution unit beyond the
                // separator. In the width-20 example extra is 14 while end is 12 + spacing.
                extent.setExtra(right + resolution);
            }
            return extent;
        } else {
            Extent extent = new Extent();
            {
                extent.setStart(left + linearContext.getBlock().getSpacing());
                extent.setEnd(right + linearContext.getBlock().getSpacing());
                extent.setExtra(right);
            }
            return extent;
        }
    }

    /**
     * Merges the two blocks. Unit, scale and parent come from the linear block. Base height,
     * spacing and padding take the larger of the two blocks.
     */
    @Override
    public LayoutBlock createBlock(BarcodeRenderSettings settings, AutoSizeMode mode, int barHeight) {
        settings.setEncodeType(EncodeTypes.PDF_417);
        LayoutBlock pdfCompBlock = codetextRenderer.createBlock(settings, mode, barHeight);

        // Uses the linear type stored in the parameters, not the encodeType field.
        settings.setEncodeType(parameters.getGS1CompositeBar().getLinearComponentType());
        LayoutBlock linearBlock = linearComponent.createBlock(settings, mode, barHeight);
        settings.setEncodeType(EncodeTypes.GS_1_COMPOSITE_BAR);

        LayoutBlock resultBlock = new LayoutBlock();
        {
            resultBlock.setUnit(linearBlock.getUnit());
            resultBlock.setScale(linearBlock.getScale());
            resultBlock.setParent(linearBlock.getParent());
            resultBlock.setBaseHeight(MathUtil.max(linearBlock.getBaseHeight(),
                    pdfCompBlock.getBaseHeight()));
            resultBlock.setSpacing(MathUtil.max(linearBlock.getSpacing(),
                    pdfCompBlock.getSpacing()));
            resultBlock.setPadding(MathUtil.max(linearBlock.getPadding(),
                    pdfCompBlock.getPadding()));
        }

        return resultBlock;
    }

    /**
     * Concatenates widths in drawing order: 2D run, quiet-zone modules, linear run. Total width =
     * linear width + quietZone count + 2D width, so it spans all stacked layers.
     */
    @Override
    public BarRun createRun(BarcodeRenderSettings settings, AutoSizeMode mode, LayoutBlock block, int barHeight) {
        settings.setEncodeType(EncodeTypes.PDF_417);
        LayoutBlock pdfBlock = codetextRenderer.createBlock(settings, mode, barHeight);
        BarRun pdfRun = codetextRenderer.createRun(settings, mode, pdfBlock, barHeight);

        settings.setEncodeType(parameters.getGS1CompositeBar().getLinearComponentType());
        LayoutBlock linearBlock = linearComponent.createBlock(settings, mode, barHeight);
        BarRun linearRun = linearComponent.createRun(settings, mode, linearBlock, barHeight);
        // Called while the settings hold the linear type, so the gap matches the one draw uses for
        // the same type.
        EncodedPattern quietZone = this.buildPattern(settings);
        settings.setEncodeType(EncodeTypes.GS_1_COMPOSITE_BAR);

        int[] widths = new int[linearRun.getWidths().length +
                quietZone.getModules().length +
                pdfRun.getWidths().length];

        for (int i = 0; i < pdfRun.getWidths().length; i++) {
            widths[i] = pdfRun.getWidths()[i];
        }

        for (int i = 0; i < quietZone.getModules().length; i++) {
            widths[pdfRun.getWidths().length + i] = quietZone.getModules()[i];
        }

        for (int i = 0; i < linearRun.getWidths().length; i++) {
            widths[pdfRun.getWidths().length + quietZone.getModules().length + i] = linearRun.getWidths()[i];
        }

        BarRun resultBarRun = new BarRun();
        {
            resultBarRun.setWidths(widths);
            resultBarRun.setParent((BarRun) null);
            resultBarRun.setWidth(linearRun.getWidth() + quietZone.getCount() + pdfRun.getWidth());
        }

        return resultBarRun;
    }

    @Override
    public LayoutContext createContext(BarcodeRenderSettings settings) {
        LayoutContext context = new LayoutContext(settings, AutoSizeMode.NONE);
        // The block is sized with 1.4 times the bar height, truncated to int, while the run uses
        // the plain bar height. Bar height 50 gives 70 for the block.
        context.setBlock(createBlock(settings, AutoSizeMode.NONE, (int) (settings.getBarHeight() * 1.4f)));
        context.setRun(createRun(settings, AutoSizeMode.NONE, context.getBlock(), settings.getBarHeight()));
        return context;
    }

    /**
     * Always throws, naming the requested mode; sizing is only available through createContext
     * with AutoSizeMode.NONE.
     */
    @Override
    public LayoutContext createSizedContext(BarcodeRenderSettings settings, int width, int height,
                                            AutoSizeMode autoSizeMode) {
        throw new BarCodeException(StringUtil.format("Autosize mode {0} is not available for GS1 Composite barcode",
                new Object[]{BitUtil.nameOf(autoSizeMode)}));
    }

    /**
     * Horizontal pixel offsets produced by computeOffsets.
     */
    private static class Extent {
        /**
         * X shift of the 2D component.
         */
        private int start;
        /**
         * X shift of the separator pattern.
         */
        private int end;
        /**
         * X shift of the linear component.
         */
        private int extra;

        public int getStart() {
            return start;
        }

        void setStart(int value) {
            this.start = value;
        }

        public int getEnd() {
            return end;
        }

        void setEnd(int value) {
            this.end = value;
        }

        public int getExtra() {
            return extra;
        }

        void setExtra(int value) {
            this.extra = value;
        }
    }

    /**
     * Turns the first line of the linear code into the separator drawn between the two components.
     * Types outside the four listed families throw.
     */
    private String buildBinaryString(BaseEncodeType type, String patterns) {

        String[] patternsLines = StringUtil.split(patterns, '\n');
        patterns = patternsLines[0];

        // Strips '0' padding with trimChars before the pattern is reshaped.
        patterns = StringUtil.trimChars(patterns, new char[]{'0'});
        if (type == EncodeTypes.DATABAR_LIMITED) {
            StringBuilder patternsSb = new StringBuilder();
            patternsSb.append("0000");
            // Keeps four '0' at each edge and inverts the characters between them. '1101001011'
            // becomes '0000110000', and the length is kept when every character is 0 or 1.
            for (int i = 4; i < patterns.length() - 4; i++) {
                if (patterns.charAt(i) == '1') {
                    patternsSb.append('0');
                } else if (patterns.charAt(i) == '0') {
                    patternsSb.append('1');
                }
            }
            patternsSb.append("0000");
            patterns = patternsSb.toString();
        } else if (type == EncodeTypes.GS_1_CODE_128) {

            // Inverts every character. Characters other than '0' and '1' are dropped, which
            // shortens the result.
            StringBuilder patternsSb = new StringBuilder();

            char[] patternsChars = patterns.toCharArray();
            for (char patt : patternsChars) {
                if (patt == '1') {
                    patternsSb.append('0');
                } else if (patt == '0') {
                    patternsSb.append('1');
                }
            }
            patterns = patternsSb.toString();
        } else if (type == EncodeTypes.DATABAR_OMNI_DIRECTIONAL ||
                type == EncodeTypes.DATABAR_TRUNCATED ||
                type == EncodeTypes.DATABAR_STACKED ||
                type == EncodeTypes.DATABAR_STACKED_OMNI_DIRECTIONAL ||
                type == EncodeTypes.DATABAR_EXPANDED ||
                type == EncodeTypes.DATABAR_EXPANDED_STACKED) {
            StringBuilder patternsSb = new StringBuilder();
            patternsSb.append("0000");
            for (int i = 4; i < patterns.length() - 4; i++) {
                if (patterns.charAt(i) == '1') {
                    patternsSb.append('0');
                } else if (patterns.charAt(i) == '0') {
                    patternsSb.append('1');
                }
            }
            patternsSb.append("0000");
            patterns = patternsSb.toString();
        } else if (type == EncodeTypes.EAN_8 ||
                type == EncodeTypes.EAN_13 ||
                type == EncodeTypes.UPCA ||
                type == EncodeTypes.UPCE) {
            // Builds two rows the trimmed length plus 2 wide. For length 5 these are '0100010' and
            // '1000001'. They are emitted as six newline-ended lines: p1, p1, p2, p2, p1, p1.
            StringBuilder patternsSb = new StringBuilder();
            patternsSb.append("01");
            patternsSb.append('0', patterns.length() - 2);
            patternsSb.append("10\n");
            StringBuilder p1 = patternsSb;

            patternsSb = new StringBuilder();
            patternsSb.append("1");
            patternsSb.append('0', patterns.length());
            patternsSb.append("1\n");
            StringBuilder p2 = patternsSb;

            patternsSb = new StringBuilder();
            patternsSb.append((Object) p1);
            patternsSb.append((Object) p1);
            patternsSb.append((Object) p2);
            patternsSb.append((Object) p2);
            patternsSb.append((Object) p1);
            patternsSb.append((Object) p1);

            patterns = patternsSb.toString();
        } else {
            // Message includes the rejected type.
            throw new BarCodeException(StringUtil.format("{0} - Incorrect linear component type", new Object[]{type}));
        }
        return patterns;
    }

    /**
     * Builds the quiet-zone pattern for the current settings' encode type. Its count always equals
     * the sum of its modules.
     */
    private EncodedPattern buildPattern(BarcodeRenderSettings settings) {
        EncodedPattern rcPattern;
        if (settings.getEncodeType() == EncodeTypes.EAN_8 ||
                settings.getEncodeType() == EncodeTypes.EAN_13 ||
                settings.getEncodeType() == EncodeTypes.UPCA ||
                settings.getEncodeType() == EncodeTypes.UPCE) {
            rcPattern = new EncodedPattern();
            rcPattern.setSettings(settings);
            // EAN/UPC: six modules of one resolution unit each, so resolution 2 gives modules
            // {2,2,2,2,2,2} and count 12.
            rcPattern.setCount(settings.getResolution() * 6);
            rcPattern.setModules(new int[]{
                    settings.getResolution(), settings.getResolution(), settings.getResolution(),
                    settings.getResolution(), settings.getResolution(), settings.getResolution()
            });
        } else {
            rcPattern = new EncodedPattern();
            rcPattern.setSettings(settings);
            // Other types: a single module one resolution unit tall.
            rcPattern.setCount(settings.getResolution());
            rcPattern.setModules(new int[]{settings.getResolution()});
        }
        return rcPattern;
    }
}
