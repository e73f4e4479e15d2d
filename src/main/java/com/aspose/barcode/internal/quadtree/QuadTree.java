package com.aspose.barcode.internal.quadtree;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.collections.ByteKeyMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * <p>Quadtree spatial index for {@link Bounded} values.</p>
 *
 * @param <T> entry value type, must be {@link Bounded}
 */
public class QuadTree<T extends Bounded> extends AbstractSpatialIndex<T> {
	
	protected QuadNode root = null;
	
	/**
	 * Maximum number of bounds which the node without child nodes can store.
	 */
	protected int threshold = 10;
	
	/**
	 * Area which a node must exceed to be split.
	 */
	protected int minArea = 32;
	
	/**
	 * Length which the shorter side of a node must exceed to be split.
	 */
	protected int minSide = 8;
	
	/**
	 * Indicates whether to split a node around the centre of its entries rather than its own middle.
	 */
	protected boolean useMeanCenter = true;
	
	/**
	 * Margin added around the entries when the root node is created or grown.
	 */
	protected int growMargin = 128;
	
	/**
	 * If any new entry lies outside the root, the whole tree is rebuilt with a grown root over old
	 * plus new entries. Otherwise the entries are pushed into the existing nodes.
	 */
	@Override
	protected void insertEntries(List<BoundedItem<T>> boundedItems) {
		if (boundedItems.size() <= 0) {
			return;
		}
		Bounds bounds;
        if (null != this.root) {
            boolean containsAll = true;
            bounds = this.root.bounds;
            for (int i = 0; i < boundedItems.size(); i++) {
            	if (!contains(bounds, boundedItems.get(i).bounds)) {
            		containsAll = false;
            		break;
            	}
            }
            if (containsAll == false) {
        		List<BoundedItem<T>> allBounds = allEntries(this.root);
        		allBounds.addAll(boundedItems);
            	bounds = expandBounds(bounds, this.growMargin, allBounds);
	    		this.root = new QuadNode(bounds, 0);
	    		insertIntoNode(this.root, allBounds);
            	return;
            }
        	insertIntoNode(this.root, boundedItems);
        	return;
        }
        // First insert into an empty tree: the root covers all entries plus growMargin on every
        // side.
        bounds = boundsOf(this.growMargin, boundedItems);
		this.root = new QuadNode(bounds, 0);
		insertIntoNode(this.root, boundedItems);
	}
	
	@Override
	protected void insertEntry(BoundedItem<T> boundedItem) {
		List<BoundedItem<T>> boundedItems = new ArrayList<BoundedItem<T>>();
		boundedItems.add(boundedItem);
		insertEntries(boundedItems);
	}
	
	/**
	 * Entries are stored only in leaves. When a node splits, each entry is copied into every child
	 * it intersects, so one entry can sit in several leaves. This is why query results are
	 * deduplicated.
	 */
	protected void insertIntoNode(QuadNode nd, List<BoundedItem<T>> array) {
		nd.items.addAll(array);
		List<QuadNode> nodes = new ArrayList<QuadNode>();
		nodes.add(nd);
		while (0 < nodes.size()) {
			nd = nodes.get(nodes.size() - 1);
			nodes.remove(nodes.size() - 1);
	        if (null == nd.children) {
	        	// Only entries fully inside the node count toward the split threshold. Entries
	        	// that merely overlap the node do not force a split.
	        	List<BoundedItem<T>> boundedBounds = filterInside(nd.bounds, nd.items);
		        int quantity = boundedBounds.size();
		        int area = nd.bounds.getWidth() * nd.bounds.getHeight();
		        int side = MathUtil.min(nd.bounds.getWidth(), nd.bounds.getHeight());
		        // A node splits only when it has more than threshold entries, its area is above
		        // minArea and its shorter side is above minSide. With the defaults, for example, a
		        // 100x6 node never splits.
		        if (this.threshold < quantity && this.minArea < area && this.minSide < side) {
			        Bounds[] children = splitCenters(nd.bounds, this.minSide, this.useMeanCenter, boundedBounds);
			        nd.children = new QuadTree.QuadNode[4];
			        for (int i = 0; i < nd.children.length; i++) {
			        	nd.children[i] = new QuadNode(children[i], nd.depth + 1);
			        }
		        }
	        }
	        if (null != nd.children){
	        	List<BoundedItem<T>> boundedBounds = nd.items;
	        	for (int i = 0; i < boundedBounds.size(); i++) {
		        	for (int j = 0; j < nd.children.length; j++) {
		        		if (nd.children[j].bounds.intersectsWith(boundedBounds.get(i).bounds)) {
		        			nd.children[j].items.add(boundedBounds.get(i));
		        		}
		        	}
	        	}
	        	// After being handed to the children, the entries are removed from the inner node,
	        	// so inner nodes stay empty.
	        	if (0 < nd.items.size()) { 
	        		nd.items.clear();
	        	}
	        	nodes.addAll(Arrays.asList(nd.children));
	        }
		}
	}
	
