/*
 * Builds a table of `steps` colours running from a left colour toward a right colour, and chooses
 * the method from the two alphas. When both are opaque it takes straight per-channel linear steps.
 * When both are partly visible it blends through ColorBlender.blendLinear. When either end is
 * fully transparent it fades alpha while keeping the other end's colour. The table length is fixed
 * by the constructor, and each call returns a new array.
 */
package com.aspose.barcode.internal.gradient3;

import com.aspose.barcode.internal.geometry.PointDistance;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.PointF;

public class ColorRamp {
    /**
     * Entry count of every table. The one-sided path writes indexes 0 and steps-1 directly, so it
     * needs at least 1.
     */
    private final int steps;

    public ColorRamp(int i) {
        steps = i;
    }

    public ArgbColor[] interpolate(ArgbColor left, ArgbColor right) {
        // Only two fully opaque ends take the plain per-channel path. Any other alpha goes to
        // interpolateMixed.
        if ((left.getAlpha() & 255) == 255 && (right.getAlpha() & 255) == 255) {
            return interpolateOpaque(left, right);
        }

        return interpolateMixed(left, right);
    }

    private ArgbColor[] interpolateOpaque(ArgbColor left, ArgbColor right) {
        ArgbColor[] out = new ArgbColor[this.steps];
        // Entry i is left + i·delta/steps, so the right colour itself is never reached. With
        // steps=256, red going from 0 to 255 ends at 254.0+0.5, which becomes 254.
        float step = 1.0f / (float) out.length;
        int a1 = left.getAlpha() & 255;
        int r1 = left.getRed() & 255;
        int g1 = left.getGreen() & 255;
        int b1 = left.getBlue() & 255;
        int da = (right.getAlpha() & 255) - a1;
        int dr = (right.getRed() & 255) - r1;
        int dg = (right.getGreen() & 255) - g1;
        int db = (right.getBlue() & 255) - b1;

        for (int i = 0; i < out.length; i++) {
            out[i] = ArgbColor.fromArgb((int) ((float) a1 + (float) (i * da) * step + 0.5D), (int) ((float) r1 + (float) (i * dr) * step + 0.5D), (int) ((float) g1 + (float) (i * dg) * step + 0.5D), (int) ((float) b1 + (float) (i * db) * step + 0.5D));
        }

        return out;
    }

    private ArgbColor[] interpolateMixed(ArgbColor left, ArgbColor right) {
        int la = left.getAlpha() & 255;
        int ra = right.getAlpha() & 255;

        // Both alphas non-zero means both ends add colour, so alpha-weighted blending applies.
        // Otherwise at least one end is fully transparent.
        if (la != 0 && ra != 0) {
            return interpolateRgb(left, right);
        }

        return interpolateOneSided(la, ra, left, right);
    }

    private ArgbColor[] interpolateOneSided(int la, int ra, ArgbColor left, ArgbColor right) {
        int fx = this.steps - 1;
        ArgbColor[] rgb = new ArgbColor[fx + 1];
        // One of la and ra is 0 in every branch that uses d, so d is simply the other alpha,
        // signed.
        float d = (float) (ra - la);

        if (la == 0 && ra == 0) {
            // Two transparent ends give a table filled with the all-zero colour.
            for (int i = 0; i < rgb.length; i++) {
                rgb[i] = ArgbColor.fromArgb(0);
            }
        } else if (la == 0) {
            // The ends are copied as given. With steps=1, fx is 0, so right overwrites left in the
            // single slot.
            rgb[0] = left;
            rgb[fx] = right;

            for (int i = 1; i < rgb.length - 1; i++) {
                // Alpha rises from 0 toward ra while the colour argument stays right, so the fade
                // never picks up the transparent left's RGB. Example: ra=200 and steps=5 give
                // fx=4, and entries 1–3 get alphas 50, 100 and 150.
                rgb[i] = ArgbColor.fromArgb((int) ((float) la + d * ((float) i / (float) fx)) & 255, right);
            }
        } else if (ra == 0) {
            rgb[0] = left;
            rgb[fx] = right;

            for (int i = 1; i < rgb.length - 1; i++) {
                // The mirror case: alpha falls from la toward 0 with left's colour. Example:
                // la=200 and fx=4 give 150, 100 and 50.
                rgb[i] = ArgbColor.fromArgb((int) ((float) la + d * ((float) i / (float) fx)) & 255, left);
            }
        }

        return rgb;
    }

    private ArgbColor[] interpolateRgb(ArgbColor left, ArgbColor right) {
        ArgbColor[] rgb = new ArgbColor[this.steps];

        int alpha1 = left.getAlpha() & 255;
        int r1 = left.getRed() & 255;
        int g1 = left.getGreen() & 255;
        int b1 = left.getBlue() & 255;
        int alpha2 = right.getAlpha() & 255;
        int r2 = right.getRed() & 255;
        int g2 = right.getGreen() & 255;
        int b2 = right.getBlue() & 255;

        for (int i = 0; i < rgb.length; i++) {
            // k=i/steps never reaches 1, so as in interpolateOpaque the last entry stops one step
            // short of right.
            float k = (float) i / (float) rgb.length;
            float l = 1.0f - k;

            rgb[i] = ColorBlender.blendLinear(alpha1, r1, g1, b1, alpha2, r2, g2, b2, (double) l, (double) k);
        }

        return rgb;
    }

