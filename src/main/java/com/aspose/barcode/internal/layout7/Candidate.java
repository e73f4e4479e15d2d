/*
 * Pairs a BitMatrix with corner points and a score. When a quadrangle is given instead, its
 * corners are stored in the order top-left, top-right, bottom-right, bottom-left, going round the
 * shape.
 */
package com.aspose.barcode.internal.layout7;

import com.aspose.barcode.internal.decoding.BitMatrix;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.common.Quadrangle;

public class Candidate
{
    public BitMatrix origin;
    public IntPoint[] points;
    public float score;
    
    public Candidate() {
    }
    
    /**
     * Keeps the given array itself, so later changes by the caller show in points.
     */
    public Candidate(final BitMatrix origin, final IntPoint[] points, final float score) {
        this.origin = origin;
        this.points = points;
        this.score = score;
    }
    
    public Candidate(final BitMatrix origin, final Quadrangle quadrangle, final float score) {
        final IntPoint[] points = { quadrangle.topLeft, quadrangle.topRight, quadrangle.bottomRight, quadrangle.bottomLeft };
        this.origin = origin;
        this.points = points;
        this.score = score;
    }
}
