/*
 * Collects the two sides of a stroke outline as figures and writes them to a PathTarget. Forward
 * segments are appended to the left side of the newest figure and reversed segments to the right
 * side, while moveTo and prependLineTo insert at the front of the first figure. When flushed, each
 * figure's left side is drawn front to back and its right side back to front, and the figure is
 * closed if it held anything, giving one closed contour per figure. drawStroke runs two
 * ShapeBuilders from LineCapFactory, flushing before and after each of their outlines.
 */
package com.aspose.barcode.internal.stroke;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.render.PathTarget;
import com.aspose.barcode.internal.shapes.LineCapFactory;
import com.aspose.barcode.internal.shapes.ShapeBuilder;

import java.awt.geom.IllegalPathStateException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractPathBuilder implements PathBuilder {
   private final float width; // stroke width
   protected final PathTarget sink; // the sink that receives the final path
   protected final int leftJoin; // left line join style
   protected final int rightJoin; // right line join style
   /**
    * Passed unchanged to LineCapFactory together with each join type.
    */
   protected final int miterLimit;

   /**
    * The last element receives appended segments; element 0 receives moveTo and prependLineTo.
    * Emptied by every flushFigures call.
    */
   protected final List<StrokeFigure> figures = new ArrayList<StrokeFigure>(); // open figures that are being drawn

   protected AbstractPathBuilder(float width, PathTarget sink, int leftJoin, int rightJoin, int miterLimit) {
      this.width = width;
      this.sink = sink;
      this.leftJoin = leftJoin;
      this.rightJoin = rightJoin;
      this.miterLimit = miterLimit;
   }

   @Override
   public void moveTo(float x, float y) {
      // Throws IndexOutOfBoundsException when no figure exists yet, because firstFigure, unlike
      // currentFigure, does not create one.
      firstFigure().addLeftFirst(StrokeItem.moveTo(x, y));
   }

   @Override
   public void prependLineTo(float x, float y) {
      firstFigure().addRightFirst(StrokeItem.lineTo(x, y));
   }

   @Override
   public void appendMoveTo(float x, float y) {
      currentFigure().addLeftLast(StrokeItem.moveTo(x, y));
   }

   @Override
   public void appendLineTo(float x, float y) {
      currentFigure().addLeftLast(StrokeItem.lineTo(x, y));
   }

   @Override
   public void appendQuadTo(float prevX, float prevY, float midX, float midY, float x, float y) {
      currentFigure().addLeftLast(StrokeItem.quadTo(midX, midY, x, y));
   }

   @Override
   public void appendCubicTo(float prevX, float prevY, float x1, float y1, float x2, float y2, float x, float y) {
      currentFigure().addLeftLast(StrokeItem.cubicTo(x1, y1, x2, y2, x, y));
   }

   @Override
   public void appendReverseLineTo(float x, float y) {
      currentFigure().addRightLast(StrokeItem.lineTo(x, y));
   }

   @Override
   public void appendReverseQuadTo(float prevX, float prevY, float midX, float midY, float x, float y) {
      // A reverse segment is stored so that, once the right side is drawn in reverse, it runs from
      // (x, y) back to prev: the control point stays and the end point becomes prev.
      currentFigure().addRightLast(StrokeItem.quadTo(midX, midY, prevX, prevY));
   }

   @Override
   public void appendReverseCubicTo(float prevX, float prevY, float x1, float y1, float x2, float y2, float x, float y) {
      // For the cubic the two control points also swap order, since traversing the curve backwards
      // meets x2,y2 before x1,y1.
      currentFigure().addRightLast(StrokeItem.cubicTo(x2, y2, x1, y1, prevX, prevY));
   }

   @Override
   public void finish() {
      // Only starts a new figure, so the next appended segment begins a separate contour. In this
      // class, output is produced only by flushFigures.
      newFigure();
   }

   @Override
   public void drawStroke(PointF ptPrev, PointF ptBegin, PointF pt1, PointF pt2, PointF ptEnd, PointF ptNext) {
      if (figures.isEmpty()) {
         return;
      }
      ShapeBuilder builder1 = LineCapFactory.create(width, true, leftJoin, miterLimit,
         this, ptPrev, ptBegin, pt1, pt2, ptEnd, ptNext);
      ShapeBuilder builder2 = LineCapFactory.create(width, false, rightJoin, miterLimit,
         this, ptPrev, ptBegin, pt1, pt2, ptEnd, ptNext);

      // Both builders are built and finished before any outline is drawn. The flushes in between
      // write and close the figures pending so far and any figures each drawOutline call adds,
      // keeping them apart.
      builder1.build();
      builder2.build();
      builder1.finish();
      builder2.finish();

      flushFigures();
      builder1.drawOutline();
      flushFigures();
      builder2.drawOutline();
      flushFigures();
   }

   @Override
   public StrokeFigure firstFigure() {
      return figures.get(0);
   }

   @Override
   public StrokeFigure lastFigure() {
      return figures.get(figures.size() - 1);
   }

   /**
    * Creates a figure on demand, so append methods work before any finish call.
    */
   protected StrokeFigure currentFigure() {
      if (figures.isEmpty())
         newFigure();
      return figures.get(figures.size() - 1);
   }

   protected void newFigure() {
      figures.add(new StrokeFigure());
   }

   protected void flushFigures() {
      for (StrokeFigure part : figures) {
         // Decided before writing because writeLeft and writeRight remove items as they draw them;
         // a figure with no items gets no close.
         boolean close = part.getLeftSide().size() > 0 || part.getRightSide().size() > 0;
         writeLeft(part);
         writeRight(part);
         if (close) sink.close();
      }
      figures.clear();
   }

   protected void writeLeft(StrokeFigure part) {
      for (Iterator<StrokeItem> it = part.getLeftSide().iterator(); it.hasNext(); ) {
         StrokeItem pt = it.next();
         pt.drawTo(sink);
         it.remove();
      }
   }

   protected void writeRight(StrokeFigure part) {
      // Right-side items are drawn newest first, so the right side traces back toward the figure's
      // start.
      for (Iterator<StrokeItem> it = part.getRightSide().descendingIterator(); it.hasNext(); ) {
         StrokeItem pt = it.next();
         try {
            pt.drawTo(sink);
         } catch (IllegalPathStateException e) {
            // No current point yet: emit the item as a move-to first
            int type = pt.getType(); // Save
            // Drawing the same item as a move first gives the target a current point at the item's
            // first coordinate pair. The type is restored so that the second call draws the real
            // segment.
            pt.setType(StrokeItem.TYPE_MOVE_TO); // Set the type to move
            pt.drawTo(sink); // Draw as move
            pt.setType(type); // Restore
            pt.drawTo(sink); // Draw the current point
         }
         it.remove();
      }
   }
}
