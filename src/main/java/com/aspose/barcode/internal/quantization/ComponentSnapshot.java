/*
 * Keeps three maps keyed by component number: sample values, bit costs and distortion terms.
 * setComponent fills them one component at a time, and of wraps maps that are already filled. The
 * accessors sum a component's array to give bits per pixel, total distortion or PSNR. Their range
 * checks compare the component number against the map size, so components are expected to be
 * numbered 0..n-1 without gaps. copy builds new maps holding new arrays, while duplicate hands the
 * whole object to ObjectCloner.deepCopy.
 */
package com.aspose.barcode.internal.quantization;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.imaging.ObjectCloner;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.KeyValuePair;
import com.aspose.barcode.internal.util.MathUtils;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xmp.XmpEncodingException;

import java.util.Iterator;

/**
 * Per-component sample values, bit costs and distortions.
 * Supports cloning and PSNR evaluation.
 */
@AnnotationMarker
public class ComponentSnapshot {
    /**
     * Component number to sample array; its entry count is what getComponentCount reports.
     */
    private final ByteKeyMap<Integer, int[]> samples;
    private final ByteKeyMap<Integer, int[]> bitsPerPixel;
    private final ByteKeyMap<Integer, double[]> distortions;

    /**
     * Creates a snapshot with empty maps; {@code componentCount} is not used.
     */
    public ComponentSnapshot(int componentCount) {
        this.samples = new ByteKeyMap<Integer, int[]>();
        this.bitsPerPixel = new ByteKeyMap<Integer, int[]>();
        this.distortions = new ByteKeyMap<Integer, double[]>();
    }

    // Private constructor used by the factory method
    private ComponentSnapshot(ByteKeyMap<Integer, int[]> samples,
                              ByteKeyMap<Integer, int[]> bitsPerPixel,
                              ByteKeyMap<Integer, double[]> distortions) {
        // The maps are stored as given, so later changes the caller makes to them show up in this
        // snapshot.
        this.samples = samples;
        this.bitsPerPixel = bitsPerPixel;
        this.distortions = distortions;
    }

    /**
     * Number of components with stored samples.
     */
    public final int getComponentCount() {
        return samples.size();
    }

    /**
     * Factory - build snapshot from three pre-populated maps.
     */
    public static ComponentSnapshot of(ByteKeyMap<Integer, int[]> samples,
                                       ByteKeyMap<Integer, int[]> bitsPerPixel,
                                       ByteKeyMap<Integer, double[]> distortions) {
        // No copying takes place here; use copy on the result to get independent arrays.
        return new ComponentSnapshot(samples, bitsPerPixel, distortions);
    }

    /**
     * Deep copy of this snapshot.
     *
     * @return independent clone
     */
    public final ComponentSnapshot duplicate() {
        return (ComponentSnapshot) ObjectCloner.deepCopy(this);
    }

    /**
     * Returns a new snapshot with copies of all internal arrays.
     */
    public final Object copy() {
        // Keys are reused, each array is copied element by element into a new array, and null
        // values stay null.
        return of(
                copyIntMap(samples),
                copyIntMap(bitsPerPixel),
                copyDoubleMap(distortions));
    }

    /**
     * Peak signal-to-noise ratio from the summed errors and the maximum coefficient.
     */
    public static double calculatePsnr(double[] errors, int maxCoefficient) {
        if (maxCoefficient <= 0) {
            throw new XmpEncodingException("Maximum sample coefficient should be positive");
        }
        // The errors are summed, not averaged, and a positive total is required because the
        // logarithm of zero or of a negative number is undefined.
        double total = MathUtils.sum(errors);
        if (total <= 0) {
            throw new XmpEncodingException("Total error should be positive to calculate PSNR");
        }
        // 20·log10(max) − 10·log10(total) equals 10·log10(max²/total); max 255 with total 65025
        // gives 48.13 − 48.13 = 0.
        return 20.0 * MathUtil.log10(maxCoefficient) - 10.0 * MathUtil.log10(total);
    }

    /**
     * Estimated bits-per-pixel cost for the given component divided by {@code pixelGroupSize}.
     */
    public final double getBitsPerPixel(int component, int pixelGroupSize) {
        if (pixelGroupSize <= 0) {
            throw new XmpEncodingException("BPP scale coefficient should be positive");
        }
        // A size-based check assumes the keys run from 0 to size−1.
        if (component < 0 || component >= bitsPerPixel.size()) {
            throw new XmpEncodingException("Color component number is out of range");
        }
        // The component's bit counts are summed and divided by pixelGroupSize; bits summing to 128
        // with a group of 64 give 2.
        return MathUtils.sum(bitsPerPixel.get(component)) / pixelGroupSize;
    }

    /**
     * Aggregate distortion assigned to the given component.
     */
    public final double getDistortion(int component) {
        if (component < 0 || component >= distortions.size()) {
            throw new XmpEncodingException("Color component number is out of range");
        }
        return MathUtils.sum(distortions.get(component));
    }

