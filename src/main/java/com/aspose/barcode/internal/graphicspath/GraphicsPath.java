/*
 * Keeps an ordered, mutable list of PathItem commands in a LinkedList, with adding, removing and
 * iteration at both ends. toPolyline builds a new path that runs the same segments backwards.
 * Items are held by reference, so the append and prepend helpers share PathItem objects with the
 * source path.
 */
package com.aspose.barcode.internal.graphicspath;

import java.util.Iterator;
import java.util.LinkedList;

public class GraphicsPath {
    private LinkedList<PathItem> items;

    public GraphicsPath() {
        this.items = new LinkedList<PathItem>();
    }

    /**
     * Shares the source's list instead of copying it: changes made through either path show up in
     * both.
     */
    public GraphicsPath(GraphicsPath source) {
        this.items = source.items;
    }

    public int size() {
        return items.size();
    }

    public void clear() {
        this.items.clear();
    }

    /**
     * first, last, removeFirst and removeLast throw NoSuchElementException on an empty path.
     */
    public PathItem first() {
        return items.getFirst();
    }

    public PathItem last() {
        return items.getLast();
    }

    public void addFirst(PathItem item) {
        this.items.addFirst(item);
    }

    /**
     * Walking other backwards while prepending keeps its order: prepending [c, d] to [a] gives [c,
     * d, a].
     */
    public void prependAll(GraphicsPath other) {
        for (Iterator<PathItem> it = other.items.descendingIterator(); it.hasNext();) {
            this.addFirst(it.next());
        }
    }

    public void addLast(PathItem item) {
        this.items.addLast(item);
    }

    public void appendAll(GraphicsPath other) {
        for (PathItem item : other.items) {
            addLast(item);
        }
    }

    public PathItem removeFirst() {
        return this.items.removeFirst();
    }

    public PathItem removeLast() {
        return this.items.removeLast();
    }
    
    public Iterator<PathItem> forwardIterator() {
        return this.items.iterator();
    }
    
    public Iterator<PathItem> reverseIterator() {
        return this.items.descendingIterator();
    }

    public GraphicsPath toPolyline() {
        GraphicsPath polyline = new GraphicsPath();

        float[] coords;
        float px = 0, py = 0;

        // Each segment is prepended with the previous point as its end, so move(0,0) line(1,0)
        // line(1,1) becomes move(1,1) line(1,0) line(0,0); quad control points are kept, the two
        // cubic control points swap places, and CLOSE items are dropped.
        for (PathItem item : this.items) {
            coords = item.getCoords();
            switch (item.getType()) {
                case PathItem.MOVE_TO:
                    px = coords[0];
                    py = coords[1];
                    break;
                case PathItem.LINE_TO:
                    polyline.addFirst(PathItem.line(px, py));
                    px = coords[0];
                    py = coords[1];
                    break;
                case PathItem.QUAD_TO:
                    polyline.addFirst(PathItem.quad(coords[0], coords[1], px, py));
                    px = coords[2];
                    py = coords[3];
                    break;
                case PathItem.CURVE_TO:
                    polyline.addFirst(PathItem.cubic(coords[2], coords[3], coords[0], coords[1], px, py));
                    px = coords[4];
                    py = coords[5];
                    break;
            }
        }

        // The final pen point becomes the leading move; an empty path gives just move(0,0).
        polyline.addFirst(PathItem.move(px, py));

        return polyline;
    }
}
