/*
 * Reads and writes the aspect ratio and the left and right quiet-zone coefficients of a
 * Code16KParameters object. readProperties applies the three values from attributes of the current
 * element, then from child elements with the same names, which replace them; unknown children are
 * skipped. Writing puts all three on one element as attributes. Their names lowercase to the table
 * entries, so written output comes back through the attribute path.
 */
package com.aspose.barcode.internal.xmlparameters;

import com.aspose.barcode.generation.Code16KParameters;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.xml.XmlReader;
import com.aspose.barcode.internal.xml.XmlWriter;

/**
 * Maps Code16KParameters to and from XML.
 */
class Code16KParametersSerializer extends BarcodeParametersSerializer2 {
	private final Code16KParameters parameters;

	public Code16KParametersSerializer(Code16KParameters parameters) {
		this.parameters = parameters;
	}

	/**
	 * Positions 0 to 2 are the case labels in both switches. The aspect ratio is parsed as a float
	 * and both coefficients as ints.
	 */
	private static final AttributeNameTable knownNames = new AttributeNameTable("aspectratio", "quietzoneleftcoef",
			"quietzonerightcoef");

	@Override
	public void readProperties(XmlReader reader) {
		Code16KParameters parameters = this.parameters;
		// Read while still on the start element. The loop ends at a closing tag with this name or
		// at the end of input.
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
					switch (knownNames.indexOf(StringUtil.toLower(reader.getName()))) {
					case 0: {
						// No extra read follows a case, so each one relies on readText having
						// moved the reader past the child element.
						parameters.setAspectRatio(stringToFloat(reader.readText()));
						continue;
					}
					case 1: {
						parameters.setQuietZoneLeftCoef(stringToInt(reader.readText()));
						continue;
					}
					case 2: {
						parameters.setQuietZoneRightCoef(stringToInt(reader.readText()));
						continue;
					}
					default: {
						reader.skip();
						continue;
					}
					}
				} catch (XmlException e) {
					// A child whose text fails with an XmlException is skipped. Values set before
					// it stay, and reading continues with the next node.
					reader.skip();
				}
			} else {
				reader.read();
			}
		}
	}

	@Override
	public void writeProperties(XmlWriter writer) {
		// Default element name used when the caller supplies none.
		writeNamedProperties(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.Code16KParameters");
	}

	@Override
	public void writeNamedProperties(XmlWriter writer, String name) {
		Code16KParameters parameters = this.parameters;
		writer.writeStartElement(name);
		writer.writeAttribute("AspectRatio", floatToString(parameters.getAspectRatio()));
		writer.writeAttribute("QuietZoneLeftCoef", intToString(parameters.getQuietZoneLeftCoef()));
		writer.writeAttribute("QuietZoneRightCoef", intToString(parameters.getQuietZoneRightCoef()));
		writer.writeEndElement();
	}

	private void readAttributes(XmlReader reader, Code16KParameters parameters) {
		while (reader.moveToNextAttribute()) {
			// Default namespace declarations are passed over before the name lookup.
			if ("xmlns".equals(reader.getAttributeLocalName())) {
				continue;
			}
			switch (knownNames.indexOf(StringUtil.toLower(reader.getAttributeName()))) {
			case 0: {
				parameters.setAspectRatio(stringToFloat(reader.getValue()));
				continue;
			}
			case 1: {
				parameters.setQuietZoneLeftCoef(stringToInt(reader.getValue()));
				continue;
			}
			case 2: {
				parameters.setQuietZoneRightCoef(stringToInt(reader.getValue()));
				continue;
			}
			default: {
				continue;
			}
			}
		}
		// Puts the reader back on the element, so readProperties can test isEmptyElement and read
		// its children.
		reader.moveToElement();
	}
}
