/*
 * Wraps another PointTransform and, after it runs, pulls edge points of a flat x,y array back
 * inside a width-by-height box.
 */
package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.internal.exceptions3.InvalidOperationException;

public class PointClipper extends PointTransform
{
	private final PointTransform inner;
	/**
	 * The bounds stay 0 until setBounds is called, and they are truncated to int when clamping.
	 */
	private float width;
	private float height;
	
	public PointClipper(PointTransform inner)
	{
		this.inner = inner;
	}
	 
	public void setBounds(float width, float height) 
	{
		this.width = width;
        this.height = height;
	}
	
	/**
	 * Only the runs of points at the two ends of the array are fixed. Each loop stops at the first
	 * pair that needs no clamping, so interior points stay as they are.
	 */
	private void clampToBounds(float[] pts)
	{
		int iwidth = (int)width;
	    int iheight = (int)height;
		int i;
	    boolean nochanged = true;
	    for (i = 0; i < pts.length && nochanged; i += 2) {
	      int pointXi = (int)pts[i];
	      int pointYi = (int)pts[i + 1];
	      
	      // Only the forward pass shifts an overshoot back by one: with width 100, an x of 101
	      // becomes 100 and is then written as 99.
	      if (pointXi > iwidth)
	        pointXi -= 1;
	      if (pointYi > iheight)
	        pointYi -= 1;
	      
	      // A coordinate still out of range ends the method without running the backward pass.
	      if (pointXi < -1 || pointXi > iwidth)
	        return;
	      if (pointYi < -1 || pointYi > iheight)
	        return;
	      
	      nochanged = false;
	      if (pointXi == -1) {
	        pts[i] = 0;
	        nochanged = true;
	      } else if (pointXi == iwidth) {
	        pts[i] = iwidth - 1;
	        nochanged = true;
	      }
	      if (pointYi == -1) {
	        pts[i + 1] = 0;
	        nochanged = true;
	      } else if (pointYi == iheight) {
	        pts[i + 1] = iheight - 1;
	        nochanged = true;
	      }
	    }
	    nochanged = true;
	    for (i = pts.length - 2; i >= 0 && nochanged; i -= 2) {
	      int pointXi = (int)pts[i];
	      int pointYi = (int)pts[i + 1];
	      
	      // In this pass an out-of-range trailing point, such as x 101 with width 100, throws
	      // InvalidOperationException.
	      if (pointXi < -1 || pointXi > iwidth)
	        throw new InvalidOperationException();
	      if (pointYi < -1 || pointYi > iheight)
	        throw new InvalidOperationException();
	      
	      nochanged = false;
	      
	      if (pointXi == -1) {
	        pts[i] = 0;
	        nochanged = true;
	      } else if (pointXi == iwidth) {
	        pts[i] = iwidth - 1;
	        nochanged = true;
	      }
	      if (pointYi == -1) {
	        pts[i + 1] = 0;
	        nochanged = true;
	      } else if (pointYi == iheight) {
	        pts[i + 1] = iheight - 1;
	        nochanged = true;
	      }
	    }
	}

	@Override
	public void transform(float[] points)
	{
		inner.transform(points);
		clampToBounds(points);
	}

}