    /**
     * Picks the colour channel (red, green or blue) with the largest absolute change. It builds
     * points min=(s,s) and max=(e,e) from that channel's start and end, plus a point c pushed off
     * that diagonal by the square root of the start/end alpha ratio. Each step's colour progress
     * comes from PointDistance.yAtX over min, c, c and max, while alpha still moves linearly with
     * the step.
     */
    private ArgbColor[] interpolateHueStops(ArgbColor start, ArgbColor end) {
        int[] startBuf = new int[]{start.getAlpha() & 255, start.getRed() & 255, start.getGreen() & 255, start.getBlue() & 255};
        int[] endBuf = new int[]{end.getAlpha() & 255, end.getRed() & 255, end.getGreen() & 255, end.getBlue() & 255};
        int[] deltaBuf = new int[]{endBuf[0] - startBuf[0], endBuf[1] - startBuf[1], endBuf[2] - startBuf[2], endBuf[3] - startBuf[3]};
        int i;

        // Ties go to the later channel. Deltas of 10 on red and green and 5 on blue select green
        // (index 2).
        if (Math.abs(deltaBuf[1]) > Math.abs(deltaBuf[2])) {
            i = Math.abs(deltaBuf[1]) > Math.abs(deltaBuf[3]) ? 1 : 3;
        } else {
            i = Math.abs(deltaBuf[2]) > Math.abs(deltaBuf[3]) ? 2 : 3;
        }

        int diffMaxChannel = deltaBuf[i];
        int minMaxChannel = startBuf[i];
        int maxMaxChannel = endBuf[i];
        PointF min = new PointF((float) minMaxChannel, (float) minMaxChannel);
        PointF max = new PointF((float) maxMaxChannel, (float) maxMaxChannel);

        // The distance is zero only when the chosen channel does not change. Because that channel
        // has the largest change, no colour channel changes, and the linear table is returned.
        if (PointDistance.distance(min, max) == 0.0D) {
            return interpolateOpaque(start, end);
        }

        float rescale = (float) startBuf[0] / (float) endBuf[0];
        float fx;
        float fy;

        // rescale is below 1 when start is more transparent than end. That decides which
        // coordinate of c lies nearer the start value.
        if (rescale < 1.0f) {
            float m = (float) Math.sqrt((double) rescale);

            fx = diffMaxChannel > 0 ? (float) minMaxChannel + m * (float) diffMaxChannel / 2.0f : (float) maxMaxChannel - m * (float) diffMaxChannel / 2.0f;
            fy = diffMaxChannel > 0 ? (float) maxMaxChannel - m * (float) diffMaxChannel / 2.0f : (float) minMaxChannel + m * (float) diffMaxChannel / 2.0f;
        } else {
            float m = (float) Math.sqrt((double) (1.0f / rescale));

            fx = diffMaxChannel > 0 ? (float) maxMaxChannel - m * (float) diffMaxChannel / 2.0f : (float) minMaxChannel + m * (float) diffMaxChannel / 2.0f;
            fy = diffMaxChannel > 0 ? (float) minMaxChannel + m * (float) diffMaxChannel / 2.0f : (float) maxMaxChannel - m * (float) diffMaxChannel / 2.0f;
        }

        PointF c = new PointF(fx, fy);

        int j = this.steps - 1;
        float[] positions = new float[j + 1];
        ArgbColor[] rgba = new ArgbColor[j + 1];

        rgba[0] = start;
        positions[0] = 0.0f;
        positions[j] = 1.0f;
        rgba[j] = end;

        // k runs up to j inclusive, so the computed colour replaces end in the last slot.
        for (int k = 1; k <= j; k++) {
            float l = (float) k / (float) j;
            float t;

            if (diffMaxChannel < 0) {
                t = Math.abs(l * (float) diffMaxChannel + (float) maxMaxChannel);
            } else {
                t = Math.abs(l * (float) diffMaxChannel + (float) minMaxChannel);
            }

            float intersectedY = PointDistance.yAtX(t, min, c, c, max);
            // Turns the curve's y back into a 0–1 share of the chosen channel's change. For a
            // falling channel the share is inverted.
            float percentage = Math.abs((intersectedY - (float) minMaxChannel) / (float) diffMaxChannel);

            if (diffMaxChannel < 0) {
                percentage = 1.0f - percentage;
            }

            // The & 255 wraps, not clamps, any channel computed outside 0–255.
            rgba[k] = ArgbColor.fromArgb((int) ((float) startBuf[0] + (float) deltaBuf[0] * l) & 255, (int) ((float) startBuf[1] + (float) deltaBuf[1] * percentage) & 255, (int) ((float) startBuf[2] + (float) deltaBuf[2] * percentage) & 255, (int) ((float) startBuf[3] + (float) deltaBuf[3] * percentage) & 255);
        }

        return rgba;
    }
}
