package com.aspose.barcode.internal.quadtree;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.arrays.MathUtil;

import java.lang.reflect.Array;

//   A QuadTree is a datastructure that splits a subset of the R2 in four rectangles
//   and distributes all items to them whose representative (the identity point) lies in
//   one of the four rectangles
//--------------------------------------------------------------------------------
public class QuadTree2<T extends Positioned>
    extends PointIndex<T> {
    //--------------------------------------------------------------------------------
    //   Build level of the quad tree
    public class Node2 {
        //   Pointbased items in this node or empty if this node has children
        public java.util.List<PointItem<T>> items = new java.util.ArrayList<PointItem<T>>();

        //   Bounds of this tree node
        public Bounds bounds = new Bounds();

        //   Depth of this node
        public int depth;

        //   The four subnodes or null if this node is a leave
        public Node2[] children = null;

        /**
         * Copies the bounds, so later changes to the caller's object do not move the node.
         */
        public Node2(Bounds b, int depth) {
            b.copyTo(bounds);
            this.depth = depth;
        }
    }

    //   The root node representing the topmost tree level
    protected Node2 root = null;

    //   Maximum items per node, if item per node count is greater than this and the
    //   remaining constraints allow then the node is subdivided (default 10)
    protected int maxItems = 10;

    //   Minimum area of a node to be subdivided, nodes with a smaller area are not
    //   subdivided (default 32)
    protected int minArea = 32;

    //   Minimum side length of a node to be subdivided, nodes with smaller sides are
    //   not subdivided (default 8)
    protected int minSide = 8;

    //   Flag to enable or disable center snapping of the identity point during the
    //   subdividing process (Default = true)
    protected boolean snapToCenter = true;

    //   Padding for the nodes, when nodes are automatically sized (Default = 128)
    protected int padding = 128;

    //   Traverse all nodes begin at the root until there are no more children,
    //   collect all items found during the traversion in a single array and return
    //   this array when all nodes were procceeded
    protected java.util.List<PointItem<T>> collectItems(Node2 root) {
        //  prepare the result
        java.util.List<PointItem<T>> result = new java.util.ArrayList<PointItem<T>>();

        //  traverse through the tree structure
        java.util.List<Node2> stack = new java.util.ArrayList<Node2>();
        stack.add(root);
        while (0 < stack.size()) {
            //  local variables
            Node2 node = stack.get(stack.size() - 1);
            stack.remove(stack.size() - 1);

            //  add all leaf items
            if (0 < node.items.size())
                result.addAll(node.items);

            if (null != node.children)
                stack.addAll(java.util.Arrays.asList(node.children));
        }

        return result;
    }

    //   Collect all items in this tree (every item is given exactly once)
    @Override
    protected java.util.List<PointItem<T>> collectAll() {
        return null == root ?
                (new java.util.ArrayList<PointItem<T>>())
                : collectItems(root);
    }


    //   Get the child index of the given position idfp in the quadtree
    protected int childIndex(IntPoint idfp, Node2[] children) {
        // Children are ordered 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right. Child 1's x
        // and child 2's y are the split lines, and points on a line go to the right or lower side.
        int result = 0;
        int dx = children[1].bounds.getX();
        int dy = children[2].bounds.getY();
        if (dx <= idfp.getX())
            ++result;
        if (dy <= idfp.getY())
            result += 2;

        return result;
    }

    //   Subdivide bounds into four parts and return the constructed bounds
    protected Bounds[] subdivide(
            final Bounds bounds,
            int mindist,
            boolean center,
            java.util.List<PointItem<T>> items) {
        //  prepare the result
        final Bounds[] result = new Bounds[4];

        //  compute the center of the new subdivisions
        IntPoint pCenter = new IntPoint();

        // Snapping splits at the item point nearest the mean center, which balances uneven
        // clusters better than the geometric middle.
        if (center && 0 < items.size()) {
            //  use the nearest of the middles of all items to the
            //  mean-center as center if it is too close to the border
            IntPoint pNear = nearestPoint(items);
            pNear.copyTo(pCenter);

            //  user the nearest point to the center
            int dx = pCenter.getX() - bounds.getX();
            // A split within mindist of an edge would leave a sliver child, so that axis falls
            // back to the middle. For x 0, width 100, mindist 8, a center at x 5 becomes 50.
            if (MathUtil.min(dx, bounds.getWidth() - dx) <= mindist)
                pCenter.setX(bounds.getX() + bounds.getWidth() / 2);

            int dy = pCenter.getY() - bounds.getY();
            if (MathUtil.min(dy, bounds.getHeight() - dy) <= mindist)
                pCenter.setY(bounds.getY() + bounds.getHeight() / 2);
        } else {
            pCenter = new IntPoint(
                    bounds.getX() + bounds.getWidth() / 2,
                    bounds.getY() + bounds.getHeight() / 2);
        }

        //  prepare the new bounds
        int dx = pCenter.getX() - bounds.getX();
        int dy = pCenter.getY() - bounds.getY();

        result[0] = new Bounds(bounds.getX(), bounds.getY(), dx, dy);
        result[1] = new Bounds(pCenter.getX(), bounds.getY(), bounds.getWidth() - dx, dy);
        result[2] = new Bounds(bounds.getX(), pCenter.getY(), dx, bounds.getHeight() - dy);
        result[3] =
                new Bounds(
                        pCenter.getX(),
                        pCenter.getY(),
                        bounds.getWidth() - dx,
                        bounds.getHeight() - dy);

        return result;
    }


    //   Distribute the given items to the node tree below the given node
    protected void distribute(final Node2 node, java.util.List<PointItem<T>> items) {
        //  extend the item array of the node
        node.items.addAll(items);

        //  distribute the items to the node tree
        java.util.List<Node2> stack = new java.util.ArrayList<Node2>();
        stack.add(node);

        while (0 < stack.size()) {
            //  local variables
            Node2 current = stack.get(stack.size() - 1);
            stack.remove(stack.size() - 1);

            //  subdivide current a new child level is to be constructed
            if (null == current.children) {
                int count = current.items.size();
                int area = current.bounds.getWidth() * current.bounds.getHeight();
                int side =
                        MathUtil.min(
                                current.bounds.getWidth(),
                                current.bounds.getHeight());

                // All three limits must be passed strictly, so a node with exactly maxItems items,
                // or with a side equal to minSide, stays a leaf. This stops endless splitting of
                // many items at one point.
                if (maxItems < count && minArea < area && minSide < side) {
                    //  construct the four new bounds for the four new nodes
                    final Bounds[] boundsArr =
                            subdivide(
                                    current.bounds,
                                    minSide,
                                    snapToCenter,
                                    current.items);

                    //  construct the new nodes (reflection is used because the node type is generic)
                    current.children = (Node2[]) Array.newInstance(Node2.class, 4);
                    for (int i = 0; i < current.children.length; ++i)
                        current.children[i] = new Node2(boundsArr[i], current.depth + 1);
                }
            }

            //  if there are children go on distributing if there are no children the tree cannot be subdivided
            //  because the minSide or minArea constraint is given
            if (null != current.children) {
                //  local variables
                java.util.List<PointItem<T>> arrItems = current.items;

                //  distribute every item of the current node to appropriate childs of the node
                for (int itemID = 0; itemID < arrItems.size(); ++itemID) {
                    //  local variables
                    PointItem current_point_item = arrItems.get(itemID);
                    // Point positions are used rather than bounds, so each item lands in exactly
                    // one child.
                    int child = childIndex(current_point_item.point, current.children);
                    current.children[child].items.add(current_point_item);
                }

                //  clear the item array of the current node
                if (0 < current.items.size()) {
                    // Items live only in leaves. Inner nodes are emptied once their items are
                    // pushed down.
                    current.items.clear();
                }

                //  push all children for the expanded node to the stack and
                //  process those nodes in the next iteration
                stack.addAll(java.util.Arrays.asList(current.children));
            }
        } //  end of node subdivision cycle
    }


    //   Comute the bounding box of the given items and return the constructed box
    protected Bounds boundsOf(int padding, java.util.List<PointItem<T>> items) {
        // Needs a non-empty list. Width is right - left + 1 because both edge coordinates count as
        // inside, so a single point with padding 0 gives a 1x1 box.
        IntPoint pos = items.get(0).point;
        int left = pos.getX();
        int right = left;
        int top = pos.getY();
        int bottom = top;

        for (int index = 0; index < items.size(); ++index) {
            IntPoint current = items.get(index).point;
            if (current.getX() < left) left = current.getX();
            if (right < current.getX()) right = current.getX();
            if (current.getY() < top) top = current.getY();
            if (bottom < current.getY()) bottom = current.getY();
        }

        left -= padding;
        right += padding;
        top -= padding;
        bottom += padding;

        final Bounds result = new Bounds(left, top, right - left + 1, bottom - top + 1);
        return result;
    }

    //   Expand the given bounds to cover all given items, the new bounds will at
    //   least have all padding borders with a size of borderspace
    protected Bounds expandBounds(
            final Bounds b,
            int borderspace,
            /*[In]*/ java.util.List<PointItem<T>> items) {
        //  compute the furthest positions of all positions of the given items and return the constructed bounds
        int left = b.getX();
        int right = b.getX() + b.getWidth();
        int top = b.getY();
        int bottom = b.getY() + b.getHeight();

        for (int index = 0; index < items.size(); ++index) {
            IntPoint current = items.get(index).point;
            if (current.getX() < left) left = current.getX();
            if (right < current.getX()) right = current.getX();
            if (current.getY() < top) top = current.getY();
            if (bottom < current.getY()) bottom = current.getY();
        }

        // Padding is added only on sides that actually grew, so sides that already held every item
        // keep their place.
        if (b.getX() != left)
            left -= borderspace;
        if (b.getX() + b.getWidth() != right)
            right += borderspace;
        if (b.getY() != top)
            top -= borderspace;
        if (b.getY() + b.getHeight() != bottom)
            bottom += borderspace;

        final Bounds result = new Bounds(left, top, right - left + 1, bottom - top + 1);
        return result;
    }

    @Override
    protected void build(java.util.List<PointItem<T>> items) {
        //  nothing to do in case there are no items
        if (items.size() <= 0)
            return;

        //  if there are no nodes so far, the tree is empty and we have to create
        //  a new root node, in case we have to distribute all items in the tree
        if (null != root) {
            //  check if the bounds is large enough to keep all items
            boolean extend = false;
            final Bounds bounds = root.bounds;
            for (int index = 0; index < items.size(); ++index) {
                // The assignment inside the condition keeps the result of the last test, so extend
                // is true only if some point lies outside.
                if (extend = !bounds.containsPoint(items.get(index).point))
                    break;
            }

            if (extend) {
                //  get all items from the tree and merge the the array with the given items
                java.util.List<PointItem<T>> arrMergedItems = collectItems(root);
                arrMergedItems.addAll(items);

                //  compute the new bounds
                final Bounds boundsExtended = expandBounds(bounds, padding, arrMergedItems);

                //  create a new root node, distribute the items in the tree
                root = new Node2(boundsExtended, 0);
                distribute(root, arrMergedItems);
            } else {
                //  simply distribute the given items
                distribute(root, items);
            }
        } else {
            //  create the inital bounds
            final Bounds b = boundsOf(padding, items);

            //  create the new root object
            root = new Node2(b, 0);

            //  distribute the given items
            distribute(root, items);
        }
    }

    @Override
    protected void insertItem(PointItem item) {
        // A single insert goes through build, so it may also grow and rebuild the root.
        java.util.List<PointItem<T>> items = new java.util.ArrayList<PointItem<T>>();
        items.add(item);
        build(items);
    }

    //   Collect all items that are inside the given rectangle
    protected java.util.List<PointItem<T>> collectInRect(Node2 node, final Bounds rect) {
        //  prepare the result
        java.util.List<PointItem<T>> result = new java.util.ArrayList<PointItem<T>>();

        //  do nothing in case the given rect has no intersection to the root
        //  of the index
        if (!rect.intersectsWith(node.bounds))
            return result;

        java.util.List<Node2> stack = new java.util.ArrayList<Node2>();
        stack.add(node);
        while (0 < stack.size()) {
            //  get the next node in the stack
            Node2 current = stack.get(stack.size() - 1);
            stack.remove(stack.size() - 1);

            //  collect the leaf items of the node whose point lies inside the rect
            if (0 < current.items.size()) {
                for (int itemID = 0; itemID < current.items.size(); ++itemID) {
                    PointItem l = (PointItem) current.items.get(itemID);
                    if (rect.containsPoint(l.point))
                        result.add(l);
                }
            }

            //  push all children that are inside the rect to the stack
            if (null != current.children) {
                for (int childID = 0; childID < current.children.length; ++childID) {
                    // Only children that lie completely inside rect are searched. A child that is
                    // just partly covered is skipped, along with all its items.
                    if (rect.intersectsWith(current.children[childID].bounds))
                        stack.add(current.children[childID]);
                }
            }
        }

        return result;
    }

    protected void removeFrom(Node2 node, PointItem pi) {
        //  check of the point is located in the node
        Bounds b = boundsAround(pi.point, 2.0);
        if (!b.intersectsWith(node.bounds))
            return;

        java.util.List<Node2> stack = new java.util.ArrayList<Node2>();
        stack.add(node);
        while (0 < stack.size()) {
            //  fetch the node to work on
            Node2 current = stack.get(stack.size() - 1);
            stack.remove(stack.size() - 1);

            //  search for the given item
            if (0 < current.items.size() && b.intersectsWith(current.bounds)) {
                //  search for the given item
                for (int l = 0; l < current.items.size(); ++l) {
                    // An entry matches only when both the stored point and equals() agree. Only
                    // the first match is removed, and emptied leaves are left in place.
                    if (IntPoint.isEqual(pi.point, current.items.get(l).point)
                            && pi.item.equals(current.items.get(l).item)) {
                        current.items.remove(l);
                        return;
                    }
                }
            }

            //  push all children that are near the given item to the stack
            if (null != current.children) {
                for (int l = 0; l < current.children.length; ++l) {
                    if (b.intersectsWith(current.children[l].bounds))
                        stack.add(current.children[l]);
                }
            }
        }
    }

    //   Remove the given item from the index if it is found
    @Override
    protected void removeItem(PointItem item) {
        if (null != root)
            removeFrom(root, item);
    }

    @Override
    protected java.util.List<PointItem<T>> query(final Bounds b) {
        return null == root ? (
                new java.util.ArrayList<PointItem<T>>())
                : collectInRect(root, b);
    }

    @Override
    public void rebuild() {
        // Throws away the whole node structure and rebuilds from the stored points, which also
        // tightens the root bounds.
        java.util.List<PointItem<T>> arrItems = collectAll();
        root = null;
        build(arrItems);
    }

    //   Constructors
    public QuadTree2(int maxitems, int minarea, int minside, boolean snap, int pad) {
        maxItems = maxitems;
        minArea = minarea;
        minSide = minside;
        snapToCenter = snap;
        padding = pad;
    }

    public QuadTree2(Bounds b, int maxitems, int minarea, int minside, boolean snap, int pad) {
        this(maxitems, minarea, minside, snap, pad);
        root = new Node2(b, 0);
    }

    public QuadTree2(java.util.List<T> arr, int maxitems, int minarea, int minside, boolean snap, int pad) {
        this(maxitems, minarea, minside, snap, pad);
        addAll(arr);
    }

    public QuadTree2(T[] arr, int maxitems, int minarea, int minside, boolean snap, int pad) {
        this(maxitems, minarea, minside, snap, pad);
        addArray(arr);
    }

    public QuadTree2(java.util.List<T> arr) {
        this(arr, 10, 32, 8, true, 128);
    }

    public QuadTree2(T[] arr) {
        this(arr, 10, 32, 8, true, 128);
    }

    public QuadTree2(final Bounds b) {
        // Copies the bounds first, so the caller keeps their own object.
        this(b.copy(), 10, 32, 8, true, 128);
    }

    public QuadTree2()
    {
        this(10, 32, 8, true, 128);
    }
}
