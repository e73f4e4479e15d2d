package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.FileStream;
import com.aspose.barcode.internal.nnt.FileSystem;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Converts colors between ICC profile color spaces.
 */
public class ColorConverter
{
    /**
     * Contains a value indicating whether converter works in forward mode (from the input color space to profile connection color space).
     */
    private boolean forward;

    /**
     * Contains the default rendering RenderingIntent for profile conversion.
     */
    private int renderingIntent;

    /**
     * Contains the list of color transformations for converter.
     */
    private ObjectList transforms;

    /**
     * Contains pre-allocated work buffer.
     */
    private float[] workBuffer;

    /**
     * Contains pre-allocated input buffer.
     */
    private float[] inputBuffer;

    /**
     * Contains pre-allocated output buffer.
     */
    private float[] outputBuffer;

    /**
     * Initializes a new instance of the {@see ColorConverter} class for conversion from the input color space to profile connection color space.
     */
    public ColorConverter()
    {
        this(true);
    }

    /**
     * Initializes a new instance of the {@see ColorConverter} class for conversion between profile connection color space and input color space or vice versa.
     *
     * @param forward
     *            Direction of the conversion.
     */
    public ColorConverter(boolean forward)
    {
        // 1061109567 leaves the intent unchosen. The first addProfile then takes it from the
        // profile header, or falls back to 0.
        this(forward, 1061109567);
    }

    /**
     * Initializes a new instance of the {@see ColorConverter} class for conversion between profile connection color space and input color space or vice versa and with the specified RenderingIntent for internal profile transformation.
     *
     * @param forward
     *            Direction of the conversion.
     * @param renderingIntent
     *            The RenderingIntent for internal profile transformation.
     */
    public ColorConverter(boolean forward, int renderingIntent)
    {
        this.forward = forward;
        this.renderingIntent = renderingIntent;

        this.transforms = new ObjectList();
        this.workBuffer = new float[3];
        this.inputBuffer = new float[3];
        this.outputBuffer = new float[3];
    }

    /**
     * Initializes a new instance of the {@see ColorConverter} class for input and output streams.
     *
     * @param sourceStream
     *            The ICC input profile data stream.
     * @param destinationStream
     *            The ICC output profile data stream.
     */
    public ColorConverter(ByteStream sourceStream, ByteStream destinationStream)
    {
        this(true, 1061109567);
        addProfile(sourceStream);
        addProfile(destinationStream);
    }

    /**
     * Initializes a new instance of the {@see ColorConverter} class for input and output profiles.
     *
     * @param sourcePath
     *            The ICC input profile path.
     * @param destinationPath
     *            The ICC output profile path.
     */
    public ColorConverter(String sourcePath, String destinationPath)
    {
        this(true, 1061109567);
        addProfile(sourcePath);
        addProfile(destinationPath);
    }

    /**
     * Adds the profile to converter.
     *
     * @param path
     *              The profile path.
     */
    public void addProfile(String path)
    {
        FileStream fs = FileSystem.openRead(path);
        try
        {
            IccProfileReader profile = new IccProfileReader();
            profile.load(fs);
            addProfile(profile);
            profile.close();
        }
        finally
        {
            if (fs != null)
            {
                fs.close();
            }
        }
    }

    /**
     * Adds the profile to converter.
     *
     * @param stream
     *              The profile data stream.
     */
    public void addProfile(ByteStream stream)
    {
        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }

