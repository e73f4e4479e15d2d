package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Represents a color space transform.
 */
abstract class ColorTransform
{
    protected static final float linearSlopeR = 0.00336f;

    protected static final float linearSlopeG = 0.0034731f;

    protected static final float linearSlopeB = 0.00287f;

    // (CIE XYZ value of default white point)
    protected static final float d50WhiteX = 0.9642f;

    protected static final float d50WhiteY = 1.0f;

    protected static final float d50WhiteZ = 0.8249f;

    /**
     * Contains a reference to the current profile.
     */
    private IccProfileReader profile;

    /**
     * Gets a value indicating that this transformation is backward.
     */
    private boolean backward;

    /**
     * Contains the rendering RenderingIntent for the profile.
     */
    private int renderingIntent;

    /**
     * Contains a value indicating whether this transform is scaled.
     */
    private boolean scaled = false;

    /**
     * Contains the scale information.
     */
    private float[] scale = new float[3];

    /**
     * Contains the offset information.
     */
    private float[] offset = new float[3];

    /**
     * Creates an instance of the color transform class for the given profile.
     *
     * @param profile
     *             The profile to create transform for.
     * @param backward
     *             A value indicating whether the created transform will be applied in backward direction.
     * @param renderingIntent
     *              The rendering intent.
     * @return returns
     *             An instance of the {@see ColorTransform} object.
     */
    public static ColorTransform create(IccProfileReader profile, boolean backward, int renderingIntent)
    {
        ProfileTag tagElement = null;
        ColorTransform result = null;

        // Intent 3 looks up the same tag as intent 1. setup still stores the original value, so
        // prepare() sees 3.
        int intent = renderingIntent;

        if (intent == 3)
        {
            intent = 1;
        }

        // Backward transforms use the A2B tag family and forward ones use B2A. The tag for the
        // exact intent is tried first, then the intent-0 tag. For example, intent 2 looks for
        // 1093812784 + 2.
        if (backward)
        {
            // 'A2B0' plus the rendering intent
            tagElement = profile.findTagElement(
                BitUtil.castToInt(Long.valueOf(BitUtil.castToLong(Long.valueOf(1093812784L), 10) + BitUtil.castToLong(Long.valueOf(intent), 10)), 10));
            if (tagElement == null)
            {
                tagElement = profile.findTagElement(1093812784);
            }

            if (tagElement != null)
            {
                // Every listed colour-space signature yields a CurveTransform. Definitions 1 and 2
                // differ only in the number passed to the factory.
                switch (profile.getHeader().colorSpace)
                {
                    case 1482250784:
                        result = ColorTransformFactory.create(1, tagElement);
                        break;

                    case 1281450528:
                    case 1282766368:
                    case 1497588338:
                    case 1501067552:
                    case 1380401696:
                    case 1213421088:
                    case 1212961568:
                    case 1129142560:
                    case 860048466:
                        result = ColorTransformFactory.create(1, tagElement);
                        break;

                    case 1129142603:
                    case 876825682:
                        result = ColorTransformFactory.create(2, tagElement);
                        break;

                    default:
                        throw new NotSupportedException(StringUtil.format(
                            "Not supported ColorSpace: {0}",
                            new Object[]{BitUtil.box(profile.getHeader().colorSpace)}));
                }
            }

        }
        else
        {
            // 'B2A0' plus the rendering intent
            tagElement = profile.findTagElement(
                BitUtil.castToInt(Long.valueOf(BitUtil.castToLong(Long.valueOf(1110589744L), 10) + BitUtil.castToLong(Long.valueOf(intent), 10)), 10));
            if (tagElement == null)
            {
                tagElement = profile.findTagElement(1110589744);
            }

            if (tagElement != null)
            {
                switch (profile.getHeader().pcs)
                {
                    case 1482250784:
                        result = ColorTransformFactory.create(1, tagElement);
                        break;

                    case 1281450528:
                        result = ColorTransformFactory.create(1, tagElement);
                        break;

                    default:
                        throw new NotSupportedException(
                            StringUtil.format("Wrong ColorSpace: {0}",
                                new Object[]{BitUtil.box(profile.getHeader().pcs)}));
                }
            }
        }

        // With no lookup-table tag, only the two colour spaces handled by a matrix (definition 0)
        // or gray (definition 6) transform are accepted. Any other space throws.
        if (tagElement == null)
        {
            switch (profile.getHeader().colorSpace)
            {
                case 1380401696:
                    result = ColorTransformFactory.create(0, null);
                    break;

                case 1196573017:
                    result = ColorTransformFactory.create(6, null);
                    break;

                default:
                    throw new InvalidSignatureException();
            }
        }

        if (result == null)
        {
            throw new ColorException();
        }

        // The profile, direction and intent must be stored before prepare() runs, because prepare
        // reads all three.
        result.setup(profile, backward, renderingIntent);
        return result;
    }

