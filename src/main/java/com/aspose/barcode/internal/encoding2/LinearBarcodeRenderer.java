/*
 * Measures and draws linear and stacked barcodes from a pattern string in which each character is
 * a module command: some draw a bar, some only advance the position, and '\n' or ';' end a row.
 * The measuring methods walk the same characters and add up horizontal advances to find the widest
 * row, and they sum the module sequence to get the height. renderBarcode draws rows top to bottom,
 * taking each row's height from the module sequence and merging adjacent black modules into one
 * rectangle. For some column-based code types, it then redraws the columns with black cells joined
 * vertically.
 */
package com.aspose.barcode.internal.encoding2;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing5.Graphics2;
import com.aspose.barcode.internal.drawing5.Pen;
import com.aspose.barcode.internal.drawing5.Surface;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.pdf4173.PatternDrawer;
import com.aspose.barcode.internal.rendering.BarcodeRenderSettings;
import com.aspose.barcode.internal.render7.Settings;
import com.aspose.barcode.internal.symbology.EncodeTypeGroups;

/**
 * 1D Linear barcode renderer with shared functionality.
 */
public class LinearBarcodeRenderer {
    /**
     * Fraction of the row height used as the narrow bar height when no positive margin is given.
     */
    private static final float BAR_WIDTH_FACTOR = 0.26f;
    private static final float HALF_OFFSET_FACTOR = 0.5f;

    /**
     * The width comes from the pattern characters and the height from the sum of the row heights,
     * both computed by measureSegments.
     */
    public static Dimension2 measureBounds(String in_text, BarcodeRenderSettings in_settings, int[] in_moduleSequence) {
        return measureSegments(in_text, in_settings.getResolution(), in_settings.getBarPixelWidth(),
            in_moduleSequence, in_settings.isFilledBars());
    }

    /**
     * Unlike measureBounds, gaps count only when a later character adds width, so trailing gaps do
     * not widen the result.
     */
    public static int measureWidth(String in_text, BarcodeRenderSettings in_settings) {
        return calculateWidth(in_text, in_settings.getResolution(), in_settings.getBarPixelWidth(),
            in_settings.isFilledBars());
    }

    // Returns the width of the widest line; '\n' and ';' end a line.
    public static int calculateWidth(String in_text, int in_resolution, int in_barPixelWidth, boolean in_filledBars) {
        // localWidth is the current line, totalWidth the widest finished line, and widthAdjust
        // holds gaps ('*', '0', '3') that are not yet counted because no bar has followed them.
        int localWidth = 0;
        int totalWidth = 0;
        int widthAdjust = 0;
        char[] chars = StringUtil.toCharArray(in_text);

        for (int i = 0; i < chars.length; i++) {
            switch (chars[i]) {
                case '\n':
                case ';': {
                    totalWidth = MathUtil.max(totalWidth, localWidth);
                    // On the final character the counters are kept as they are; the max after the
                    // loop gives the same result either way.
                    if (i == chars.length - 1) {
                        break;
                    }

                    localWidth = 0;
                    widthAdjust = 0;
                    break;
                }
                case '*': {
                    // '*' is a wide gap of in_barPixelWidth, so a wide width that is not positive
                    // is rejected here and for '2'.
                    if (in_barPixelWidth <= 0) {
                        throw new BarCodeException("WideNarrowRatio could not be less or equal to zero.");
                    }
                    widthAdjust += in_barPixelWidth;
                    break;
                }
                case ',':
                case '.':
                case '1':
                case '@':
                case 'A':
                case 'D':
                case 'F':
                case 'T':
                case '^':
                case 'v': {
                    // A one-module character adds one resolution plus any pending gaps, e.g.
                    // "1001" at resolution 2 gives 2 and then 2 + 2 + 4 = 8.
                    localWidth += in_resolution + widthAdjust;
                    widthAdjust = 0;
                    break;
                }
                case '0': {
                    widthAdjust += in_resolution;
                    break;
                }
                case '2': {
                    if (in_barPixelWidth <= 0) {
                        throw new BarCodeException("WideNarrowRatio could not be less or equal to zero.");
                    }
                    localWidth += in_barPixelWidth + widthAdjust;
                    widthAdjust = 0;
                    break;
                }
                case '3': {
                    widthAdjust += 2 * in_resolution;
                    break;
                }
                case ':': {
                    // Integer division, so resolution 3 adds 1.
                    localWidth += in_resolution / 2 + widthAdjust;
                    widthAdjust = 0;
                    break;
                }
                default:
                    break;
            }
        }

        // Gaps still pending here are dropped, e.g. "10" at resolution 2 gives 2; outlined bars
        // add 1, giving 3.
        return MathUtil.max(totalWidth, localWidth) + (in_filledBars ? 0 : 1);
    }

