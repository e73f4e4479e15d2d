package com.aspose.barcode.internal.layout7;

import com.aspose.barcode.internal.common.Position;

public class Step
{
    public Position from;
    public Position to;
    public int mode;
    public int cost;
    public boolean reversed;
    public int rank;
}
