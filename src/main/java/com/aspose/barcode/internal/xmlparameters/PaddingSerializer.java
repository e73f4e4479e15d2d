/*
 * Serializes the four sides of a Padding, each a Unit, as nested elements named Bottom, Left,
 * Right and Top. The padding element's attributes carry no values. On read, each side child goes
 * to a UnitSerializer that fills the padding's existing Unit in place, and the loop then steps
 * past that child's closing tag. Writing emits one nested element per side, in the same order.
 */
package com.aspose.barcode.internal.xmlparameters;

import com.aspose.barcode.generation.Padding;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.xml.XmlReader;
import com.aspose.barcode.internal.xml.XmlWriter;

class PaddingSerializer extends BarcodeParametersSerializer2 {
	private final Padding padding;

	public PaddingSerializer(Padding padding) {
		this.padding = padding;
	}

	/**
	 * Entries in the order bottom, left, right, top; this order gives cases 0 to 3 and matches the
	 * order the writer emits.
	 */
	private static final AttributeNameTable knownNames = new AttributeNameTable("bottom", "left", "right",
			"top");

	@Override
	public void readProperties(XmlReader reader) {
		Padding padding = this.padding;
		// Captured before the attribute walk; the loop ends only at a closing tag with this name
		// or at the end of input.
		String endName = reader.getName();
		readAttributes(reader, padding);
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
						new UnitSerializer(padding.getBottom()).readProperties(reader);
						// The nested serializer stops on the side's closing tag; this read moves
						// on to the next sibling.
						reader.read();
						continue;
					}
					case 1: {
						new UnitSerializer(padding.getLeft()).readProperties(reader);
						reader.read();
						continue;
					}
					case 2: {
						new UnitSerializer(padding.getRight()).readProperties(reader);
						reader.read();
						continue;
					}
					case 3: {
						new UnitSerializer(padding.getTop()).readProperties(reader);
						reader.read();
						continue;
					}
					default: {
						reader.skip();
						continue;
					}
					}
				} catch (XmlException e) {
					// A side failing with an XmlException is skipped; sides already read keep
					// their values.
					reader.skip();
				}
			} else {
				reader.read();
			}
		}
	}

	@Override
	public void writeProperties(XmlWriter writer) {
		// Default element name for callers that supply none.
		writeNamedProperties(writer, "Element");
	}

	@Override
	public void writeNamedProperties(XmlWriter writer, String name) {
		Padding padding = this.padding;
		writer.writeStartElement(name);
		// Each side becomes a child element with its own Pixels and Resolution attributes, under a
		// name that lowercases to a table entry.
		new UnitSerializer(padding.getBottom()).writeNamedProperties(writer, "Bottom");
		new UnitSerializer(padding.getLeft()).writeNamedProperties(writer, "Left");
		new UnitSerializer(padding.getRight()).writeNamedProperties(writer, "Right");
		new UnitSerializer(padding.getTop()).writeNamedProperties(writer, "Top");
		writer.writeEndElement();
	}

	private void readAttributes(XmlReader reader, Padding padding) {
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeLocalName())) {
				continue;
			}
			// no attribute is mapped to a property
			switch (knownNames.indexOf(StringUtil.toLower(reader.getAttributeName()))) {
			default:
				continue;
			}
		}
		// Leaves the reader on the padding element so readProperties can test for an empty
		// element.
		reader.moveToElement();
	}
}