	/**
	 * The result is widened by margin on every side, and the +1 makes the right and bottom edges
	 * inclusive. For example, a single box at (10,10) of size 5x5 with margin 2 gives (8,8) of
	 * size 10x10.
	 */
	protected Bounds boundsOf(int margin, List<BoundedItem<T>> list) {
		int minX = list.get(0).bounds.getX();
		int maxX = list.get(0).bounds.getX() + list.get(0).bounds.getWidth();
		int minY = list.get(0).bounds.getY(); 
		int maxY = list.get(0).bounds.getY() + list.get(0).bounds.getHeight(); 
		for (int i = 0; i < list.size(); i++) {
			Bounds bounds = list.get(i).bounds;
			int right = bounds.getX() + bounds.getWidth();
			int bottom = bounds.getY() + bounds.getHeight();
			if (bounds.getX() < minX) {
				minX = bounds.getX();
			}
			if (maxX < right) {
				maxX = right;
			}
			if (bounds.getY() < minY) {
				minY = bounds.getY();
			}
			if (maxY < bottom) {
				maxY = bottom;
			}
		}
		minX -= margin;
		minY -= margin;
		maxX += margin;
		maxY += margin;
		return new Bounds(minX, minY, maxX - minX + 1, maxY - minY + 1);
	}
	
	protected Bounds expandBounds(Bounds areBounds, int margin, List<BoundedItem<T>> list) {
		int left = areBounds.getX();
		int right = areBounds.getX() + areBounds.getWidth();
		int top = areBounds.getY(); 
		int bottom = areBounds.getY() + areBounds.getHeight(); 
		int outerLeft = areBounds.getX();
		int outerRight = areBounds.getX() + areBounds.getWidth();
		int outerTop = areBounds.getY(); 
		int outerBottom = areBounds.getY() + areBounds.getHeight(); 
		for (int i = 0; i < list.size(); i++) {
			Bounds bounds = list.get(i).bounds;
			int outerBoundRight = bounds.getX() + bounds.getWidth();
			int outerBoundBottom = bounds.getY() + bounds.getHeight();
			if (bounds.getX() < outerLeft) { outerLeft = bounds.getX(); }
			if (outerRight < outerBoundRight) { outerRight = outerBoundRight; }
			if (bounds.getY() < outerTop) { outerTop = bounds.getY(); }
			if (outerBottom < outerBoundBottom) { outerBottom = outerBoundBottom; }
		}
		// Margin is added only on the sides that actually had to grow. Sides already covering
		// every entry keep their old edge.
		if (left != outerLeft) { outerLeft -= margin; }
		if (right != outerRight) { outerRight += margin; }
		if (top != outerTop) { outerTop -= margin; }
		if (bottom != outerBottom) { outerBottom += margin; }
		return new Bounds(outerLeft, outerTop, outerRight - outerLeft + 1, outerBottom - outerTop + 1);
	}
	
	/**
	 * Keeps only the entries that lie wholly within area.
	 */
	protected List<BoundedItem<T>> filterInside(Bounds area, List<BoundedItem<T>> array) {
		BoundedItem<T> boundedItem;
		List<BoundedItem<T>> list = new ArrayList<BoundedItem<T>>();
		for (int i = 0; i < array.size(); i++) {
			boundedItem = array.get(i);
	    	if (contains(area, boundedItem.bounds)) {
	    		list.add(boundedItem);
	    	}
		}
		return list;
	}
	
	/**
	 * Splits {@code areBounds} into four quadrants around a split point.
	 */
	protected Bounds[] splitCenters(Bounds areBounds, int minSide, boolean useMeanCenter, List<BoundedItem<T>> array) {
		Bounds[] children = new Bounds[4];
		IntPoint center = new IntPoint();
    	// The split point is an entry position near the mean. If that point is within minSide of
    	// either edge on an axis, that axis falls back to the node's middle so no quadrant is
    	// thinner than minSide there.
    	if (useMeanCenter && 0 < array.size()) {
    		nearestPoint(array).copyTo(center);
    		int centerToLeft = center.getX() - areBounds.getX();
    		if (MathUtil.min(centerToLeft, areBounds.getWidth() - centerToLeft) <= minSide) {
    			center.setX(areBounds.getX() + areBounds.getWidth() / 2);
    		}
    		int centerToTop = center.getY() - areBounds.getY();
    		if (MathUtil.min(centerToTop, areBounds.getHeight() - centerToTop) <= minSide) {
    			center.setY(areBounds.getY() + areBounds.getHeight() / 2);
    		}
    	}
    	else {
    		center = new IntPoint(areBounds.getX() + areBounds.getWidth() / 2, areBounds.getY() + areBounds.getHeight() / 2);
    	}
		int centerToLeft = center.getX() - areBounds.getX();
		int centerToTop = center.getY() - areBounds.getY();
		// Quadrant order: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right. Together they
		// tile the parent exactly.
		children[0] = new Bounds(areBounds.getX(), areBounds.getY(), centerToLeft, centerToTop);
		children[1] = new Bounds(center.getX(), areBounds.getY(), areBounds.getWidth() - centerToLeft, centerToTop);
		children[2] = new Bounds(areBounds.getX(), center.getY(), centerToLeft, areBounds.getHeight() - centerToTop);
		children[3] = new Bounds(center.getX(), center.getY(), areBounds.getWidth() - centerToLeft, areBounds.getHeight() - centerToTop);
		return children;
	}
	
