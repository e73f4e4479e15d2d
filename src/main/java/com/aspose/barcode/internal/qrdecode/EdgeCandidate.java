/*
 * Mutable record of an edge segment's endpoints, direction, score, length, index, center and
 * validity flag.
 */
package com.aspose.barcode.internal.qrdecode;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.geometry4.Point2;

class EdgeCandidate {

    public Point2 start;
    public Point2 end;
    public int direction;
    public double score;
    public int length;
    public int index;
    public PointF center = new PointF(0.0f, 0.0f);
    public boolean valid = false;

}
