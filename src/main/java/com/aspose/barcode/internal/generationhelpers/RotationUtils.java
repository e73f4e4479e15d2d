/*
 * Converts a rectangle size to the axis-aligned bounding box of that rectangle rotated by an angle
 * in degrees, and back again. rotatePoint projects each side onto both axes and sums the
 * projections; unrotatePoint solves the same two linear equations for the original width and
 * height.
 */
package com.aspose.barcode.internal.generationhelpers;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.drawing3.SizeF;

public class RotationUtils
{
    // Size of the bounding box of the given size rotated by the angle in degrees.
    public static SizeF rotatePoint(final float angle, final SizeF size) {
        if (angle == 0.0f) {
            return size;
        }
        // Java's % keeps the sign, so -90 stays -90 here and is then shifted to 270.
        float normalized = angle % 360.0f;
        if (normalized < 0.0f) {
            normalized = 360.0f + normalized;
        }
        final double halfPi = 1.5707963267948966;
        final double width = size.getWidth();
        final double height = size.getHeight();
        double radians;
        for (radians = normalized * Math.PI / 180.0; radians < 0.0; radians += 6.283185307179586) {
        }
        double widthPart1;
        double heightPart1;
        double heightPart2;
        double widthPart2;
        // Both branches give width |cos|·w + |sin|·h and height |sin|·w + |cos|·h. Example: 100 by
        // 50 at 30 degrees gives about 111.6 by 93.3, and at 90 degrees it gives 50 by 100.
        if ((radians >= 0.0 && radians < 1.5707963267948966) || (radians >= Math.PI && radians < 4.71238898038469)) {
            widthPart1 = MathUtil.abs(MathUtil.cos(radians)) * width;
            heightPart1 = MathUtil.abs(MathUtil.sin(radians)) * width;
            heightPart2 = MathUtil.abs(MathUtil.cos(radians)) * height;
            widthPart2 = MathUtil.abs(MathUtil.sin(radians)) * height;
        }
        else {
            widthPart1 = MathUtil.abs(MathUtil.sin(radians)) * height;
            heightPart1 = MathUtil.abs(MathUtil.cos(radians)) * height;
            heightPart2 = MathUtil.abs(MathUtil.sin(radians)) * width;
            widthPart2 = MathUtil.abs(MathUtil.cos(radians)) * width;
        }
        return new SizeF((float)(widthPart1 + widthPart2), (float)(heightPart2 + heightPart1));
    }
    
    public static SizeF unrotatePoint(final float angle, final SizeF size) {
        final double radians = angle * Math.PI / 180.0;
        final double tolerance = 0.001;
        final double angleStep = 0.01;
        final double height = size.getHeight();
        final double width = size.getWidth();
        final double sin0 = MathUtil.abs(MathUtil.sin(radians));
        final double cos0 = MathUtil.abs(MathUtil.cos(radians));
        // This equals the cosine of twice the angle, so it reaches zero at 45, 135, 225 and 315
        // degrees.
        double determinant = cos0 * cos0 - sin0 * sin0;
        double sin;
        double cos;
        // Nearly singular at 45 degrees: retry with a slightly shifted angle
        if (MathUtil.abs(determinant) <= tolerance) {
            final double shifted = (angle + angleStep) * Math.PI / 180.0;
            sin = MathUtil.abs(MathUtil.sin(shifted));
            cos = MathUtil.abs(MathUtil.cos(shifted));
            determinant = cos * cos - sin * sin;
        }
        else {
            cos = cos0;
            sin = sin0;
        }
        // Inverts W = w·c + h·s and H = w·s + h·c, then adds 0.5 to each result. Example: 111.6 by
        // 93.3 at 30 degrees has determinant 0.5 and gives 100.5 by 50.5.
        return new SizeF((float)((width * cos - height * sin) / determinant) + 0.5f, (float)((height * cos - width * sin) / determinant) + 0.5f);
    }
}
