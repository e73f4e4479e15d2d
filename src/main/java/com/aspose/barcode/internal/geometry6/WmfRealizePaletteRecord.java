/*
 * Marker record with no payload and no renderer call of its own; it only supplies its record type.
 */
package com.aspose.barcode.internal.geometry6;

import com.aspose.barcode.internal.wmf3.EmptyTag;

/**
 * Empty record with no play override, so only the base behavior runs.
 */
public final class WmfRealizePaletteRecord extends EmptyTag {
   @Override
   public int getType() {
      return 53;
   }
}
