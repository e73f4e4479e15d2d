package com.aspose.barcode.internal.tiff4;

import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageOptionsBase;

/**
 * Per-pixel PNG settings. All fields are plain stored values except colorResolution, which is
 * range-checked.
 */
public class PngPixelOptions extends ImageOptionsBase
{

    public PngPixelOptions() 
    {
    }
	
    /**
     * Initializes a new instance of the PngPixelOptions class.
     * @param options Source PngPixelOptions object instance.
     */
    public PngPixelOptions(PngPixelOptions options)
    {
        // The copy goes through the setters, so the color-resolution range check runs again on the
        // copied value.
        super(options);
        setEnabled(options.getEnabled()); 
        setRedBits(options.getRedBits());  
        setGreenBits(options.getGreenBits());  
        setPremultiplied(options.getPremultiplied());
        setColorResolution(options.getColorResolution());
        setSmoothing(options.getSmoothing());
        setReduced(options.getReduced());
    }

    /**
     * Smoothing and enabled default to true; every other flag and bit count defaults to false or
     * 0.
     */
    private boolean smoothing = true;

    /**
     * Gets the smoothing.
     *
     */
    public boolean getSmoothing()
    {
        return smoothing;
    }

    /**
     * Sets the smoothing.
     *
     */
    public void setSmoothing(boolean value)
    {
        smoothing  = value;
    }

    private byte colorResolution;

    /**
     * Gets the resolution of the color in the pixel - 0 to 7.
     *
     */
    public byte getColorResolution()
    {
        return colorResolution;
    }

    /**
     * Sets the resolution of the color in the pixel - 0 to 7.
     *
     */
    public void setColorResolution(byte value)
    {
        // The byte is converted with BitUtil.toInt before the comparison. Only the upper bound of
        // 7 is enforced here; a rejected value leaves the old one in place.
        if (BitUtil.toInt(value,6) > 7)
        {
            throw new ArgumentOutOfRangeException("value", "The maximal value for color resolution is 7.");
        }
        colorResolution = value;
    }

    private boolean premultiplied;

    /**
     * Gets the premultiplied flag.
     *
     */
    public boolean getPremultiplied()
    {
        return premultiplied;
    }

    /**
     * Sets the premultiplied flag.
     *
     */
    public void setPremultiplied(boolean value)
    {
        premultiplied = value;
    }

    /**
     * Red and green bit counts are stored as given, with no range check.
     */
    private byte greenBits;
    /**
     * Gets the number of bits of green in the pixel.
     *
     */
    public byte getGreenBits()
    {
        return greenBits;
    }
    /**
     * Sets the number of bits of green in the pixel.
     *
     */
    public void setGreenBits(byte value)
    {
        greenBits = value;
    }

    private byte redBits;
    /**
     * Gets the number of bits of red in the pixel.
     *
     */
    public byte getRedBits()
    {
        return redBits;
    }
    /**
     * Sets the number of bits of red in the pixel.
     *
     */
    public void setRedBits(byte value)
    {
        redBits = value;
    }

    private boolean enabled = true;
    /**
     * Gets the enabled flag.
     *
     */
    public boolean getEnabled()
    {
        return enabled;
    }

    /**
     * Sets the enabled flag.
     *
     */
    public void setEnabled(boolean value)
    {
        enabled = value;
    }

    private boolean reduced;

    /**
     * Gets the reduced flag.
     *
     */
    public boolean getReduced()
    {
        return reduced;
    }

    /**
     * Sets the reduced flag.
     *
     */
    public void setReduced(boolean value)
    {
        reduced = value;
    }
}
