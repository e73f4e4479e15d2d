/*
 * Turns a found pattern into a detection by running a fixed chain of ScanLineTracer steps. Each
 * step takes the previous DetectionState and returns the next one. Only the result of the final
 * locateEdge step is checked for null. A null there means no detection, and on success bounds is
 * filled from getRegion.
 */
package com.aspose.barcode.internal.datamatrix2;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.datamatrix.ScanParameters;
import com.aspose.barcode.internal.quadtree.PointIndex;

public class Scanner {
    /**
     * Order matters, because each step works on the state produced by the step before it.
     */
    public static DetectionState scan(Pattern2 pattern, ByteBitmap2 image, ScanParameters parameters, int imageIndex) {
        DetectionState state = new DetectionState(pattern);
        state = ScanLineTracer.alignBoth(state);
        DetectionState state2 = ScanLineTracer.refineCorners(state, image);
        DetectionState state3 = ScanLineTracer.scanSides(state2, image, parameters);
        DetectionState state4 = ScanLineTracer.alignCorners(state3);
        DetectionState state5 = ScanLineTracer.trackEdges(image, state4, parameters);
        DetectionState state6 = ScanLineTracer.locateEdge(image, state5, parameters, imageIndex);
        if (state6 == null) {
            return null;
        }
        // bounds is set only after the last step, from the final state's region.
        state6.bounds = state6.getRegion();
        return state6;
    }

    /**
     * Like scan, but it refines against an index of regions with updateRegions. Corners are then
     * aligned and refined a second time before the sides are scanned with explicit settings.
     */
    public static DetectionState scanWithRegions(Pattern2 pattern, ByteBitmap2 image, PointIndex<Segment> regions, boolean updateRegions, ScanParameters parameters, int imageIndex) {
        DetectionState state = new DetectionState(pattern);
        state = ScanLineTracer.alignBoth(state);
        DetectionState state2 = ScanLineTracer.refineCorners(state, image);
        DetectionState state3 = ScanLineTracer.refineWithPattern(state2, regions, updateRegions);
        DetectionState state4 = ScanLineTracer.alignCorners(state3);
        DetectionState state5 = ScanLineTracer.refineCorners(state4, image);
        DetectionState state6 = ScanLineTracer.scanSidesWith(state5, image, parameters, 5.0d, 20.0d, 0.5d, 3);
        DetectionState state7 = ScanLineTracer.alignCorners(state6);
        DetectionState state8 = ScanLineTracer.trackEdges(image, state7, parameters);
        DetectionState state9 = ScanLineTracer.locateEdge(image, state8, parameters, imageIndex);
        if (state9 == null) {
            return null;
        }
        state9.bounds = state9.getRegion();
        return state9;
    }
}
