/*
 * Plain data holder pairing a BarcodeCandidate with start and end quadrangles, byte indices and
 * integer positions.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.internal.binarization.Quadrangle;

import java.util.List;

class SegmentHit
{

    public Quadrangle startPoint;
    public Quadrangle endPoint;

    public byte startIndex;
    public byte endIndex;

    public List<Integer> positions;

    public BarcodeCandidate segment;
}
