/*
 * Holds one scan segment's endpoints, centre and measurements, and ScanFitter aggregates these
 * into a BarcodeCandidate. As a Positioned item, its location is its centre. The copy constructor
 * assigns scalar fields directly and calls copy() on the three points.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.quadtree.Positioned;

/**
 * A single scan segment with its start and end points, center and measurements.
 */
public class ScanSegment implements Positioned {

    public SingleDecodeType decodeType = DecodeType.NONE;
    public int startIndex = 0;
    public float confidence = 0f;
    public float score = 0f;
    public int firstBar = 0;
    public int lastBar = 0;
    /**
     * ScanFitter divides the average length by the last segment's moduleSize to get barHeight.
     */
    public int moduleSize = 0;
    /**
     * Each point starts from IntPoint.empty.copy() rather than the IntPoint.empty reference
     * itself.
     */
    public IntPoint startPoint = IntPoint.empty.copy();
    public IntPoint endPoint = IntPoint.empty.copy();
    public float length = 0f;
    public IntPoint center = IntPoint.empty.copy();
    public boolean valid = false;
    public int pass = 0;

    public ScanSegment() {
    }

    public ScanSegment(ScanSegment src) {
        this.decodeType = src.decodeType;
        this.startIndex = src.startIndex;
        this.confidence = src.confidence;
        this.score = src.score;
        this.firstBar = src.firstBar;
        this.lastBar = src.lastBar;
        this.moduleSize = src.moduleSize;
        this.startPoint = src.startPoint.copy();
        this.endPoint = src.endPoint.copy();
        this.length = src.length;
        this.center = src.center.copy();
        this.valid = src.valid;
        this.pass = src.pass;
    }

    /**
     * Returns the center field itself, so changing center changes the position this segment
     * reports.
     */
    @Override
    public IntPoint getPosition() {
        return this.center;
    }
}