    /**
     * Prepares this transform to apply to the pixels.
     */
    public void prepare()
    {
        ProfileTag tag;
        // Only intents 0 and 3 set a scale. Any other intent leaves scaled false, so the input and
        // output curve steps do nothing.
        switch (renderingIntent)
        {
            case 0:
                // Profiles below version 4.0 get a fixed scale and offset. Backward maps x to
                // x*0.9965153+0.00168. Forward uses the inverse: scale about 1.003497 and offset
                // about -0.001686, which undoes the backward step.
                if (BitUtil.castToLong(profile.getHeader().version, 10) < 0x04000000)
                {
                    this.scaled = true;

                    this.scale[0] = 0.9965153f;
                    this.scale[1] = 0.9965269f;
                    this.scale[2] = 0.9965208f;

                    this.offset[0] = 0.0016800256f;
                    this.offset[1] = 0.0017365766f;
                    this.offset[2] = 0.0014350219f;

                    if (!backward)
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

            // A media white point that differs from the header white point scales each channel by
            // their ratio. A missing wtpt tag, or one that is not an XyzTag, throws
            // CurveException.
            case 3:
                // media white point ('wtpt')
                tag = profile.findTagElement(2004119668);
                if (tag != null && BitUtil.isInstanceOf(tag, XyzTag.class))
                {
                    XyzTag whpoint = (XyzTag)tag;
                    if (XyzValue.componentsNotEqual(whpoint.getXyz(), profile.getHeader().illuminant))
                    {
                        scaled = true;

                        this.scale[0] = whpoint.getXyz().xComponent
                            / profile.getHeader().illuminant.xComponent;
                        this.scale[1] = whpoint.getXyz().yComponent
                            / profile.getHeader().illuminant.yComponent;
                        this.scale[2] = whpoint.getXyz().zComponent
                            / profile.getHeader().illuminant.zComponent;

                        // Forward transforms use the reciprocal ratio. Offsets are always zero in
                        // this intent.
                        if (!backward)
                        {
                            scale[0] = 1.0f / scale[0];
                            scale[1] = 1.0f / scale[1];
                            scale[2] = 1.0f / scale[2];
                        }

                        offset[0] = 0.0f;
                        offset[1] = 0.0f;
                        offset[2] = 0.0f;
                    }
                }
                else
                {
                    throw new CurveException();
                }
                break;
        }
    }

    /**
     *
     * Applies transform to pixel.
     *
     * @param pixel
     *              The pixel to transform.
     */
    public abstract void apply(float[] pixel);

    /**
     * Setups color transform instance for the profile
     *
     * @param profile
     *            The source profile.
     * @param backward
     *            A value indicating whether the created transform will be applied in the reverse direction.
     * @param renderingIntent
     *            The rendering intent.
     */
    private void setup(IccProfileReader profile, boolean backward, int renderingIntent)
    {
        this.profile = profile;
        this.backward = backward;
        this.renderingIntent = renderingIntent;
    }

    /**
     * Applies all input adjustment and mapping curves to the pixel.
     *
     * @param pixel
     *              The pixel to apply curves.
     */
    protected void applyInputCurves(float[] pixel)
    {
        // Forward transforms scale on the input side and backward ones on the output side. Either
        // way the scaling acts on PCS values.
        if (scaled && !backward)
        {
            applyScaleOffset(pixel);
        }
    }

    /**
     * Applies all output adjustment and mapping curves to the pixel.
     *
     * @param pixel
     *              The pixel to apply
     */
    protected void applyOutputCurves(float[] pixel)
    {
        if (scaled && backward)
        {
            applyScaleOffset(pixel);
        }
    }

    /**
     * With a Lab PCS the pixel is converted before the per-channel value*scale+offset step and
     * converted back afterwards. clampNegative is applied to each channel result.
     */
    private void applyScaleOffset(float[] pixel)
    {
        boolean decoded = false;

        if (profile.getHeader().pcs == 1281450528)
        {
            if (isLab())
            {
                IccColorConverter.pcsToDevice(pixel, decoded);
            }
            else
            {
                IccColorConverter.labToEncodedXyz(pixel, decoded);
            }
        }

        pixel[0] = IccMath.clampNegative(pixel[0] * scale[0] + offset[0]);
        pixel[1] = IccMath.clampNegative(pixel[1] * scale[1] + offset[1]);
        pixel[2] = IccMath.clampNegative(pixel[2] * scale[2] + offset[2]);

        if (profile.getHeader().pcs == 1281450528)
        {
            if (isLab())
            {
                IccColorConverter.deviceToPcs(pixel, decoded);
            }
            else
            {
                IccColorConverter.xyzToEncodedLab(pixel, decoded);
            }
        }
    }

    /**
     * Gets the input color space of the color transformation.
     *
     * @return return
     *              The input color space.
     */
    public int getInputColorSpace()
    {
        // Backward transforms read device values and write PCS values. getOutputColorSpace mirrors
        // this.
        return backward
            ? profile.getHeader().colorSpace
            : profile.getHeader().pcs;
    }

    /**
     * Gets the output color space of the color transformation.
     *
     * @return return
     *              The output color space.
     */
    public int getOutputColorSpace()
    {
        return backward
            ? profile.getHeader().pcs
            : profile.getHeader().colorSpace;
    }

    /**
     * Returns the requested curve tag.
     *
     * @param signature
     *              The curve signature.
     * @return return
     *              Returns requested curve object.
     */
    public Curve getCurve(int signature)
    {
        ProfileTag tag = profile.findTagElement(signature);
        if (tag != null && BitUtil.isInstanceOf(tag, Curve.class))
        {
            return (Curve)tag;
        }
        else
        {
            throw new CurveException();
        }
    }

    /**
     * Returns the requested curve as table.
     *
     * @param signature
     *              The curve signature.
     * @return return
     *              Returns requested curve object.
     */
    public Curve getCurveTable(int signature)
    {
        // Samples the inverse curve at i/2047 into a 2048-entry table. Entry 0 inverts 0.0 and
        // entry 2047 inverts 1.0.
        Curve curve = getCurve(signature);
        curve.prepare();
        CurveTag tag = new CurveTag();
        tag.setTable(new float[0x0800]);

        for (int i = 0; i < 0x0800; i++)
        {
            tag.getTable()[i] = curve.inverseEvaluate(i / (float)0x07FF);
        }

        return tag;
    }

    /**
     * Gets the profile this transform was created for.
     */
    public IccProfileReader getProfile()
    {
        return profile;
    }

    /**
     * Gets a value indicating that this transformation is backward.
     */
    public boolean isBackward()
    {
        return backward;
    }

    /**
     * Gets a value indicating the data is in LAB color.
     */
    public boolean isLab()
    {
        // The base class reports non-Lab data, and applyScaleOffset branches on this value.
        return false;
    }
}
