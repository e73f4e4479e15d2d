package com.aspose.barcode.internal.drawing4;

import com.aspose.barcode.internal.drawing3.ArgbColor;

import java.awt.PaintContext;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Base class for fill pattern paint contexts.
 */
abstract class PatternPaintContext implements PaintContext {
    /**
    Pattern period.
    */
    protected static final int PERIOD = 8;

    /**
    Foreground red component.
    */
    private int strongRed;

    /**
    Foreground green component.
    */
    private int strongGreen;

    /**
    Foreground blue component.
    */
    private int strongBlue;

    /**
    Foreground alpha component.
    */
    private int strongAlpha;

    /**
    Background red component.
    */
    private int endRed;

    /**
    Background green component.
    */
    private int endGreen;

    /**
    Background blue component.
    */
    private int endBlue;

    /**
    Background alpha component.
    */
    private int endAlpha;

    /**
    Middle red component (for gamma).
    */
    private int weakRed;

    /**
    Middle green component (for gamma).
    */
    private int weakGreen;

    /**
    Middle blue component (for gamma).
    */
    private int weakBlue;

    /**
    Middle alpha component (for gamma).
    */
    private int weakAlpha;

    /**
    Whether gamma correction is applied.
    */
    private boolean gammaCorrected;

    /**
     * Creates a new paint context.
     *
     * @param decodeContext The decode context.
     * @param gammaCorrected Whether to apply gamma correction.
     */
    protected PatternPaintContext(DecodeContext decodeContext, boolean gammaCorrected) {
        // With gamma correction, the strong color is 92% foreground over the background, and the
        // edge color is 25% foreground. Without it, the strong color is the pure foreground.
        this.gammaCorrected = gammaCorrected;
        ArgbColor foreground = decodeContext.getForegroundPaint();
        ArgbColor endAlpha = decodeContext.getBackgroundPaint();
        // Example: foreground R 200 and background R 0 give a strong R of (int)(200*0.92) = 184
        // and a weak R of 50.
        float strongRatio = gammaCorrected ? 0.92f : 1.0f;
        strongRed = blend(foreground.getR(), endAlpha.getR(), strongRatio);
        strongGreen = blend(foreground.getG(), endAlpha.getG(), strongRatio);
        strongBlue = blend(foreground.getB(), endAlpha.getB(), strongRatio);
        strongAlpha = blend(foreground.getA(), endAlpha.getA(), strongRatio);
        // Channels are masked to 0-255, so a byte component read as a negative number still
        // becomes an unsigned value.
        this.endRed = (endAlpha.getR() & 0xFF);
        this.endGreen = (endAlpha.getG() & 0xFF);
        this.endBlue = (endAlpha.getB() & 0xFF);
        this.endAlpha = (endAlpha.getA() & 0xFF);
        // With a ratio of 0 the weak color equals the background, but it is only drawn when
        // gammaCorrected is true.
        float weakRatio = gammaCorrected ? 0.25f : 0.0f;
        this.weakRed = blend(foreground.getR(), endAlpha.getR(), weakRatio);
        this.weakGreen = blend(foreground.getG(), endAlpha.getG(), weakRatio);
        this.weakBlue = blend(foreground.getB(), endAlpha.getB(), weakRatio);
        this.weakAlpha = blend(foreground.getA(), endAlpha.getA(), weakRatio);
    }

    @Override
    public void dispose() {
        // No resources to dispose
    }

    @Override
    public ColorModel getColorModel() {
        return ColorModel.getRGBdefault();
    }

    @Override
    public Raster getRaster(int x, int y, int w, int h) {
        // The pixels are filled as RGBA ints in the default ARGB model, four samples per pixel, in
        // the order R, G, B, A.
        java.awt.image.WritableRaster raster = getColorModel().createCompatibleWritableRaster(w, h);
        int[] data = new int[w * h * 4];
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int index = (j * w + i) * 4;
                // The pattern repeats every PERIOD (8) pixels in device space, so adjacent tiles
                // line up. A negative x or y gives a negative remainder, and isPrimary receives it
                // unchanged.
                int px = (x + i) % PERIOD;
                int py = (y + j) % PERIOD;
                if (isPrimary(px, py)) {
                    // Draw pattern element
                    data[index + 0] = strongRed;
                    data[index + 1] = strongGreen;
                    data[index + 2] = strongBlue;
                    data[index + 3] = strongAlpha;
                } else if (gammaCorrected && isEdge(px, py)) {
                    // Draw gamma corrected median
                    data[index + 0] = weakRed;
                    data[index + 1] = weakGreen;
                    data[index + 2] = weakBlue;
                    data[index + 3] = weakAlpha;
                } else {
                    // Draw background
                    data[index + 0] = endRed;
                    data[index + 1] = endGreen;
                    data[index + 2] = endBlue;
                    data[index + 3] = endAlpha;
                }
            }
        }
        raster.setPixels(0, 0, w, h, data);
        return raster;
    }

    /**
     * Returns whether the pixel should be drawn with the pattern element or not.
     *
     * @param x Pixel x.
     * @param y Pixel y.
     * @return Whether the pixel should be drawn with the pattern element or not.
     */
    protected abstract boolean isPrimary(int x, int y);

    /**
     * Returns whether the pixel should be drawn with gamma median or not.
     *
     * @param x Pixel x.
     * @param y Pixel y.
     * @return Whether the pixel should be drawn with gamma median or not.
     */
    protected boolean isEdge(int x, int y) {
        // A pixel counts as an edge if any 4-neighbour is primary or if isCorner says so.
        // Neighbour coordinates can be -1 or PERIOD, because they are not wrapped.
        return (isPrimary(x + 1, y) || isPrimary(x - 1, y) || isPrimary(x, y + 1) || isPrimary(x, y - 1) || isCorner(x, y));
    }

    /**
    Returns whether the pixel has gamma median.
    @param x Pixel x.
    @param y Pixel y.
    @return Whether the pixel has gamma median.
    */
    protected abstract boolean isCorner(int x, int y);

    /**
    Blends two color components.
    @param first First component.
    @param second Second component.
    @param ratio Mixing ratio.
    @return Mixed color component.
    */
    protected int blend(int first, int second, double ratio) {
        // The ratio is clamped to [0,1] before mixing, so out-of-range ratios give the pure first
        // or pure second component.
        if (ratio < 0) {
            ratio = 0;
        }
        if (ratio > 1) {
            ratio = 1;
        }
        // The cast truncates toward zero, for example 127.5 becomes 127. The clamp keeps the
        // result in 0-255.
        return clamp(((int) ((first & 0xFF) * ratio + (second & 0xFF) * (1 - ratio))));
    }

    /**
    Clamps a value to the 0-255 range.
    @param value The value to clamp.
    @return The clamped value.
    */
    protected int clamp(int value) {
        return Math.min(255, Math.max(0, value));
    }
}
