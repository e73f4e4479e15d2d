package com.aspose.barcode.internal.icc2;

/**
 * Represents a monochrome to XYZ transformation.
 */
class GrayTransform extends com.aspose.barcode.internal.icc2.ColorTransform
{
    /**
     * Contains a reference to curve used to transform monochrome values to CIE L*a*b* Pcs Data Encoding (or CIE XYZ).
     */
    private Curve curve = null;

    /**
     * Contains information about white D50 point.
     */
    private float[] whitePoint = new float[]{com.aspose.barcode.internal.icc2.ColorTransform.d50WhiteX, com.aspose.barcode.internal.icc2.ColorTransform.d50WhiteY, com.aspose.barcode.internal.icc2.ColorTransform.d50WhiteZ};

    /**
     * Prepares the mapping curve for luminance to PCS encoding.
     */
    @Override
    public void prepare()
    {
        // The base prepare runs first so the intent scaling is set before apply uses it.
        super.prepare();

        // 'kTRC'
        if (isBackward())
        {
            curve = getCurve(1800688195);
        }
        else
        {
            curve = getCurveTable(1800688195);
        }

        curve.prepare();
        // An identity curve is dropped so apply skips evaluating it.
        if (curve.isIdentity())
        {
            curve = null;
        }

        // The D50 white point is turned into PCS encoding, including Lab for a Lab PCS, so apply
        // can multiply by it directly.
        IccColorConverter.encodeXyzToUnit(whitePoint);

        if (getProfile().getHeader().pcs == 1281450528)
        {
            IccColorConverter.xyzToEncodedLab(whitePoint, false);
        }
    }

    /**
     * Applies color transformation to pixel.
     *
     * @param pixel
     *            The pixel to transform.
     */
    @Override
    public void apply(float[] pixel)
    {
        applyInputCurves(pixel);
        if (isBackward())
        {
            // Backward maps gray through the curve, then scales it by each white-point channel.
            float gray = pixel[0];
            if (curve != null)
            {
                gray = curve.evaluate(gray);
            }
            pixel[0] = gray * whitePoint[0];
            pixel[1] = gray * whitePoint[1];
            pixel[2] = gray * whitePoint[2];
        }
        else
        {
            // Forward recovers gray by dividing one channel by its white-point value, then maps it
            // through the inverse table.
            if (getProfile().getHeader().pcs == 1281450528)
            {
                pixel[0] /= whitePoint[0];
            }
            else
            {
                pixel[0] = pixel[1] / whitePoint[1];
            }

            if (curve != null)
            {
                pixel[0] = curve.evaluate(pixel[0]);
            }
        }

        applyOutputCurves(pixel);
    }
}
