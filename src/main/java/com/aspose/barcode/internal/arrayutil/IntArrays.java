/*
 * Wraps int array allocation; a new array starts zero-filled.
 */
package com.aspose.barcode.internal.arrayutil;

public class IntArrays {
   public static int[] newIntArray(int length) {
      return new int[length];
   }
}
