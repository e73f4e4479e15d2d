package com.aspose.barcode.barcoderecognition;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.asyncops.Awaitable;
import com.aspose.barcode.internal.binarization.ExtremePoints;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.util.BitUtil;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Represents four vertices by points array.
 */
public class Quadrangle {
	/**
	 * A shared all-zero instance; its setters still work, so changing it would change what isEmpty
	 * reports.
	 */
	public static final Quadrangle EMPTY = new Quadrangle();
	private Point leftTop = new Point();
	private Point rightTop = new Point();
	private Point rightBottom = new Point();
	private Point leftBottom = new Point();

	public Quadrangle() {
		this(new Point(0, 0), new Point(0, 0), new Point(0, 0), new Point(0, 0));
	}

	public Quadrangle(Point leftTop, Point rightTop, Point rightBottom, Point leftBottom) {
		// Each point is copied so that later changes to the caller's Point objects do not move
		// this shape.
		this.setLeftTop(new Point(leftTop));
		this.setRightTop(new Point(rightTop));
		this.setRightBottom(new Point(rightBottom));
		this.setLeftBottom(new Point(leftBottom));
	}

	/**
	 * Gets point located on the top left corner of the barcode rectangle.
	 */
	public java.awt.Point getLeftTop() {
		// Getters return copies, so changing a returned Point does not change this quadrangle.
		return new Point(this.leftTop);
	}

	/**
	 * Sets point located on the top left corner of the barcode rectangle.
	 * 
	 * @param value Barcode top left point.
	 */
	public void setLeftTop(Point value) {
		this.leftTop = new Point(value);
	}

	/**
	 * Gets point located on the top right corner of the barcode rectangle.
	 */
	public java.awt.Point getRightTop() {
		return new Point(this.rightTop);
	}

	/**
	 * Sets point located on the top right corner of the barcode rectangle.
	 * 
	 * @param value Barcode top right point.
	 */
	public void setRightTop(Point value) {
		this.rightTop = new Point(value);
	}

	/**
	 * Gets point located on the bottom right corner of the barcode rectangle.
	 */
	public java.awt.Point getRightBottom() {
		return new Point(this.rightBottom);
	}

	/**
	 * Sets point located on the bottom right corner of the barcode rectangle.
	 * 
	 * @param value Barcode bottom right point.
	 */
	public void setRightBottom(Point value) {
		this.rightBottom = new Point(value);
	}

	/**
	 * Gets point located on the bottom left corner of the barcode rectangle.
	 */
	public java.awt.Point getLeftBottom() {
		return new Point(this.leftBottom);
	}

	/**
	 * Sets point located on the bottom left corner of the barcode rectangle.
	 * 
	 * @param value Barcode bottom left point.
	 */
	public void setLeftBottom(Point value) {
		this.leftBottom = new Point(value);
	}

	/**
	 * Indicates whether the quadrangle is empty
	 */
	@Awaitable(enabled = false)
	public boolean isEmpty() {
		// True only when all four corners are (0, 0).
		return this.equals(EMPTY.clone());
	}

	/**
	 * Determines if the specified Point is contained within this Quadrangle.
	 */
	public boolean contains(Point pt) {
		// Vertices are passed in leftTop, rightTop, rightBottom, leftBottom order, going round the
		// shape.
		return com.aspose.barcode.internal.binarization.GeometryUtils.isInQuad(new com.aspose.barcode.internal.binarization.Quadrangle(new Point(this.getLeftTop()), new Point(this.getRightTop()), new Point(this.getRightBottom()), new Point(this.getLeftBottom())), IntPoint.fromAwt(pt));
	}

	/**
	 * Determines if the X and Y coordinates are contained within this Quadrangle.
	 */
	public boolean contains(int x, int y) {
		return this.contains(new Point(x, y));
	}

	/**
	 * Determines if the specified Quadrangle is contained within this Quadrangle.
	 */
	public boolean contains(Quadrangle quad) {
		// This tests overlap with a zero tolerance, so a partly overlapping quad also gives true.
		return com.aspose.barcode.internal.binarization.GeometryUtils.quadsOverlap(new com.aspose.barcode.internal.binarization.Quadrangle(new Point(this.getLeftTop()), new Point(this.getRightTop()), new Point(this.getRightBottom()), new Point(this.getLeftBottom())), new com.aspose.barcode.internal.binarization.Quadrangle(new Point(quad.getLeftTop()), new Point(quad.getRightTop()), new Point(quad.getRightBottom()), new Point(quad.getLeftBottom())), 0d);
	}

	/**
	 * Determines if the specified Rectangle is contained within this Quadrangle.
	 */
	public boolean contains(Rectangle rect) {
		// The rectangle becomes four corners, e.g. x=2, y=3, w=4, h=5 gives (2,3), (6,3), (6,8),
		// (2,8).
		return com.aspose.barcode.internal.binarization.GeometryUtils.quadsOverlap(new com.aspose.barcode.internal.binarization.Quadrangle(new Point(this.getLeftTop()), new Point(this.getRightTop()), new Point(this.getRightBottom()), new Point(this.getLeftBottom())), new com.aspose.barcode.internal.binarization.Quadrangle(new Point(rect.x, rect.y), new Point(rect.width + rect.x, rect.y), new Point(rect.width + rect.x, rect.height + rect.y), new Point(rect.x, rect.height + rect.y)), 0d);
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof Quadrangle)) {
			return false;
		}
		Quadrangle vertexArr = (Quadrangle) obj;
		return this.getLeftTop().equals(vertexArr.getLeftTop()) && this.getRightTop().equals(vertexArr.getRightTop()) && this.getRightBottom().equals(vertexArr.getRightBottom()) && this.getLeftBottom().equals(vertexArr.getLeftBottom());
	}

	public int hashCode() {
		// XOR of the four points, so shapes whose corners are the same points in another order get
		// the same hash.
		return (0x1f ^ this.getLeftTop().hashCode() ^ this.getRightTop().hashCode() ^ this.getRightBottom().hashCode() ^ this.getLeftBottom().hashCode());
	}

	public String toString() {
		return StringUtil.format("LeftTop = {0}, RightTop = {1}, RightBottom = {2}, LeftBottom = {3}", new Object[] {BitUtil.boxPoint(this.getLeftTop()), BitUtil.boxPoint(this.getRightTop()), BitUtil.boxPoint(this.getRightBottom()), BitUtil.boxPoint(this.getLeftBottom())});
	}

	public java.awt.Rectangle getBoundingRectangle() {
		// Gives the axis-aligned box around all four corners, which for a rotated shape is larger
		// than the shape.
		return new ExtremePoints(new IntPoint[]{IntPoint.fromAwt(this.getLeftTop()), IntPoint.fromAwt(this.getRightTop()), IntPoint.fromAwt(this.getRightBottom()), IntPoint.fromAwt(this.getLeftBottom())}).toRect().toRectangle();
	}

	public Quadrangle clone() {
		// The fields are replaced directly, so the clone shares no Point with this instance.
		Quadrangle vertexArr = new Quadrangle();
		vertexArr.leftTop = new Point(leftTop);
		vertexArr.rightTop = new Point(rightTop);
		vertexArr.leftBottom = new Point(leftBottom);
		vertexArr.rightBottom = new Point(rightBottom);
		return vertexArr;
	}
}
