/*
 * A two-dimensional k-d tree over point items, where each node splits on x at even depth and on y
 * at odd depth, and keeps in its items list every entry whose point equals its center. A bulk
 * build picks as each new node's center the input point nearest the centroid; splitNode then
 * pushes the remaining points down using an explicit stack of SplitTask entries instead of
 * recursion. Single inserts walk one path and attach a leaf. Query and remove prune subtrees by
 * comparing each split coordinate with a rectangle. The root field is the only state, and rebuild
 * collects every item and builds again to rebalance.
 */
package com.aspose.barcode.internal.quadtree;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Two-dimensional k-d tree for fast spatial search.</p>
 * 
 * <p>Provides efficient retrieval of items within a rectangular region.</p>
 *
 * @param <T> entry value type, must be {@link Positioned}
 */
public class KdTree<T extends Positioned> extends PointIndex<T> {
	
	/**
	 * Null means the tree is empty; query and collectAll then return new empty lists.
	 */
	protected KdNode root = null;
	
	@Override
	protected void build(List<PointItem<T>> points) {
		// An empty input leaves the tree unchanged and also keeps nearestPoint from reading
		// items.get(0) on an empty list.
		if (points.size() <= 0) {
			return;
		}
        // With an existing root, new points are routed below the current nodes and no existing
        // center moves, so the shape can drift until rebuild is called.
        if (null != this.root) {
        	splitNode(this.root, points);
        }
        else {
        	if (points.size() == 1) {
        		this.root = new KdNode(points.get(0), 0);
        		return;
        	}
        	// The center is always one of the input points, so duplicates has at least one entry.
        	// For example, with (0,0), (10,0) and (4,1) the centroid rounds to (5,0), and (4,1) is
        	// nearest at squared distance 2.
        	IntPoint center = nearestPoint(points);
        	List<PointItem<T>> duplicates = new ArrayList<PointItem<T>>();
        	List<PointItem<T>> unique = new ArrayList<PointItem<T>>();
        	for (int i = 0; i < points.size(); i++) {
        		if (IntPoint.isEqual(points.get(i).point, center)) {
        			duplicates.add(points.get(i));
        		}
        		else {
        			unique.add(points.get(i));
        		}
        	}
        	if (1 < duplicates.size()) {
        		this.root = new KdNode(duplicates.get(0), 0);
        		// The constructor has already added duplicates.get(0), so the list is cleared
        		// first to avoid storing that item twice.
        		this.root.items.clear();
        		this.root.items.addAll(duplicates);
        	}
        	else {
        		this.root = new KdNode(duplicates.get(0), 0);
        	}
        	if (0 < unique.size()) {
        		splitNode(this.root, unique);
        	}
        }
    }
	
	/**
	 * Each task pairs an existing node with points still to be placed below it; tasks are taken
	 * from the end of the list, so the walk is depth-first without recursion.
	 */
	protected void splitNode(KdNode rootNode, List<PointItem<T>> points) {
		List<SplitTask> tasks = new ArrayList<SplitTask>();
		KdNode node;
		List<PointItem<T>> pointsToInsert;
		SplitTask task = new SplitTask(rootNode, points);
		tasks.add(task);
		while (0 < tasks.size()) {
			task = tasks.get(tasks.size() - 1);
			tasks.remove(tasks.size() - 1);
			node = task.node;
			pointsToInsert = task.points;
			List<PointItem<T>> lowerPoints = new ArrayList<PointItem<T>>();
			List<PointItem<T>> upperPoints = new ArrayList<PointItem<T>>();
			// A point equal to the center joins the node; a strictly smaller coordinate goes lower
			// and anything else goes upper. For example, at depth 0 with center (5,3), the point
			// (5,9) goes upper because x ties.
			if (node.depth % 2 == 0) {
				int splitCoordinate = node.center.getX();
				for (int i = 0; i < pointsToInsert.size(); i++) {
					PointItem<T> item = pointsToInsert.get(i);
					if (IntPoint.isEqual(item.point, node.center)) {
						node.items.add(item);
					} 
					else if (item.point.getX() < splitCoordinate) {
						lowerPoints.add(item);
					}
					else {
						upperPoints.add(item);
					}
				}
			}
			else {
				int splitCoordinate = node.center.getY();
				for (int i = 0; i < pointsToInsert.size(); i++) {
					PointItem<T> item = pointsToInsert.get(i);
					if (IntPoint.isEqual(item.point, node.center)) {
						node.items.add(item);
					} 
					else if (item.point.getY() < splitCoordinate) {
						lowerPoints.add(item);
					}
					else {
						upperPoints.add(item);
					}
				}
			}
			// An existing child receives the points as a new task. A missing child is created by
			// buildSubtree, and its leftover points, if any, are queued to continue below it.
			if (0 < lowerPoints.size()) {
				if (null == node.lower) {
					task = buildSubtree(node.depth + 1, lowerPoints);
					node.lower = task.node;
					if (null != task.points) {
						tasks.add(task);
					}
				}
				else {
					tasks.add(new SplitTask(node.lower, lowerPoints));
				}
			}
			if (0 < upperPoints.size()) {
				if (null == node.upper) {
					task = buildSubtree(node.depth + 1, upperPoints);
					node.upper = task.node;
					if (null != task.points) {
						tasks.add(task);
					}
				}
				else {
					tasks.add(new SplitTask(node.upper, upperPoints));
				}
			}
		}
	}
	