	@Override
	protected List<BoundedItem<T>> query(Bounds queryBounds) {
		List<BoundedItem<T>> list;
		if (null == this.root) {
			list = new ArrayList<BoundedItem<T>>();
		}
		else {
			list = queryNode(this.root, queryBounds);
		}
		return list;
	}
	
	/**
	 * Collects entries whose boxes intersect queryBounds. The dictionary removes copies of an
	 * entry stored in several leaves, and only children that intersect the query are descended
	 * into.
	 */
	protected List<BoundedItem<T>> queryNode(QuadNode rootNode, Bounds queryBounds) {
		QuadNode[] children;
		QuadNode node;
		BoundedItem<T> boundedItem;
		ByteKeyMap<BoundedItem<T>, BoundedItem<T>> boundedResult = new ByteKeyMap<BoundedItem<T>, BoundedItem<T>>();
		List<QuadNode> nodes = new ArrayList<QuadNode>();
		nodes.add(rootNode);
		while (0 < nodes.size()) {
			node = nodes.get(nodes.size() - 1);
			nodes.remove(nodes.size() - 1);
			if (0 < node.items.size()) {
				for (int i = 0; i < node.items.size(); i++) {
					boundedItem = node.items.get(i);
					if (queryBounds.intersectsWith(boundedItem.bounds) 
							&& !boundedResult.containsKey(boundedItem)) {
						boundedResult.add(boundedItem, boundedItem);
					}
				}
			}
			if (null != node.children) {
				children = node.children;
				for (int i = 0; i < children.length; i++) {
	        		if (queryBounds.intersectsWith(children[i].bounds)) {
	        			nodes.add(children[i]);
	        		}
				}
			}
		}
		List<BoundedItem<T>> list = new ArrayList<BoundedItem<T>>();
		Iterator iterator = boundedResult.getValues().iterator();
		while (iterator.hasNext()) {
			list.add((BoundedItem<T>) iterator.next());
		}
		return list;
	}
	
	@Override
	protected List<BoundedItem<T>> allEntries(){
		List<BoundedItem<T>> list;
        if (null == this.root) {
        	list = new ArrayList<BoundedItem<T>>();
        }
        else {
        	list = allEntries(this.root);
        }
		return list;
	}
	
	/**
	 * Returns each stored entry once, even when it is present in several leaves.
	 */
	protected List<BoundedItem<T>> allEntries(QuadNode rootNode) {
		QuadNode[] children;
		QuadNode node;
		BoundedItem<T> boundedItem;
		ByteKeyMap<BoundedItem<T>, BoundedItem<T>> boundedResult = new ByteKeyMap<BoundedItem<T>, BoundedItem<T>>();
		List<QuadNode> nodes = new ArrayList<QuadNode>();
		nodes.add(rootNode);
		while (0 < nodes.size()) {
			node = nodes.get(nodes.size() - 1);
			nodes.remove(nodes.size() - 1);
			if (0 < node.items.size()) {
				for (int i = 0; i < node.items.size(); i++) {
					boundedItem = node.items.get(i);
					if (!boundedResult.containsKey(boundedItem)) {
						boundedResult.add(boundedItem, boundedItem);
					}
				}
			}
			if (null != node.children) {
				children = node.children;
				nodes.addAll(Arrays.asList(children));
			}
		}
		List<BoundedItem<T>> list = new ArrayList<BoundedItem<T>>();
		Iterator iterator = boundedResult.getValues().iterator();
		while (iterator.hasNext()) {
			list.add((BoundedItem<T>) iterator.next());
		}
		return list;
	}
	
	@Override
	protected void removeEntry(BoundedItem<T> boundedItem) {
        if (null != this.root) {
        	removeNode(this.root, boundedItem);
        }
	}
	
