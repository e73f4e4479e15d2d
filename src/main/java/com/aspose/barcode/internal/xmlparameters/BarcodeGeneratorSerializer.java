/*
 * Copies a BarcodeGenerator's barcode type, code text and generation parameters to and from XML.
 * readProperties expects the reader on the generator's start element. It first applies recognised
 * attributes, then walks child elements up to the matching closing tag, so a child element
 * replaces an attribute value with the same name. The parameters child goes to a
 * BaseGenerationParametersSerializer, which fills the generator's own parameters object in place.
 * Writing puts the type and code text on one element as attributes and nests the parameters as a
 * single child.
 */
package com.aspose.barcode.internal.xmlparameters;

import com.aspose.barcode.generation.BarcodeGenerator;
import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.xml.XmlReader;
import com.aspose.barcode.internal.xml.XmlWriter;

public class BarcodeGeneratorSerializer extends BarcodeParametersSerializer2 {
	private final BarcodeGenerator generator;

	public BarcodeGeneratorSerializer(BarcodeGenerator generator) {
		this.generator = generator;
	}

	/**
	 * The lowercase names' positions are the case labels in both switches: 0 is the type, 1 the
	 * code text and 2 the parameters element. Reordering the table changes which setter runs.
	 */
	private static final AttributeNameTable knownNames = new AttributeNameTable("barcodetype", "codetext",
			"parameters");

	@Override
	public void readProperties(XmlReader reader) {
		BarcodeGenerator generator = this.generator;
		// Captured on the start element, before the attribute walk moves the reader. Only a
		// closing tag with this name, or the end of input, ends the loop below.
		String endName = reader.getName();
		readAttributes(reader, generator);
		// An empty element has no children and no closing tag, so reading on would consume
		// whatever follows it.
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
						// Each case ends in continue without another read, so it relies on
						// readText, skip or the nested serializer leaving the reader past the
						// handled element.
						generator.setBarcodeType(parseEncodeType(reader.readText()));
						continue;
					}
					case 1: {
						generator.setCodeText(reader.readText());
						continue;
					}
					case 2: {
						new BaseGenerationParametersSerializer(generator.getParameters()).readProperties(reader);
						// Steps past the parameters closing tag, where the nested serializer's own
						// loop stopped.
						reader.read();
						continue;
					}
					default: {
						reader.skip();
						continue;
					}
					}
				} catch (XmlException e) {
					// A child that fails with an XmlException is skipped, and values already
					// applied stay in place.
					reader.skip();
				}
			} else {
				reader.read();
			}
		}
	}

	@Override
	public void writeProperties(XmlWriter writer) {
		writeNamedProperties(writer, "Aspose.BarCode.Generator");
	}

	@Override
	public void writeNamedProperties(XmlWriter writer, String name) {
		BarcodeGenerator generator = this.generator;
		writer.writeStartElement(name);
		writer.writeAttribute("BarcodeType", toTypeName(generator.getBarcodeType()));
		writer.writeAttribute("CodeText", generator.getCodeText());
		new BaseGenerationParametersSerializer(generator.getParameters()).writeNamedProperties(writer, "Parameters");
		writer.writeEndElement();
	}

	private void readAttributes(XmlReader reader, BarcodeGenerator generator) {
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeLocalName())) {
				continue;
			}
			switch (knownNames.indexOf(StringUtil.toLower(reader.getAttributeName()))) {
			case 0:
				generator.setBarcodeType(parseEncodeType(reader.getValue()));
				continue;
			case 1:
				generator.setCodeText(reader.getValue());
				continue;
			default:
				continue;
			}
		}
		// Returns the reader from the last attribute to the element, so that the isEmptyElement
		// test and the read that follow act on the element itself.
		reader.moveToElement();
	}

	private static String toTypeName(BaseEncodeType type) {
		return type.getTypeName();
	}

	// unknown type names fall back to Code 128
	private static BaseEncodeType parseEncodeType(String value) {
		BaseEncodeType type = BaseEncodeType.parse(value);
		return type == null ? EncodeTypes.CODE_128 : type;
	}
}
