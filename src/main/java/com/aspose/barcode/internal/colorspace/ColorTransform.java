package com.aspose.barcode.internal.colorspace;

import com.aspose.barcode.internal.iccprofile.XyzTag;
import com.aspose.barcode.internal.icc.CieXyz;
import com.aspose.barcode.internal.icc.IccProfile2;
import com.aspose.barcode.internal.exceptions2.NotSupportedException;
import com.aspose.barcode.internal.arrays.EnumUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.icc2.ColorDataTypeIds;
import com.aspose.barcode.internal.iccprofile.TagBase;
import com.aspose.barcode.internal.iccprofile.S15Fixed16ArrayTag;
import com.aspose.barcode.internal.iccprofile.ToneCurve;
import com.aspose.barcode.internal.iccprofile.CurveTag;
import com.aspose.barcode.internal.exceptions.ProfileNotSupportedException;
import com.aspose.barcode.internal.exceptions2.RangeException;
import com.aspose.barcode.internal.exceptions2.UnsupportedFormatException;
import com.aspose.barcode.internal.color.ColorMath;
import com.aspose.barcode.internal.color.ColorConverter;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.kkh.IccColorTransform;

/// <summary>
/// The base class of a color transform. A ColorTransform object is a function,
///             mapping a color from one space into another.
/// </summary>
public abstract class ColorTransform
{


	protected static final float labRedScale = 0.00336f;
	protected static final float labGreenScale = 0.0034731f;
	protected static final float labBlueScale = 0.00287f;
	protected static final float whitePointX = 0.9642f;
	protected static final float whitePointY = 1.0f;
	protected static final float whitePointZ = 0.8249f;

	private IccProfile2 resources;
	private boolean inverse;
	private int type;
	private boolean prepared = false;


	/// <summary>
	/// A flag, indicating if chromatic adaptation should be used.
	/// </summary>
	protected boolean useAdaptation = true;


	private float[] whitePoint = null;
	private com.aspose.barcode.internal.kkh.ColorTransform adaptation;


	private final float[] scale = new float[3];


	private final float[] offset = new float[3];

	/// <summary>
	/// A float array containing current color values.
	/// </summary>
	protected float[] values = new float[3];


	public static ColorTransform create(IccProfile2 profile, boolean inverse, int type, boolean useAdaptation, boolean useBlackPoint)
	{
		ColorTransform file = null;
		// Transform type 3 looks up the same tag variant as type 1. Other types add their own
		// value to the tag base.
		int key = type == 3 ? 1 : type;
		TagBase BKPT = null;

		if (useBlackPoint)
		{
			// Black point tag. When it is present, the pipeline transform clips values through a
			// GamutMapper before its stages run.
			BKPT = profile.findTag(1919510320);
		}

		TagBase BC;

		if (inverse)
		{
			// The requested tag is the base tag plus the key, masked to unsigned so the sum is
			// done in long arithmetic. If that variant is absent, the base tag (offset 0) is used
			// instead.
			BC = profile.findTag((int) (1093812784L + (0x00000000FFFFFFFFL & key)));
			if (BC == null)
			{
				BC = profile.findTag(1093812784);
			}

			if (BC != null)
			{
				// inverse transformation
				switch ((int) profile.getHeader().colorSpace)
				{

					case 0x33434C52: // 3CLR
					case 0x434D5920: // CMY
					case 0x484C5320: // HLS
					case 0x48535620: // HSV
					case 0x4C616220: // Lab
					case 0x4C757620: // Luv
					case 0x52474220: // RGB
					case 0x58595A20: // XYZ
					case 0x59436272: // YCbr
					case 0x59787920: // Yxy
					file = ColorTransformFactory.create(1, BC, BKPT);
					break;

					case 0x34434C52: // 4CLR
					case 0x434D594B: // CMYK
					file = ColorTransformFactory.create(2, BC, BKPT);
					break;

					default:
					throw new NotSupportedException(StringUtil.format("Not supported ColorSpace: {0}",
						new Object[]{EnumUtil.format(ColorDataTypeIds.class, profile.getHeader().colorSpace)}));
				}
			}
		}
		else
		{// forward transformation
			BC = profile.findTag((int) (1110589744L + (0x00000000FFFFFFFFL & key)));
			if (BC == null)
			{
				BC = profile.findTag(1110589744);
			}

			if (BC != null)
			{
				// For the forward direction only Lab or XYZ connection spaces are accepted.
				switch ((int) profile.getHeader().pcsSpace)
				{
					case 0x4C616220: // Lab 
					case 0x58595A20: // XYZ
					file = ColorTransformFactory.create(1, BC, BKPT);
					break;
					default:
					throw new NotSupportedException(StringUtil.format("Wrong ColorSpace: {0}",
						new Object[]{EnumUtil.format(ColorDataTypeIds.class, profile.getHeader().pcsSpace)}));
				}
			}
		}

		// When no table tag exists in either direction, the transform falls back on the device
		// color space. Gray uses kind 6 and RGB uses kind 0. Anything else is rejected.
		if (BC == null)
		{
			switch ((int) profile.getHeader().colorSpace)
			{
				case 0x47524159: // GRAY
				file = ColorTransformFactory.create(6, null, BKPT);
				break;
				case 0x52474220: // RGB 
				file = ColorTransformFactory.create(0, null, BKPT);
				break;
				default:
				throw new ProfileNotSupportedException();
			}
		}

		if (file != null)
		{
			// Initialization must run before prepare(). prepare() reads the profile, direction and
			// type stored here.
			file.initialize(profile, inverse, type, useAdaptation);

			return file;
		}

		throw new RangeException();
	}

