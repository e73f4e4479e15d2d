/*
 * A PathSink that finds the tangent of the first drawn segment of a path, keeping its direction,
 * and builds MarginData from it. compute resets state, then walks the path items. moveTo records
 * the pen, and the first segment callback stores the tangent and stops the walk.
 */
package com.aspose.barcode.internal.margins;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.alignment.OutlineNode;
import com.aspose.barcode.internal.graphicspath.GraphicsPath;
import com.aspose.barcode.internal.graphicspath.PathItem;
import com.aspose.barcode.internal.path.PathSink;

import java.util.Iterator;

public class StartMarginCalculator implements PathSink {
   private final OutlineNode source;
   private final TangentCalculator tangents;
   private PointF current;
   private PointF result;

   public StartMarginCalculator(OutlineNode source) {
      this.source = source;
      this.tangents = new TangentCalculator();
   }

   /**
    * current is recreated on each call because the returned MarginData keeps it as its start
    * point.
    */
   public MarginData compute(GraphicsPath path) {
      this.current = new PointF(0.0F, 0.0F);
      this.result = null;
      // Unlike the end calculator, the path is not flattened, so quadTo2 and curveTo2 can fire
      // with their own tangent rules.
      Iterator paths = path.forwardIterator();

      while(paths.hasNext()) {
         PathItem item = (PathItem)paths.next();
         item.drawTo(this);
         if (this.result != null) {
            break;
         }
      }

      // This gives null when no segment was drawn. Otherwise the tangent is handed over as the end
      // argument of create.
      return (this.result == null?null:MarginData.create(this.source, this.current, this.result));
   }

   @Override
   public void moveTo(float x, float y) {
      this.current.setX(x);
      this.current.setY(y);
   }

   /**
    * Only the first two entries, the start tangent, are used. For a line from (1,1) to (4,5) the
    * result is (3,4).
    */
   @Override
   public void lineTo2(float x, float y) {
      float[] tangent = this.tangents.lineTangent(this.current.getX(), this.current.getY(), x, y);
      this.result = new PointF(tangent[0], tangent[1]);
   }

   @Override
   public void quadTo2(float cx, float cy, float x, float y) {
      float[] tangent = this.tangents.quadTangent(this.current.getX(), this.current.getY(), cx, cy, x, y);
      this.result = new PointF(tangent[0], tangent[1]);
   }

   @Override
   public void curveTo2(float cx1, float cy1, float cx2, float cy2, float x, float y) {
      float[] tangent = this.tangents.cubicTangent(this.current.getX(), this.current.getY(), cx1, cy1, cx2, cy2, x, y);
      this.result = new PointF(tangent[0], tangent[1]);
   }

   @Override
   public void closePath2() {
   }

   @Override
   public void finish() {
   }
}
