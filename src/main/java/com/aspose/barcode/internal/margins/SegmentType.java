/*
 * Names the three segment kinds. valuesCopy returns a fresh array, and fromName throws
 * IllegalArgumentException for an unknown name.
 */
package com.aspose.barcode.internal.margins;

public enum SegmentType {
   LINE,
   QUAD,
   CURVE;

   public static SegmentType[] valuesCopy() {
      return values().clone();
   }

   public static SegmentType fromName(String name) {
      return Enum.valueOf(SegmentType.class, name);
   }
}
