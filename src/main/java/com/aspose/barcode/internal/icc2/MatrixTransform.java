/*
 * Converts pixels between a three-channel device space and the profile connection space, using
 * three tone curves and a 3x3 matrix built from the profile's colourant tags. prepare must run
 * before apply: it checks the connection space, loads the matrix and the curves and, when
 * isBackward is false, tabulates inverse curves and inverts the matrix. apply then runs the curves
 * and the matrix in the order that direction needs, between the base class scale-and-offset steps.
 */
package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.util.BitUtil;

class MatrixTransform extends ColorTransform
{
    /**
     * Row-major 3x3 matrix in which each colourant tag fills one column.
     */
    private float[] matrix = new float[9];

    private Curve[] curves = new Curve[3];

    @Override
    public void prepare()
    {
        // Any other connection space is rejected before anything is loaded.
        if (getProfile().getHeader().pcs != 1482250784)
        {
            throw new IcProfileException();
        }

        // Sets the base class scale and offset for the rendering intent; applyInputCurves and
        // applyOutputCurves use them during apply.
        super.prepare();

        // 'rXYZ', 'gXYZ', 'bXYZ' matrix columns
        loadColumn(1918392666, (byte) 0, (byte) 3, (byte) 6);
        loadColumn(1733843290, (byte) 1, (byte) 4, (byte) 7);
        loadColumn(1649957210, (byte) 2, (byte) 5, (byte) 8);

        // 'rTRC', 'gTRC', 'bTRC' tone curves
        if (isBackward())
        {
            curves[0] = getCurve(1918128707);
            curves[1] = getCurve(1733579331);
            curves[2] = getCurve(1649693251);
        }
        else
        {
            // getCurveTable samples each inverse curve at 2048 points, so apply reads a table
            // instead of bisecting on every pixel.
            curves[0] = getCurveTable(1918128707);
            curves[1] = getCurveTable(1733579331);
            curves[2] = getCurveTable(1649693251);

            // The matrix is inverted in place for the reverse path; if it has no inverse, prepare
            // fails.
            if (!IccMath.invert3x3(matrix))
            {
                throw new InvalidSignatureException();
            }
        }

        curves[0].prepare();
        curves[1].prepare();
        curves[2].prepare();
    }

    /**
     * Writes the tag's x, y and z into rows 0, 1 and 2 of one column; for example, the first call
     * fills indices 0, 3 and 6. A missing tag throws CurveException, and a tag of another type
     * fails the cast.
     */
    private void loadColumn(int columnSignature, byte r, byte g, byte b)
    {
        XyzTag column = (XyzTag)getProfile().findTagElement(columnSignature);
        if (column == null)
        {
            throw new CurveException();
        }

        matrix[BitUtil.castToInt(r,6)] = column.getXyz().xComponent;
        matrix[BitUtil.castToInt(g,6)] = column.getXyz().yComponent;
        matrix[BitUtil.castToInt(b,6)] = column.getXyz().zComponent;
    }

    @Override
    public void apply(float[] pixel)
    {
        applyInputCurves(pixel);

        float r;
        float g;
        float b;

        if (isBackward())
        {
            r = curves[0].evaluate(pixel[0]);
            g = curves[1].evaluate(pixel[1]);
            b = curves[2].evaluate(pixel[2]);

            // The curves are applied first, then the matrix, and each row product is encoded with
            // encodeXyzValue.
            pixel[0] = IccColorConverter.encodeXyzValue(matrix[0] * r + matrix[1] * g + matrix[2] * b);
            pixel[1] = IccColorConverter.encodeXyzValue(matrix[3] * r + matrix[4] * g + matrix[5] * b);
            pixel[2] = IccColorConverter.encodeXyzValue(matrix[6] * r + matrix[7] * g + matrix[8] * b);
        }
        else
        {
            // In this direction the order is reversed: decoded values pass through the inverted
            // matrix, are clamped by clampUnit, and only then pass through the tabulated inverse
            // curves.
            r = IccColorConverter.decodeXyzValue(pixel[0]);
            g = IccColorConverter.decodeXyzValue(pixel[1]);
            b = IccColorConverter.decodeXyzValue(pixel[2]);

            pixel[0] = curves[0].evaluate(IccMath.clampUnit(matrix[0] * r + matrix[1] * g + matrix[2] * b));
            pixel[1] = curves[1].evaluate(IccMath.clampUnit(matrix[3] * r + matrix[4] * g + matrix[5] * b));
            pixel[2] = curves[2].evaluate(IccMath.clampUnit(matrix[6] * r + matrix[7] * g + matrix[8] * b));

        }

        applyOutputCurves(pixel);
    }

}
