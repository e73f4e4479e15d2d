/*
 * Joins two matching scan symbols into one result and derives its center, per-symbol module sizes,
 * score and flags from them. scale multiplies every stored point by a factor, swapping in scaled
 * copies of both symbols. shift offsets the points of the symbols it already holds.
 */
package com.aspose.barcode.internal.aztec;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.grouping.ScanElement;
import com.aspose.barcode.internal.grouping.ScanSymbol;
import com.aspose.barcode.internal.util.BitUtil;

class PatternPair {
    public ScanSymbol firstPattern;
    public ScanSymbol secondPattern;
    public boolean firstPolarized;
    public boolean secondPolarized;
    public float firstModuleSize = 0;
    public float secondModuleSize = 0;
    public float moduleSize = 0;
    public float score;
    public IntPoint center = new IntPoint();
    public float angle;
    public boolean mirrored;

    public PatternPair(ScanSymbol startPattern, ScanSymbol endPattern) {
        this.firstPattern = startPattern;
        this.secondPattern = endPattern;
        // Each polarization flag is true only when that symbol's rank is 1.
        this.firstPolarized = this.firstPattern.rank == 1;
        this.secondPolarized = this.secondPattern.rank == 1;
        // Integer midpoint: centers (10,20) and (13,21) give (11,20).
        this.center = new IntPoint(
                (this.firstPattern.center.getX() + this.secondPattern.center.getX()) / 2,
                (this.firstPattern.center.getY() + this.secondPattern.center.getY()) / 2
        );

        // angle holds the smaller of the two mean widths, not a direction.
        this.angle = MathUtil.min(this.firstPattern.meanWidth, this.secondPattern.meanWidth);

        // module size based on height
        this.firstModuleSize = this.firstPattern.meanHeight / 7;
        this.secondModuleSize = this.secondPattern.meanHeight / 7;
        mirrored = startPattern.inverted;
        // Scored like pickBest: by the element count of both symbols.
        score = startPattern.elements.size() + endPattern.elements.size();
    }

    /**
     * Scales both symbols, both per-symbol module sizes and the center; e.g. factor 2 moves center
     * (11,20) to (22,40).
     */
    public void scale(int scale) {
        this.firstPattern = scaledCopy(this.firstPattern, scale);
        this.secondPattern = scaledCopy(this.secondPattern, scale);
        this.firstModuleSize *= scale;
        this.secondModuleSize *= scale;
        this.center.setX(this.center.getX() * scale);
        this.center.setY(this.center.getY() * scale);
    }

    /**
     * Starts from ScanSymbol's copy constructor, then scales its center, aspect, meanHeight and
     * four box corners. For each element it scales angle, endOffset and all its points.
     */
    private ScanSymbol scaledCopy(ScanSymbol symbol, int scale) {
        ScanSymbol scaledSymbol = new ScanSymbol(symbol);
        scaledSymbol.center.setX(scaledSymbol.center.getX() * scale);
        scaledSymbol.center.setY(scaledSymbol.center.getY() * scale);
        scaledSymbol.aspect *= scale;
        scaledSymbol.meanHeight *= scale;
        scaledSymbol.box.topLeft.setX(scaledSymbol.box.topLeft.getX() * scale);
        scaledSymbol.box.topLeft.setY(scaledSymbol.box.topLeft.getY() * scale);
        scaledSymbol.box.topRight.setX(scaledSymbol.box.topRight.getX() * scale);
        scaledSymbol.box.topRight.setY(scaledSymbol.box.topRight.getY() * scale);
        scaledSymbol.box.bottomRight.setX(scaledSymbol.box.bottomRight.getX() * scale);
        scaledSymbol.box.bottomRight.setY(scaledSymbol.box.bottomRight.getY() * scale);
        scaledSymbol.box.bottomLeft.setX(scaledSymbol.box.bottomLeft.getX() * scale);
        scaledSymbol.box.bottomLeft.setY(scaledSymbol.box.bottomLeft.getY() * scale);

        for (int ielem = 0; ielem < scaledSymbol.elements.size(); ielem++) {
            scaledSymbol.elements.get(ielem).angle *= scale;
            scaledSymbol.elements.get(ielem).endOffset *= scale;
            (scaledSymbol.elements.get(ielem)).point.setX(scaledSymbol.elements.get(ielem).point.getX() * scale);
            (scaledSymbol.elements.get(ielem)).point.setY(scaledSymbol.elements.get(ielem).point.getY() * scale);
            (scaledSymbol.elements.get(ielem)).startPoint.setX(scaledSymbol.elements.get(ielem).startPoint.getX() * scale);
            (scaledSymbol.elements.get(ielem)).startPoint.setY(scaledSymbol.elements.get(ielem).startPoint.getY() * scale);
            scaledSymbol.elements.get(ielem).endPoint.setX(scaledSymbol.elements.get(ielem).endPoint.getX() * scale);
            scaledSymbol.elements.get(ielem).endPoint.setY(scaledSymbol.elements.get(ielem).endPoint.getY() * scale);

            // Band elements carry two inner points that need the same factor.
            if (BitUtil.isInstance(scaledSymbol.elements.get(ielem), PatternCandidate.class)) {
                PatternCandidate peak = (PatternCandidate)(scaledSymbol.elements.get(ielem));
                peak.startPoint2.setX(peak.startPoint2.getX() * scale);
                peak.startPoint2.setY(peak.startPoint2.getY() * scale);
                peak.endPoint2.setX(peak.endPoint2.getX() * scale);
                peak.endPoint2.setY(peak.endPoint2.getY() * scale);
            }
        }

        return scaledSymbol;
    }

    /**
     * Adds dx and dy to the center, box corners and element points, changing the pair's current
     * symbols directly.
     */
    public void shift(int dx, int dy) {
        shiftPattern(this.firstPattern, dx, dy);
        shiftPattern(this.secondPattern, dx, dy);
        this.center.offset(dx, dy);
    }

    private void shiftPattern(ScanSymbol symbol, int dx, int dy) {
        symbol.center.offset(dx, dy);
        symbol.box.topLeft.offset(dx, dy);
        symbol.box.topRight.offset(dx, dy);
        symbol.box.bottomRight.offset(dx, dy);
        symbol.box.bottomLeft.offset(dx, dy);

        for (int ielem = 0; ielem < symbol.elements.size(); ielem++) {
            (symbol.elements.get(ielem)).point.offset(dx, dy);
            (symbol.elements.get(ielem)).startPoint.offset(dx, dy);
            symbol.elements.get(ielem).endPoint.offset(dx, dy);

            if (BitUtil.isInstance(symbol.elements.get(ielem), PatternCandidate.class)) {
                PatternCandidate peak = (PatternCandidate)symbol.elements.get(ielem);
                peak.startPoint2.offset(dx, dy);
                peak.endPoint2.offset(dx, dy);
            }
        }
    }
}
