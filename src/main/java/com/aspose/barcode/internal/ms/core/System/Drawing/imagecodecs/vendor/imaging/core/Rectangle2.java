package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;

/**
	Stores a set of four integers that represent the location and size of a rectangle
*/
@AnnotationMarker
public class Rectangle2 extends com.aspose.barcode.internal.runtime.BaseRecord
{
	static final String FORMAT = "{{X={0}, Y={1}, Width={2}, Height={3}}}";

	/** 
	 Gets the shared empty instance
	 
	*/
	public static com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2 getEmpty()
	{
		return EMPTY;
	}
	/**
	 * One shared mutable instance: code that changes what getEmpty() or intersect returns changes
	 * it for every user.
	 */
	private static final com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2 EMPTY = new com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2();

	private int height;
	private int width;
	private int x;
	private int y;

	/** 
	 Construct a new structure instance
	*/
	public Rectangle2()
	{
	}

	/** 
	 Construct a new structure instance
	
	 @param x This rectangle's X position
	 @param y This rectangle's Y position
	 @param w This rectangle's Width
	 @param h This rectangle's Height
	*/
	public Rectangle2(int x, int y, int w, int h)
	{
		this.x = x;
		this.y = y;
		this.width = w;
		this.height = h;
	}

	/** 
	 Construct a new structure instance
	
	 @param location This rectangle's location
	 @param size This rectangle's size
	*/
	public Rectangle2(com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2 location, Size size)
	{
		this.x = location.getX();
		this.y = location.getY();
		this.width = size.getWidth();
		this.height = size.getHeight();
	}

	/** 
	 This rectangle's location
	 
	*/
	public final com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2 getLocation()
	{
		return new com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2(getX(), getY());
	}

	/** 
	 This rectangle's location
	*/
	public final void setLocation(com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2 value)
	{
		setX(value.getX());
		setY(value.getY());
	}

	/** 
	 Rectangle size property
	 
	*/
	public final Size getSize()
	{
		return new Size(getWidth(), getHeight());
	}

	public final void setSize(Size value)
	{
		setWidth(value.getWidth());
		setHeight(value.getHeight());
	}

	/** 
	 Rectangle X position property
	 
	*/
	public final int getX()
	{
		return x;
	}

	public final void setX(int value)
	{
		x = value;
	}

	/** 
	 Rectangle Y position property
	 
	*/
	public final int getY()
	{
		return y;
	}

	public final void setY(int value)
	{
		y = value;
	}

	/** 
	 Rectangle Width property
	 
	*/
	public final int getWidth()
	{
		return width;
	}

	public final void setWidth(int value)
	{
		width = value;
	}

	/** 
	 Rectangle Height property
	 
	*/
	public final int getHeight()
	{
		return height;
	}

	public final void setHeight(int value)
	{
		height = value;
	}

	
	/** 
	 Rectangle left position property
	 
	*/
	public final int getLeft()
	{
		return x;
	}

	/**
	 * Moves the left edge while the right edge stays put, e.g. x=10, width=20, setLeft(15) gives
	 * x=15, width=15.
	 */
	public final void setLeft(int value)
	{
		int deltaX = value - x;
		x = value;
		width -= deltaX;
	}

	
	/** 
	 Rectangle Top position property
	 
	*/
	public final int getTop()
	{
		return y;
	}

	/**
	 * Moves the top edge while the bottom stays put, in the same way as setLeft.
	 */
	public final void setTop(int value)
	{
		int deltaY = value - y;
		y = value;
		height -= deltaY;
	}

	
	/** 
	 Rectangle right position property
	 
	*/
	public final int getRight()
	{
		return getX() + getWidth();
	}

	/**
	 * Only the width changes; x stays fixed.
	 */
	public final void setRight(int value)
	{
		int deltaX = value - getRight();
		width += deltaX;
	}

	
	/** 
	 Rectangle bottom position property
	 
	*/
	public final int getBottom()
	{
		return getY() + getHeight();
	}

	/**
	 * Only the height changes; y stays fixed.
	 */
	public final void setBottom(int value)
	{
		int deltaY = value - getBottom();
		height += deltaY;
	}

	/** 
	 Return true if the position, Width and Height of this rectangle are all 0
	 
	*/
	public final boolean isEmpty()
	{
		// A zero-size rectangle that is not at the origin does not count as empty.
		return height == 0 && width == 0 && x == 0 && y == 0;
	}

