/*
 * Names the seven profile class codes as int constants and registers each with EnumBase under a
 * class-style name. They are distinct codes, not bit flags like the media and usage values.
 */
package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class ProfileClass extends EnumBase {

  private ProfileClass() {
  }

  public static final int INPUT = 0x73636e72;

  public static final int DISPLAY = 0x6d6e7472;

  public static final int OUTPUT = 0x70727472;

  public static final int LINK = 0x6c696e6b;

  public static final int ABSTRACT = 0x61627374;

  public static final int COLOR_SPACE = 0x73706163;

  public static final int NAMED_COLOR = 0x6e6d636c;

  static {
    register(new EnumRegistration(ProfileClass.class, Integer.class) {
      {
        add("InputClass", INPUT);
        add("DisplayClass", DISPLAY);
        add("OutputClass", OUTPUT);
        add("LinkClass", LINK);
        add("AbstractClass", ABSTRACT);
        add("ColorSpaceClass", COLOR_SPACE);
        add("NamedColorClass", NAMED_COLOR);
      }
    });
  }
}
