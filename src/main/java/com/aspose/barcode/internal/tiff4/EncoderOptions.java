/*
 * Holds encoding settings on top of ImageOptionsBase: quality, restart interval, sampling, coding
 * tables, color profiles, comment and metadata. Quality is the only setting that is validated.
 * setQuality also derives qualityScale, so the two change together, and the scale has no setter of
 * its own. The copy constructor assigns the fields directly instead of going through the setters,
 * and it carries the derived scale across with them.
 */
package com.aspose.barcode.internal.tiff4;

import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exif3.TiffFrame;
import com.aspose.barcode.internal.imaging2.ImageCodecSource;
import com.aspose.barcode.internal.jpeg6.JfifHeader;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageOptionsBase;

public class EncoderOptions extends ImageOptionsBase
{
    public EncoderOptions()
    {
        // Goes through the setter so that qualityScale is derived as well; 75 gives a scale of 200
        // - 150 = 50.
        setQuality(75);
    }

    /**
     * @param options Source options.
     */
    public EncoderOptions(EncoderOptions options)
    {
        super(options);
        // Copying quality and qualityScale as a pair keeps them consistent without recomputing the
        // scale. The table, profile and metadata objects are shared with the source rather than
        // duplicated.
        quality = options.quality;
        qualityScale = options.qualityScale;
        this.restartInterval = options.restartInterval;
        this.dcTable = options.dcTable;
        this.acTable = options.acTable;
        sampling = options.sampling;
        comment = options.comment;
        this.colorSpace = options.colorSpace;
        metadata = options.metadata;
        colorType = options.colorType;
        rgbProfile = options.rgbProfile;
        cmykProfile = options.cmykProfile;
    }

    private JfifHeader metadata;

    public JfifHeader getMetadata()
    {
        return metadata;
    }

    public void setMetadata(JfifHeader value)
    {
        metadata = value;
    }

    private String comment;

    public String getComment()
    {
        return comment;
    }

    public void setComment(String value)
    {
        comment = value;
    }

    private TiffFrame colorSpace;

    /**
     * Gets or sets color profile
     */
    public TiffFrame getColorSpace()
    {
        return colorSpace;
    }

    public void setColorSpace(TiffFrame value)
    {
        colorSpace = value;
    }

    private int restartInterval = 0;

    /**
     * Gets or sets the restart interval. Default is 0 (no interval)
     */
    public int getRestartInterval()
    {
        return restartInterval;
    }

    public void setRestartInterval(int value)
    {
        restartInterval = value;
    }

    private int sampling = 1;

    /**
     * Gets the subsampling ratio. Defaults to 1.
     */
    public int getSampling()
    {
        return sampling;
    }

    public void setSampling(int value)
    {
        sampling = value;
    }

    //  This value defines the quality value. This has to be between 1 and 100 inclusive.
    private int quality;

    public int getQuality()
    {
        return quality;
    }

    /**
     * An out-of-range value throws before either field changes, so a failed call leaves the
     * previous quality and scale intact.
     */
    public void setQuality(int value)
    {
        if (value <= 100 && value >= 1)
        {
            quality = value;
            qualityScale = computeQualityScale(value);
        }
        else
        {
            throw new ArgumentOutOfRangeException("Quality must be between 1 and 100.");
        }
    }

    // This is a readonly value which is calculated in terms of Quality.
    private int qualityScale;

    public int getQualityScale()
    {
        return qualityScale;
    }

    private int colorType;

    public int getColorType()
    {
        return colorType;
    }

    public void setColorType(int value)
    {
        colorType = value;
    }

    private ImageCodecSource rgbProfile;

    public ImageCodecSource getRgbProfile()
    {
        return rgbProfile;
    }

    public void setRgbProfile(ImageCodecSource value)
    {
        rgbProfile = value;
    }

    private ImageCodecSource cmykProfile;

    public ImageCodecSource getCmykProfile()
    {
        return cmykProfile;
    }

    public void setCmykProfile(ImageCodecSource value)
    {
        cmykProfile = value;
    }

    private ImageCodecSource dcTable;

    /**
     * Gets or sets the huffman table to be used when encoding the image
     */
    public ImageCodecSource getDcTable()
    {
        return dcTable;
    }

    public void setDcTable(ImageCodecSource value)
    {
        dcTable = value;
    }

    private ImageCodecSource acTable;

    /**
     * Gets or sets the huffman table to be used when encoding the image
     */
    public ImageCodecSource getAcTable()
    {
        return acTable;
    }

    public void setAcTable(ImageCodecSource value)
    {
        acTable = value;
    }

    /**
     * No setter for this field is declared in this class, and 0 is its Java default.
     */
    private int compressionType;

    /**
     * The JPEG process, a ProcessMode value: 0 baseline (the default), 1 progressive.
     */
    public int getCompressionType()
    {
        return compressionType;
    }

    /**
     * Maps quality to a scale that falls as quality rises. Below 50 the scale is 5000 / quality
     * using integer division; from 50 up it is 200 - 2 * quality. For example, 1 gives 5000, 10
     * gives 500, 49 gives 102, 50 gives 100, 75 gives 50 and 100 gives 0.
     */
    private static int computeQualityScale(int quality)
    {
        // The clamp to 1..100 does not change a value that comes from setQuality, because that
        // method has already rejected anything outside the range. The clamp also keeps the
        // division below from seeing zero.
        if (quality <= 0)
        {
            quality = 1;
        }
        if (quality > 100)
        {
            quality = 100;
        }
        if (quality < 50)
        {
            quality = 5000 / quality;
        }
        else
        {
            quality = 200 - 2 * quality;
        }
        return quality;
    }

}
