/*
 * Precomputes its kernel once in the constructor, and apply reuses it for every line.
 */
package com.aspose.barcode.internal.filters;

/** Gaussian smoothing of a line with the given sigma; the line ends are clamped. */
public class ParametricFilter implements ImageFilter {
    private final float[] kernel;

    public ParametricFilter(double sigma) {
        // Three sigmas on each side; sigma 1 gives r = 3 and seven taps.
        int r = (int) Math.ceil(sigma * 3);
        kernel = new float[2 * r + 1];
        float sum = 0;
        for (int i = -r; i <= r; i++)
            sum += kernel[i + r] = (float) Math.exp(-i * i / (2 * sigma * sigma));
        // The weights sum to 1, so a flat line keeps its level.
        for (int i = 0; i < kernel.length; i++)
            kernel[i] /= sum;
    }

    @Override
    public byte[] apply(byte[] data, boolean copy) {
        // Reads from a copy so that in-place output never feeds later taps.
        byte[] src = data.clone();
        byte[] dst = copy ? new byte[data.length] : data;
        int r = kernel.length / 2;
        for (int i = 0; i < src.length; i++) {
            float v = 0;
            for (int k = -r; k <= r; k++)
                v += kernel[k + r] * (src[Math.max(0, Math.min(src.length - 1, i + k))] & 0xFF);
            dst[i] = (byte) Math.min(255, Math.round(v));
        }
        return dst;
    }
}