	/**
	 * Builds one node at the given depth from the point nearest the centroid. It returns the
	 * points that differ from that center in SplitTask.points, or null when none remain, and the
	 * caller must queue the non-null case.
	 */
	protected SplitTask buildSubtree(int depth, List<PointItem<T>> pointsToInsert) {
		if (pointsToInsert.size() == 1) {
			KdNode node = new KdNode(pointsToInsert.get(0), depth);
			return new SplitTask(node, null);
		}
        IntPoint center = nearestPoint(pointsToInsert);
    	List<PointItem<T>> duplicates = new ArrayList<PointItem<T>>();
    	List<PointItem<T>> unique = new ArrayList<PointItem<T>>();
    	for (int i = 0; i < pointsToInsert.size(); i++) {
    		if (IntPoint.isEqual(pointsToInsert.get(i).point, center)) {
    			duplicates.add(pointsToInsert.get(i));
    		}
    		else {
    			unique.add(pointsToInsert.get(i));
    		}
    	}
    	KdNode node;
    	if (1 < duplicates.size()) {
    		node = new KdNode(duplicates.get(0), depth);
    		node.items.clear();
    		node.items.addAll(duplicates);
    	}
    	else {
    		node = new KdNode(duplicates.get(0), depth);
    	}
    	if (0 < unique.size()) {
    		return new SplitTask(node, unique);
    	}
    	return new SplitTask(node, null);
	}
	
	@Override
	protected void insertItem(PointItem<T> item) {
		if (null == this.root) {
			this.root = new KdNode(item, 0);
		}
        else {
        	insertNode(this.root, item);
        }
    }
	
	/**
	 * The descent uses the same routing rule as splitNode, so items inserted one at a time land
	 * where a bulk split would route them.
	 */
	protected void insertNode(KdNode node, PointItem<T> item) {
		KdNode tmp = node;
		while (null != tmp) {
			// node is reset every pass, so the loop stops once a new leaf has been attached.
			node = null;
			if (IntPoint.isEqual(tmp.center, item.point)) {
				tmp.items.add(item);
				return;
			}
			int splitCoordinate, pointCoordinate;
            if (tmp.depth % 2 == 0) {
            	splitCoordinate = tmp.center.getX(); 
            	pointCoordinate = item.point.getX();
            }
            else {
            	splitCoordinate = tmp.center.getY(); 
            	pointCoordinate = item.point.getY();
            }
            if (pointCoordinate < splitCoordinate) {
            	if (null == tmp.lower) {
            		tmp.lower = new KdNode(item, tmp.depth + 1);
            	}
            	else {
            		node = tmp.lower;
            	}
            }
            else {
            	if (null == tmp.upper) {
            		tmp.upper = new KdNode(item, tmp.depth + 1);
            	}
            	else {
            		node = tmp.upper;
            	}
            }
            tmp = node;
		}
	}
	
