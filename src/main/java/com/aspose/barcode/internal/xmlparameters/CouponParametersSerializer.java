/*
 * Serializes the supplement space of a CouponParameters object, a Unit, as one nested element.
 * Reading ignores the coupon element's attributes. A SupplementSpace child, matched
 * case-insensitively, is handed to a UnitSerializer that updates the parameters' existing Unit in
 * place. Writing emits that child under the name SupplementSpace inside the given element.
 */
package com.aspose.barcode.internal.xmlparameters;

import com.aspose.barcode.generation.CouponParameters;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.xml.XmlReader;
import com.aspose.barcode.internal.xml.XmlWriter;

class CouponParametersSerializer extends BarcodeParametersSerializer2 {
	private final CouponParameters parameters;

	public CouponParametersSerializer(CouponParameters parameters) {
		this.parameters = parameters;
	}

	/**
	 * A single entry, so index 0 is the only value the child switch acts on.
	 */
	private static final AttributeNameTable knownNames = new AttributeNameTable("supplementspace");

	@Override
	public void readProperties(XmlReader reader) {
		CouponParameters parameters = this.parameters;
		String endName = reader.getName();
		// Walks the attributes only to leave the reader back on the element; none of them changes
		// a value.
		readAttributes(reader, parameters);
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
						new UnitSerializer(parameters.getSupplementSpace()).readProperties(reader);
						// Moves past the SupplementSpace closing tag, where the nested
						// UnitSerializer's loop ended.
						reader.read();
						continue;
					}
					default: {
						reader.skip();
						continue;
					}
					}
				} catch (XmlException e) {
					// A child failing with an XmlException is skipped, and the loop goes on with
					// the next node.
					reader.skip();
				}
			} else {
				reader.read();
			}
		}
	}

	@Override
	public void writeProperties(XmlWriter writer) {
		writeNamedProperties(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.CouponParameters");
	}

	@Override
	public void writeNamedProperties(XmlWriter writer, String name) {
		CouponParameters parameters = this.parameters;
		writer.writeStartElement(name);
		// The child name lowercases to the table entry, so readProperties reads this output back.
		new UnitSerializer(parameters.getSupplementSpace()).writeNamedProperties(writer, "SupplementSpace");
		writer.writeEndElement();
	}

	private void readAttributes(XmlReader reader, CouponParameters parameters) {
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
		reader.moveToElement();
	}
}
