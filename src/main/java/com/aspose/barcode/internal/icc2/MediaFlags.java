/*
 * Registers named bit flags for media attributes. Each value is a distinct power of two, so flags
 * combine with bitwise OR; Matte together with MediaNegative gives 6.
 */
package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.TypeMarker;

@TypeMarker
final class MediaFlags extends EnumBase {

  private MediaFlags() {
  }

  public static final long TRANSPARENCY = 1L;
  public static final long MATTE = 2L;
  public static final long MEDIA_NEGATIVE = 4L;
  public static final long MEDIA_BLACK_AND_WHITE = 8L;

  static {
    register(new LongEnumRegistration(MediaFlags.class, Long.class) {
      {
        add("Transparency", TRANSPARENCY);
        add("Matte", MATTE);
        add("MediaNegative", MEDIA_NEGATIVE);
        add("MediaBlackAndWhite", MEDIA_BLACK_AND_WHITE);
      }
    });
  }

}
