/*
 * Integer line segment with a start and an end point, readable and writable by index 0 or 1. It
 * can be built by rounding a float Segment, by copying another Segment2 or two points, or from
 * four coordinates. Equality compares start with start and end with end, so a reversed segment is
 * not equal.
 */
package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.drawing3.IntPoint;

public class Segment2 {
   public IntPoint start;
   public IntPoint end;

   public IntPoint getPoint(int index) {
      switch(index) {
         case 0:
            return this.start;
         case 1:
            return this.end;
         default:
            // Any other index returns a fresh point unrelated to this segment; setPoint simply
            // ignores such indices.
            return new IntPoint();
      }
   }

   public void setPoint(int index, IntPoint point) {
      switch(index) {
         case 0:
            this.start = point;
            break;
         case 1:
            this.end = point;
      }

   }

   public int size() {
      return 2;
   }

   public Segment2() {
      this.start = new IntPoint();
      this.end = new IntPoint();
   }

   public Segment2(Segment segment) {
      // Rounds by adding 0.5 and truncating, so 2.5 becomes 3 and 2.4 becomes 2. Truncation goes
      // toward zero, so -2.7 becomes -2.2 and then -2.
      this.start = new IntPoint((int)(segment.start.getX() + 0.5F), (int)(segment.start.getY() + 0.5F));
      this.end = new IntPoint((int)(segment.end.getX() + 0.5F), (int)(segment.end.getY() + 0.5F));
   }

   public Segment2(Segment2 other) {
      this.start = other.start.copy();
      this.end = other.end.copy();
   }

   public Segment2(IntPoint start, IntPoint end) {
      // Copies the points so later changes to the caller's points do not reach this segment.
      this.start = start.copy();
      this.end = end.copy();
   }

   public Segment2(int startX, int startY, int endX, int endY) {
      this.start = new IntPoint(startX, startY);
      this.end = new IntPoint(endX, endY);
   }

   @Override
   public boolean equals(Object obj) {
      Segment2 other = obj instanceof Segment2 ? (Segment2)obj : null;
      return other != null && this.start.equals(other.start) && this.end.equals(other.end);
   }

   @Override
   public int hashCode() {
      // The mix is order-sensitive, matching equals, so reversed segments usually hash
      // differently.
      int hash = (886916459 * -1521134295 + this.start.hashCode()) * -1521134295 + this.end.hashCode();
      return hash;
   }
}
