package com.aspose.barcode.internal.colorconversion;

/**
 * Common constants used in color conversion operations.
 */
public class ColorConstants {

  /** Scale factor for 5-bit color channel to 8-bit. */
  public static final double SCALE_5BIT = 8.225806451612904; // 255 / 31

  /** Scale factor for 6-bit color channel to 8-bit. */
  public static final double SCALE_6BIT = 4.0476190476190474; // 255 / 63

  /** Maximum value for 5-bit color channel. */
  public static final int MAX_5BIT = 0x1F; // 31

  /** Maximum value shifted for 5-bit channel at bit offset 5. */
  public static final int MAX_5BIT_SHIFT_5 = 0x3E0; // 992

  /** Maximum value shifted for 5-bit channel at bit offset 10. */
  public static final int MAX_5BIT_SHIFT_10 = 0x7C00; // 31744

  /** Bit mask for 5-bit channel. */
  public static final int MASK_5BIT = 0x1F; // 31

  /** Maximum value shifted for 6-bit channel at bit offset 5. */
  public static final int MAX_6BIT_SHIFT_5 = 0x7E0; // 2016

  /** Maximum value shifted for 5-bit channel at bit offset 11. */
  public static final int MAX_5BIT_SHIFT_11 = 0xF800; // 63488
}
