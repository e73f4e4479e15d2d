/*
 * Registers two named bit flags for profile usage; as powers of two they combine, so both set
 * gives 3.
 */
package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.TypeMarker;

@TypeMarker
final class ProfileUsage extends EnumBase {

  private ProfileUsage() {
  }

  public static final long EMBEDDED_PROFILE = 1L;

  public static final long USE_WITH_EMBEDDED_DATA_ONLY = 2L;

  static {
    register(new LongEnumRegistration(ProfileUsage.class, Long.class) {
      {
        add("EmbeddedProfile", EMBEDDED_PROFILE);
        add("UseWithEmbeddedDataOnly", USE_WITH_EMBEDDED_DATA_ONLY);
      }
    });
  }

}
