/*
 * One contour of a stroke outline held as two item sequences; the path builders write the left
 * side front to back and the right side back to front. Both ends of each side accept items. copy
 * duplicates both sides item by item, so edits to the copy leave the original intact.
 */
package com.aspose.barcode.internal.stroke;

public class StrokeFigure {

   private StrokeItemSequence leftSide = new StrokeItemList();
   private StrokeItemSequence rightSide = new StrokeItemList();

   public StrokeFigure copy() {
      StrokeFigure fig = new StrokeFigure();
      fig.leftSide = leftSide.copy();
      fig.rightSide = rightSide.copy();
      return fig;
   }

   public StrokeItemSequence getLeftSide() {
      return leftSide;
   }

   public StrokeItemSequence getRightSide() {
      return rightSide;
   }

   public void addLeftFirst(StrokeItem item) {
      leftSide.addFirst(item);
   }

   public void addLeftLast(StrokeItem item) {
      leftSide.addLast(item);
   }

   public void addRightFirst(StrokeItem item) {
      rightSide.addFirst(item);
   }

   public void addRightLast(StrokeItem item) {
      rightSide.addLast(item);
   }
}
