package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.asyncops.Awaitable;
import com.aspose.barcode.internal.runtime.BaseRecord;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.FloatComparer;

import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;

/**
 * Stores a set of four float numbers that represent the location and size of a rectangle. 
 */
@AnnotationMarker
public class RectF extends BaseRecord {
	/**
	 * Backing storage for all four values. Every getter and setter reads or writes this object
	 * directly.
	 */
	private Rectangle2D.Float bounds = new Rectangle2D.Float();

	/**
	 * {@link #RectF() }
	 */
	public static RectF EMPTY = new RectF();

	public RectF() {
	}

	/**
	 * Gets the underlying Rectangle2D.Float
	 */
	Rectangle2D.Float getBounds() {
		// Returns the live backing object rather than a copy, so changes made through it show up
		// in this rectangle.
		return bounds;
	}

	/**
	 * Returns a rectangle with the specified edges.
	 */
	public static RectF fromLTRB(float left, float top, float right, float bottom) {
		// Converts edges to size. For example, (1,2,4,6) gives x=1, y=2, width=3, height=4. If
		// right is less than left, the width is negative and isEmpty reports true.
		return new RectF(left, top, right - left, bottom - top);
	}

	/**
	 * Returns a new rectangle that contains given rectangle augmented by amountWidth width units to the left and right and amountHeight height
	 * units to the top and bottom
	 * 
	 * @param rectangle
	 *            The existing rectangle to be augmented
	 * @param amountWidth
	 *            The amount to augment the width of rectangle on each side
	 * @param amountHeight
	 *            The amount to augment the height of rectangle on each side
	 * @return The augmented rectangle
	 */
	public static RectF inflate(RectF rectangle, float amountWidth, float amountHeight) {
		// Works on a copy so the argument rectangle is left unchanged.
		RectF retRectangle = new RectF(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
		retRectangle.inflate(amountWidth, amountHeight);
		return retRectangle;
	}

	/**
	 * Inflates this rectangle (dimensions) by the specified amounts.
	 * 
	 * @param x
	 *            X value by which to expand this rectangle. If x is negative, this
	 *            rectangle is reduced in size.
	 * @param y
	 *            Y value by which to expand this rectangle. If y is negative, this
	 *            rectangle is reduced in size.
	 */
	public void inflate(float x, float y) {
		inflate(new SizeF(x, y));
	}

	/**
	 * Inflates this rectangle (dimensions) by the specified amounts.
	 */
	public void inflate(SizeF size) {
		// Each side moves outward by the amount, so width and height grow by twice it. For
		// example, (0,0,10,10) inflated by (2,3) becomes (-2,-3,14,16). Negative amounts shrink
		// the rectangle and can make it empty.
		bounds.x -= size.getWidth();
		bounds.y -= size.getHeight();
		bounds.width += size.getWidth() * 2;
		bounds.height += size.getHeight() * 2;
	}

	/**
	 * Calculates the rectangle which is the intersection of two given rectangles. If the two rectangles do not overlap the returned rectangle is
	 * empty.
	 * 
	 * @param rect1
	 *            First rectangle
	 * @param rect2
	 *            Second rectangle
	 * @return The intersection rectangle
	 */
	public static RectF intersect(RectF rect1, RectF rect2) {
		// The no-overlap result is a new copy of EMPTY, not the shared instance.
		RectF retRect = EMPTY.copy();
		// Uses the inclusive test, so rectangles that only touch give a zero-width or zero-height
		// result instead of EMPTY. For example, (0,0,2,2) and (2,0,2,2) give (2,0,0,2).
		if (!rect1.intersectsWithInclusive(rect2.copy()))
			return retRect;

		return fromLTRB(Math.max(rect1.getLeft(), rect2.getLeft()), Math.max(rect1.getTop(), rect2.getTop()),
				Math.min(rect1.getRight(), rect2.getRight()), Math.min(rect1.getBottom(), rect2.getBottom()));
	}

	public void intersect(RectF rectangle) {
		// Works on copies and writes the result back into this. When there is no overlap, this
		// becomes zeros copied from EMPTY, and EMPTY itself is not modified.
		intersect(this.copy(), rectangle.copy()).copyTo(this);
	}

	/**
	 * Calculates the union of two rectangles.
	 */
	public static RectF union(RectF rect1, RectF rect2) {
		// Empty or negative-size inputs are not skipped; their edges still widen the union.
		return fromLTRB(Math.min(rect1.getLeft(), rect2.getLeft()), Math.min(rect1.getTop(), rect2.getTop()),
				Math.max(rect1.getRight(), rect2.getRight()), Math.max(rect1.getBottom(), rect2.getBottom()));
	}

	/**
	 * Returns true if the two given rectangles are equal.
	 * 
	 * @return true if the two Rectangle objects' X, Y, Width, and Height
	 *         properties are equal; otherwise, false.
	 */
	public static boolean isEqual(RectF rect1, RectF rect2) {
		// Exact float comparison, so values that differ only by rounding count as unequal.
		return rect1.getX() == rect2.getX() && rect1.getY() == rect2.getY() && rect1.getWidth() == rect2.getWidth()
				&& rect1.getHeight() == rect2.getHeight();
	}

	/**
	 * Returns true if the two given rectangles differ.
	 * 
	 * @return true if any of the two Rectangle objects' X, Y, Width, and Height
	 *         properties differ; otherwise, false.
	 */
	public static boolean isNotEqual(RectF rect1, RectF rect2) {
		return rect1.getX() != rect2.getX() || rect1.getY() != rect2.getY() || rect1.getWidth() != rect2.getWidth()
				|| rect1.getHeight() != rect2.getHeight();
	}

	public static RectF fromBounds(Bounds rectangle) {
		return new RectF(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
	}

	/**
	 * Creates new instance of {@link #RectF } . point The Point that represents the upper-left corner of the rectangular region. size The Size
	 * that represents the width and height of the rectangular region
	 */
	public RectF(PointF point, SizeF size) {
		bounds = new Rectangle2D.Float(point.getX(), point.getY(), size.getWidth(), size.getHeight());
	}

	/**
	 * Creates new instance of {@link #RectF }
	 * 
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public RectF(float x, float y, float width, float height) {
		bounds = new Rectangle2D.Float(x, y, width, height);
	}

	public RectF(RectangularShape rect) {
		bounds = new Rectangle2D.Float((float) rect.getX(), (float) rect.getY(), (float) rect.getWidth(),
				(float) rect.getHeight());
	}

	/**
	 * Gets the y-coordinate of the bottom edge of this rectangle
	 * 
	 * @return the y-coordinate of the bottom edge of this rectangle
	 */
	@Awaitable(enabled = false)
	public float getBottom() {
		return getY() + getHeight();
	}

	/**
	 * Gets the height dimension of the rectangle
	 * 
	 * @return the height dimension of the rectangle
	 */
	public float getHeight() {
		return bounds.height;
	}

	/**
	 * Sets the height dimension of the rectangle
	 * 
	 * @param height
	 */
	public void setHeight(float height) {
		bounds.height = height;
	}

	/**
	 * Gets a value indicating whether this rectangle is empty
	 * 
	 * @return if this rectangle has zero width or height; otherwise, false
	 */
	@Awaitable(enabled = false)
	public boolean isEmpty() {
		// Negative width or height also counts as empty, not only zero.
		return getWidth() <= 0 || getHeight() <= 0;
	}

	/**
	 * Gets the x-coordinate of the left edge of this rectangle
	 * 
	 * @return the x-coordinate of the left edge of this rectangle
	 */
	@Awaitable(enabled = false)
	public float getLeft() {
		return getX();
	}

	/**
	 * Gets the coordinates of the upper-left corner of this rectangle
	 * 
	 * @return the coordinates of the upper-left corner of this rectangle
	 */
	@Awaitable(enabled = false)
	public PointF getLocation() {
		return new PointF(getX(), getY());
	}

	/**
	 * Sets the coordinates of the upper-left corner of this rectangle
	 * 
	 * @param value
	 *            the coordinates of the upper-left corner of this rectangle
	 */
	@Awaitable(enabled = false)
	public void setLocation(PointF value) {
		setX(value.getX());
		setY(value.getY());
	}

	/**
	 * Gets the x-coordinate of the right edge of this rectangle
	 * 
	 * @return the x-coordinate of the right edge of this rectangle
	 */
	@Awaitable(enabled = false)
	public float getRight() {
		return getX() + getWidth();
	}

	/**
	 * Gets the size of this rectangle
	 * 
	 * @return the size of this rectangle
	 */
	@Awaitable(enabled = false)
	public SizeF getSize() {
		return new SizeF(getWidth(), getHeight());
	}

	/**
	 * Sets the size of this rectangle
	 * 
	 * @param value
	 *            Set the size of this rectangle
	 */
	@Awaitable(enabled = false)
	public void setSize(SizeF value) {
		setWidth(value.getWidth());
		setHeight(value.getHeight());
	}

	/**
	 * Gets the y-coordinate of the top edge of this rectangle
	 * 
	 * @return the y-coordinate of the top edge of this rectangle
	 */
	@Awaitable(enabled = false)
	public float getTop() {
		return getY();
	}

	/**
	 * Gets the width dimension of this rectangle
	 * 
	 * @return the width dimension of this rectangle
	 */
	public float getWidth() {
		return bounds.width;
	}

	/**
	 * Sets the width dimension of this rectangle
	 * 
	 * @param width
	 */
	public void setWidth(float width) {
		bounds.width = width;
	}

	/**
	 * Gets the X coordinate of the top left corner of this rectangle
	 * 
	 * @return the X coordinate of the top left corner of this rectangle
	 */
	public float getX() {
		return bounds.x;
	}

	/**
	 * Sets the X coordinate of the top left corner of this rectangle
	 * 
	 * @param x
	 *            the X coordinate of the top left corner of this rectangle
	 */
	public void setX(float x) {
		bounds.x = x;
	}

	/**
	 * Gets the Y coordinate of the top left corner of this rectangle
	 * 
	 * @return the Y coordinate of the top left corner of this rectangle
	 */
	public float getY() {
		return bounds.y;
	}

	/**
	 * Sets the Y coordinate of the top left corner of this rectangle
	 * 
	 * @param y
	 *            the Y coordinate of the top left corner of this rectangle
	 */
	public void setY(float y) {
		bounds.y = y;
	}

	/**
	 * Determines whether this rectangle contains a specified point
	 * 
	 * @param x
	 *            the x-coordinate of the point to test
	 * @param y
	 *            the y-coordinate of the point to test
	 * @return if this rectangle contains the specified point; otherwise, false
	 */
	public boolean contains(float x, float y) {
		// Half-open test: points on the right or bottom edge are outside. For (0,0,10,10), x=10 is
		// not contained.
		return x >= getLeft() && x < getRight() && y >= getTop() && y < getBottom();
	}

	/**
	 * Determines whether this rectangle contains a specified point
	 * 
	 * @param pt
	 *            point to test
	 * @return if this rectangle contains the specified point; otherwise, false
	 */
	public boolean contains(PointF pt) {
		return contains(pt.getX(), pt.getY());
	}

	/**
	 * Determines whether this rectangle contains a specified rect
	 * 
	 * @param rect
	 *            rect to test
	 * @return if this rectangle contains the specified rect; otherwise, false
	 */
	public boolean contains(RectF rect) {
		// Inclusive on all edges, so a rectangle contains itself.
		return (getX() <= rect.getX() && rect.getRight() <= getRight() && getY() <= rect.getY()
				&& rect.getBottom() <= getBottom());
	}

	/**
	 * Gets the hash code for this rectangle.
	 * 
	 * @return the hash code for this rectangle.
	 */
	@Override
	public int hashCode() {
		// The float sum is truncated toward zero. Equal rectangles always hash the same, and many
		// different ones collide, for example (0,0,1,1) and (1,1,0,0).
		return (int) (getX() + getY() + getWidth() + getHeight());
	}

	/**
	 * Determines whether this rectangle intersects with a specified rectangle
	 * 
	 * @param rect
	 *            the rectangle to test
	 * @return if this rectangle intersects the rect parameter; otherwise, false
	 */
	public boolean intersectsWith(RectF rect) {
			// Strict test: rectangles that only share an edge do not intersect. See
			// intersectsWithInclusive for the touching case.
			return !(getLeft() >= rect.getRight() || getRight() <= rect.getLeft()
				|| getTop() >= rect.getBottom() || getBottom() <= rect.getTop());
	}

	/**
	 * Determines whether this rectangle intersects or touches a specified rectangle
	 * 
	 * @param rect
	 *            the rectangle to test
	 * @return if this rectangle intersects or touches the rect parameter; otherwise, false
	 */
	public boolean intersectsWithInclusive(RectF rect) {
			// Touching edges count as intersecting here, unlike intersectsWith.
			return !(getLeft() > rect.getRight() || getRight() < rect.getLeft()
				|| getTop() > rect.getBottom() || getBottom() < rect.getTop());
	}

	/**
	 * Adjusts the location of this rectangle by the specified dx,dy amounts.
	 * 
	 * @param dx
	 * @param dy
	 */
	public void offset(float dx, float dy) {
		setX(getX() + dx);
		setY(getY() + dy);
	}

	/**
	 * Adjusts the location of this rectangle by the specified dx,dy amounts.
	 * 
	 * @param dxy
	 */
	public void offset(PointF dxy) {
		offset(dxy.getX(), dxy.getY());
	}

	/**
	 * Converts the floating point value to string
	 * 
	 */
	private static String formatFloat(float value) {
		return FloatComparer.format(value);
	}

	/**
	 * Gets the string representation of this rectangle
	 * 
	 * @return a string representation of this rectangle
	 */
	@Override
	public String toString() {
		return "{X=" + formatFloat(getX()) + ",Y=" + formatFloat(getY()) + ",Width=" + formatFloat(getWidth()) + ",Height=" + formatFloat(getHeight())
				+ "}";
	}

	/**
	 * Copy all available data to the target object
	 * 
	 * @param target
	 *            Target object
	 */
	public void copyTo(RectF target) {
		// Copies field by field into the existing target, so the target keeps its own backing
		// object.
		target.setX(this.getX());
		target.setY(this.getY());
		target.setWidth(this.getWidth());
		target.setHeight(this.getHeight());
	}

	/**
	 * Create copy of the value
	 * 
	 * @return Copy of the value
	 */
	public RectF copy() {
		RectF cloneObj = new RectF();
		copyTo(cloneObj);
		return cloneObj;
	}

	/**
	 * Create copy of the value
	 * 
	 * @return Copy of the value
	 */
	@Override
	public Object clone() {
		return copy();
	}

	/**
	 * Compare all available data fields
	 * 
	 * @param obj
	 *            Source object
	 */
	private boolean fieldsEqual(RectF obj) {
		return obj.getX() == this.getX() && obj.getY() == this.getY() && obj.getWidth() == this.getWidth()
				&& obj.getHeight() == this.getHeight();
	}

	/**
	 * Check for equality of the given object and the current one
	 * 
	 * @param object
	 *            Object for comparison
	 * @return Returns true if the specified object is equal to the current one; otherwise, false
	 */
	@Override
	public boolean equals(Object object) {
		// The assert runs only when assertions are enabled. Without it, a null argument falls
		// through to the check below and returns false.
		assert object != null;
		if (TypeUtils.isSameReference(null, object)) {
			return false;
		}

		if (TypeUtils.isSameReference(this, object)) {
			return true;
		}

		// Subclasses of RectF are accepted, and only the four values are compared.
		if (!(object instanceof RectF)) {
			return false;
		}

		return fieldsEqual((RectF) object);
	}

	/**
	 * Check for equality of the given objects
	 * 
	 * @param object1
	 * @param object2
	 * @return Returns true if the specified objects are equal; otherwise, false
	 */

	public static boolean equals(RectF object1, RectF object2) {
		// A null object1 throws NullPointerException. A null object2 is handled by the instance
		// equals.
		return object1.equals(object2);
	}

	/**
	 * Helper method for internal use
	 */
	public static RectF fromRectangle2D(Rectangle2D src) {
		// Null input gives a zero rectangle, not null.
		if (src == null)
			return new RectF();

		return new RectF(src);
	}

	/**
	 * Helper method for internal use
	 */
	public static Rectangle2D.Float toRectangle2D(RectF src) {
		if (src == null)
			return null;

		// Hands out the backing object itself, so changes made through it alter src.
		return src.getBounds();
	}

	/**
	 * Clones IRecord object
	 * 
	 * @return Cloned object
	 */
	@Override
	public Object Clone() {
		return this.copy();
	}

	/**
	 * Copies all available data to target object
	 * 
	 * @param target
	 *            - The target object
	 */
	@Override
	public void CloneTo(Object target) {
		// A target that is not a RectF throws ClassCastException.
		this.copyTo((RectF) target);
	}

}