    /**
     * Every advance is added at once, unlike calculateWidth, so trailing gaps count. The local
     * named height is the current line's horizontal extent and width is the widest finished line.
     */
    public static Dimension2 measureSegments(String in_text, int in_resolution, int in_barPixelWidth, int[] in_moduleSequence, boolean in_filledBars) {
        int width = 0;
        int height = 0;
        char[] chars = StringUtil.toCharArray(in_text);
        for (int i = 0; i < chars.length; i++) {
            switch (chars[i]) {
                case '\n':
                case ';': {
                    width = MathUtil.max(width, height);
                    if (i == chars.length - 1) {
                        break;
                    }

                    height = 0;
                    break;
                }
                case '*':
                case '2': {
                    if (in_barPixelWidth <= 0) {
                        throw new BarCodeException("WideNarrowRatio could not be less or equal to zero.");
                    }
                    height += in_barPixelWidth;
                    break;
                }
                case ',':
                case '.':
                case '0':
                case '1':
                case '@':
                case 'A':
                case 'D':
                case 'F':
                case 'T':
                case '^':
                case 'v': {
                    height += in_resolution;
                    break;
                }
                case '3': {
                    height += 2 * in_resolution;
                    break;
                }
                case ':': {
                    height += in_resolution / 2;
                    break;
                }
                default:
                    break;
            }
        }

        // Covers a last line that has no separator, e.g. "1031" at resolution 2 gives 2 + 2 + 4 +
        // 2 = 10.
        int combinedWidth = MathUtil.max(width, height);

        // The height is the sum of all row heights, however many rows the text holds.
        int contentHeight = 0;
        for (int i = 0; i < in_moduleSequence.length; i++) {
            contentHeight += in_moduleSequence[i];
        }

        int extraPadding = in_filledBars ? 0 : 1;
        return new Dimension2(combinedWidth + extraPadding, contentHeight);
    }

