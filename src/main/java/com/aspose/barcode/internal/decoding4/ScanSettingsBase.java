/*
 * Abstract base for Databar scan settings, built on DataBarCommon. It holds three ScanCollector
 * slots, which subclasses expose through the abstract getters, and public tuning fields with
 * default values. Its copy constructor also turns on check-digit verification.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.internal.decoding3.ScanCollector;

abstract class ScanSettingsBase extends DataBarCommon {
    // Fields used for collecting
    protected ScanCollector finderPattern = null;
    protected ScanCollector dataPattern = null;
    protected ScanCollector timingPattern = null;

    public abstract ScanCollector getFinderPattern();
    public abstract ScanCollector getDataPattern();
    public abstract ScanCollector getTimingPattern();

    public float threshold = 0.7f;

    public int minRunLength = 6;

    public float ratioFactor = 0.75f;

    public float maxRatio = 2.0f;

    public int maxWidth2 = 6;

    public int minWidth = 6;

    public float edgeRatio = 0.85f;

    public boolean inverted = false;

    public int scanStep = 4;

    public int segmentCount = 6;

    public int symbolWidth = 8;

    public boolean checkQuietZone = true;

    public int maxIterations = 10;

    protected ScanSettingsBase(ScanSettings obj) {
        super(obj);

        // This runs after super(obj), so it replaces whatever checkDigitEnabled value the base
        // constructor set.
        checkDigitEnabled = true;

        if (null == obj)
            return;
    }

    /**
     * The no-argument form leaves the inherited checkDigitEnabled unchanged.
     */
    protected ScanSettingsBase() {
    }
}
