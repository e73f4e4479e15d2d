package com.aspose.barcode.barcoderecognition;

import com.aspose.barcode.internal.arrays.EnumBase;

import java.util.ArrayList;

/**
 * Holds a predefined quality mode.
 *
 * Four presets are provided: High Performance, Normal Quality, High Quality and Max Quality.
 */
public final class QualityPreset {
    /**
     * Barcode lengths to decode, in pixels
     */
    private java.util.List<Integer> barcodeLengths;

    /**
     * Ratio of parts of the image to be scanned.
     */
    private float scanRatio;

    /**
     * Noise threshold.
     */
    private float noiseThreshold;

    /**
     * Enables fast scanning.
     */
    private boolean fastScan;

    /**
     * Number of scans during recognition
     */
    private int passCount;

    /**
     * Get restricted barcode lengths to decode in pixels
     */
    public java.util.List<Integer> getBarcodeLengths()
    {
        return barcodeLengths;
    }
    /**
     * Keeps the caller's list reference, so later changes to that list show up through
     * getBarcodeLengths.
     */
    public void setBarcodeLengths(java.util.List<Integer> value)
    {
        barcodeLengths = value;
    }

    /**
     * Get or set ratio of parts of the image to be scanned.
     */
    public float getScanRatio()
    {
        return scanRatio;
    }
    public void setScanRatio(float value)
    {
        scanRatio = value;
    }

    /**
     * Get or set noise threshold.
     */
    public float getNoiseThreshold()
    {
        return noiseThreshold;
    }
    public void setNoiseThreshold(float value)
    {
        noiseThreshold = value;
    }

    /**
     * Enables fast scanning.
     */
    public boolean isFastScan()
    {
        return fastScan;
    }
    public void setFastScan(boolean value)
    {
        fastScan = value;
    }

    /**
     * Number of scans during recognition
     */
    public int getPassCount()
    {
        return passCount;
    }
    public void setPassCount(int value)
    {
        passCount = value;
    }

    /**
     * Initialize QualityPreset by predefined high performance values.
     *
     * @return QualityPreset.
     */
    public static QualityPreset createHighPerformance()
    {
        return new QualityPreset(QualityModeNames.HIGH_PERFORMANCE);
    }

    /**
     * Initialize QualityPreset by predefined normal values.
     *
     * @return QualityPreset.
     */
    public static QualityPreset createNormalQuality()
    {
        return new QualityPreset(QualityModeNames.NORMAL_QUALITY);
    }

    /**
     * Initialize QualityPreset by predefined high values.
     *
     * @return QualityPreset.
     */
    public static QualityPreset createHighQuality()
    {
        return new QualityPreset(QualityModeNames.HIGH_QUALITY);
    }

    /**
     * Initialize QualityPreset by predefined maximum values.
     *
     * @return QualityPreset.
     */
    public static QualityPreset createMaxQuality()
    {
        return new QualityPreset(QualityModeNames.MAX_QUALITY);
    }

    /**
     * Setting numbers outside the four known ones fall back to the normal quality defaults.
     * passCount is left at 0 by every preset.
     */
    QualityPreset(int qualitySetting)
    {
        switch (qualitySetting)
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
     * Every preset installs a fresh ArrayList before adding a length, so presets never share or
     * accumulate lengths.
     */
    private void applyHighPerformanceDefaults()
    {
        setBarcodeLengths(new ArrayList<Integer>());
        getBarcodeLengths().add(15);

        setScanRatio(0.8F);
        setNoiseThreshold(0.5F);
        setFastScan(true);
    }

    /**
     * Same as high performance except that the noise threshold is 0.3 instead of 0.5.
     */
    private void applyNormalQualityDefaults()
    {
        setBarcodeLengths(new ArrayList<Integer>());
        getBarcodeLengths().add(15);

        setScanRatio(0.8F);
        setNoiseThreshold(0.3F);
        setFastScan(true);
    }

    /**
     * Differs from normal quality by a barcode length of 10 and fast scanning off.
     */
    private void applyHighQualityDefaults()
    {
        setBarcodeLengths(new ArrayList<Integer>());
        getBarcodeLengths().add(10);

        setScanRatio(0.8F);
        setNoiseThreshold(0.3F);
        setFastScan(false);
    }

    /**
     * Lowest scan ratio (0.7) and noise threshold (0.1) of all presets, with length 10 and fast
     * scanning off.
     */
    private void applyMaxQualityDefaults()
    {
        setBarcodeLengths(new ArrayList<Integer>());
        getBarcodeLengths().add(10);

        setScanRatio(0.7F);
        setNoiseThreshold(0.1F);
        setFastScan(false);
    }

    /**
     * These values must match the numbers registered below, because the constructor switch relies
     * on them.
     */
    static final class QualityModeNames extends EnumBase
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

        /**
         * The private constructor keeps this holder of constants from being instantiated.
         */
        private QualityModeNames()
        {
        }
    }
}