    /**
     * Draws each row k at in_offset with in_moduleSequence[k] as its height and returns the drawn
     * size relative to in_offset. in_moduleSequence needs an entry for every row the text starts,
     * otherwise indexing throws.
     */
    public static Dimension2 renderBarcode(Graphics2 in_surface, IntPoint in_offset, String in_text, BarcodeRenderSettings in_settings, int[] in_moduleSequence) {
        int barWidthReduction = in_settings.getBarWidthReduction();
        // Row index into in_moduleSequence; it is advanced only by a row separator that is not the
        // last character.
        int codeWordIndex = 0;

        // xStandard is where the pending bar starts, xFixed is the position after the last module
        int savedXStandard = in_offset.getX();
        int xStandard = savedXStandard;
        int xFixed = xStandard;
        int yFixed = in_offset.getY();
        // Width of the black run collected but not yet drawn. A gap, a separator or the end of the
        // text draws it as one rectangle starting at xStandard.
        int empty = 0;

        // Widest row end seen so far, kept because the x positions are reset for every row.
        int maxWidth = 0;

        char[] chars = StringUtil.toCharArray(in_text);

        Surface patterns;
        Pen extendedBlack;
        // A CMYK bar color takes priority over the ARGB one; the surface fills bars and the pen
        // outlines them.
        if (in_settings.getBarCmyk() == null) {
            patterns = in_surface.createSurface(in_settings.getBarColor().toArgbColor());
            extendedBlack = in_surface.createPen(in_settings.getBarColor().toArgbColor(), 1F);
        } else {
            patterns = in_surface.createSurface(in_settings.getBarCmyk());
            extendedBlack = in_surface.createPen(in_settings.getBarCmyk(), 1F);
        }

        Surface rings;
        if (in_settings.getBackgroundCmyk() == null) {
            rings = in_surface.createSurface(in_settings.getBackgroundColor().toArgbColor());
        } else {
            rings = in_surface.createSurface(in_settings.getBackgroundCmyk());
        }

        for (int i = 0; i < chars.length; i++) {
            char ch = chars[i];
            // The row height for the current row, not a horizontal width.
            int moduleWidth = in_moduleSequence[codeWordIndex];

            if (!in_settings.isFilledBars()) {
                // When bars are outlined, bars on the last row are drawn one pixel shorter.
                if (codeWordIndex == in_moduleSequence.length - 1) {
                    moduleWidth--;
                }
            }

            switch (ch) {
                case '\n': {
                    if (empty > 0) {
                        drawBar(in_surface, in_settings.isFilledBars(), extendedBlack, patterns, xStandard,
                            yFixed, empty,
                            moduleWidth, barWidthReduction);

                        empty = 0;
                    }

                    // A trailing '\n' draws the pending run but starts no new row, so no extra
                    // height or row index is used.
                    if (i == chars.length - 1) {
                        break;
                    }

                    // The row ends at whichever lies further right: the pending bar start or the
                    // end of the last module.
                    maxWidth = MathUtil.max(maxWidth, MathUtil.max(xStandard, xFixed));

                    xStandard = savedXStandard;
                    xFixed = savedXStandard;

                    // The next row starts below this one, e.g. row heights {20, 30} put row 1 at y
                    // + 20.
                    yFixed += moduleWidth;
                    codeWordIndex++;
                    break;
                }
                case '*': {
                    if (empty > 0) {
                        drawBar(in_surface, in_settings.isFilledBars(), extendedBlack, patterns, xStandard,
                            yFixed, empty,
                            moduleWidth, barWidthReduction);

                        empty = 0;
                    }

                    if (in_settings.getBarPixelWidth() <= 0) {
                        throw new BarCodeException("WideNarrowRatio could not be less or equal to zero.");
                    }

                    xFixed += in_settings.getBarPixelWidth();
                    xStandard = xFixed;
                    break;
                }
                case ',': {
                    // Moves only the start of the next bar and leaves xFixed where it was.
                    xStandard += in_settings.getResolution();
                    break;
                }
                case '.': {
                    // Draws a bar resting on the row's bottom edge, whose height is the margin
                    // when positive and otherwise half the row height; e.g. margin 8 on a row of
                    // 40 spans y + 32 to y + 40 before reduction.
                    drawBar(in_surface, in_settings.isFilledBars(), extendedBlack, patterns, xStandard,
                        yFixed + moduleWidth - getBarWidthOrHalf(moduleWidth, in_settings.getMargin()), in_settings.getResolution(),
                        getBarWidthOrHalf(moduleWidth, in_settings.getMargin()), barWidthReduction);

                    xFixed += in_settings.getResolution();
                    xStandard = xFixed;
                    break;
                }
                case '0':
                case 'F': {
                    // A gap ends the black run, so the run is drawn before the position moves one
                    // module on.
                    if (empty > 0) {
                        drawBar(in_surface, in_settings.isFilledBars(), extendedBlack, patterns, xStandard,
                            yFixed, empty,
                            moduleWidth, barWidthReduction);

                        empty = 0;
                    }
                    xFixed += in_settings.getResolution();
                    xStandard = xFixed;
                    break;
                }
                case '1': {
                    // xStandard stays at the start of the run while xFixed moves on, so
                    // consecutive '1' and '2' modules become one wider rectangle, e.g. "11" at
                    // resolution 3 draws one bar 6 wide.
                    xFixed += in_settings.getResolution();
                    empty += in_settings.getResolution(); //combine with previous black
                    break;
                }
                case '2': {
                    if (in_settings.getBarPixelWidth() <= 0) {
                        throw new BarCodeException("WideNarrowRatio could not be less or equal to zero.");
                    }

                    xFixed += in_settings.getBarPixelWidth();
                    empty += in_settings.getBarPixelWidth();
                    break;
                }
                case '3': {
                    if (empty > 0) {
                        //draw previous black
                        drawBar(in_surface, in_settings.isFilledBars(), extendedBlack, patterns, xStandard,
                            yFixed, empty,
                            moduleWidth, barWidthReduction);
                        empty = 0;
                    }

                    xFixed += 2 * in_settings.getResolution();
                    xStandard = xFixed;
                    break;
                }
                case ':': {
                    xStandard += in_settings.getResolution() / 2;
                    break;
                }
                case ';': {
                    // A final ';' draws nothing. Setting xFixed to xStandard makes the final width
                    // end at the pending bar's start, and any pending run is drawn after the loop.
                    if (i == chars.length - 1) {
                        xFixed = xStandard;
                        break;
                    }

                    if (empty > 0) {
                        drawBar(in_surface, in_settings.isFilledBars(), extendedBlack, patterns, xStandard,
                            yFixed, empty,
                            moduleWidth, barWidthReduction);

                        empty = 0;
                    }

                    maxWidth = MathUtil.max(maxWidth, MathUtil.max(xStandard, xFixed));

                    xStandard = savedXStandard;
                    xFixed = savedXStandard;

                    yFixed += moduleWidth;
                    codeWordIndex++;
                    break;
                }
                case '@': {
                    // Rings use both the bar and the background surfaces over one module by the
                    // full row height; like '^' and 'v', they move only xStandard.
                    PatternDrawer.drawRings(in_surface, patterns, rings, in_settings.getResolution(), moduleWidth,
                        xStandard,
                        yFixed, barWidthReduction);

                    xStandard += in_settings.getResolution();
                    break;
                }
                case 'A': {
                    // Draws a bar hanging from the row's top edge, with its height from
                    // getCenteredWidth; e.g. row 40 and margin 10 pass (40 + 10) / 2 = 25 to
                    // BitUtil.round.
                    drawBar(in_surface, in_settings.isFilledBars(), extendedBlack, patterns, xStandard,
                        yFixed, in_settings.getResolution(),
                        getCenteredWidth(moduleWidth, in_settings.getMargin()), barWidthReduction);

                    xFixed += in_settings.getResolution();
                    xStandard = xFixed;
                    break;
                }
                case 'D': {
                    // Like 'A', but the bar rests on the bottom edge: its top is the row bottom
                    // minus the height from getCenteredWidthRounded.
                    drawBar(in_surface, in_settings.isFilledBars(), extendedBlack, patterns, xStandard,
                        yFixed + moduleWidth - getCenteredWidthRounded(moduleWidth, in_settings.getMargin()),
                        in_settings.getResolution(),
                        getCenteredWidthRounded(moduleWidth, in_settings.getMargin()), barWidthReduction);

                    xFixed += in_settings.getResolution();
                    xStandard = xFixed;
                    break;
                }
                case 'T': {
                    // The top is placed as for 'D', but the height is only the narrow width, so
                    // the bar ends above the row's bottom edge whenever the narrow width is
                    // smaller than the centered one.
                    drawBar(in_surface, in_settings.isFilledBars(), extendedBlack, patterns, xStandard,
                        yFixed + moduleWidth - getCenteredWidthRounded(moduleWidth, in_settings.getMargin()),
                        in_settings.getResolution(),
                        getNarrowBarWidth(moduleWidth, in_settings.getMargin()), barWidthReduction);

                    xFixed += in_settings.getResolution();
                    xStandard = xFixed;
                    break;
                }
                case '^': {
                    PatternDrawer.drawPattern(in_surface, patterns, xStandard, yFixed, in_settings.getResolution(),
                        moduleWidth,
                        barWidthReduction);

                    xStandard += in_settings.getResolution();
                    break;
                }
                case 'v': {
                    // Fills the whole module at full row height with the bar surface, whether or
                    // not bars are outlined.
                    fillRectangle(in_surface, patterns, xStandard, yFixed, in_settings.getResolution(), moduleWidth, barWidthReduction);
                    xStandard += in_settings.getResolution();
                    break;
                }

                default: {
                    break;
                }
            }
        }

        int finalWidth = MathUtil.max(maxWidth, MathUtil.max(xStandard, xFixed));
        if (empty > 0) {
            // The leftover run takes the last row's height from the end of the sequence, not from
            // codeWordIndex.
            int moduleWidth = in_moduleSequence[in_moduleSequence.length - 1];
            if (!in_settings.isFilledBars()) {
                moduleWidth--;
            }

            drawBar(in_surface, in_settings.isFilledBars(), extendedBlack, patterns, xStandard, yFixed, empty, moduleWidth, barWidthReduction);
        }

        // The columns are drawn a second time, with black rows joined vertically, only when a bar
        // reduction is set and the code type is in one of these column groups.
        if (barWidthReduction > 0 && (EncodeTypeGroups.hasJoinedColumns(in_settings.getEncodeType())
            || EncodeTypeGroups.hasMergedColumns(in_settings.getEncodeType())
            || EncodeTypeGroups.hasStackedColumns(in_settings.getEncodeType())
            || EncodeTypeGroups.hasLinkedColumns(in_settings.getEncodeType()))) {
            drawStackedBars(in_surface, extendedBlack, patterns, in_offset, in_text, in_settings, in_moduleSequence);
        }

        int contentHeight = 0;
        for (int i = 0; i < in_moduleSequence.length; i++) {
            contentHeight += in_moduleSequence[i];
        }

        int extraPadding = in_settings.isFilledBars() ? 0 : 1;
        // The width is measured from in_offset's x, so the offset itself is not included.
        Dimension2 dims = new Dimension2(finalWidth + extraPadding - savedXStandard, contentHeight);
        // The optional render state receives the drawn bounds and both surfaces before they are
        // disposed below.
        if (null != in_settings.getRenderState()) {
            in_settings.getRenderState().render(in_surface,
                    new Settings(
                            new Bounds(in_offset.getX(), in_offset.getY(), dims.getWidth(), dims.getHeight()),
                            patterns, rings, in_settings.getResolution()));
        }

        // The surfaces and the pen were created in this call and are released here, so nothing may
        // keep them afterwards.
        patterns.dispose();
        extendedBlack.dispose();
        rings.dispose();
        return dims;
    }