	/**
	 * Removes every copy of an equal value whose box lies near the given one, searching a box
	 * grown by 2 so that copies spread across neighbouring leaves are all reached.
	 */
	protected void removeNode(QuadNode rootNode, BoundedItem<T> boundedItem) {
		Bounds areBounds = inflate(boundedItem.bounds, 2);
		if (!areBounds.intersectsWith(rootNode.bounds)) {
			return;
		}
		QuadNode node;
		List<QuadNode> nodes = new ArrayList<QuadNode>();
		nodes.add(rootNode);
		while (0 < nodes.size()) {
			node = nodes.get(nodes.size() - 1);
			nodes.remove(nodes.size() - 1);
			if (0 < node.items.size() && areBounds.intersectsWith(node.bounds)) {
				int i = 0;
				while (i < node.items.size()) {
					if (areBounds.intersectsWith(node.items.get(i).bounds) && boundedItem.value.equals(node.items.get(i).value)) {
						node.items.remove(i);
					}
					else {
						i++;
					}
				}
			}
			if (null != node.children) {
	    		for (int i = 0; i < node.children.length; i++) {
	    			if (areBounds.intersectsWith(node.children[i].bounds)) {
	    				nodes.add(node.children[i]);
	    			}
	    		}
			}
		}
	}
	
	/**
	 * Rebuilds from all entries, which re-fits the root to the current entries with growMargin.
	 */
	@Override
	public void clear() {
		this.root = null;
	}

	public void rebuild() {
		List<BoundedItem<T>> boundedItems = allEntries();
	    this.root = null;
        insertEntries(boundedItems);
    }
	
	protected class QuadNode {
		public List<BoundedItem<T>> items = new ArrayList<BoundedItem<T>>();
		public Bounds bounds = new Bounds();
		public int depth;
		public QuadNode[] children = null;
		
		public QuadNode(Bounds areBounds, int depth) {
			areBounds.copyTo(this.bounds);
			this.depth = depth;
		}
	}

	/**
	 * Constructs an empty tree.
	 *
	 * @param threshold maximum entries per leaf
	 * @param minArea minimum area for split nodes
	 * @param minSide minimum side length for split nodes
	 * @param useMeanCenter whether to centre children on the mean entry centre
	 * @param growMargin margin added when the root grows
	 */
	public QuadTree(int threshold, int minArea, int minSide, boolean useMeanCenter, int growMargin) {
		this.threshold = threshold;
		this.minArea = minArea;
		this.minSide = minSide;
		this.useMeanCenter = useMeanCenter;
		this.growMargin = growMargin;
	}

	/**
	 * Constructs an empty tree covering {@code bounds}.
	 *
	 * @param bounds region covered by the root node
	 * @param threshold maximum entries per leaf
	 * @param minArea minimum area for split nodes
	 * @param minSide minimum side length for split nodes
	 * @param useMeanCenter whether to centre children on the mean entry centre
	 * @param growMargin margin added when the root grows
	 */
	public QuadTree(Bounds bounds, int threshold, int minArea, int minSide, boolean useMeanCenter, int growMargin) {
		this(threshold, minArea, minSide, useMeanCenter, growMargin);
		this.root = new QuadNode(bounds, 0);
	}

	/**
	 * Constructs a tree from a list of values.
	 *
	 * @param values values to index
	 * @param threshold maximum entries per leaf
	 * @param minArea minimum area for split nodes
	 * @param minSide minimum side length for split nodes
	 * @param useMeanCenter whether to centre children on the mean entry centre
	 * @param growMargin margin added when the root grows
	 */
	public QuadTree(List<T> values, int threshold, int minArea, int minSide, boolean useMeanCenter, int growMargin) {
		this(threshold, minArea, minSide, useMeanCenter, growMargin);
		addAll(values);
	}

	/**
	 * Constructs a tree from an array of values.
	 *
	 * @param values values to index
	 * @param threshold maximum entries per leaf
	 * @param minArea minimum area for split nodes
	 * @param minSide minimum side length for split nodes
	 * @param useMeanCenter whether to centre children on the mean entry centre
	 * @param growMargin margin added when the root grows
	 */
	public QuadTree(T[] values, int threshold, int minArea, int minSide, boolean useMeanCenter, int growMargin) {
		this(threshold, minArea, minSide, useMeanCenter, growMargin);
		addAll(values);
	}

	/**
	 * Constructs a tree from a list of values.
	 *
	 * @param values values to index
	 */
	public QuadTree(List<T> values) {
		this(values, 10, 32, 8, true, 128);
	}

	/**
	 * Constructs a tree from an array of values.
	 *
	 * @param values values to index
	 */
	public QuadTree(T[] values) {
		this(values, 10, 32, 8, true, 128);
	}

	/**
	 * Constructs an empty tree covering {@code bounds}.
	 *
	 * @param bounds region covered by the root node
	 */
	public QuadTree(Bounds bounds) {
		this(bounds, 10, 32, 8, true, 128);
	}

	/**
	 * Constructs an empty tree with default node parameters.
	 */
	public QuadTree() {
		this(10, 32, 8, true, 128);
	}

}