	/**
	 * Stores the profile and options. It builds the adaptation helper only when adaptation is
	 * requested, so prepare() skips it otherwise.
	 */
	private void initialize(IccProfile2 profile, boolean inverse, int type, boolean useAdaptation)
	{
		this.resources = profile;
		this.inverse = inverse;
		this.type = type;
		this.useAdaptation = useAdaptation;
		whitePoint = defaultWhitePoint(profile);

		if (useAdaptation)
		{
			adaptation = new IccColorTransform(this.resources, this);
		}
	}

	/**
	 * Always returns the fixed white point constants and ignores the profile argument.
	 */
	private float[] defaultWhitePoint(IccProfile2 profile)
	{
		float[] whitePoint = new float[3];
		whitePoint[0] = whitePointX;
		whitePoint[1] = whitePointY;
		whitePoint[2] = whitePointZ;

		return whitePoint;
	}

	/**
	 * Prefers the profile's media white point tag when it holds XYZ. Otherwise it multiplies the
	 * header illuminant by the given 1-based 3x3 matrix. Each row reads the original illuminant
	 * entries.
	 */
	private float[] adaptWhitePoint(float[][] adaptation)
	{
		float[] whitePoint = new float[]{resources.getHeader().illuminant.x, resources.getHeader().illuminant.y, resources.getHeader().illuminant.z};
		TagBase tag = resources.findTag(2004119668);
		if (tag != null && BitUtil.isInstance(tag, XyzTag.class))
		{
			XyzTag mediaWhitePoint = (XyzTag) tag;

			whitePoint[0] = mediaWhitePoint.getMatrix().x;
			whitePoint[1] = mediaWhitePoint.getMatrix().y;
			whitePoint[2] = mediaWhitePoint.getMatrix().z;

			return whitePoint;
		}

		float x = whitePoint[0], y = whitePoint[1], z = whitePoint[2];
		whitePoint[0] = (adaptation[1][1] * x) + (adaptation[1][2] * y) + (adaptation[1][3] * z);
		whitePoint[1] = (adaptation[2][1] * x) + (adaptation[2][2] * y) + (adaptation[2][3] * z);
		whitePoint[2] = (adaptation[3][1] * x) + (adaptation[3][2] * y) + (adaptation[3][3] * z);

		return whitePoint;
	}

	/**
	 * The matrix is 1-based. Row and column 0 stay zero, which matches the indexing used by
	 * ColorMath.invert and multiply.
	 */
	private float[][] getBradfordMatrix()
	{
		float[][] coeff = new float[4][4];

		coeff[1][1] = 0.8951f;
		coeff[1][2] = 0.2664f;
		coeff[1][3] = -0.1614f;
		coeff[2][1] = -0.7502f;
		coeff[2][2] = 1.7135f;
		coeff[2][3] = 0.0367f;
		coeff[3][1] = 0.0389f;
		coeff[3][2] = -0.0685f;
		coeff[3][3] = 1.0296f;

		return coeff;
	}

