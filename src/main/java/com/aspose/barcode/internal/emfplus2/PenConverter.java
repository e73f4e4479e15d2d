/*
 * Builds a drawing Pen from an EMF+ pen record. The pen's brush is converted first, then its width
 * is converted using the record's scale. Bits of the record's kind field decide which optional
 * brush-data properties are copied over. Custom start and end caps are rebuilt as StrokedPath
 * objects from either an adjustable arrow cap or a custom line cap record, and cap paths go
 * through PathDataConverter.
 */
package com.aspose.barcode.internal.emfplus2;

import com.aspose.barcode.internal.drawing3.Pen;
import com.aspose.barcode.internal.drawing4.FilledStrokedPath;
import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.drawing4.StrokedPath;
import com.aspose.barcode.internal.drawing6.Metrics2;
import com.aspose.barcode.internal.drawing6.Shape2;
import com.aspose.barcode.internal.drawing6.Style;
import com.aspose.barcode.internal.drawing6.Style2;
import com.aspose.barcode.internal.drawing6.Wrapper2;
import com.aspose.barcode.internal.graphics.UnitConversion;

public class PenConverter {

	public static Pen convertPen(Style2 pen) {
		Pen result = new Pen(BrushConverter.convertBrush(pen.getOwner()));

		final Style penData = pen.getTarget();
		float scale = penData.getScale();
		// The raw weight is converted with unit code 2 and the record's own scale before being
		// narrowed to float.
		double penWidth = UnitConversion.convert(penData.getWeight(), 2, scale);
		result.setWidth((float) penWidth);

		final com.aspose.barcode.internal.drawing6.Pen brushData = penData.getBrush();
		// When there is no brush data, no optional property is applied, even if bits are set in
		// the kind field.
		if (brushData != null) {
			// Each bit from 0x1 to 0x1000 enables exactly one setter. For example, a kind of
			// 0x0006 sets only the start and end caps and leaves every other property at the Pen's
			// defaults.
			int optionFlags = penData.getKind();
			if ((optionFlags & 0x1) > 0) {
				result.setTransform(CommonConverter.convertRect(brushData.getFont()));
			}
			if ((optionFlags & 0x2) > 0) {
				result.setStartCap(brushData.getLeft());
			}
			if ((optionFlags & 0x4) > 0) {
				result.setEndCap(brushData.getTop());
			}
			if ((optionFlags & 0x8) > 0) {
				result.setLineJoin(brushData.getWidth());
			}
			if ((optionFlags & 0x10) > 0) {
				result.setMiterLimit(brushData.getSpacing());
			}
			if ((optionFlags & 0x20) > 0) {
				result.setDashStyle(brushData.getHeight());
			}
			if ((optionFlags & 0x40) > 0) {
				result.setDashCap(brushData.getLineCount());
			}
			if ((optionFlags & 0x80) > 0) {
				result.setDashOffset(brushData.getRatio());
			}
			if ((optionFlags & 0x100) > 0) {
				result.setDashPattern(brushData.getPath().getValues());
			}
			if ((optionFlags & 0x200) > 0) {
				result.setAlignment(brushData.getIndex());
			}
			if ((optionFlags & 0x400) > 0) {
				result.setCompoundArray(brushData.getFormat().getSamples());
			}
			if ((optionFlags & 0x800) > 0) {
				result.setCustomStartCap(convertLineCap(brushData.getBorder().getSource()));
			}
			if ((optionFlags & 0x1000) > 0) {
				result.setCustomEndCap(convertLineCap(brushData.getFill().getLink()));
			}
		}

		return result;
	}

	/**
	 * Index 0 reads the node as a Shape2 and index 1 as a Metrics2, so a node of any other type
	 * throws ClassCastException.
	 */
	private static StrokedPath convertLineCap(Wrapper2 customLineCap) {
		// Index 0 selects the adjustable arrow cap and index 1 the custom line cap. Any other
		// index ends in IllegalArgumentException.
		switch (customLineCap.getIndex()) {
            case 0:
                return convertAdjustableArrowCap((Shape2) customLineCap.getNode());
            case 1:
                return convertCustomLineCap((Metrics2) customLineCap.getNode());
            default:
                throw new IllegalArgumentException("Unexpected type of CustomLineCap: " + customLineCap.getIndex());
        }
	}

	private static StrokedPath convertAdjustableArrowCap(Shape2 adjustableArrowCap) {
		// Each path is null when its owner, header or body is missing. StrokedPath is built even
		// when both paths are null.
		GraphicsPath fillPath = (adjustableArrowCap.getOwner() == null || adjustableArrowCap.getOwner().getHeader() == null ? null : PathDataConverter.convertPath(adjustableArrowCap.getOwner().getHeader().getBlock()));
		GraphicsPath strokePath = (adjustableArrowCap.getOwner() == null || adjustableArrowCap.getOwner().getBody() == null ? null : PathDataConverter.convertPath(adjustableArrowCap.getOwner().getBody().getContent()));
		StrokedPath arrowCap = new StrokedPath(fillPath, strokePath);
		arrowCap.setMode(adjustableArrowCap.getOriginY());
		arrowCap.setWidth(adjustableArrowCap.getStrokeWidth());
		arrowCap.setOffset(adjustableArrowCap.getFillColor(), adjustableArrowCap.getBorderColor());
		arrowCap.setCount(adjustableArrowCap.getAlpha());
		arrowCap.setScale(adjustableArrowCap.getOffsetY());

		return arrowCap;
	}

	private static FilledStrokedPath convertCustomLineCap(Metrics2 customLineCap) {
		// The angle, scale and visibility go to the constructor, and the remaining values are
		// applied afterwards through setters.
		FilledStrokedPath lineCap = new FilledStrokedPath(customLineCap.getAngle(), customLineCap.getScale(), customLineCap.isVisible());
		lineCap.setInset(customLineCap.getOpacity());
		lineCap.setOffset(customLineCap.getLineStyle(), customLineCap.getColumns());
		lineCap.setCount(customLineCap.getRows());
		lineCap.setScale(customLineCap.getSpacing());
		lineCap.setScale(customLineCap.getSpacing());
		return lineCap;
	}

}
