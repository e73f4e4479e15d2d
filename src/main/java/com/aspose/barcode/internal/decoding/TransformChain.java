package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Extended {@link ObjectList} holding a sequence of {@link ScanCandidate} transform steps
 * (translation, rotation, scale), with helpers to apply them to a point or invert them.
 */
public class TransformChain extends ObjectList<ScanCandidate> {

    /**
     * Inverts the given transform chain applied to a point, by walking the chain
     * from the last transform to the first and reversing each step.
     */
    public static IntPoint invertTransform(int pointX, int pointY,
                                           ObjectList<ScanCandidate> transforms) {
        int x = pointX;
        int y = pointY;
        // Steps are undone from last to first, since the chain applies them first to last; undoing
        // in another order gives a different point when rotation and translation are mixed.
        for (int i = transforms.size() - 1; i >= 0; i--) {
            ScanCandidate transform = transforms.getItem(i);
            // A step is a scale only when valid is set; otherwise a zero confidence marks a
            // translation and any other value is a rotation angle in degrees.
            if (transform.valid) {
                // scale
                x /= transform.width;
                y /= transform.height;
            } else if (transform.confidence == 0.0) {
                // translation
                x -= transform.originX;
                y -= transform.originY;
            } else {
                // Degrees to radians, for example 90 gives about 1.5708.
                double angle = Math.PI * MathUtil.toDouble(transform.confidence) / 180.0;
                // The angle is negated to undo the rotation, and the direction flag follows its
                // new sign, so a positive step angle is undone as a counterclockwise turn.
                IntPoint rotated = rotatePoint(x, y,
                        new PointF(transform.originX, transform.originY),
                        -angle, angle > 0.0);
                x = rotated.getX();
                y = rotated.getY();
            }
        }
        return new IntPoint(x, y);
    }

    /**
     * Applies transforms {@code [start..end)} of {@code transforms} to a point.
     */
    public static IntPoint applyTransforms(int pointX, int pointY,
                                           ObjectList<ScanCandidate> transforms,
                                           int start, int end) {
        int x = pointX;
        int y = pointY;
        // Only steps in the half-open range start to end are applied; an empty range returns the
        // point unchanged.
        for (int i = start; i < end; i++) {
            ScanCandidate transform = transforms.getItem(i);

            if (transform.valid) {
                // scale
                x = (int) (transform.width * x);
                y = (int) (transform.height * y);
            } else if (transform.confidence == 0.0) {
                // translation
                x += transform.originX;
                y += transform.originY;
            } else {
                double angle = Math.PI * MathUtil.toDouble(transform.confidence) / 180.0;
                IntPoint rotated = rotatePoint(x, y,
                        new PointF(transform.originX, transform.originY),
                        angle, angle > 0.0);
                x = rotated.getX();
                y = rotated.getY();
            }
        }

        return new IntPoint(x, y);
    }

    /**
     * Rotates a point around a center by an angle (clockwise or counterclockwise).
     */
    public static IntPoint rotatePoint(int x, int y, PointF center, double angle, boolean clockwise) {
        IntPoint point = new IntPoint(x, y);
        float a;
        float b;
        float c;
        float d;

        if (clockwise) {
            a = (float) Math.cos(angle);
            b = (float) Math.sin(angle);
            c = (float) -Math.sin(angle);
            d = (float) Math.cos(angle);
        } else {
            a = (float) Math.cos(angle);
            b = (float) -Math.sin(angle);
            c = (float) Math.sin(angle);
            d = (float) Math.cos(angle);
        }

        // The offsets from the center are rotated, then the center is added back below.
        float vx = a * (point.getX() - center.getX()) + b * (point.getY() - center.getY());
        float vy = c * (point.getX() - center.getX()) + d * (point.getY() - center.getY());

        // Adding 0.5 before the cast rounds positive results to the nearest pixel.
        int ax = BitUtil.castToInt(vx + 0.5f + center.getX(), 13);
        int ay = BitUtil.castToInt(vy + 0.5f + center.getY(), 13);

        return new IntPoint(ax, ay);
    }

    /**
     * Appends a pure translation step to the chain.
     */
    public void addTranslation(int originX, int originY) {
        ScanCandidate transform = new ScanCandidate();
        transform.originX = originX;
        transform.originY = originY;
        transform.confidence = 0;
        addItem(transform);
    }

    /**
     * Appends a pure rotation step to the chain. No-op if {@code angle == 0}.
     */
    public void addRotation(int originX, int originY, float angle) {
        // A zero angle would be read back as a translation, because confidence zero marks one, so
        // it is not stored.
        if (angle == 0)
            return;
        ScanCandidate transform = new ScanCandidate();
        transform.originX = originX;
        transform.originY = originY;
        transform.confidence = angle;
        addItem(transform);
    }

    /**
     * Appends a pure scaling step to the chain.
     */
    public void addScale(float width, float height) {
        ScanCandidate transform = new ScanCandidate();
        transform.width = width;
        transform.height = height;
        // Setting valid is what makes the apply and invert methods treat this step as a scale.
        transform.valid = true;
        transform.confidence = 0;
        transform.originX = 0;
        transform.originY = 0;
        addItem(transform);
    }
}