        IccProfileReader profile = new IccProfileReader();
        profile.load(stream);
        addProfile(profile);
        profile.close();
    }

    /**
     * Adds profile to converter.
     *
     * @param profile
     *              The profile used to create color transformation.
     */
    public void addProfile(IccProfileReader profile)
    {
        if (profile == null)
        {
            throw new ArgumentNullException("profile");
        }

        // Only these three profile classes are accepted. Any other class throws with its name.
        switch (profile.getHeader().deviceClass)
        {
            case 1835955314:
            case 1935896178:
            case 1886549106:
                break;

            default:
                throw new NotSupportedException(
                    StringUtil.format(
                        "Type of profile {0} is not supported",
                        new Object[]{IccMath.profileClassName(profile.getHeader().deviceClass)}));
        }

        int inputColorSpace = 0;
        int outputColorSpace = 0;

        if (forward)
        {
            inputColorSpace = profile.getHeader().colorSpace;
            outputColorSpace = profile.getHeader().pcs;
        }
        else
        {
            inputColorSpace = profile.getHeader().pcs;
            outputColorSpace = profile.getHeader().colorSpace;
        }

        // 1061109567 marks the rendering intent as not yet chosen
        if (renderingIntent == 1061109567)
        {
            // In backward mode the header intent is never read, so an unchosen intent becomes 0.
            if (forward)
            {
                renderingIntent = profile.getHeader().renderingIntent;
            }
            if (renderingIntent == 1061109567)
            {
                renderingIntent = 0;
            }
        }

        // Profiles form a chain. Each new input colour space must match the previous transform's
        // output colour space.
        if (transforms.size() > 0 && !IccMath.isSameColorSpace(((ColorTransform) transforms.getItem(transforms.size() -1)).getOutputColorSpace(), inputColorSpace))
        {
            throw new IcProfileException();
        }

        // The input buffer is sized from the first profile only. The output buffer is resized on
        // every add, so it tracks the last profile.
        if (transforms.size() == 0)
        {
            if (inputBuffer.length != BitUtil.castToInt(IccMath.channelCount(inputColorSpace),6))
            {
                inputBuffer = new float[IccMath.channelCount(inputColorSpace)];
            }
        }

        if (outputBuffer.length != BitUtil.castToInt(IccMath.channelCount(outputColorSpace),6))
        {
            outputBuffer = new float[IccMath.channelCount(outputColorSpace)];
        }

        // The work buffer holds the larger of the input and output channel counts. It only grows.
        if (workBuffer.length < MathUtil.max(inputBuffer.length, outputBuffer.length))
        {
            workBuffer = new float[MathUtil.max(inputBuffer.length, outputBuffer.length)];
        }

        ColorTransform transform = ColorTransform.create(profile, forward, renderingIntent);
        transform.prepare();
        transforms.addItem(transform);

        // Direction alternates on each add: device to PCS, then PCS to device. Two profiles
        // therefore convert source to destination.
        forward = !forward;
    }

    /**
     * Converts the single pixel.
     *
     * @param srcPixel
     *             The pixel for color conversion.
     * @param dstPixel
     *             Reference to the array for converted pixel.
     */
    public void convert(float[] srcPixel, float[] dstPixel)
    {
        if (srcPixel == null)
        {
            throw new ArgumentNullException("srcPixel");
        }
        if (dstPixel == null)
        {
            throw new ArgumentNullException("dstPixel");
        }

        // With no profiles the pixel is copied as is, so dstPixel must be at least as long as
        // srcPixel.
        if (transforms.size() == 0)
        {
            for (int i = 0; i < srcPixel.length; i++)
            {
                dstPixel[i] = srcPixel[i];
            }
            return;
        }

        // Pixel lengths must equal the first profile's input channel count and the last profile's
        // output channel count.
        if (srcPixel.length != inputBuffer.length)
        {
            throw new ProfileFormatException();
        }
        if (dstPixel.length != outputBuffer.length)
        {
            throw new ProfileFormatException();
        }

        for (int i = 0; i < srcPixel.length; i++)
        {
            workBuffer[i] = srcPixel[i];
        }

        ColorTransform last = null;

        for (ColorTransform current : (Iterable<ColorTransform>) transforms)
        {
            // The rendering-intent adjustment between neighbours runs before each apply. For the
            // first transform, last is null.
            IccColorConverter.convertRenderingIntent(workBuffer, last, current);
            current.apply(workBuffer);
            last = current;
        }

        IccColorConverter.applyDefaultAdjustment(workBuffer, last);

        for (int i = 0; i < dstPixel.length; i++)
        {
            dstPixel[i] = workBuffer[i];
        }
    }

    /**
     * Converts the single pixel.
     *
     * @param srcPixel
     *               The pixel for color conversion.
     * @param dstPixel
     *               Reference to the array for converted pixel.
     */
    public void convert(double[] srcPixel, double[] dstPixel)
    {
        if (srcPixel == null)
        {
            throw new ArgumentNullException("srcPixel");
        }
        if (dstPixel == null)
        {
            throw new ArgumentNullException("dstPixel");
        }

        if (transforms.size() == 0)
        {
            for (int i = 0; i < srcPixel.length; i++)
            {
                dstPixel[i] = srcPixel[i];
            }
            return;
        }

        if (srcPixel.length != inputBuffer.length)
        {
            throw new ProfileFormatException();
        }
        if (dstPixel.length != outputBuffer.length)
        {
            throw new ProfileFormatException();
        }

        for (int i = 0; i < srcPixel.length; i++)
        {
            inputBuffer[i] = (float)srcPixel[i];
        }

        // This overload reuses the instance's input and output buffers. Concurrent calls on one
        // converter overwrite each other's values.
        convert(inputBuffer, outputBuffer);

        for (int i = 0; i < dstPixel.length; i++)
        {
            dstPixel[i] = outputBuffer[i];
        }
    }

    /**
     * Clear this instance of the color converter.
     */
    public void clear()
    {
        transforms.clear();
    }

    /**
     * Gets a value indicating whether converter works in forward mode (from the input color space to profile connection color space).
     */
    public boolean isForward()
    {
        return forward;
    }

    /**
     * Sets a value indicating whether converter works in forward mode (from the input color space to profile connection color space).
     */
    public void setForward(boolean value)
    {
        // Direction and intent are fixed once any profile has been added.
        if (transforms.size() != 0)
        {
            throw new IccException("Set this value before adding profiles.");
        }

        forward = value;
    }

    /**
     * Gets the RenderingIntent for internal profile transformation.
     */
    public int getRenderingIntent()
    {
        return renderingIntent;
    }

    /**
     * Sets the RenderingIntent for internal profile transformation.
     */
    public void setRenderingIntent(int value)
    {
        if (transforms.size() != 0)
        {
            throw new IccException("Set this value before adding profiles.");
        }

        renderingIntent = value;
    }

    /**
     * Gets the number of output channels.
     */
    public int getOutputChannels()
    {
        return outputBuffer.length;
    }

}
