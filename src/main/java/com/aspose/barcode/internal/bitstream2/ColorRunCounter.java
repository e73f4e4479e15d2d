package com.aspose.barcode.internal.bitstream2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorUtils;

import java.awt.Color;

/**
 * Counts alternating color runs in a binary grid row and exposes
 * the current color level for downstream processing.
 */
public class ColorRunCounter {
    private final int[] colorLevels;
    protected final int[] colorLevelsOf;
    protected int[] runCounts;
    protected int transitions;
    protected int currentColor;

    /**
     * Initializes the run counter with the given run buffer size.
     *
     * @param size the run counts array holds {@code size + 1} entries
     * @param startWhite whether the first color is white
     */
    public ColorRunCounter(int size, boolean startWhite) {
        if (startWhite) {
            colorLevelsOf = new int[]{
                ColorUtils.toInt(Color.WHITE),
                ColorUtils.toInt(Color.BLACK)
            };
            // Levels are 0 or 255 times 100, listed in the same color order as colorLevelsOf.
            colorLevels = new int[]{255 * 100, 0};
        } else {
            colorLevelsOf = new int[]{
                ColorUtils.toInt(Color.BLACK),
                ColorUtils.toInt(Color.WHITE)
            };
            colorLevels = new int[]{0, 255 * 100};
        }
        // One more slot than size, so the transitions index can reach size.
        runCounts = new int[size + 1];
    }

    /**
     * Returns the level value of the current color.
     */
    public int currentLevel() {
        return colorLevels[currentColor];
    }

    /**
     * Returns the index of the next color in the alternation.
     */
    public int nextColor() {
        int color = currentColor + 1;
        // Only two colors, so the index wraps from 1 back to 0.
        if (color > 1) {
            color = 0;
        }
        return color;
    }

    /**
     * Returns the current color index.
     */
    public int getCurrentColor() {
        return currentColor;
    }

    /**
     * Returns the array of accumulated run counts.
     */
    public int[] getRunCounts() {
        return this.runCounts;
    }

    /**
     * Resets the current color to the first one.
     */
    public void reset() {
        currentColor = 0;
    }

    /**
     * Advances to the next color transition and increments the run counter.
     */
    public void advance() {
        // Raises the transition count, which picks the next runCounts slot, and flips the color
        // between 0 and 1.
        transitions++;
        currentColor++;
        if (currentColor == 2) {
            currentColor = 0;
        }
    }
}
