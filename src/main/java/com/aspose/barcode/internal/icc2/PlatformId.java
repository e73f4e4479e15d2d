/*
 * Registers platform identifiers as named long constants through EnumRegistration. The values are
 * distinct codes, not bit flags, and zero is registered as Unknown.
 */
package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.arrays.EnumBase;

final class PlatformId extends EnumBase {

  private PlatformId() {
  }

  public static final long MACINTOSH = 1095782476L;

  public static final long MICROSOFT = 1297303124L;

  public static final long SOLARIS = 1398099543L;

  public static final long SGI = 1397180704L;

  public static final long TALIGENT = 1413959252L;

  public static final long UNKNOWN = 0L;

  static {
    register(new EnumRegistration(PlatformId.class, Long.class) {
      {
        add("Macintosh", MACINTOSH);
        add("Microsoft", MICROSOFT);
        add("Solaris", SOLARIS);
        add("SGI", SGI);
        add("Taligent", TALIGENT);
        add("Unknown", UNKNOWN);
      }
    });
  }

}
