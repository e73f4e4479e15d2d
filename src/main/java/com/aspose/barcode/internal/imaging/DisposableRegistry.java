/*
 * Keeps static, lock-guarded maps from each ContextHolder to its registration and to its closeable
 * handlers. assign with a handler wraps it in a TileRenderer that becomes the holder's state.
 * assign with null removes both entries, clears the state, closes the holder's config, and then
 * closes the collected handlers after the lock is released.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.rendering3.ProcessingHandler;

import java.util.Iterator;

class DisposableRegistry {
   /**
    * Holder registrations, keyed and valued by the holder itself.
    */
   private static final ByteKeyMap<Object, Object> owners = new ByteKeyMap<>();
   /**
    * Per holder, the distinct handlers that are CloseableIterator, closed when the holder is
    * detached.
    */
   private static final ByteKeyMap<Object, ObjectList<Object>> disposables = new ByteKeyMap<>();
   private static final Object lock = new Object();

   static void assign(ContextHolder holder, Object handler) {
      ObjectList pending = new ObjectList<>();
      synchronized(lock) {
         if (handler == null) {
            // The whole handler list is added as one element, so pending holds at most one list.
            if (disposables.containsKey(holder)) {
               pending.add(disposables.get(holder));
               disposables.remove(holder);
            }

            owners.remove(holder);
            holder.setState(null);
            holder.getConfig().close();
         } else {
            attach(holder, handler);
         }
      }

      // Dispose the detached objects outside the lock.
      Iterator iterator = pending.iterator();
      try {
         while (iterator.hasNext()) {
            // Each element of pending is a handler list; each handler is cast to CloseableIterator
            // and closed, and the finally blocks close the iterators themselves when they are
            // closeable, even if a close throws.
            Iterator inner = ((ObjectList)iterator.next()).iterator();
            try {
               while (inner.hasNext()) {
                  ((CloseableIterator)inner.next()).close();
               }
            } finally {
               if (BitUtil.isInstance(inner, CloseableIterator.class)) {
                  ((CloseableIterator)inner).close();
               }
            }
         }
      } finally {
         if (BitUtil.isInstance(iterator, CloseableIterator.class)) {
            ((CloseableIterator)iterator).close();
         }
      }
   }

   private static void attach(ContextHolder holder, Object handler) {
      // The handler must be a ProcessingHandler, or this cast throws before anything is
      // registered.
      TileRenderer renderer = new TileRenderer(holder.getConfig(), (ProcessingHandler)handler);
      owners.add(holder, holder);
      holder.setState(renderer);
      // Only a handler that BitUtil.asType yields as a CloseableIterator is tracked for closing.
      CloseableIterator disposable = BitUtil.asType(handler, CloseableIterator.class);
      if (disposable != null) {
         ObjectList<Object> list;
         if (disposables.containsKey(holder)) {
            list = disposables.get(holder);
         } else {
            list = new ObjectList<>();
            disposables.add(holder, list);
         }

         // The contains check keeps the same handler from being listed twice when assign runs
         // again for the holder, so it is closed once on detach.
         if (!list.contains(disposable)) {
            list.add(disposable);
         }
      }
   }
}
