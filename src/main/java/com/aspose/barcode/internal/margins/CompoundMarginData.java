/*
 * Margin data for a closed outline that holds one plain MarginData per segment of a
 * CompoundAlignment. Each child shares the parent's start and end points.
 */
package com.aspose.barcode.internal.margins;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.alignment.CompoundAlignment;
import com.aspose.barcode.internal.alignment.OutlineNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CompoundMarginData extends MarginData {
   public List<MarginData> children;

   /**
    * The parent constructor already computes this node's own normal. After that, each segment gets
    * its own child with the same start and end objects, in getSegments order.
    */
   public CompoundMarginData(CompoundAlignment compound, PointF start, PointF end) {
      super(compound, start, end);
      List segments = compound.getSegments();
      this.children = new ArrayList<>(segments.size());
      Iterator iterator = segments.iterator();

      while(iterator.hasNext()) {
         OutlineNode seg = (OutlineNode)iterator.next();
         // The plain constructor is used directly, so children are never compound themselves.
         this.children.add(new MarginData(seg, start, end));
      }

   }

   @Override
   public boolean isCompound() {
      return true;
   }

   @Override
   public List<MarginData> getChildren() {
      return this.children;
   }
}
