/*
 * A PathSink that finds the tangent of the first drawn segment of a flattened path, negated. It
 * turns that tangent into MarginData for the source node. compute resets the state and feeds each
 * path item to the callbacks. moveTo tracks the pen position, and the first segment callback sets
 * result, which ends the loop.
 */
package com.aspose.barcode.internal.margins;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.alignment.OutlineNode;
import com.aspose.barcode.internal.graphicspath.GraphicsPath;
import com.aspose.barcode.internal.graphicspath.PathItem;
import com.aspose.barcode.internal.path.PathSink;

import java.util.Iterator;

public class EndMarginCalculator implements PathSink {
   private OutlineNode source;
   private TangentCalculator tangents;
   private PointF current;
   private PointF result;

   public EndMarginCalculator(OutlineNode source) {
      this.source = source;
      this.tangents = new TangentCalculator();
   }

   /**
    * Each call allocates a fresh current point. The returned MarginData keeps that object as its
    * start point, so later moveTo calls on a new compute cannot alter earlier results.
    */
   public MarginData compute(GraphicsPath path) {
      this.current = new PointF(0.0F, 0.0F);
      this.result = null;
      // The path is flattened with toPolyline before iterating, so normally only lineTo2 fires
      // here.
      Iterator paths = path.toPolyline().forwardIterator();

      while(paths.hasNext()) {
         PathItem item = (PathItem)paths.next();
         item.drawTo(this);
         // The loop stops at the first item that yields a segment. Later items are never visited.
         if (this.result != null) {
            break;
         }
      }

      // A path with only moves, or an empty path, gives null. Otherwise the tangent vector is
      // passed as the end argument, so the node's normal is evaluated at the tangent components.
      return (this.result == null?null:MarginData.create(this.source, this.current, this.result));
   }

   @Override
   public void moveTo(float x, float y) {
      // The segment callbacks never advance current, so it is always the last moveTo point.
      this.current.setX(x);
      this.current.setY(y);
   }

   // The tangent direction is negated for the end margin.
   @Override
   public void lineTo2(float x, float y) {
      float[] tangent = this.tangents.lineTangent(this.current.getX(), this.current.getY(), x, y);
      this.result = new PointF(-tangent[0], -tangent[1]);
   }

   @Override
   public void quadTo2(float cx, float cy, float x, float y) {
      float[] tangent = this.tangents.quadTangent(this.current.getX(), this.current.getY(), cx, cy, x, y);
      this.result = new PointF(-tangent[0], -tangent[1]);
   }

   @Override
   public void curveTo2(float cx1, float cy1, float cx2, float cy2, float x, float y) {
      float[] tangent = this.tangents.cubicTangent(this.current.getX(), this.current.getY(), cx1, cy1, cx2, cy2, x, y);
      this.result = new PointF(-tangent[0], -tangent[1]);
   }

   /**
    * Closing and finishing a subpath don't affect the result.
    */
   @Override
   public void closePath2() {
   }

   @Override
   public void finish() {
   }
}