	/// <summary>
	/// Creates a rectangle from a two points.
	/// </summary>
	/// <param name="point1">The first point.</param>
	/// <param name="point2">The second point.</param>
	/// <returns>The output rectangle.</returns>
	public static Rectangle2 fromPoints(Point2 point1, Point2 point2)
	{
		// The points can be given in any order; the result always has width and height of zero or
		// more.
		int minX = MathUtil.min(point1.getX(), point2.getX());
		int maxX = MathUtil.max(point1.getX(), point2.getX());
		int minY = MathUtil.min(point1.getY(), point2.getY());
		int maxY = MathUtil.max(point1.getY(), point2.getY());
		return fromLTRB(minX, minY, maxX, maxY);
	}

	/// <summary>
	/// Creates a rectangle from a specified <see cref="RectangleF2"/> round.
	/// </summary>
	/// <param name="rectangle">The rectangle to round.</param>
	/// <returns>The output rectangle.</returns>
	public static Rectangle2 fromRectangleFRound(RectangleD rectangle)
	{

		// Each field is rounded on its own, so the right edge can be off by one from the rounded
		// float right edge.
		return new Rectangle2((int) MathUtil.round((double) rectangle.getX()), (int) MathUtil.round((double) rectangle.getY()), (int) MathUtil.round((double) rectangle.getWidth()), (int) MathUtil.round((double) rectangle.getHeight()));
	}

	/// <summary>
	/// Creates a rectangle from a specified <see cref="RectangleF2"/> truncate.
	/// </summary>
	/// <param name="rectangle">The rectangle to truncate.</param>
	/// <returns>The output rectangle.</returns>
	public static Rectangle2 fromRectangleFTruncate(RectangleD rectangle)
	{
		// The int cast truncates toward zero, so -1.5 becomes -1 rather than -2.
		return new Rectangle2((int) rectangle.getX(), (int) rectangle.getY(), (int) rectangle.getWidth(), (int) rectangle.getHeight());
	}

	/// <summary>
	/// Creates a rectangle from a specified <see cref="RectangleF2"/> ceiling.
	/// </summary>
	/// <param name="rectangle">The rectangle to take the ceiling of.</param>
	/// <returns>The output rectangle.</returns>
	public static Rectangle2 fromRectangleFCeiling(RectangleD rectangle)
	{

		return new Rectangle2((int) MathUtil.ceiling(rectangle.getX()), (int) MathUtil.ceiling(rectangle.getY()), (int) MathUtil.ceiling(rectangle.getWidth()), (int) MathUtil.ceiling(rectangle.getHeight()));
	}

	/// <summary>
	/// Creates a inflated rectangle.
	/// </summary>
	/// <param name="rectangle">The rectangle to inflate.</param>
	/// <param name="dw">Indicates how much to change the width of rect. The horizontal center is the same before and after inflation.</param>
	/// <param name="dh">Indicates how much to change the height of rect. The vertical center is the same before and after inflation.</param>
	/// <returns>The inflated rectangle.</returns>
	public static Rectangle2 inflated(Rectangle2 rectangle, int dw, int dh)
	{
		Rectangle2 r = rectangle.copy();
		r.inflate(dw, dh);
		return r;
	}

	/// <summary>
	/// Calculates intersection between two rectangles.
	/// </summary>
	/// <param name="rectangle1">The first rectangle.</param>
	/// <param name="rectangle2">The second rectangle.</param>
	/// <returns>The output rectangle.</returns>
	public static Rectangle2 intersect(Rectangle2 rectangle1, Rectangle2 rectangle2)
	{
		int left = MathUtil.max(rectangle1.getX(), rectangle2.getX());
		// Edges are computed as x+width, which can overflow for values near the int limits.
		int right = MathUtil.min(rectangle1.getX() + rectangle1.getWidth(), rectangle2.getX() + rectangle2.getWidth());
		int top = MathUtil.max(rectangle1.getY(), rectangle2.getY());
		int bottom = MathUtil.min(rectangle1.getY() + rectangle1.getHeight(), rectangle2.getY() + rectangle2.getHeight());
		// Rectangles that only touch give a zero-area rectangle here, not EMPTY; e.g. (0,0,5,5)
		// and (5,0,5,5) give (5,0,0,5).
		if (right >= left && bottom >= top)
		{
			return new Rectangle2(left, top, right - left, bottom - top);
		}
		// Returns the shared instance, not a copy.
		return EMPTY;
	}

