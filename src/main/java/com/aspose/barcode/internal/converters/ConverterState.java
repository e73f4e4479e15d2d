/*
 * Mutable state record with public fields: an index range, a count, two byte-keyed maps, a mode,
 * four untyped values, left and right positions, and paddings starting at zero.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.collections.ByteKeyMap;

public class ConverterState
{
    public int startIndex;
    public int endIndex;
    public int count;
    public ByteKeyMap firstBound;
    public ByteKeyMap secondBound;
    public int mode;
    public Object firstValue;
    public Object secondValue;
    public Object thirdValue;
    public Object fourthValue;
    public int left;
    public int right;
    public int leftPadding = 0;
    public int rightPadding = 0;
}