    /// <summary>
    /// Draws the bars column by column, joining black modules of adjacent rows
    /// </summary>
    /// <param name="in_surface">Surface for drawing</param>
    /// <param name="in_pen">Pen</param>
    /// <param name="in_brush">Brush</param>
    /// <param name="in_origin">Position of barcode</param>
    /// <param name="in_text">Text of barcode</param>
    /// <param name="in_settings">Settings for rendering barcode</param>
    /// <param name="in_moduleSequence">Row heights</param>
    private static void drawStackedBars(Graphics2 in_surface, Pen in_pen, Surface in_brush, IntPoint in_origin, String in_text, BarcodeRenderSettings in_settings, int[] in_moduleSequence) {
        int barWidthReduction = in_settings.getBarWidthReduction();
        // The column count comes from the first row, so every visited row must be at least that
        // long or charAt throws.
        String[] bars = StringUtil.split(in_text, '\n');
        int length = bars[0].length();
        int x = in_origin.getX();

        for (int i = 0; i < length; i++) {
            int y = in_origin.getY();
            int empty = 0;

            // The piece after the last '\n' is not visited.
            for (int j = 0; j < bars.length - 1; j++) {
                switch (bars[j].charAt(i)) {
                    // A white cell ends the vertical run: the run is drawn one module wide from y,
                    // and then y moves past the run and this row; e.g. rows '1', '1', '0' of
                    // height 10 give one bar 20 high, and y ends 30 below the origin.
                    case '0': {
                        if (empty > 0) {
                            drawBar(in_surface, in_settings.isFilledBars(), in_pen, in_brush, x,
                                y, in_settings.getResolution(), empty, barWidthReduction);
                            y += empty;
                            empty = 0;
                        }
                        y += in_moduleSequence[j];
                        break;
                    }
                    case '1': {
                        // y is not advanced here; it catches up when the run is drawn.
                        empty += in_moduleSequence[j];
                        break;
                    }
                    // Other characters neither draw nor move y.
                    default:
                        break;
                }
            }

            if (empty > 0) {
                drawBar(in_surface, in_settings.isFilledBars(), in_pen, in_brush, x,
                    y, in_settings.getResolution(), empty, barWidthReduction);
                int zeroX = 0;
            }
            x += in_settings.getResolution();
        }
    }

