/*
 * Holds a candidate symbol: its grouped scan elements, statistics averaged over them, a score, a
 * center and a bounding quadrangle. SymbolBuilder fills these fields. The box is exposed as the
 * geometry and the center as the position.
 */
package com.aspose.barcode.internal.grouping;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.binarization.ExtremePoints;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Region;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.quadtree.Positioned;

import java.util.ArrayList;
import java.util.List;

public class ScanSymbol implements Positioned, Region
{
    public SingleDecodeType decodeType = DecodeType.NONE;
    public int rank = 0;
    public float meanWidth = 0.0f;
    public List<ScanElement> elements = new ArrayList<ScanElement>();
    public float meanHeight = 0.0f;
    public float aspect = 0.0f;
    /**
     * Holds the angle SymbolBuilder computes and then uses to orient the box.
     */
    public double score = 0.0;
    public Quadrangle box = null;
    public IntPoint center = new IntPoint(0, 0);
    public boolean inverted = false;
    
    public ScanSymbol() {
    }
    
    public ScanSymbol(final SingleDecodeType decodeType, final int rank) {
        this.decodeType = decodeType;
        this.rank = rank;
    }
    
    /**
     * Copies the elements and box into new objects but assigns center by reference. Both symbols
     * therefore share one IntPoint, and a copyTo into one center, as refineWithScore does, changes
     * the other too.
     */
    public ScanSymbol(final ScanSymbol symbol) {
        this.decodeType = symbol.decodeType;
        this.rank = symbol.rank;
        this.meanWidth = symbol.meanWidth;
        this.elements = new ArrayList<ScanElement>(symbol.elements.size());
        for (int i = 0; i < symbol.elements.size(); ++i) {
            this.elements.add(symbol.elements.get(i).copy());
        }
        this.meanHeight = symbol.meanHeight;
        this.aspect = symbol.aspect;
        this.score = symbol.score;
        this.box = new Quadrangle(symbol.box);
        this.center = symbol.center;
        this.inverted = symbol.inverted;
    }
    
    @Override
    public Quadrangle getGeometry() {
        return this.box;
    }
    
    @Override
    public IntPoint getPosition() {
        return this.center;
    }
    
    /**
     * Returns the rectangle ExtremePoints builds around every element's start and end points.
     */
    public Bounds buildPath() {
        final List<IntPoint> points = new ArrayList<IntPoint>();
        for (final ScanElement el : this.elements) {
            points.add(el.startPoint);
            points.add(el.endPoint);
        }
        return new ExtremePoints(points).toRect();
    }
}
