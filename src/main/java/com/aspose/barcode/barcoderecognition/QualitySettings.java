/*
 * Holds the tuning options for barcode recognition: X-dimension mode and minimum, barcode quality,
 * deconvolution, inverse-image and complex-background modes, and whether incorrect barcodes are
 * allowed. Each of the four static getters builds a new instance through the private int
 * constructor, which chooses one of four preset methods. The package-private no-argument
 * constructor uses the normal preset. Copying bypasses the presets: the copy constructor and
 * copyFrom both hand off to copySettings, which moves all seven properties through the public
 * setters.
 */
package com.aspose.barcode.barcoderecognition;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class QualitySettings
{
    // Private members
    private XDimensionMode xDimension;
    private float minimalXDimension;
    private BarcodeQualityMode barcodeQuality;
    private DeconvolutionMode deconvolution;
    private InverseImageMode inverseImage;
    private ComplexBackgroundMode complexBackground;
    private boolean allowIncorrectBarcodes;

    // Factory methods
    public static QualitySettings getHighPerformance()
    {
        // Each call builds a new object, so a caller may change the preset it gets without
        // affecting presets handed to other callers.
        return new QualitySettings(QualityModeNames.HIGH_PERFORMANCE);
    }

    public static QualitySettings getNormalQuality()
    {
        return new QualitySettings(QualityModeNames.NORMAL_QUALITY);
    }

    public static QualitySettings getHighQuality()
    {
        return new QualitySettings(QualityModeNames.HIGH_QUALITY);
    }

    public static QualitySettings getMaxQuality()
    {
        return new QualitySettings(QualityModeNames.MAX_QUALITY);
    }
    // Public properties
    public XDimensionMode getXDimension()
    {
        return xDimension;
    }

    public void setXDimension(XDimensionMode value)
    {
        xDimension = value;
    }

    public float getMinimalXDimension()
    {
        return minimalXDimension;
    }

    public void setMinimalXDimension(float value)
    {
        minimalXDimension = value;
    }

    public BarcodeQualityMode getBarcodeQuality()
    {
        return barcodeQuality;
    }

    public void setBarcodeQuality(BarcodeQualityMode value)
    {
        barcodeQuality = value;
    }

    public DeconvolutionMode getDeconvolution()
    {
        return deconvolution;
    }

    public void setDeconvolution(DeconvolutionMode value)
    {
        deconvolution = value;
    }

    public InverseImageMode getInverseImage()
    {
        return inverseImage;
    }

    public void setInverseImage(InverseImageMode value)
    {
        inverseImage = value;
    }

    public ComplexBackgroundMode getComplexBackground()
    {
        return complexBackground;
    }

    public void setComplexBackground(ComplexBackgroundMode value)
    {
        complexBackground = value;
    }

    public boolean getAllowIncorrectBarcodes()
    {
        return allowIncorrectBarcodes;
    }

    public void setAllowIncorrectBarcodes(boolean value)
    {
        allowIncorrectBarcodes = value;
    }

    /**
     * Copies all seven properties one by one through the setters, so a new property added to the
     * class must also be added here. Otherwise copies would silently keep their old or default
     * value. A null source or dest throws NullPointerException on the first call.
     */
    static void copySettings(QualitySettings source, QualitySettings dest)
    {
        dest.setXDimension(source.getXDimension());
        dest.setMinimalXDimension(source.getMinimalXDimension());
        dest.setBarcodeQuality(source.getBarcodeQuality());
        dest.setDeconvolution(source.getDeconvolution());
        dest.setInverseImage(source.getInverseImage());
        dest.setComplexBackground(source.getComplexBackground());
        dest.setAllowIncorrectBarcodes(source.getAllowIncorrectBarcodes());
    }

    /**
     * Delegates to the int constructor with NORMAL_QUALITY, so a default instance has the same
     * values as getNormalQuality().
     */
    QualitySettings()
    {
        this(QualityModeNames.NORMAL_QUALITY);
    }

    /**
     * Runs no preset method. Every field comes from the argument alone, so a null argument throws
     * NullPointerException.
     */
    QualitySettings(QualitySettings qualitySettings)
    {
        copySettings(qualitySettings, this);
    }

    /**
     * Overwrites every property of this instance in place. Other references to this object see the
     * new values.
     */
    void copyFrom(QualitySettings qualitySettings)
    {
        copySettings(qualitySettings, this);
    }

    /**
     * Any mode outside 0 to 3 falls through to the default branch. For example, a mode of 7 gives
     * the normal-quality values.
     */
    private QualitySettings(int qualityMode)
    {
        switch (qualityMode)
        {
            case QualityModeNames.HIGH_PERFORMANCE:
                applyHighPerformanceDefaults();
                break;
            case QualityModeNames.NORMAL_QUALITY:
                applyNormalQualityDefaults();
                break;
            case QualityModeNames.HIGH_QUALITY:
                applyHighQualityDefaults();
                break;
            case QualityModeNames.MAX_QUALITY:
                applyMaxQualityDefaults();
                break;
            default:
                applyNormalQualityDefaults();
                break;
        }
    }

    /**
     * This is the only preset with a minimal X-dimension of 2 rather than 1. It pairs that with
     * HIGH barcode quality and FAST deconvolution.
     */
    private void applyHighPerformanceDefaults()
    {
        setXDimension(XDimensionMode.NORMAL);
        setMinimalXDimension(2F);
        setBarcodeQuality(BarcodeQualityMode.HIGH);
        setDeconvolution(DeconvolutionMode.FAST);
        setInverseImage(InverseImageMode.DISABLED);
        setComplexBackground(ComplexBackgroundMode.DISABLED);
        setAllowIncorrectBarcodes(false);
    }

    private void applyNormalQualityDefaults()
    {
        setXDimension(XDimensionMode.NORMAL);
        setMinimalXDimension(1F);
        setBarcodeQuality(BarcodeQualityMode.NORMAL);
        setDeconvolution(DeconvolutionMode.NORMAL);
        setInverseImage(InverseImageMode.DISABLED);
        setComplexBackground(ComplexBackgroundMode.DISABLED);
        setAllowIncorrectBarcodes(false);
    }

    /**
     * Switches to a SMALL X-dimension, LOW barcode quality, SLOW deconvolution and enabled image
     * inversion. It differs from the max preset only in leaving complex background disabled.
     */
    private void applyHighQualityDefaults()
    {
        setXDimension(XDimensionMode.SMALL);
        setMinimalXDimension(1F);
        setBarcodeQuality(BarcodeQualityMode.LOW);
        setDeconvolution(DeconvolutionMode.SLOW);
        setInverseImage(InverseImageMode.ENABLED);
        setComplexBackground(ComplexBackgroundMode.DISABLED);
        setAllowIncorrectBarcodes(false);
    }

    /**
     * Same as the high-quality preset except that complex background is ENABLED.
     */
    private void applyMaxQualityDefaults()
    {
        setXDimension(XDimensionMode.SMALL);
        setMinimalXDimension(1F);
        setBarcodeQuality(BarcodeQualityMode.LOW);
        setDeconvolution(DeconvolutionMode.SLOW);
        setInverseImage(InverseImageMode.ENABLED);
        setComplexBackground(ComplexBackgroundMode.ENABLED);
        setAllowIncorrectBarcodes(false);
    }

    /**
     * The int constants serve as the case labels in the constructor's switch, so they must stay
     * compile-time constants. The registration below pairs each display name with the same number,
     * so a value changed in one place must also be changed in the other.
     */
    private static final class QualityModeNames extends EnumBase
    {
        public static final int HIGH_PERFORMANCE = 0;
        public static final int NORMAL_QUALITY = 1;
        public static final int HIGH_QUALITY = 2;
        public static final int MAX_QUALITY = 3;

        // Registers the mode names with their values
        static
        {
            EnumBase.register(new EnumBase.EnumRegistration(QualityModeNames.class, Integer.class)
            {
                {
                    addConstant("HighPerformance", 0L);
                    addConstant("NormalQuality", 1L);
                    addConstant("HighQuality", 2L);
                    addConstant("MaxQuality", 3L);
                }
            });
        }
    }
}
