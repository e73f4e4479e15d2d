/*
 * Tracks which canvas each context holder renders to, using process-wide maps guarded by one lock.
 * Binding a canvas builds a tile renderer for the holder's configured image and remembers the
 * canvas if it is a CloseableIterator. Binding null undoes this, closes the holder's config and
 * then closes every remembered canvas for that holder. That closing runs after the lock is
 * released, so close callbacks never run while other threads wait on the registry.
 */
package com.aspose.barcode.internal.support3;

import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.imaging.ContextHolder;
import com.aspose.barcode.internal.imaging.RasterImage2;
import com.aspose.barcode.internal.imaging.TileRenderer;
import com.aspose.barcode.internal.rendering3.ProcessingHandler;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Iterator;

public class CallbackRegistry {
    private static final ByteKeyMap<Object, Object> owners = new ByteKeyMap<>();
    /**
     * For each holder, the closeable canvases bound to it, kept without duplicates until the
     * holder is unbound.
     */
    private static final ByteKeyMap<Object, ObjectList<Object>> pending = new ByteKeyMap<>();
    private static final Object lock = new Object();

    public static void bind(ContextHolder holder, Object canvas) {
        ObjectList toClose = new ObjectList<>();

        synchronized (lock) {
            if (canvas == null) {
                if (pending.containsKey(holder)) {
                    // The whole list is moved out so its canvases can be closed after leaving the
                    // synchronized block.
                    toClose.add(pending.get(holder));
                    pending.remove(holder);
                }

                owners.remove(holder);
                holder.setState(null);
                holder.getConfig().close();
            } else {
                attach(holder, canvas);
            }
        }


        Iterator iterator = toClose.iterator();

        try {
            while (iterator.hasNext()) {
                // Each entry is one holder's list, and attach adds only values that are
                // CloseableIterator, so these casts hold.
                ObjectList items = (ObjectList) iterator.next();
                Iterator itorator2 = items.iterator();
                try {
                    while (itorator2.hasNext()) {
                        CloseableIterator it = (CloseableIterator) itorator2.next();
                        it.close();
                    }
                } finally {
                    // The finally block still closes the iterator itself, when it is a
                    // CloseableIterator, even if closing an item threw.
                    if (BitUtil.is(itorator2, CloseableIterator.class)) {
                        CloseableIterator it = (CloseableIterator)itorator2;
                        it.close();
                    }
                }
            }
        }

        finally {
            if (BitUtil.is(iterator, CloseableIterator.class)) {
                CloseableIterator it = (CloseableIterator)iterator;
                it.close();
            }
        }
    }

    private static void attach(ContextHolder holder, Object canvas) {
        RasterImage2 rasterImage2 = holder.getConfig();
        // The canvas must be a ProcessingHandler, or this cast throws ClassCastException.
        TileRenderer tileRenderer = new TileRenderer(rasterImage2, ((ProcessingHandler)canvas));
        owners.put(holder, holder);
        holder.setState(tileRenderer);
        CloseableIterator canvasClose = BitUtil.as(canvas, CloseableIterator.class);
        if(canvasClose != null) {
            ObjectList objectList = null;
            if(pending.containsKey(holder)) {
                objectList = pending.get(holder);
            } else {
                objectList = new ObjectList<>();
                pending.put(holder, objectList);
            }

            // Binding the same canvas twice keeps a single entry, so unbinding closes it once.
            if(!objectList.contains(canvasClose))
                objectList.add(canvasClose);
        }
    }

}
