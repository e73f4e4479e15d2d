package com.aspose.barcode.internal.decoding;

/**
 * Scan candidate (x, y, width, height)
 *  
 */
class ScanCandidate
{
	public float confidence;
	public int originX;
	public int originY;
	public float width;
	public float height;
	public boolean valid;
	
	/**
	 * A new candidate starts invalid with zero confidence; the other fields default to zero.
	 */
	ScanCandidate()
	{
		this.confidence = 0.0F;
		this.valid = false;
	}
}
