/*
 * Abstract parameter holder for linear decoding built on DataBarCommon. Public fields carry tuning
 * defaults such as module counts, narrow/wide ratios, guard flags and bar-width limits. Subclasses
 * must hand out start and end ScanCollector tables and left/right count maps through the abstract
 * getters, and the protected fields are there to hold them.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.internal.decoding3.ScanCollector;

import java.util.Map;

abstract class BaseLinearParams extends DataBarCommon
{

    /**
     * Runs the DataBarCommon constructor first and then overwrites the inherited widthRatio,
     * maxWidth and checkDigitEnabled, so these three values replace whatever the superclass set.
     */
    protected BaseLinearParams(ScanSettings norm)
    {
        super(norm);

        this.widthRatio = 0.5f;
        this.maxWidth = 6.0f;
        this.checkDigitEnabled = true;

        if (norm == null)
        {
            return;
        }
    }

    /**
     * Skips those three overrides, so only the field initializers below apply.
     */
    protected BaseLinearParams()
    {
    }

    protected ScanCollector startTable = null;
    protected ScanCollector endTable = null;

    protected Map<Integer, Integer> leftCounts;
    protected Map<Integer, Integer> rightCounts;

    public int minModules = 6;
    public int maxModules = 12;
    public float narrowRatio = 0.75f;
    public float wideRatio = 0.75f;
    public int leftQuietZone = 0;
    public int rightQuietZone = 0;

    public boolean checkChecksum = false;
    public int checksumMode = 0;

    public boolean useStartGuard = true;
    public boolean useEndGuard = true;
    public boolean useCenterGuard = true;

    public float minBarWidth = 1.5f;
    public float maxBarWidth = 5.0f;
    public float maxGap = 2.0f;

    public boolean strictMode = false;
    public boolean extendedMode = false;
    public boolean preferEdges = false;
    public float scanScale = 6.0f;

    public abstract ScanCollector getStartTable();

    public abstract ScanCollector getEndTable();

    public abstract Map<Integer, Integer> getLeftCounts();

    public abstract Map<Integer, Integer> getRightCounts();

}