    /**
     * Always fills with the brush; the rectangle shrinks by the reduction and shifts by half of
     * it, e.g. width 4, height 40 and reduction 2 give a 2 by 38 rectangle at (x + 1, y + 1).
     */
    private static void fillRectangle(Graphics2 in_surface, Surface in_brush, int in_x, int in_y, int in_width, int in_height, int in_barWidthReduction) {
        int itemWidth = in_width - in_barWidthReduction;
        int itemHeight = in_height - in_barWidthReduction;
        int xFixed = in_x;
        int yFixed = in_y;
        int num2 = in_barWidthReduction / 2;
        int num3 = in_barWidthReduction / 2;
        xFixed += num2;
        yFixed += num3;

        in_surface.drawRectangle(in_brush, new RectF(xFixed, yFixed, itemWidth, itemHeight));
    }

    /**
     * Shrinks the same way as fillRectangle, so an odd reduction such as 3 shifts by 1 and takes
     * the remaining 2 pixels off the right and bottom; outlined bars use the pen and filled bars
     * the brush.
     */
    private static void drawBar(Graphics2 in_surface, boolean in_filled, Pen in_pen, Surface in_brush, int in_x, int in_y, int in_width, int in_height, int in_barWidthReduction) {
        int itemWidth = in_width - in_barWidthReduction;
        int itemHeight = in_height - in_barWidthReduction;
        int xFixed = in_x;
        int yFixed = in_y;
        int num2 = in_barWidthReduction / 2;
        int num3 = in_barWidthReduction / 2;
        xFixed += num2;
        yFixed += num3;

        if (!in_filled) {
            in_surface.drawRectangle(in_pen,
                new Bounds(xFixed, yFixed, itemWidth, itemHeight));
        } else {
            in_surface.drawRectangle(in_brush,
                new Bounds(xFixed, yFixed, itemWidth, itemHeight));
        }
    }

