/*
 * Margin data that pairs a start point and an end point with a Box from the node's normalAt. The
 * create factories choose compound data for closed nodes and plain data otherwise.
 */
package com.aspose.barcode.internal.margins;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.alignment.CompoundAlignment;
import com.aspose.barcode.internal.alignment.OutlineNode;

import java.util.List;

public class MarginData {
   public PointF startPoint;
   public Box margin;
   public PointF endPoint;

   protected MarginData(OutlineNode node, float x1, float y1, float x2, float y2) {
      this(node, new PointF(x1, y1), new PointF(x2, y2));
   }

   protected MarginData(OutlineNode node, PointF start, PointF end) {
      this.startPoint = start;
      // The margin is taken only from the end point. The start point is stored as given, and the
      // same PointF object is kept rather than copied.
      this.margin = node.normalAt(end.getX(), end.getY());
      this.endPoint = end;
   }

   public boolean isCompound() {
      return false;
   }

   public List<MarginData> getChildren() {
      // A plain margin has no children, so any caller must check isCompound first.
      throw new UnsupportedOperationException("Not CompoundMarginData does not support CompoundMargins");
   }

   public static MarginData create(OutlineNode node, float x1, float y1, float x2, float y2) {
      return create(node, new PointF(x1, y1), new PointF(x2, y2));
   }

   public static MarginData create(OutlineNode node, PointF start, PointF end) {
      // Any closed node must be a CompoundAlignment, or this cast throws ClassCastException. Open
      // nodes get a single, non-compound MarginData.
      return node.isClosed()?new CompoundMarginData((CompoundAlignment)node, start, end):new MarginData(node, start, end);
   }
}
