/*
 * Moves the aspect ratio, column and row counts and two flags of a DataBarParameters object
 * between its fields and XML. Both read paths switch on the lowercased element or attribute name
 * as a string. Attribute values are applied first; child elements with the same names are applied
 * afterwards and replace them. Writing places every value on one element as attributes, each name
 * lowercasing to a label the switches accept.
 */
package com.aspose.barcode.internal.xmlparameters;

import com.aspose.barcode.generation.DataBarParameters;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.xml.XmlReader;
import com.aspose.barcode.internal.xml.XmlWriter;

class DataBarParametersSerializer extends BarcodeParametersSerializer2 {
	private final DataBarParameters parameters;

	public DataBarParametersSerializer(DataBarParameters parameters) {
		this.parameters = parameters;
	}

	private static final AttributeNameTable knownNames = new AttributeNameTable("aspectratio", "columns",
			"is2dcompositecomponent", "isallowonlygs1encoding", "rows");

	@Override
	public void readProperties(XmlReader reader) {
		DataBarParameters parameters = this.parameters;
		String endName = reader.getName();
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
					// The name is lowercased with toLowerCase, so Columns, COLUMNS and columns all
					// reach the same case.
					switch (reader.getName().toLowerCase()) {
					case "aspectratio": {
						parameters.setAspectRatio(stringToFloat(reader.readText()));
						continue;
					}
					case "columns": {
						parameters.setColumns(stringToInt(reader.readText()));
						continue;
					}
					case "is2dcompositecomponent": {
						parameters.set2DCompositeComponent(stringToBoolean(reader.readText()));
						continue;
					}
					// Two spellings reach one setter. The writer emits AllowOnlyGS1Encoding, which
					// lowercases to the second label; the is-prefixed form matches the first.
					case "isallowonlygs1encoding":
					case "allowonlygs1encoding": {
						parameters.setAllowOnlyGS1Encoding(stringToBoolean(reader.readText()));
						// Like every case here, it ends without an extra read and depends on
						// readText having advanced past the child.
						continue;
					}
					case "rows": {
						parameters.setRows(stringToInt(reader.readText()));
						continue;
					}
					default: {
						reader.skip();
						continue;
					}
					}
				} catch (XmlException e) {
					// Only XmlException is caught here; any other exception from the converters or
					// setters leaves readProperties.
					reader.skip();
				}
			} else {
				reader.read();
			}
		}
	}

	@Override
	public void writeProperties(XmlWriter writer) {
		writeNamedProperties(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.DataBarParameters");
	}

	@Override
	public void writeNamedProperties(XmlWriter writer, String name) {
		DataBarParameters parameters = this.parameters;
		writer.writeStartElement(name);
		writer.writeAttribute("AspectRatio", floatToString(parameters.getAspectRatio()));
		writer.writeAttribute("Columns", intToString(parameters.getColumns()));
		// Written with the is prefix, unlike the GS1 flag below. Both are read back through the
		// labels above.
		writer.writeAttribute("Is2DCompositeComponent", booleanToString(parameters.is2DCompositeComponent()));
		writer.writeAttribute("AllowOnlyGS1Encoding", booleanToString(parameters.isAllowOnlyGS1Encoding()));
		writer.writeAttribute("Rows", intToString(parameters.getRows()));
		writer.writeEndElement();
	}

	private void readAttributes(XmlReader reader, DataBarParameters parameters) {
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeLocalName())) {
				continue;
			}
			// Matches on reader.getName() while positioned on the attribute, using the same labels
			// as the child-element switch.
			switch (reader.getName().toLowerCase()) {
			case "aspectratio": {
				parameters.setAspectRatio(stringToFloat(reader.getValue()));
				continue;
			}
			case "columns": {
				parameters.setColumns(stringToInt(reader.getValue()));
				continue;
			}
			case "is2dcompositecomponent": {
				parameters.set2DCompositeComponent(stringToBoolean(reader.getValue()));
				continue;
			}
			case "isallowonlygs1encoding":
			case "allowonlygs1encoding": {
				parameters.setAllowOnlyGS1Encoding(stringToBoolean(reader.getValue()));
				continue;
			}
			case "rows": {
				parameters.setRows(stringToInt(reader.getValue()));
				continue;
			}
			default: {
				continue;
			}
			}
		}
		// Returns to the element so that readProperties' isEmptyElement test and read act on it.
		reader.moveToElement();
	}
}
