/*
 * Static integer helpers for a rounded right shift, ceiling division and rounding up to a
 * multiple; for example, roundShift(5, 1) is (5 + 1) >> 1 = 3.
 */
package com.aspose.barcode.internal.jpeg7;

public class IntMath
{
   public static int roundShift(int number, int shift)
   {
      return (number + (1 << (shift - 1))) >> shift;
   }

   public static int ceilDiv(int number, int divider)
   {
      return (number + divider - 1) / divider;
   }

   public static int shiftRight(int number, int shift)
   {
      return number >> shift;
   }

   public static int alignUp(int num, int alignment)
   {
      int x = num + alignment - 1;
      return x - (x % alignment);
   }
}
