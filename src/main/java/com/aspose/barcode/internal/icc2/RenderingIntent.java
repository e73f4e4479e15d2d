/*
 * Registers the four rendering intents as consecutive codes 0 to 3, plus an Undefined code far
 * outside that range, as named int constants.
 */
package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class RenderingIntent extends EnumBase {

  private RenderingIntent() {
  }

  public static final int PERCEPTUAL = 0;

  public static final int RELATIVE_COLORIMETRIC = 1;

  public static final int SATURATION = 2;

  public static final int ABSOLUTE_COLORIMETRIC = 3;

  public static final int UNDEFINED = 0x3f3f3f3f;

  static {
    register(new EnumRegistration(RenderingIntent.class, Integer.class) {
      {
        add("Perceptual", PERCEPTUAL);
        add("RelativeColorimetric", RELATIVE_COLORIMETRIC);
        add("Saturation", SATURATION);
        add("AbsoluteColorimetric", ABSOLUTE_COLORIMETRIC);
        add("Undefined", UNDEFINED);
      }
    });
  }
}