	/**
	 * The per-channel scale and offset are linear in RGB. For a Lab connection space the values
	 * are converted to RGB, scaled, clamped to [0,1], and converted back.
	 */
	private void applyScaleOffset(float[] values)
	{
		boolean simple = true;

		if (resources.getHeader().pcsSpace == 0x4C616220) // Lab was used
		{
			if (usesGammaCorrection())
			{
				ColorConverter.lchToRgbWithWhitePoint(values, simple, getWhitePoint());
			}
			else
			{
				ColorConverter.labToRgbWithWhitePoint(values, simple, getWhitePoint());
			}
		}

		values[0] = ColorMath.clamp((values[0] * scale[0]) + offset[0]);
		values[1] = ColorMath.clamp((values[1] * scale[1]) + offset[1]);
		values[2] = ColorMath.clamp((values[2] * scale[2]) + offset[2]);

		if (resources.getHeader().pcsSpace == 0x4C616220) // Lab was used
		{
			if (usesGammaCorrection())
			{
				ColorConverter.rgbToLchWithWhitePoint(values, simple, getWhitePoint());
			}
			else
			{
				ColorConverter.rgbToLabWithWhitePoint(values, simple, getWhitePoint());
			}
		}
	}

	/// <summary>
	/// Prepare the ColorTransform function. A client should call this method
	///             before transformation applied.
	/// </summary>
	public void prepare()
	{
		// Type 0 applies a fixed near-identity correction only to profiles below the 0x4000000
		// version, with a supported connection space and a class other than 0x61627374. Inverse
		// transforms use the values as stored. Forward transforms use the algebraic inverse:
		// scale' = 1/scale and offset' = -offset/scale. For example, 1/0.9965153 ≈ 1.0035.
		switch (type)
		{
			case 0:
			if ((0x00000000FFFFFFFFL & resources.getHeader().version) < 0x4000000L && ColorMath.isPcsSupported(resources.getHeader().pcsSpace) &&
				resources.getHeader().deviceClass != 0x61627374)
			{
				prepared = true;
				scale[0] = 0.9965153f;
				scale[1] = 0.9965269f;
				scale[2] = 0.9965208f;
				offset[0] = 0.0016800256f;
				offset[1] = 0.0017365766f;
				offset[2] = 0.0014350219f;

				if (!inverse)
				{
					scale[0] = 1.0f / scale[0];
					scale[1] = 1.0f / scale[1];
					scale[2] = 1.0f / scale[2];
					offset[0] = -offset[0] * scale[0];
					offset[1] = -offset[1] * scale[1];
					offset[2] = -offset[2] * scale[2];
				}
			}

			break;
			case 3:
			// Type 3 requires an XYZ media white point tag and throws otherwise. It scales each
			// channel by the ratio of media white to illuminant only when the two differ.
			TagBase tag = resources.findTag(2004119668);
			if (tag != null && BitUtil.isInstance(tag, XyzTag.class))
			{
				XyzTag mediaWhitePoint = (XyzTag) tag;

				if (CieXyz.valuesNotEqual(mediaWhitePoint.getMatrix(), resources.getHeader().illuminant) && ColorMath.isPcsSupported(resources.getHeader().pcsSpace))
				{
					prepared = true;
					scale[0] = mediaWhitePoint.getMatrix().x / resources.getHeader().illuminant.x;
					scale[1] = mediaWhitePoint.getMatrix().y / resources.getHeader().illuminant.y;
					scale[2] = mediaWhitePoint.getMatrix().z / resources.getHeader().illuminant.z;

					if (!inverse)
					{
						scale[0] = 1.0f / scale[0];
						scale[1] = 1.0f / scale[1];
						scale[2] = 1.0f / scale[2];
					}

					offset[0] = 0;
					offset[1] = 0;
					offset[2] = 0;
				}
			}
			else
			{
				throw new UnsupportedFormatException();
			}

			break;
		}

		// Adaptation is folded into the scale and offset once, then dropped, so a repeated
		// prepare() does not apply it again.
		if (adaptation != null)
		{
			adaptation.convert(scale, offset);
			adaptation = null;
			prepared = true;
		}
	}

