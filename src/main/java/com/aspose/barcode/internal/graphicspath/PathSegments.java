/*
 * Holds the parts of a stroked path outline: the GraphicsPath, the left and right StrokedPath
 * tangents, and the start, control, end and close points. Every field starts as null, and the
 * setters store references without copying. PathTransformer.buildWithCurves sets only the path,
 * control point and close point, the last two to null.
 */
package com.aspose.barcode.internal.graphicspath;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing4.StrokedPath;

public class PathSegments {
    private GraphicsPath path;
    private StrokedPath leftTangent;
    private StrokedPath rightTangent;

    public PointF getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(PointF startPoint) {
        this.startPoint = startPoint;
    }

    public PointF getControlPoint() {
        return controlPoint;
    }

    public void setControlPoint(PointF controlPoint) {
        this.controlPoint = controlPoint;
    }

    public PointF getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(PointF endPoint) {
        this.endPoint = endPoint;
    }

    public PointF getClosePoint() {
        return closePoint;
    }

    public void setClosePoint(PointF closePoint) {
        this.closePoint = closePoint;
    }

    private PointF startPoint;
    private PointF controlPoint;
    private PointF endPoint;
    private PointF closePoint;

    public PathSegments() {
    }

    public GraphicsPath getPath() {
        return path;
    }

    public void setPath(GraphicsPath path) {
        this.path = path;
    }

    public StrokedPath getLeftTangent() {
        return leftTangent;
    }

    public void setLeftTangent(StrokedPath leftTangent) {
        this.leftTangent = leftTangent;
    }

    public StrokedPath getRightTangent() {
        return rightTangent;
    }

    public void setRightTangent(StrokedPath rightTangent) {
        this.rightTangent = rightTangent;
    }
}
