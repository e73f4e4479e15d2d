/*
 * Compares float arrays element by element and builds scale-plus-translate transforms that map one
 * rectangle onto another.
 */
package com.aspose.barcode.internal.binaryio;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

/**
 * Geometry utilities.
 *
 */
public final class GeometryUtils {

    public static boolean arrayEquals(float[] a, float[] b) {

        if (a == b) return true;
        if (a == null || b == null) return false;
        if (a.length != b.length) return false;

        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) return false;
        }

        return true;
    }

    /**
     * Computes the affine transform that goes from source to dest.
     */
    public static AffineTransform computeScaleTransform(Rectangle source, Rectangle dest) {
        double scaleX = dest.width / source.getWidth();
        double scaleY = dest.height / source.getHeight();
        // Example: source (10,0,20,10) to dest (0,0,40,10) gives scaleX 2 and translateX
        // 0-2*10=-20, so x 10 maps to 0 and x 30 to 40.
        return new AffineTransform(scaleX, 0.0, 0.0, scaleY, dest.x - scaleX * source.x, dest.y - scaleY * source.y);
    }

}