	/// <summary>
	/// Apply a transformation to a color, given by the values argument.
	/// </summary>
	/// <param name="values">A r g b float values.
	///             That argument should be defined in the range [0.0f..1.0f] for Rgb
	///             based color spaces, or accordingly for their PCS values. It will be 
	///             overwritten by the result of the transformation.</param>
	public abstract void transform(float[] values);

	/// <summary>
	/// Apply a chromatic adaptation to a color, given by the values argument,
	///             if the ColorTransform object has an inverse type.
	/// </summary>
	/// <param name="values">A r g b float values.
	///             That argument should be defined in the range [0.0f..1.0f] for Rgb
	///             based color spaces, or accordingly for their PCS values. It will be 
	///             overwritten by the result of the transformation.</param>
	public final void applyIfInverse(float[] values)
	{
		if (inverse)
		{
			applyChromaticAdaptation(values);
		}
	}

	/// <summary>
	/// Apply a chromatic adaptation to a color, given by the values argument,
	///             if the ColorTransform object has a forward type.
	/// </summary>
	/// <param name="values">A r g b float values.
	///             That argument should be defined in the range [0.0f..1.0f] for Rgb
	///             based color spaces, or accordingly for their PCS values. It will be 
	///             overwritten by the result of the transformation.</param>
	public final void applyIfForward(float[] values)
	{
		if (!inverse)
		{
			applyChromaticAdaptation(values);
		}
	}

	/**
	 * Applies the profile's 0x63686164 adaptation matrix. The stored matrix is inverted and used
	 * to recover the source white, then a Bradford von Kries scaling maps that white to the header
	 * illuminant. Without the tag, the values are left unchanged.
	 */
	public final void applyChromaticAdaptation(float[] values)
	{
		TagBase BC = resources.findTag(1667785060);

		if (BC != null)
		{
			// The cast throws if the tag is not an S15Fixed16 array. Nine entries fill the matrix
			// in row-major order.
			S15Fixed16ArrayTag adjuster = (S15Fixed16ArrayTag) BC;
			float[][] matrix = new float[4][4];
			float[] data = adjuster.getValues();

			matrix[1][1] = data[0];
			matrix[1][2] = data[1];
			matrix[1][3] = data[2];
			matrix[2][1] = data[3];
			matrix[2][2] = data[4];
			matrix[2][3] = data[5];
			matrix[3][1] = data[6];
			matrix[3][2] = data[7];
			matrix[3][3] = data[8];
			matrix = ColorMath.invert(matrix);
			float[] adapted = adaptWhitePoint(matrix);
			float[] original = new float[]{resources.getHeader().illuminant.x, resources.getHeader().illuminant.y, resources.getHeader().illuminant.z};
			float[][] factor = getBradfordMatrix();
			float[][] inverseFactor = ColorMath.invert(factor);
			float srcX, srcY, srcZ, dstX, dstY, dstZ;

			boolean simple = false;
			if (resources.getHeader().pcsSpace == 0x4C616220) // Lab was used
			{
				if (usesGammaCorrection())
				{
					ColorConverter.lchToRgbWithWhitePoint(values, simple, getWhitePoint());
				}
				else
				{
					ColorConverter.labToRgbWithWhitePoint(values, simple, getWhitePoint());
				}
			}

			// VonKries transformation			
			float v0 = values[0], v1 = values[1], v2 = values[2];
			values[0] = (matrix[1][1] * v0) + (matrix[1][2] * v1) + (matrix[1][3] * v2);
			// Each row uses the input values saved before any row is written, as in
			// adaptWhitePoint.
			values[1] = (matrix[2][1] * v0) + (matrix[2][2] * v1) + (matrix[2][3] * v2);
			values[2] = (matrix[3][1] * v0) + (matrix[3][2] * v1) + (matrix[3][3] * v2);

			//(dest xyz - rgb)=Ma*(source xyz - rgb)
			srcX = (factor[1][1] * adapted[0]) + (factor[1][2] * adapted[1]) + (factor[1][3] * adapted[2]);
			srcY = (factor[2][1] * adapted[0]) + (factor[2][2] * adapted[1]) + (factor[2][3] * adapted[2]);
			srcZ = (factor[3][1] * adapted[0]) + (factor[3][2] * adapted[1]) + (factor[3][3] * adapted[2]);
			dstX = (factor[1][1] * original[0]) + (factor[1][2] * original[1]) + (factor[1][3] * original[2]);
			dstY = (factor[2][1] * original[0]) + (factor[2][2] * original[1]) + (factor[2][3] * original[2]);
			dstZ = (factor[3][1] * original[0]) + (factor[3][2] * original[1]) + (factor[3][3] * original[2]);

			//M=Ma^-1*[(dest xyz)*(srcXyz^-1)]*Ma
			float[][] buffer = new float[4][4];
			// The diagonal holds the cone-response ratios of destination to source. A zero source
			// component would divide by zero.
			buffer[1][1] = dstX / srcX;
			buffer[2][2] = dstY / srcY;
			buffer[3][3] = dstZ / srcZ;

			matrix = ColorMath.multiply(ColorMath.multiply(inverseFactor, buffer), factor);

			v0 = values[0];
			v1 = values[1];
			v2 = values[2];
			values[0] = (matrix[1][1] * v0) + (matrix[1][2] * v1) + (matrix[1][3] * v2);
			values[1] = (matrix[2][1] * v0) + (matrix[2][2] * v1) + (matrix[2][3] * v2);
			values[2] = (matrix[3][1] * v0) + (matrix[3][2] * v1) + (matrix[3][3] * v2);

			if (resources.getHeader().pcsSpace == 0x4C616220) // Lab was used
			{
				if (usesGammaCorrection())
				{
					ColorConverter.rgbToLchWithWhitePoint(values, simple, getWhitePoint());
				}
				else
				{
					ColorConverter.rgbToLabWithWhitePoint(values, simple, getWhitePoint());
				}
			}
		}
	}

