package com.aspose.barcode.internal.kkd;

public class Fnc1Flags
{
    // Each flag, when set, adds text at both ends of the decoded result
    public boolean fnc1First = false;
    public boolean fnc1Second = false;
}
