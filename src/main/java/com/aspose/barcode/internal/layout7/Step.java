/*
 * Plain data holder with public fields and no constructor, so new instances start null, zero and
 * false.
 */
package com.aspose.barcode.internal.layout7;

import com.aspose.barcode.internal.drawing3.IntPoint;

public class Step
{
    public IntPoint from;
    public IntPoint to;
    public int mode;
    public int cost;
    public boolean reversed;
    public int rank;
}