	@Override
	protected void removeItem(PointItem<T> item) {
        if (null != this.root) {
        	removeNode(this.root, item);
        }
    }
	
	protected void removeNode(KdNode rootNode, PointItem<T> item) {
		// The search box reaches 3 units from the point on each side: the distance 2 becomes
		// intDist 2 plus 1, so for the point (10,10) it spans x from 7 to 13. Only the first item
		// matching both point and value is removed, and an emptied node stays in place to keep
		// routing.
		Bounds bounds = boundsAround(item.point, 2);
		KdNode node;
		List<KdNode> nodes = new ArrayList<KdNode>();
		nodes.add(rootNode);
		int i;
		while (0 < nodes.size()) {
			node = nodes.get(nodes.size() - 1);
			nodes.remove(nodes.size() - 1);
            if (node.depth % 2 == 0) {
            	int splitCoordinate = node.center.getX();
            	// When the split line crosses the box, either side may hold the point, so both
            	// children are visited; otherwise only the side containing the whole box is
            	// searched.
            	if (bounds.getX() <= splitCoordinate && splitCoordinate <= bounds.getX() + bounds.getWidth()) {
            		if (bounds.contains(node.center)) {
            			for (i = 0; i < node.items.size(); i++) {
            				if (IntPoint.isEqual(item.point, node.items.get(i).point) 
            						&& item.item.equals(node.items.get(i).item)) {
            					node.items.remove(i); 
            					return;
            				}
            			}
            		}
                	if (null != node.lower) {
                		nodes.add(node.lower);
                	}
                    if (null != node.upper) {
                    	nodes.add(node.upper);
                    }
            	}
            	else {
                	// A box entirely left of or above the split goes lower, and one entirely past
                	// it goes upper, matching the rule that ties route upper.
                	if (bounds.getX() + bounds.getWidth() < splitCoordinate && null != node.lower) {
                    	nodes.add(node.lower);
                	}
                	if (splitCoordinate < bounds.getX() && null != node.upper) {
                    	nodes.add(node.upper);
                	}
            	}
            }
            else {
            	int splitCoordinate = node.center.getY();
                if (bounds.getY() <= splitCoordinate && splitCoordinate <= bounds.getY() + bounds.getHeight()) {
                	if (bounds.contains(node.center)) {
                		for (i = 0; i < node.items.size(); i++) {
                			if (IntPoint.isEqual(item.point, node.items.get(i).point) 
                					&& item.item.equals(node.items.get(i).item)) {
                				node.items.remove(i); 
                				return;
                			}
                		}
                	}
                	if (null != node.lower) {
                		nodes.add(node.lower);
                	}
                    if (null != node.upper) {
                    	nodes.add(node.upper);
                    }
                }
                else {
                	if (bounds.getY() + bounds.getHeight() < splitCoordinate && null != node.lower) {
                    	nodes.add(node.lower);
                	}
                	if (splitCoordinate < bounds.getY() && null != node.upper) {
                    	nodes.add(node.upper);
                	}
                }
            }
		}
	}
	
	@Override
	protected List<PointItem<T>> query(Bounds bounds){
		List<PointItem<T>> result;
		if (null == this.root) {
			result = new ArrayList<PointItem<T>>();
		}
		else {
			result = queryNode(this.root, bounds);
		}
		return result;
	}
	
