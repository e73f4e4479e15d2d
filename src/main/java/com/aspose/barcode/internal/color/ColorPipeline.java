package com.aspose.barcode.internal.color;

import com.aspose.barcode.internal.colorspace.ColorTransform;
import com.aspose.barcode.internal.icc.IccProfile2;

import java.util.ArrayList;
import java.util.List;

/**
 * A chain of profile transforms. Each profile added takes the values on from where the one before
 * left them: values in the connection space go through the profile to its device space (the
 * inverse direction), device values go to the connection space (the forward direction).
 */
public class ColorPipeline {
    private static final int MAX_CHANNELS = 16;
    private final List<ColorTransform> stages = new ArrayList<ColorTransform>();
    private boolean inPcs;

    /**
     * notPcs tells whether the input values are device values of colorSpace rather than
     * connection space values.
     */
    public ColorPipeline(boolean notPcs, long colorSpace, long flags) {
        this.inPcs = !notPcs;
    }

    public void addProfile(IccProfile2 profile, int intent, boolean useAdaptation, boolean useBlackPoint) {
        // The stage is built for the side the values are on now; only then does inPcs flip for the
        // next profile.
        ColorTransform stage = ColorTransform.create(profile, inPcs, intent, useAdaptation, useBlackPoint);
        stage.prepare();
        stages.add(stage);
        inPcs = !inPcs;
    }

    /**
     * Runs input through every stage in order and writes as many results as output holds.
     */
    public void transform(float[] input, float[] output) {
        float[] values = new float[MAX_CHANNELS];
        // Inputs past 16 are dropped, and a shorter input leaves the rest zero: 3 values leave 13
        // zeros.
        System.arraycopy(input, 0, values, 0, Math.min(input.length, MAX_CHANNELS));
        for (ColorTransform stage : stages)
            stage.transform(values);
        // With no stages, the input passes through as it is.
        System.arraycopy(values, 0, output, 0, Math.min(output.length, MAX_CHANNELS));
    }
}
