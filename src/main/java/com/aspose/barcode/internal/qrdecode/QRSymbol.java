/*
 * Mutable record of one located QR symbol: its sampled ScanContext, four corner points, version,
 * mask pattern and alignment indices, where -1 marks an unknown version or mask.
 */
package com.aspose.barcode.internal.qrdecode;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.locator.ScanContext;

public class QRSymbol 
{
    public ScanContext bitMatrix = null;
    public PointF topLeft = new PointF(0, 0);
    public PointF topRight = new PointF(0, 0);
    public PointF bottomLeft = new PointF(0, 0);
    public PointF bottomRight = new PointF(0, 0);
    public int version = -1;
    public int maskPattern = -1;
    /**
     * Row, column and index of an alignment pattern; -1 in all three means unset.
     */
    public static class PatternIndices
    {
        public PatternIndices()
        {
            row = column = index = -1;
        }

        public PatternIndices(int row, int col, int idx)
        {
            this.row = row;
            column = col;
            index = idx;
        }

        public int row;

        public int column;

        public int index;
    }
    public PatternIndices alignmentIndices = null;
    public QRSymbol(ScanContext bitMatrix)
    {
        this.bitMatrix = bitMatrix;
    }

    /**
     * Builds a new ScanContext from the source's and writes the source corners into this object's
     * own points; alignmentIndices is not taken over and stays null.
     */
    public QRSymbol(QRSymbol source)
    {
        bitMatrix = new ScanContext(source.bitMatrix);
        source.topLeft.copyTo(topLeft);
        source.topRight.copyTo(topRight);
        source.bottomLeft.copyTo(bottomLeft);
        source.bottomRight.copyTo(bottomRight);
        version = source.version;
        maskPattern = source.maskPattern;
    }
}
