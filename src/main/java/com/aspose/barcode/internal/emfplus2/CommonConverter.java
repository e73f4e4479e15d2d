/*
 * Holds the shared conversions from EMF+ record values to drawing values. Ints are read as packed
 * ARGB colors, matrix records are copied into six-element Matrix objects, and label, stop and
 * graphics-state records become FontInfo, FrameSet and StringFormat objects. The brush, pen and
 * image converters call these helpers, and they keep no state of their own.
 */
package com.aspose.barcode.internal.emfplus2;

import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing3.GridPoint;
import com.aspose.barcode.internal.drawing3.StringFormat;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.drawing6.Glyph;
import com.aspose.barcode.internal.drawing6.Label;
import com.aspose.barcode.internal.drawing6.Padding2;
import com.aspose.barcode.internal.drawing6.Point2;
import com.aspose.barcode.internal.imaging3.FrameSet;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.TransformMatrix;

public class CommonConverter {

    /**
     * The int is read as a packed ARGB value, with alpha in the high byte.
     */
    public static ArgbColor convertIndex(int index) {
        return ArgbColor.fromArgb(index);
    }

    /**
     * The result has the same length and order as the input, so an empty array gives an empty
     * result.
     */
    public static ArgbColor[] convertIndices(int[] values) {
        ArgbColor[] result = new ArgbColor[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = convertIndex(values[i]);
        }
        return result;
    }

    /**
     * The elements are copied in the order m11, m12, m21, m22, offsetX, offsetY, which is the
     * order the Matrix constructor receives them.
     */
    public static Matrix convertRect(TransformMatrix matrix) {
        return new Matrix(matrix.getM11(), matrix.getM12(), matrix.getM21(), matrix.getM22(), matrix.getOffsetX(), matrix.getOffsetY());
    }

    public static FontInfo convertStringFormat(Label label, boolean isPlus) {
        // The fifth argument is always the byte 1, and isPlus is passed through unchanged from the
        // caller.
        return new FontInfo(label.getText(), label.getAngle(), label.getHeight(), label.getPosition(), (byte) 1, isPlus);
    }

    public static FrameSet convertPathGradientStops(Padding2 brush) {
        FrameSet gradientColor = new FrameSet();
        // The same getRight value is the first init argument and also sets the flag, which is true
        // only when that value equals 4.
        gradientColor.init(brush.getRight(), ArgbColor.fromArgb(brush.getBottom()), brush.getRight() == 4);
        return gradientColor;
    }

    public static StringFormat convertGraphicsState(Glyph state) {
        // The generic typographic format is the base only when isDefaultState finds all seven
        // compared fields equal to its defaults. Every field below is then set from the state
        // anyway.
        StringFormat stringFormat = isDefaultState(state) ? StringFormat.createGenericTypographic() : new StringFormat();
        stringFormat.setRange(state.getCode(), state.getAdvance());
        // Tab stops are set only when the curve carries weights. A null points array still gives
        // an empty range list through convertPoints.
        if (state.getCurve().getWeights() != null) {
            stringFormat.setTabStops(state.getRatioScale(), state.getCurve().getWeights());
        }
        stringFormat.setHotkeyPrefix(state.getStride());
        stringFormat.setLineAlignment(state.getWidth());
        stringFormat.setRanges(convertPoints(state.getCurve().getPoints()));
        stringFormat.setAlignment(state.getDepth());
        stringFormat.setFormatFlags((int) state.getStamp());
        stringFormat.setDigitSubstitution(state.getCount());
        return stringFormat;
    }

    private static boolean isDefaultState(Glyph state) {
        // A new generic typographic format is created on each call and used only as the reference
        // values for the comparison.
        StringFormat defaultFormat = StringFormat.createGenericTypographic();
        return (state.getStamp() == defaultFormat.getFormatFlags() &&
                state.getDepth() == defaultFormat.getAlignment() &&
                state.getWidth() == defaultFormat.getLineAlignment() &&
                state.getFlags() == defaultFormat.getRangeStart() &&
                state.getAdvance() == defaultFormat.getRangeLength() &&
                state.getStride() == defaultFormat.getHotkeyPrefix() &&
                state.getCount() == defaultFormat.getDigitSubstitution());
    }

    /**
     * A null input returns an empty array instead of null, so setRanges always receives an array.
     */
    private static GridPoint[] convertPoints(Point2[] points) {
        if (points == null) {
            return new GridPoint[0];
        }
        GridPoint[] point = new GridPoint[points.length];
        for (int i = 0; i < points.length; i++) {
            point[i] = new GridPoint(points[i].getX(), points[i].getY());
        }
        return point;
    }

}
