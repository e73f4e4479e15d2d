/*
 * Two public byte lookup tables with 64 entries each, the same count as Limits.BLOCK_SIZE; how an
 * index is chosen is left to the callers.
 */
package com.aspose.barcode.internal.jpeg7;

public class Tables
{
   /**
    * Entries range from 2 to 12.
    */
   public static byte[] lengthTable = {
      2, 2, 2, 2, 3, 4, 5, 6, 2, 2, 2, 2, 3, 4, 5, 6, 2, 2, 2, 2, 4,
      5, 7, 9, 2, 2, 2, 4, 5, 7, 9, 12, 3, 3, 4, 5, 8, 10, 12, 12,
      4, 4, 5, 7, 10, 12, 12, 12, 5, 5, 7, 9, 12, 12, 12, 12, 6, 6,
      9, 12, 12, 12, 12, 12
   };

   /**
    * Entries range from 7 to 24.
    */
   public static byte[] offsetTable = {
      7, 7, 13, 24, 20, 20, 17, 17, 7, 12, 16, 14, 14, 12, 12, 12,
      13, 16, 14, 14, 12, 12, 12, 12, 24, 14, 14, 12, 12, 12, 12,
      12, 20, 14, 12, 12, 12, 12, 12, 12, 20, 12, 12, 12, 12, 12,
      12, 12, 17, 12, 12, 12, 12, 12, 12, 12, 17, 12, 12, 12, 12,
      12, 12, 12
   };
}
