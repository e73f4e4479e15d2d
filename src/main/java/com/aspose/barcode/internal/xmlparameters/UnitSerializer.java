/*
 * Serializes a Unit's pixel value and resolution, both as floats. Attributes of the current
 * element are applied in document order, then Pixels and Resolution children, which run later and
 * replace them. Writing emits both as attributes, Pixels first. The padding and coupon serializers
 * create one of these per nested Unit element and step past its closing tag themselves.
 */
package com.aspose.barcode.internal.xmlparameters;

import com.aspose.barcode.generation.Unit;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.xml.XmlReader;
import com.aspose.barcode.internal.xml.XmlWriter;

class UnitSerializer extends BarcodeParametersSerializer2 {
	private final Unit unit;

	public UnitSerializer(Unit unit) {
		this.unit = unit;
	}

	/**
	 * Index 0 is pixels and 1 is resolution; these positions are the case labels below.
	 */
	private static final AttributeNameTable knownNames = new AttributeNameTable("pixels", "resolution");

	@Override
	public void readProperties(XmlReader reader) {
		Unit unit = this.unit;
		// Captured on the start element; the loop ends only at a closing tag with this name or at
		// the end of input.
		String endName = reader.getName();
		readAttributes(reader, unit);
		if (reader.isEmptyElement()) {
			return;
		}
		reader.read();
		// node type 15 is the closing tag, node type 1 a child element
		while (!reader.isAtEnd()
				&& (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), endName))) {
			if (reader.getNodeType() == 1) {
				try {
					switch (knownNames.indexOf(StringUtil.toLower(reader.getName()))) {
					case 0: {
						unit.setPixels(stringToFloat(reader.readText()));
						continue;
					}
					case 1: {
						// Resolution goes to updateResolution rather than a plain setter, and its
						// effect happens at this point in document order.
						unit.updateResolution(stringToFloat(reader.readText()));
						continue;
					}
					default: {
						reader.skip();
						continue;
					}
					}
				} catch (XmlException e) {
					// A child failing with an XmlException is skipped, and the remaining children
					// are still read.
					reader.skip();
				}
			} else {
				reader.read();
			}
		}
	}

	@Override
	public void writeProperties(XmlWriter writer) {
		// Default element name when none is supplied.
		writeNamedProperties(writer, "Element");
	}

	@Override
	public void writeNamedProperties(XmlWriter writer, String name) {
		Unit unit = this.unit;
		writer.writeStartElement(name);
		writer.writeAttribute("Pixels", floatToString(unit.getPixels()));
		// Both values are formatted by floatToString and read back by stringToFloat.
		writer.writeAttribute("Resolution", floatToString(unit.getResolution()));
		writer.writeEndElement();
	}

	private void readAttributes(XmlReader reader, Unit unit) {
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeLocalName())) {
				continue;
			}
			switch (knownNames.indexOf(StringUtil.toLower(reader.getAttributeName()))) {
			case 0: {
				unit.setPixels(stringToFloat(reader.getValue()));
				continue;
			}
			case 1: {
				unit.updateResolution(stringToFloat(reader.getValue()));
				continue;
			}
			default: {
				continue;
			}
			}
		}
		// Returns the reader to the element so that the empty-element test in readProperties
		// applies to it.
		reader.moveToElement();
	}
}
