package com.aspose.barcode.internal.quadtree;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.arrays.MathUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Base class for spatial indexes of {@link Positioned} values.</p>
 *
 * @param <T> entry value type, must be {@link Positioned}
 */
public abstract class PointIndex<T extends Positioned> {
	
	protected abstract void build(List<PointItem<T>> points);
	
	protected abstract void insertItem(PointItem<T> item);
	
	protected abstract void removeItem(PointItem<T> item);
	
	protected abstract List<PointItem<T>> query(Bounds bounds);
	
	protected abstract List<PointItem<T>> collectAll();
	
	public abstract void rebuild();
	
	/**
	 * Square box that contains the circle of the given radius, padded by one extra unit on each
	 * side. For example, centre (10,10) with distance 1.5 gives (7,7) of size 6x6.
	 */
	protected Bounds boundsAround(IntPoint center, double distance) {
		int intDist = (int) MathUtil.ceiling(distance);
		return new Bounds(center.getX() - intDist - 1, center.getY() - intDist - 1, intDist * 2 + 2, intDist * 2 + 2); 
	}
	
	/**
	 * Mean of the positions, rounded half up; negative averages round toward zero. The int sums
	 * can overflow on very large inputs.
	 */
	protected IntPoint centroid(List<PointItem<T>> items) {
		int sumX = 0, sumY = 0;
		IntPoint point;
		for (int i = 0; i < items.size(); i++) {
			point = items.get(i).point;
			sumX += point.getX();
			sumY += point.getY();
		}
		double avgX = (double)sumX / items.size();
		double avgY = (double)sumY / items.size();
		return new IntPoint((int)(avgX + 0.5), (int)(avgY + 0.5));
	}
	
	/**
	 * Returns the stored point closest to the centroid, so the result is always one of the items'
	 * own points. The first item wins ties. Throws on an empty list.
	 */
	protected IntPoint nearestPoint(List<PointItem<T>> items) {
		IntPoint target = centroid(items);
		IntPoint nearest = items.get(0).point;
		int nearestDist = (target.getX() - nearest.getX()) * (target.getX() - nearest.getX()) 
				+ (target.getY() - nearest.getY()) * (target.getY() - nearest.getY());
		IntPoint point;
		int dist, x, y;
		for (int i = 0; i < items.size(); i++) {
			point = items.get(i).point;
			x = target.getX() - point.getX();
			y = target.getY() - point.getY();
			dist = x * x + y * y;
			if (dist < nearestDist) {
				nearestDist = dist; 
				nearest = point;
			}
		}
		return nearest;
	}
	
	/**
	 * Returns the values of all entries stored in the index.
	 *
	 * @return entry values
	 */
	public List<T> values(){
		List<PointItem<T>> pointItems = collectAll();
		List<T> list = new ArrayList<T>(pointItems.size());
		for (int i = 0; i < pointItems.size(); i++) {
			list.add(pointItems.get(i).item);
		}
		return list;
	}
	
	/**
	 * Searches for values within a radius around a position.
	 *
	 * @param p centre point
	 * @param distance search radius
	 * @return values within the radius
	 */
	public List<T> searchRadius(IntPoint p, double distance){
		List<T> list = new ArrayList<T>();
		// The box query returns candidates only; the exact Euclidean distance test below drops the
		// corners of the box.
		List<PointItem<T>> pointItems = query(boundsAround(p, distance));
		IntPoint itemPoint;
		int dx, dy;
		double distSqr = distance * distance;
		for (int i = 0; i < pointItems.size(); i++) {
			itemPoint = pointItems.get(i).point;
			dx = p.getX() - itemPoint.getX();
			dy = p.getY() - itemPoint.getY();
			if (dx * dx + dy * dy <= distSqr) {
				list.add(pointItems.get(i).item);
			}
		}
		return list;
	}
	
	/**
	 * Searches for values within a radius around an indexed entry.
	 *
	 * @param entry centre entry
	 * @param distance search radius
	 * @return values within the radius
	 */
	public List<T> searchRadiusOf(T entry, double distance){
		return searchRadius(entry.getPosition(), distance);
	}
	
	/**
	 * Returns whether an equal value is stored in the index.
	 *
	 * @param item value to search for
	 * @return whether an equal value is stored
	 */
	public boolean contains(T item){
		// An equal value must have been stored at the same position for this to find it. The box
		// around that position is only a lookup window.
		List<PointItem<T>> pointItems = query(boundsAround(item.getPosition(), 2.0));
		for (int i = 0; i < pointItems.size(); i++) {
			if (item.equals(pointItems.get(i).item)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Adds entries.
	 *
	 * @param list input values
	 */
	public void addAll(List<T> list){
		List<PointItem<T>> pointItems = new ArrayList<PointItem<T>>();
		for (int i = 0; i < list.size(); i++) {
			pointItems.add(new PointItem<T>(list.get(i)));
		}
		build(pointItems);
	}
	
	/**
	 * Adds entries.
	 *
	 * @param array input values
	 */
	public void addArray(T[] array){
		List<PointItem<T>> pointItems = new ArrayList<PointItem<T>>();
		for (int i = 0; i < array.length; i++) {
			pointItems.add(new PointItem<T>(array[i]));
		}
		build(pointItems);
	}
	
	/**
	 * Inserts one entry.
	 *
	 * @param item value to insert
	 */
	public void insert(T item){
        insertItem(new PointItem<T>(item)); 
	}
	
	/**
	 * Deletes one entry.
	 *
	 * @param item value to delete
	 */
	public void delete(T item){
        // Matches the stored entry by position and by equals, so the value's position must not
        // have changed since it was inserted.
        removeItem(new PointItem<T>(item)); 
	}
	
}
