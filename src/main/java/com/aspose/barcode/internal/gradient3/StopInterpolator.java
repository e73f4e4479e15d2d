/*
 * Resamples colour stops placed at given positions into a uniform lookup table in two passes.
 * interpolateStops evaluates the stop gradient at nsteps+1 evenly spaced points, and
 * interpolateUniform then stretches those into min(stepCount, nsteps·stepScale) entries. Both
 * passes blend with ColorBlender.blendPixelsLinear, so alpha weights the colour mix. The positions
 * array is first made non-decreasing in place, which changes the caller's array.
 */
package com.aspose.barcode.internal.gradient3;

import com.aspose.barcode.internal.drawing3.ArgbColor;

public class StopInterpolator {
    private final int stepCount;
    private final int stepScale;

    public StopInterpolator(int i, int l) {
        this.stepCount = i;
        this.stepScale = l;
    }

    public ArgbColor[] resample(ArgbColor[] rgba, float[] positions, double zoom) {
        return this.resampleSteps(rgba, positions, this.computeSampleCount(rgba.length - 1, zoom));
    }

    /**
     * stopCount counts segments (stops minus one). Five stops at zoom 300 give 4 segments and fall
     * through to the 64 case. Two segments always give 16.
     */
    private int computeSampleCount(int stopCount, double zoom) {
        if (stopCount == 2) {
            return 16;
        }

        if (stopCount == 3) {
            if (zoom < 128.0D) {
                return 16;
            }

            return 64;
        }

        if (zoom < 128.0D) {
            return 48;
        }

        if (zoom < 512.0D) {
            return 64;
        }

        return 256;
    }

    public ArgbColor[] resampleSteps(ArgbColor[] rgba, float[] positions, int nsteps) {
        this.monotonize(positions);

        // With GradientSampler's settings (4096, 256) and nsteps=16, the product is 4096 and the
        // cap is 4096. That makes 17 coarse samples and a stride of 256 entries per coarse step.
        int adjustedSteps = nsteps * this.stepScale;
        int tableSize = Math.min(this.stepCount, adjustedSteps);
        ArgbColor[] colorTable = this.interpolateStops(nsteps + 1, rgba, positions);
        ArgbColor[] lutTable = this.interpolateUniform(tableSize, colorTable, (double) tableSize / (double) nsteps);

        return lutTable;
    }

    /**
     * Raises each position to at least its predecessor: [0, 0.6, 0.4, 1] becomes [0, 0.6, 0.6, 1].
     */
    private void monotonize(float[] positions) {
        for (int i = 0; i < positions.length - 1; i++) {
            float prev = positions[i];

            if (positions[i + 1] < prev) {
                positions[i + 1] = prev;
            }
        }
    }

    private ArgbColor[] interpolateStops(int nsamples, ArgbColor[] rgba, float[] positions) {
        ArgbColor[] table = new ArgbColor[nsamples];
        int stopIndex = 0;

        for (int i = 0; i < table.length; i++) {
            double position = (double) i / (double) (table.length - 1);

            // The sample position reaches 1.0, so the last stop position must be at least 1, or
            // this scan runs past the array.
            while (positions[stopIndex + 1] < position) {
                stopIndex++;
            }

            ArgbColor color1 = rgba[stopIndex];
            ArgbColor color2 = rgba[stopIndex + 1];
            // alpha is the sample's fraction of the way across its segment, from 0 at the left
            // stop to 1 at the right stop.
            double alpha = (position - (double) positions[stopIndex]) / ((double) positions[stopIndex + 1] - (double) positions[stopIndex]);

            table[i] = ColorBlender.blendPixelsLinear(color1, color2, 1.0D - alpha, alpha);
        }

        return table;
    }

    private ArgbColor[] interpolateUniform(int nsamples, ArgbColor[] rgba, double stride) {
        ArgbColor[] table = new ArgbColor[nsamples];
        int stopIndex = 0;
        ArgbColor color1 = rgba[0];
        ArgbColor color2 = rgba[1];
        double position = 0.0D;

        for (int i = 0; i < table.length; i++) {
            // The strict < keeps index i exactly on a boundary in the earlier segment with alpha
            // 1. With stride 256, i=256 is color2 of segment 0, and i=257 starts segment 1 at
            // alpha 1/256.
            if ((double) (stopIndex + 1) * stride < (double) i) {
                stopIndex++;
                position = (double) stopIndex * stride;
                color1 = rgba[stopIndex];
                color2 = rgba[stopIndex + 1];
            }

            double alpha = ((double) i - position) / stride;

            table[i] = ColorBlender.blendPixelsLinear(color1, color2, 1.0D - alpha, alpha);
        }

        return table;
    }
}
