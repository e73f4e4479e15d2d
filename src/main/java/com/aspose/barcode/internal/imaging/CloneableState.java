/*
 * Holds a boolean and a string and gives value-style copying and equality over them. copy, clone
 * and Clone each build a new instance and fill it through copyTo, and CloneTo casts its target and
 * does the same, so a new field must be handled in both copyTo and equalsState.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.runtime.BaseRecord;

public class CloneableState extends BaseRecord {
   public boolean flag;
   public String label;

   public void copyTo(CloneableState target) {
      CloneableState destination = target == null ? new CloneableState() : target;
      destination.flag = this.flag;
      destination.label = this.label;
   }

   public CloneableState copy() {
      CloneableState result = new CloneableState();
      this.copyTo(result);
      return result;
   }

   @Override
   public Object clone() {
      return this.copy();
   }

   private boolean equalsState(CloneableState other) {
      return other.flag == this.flag && com.aspose.barcode.internal.arrays.TypeUtils.equalValues(other.label, this.label);
   }

   @Override
   public boolean equals(Object other) {
      // Null is rejected before the reference and type checks, so equals(null) is false.
      if (com.aspose.barcode.internal.arrays.TypeUtils.isSameReference(null, other)) {
         return false;
      } else if (com.aspose.barcode.internal.arrays.TypeUtils.isSameReference(this, other)) {
         return true;
      } else if (!(other instanceof CloneableState)) {
         return false;
      } else {
         return this.equalsState((CloneableState)other);
      }
   }

   /**
    * Calls equals on first, so first must not be null; second may be.
    */
   public static boolean areEqual(CloneableState first, CloneableState second) {
      return first.equals(second);
   }

   @Override
   public Object Clone() {
      return this.copy();
   }

   @Override
   public void CloneTo(Object target) {
      // Throws ClassCastException if target is not a CloneableState.
      this.copyTo((CloneableState)target);
   }
}
