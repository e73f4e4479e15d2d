/*
 * Abstract parameter holder with table-oriented defaults: narrow/wide ratio 0.7, six start and end
 * modules, and space limits. Subclasses supply start/end ScanCollector tables and left/right count
 * maps through the abstract getters.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.internal.decoding3.ScanCollector;

import java.util.Map;

abstract class BaseTableParams extends DataBarCommon
{

    protected Map<Integer, Integer> leftCounts;
    protected Map<Integer, Integer> rightCounts;
    protected ScanCollector startTable = null;
    protected ScanCollector endTable = null;
    public float narrowRatio = 0.7f;
    public float wideRatio = 0.7f;
    public int startModules = 6;
    public int endModules = 6;
    public float minSpace = 0.0f;
    public float maxSpace = 2.0f;
    public float extendRatio = 6.0f;
    public boolean scanFromEnd = false;

    public abstract ScanCollector getStartTable();

    public abstract ScanCollector getEndTable();

    public abstract Map<Integer, Integer> getLeftCounts();

    public abstract Map<Integer, Integer> getRightCounts();

    /**
     * After super(norm) this sets widthRatio 0.7, maxWidth 4 and checkDigitEnabled false,
     * replacing the superclass values; the no-argument constructor leaves them untouched.
     */
    protected BaseTableParams(ScanSettings norm)
    {
        super(norm);

        this.widthRatio = 0.7f;
        this.maxWidth = 4.0f;
        this.checkDigitEnabled = false;

        if (norm == null)
        {
            return;
        }
    }

    protected BaseTableParams()
    {
    }
}
