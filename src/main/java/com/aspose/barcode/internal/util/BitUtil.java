package com.aspose.barcode.internal.util;

public class BitUtil
{
}
