package com.aspose.barcode.internal.tiff4;

import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.errors2.NotSupportedException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageOptionsBase;

/**
 * PNG encoding settings. colorType and bitDepth are stored unchecked by their setters; only
 * validate() checks that the two fit together. The defaults (colorType 2, bitDepth 8) pass
 * validate().
 */
public class PngImageInfo extends ImageOptionsBase {
    public PngImageInfo()
    {
    }
    /// <param name="info">Source PngImageInfo object instance.</param>
    public PngImageInfo(PngImageInfo info)
    {
        // The base state is copied first, then each property goes through its setter. The
        // compression level was range-checked when it was set on the source, so that check cannot
        // fail here.
        super(info);
        setCompressionLevel(info.getCompressionLevel());
        setColorType(info.getColorType());
        setFilterType(info.getFilterType());
        setInterlaced(info.getInterlaced());
        setTransform(info.getTransform());
        setBitDepth(info.getBitDepth());
    }
    /**
     * Plain PNG color type code. Any int is accepted here; validate() rejects codes other than 0,
     * 2, 3, 4 and 6.
     */
    private int colorType = 2;

    /**
     * Gets PNG color type. Default value is 2 (RGB).
     **/
    public int getColorType()
    {
        return colorType;
    }

    /**
     * Sets PNG color type. Default value is 2 (RGB).
     **/
    public void setColorType(int value)
    {
        colorType = value;
    }

    private boolean interlaced;

    /**
     * Gets the interlaced flag. Default value is false, meaning image stored as non-interlaced.
     **/
    public boolean getInterlaced()
    {
        return interlaced;
    }

    /**
     * Sets the interlaced flag. Default value is false, meaning image stored as non-interlaced.
     **/
    public void setInterlaced(boolean value)
    {
        interlaced = value;
    }

    /**
     * Stored as given; nothing in this class limits the range.
     */
    private int filterType = 0;

    /**
     * Gets the filter type for uncompressed scanlines. Default is 0.
     **/
    public int getFilterType()
    {
        return filterType;
    }

    /**
     * Sets the filter type for uncompressed scanlines. Default is 0.
     **/
    public void setFilterType(int value)
    {
        filterType = value;
    }

    private int compressionLevel = 6;

    /**
     * Gets the compression level. It should be between 0-9 values.
     * Default is 6.
     **/
    public int getCompressionLevel()
    {
        return compressionLevel;
    }

    /**
     * Sets the compression level. It should be between 0-9 values.
     * Default is 6.
     **/
    public void setCompressionLevel(int value)
    {
        // Accepts 0 through 9 inclusive. Any other value throws and keeps the previous level.
        if (value <= 9 && value >= 0)
        {
            compressionLevel = value;
        }
        else
        {
            throw new ArgumentOutOfRangeException("value", "Compresion must be in 0-9 range.");
        }
    }

    /**
     * Not checked against colorType until validate() is called.
     */
    private byte bitDepth = 8;

    /**
     * Gets the image bit-depth
     **/
    public byte getBitDepth()
    {
        return bitDepth;
    }

    /**
     * Sets the image bit-depth
     **/
    public void setBitDepth(byte value)
    {
        bitDepth = value;
    }

    /**
     * Validates the format specific settings.
     */
    public void validate()
    {
        // Each case either breaks on a supported depth or throws. 16-bit depth is rejected for
        // every color type. Unknown color types such as 1 or 5 reach the default branch.
        switch (getColorType())
        {
            case 0: // grayscale
                // Grayscale and palette images accept the sub-byte depths 1, 2 and 4 as well as 8.
                if ((BitUtil.toInt(bitDepth,6) == 1) || (BitUtil.toInt(bitDepth,6) == 2) || (BitUtil.toInt(bitDepth,6) == 4) || (BitUtil.toInt(bitDepth,6) == 8))
                {
                    break;
                }
                throw new NotSupportedException("Bit depth of 1, 2, 4 or 8 bits are supported for grayscale images.");
            case 2: // RGB
                // RGB, grayscale with alpha and RGBA accept exactly 8 bits.
                if (BitUtil.toInt(bitDepth,6) == 8)
                {
                    break;
                }
                throw new NotSupportedException("Bit depth of 8 bits are supported for RGB images.");
            case 3: // palette
                if ((BitUtil.toInt(bitDepth,6) == 1) || (BitUtil.toInt(bitDepth,6) == 2) || (BitUtil.toInt(bitDepth,6) == 4) || (BitUtil.toInt(bitDepth,6) == 8))
                {
                    break;
                }
                throw new NotSupportedException("Bit depth of 1, 2, 4 or 8 bits are supported for palette images.");
            case 4: // grayscale with alpha
                if (BitUtil.toInt(bitDepth,6) == 8)
                {
                    break;
                }
                throw new NotSupportedException("Bit depth of 8 bits are supported for grayscale images with alpha channel.");
            case 6: // RGBA
                if (BitUtil.toInt(bitDepth,6) == 8)
                {
                    break;
                }
                throw new NotSupportedException("Bit depth of 8 bits are supported for RGBA images.");
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

}
