package com.aspose.barcode.internal.arrays;

public final class MathUtil
{
}