	/// <summary>
	/// Calculates union between two rectangles.
	/// </summary>
	/// <param name="rectangle1">The first rectangle.</param>
	/// <param name="rectangle2">The second rectangle.</param>
	/// <returns>The output rectangle.</returns>
	public static Rectangle2 union(Rectangle2 rectangle1, Rectangle2 rectangle2)
	{
		int x1 = MathUtil.min(rectangle1.getX(), rectangle2.getX());
		int x2 = MathUtil.max(rectangle1.getX() + rectangle1.getWidth(), rectangle2.getX() + rectangle2.getWidth());
		int y1 = MathUtil.min(rectangle1.getY(), rectangle2.getY());
		int y2 = MathUtil.max(rectangle1.getY() + rectangle1.getHeight(), rectangle2.getY() + rectangle2.getHeight());
		// The result also covers any gap between the two, e.g. (0,0,1,1) and (5,5,1,1) give
		// (0,0,6,6).
		return new Rectangle2(x1, y1, x2 - x1, y2 - y1);
	}

	/// <summary>
	/// Equality two rectangle's boundarys.
	/// </summary>
	/// <param name="rectangle1">The first rectangle to compare.</param>
	/// <param name="rectangle2">The second rectangle to compare.</param>
	/// <returns>Returns <c>true</c> if rectangle boundaries are equal; otherwise returns <c>false</c>.</returns>
	public static boolean equalBounds(Rectangle2 rectangle1, Rectangle2 rectangle2)
	{
		return rectangle1.getX() == rectangle2.getX() && rectangle1.getY() == rectangle2.getY() && rectangle1.getWidth() == rectangle2.getWidth() && rectangle1.getHeight() == rectangle2.getHeight();
	}

	/// <summary>
	/// Determine if two rectangle's boundarys are not equal.
	/// </summary>
	/// <param name="rectangle1">The first rectangle to compare.</param>
	/// <param name="rectangle2">The second rectangle to compare.</param>
	/// <returns>Returns <c>true</c> if rectangle boundaries are not equal; otherwise returns <c>false</c>.</returns>
	public static boolean notEqualBounds(Rectangle2 rectangle1, Rectangle2 rectangle2)
	{
		return !equalBounds(rectangle1, rectangle2);
	}

	/// <summary>
	/// Creates a new <see cref="Rectangle2" /> from the specified edges. 
	/// </summary>
	/// <param name="left">Left coordinate of the rectangle to create.</param>
	/// <param name="top">Top coordinate of the rectangle to create.</param>
	/// <param name="right">Right coordinate of the rectangle to create.</param>
	/// <param name="bottom">Bottom coordinate of the rectangle to create.</param>
	/// <returns>The new rectangle.</returns>
	public static Rectangle2 fromLTRB(int left, int top, int right, int bottom)
	{
		return new Rectangle2(left, top, right - left, bottom - top);
	}

	/** 
	 Returns whether the rectangle contains the specified point
	
	 @return This method returns true if the point represented by x,y is inside this rectangle
			 
	*/
	public final boolean contains(int x, int y)
	{
		// Left and top edges count as inside, right and bottom do not: (0,0,2,2) contains (1,1)
		// but not (2,2).
		return getX() <= x && x < getX() + getWidth() && getY() <= y && y < getY() + getHeight();
	}

	/** 
	 Returns whether the rectangle contains the specified point
	
	 @param pt Point to be tested
	 @return This method returns true if the point pt is inside this rectangle
			 
	*/
	public final boolean contains(Point2 pt)
	{
		return contains(pt.getX(), pt.getY());
	}

	/** 
	 returns whether the rectangle contains the specified rectangle
	
	 @param rect The rectangle to test
	 @return This method returns true if the rectangle rect is completely inside this rectangle
			 
	*/
	public final boolean containsRect(Rectangle2 rect)
	{
		return getX() <= rect.getX() && rect.getX() + rect.getWidth() <= getX() + getWidth() && getY() <= rect.getY() && rect.getY() + rect.getHeight() <= getY() + getHeight();
	}

	/** 
	 Enlarges the rectangle
	
	 @param dx The x-axis size for inflation
	 @param dy The y-axis size for inflation
	*/
	public final void inflate(int dx, int dy)
	{
		setX(getX() - dx);
		setY(getY() - dy);
		// Both sides move, so width grows by 2*dx: (10,10,4,4).inflate(1,1) gives (9,9,6,6).
		setWidth(getWidth() + 2 * dx);
		setHeight(getHeight() + 2 * dy);
	}

