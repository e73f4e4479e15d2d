/*
 * Holds a straight line as slope, offset and angle, given directly, copied from another line, or
 * fitted through two points or a segment's endpoints. Construction from points goes through
 * fitLine, which has GeometryUtils.lineSlopeIntercept fill in slope and offset and then derives
 * the angle from that slope.
 */
package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;

public class LineFit {
    protected double slope;
    protected double angle;
    protected double offset = 0.0;


    /**
     * Single-element arrays serve as out-parameters for lineSlopeIntercept. The angle is atan of
     * the slope in radians, between -π/2 and π/2; for example, slope 1 gives about 0.785.
     */
    private void fitLine(IntPoint start, IntPoint end) {
        double[] tmpa = new double[] {this.slope};
        double[] tmpb = new double[] {this.offset};
        GeometryUtils.lineSlopeIntercept(start, end, tmpa, tmpb);
        this.slope = tmpa[0];
        this.offset = tmpb[0];
        this.angle = Math.atan(this.getSlope());
    }

    private void fitLine(PointF start, PointF end) {
        double[] tmpa = new double[] {this.slope};
        double[] tmpb = new double[] {this.offset};
        GeometryUtils.lineSlopeIntercept(start, end, tmpa, tmpb);
        this.slope = tmpa[0];
        this.offset = tmpb[0];
        this.angle = Math.atan(this.getSlope());
    }

    /**
     * The angle is stored as given and is not checked against the slope.
     */
    public LineFit(double slope, double offset, double angle) {
        this.slope = slope;
        this.offset = offset;
        this.angle = angle;
    }

    public LineFit(IntPoint start, IntPoint end) {
        this.fitLine(start, end);
    }

    public LineFit(PointF start, PointF end) {
        this.fitLine(start, end);
    }

    public LineFit(LineFit lineFit) {
        this.slope = lineFit.slope;
        this.offset = lineFit.offset;
        this.angle = lineFit.angle;
    }


    public LineFit(Segment2 segment) {
        this.fitLine(segment.start, segment.end);
    }

    public double getSlope() {
        return this.slope;
    }

    public double getAngle() {
        return this.angle;
    }

    public double getOffset() {
        return this.offset;
    }


}
