/*
 * Mutable record of one scan element: its decode type, index, confidence, offsets, end points,
 * angle and a position that a quadtree reads through getPosition.
 */
package com.aspose.barcode.internal.grouping;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.quadtree.Positioned;

public class ScanElement implements Positioned {
	public SingleDecodeType decodeType = DecodeType.NONE;

	public int index = 0;

	public float confidence = 0.0F;

	public int startOffset = 0;

	public int endOffset = 0;

	public IntPoint startPoint = IntPoint.empty.copy();

	public IntPoint endPoint = IntPoint.empty.copy();

	public float angle = 0.0F;

	public IntPoint point = IntPoint.empty.copy();

	public boolean valid = false;

	public ScanElement() {
	}

	public ScanElement(SingleDecodeType decodeType) {
		this.decodeType = decodeType;
	}

	public ScanElement(ScanElement copy) {
		decodeType = copy.decodeType;
		index = copy.index;
		confidence = copy.confidence;
		startOffset = copy.startOffset;
		endOffset = copy.endOffset;
		// Field initializers have already given this object its own IntPoint instances; copyTo
		// writes into them instead of sharing the source's point objects.
		copy.startPoint.copyTo(startPoint);
		copy.endPoint.copyTo(endPoint);
		angle = copy.angle;
		copy.point.copyTo(point);
		valid = copy.valid;
	}

	@Override
	public IntPoint getPosition() {
		// Returns the live field, so changing it moves the element's position.
		return point;
	}

	public ScanElement copy() {
		return new ScanElement(this);
	}
}
