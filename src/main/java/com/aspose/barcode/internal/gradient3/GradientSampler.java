/*
 * Precomputes a colour lookup table from a VectorBuffer of stops, then maps each position in 0–1
 * to the nearest entry, optionally gamma-adjusting the picked colour. Exactly two points
 * (stopCount 1) go through ColorRamp with 256 entries. More points go through StopInterpolator,
 * which caps the table at 4096 and receives the gamma argument as its zoom.
 */
package com.aspose.barcode.internal.gradient3;

import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing4.VectorBuffer;
import com.aspose.barcode.internal.graphics.UnitConversion;

public class GradientSampler {
    private static final int LUT_SIZE = 4096;
    private static final int SAMPLE_COUNT = 256;

    private final ArgbColor[] table;
    private final boolean applyGamma;

    public GradientSampler(double gamma, VectorBuffer stops, boolean applyGamma) {
        ArgbColor[] rgba = stops.getPoints();
        int stopCount = rgba.length - 1;

        if (stopCount == 1) {
            this.table = new ColorRamp(SAMPLE_COUNT).interpolate(rgba[0], rgba[1]);
        } else {
            float[] positions = stops.getValues();

            this.table = new StopInterpolator(LUT_SIZE, 256).resample(rgba, positions, gamma);
        }

        this.applyGamma = applyGamma;
    }

    public ArgbColor sample(double position) {
        // Out-of-range positions are clamped to the ends of the table.
        position = Math.max(Math.min(position, 1.0D), 0.0D);

        // Rounds to the nearest index. Position 0.5 on a 256-entry table gives round(127.5)=128.
        int i = (int) Math.round(position * (double) (this.table.length - 1));
        ArgbColor result = this.table[i];

        if (this.applyGamma) {
            // The adjustment runs on each sampled colour, not on the table, so the same table
            // serves both settings.
            result = ArgbColor.fromArgb(UnitConversion.adjustGamma(result.toArgb(), 0.45454545454545453D));
        }

        return result;
    }
}
