/*
 * Short-valued record that only reports its record type and makes no renderer call.
 */
package com.aspose.barcode.internal.geometry6;

/**
 * Short record with no play override, so only the base behavior runs.
 */
public final class WmfStretchBltModeRecord extends ShortBase {
   @Override
   public int getType() {
      return 263;
   }
}