    private static int unitWidth(int in_value) {
        return in_value;
    }

    private static int getCenteredWidth(int in_moduleWidth, int in_margin) {
        return BitUtil.round((unitWidth(in_moduleWidth) + getNarrowBarWidth(in_moduleWidth, in_margin)) / 2.0f,
            13);
    }

    /**
     * Adds 0.5 before BitUtil.round, e.g. row 40 and margin 11 pass 25.5 + 0.5 = 26.
     */
    private static int getCenteredWidthRounded(int in_moduleWidth, int in_margin) {
        return BitUtil.round((unitWidth(in_moduleWidth) + getNarrowBarWidth(in_moduleWidth, in_margin)) / 2.0f + HALF_OFFSET_FACTOR,
            13);
    }

    /**
     * A positive margin fixes the narrow width; otherwise it is 0.26 of the row height, e.g. 10.4
     * for row 40 before rounding.
     */
    private static int getNarrowBarWidth(int in_moduleWidth, int in_margin) {
        if (in_margin > 0) {
            return in_margin;
        } else {
            return BitUtil.round(unitWidth(in_moduleWidth) * BAR_WIDTH_FACTOR, 13);
        }
    }

    /**
     * A positive margin overrides half the row height, e.g. row 40 with no margin passes 20 to
     * BitUtil.round.
     */
    private static int getBarWidthOrHalf(int in_moduleWidth, int in_margin) {
        if (in_margin > 0) {
            return in_margin;
        } else {
            return BitUtil.round(in_moduleWidth * HALF_OFFSET_FACTOR, 13);
        }
    }
}
