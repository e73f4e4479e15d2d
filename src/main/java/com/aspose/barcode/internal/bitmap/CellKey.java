/*
 * Identifies a cell by row, column and optional style image, for use as a map key.
 */
package com.aspose.barcode.internal.bitmap;

public final class CellKey {

   short rowIndex;
   short colIndex;
   BmpImage style;

   public CellKey(short rowIndex, short colIndex, BmpImage style) {
      this.rowIndex = rowIndex;
      this.colIndex = colIndex;
      this.style = style;
   }

   @Override
   public boolean equals(Object obj) {
      // Keys match only when row and column are equal and the styles are one reference or are both
      // non-null and equal; a null style never matches a non-null one.
      if (obj != null && obj instanceof CellKey) {
         CellKey other = (CellKey) obj;
         if (this.rowIndex == other.rowIndex && this.colIndex == other.colIndex) {
            if (this.style != other.style) {
               if (this.style != null && other.style != null) {
                  return this.style.equals(other.style);
               }
               return false;
            }
            return true;
         }
         return false;
      }
      return false;
   }

   @Override
   public int hashCode() {
      // Row 2 and column 3 give 26 + 3069 = 3095, plus the style's hash.
      return this.rowIndex * 13 + this.colIndex * 1023 + this.style.hashCode();
   }

   public short getRowIndex() {
      return this.rowIndex;
   }

   public short getColIndex() {
      return this.colIndex;
   }

   public BmpImage getStyle() {
      return this.style;
   }
}