	/** 
	 Enlarges the rectangle
	
	 @param size The size for inflation
	*/
	public final void inflate(Size size)
	{
		inflate(size.getWidth(), size.getHeight());
	}

	/** 
	 Modifies the rectangle to be the intersection of itself and rect
	
	 @param rect The rectangle used for intersection
	*/
	public final void intersect(Rectangle2 rect)
	{
		// When there is no overlap the shared EMPTY comes back; copying it before writing the
		// fields keeps the shared instance unchanged.
		Rectangle2 r = intersect(rect.copy(), this.copy()).copy();
		this.setX(r.getX());
		this.setY(r.getY());
		this.setWidth(r.getWidth());
		this.setHeight(r.getHeight());
	}

	/** 
	 Returns true if the rectangle intersects rect
	
	 @param rect The rectangle to test
	 @return true if this rectangle intersects rect
	*/
	public final boolean intersects(Rectangle2 rect)
	{
		// Strict comparisons mean rectangles that only touch do not intersect, unlike the static
		// intersect.
		return (rect.getX() < getX() + getWidth()) && (getX() < rect.getX() + rect.getWidth()) && (rect.getY() < getY() + getHeight()) && (getY() < rect.getY() + rect.getHeight());
	}

	/** 
	 Is the same as Offset(pos.X,pos.Y)
	
	 @param pos The offset
	*/
	public final void offset(Point2 pos)
	{
		offset(pos.getX(), pos.getY());
	}

	/** 
	 Adds the specified values to the position
	
	 @param dx X-offset
	 @param dy Y-offset
	*/
	public final void offset(int dx, int dy)
	{
		setX(getX() + dx);
		setY(getY() + dy);
	}

	/** 
	 Normalize the size of a rectangle
	*/
	public final void normalize()
	{
		// Flips a negative size so the same area has a positive size: width -5 at x=10 becomes
		// x=5, width 5.
		if (width < 0)
		{
			x += width;
			width = -width;
		}
		if (height < 0)
		{
			y += height;
			height = -height;
		}
	}

	/** 
	 Compares the bounds of this rectangle with another object
	 @return true if o is a rectangle with the same bounds
	 
	*/
	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof Rectangle2))
		{
			return false;
		}
		// The fields are compared directly, so a subclass with the same bounds is also equal.
		Rectangle2 r = ((Rectangle2)o).copy();
		return r.getX() == this.getX() && r.getY() == this.getY() && r.getWidth() == this.getWidth() && r.getHeight() == this.getHeight();
	}

	/** 
	 Returns a hash code
	 
	 
	*/
	@Override
	public int hashCode()
	{
		// Y, width and height are rotated by different amounts before XOR, so swapping fields
		// usually changes the hash.
		return getX() ^ (getY() << 13 | (int)((long)getY() >> 19)) ^ (getWidth() << 26 | (int)((long)getWidth() >> 6)) ^ (getHeight() << 7 | (int)((long)getHeight() >> 25));
	}

	/** 
	 Copies rectangle structure into another
	
	 @param copyInstance Instance to copy to
	*/
	public final void copyTo(Rectangle2 copyInstance)
	{
		copyInstance.height = this.height;
		copyInstance.width = this.width;
		copyInstance.x = this.x;
		copyInstance.y = this.y;
	}

	/** 
	 Creates a copy of this instance
	
	 @return This instance copy
	*/
	public final Rectangle2 copy()
	{
		Rectangle2 r = new Rectangle2();
		this.copyTo(r);
		return r;
	}

	/** 
	 Basic representation of a rectangle
	 
	 
	*/
	@Override
	public String toString()
	{
		// Uses the default format provider so the text does not depend on the current locale.
		return StringUtil.format(com.aspose.barcode.internal.datetime.FormatProvider.getDefault(), FORMAT, new Object[] {x, y, width, height});
	}

	/** 
	 Creates a copy of this instance
	
	 @return This instance copy
	*/
	@Override
	public Object clone()
	{
		return this.copy();
	}

	/** 
	 Compares both rectangles
	
	 @param a First rectangle
	 @param b Second rectangle
	 @return This method returns true, if both rectangles represent the same rectangle area
			 
	*/
	public static boolean areEqual(Rectangle2 a, Rectangle2 b)
	{
		return a.equals(b);
	}

	@Override
	public Object Clone()
	{
		return this.copy();
	}

	@Override
	public void CloneTo(Object o)
	{
		this.copyTo((Rectangle2) o);
	}

}
