/*
 * Spatial index over regions that answers which stored shapes overlap a quadrangle or contain a
 * point. Each shape is wrapped in an Entry that caches its bounding box for a QuadTree. A query
 * first collects entries whose boxes match the search box, then keeps those whose geometry passes
 * the exact test in GeometryUtils. The tree is created by the first call that sets items, and
 * later calls add to it instead of replacing its contents.
 */
package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.quadtree.Bounded;
import com.aspose.barcode.internal.quadtree.QuadTree;
import java.util.ArrayList;
import java.util.List;

public class ShapeIndex<T extends Region> {
    protected QuadTree<Entry> items;

    protected List<Entry> wrap(T[] shapes) {
        List<Entry> ls = new ArrayList<>();
        for(T shape : shapes)
            ls.add(new Entry(shape));
        return ls;
    }

    /**
     * This overload is the one setItems reaches, because List.toArray yields Object[].
     */
    @SuppressWarnings("unchecked")
    protected List<Entry> wrap (Object[] shapes) {
        List<Entry> ls = new ArrayList<>();
        for(Object shape : shapes)
            ls.add(new Entry((T)shape));
        return ls;
    }

    public List<T> queryQuad(Quadrangle quad) {
        // Before any items are set there is no tree, so every query returns an empty list.
        if (null == items) {
            return new ArrayList<>();
        }

        Bounds bounds = quad.bounds().copy();
        List<Entry> ls = items.queryRegion(bounds, 1);
        List<T> res = new ArrayList<>();

        for (Entry entry : ls) {
            if (GeometryUtils.quadsOverlap(quad, entry.shape.getGeometry(), 0.5)) {
                res.add(entry.shape);
            }
        }

        return res;
    }

    public List<T> queryPoint(IntPoint point) {
        // Candidates near the point come from queryQuad. isInQuad then keeps only shapes whose
        // geometry contains the point.
        List<T> candidates = queryQuad(new Quadrangle(point, new IntPoint(point.getX() + 1, point.getY()), new IntPoint(point.getX() + 1, point.getY() + 1), new IntPoint(point.getX(), point.getY())));
        List<T> res = new ArrayList<>();

        for (T cand : candidates) {
            if (GeometryUtils.isInQuad(cand.getGeometry(), point)) {
                res.add(cand);
            }
        }

        return res;
    }

    public List<T> queryByShape(T shape) {
        return queryQuad(shape.getGeometry());
    }

    /**
     * Empties the tree but keeps it, so later setItems calls add to an empty tree.
     */
    public void clear() {
        if (null != this.items) {
            this.items.clear();
        }
    }

    public void setItems(List<T> value) {
        setItemsFromArray(value.toArray());
    }

    public void setItemsFromArray(T[] values) {
        List<Entry> ls = wrap(values);
        if(null == items) {
            items = new QuadTree<Entry>(ls);
        } else {
            items.addAll(ls);
        }
    }

    public void setItemsFromArray(Object[] value) {
        List<Entry> ls = wrap(value);
        if(null == items) {
            items = new QuadTree<Entry>(ls);
        } else {
            items.addAll(ls);
        }
    }

    public ShapeIndex(List<T>items) {
        this();
        setItems(items);
    }

    public ShapeIndex(T[] items) {
        this();
        setItemsFromArray(items);
    }

    public ShapeIndex() {
        this.items = null;
    }

    protected class Entry implements Bounded {
        public final T shape;
        public final Bounds bounds = new Bounds();

        @Override
        public Bounds bounds() {
            return bounds;
        }

        /**
         * The bounds are copied once here, so a shape whose geometry changes after insertion keeps
         * its old box in the tree.
         */
        public Entry(T shape) {
            this.shape = shape;
            this.shape.getGeometry().bounds().copyTo(bounds);
        }
    }
}
