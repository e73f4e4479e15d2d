/*
 * Converts three-component colors using an ICC profile's colorant matrix and per-channel tone
 * curves. prepare must run first. It checks the header's connection space, reads the three
 * colorant tags into a 3x3 matrix, and fetches or builds the curves, passing the matrix to
 * tryInvert when isInverse is false. transform then rewrites its array in place. When isInverse is
 * true it applies the curves before the matrix; otherwise it applies the matrix, clamps, and then
 * applies the curves.
 */
package com.aspose.barcode.internal.colorspace;

import com.aspose.barcode.internal.color.ColorConverter;
import com.aspose.barcode.internal.color.ColorMath;
import com.aspose.barcode.internal.exceptions2.InvalidStateException;
import com.aspose.barcode.internal.exceptions2.NotSupportedException;
import com.aspose.barcode.internal.exceptions2.UnsupportedFormatException;
import com.aspose.barcode.internal.iccprofile.ToneCurve;
import com.aspose.barcode.internal.iccprofile.XyzTag;

//Matrix-based ICC profile transform
class IccMatrixTransform extends ColorTransform {

    /**
     * Row-major: rows hold the X, Y and Z terms and columns the red, green and blue colorants, so
     * red's XYZ lands at indices 0, 3 and 6.
     */
    private float[] matrix = new float[3 * 3];
    private final ToneCurve[] curves = new ToneCurve[3];

    @Override
    public void prepare() {
        // 'XYZ '
        if (getResources().getHeader().pcsSpace != 1482250784L) {
            throw new InvalidStateException();
        }

        // Runs only after the connection space check, so a profile with another space fails before
        // any base preparation.
        super.prepare();

        // 'rXYZ', 'gXYZ', 'bXYZ' colorant tags
        loadColorant(1918392666, (byte)0, (byte)3, (byte)6);
        loadColorant(1733843290, (byte)1, (byte)4, (byte)7);
        loadColorant(1649957210, (byte)2, (byte)5, (byte)8);

        // 'rTRC', 'gTRC', 'bTRC' tone reproduction curves
        if (isInverse()) {
            curves[0] = getCurve(1918128707);
            curves[1] = getCurve(1733579331);
            curves[2] = getCurve(1649693251);
        } else {
            curves[0] = buildLookupTable(1918128707);
            curves[1] = buildLookupTable(1733579331);
            curves[2] = buildLookupTable(1649693251);

            // Called only once all three colorant columns are filled, since it works on the whole
            // matrix; a false result stops preparation with NotSupportedException.
            boolean normalized = ColorMath.tryInvert(matrix);

            if (!normalized) {
                throw new NotSupportedException();
            }
        }

        // The curves are reset whichever branch supplied them, before any transform call evaluates
        // them.
        curves[0].reset();
        curves[1].reset();
        curves[2].reset();
    }

    @Override
    public void transform(float[] source) {
        applyScaleIfForward(source);
        if (isInverse()) {
            // All three channels are read into locals before any is written back, since each
            // output row needs the original r, g and b and source is overwritten in place.
            float r = curves[0].evaluate(source[0]);
            float g = curves[1].evaluate(source[1]);
            float b = curves[2].evaluate(source[2]);

            source[0] = ColorConverter.toHalfRange(matrix[0] * r + matrix[1] * g + matrix[2] * b);
            source[1] = ColorConverter.toHalfRange(matrix[3] * r + matrix[4] * g + matrix[5] * b);
            source[2] = ColorConverter.toHalfRange(matrix[6] * r + matrix[7] * g + matrix[8] * b);
        } else {
            float x = ColorConverter.fromHalfRange(source[0]);
            float y = ColorConverter.fromHalfRange(source[1]);
            float z = ColorConverter.fromHalfRange(source[2]);

            // Each matrix product is clamped before its tone curve is evaluated.
            source[0] = curves[0].evaluate(ColorMath.clamp(matrix[0] * x + matrix[1] * y + matrix[2] * z));
            source[1] = curves[1].evaluate(ColorMath.clamp(matrix[3] * x + matrix[4] * y + matrix[5] * z));
            source[2] = curves[2].evaluate(ColorMath.clamp(matrix[6] * x + matrix[7] * y + matrix[8] * z));
        }

        applyScaleIfInverse(source);
    }

    private void loadColorant(int signature, byte i1, byte i2, byte i3) {
        XyzTag xyz = (XyzTag) getResources().findTag(signature);
        if (xyz == null) {
            throw new UnsupportedFormatException();
        }

        // The byte indices are masked with 0xFF so they are read as unsigned.
        matrix[i1 & 0xFF] = xyz.getMatrix().x;
        matrix[i2 & 0xFF] = xyz.getMatrix().y;
        matrix[i3 & 0xFF] = xyz.getMatrix().z;
    }
}
