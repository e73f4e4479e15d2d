/*
 * Keeps StrokeItems in a LinkedList so that items can be added cheaply at either end and walked in
 * both directions. Both iterators come straight from the list, so their remove() deletes from it;
 * AbstractPathBuilder drains each side this way while writing it.
 */
package com.aspose.barcode.internal.stroke;

import java.util.Iterator;
import java.util.LinkedList;

public class StrokeItemList implements StrokeItemSequence {
   private LinkedList<StrokeItem> items = new LinkedList<>();

   @Override
   public void addFirst(StrokeItem item) {
      items.addFirst(item);
   }

   @Override
   public void addLast(StrokeItem item) {
      items.addLast(item);
   }

   @Override
   public StrokeItemSequence copy() {
      StrokeItemList che = new StrokeItemList();
      // Each item is copied with StrokeItem's copy constructor, so the new list shares no items or
      // coordinate arrays with this one.
      for (StrokeItem item : items)
         che.items.add(new StrokeItem(item));
      return che;
   }

   @Override
   public Iterator<StrokeItem> iterator() {
      return items.listIterator();
   }

   @Override
   public Iterator<StrokeItem> descendingIterator() {
      return items.descendingIterator();
   }

   @Override
   public int size() {
      return items.size();
   }

   @Override
   public void clear() {
      items.clear();
   }
}