	/**
	 * Every item in a node shares the node's center, so the whole list is taken whenever that
	 * center lies inside the bounds.
	 */
	protected List<PointItem<T>> queryNode(KdNode rootNode, Bounds bounds) {
		List<PointItem<T>> result = new ArrayList<PointItem<T>>();
		KdNode node;
		List<KdNode> nodes = new ArrayList<KdNode>();
		nodes.add(rootNode);
		while (0 < nodes.size()) {
			node = nodes.get(nodes.size() - 1);
			nodes.remove(nodes.size() - 1);
            // The pruning matches removeNode: children on both sides are kept only when the split
            // coordinate falls within the query range on this axis.
            if (node.depth % 2 == 0) {
            	int splitCoordinate = node.center.getX();
            	if (bounds.getX() <= splitCoordinate && splitCoordinate <= bounds.getX() + bounds.getWidth()) {
            		if (bounds.contains(node.center)) {
            			result.addAll(node.items);
            		}
                	if (null != node.lower) {
                		nodes.add(node.lower);
                	}
                    if (null != node.upper) {
                    	nodes.add(node.upper);
                    }
            	}
            	else {
                	if (bounds.getX() + bounds.getWidth() < splitCoordinate && null != node.lower) {
                    	nodes.add(node.lower);
                	}
                	if (splitCoordinate < bounds.getX() && null != node.upper) {
                    	nodes.add(node.upper);
                	}
            	}
            }
            else {
            	int splitCoordinate = node.center.getY();
                if (bounds.getY() <= splitCoordinate && splitCoordinate <= bounds.getY() + bounds.getHeight()) {
                	if (bounds.contains(node.center)) {
                		result.addAll(node.items);
                	}
                	if (null != node.lower) {
                		nodes.add(node.lower);
                	}
                    if (null != node.upper) {
                    	nodes.add(node.upper);
                    }
                }
                else {
                	if (bounds.getY() + bounds.getHeight() < splitCoordinate && null != node.lower) {
                    	nodes.add(node.lower);
                	}
                	if (splitCoordinate < bounds.getY() && null != node.upper) {
                    	nodes.add(node.upper);
                	}
                }
            }
		}
		return result;
	}
	
	@Override
	protected List<PointItem<T>> collectAll(){
		List<PointItem<T>> result;
        if (null == this.root) {
        	result = new ArrayList<PointItem<T>>();
        }
        else {
        	result = collectNode(this.root);
        }
		return result;
	}
	
	/**
	 * Visits every node depth-first and returns items in traversal order, not in any sorted order.
	 */
	protected List<PointItem<T>> collectNode(KdNode rootNode) {
		List<PointItem<T>> result = new ArrayList<PointItem<T>>();
		KdNode node;
		List<KdNode> nodes = new ArrayList<KdNode>();
		nodes.add(rootNode);
		while (0 < nodes.size()) {
			node = nodes.get(nodes.size() - 1);
			nodes.remove(nodes.size() - 1);
			result.addAll(node.items);
        	if (null != node.lower) {
        		nodes.add(node.lower);
        	}
            if (null != node.upper) {
            	nodes.add(node.upper);
            }
		}
		return result;
	}
	
	@Override
	public void rebuild() {
		// Items must be collected before root is cleared. build then sees a null root and picks
		// fresh centers, which also discards nodes left empty by removals.
		List<PointItem<T>> points = collectAll();
		this.root = null;
        build(points);
    }
	
	/**
	 * center is a copy of the first item's point, and the node's depth decides whether it splits
	 * on x or y.
	 */
	protected class KdNode {
		public List<PointItem<T>> items = new ArrayList<PointItem<T>>();
		public int depth;
		public IntPoint center = new IntPoint();
		public KdNode upper = null;
		public KdNode lower = null;
		
		public KdNode(PointItem<T> item, int depth) {
			this.items.add(item);
			this.depth = depth;
			item.point.copyTo(this.center);
		}
	}
	
	/**
	 * points is null when nothing remains to place below node.
	 */
	protected class SplitTask {
		public KdNode node;
		public List<PointItem<T>> points;
		
		public SplitTask(KdNode node, List<PointItem<T>> points) {
			this.node = node;
			this.points = points;
		}
	}
	
    /**
     * Constructs an empty tree.
     */
	public KdTree() {
    }
	
    /**
     * Constructs a tree with one entry.
     *
     * @param value single entry
     */
	public KdTree(T value) {
		// Bypasses build and makes the item a depth-0 root directly.
		PointItem<T> item = new PointItem<T>(value);
        this.root = new KdNode(item, 0);
	}
	
    /**
     * Constructs a tree from a list of values.
     *
     * @param values values to index
     */
	public KdTree(List<T> values) {
		// Wraps each value in a PointItem and runs a bulk build on the empty tree.
		addAll(values);
	}
	
    /**
     * Constructs a tree from an array of values.
     *
     * @param values values to index
     */
	public KdTree(T[] values) {
		// Same as the list constructor, for an array of values.
		addArray(values);
	}

}
