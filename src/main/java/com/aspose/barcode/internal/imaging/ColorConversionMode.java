/*
 * Declares the integer constants 0, 1 and 2 and registers them with EnumBase under the names
 * PaletteIgnore, PaletteConversion and CustomConverter, so each value can be matched to its name.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class ColorConversionMode extends EnumBase {
  public static final int paletteIgnore = 0;
  
  public static final int paletteConversion = 1;
  
  public static final int customConverter = 2;
  
  private ColorConversionMode() {}
  
  static {
    // The registered values must stay equal to the constant fields above for name lookups to agree
    // with them.
    EnumBase.register(new EnumBase.EnumRegistration(ColorConversionMode.class, Integer.class) {
          {
            addValue("PaletteIgnore", 0L);
            addValue("PaletteConversion", 1L);
            addValue("CustomConverter", 2L);
          }
        });
  }
}
