package com.aspose.barcode.internal.color;

import com.aspose.barcode.internal.exceptions2.NotSupportedException;
import com.aspose.barcode.internal.nnt.ByteStream;

import java.awt.color.ICC_ColorSpace;
import java.awt.color.ICC_Profile;
import java.io.IOException;

/**
 * Converts colour values between two ICC profiles through the profile connection space. The first
 * profile added is the source and the second the target; values are in the 0..1 range.
 */
public class ColorTransform {
    private ICC_ColorSpace source;
    private ICC_ColorSpace target;

    public ColorTransform() {
    }

    public ColorTransform(ByteStream from, ByteStream to) {
        // Order matters: from becomes the source and to becomes the target.
        addProfile(from);
        addProfile(to);
    }

    /**
     * Adds the next profile; a profile that cannot be read throws NotSupportedException.
     */
    public void addProfile(ByteStream stream) {
        ICC_ColorSpace space;
        try {
            space = new ICC_ColorSpace(ICC_Profile.getInstance(ByteStream.toInputStream(stream)));
        } catch (IOException | IllegalArgumentException e) {
            throw new NotSupportedException(e.getMessage());
        }
        // The first profile sets source and every later one replaces target, so a third profile
        // overwrites the second.
        if (source == null) {
            source = space;
        } else {
            target = space;
        }
    }

    public void load(ByteStream stream) {
        addProfile(stream);
    }

    public void transform(float[] values, float[] output) {
        float[] input = new float[values.length];
        for (int i = 0; i < input.length; i++) {
            // This clamps to the source's component range. More values than the source has
            // components makes getMinValue throw IllegalArgumentException.
            input[i] = Math.max(source.getMinValue(i), Math.min(source.getMaxValue(i), values[i]));
        }
        float[] result = target.fromCIEXYZ(source.toCIEXYZ(input));
        // Only as many values as both arrays hold are copied, and extra output slots keep their
        // values.
        System.arraycopy(result, 0, output, 0, Math.min(result.length, output.length));
    }

    public void transform(double[] values, double[] output) {
        float[] input = new float[values.length];
        for (int i = 0; i < input.length; i++) {
            input[i] = (float) values[i];
        }
        float[] result = new float[output.length];
        transform(input, result);
        for (int i = 0; i < result.length; i++) {
            output[i] = result[i];
        }
    }
}