	/// <summary>
	/// Returns a signature, determining the ColorTransform's input color space.
	/// </summary>
	/// <returns /> A signature, determining the ColorTransform's 
	///             input color space.
	public final long getSourceSpace()
	{
		return inverse ? resources.getHeader().colorSpace : resources.getHeader().pcsSpace;
	}

	/// <summary>
	/// Returns a signature, determining the ColorTransform's output color space.
	/// </summary>
	/// <returns /> A signature, determining the 
	///             ColorTransform's output color space.
	public final long getTargetSpace()
	{
		return inverse ? resources.getHeader().pcsSpace : resources.getHeader().colorSpace;
	}

	/**
	 * Throws UnsupportedFormatException when the tag is missing or is not a tone curve.
	 */
	public final ToneCurve getCurve(int key)
	{
		TagBase geomCurve = this.resources.findTag(key);
		ToneCurve toneCurve;
		if (geomCurve != null && BitUtil.isInstance(geomCurve, ToneCurve.class))
		{
			toneCurve = (ToneCurve) geomCurve;
		}
		else
		{
			throw new UnsupportedFormatException();
		}

		return toneCurve;
	}

	/**
	 * Samples the inverse of the curve at 2048 evenly spaced points from 0 to 1, so entry i holds
	 * inverse(i/2047).
	 */
	public final ToneCurve buildLookupTable(int key)
	{
		ToneCurve curve = getCurve(key);

		curve.reset();

		CurveTag table = new CurveTag();
		table.setTable(new float[2048]);

		for (int i = 0; i < 2048; i++)
		{
			table.getTable()[i] = curve.inverse((float) i / (float) 2047);
		}

		return table;
	}

	/**
	 * Scale and offset run before the main stages in the forward direction and after them in the
	 * inverse direction. They do nothing until prepare() has set them.
	 */
	protected final void applyScaleIfForward(float[] values)
	{
		if (prepared)
		{
			if (!inverse)
			{
				applyScaleOffset(values);
			}
		}
	}

	protected final void applyScaleIfInverse(float[] values)
	{
		if (prepared)
		{
			if (inverse)
			{
				applyScaleOffset(values);
			}
		}
	}

	public final IccProfile2 getResources()
	{
		return resources;
	}

	public final boolean isInverse()
	{
		return inverse;
	}

	public final int getType()
	{
		return type;
	}

	public final float[] getWhitePoint()
	{
		return whitePoint;
	}

	public boolean usesGammaCorrection()
	{
		return false;
	}

	public float[] getValues()
	{
		return values;
	}
}