    /**
     * Raw integer sample data assigned to the given component.
     */
    public final int[] getSamples(int component) {
        if (component < 0 || component >= samples.size()) {
            throw new XmpEncodingException("Color component number is out of range");
        }
        return samples.get(component);
    }

    /**
     * Raw byte-truncated sample data assigned to the given component.
     */
    public final byte[] getSamplesAsBytes(byte component) {
        // Masking with 0xFF reads the byte as unsigned, so (byte)-1 is treated as component 255.
        if ((component & 0xFF) < 0 || (component & 0xFF) >= samples.size()) {
            throw new XmpEncodingException("Color component number is out of range");
        }
        byte[] result = new byte[samples.get(component & 0xFF).length];
        for (int i = 0; i < result.length; i++) {
            // The cast keeps only the low 8 bits, so 300 becomes 44 and -1 stays -1.
            result[i] = (byte) samples.get(component & 0xFF)[i];
        }
        return result;
    }

    /**
     * PSNR computed from the distortion entry for the given component and peak coefficient.
     */
    public final double getPsnr(int component, int peakCoefficient) {
        // Uses the same formula and checks as calculatePsnr, applied to this component's stored
        // distortion terms.
        if (peakCoefficient <= 0) {
            throw new XmpEncodingException("Maximum sample coefficient should be positive");
        }
        if (component < 0 || component >= distortions.size()) {
            throw new XmpEncodingException("Color component number is out of range");
        }
        double total = MathUtils.sum(distortions.get(component));
        if (total <= 0) {
            throw new XmpEncodingException("Total error should be positive to calculate PSNR");
        }
        return 20.0 * MathUtil.log10(peakCoefficient) - 10.0 * MathUtil.log10(total);
    }

    // ------------------------------------------------------------------
    //  Package-level population
    // ------------------------------------------------------------------

    /**
     * Stores the data of one component.
     */
    final void setComponent(int component, int[] sampleValues, int[] bits, double[] distortionValues) {
        // All three maps receive the same key, which keeps the size-based range checks of the
        // accessors aligned across them.
        samples.add(component, sampleValues);
        bitsPerPixel.add(component, bits);
        distortions.add(component, distortionValues);
    }

    // ------------------------------------------------------------------
    //  Private copy helpers - avoid leaking mutable references
    // ------------------------------------------------------------------

    private <TKey, TValue> ByteKeyMap<TKey, TValue[]> copyTyped(
            Class<TKey> keyClass, Class<TValue> valClass, ByteKeyMap<TKey, TValue[]> src) {
        // Copies each object-array value into a new valClass array of the same length; keys are
        // shared, null values stay null, and the iterator is closed in finally.
        ByteKeyMap fresh = new ByteKeyMap<TKey, TValue[]>();
        Iterator entries = src.entries();
        try {
            while (entries.hasNext()) {
                final KeyValuePair entry =
                        (KeyValuePair) entries.next();
                Object[] sampleValues = null;
                if (entry.getValue() != null) {
                    sampleValues = BitUtil.createArray(valClass, ((Object[]) entry.getValue()).length);
                    SystemArray.arrayCopy((Object[]) entry.getValue(), 0, sampleValues, 0, sampleValues.length);
                }
                fresh.add(entry.getKey(), sampleValues);
            }
        } finally {
            if (BitUtil.isInstanceOf(entries, CloseableIterator.class))
                ((CloseableIterator) entries).close();
        }
        return fresh;
    }

    private ByteKeyMap<Integer, int[]> copyIntMap(ByteKeyMap<Integer, int[]> src) {
        ByteKeyMap fresh = new ByteKeyMap<Integer, int[]>();
        Iterator entries = src.entries();
        while (entries.hasNext()) {
            final KeyValuePair entry =
                    (KeyValuePair) entries.next();
            // A null value is kept as null rather than replaced by an empty array.
            int[] sampleValues = null;
            if (entry.getValue() != null) {
                sampleValues = new int[((int[]) entry.getValue()).length];
                System.arraycopy(entry.getValue(), 0, sampleValues, 0, sampleValues.length);
            }
            fresh.add(entry.getKey(), sampleValues);
        }
        return fresh;
    }

    private ByteKeyMap<Integer, double[]> copyDoubleMap(ByteKeyMap<Integer, double[]> src) {
        ByteKeyMap fresh = new ByteKeyMap<Integer, double[]>();
        Iterator entries = src.entries();
        while (entries.hasNext()) {
            final KeyValuePair entry =
                    (KeyValuePair) entries.next();
            double[] sampleValues = null;
            if (entry.getValue() != null) {
                sampleValues = new double[((double[]) entry.getValue()).length];
                System.arraycopy(entry.getValue(), 0, sampleValues, 0, sampleValues.length);
            }
            fresh.add(entry.getKey(), sampleValues);
        }
        return fresh;
    }
}
