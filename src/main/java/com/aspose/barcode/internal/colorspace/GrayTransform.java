/*
 * Converts between one gray channel and a three-component PCS color using the profile's gray tone
 * curve. prepare() must run before transform(). It loads the curve (an inverted 2048-entry table
 * for forward use), drops an identity curve and scales the white point to the PCS range. Inverse
 * transforms spread one value over three channels, and forward ones reduce a color to channel 0.
 */
package com.aspose.barcode.internal.colorspace;

import com.aspose.barcode.internal.color.ColorConverter;
import com.aspose.barcode.internal.iccprofile.ToneCurve;

/// <summary>
/// The Gray, or Monochrome ColorTransform.
/// </summary>
class GrayTransform extends ColorTransform
{


	private ToneCurve curve = null;


	private final float[] whitePoint2 = new float[]{0.9642f, 1.0f, 0.8249f};

	@Override
	public void prepare()
	{
		super.prepare();

		if (isInverse())
		{
			curve = getCurve(1800688195);
		}
		else
		{
			curve = buildLookupTable(1800688195);
		}

		curve.reset();

		if (curve.isIdentity())
		{
			curve = null;
		}

		ColorConverter.toHalfRangeArray(whitePoint2);

		if (getResources().getHeader().pcsSpace == 0x4C616220) // Lab was used
		{
			ColorConverter.rgbToLabWithWhitePoint(whitePoint2, false, getWhitePoint());
		}
	}

	@Override
	public void transform(float[] values)
	{
		applyScaleIfForward(values);

		float buffer;

		if (isInverse())
		{
			buffer = values[0];

			if (curve != null)
			{
				buffer = curve.evaluate(buffer);
			}

			values[0] = buffer * whitePoint2[0];
			values[1] = buffer * whitePoint2[1];
			values[2] = buffer * whitePoint2[2];
		}
		else
		{
			if (getResources().getHeader().pcsSpace == 0x4C616220) // Lab was used
			{
				values[0] = values[0] / whitePoint2[0];
			}
			else
			{
				// For non-Lab input the gray value is taken from index 1, divided by the white
				// point's second component, and written to channel 0.
				values[0] = values[1] / whitePoint2[1];
			}

			if (curve != null)
			{
				values[0] = curve.evaluate(values[0]);
			}
		}

		applyScaleIfInverse(values);
	}
}
