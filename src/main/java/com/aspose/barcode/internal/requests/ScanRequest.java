package com.aspose.barcode.internal.requests;

import com.aspose.barcode.internal.drawing3.Bounds;

/**
 * A region to scan: type is the line orientation (0 horizontal, 1 vertical, 2 anti-diagonal,
 * 3 diagonal) and mode the step between the lines.
 */
public class ScanRequest
{
	public Bounds bounds;
	public int type;
	/**
	 * LineBuilder always passes mode 1, which scans every line.
	 */
	public int mode;

	public ScanRequest(Bounds bounds, int type, int mode)
	{
		this.bounds = bounds;
		this.type = type;
		this.mode = mode;
	}
}
