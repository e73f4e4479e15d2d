/*
 * A rectangle of four ints with inclusive right and bottom edges, 16 bytes in size.
 */
package com.aspose.barcode.internal.emf3;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.RectF;

public class RectRecord extends BaseRecord
{
	public int left = 0;
	public int top = 0;
	public int right = 0;
	public int bottom = 0;

	public RectRecord()
	{
	}

	public RectRecord(int l, int t, int r, int b)
	{
		this.left = l;
		this.top = t;
		this.right = r;
		this.bottom = b;
	}

	public RectRecord(Bounds rect)
	{
		this.left = rect.getX();
		this.top = rect.getY();
		// Right and bottom are inclusive, so x 10 with width 5 gives right 14. A zero width gives
		// a right edge one less than left.
		this.right = rect.getX() + rect.getWidth() - 1;
		this.bottom = rect.getY() + rect.getHeight() - 1;
	}
	
	public RectRecord(RectF rect)
	{
		// The float rectangle is first converted to integer Bounds, then handled by the Bounds
		// constructor.
		this(Bounds.fromRectF(rect.copy()).copy());
	}
	
	@Override
	public int byteSize()
	{
		return 16;
	}
}
