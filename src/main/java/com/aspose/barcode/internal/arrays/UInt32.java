/*
 * Treats a long as an unsigned 32-bit value in the range 0 to 4294967295. It offers range-checked
 * comparison, equality and int conversion, and it delegates parsing and formatting to UInt32Parser
 * and NumberFormatter. Every method that takes a long to compare or convert first passes it
 * through checkRange, which throws OverflowException when the value is out of range.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.numbers.UInt32Parser;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.OverflowException;
import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;
import com.aspose.barcode.internal.types.ValueTypeMarker;

@ValueTypeMarker
public final class UInt32
{
  public static final long maxValue = 4294967295L;
  public static final long minValue = 0L;
  
  public static int compare(long v1, long v2)
  {
    // Both operands are range-checked before the comparison, so a negative long throws instead of
    // comparing.
    checkRange(v1);
    checkRange(v2);
    if (v1 < v2) {
      return -1;
    }
    if (v1 > v2) {
      return 1;
    }
    return 0;
  }
  
  public static int compare(long v1, Object o2)
  {
    checkRange(v1);
    if (o2 == null) {
      // A null object ranks below any value.
      return 1;
    }
    // Only boxed Long or Integer values are accepted, and any other type throws ArgumentException.
    if (o2.getClass() != Long.class) {
      if (o2.getClass() != Integer.class) {
        throw new ArgumentException("Object must be of type UInt32");
      }
    }
    long v2 = ObjectConverter.toUInt32(o2);
    if (v1 < v2) {
      return -1;
    }
    if (v1 > v2) {
      return 1;
    }
    return 0;
  }
  
  public static boolean equals(long o1, long o2)
  {
    checkRange(o1);
    checkRange(o2);
    return o1 == o2;
  }
  
  public static boolean equals(long o1, Object o2)
  {
    checkRange(o1);
    // Unlike compare, an unsupported type or null yields false rather than throwing.
    if ((o2 == null) || ((o2.getClass() != Long.class) && (o2.getClass() != Integer.class))) {
      return false;
    }
    return ObjectConverter.toUInt32(o2) == o1;
  }
  
  public static int toInt(long v)
  {
    checkRange(v);
    // The cast keeps the low 32 bits, so values above Integer.MAX_VALUE become negative. Example:
    // 4294967295 gives -1.
    return (int)v;
  }
  
  public static int maxDigitCount()
  {
    // 4294967295 has ten decimal digits.
    return 10;
  }
  
  public static boolean tryParse(String s, int style, FormatProvider provider, long[] result)
  {
    try
    {
      // result[0] is written only when the parse succeeds, and is left unchanged on failure.
      result[0] = parse(s, style, provider);
      return true;
    }
    catch (RuntimeSystemException ex1)
    {
      return false;
    }
    catch (OverflowException ex2) {}
    return false;
  }
  
  public static boolean tryParse(String s, long[] result)
  {
    // Uses style 7 with the current format provider.
    return tryParse(s, 7, FormatProvider.getCurrent(), result);
  }
  
  public static long parse(String s)
  {
    return UInt32Parser.parse(s);
  }
  
  public static long parse(String s, FormatProvider fp)
  {
    return UInt32Parser.parse(s, fp);
  }
  
  public static long parse(String s, int style)
  {
    return UInt32Parser.parse(s, style);
  }
  
  public static long parse(String s, int style, FormatProvider fmtInfo)
  {
    return UInt32Parser.parse(s, style, fmtInfo);
  }
  
  public static String toString(long value)
  {
    return com.aspose.barcode.internal.numbers.NumberFormatter.format(null, value, FormatProvider.getCurrent());
  }
  
  public static String toString(long value, FormatProvider fmtInfo)
  {
    return com.aspose.barcode.internal.numbers.NumberFormatter.format(null, value, fmtInfo);
  }
  
  public static String toString(long value, String fmt)
  {
    return com.aspose.barcode.internal.numbers.NumberFormatter.format(fmt, value, FormatProvider.getCurrent());
  }
  
  public static String toString(long value, String fmt, FormatProvider fmtInfo)
  {
    return com.aspose.barcode.internal.numbers.NumberFormatter.format(fmt, value, fmtInfo);
  }
  
  private static void checkRange(long v)
  {
    // The range is 0 to 4294967295 inclusive.
    if ((v > maxValue) || (v < 0L)) {
      throw new OverflowException();
    }
  }
}
