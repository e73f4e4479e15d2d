/*
 * Holds one detected region: its fitted quad, the finder patterns of its cluster, their weighted
 * mean module size and their convex hull. It passes from candidate search to decoding and corner
 * rebuilding. Alternatives share the samples, module size and hull of their source and differ only
 * in the quad.
 */
package com.aspose.barcode.internal.quaddetect;

import com.aspose.barcode.internal.binarization.ConvexHull;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.finder.FinderPattern;

import java.util.List;

class QuadCandidate {

    private ConvexHull contour;

    public ConvexHull getContour() {
        return this.contour;
    }

    public void setContour(ConvexHull value) {
        this.contour = value;
    }


    private Quadrangle quad;

    public Quadrangle getQuad() {
        return this.quad;
    }

    public void setQuad(Quadrangle value) {
        this.quad = value;
    }


    private List<FinderPattern> samples;

    public List<FinderPattern> getSamples() {
        return this.samples;
    }

    public void setSamples(List<FinderPattern> value) {
        this.samples = value;
    }


    private double moduleSize;

    public double getModuleSize() {
        return this.moduleSize;
    }

    public void setModuleSize(double value) {
        this.moduleSize = value;
    }


    public QuadCandidate(Quadrangle quad, List<FinderPattern> samples, double moduleSize, ConvexHull contour) {
        setQuad(quad);
        setSamples(samples);
        setModuleSize(moduleSize);
        setContour(contour);
    }
}
