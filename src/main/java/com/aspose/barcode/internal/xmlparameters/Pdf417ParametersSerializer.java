/*
 * Maps Pdf417Parameters to and from XML: layout, encode and compaction modes, error level, ECI
 * encodings, macro PDF417 fields, flags and macro characters. readProperties applies attributes of
 * the current element through readAttributes, then walks child elements up to the element's
 * closing tag. Both paths use the same lowercase string labels and converters, so a child element
 * replaces an attribute with the same name. writeNamedProperties puts every value on one element
 * as attributes. Several of those names lowercase to short aliases rather than to the
 * pdf417-prefixed labels, and the switches accept both forms.
 */
package com.aspose.barcode.internal.xmlparameters;

import com.aspose.barcode.generation.ECIEncodings;
import com.aspose.barcode.generation.MacroCharacter;
import com.aspose.barcode.generation.Pdf417CompactionMode;
import com.aspose.barcode.generation.Pdf417EncodeMode;
import com.aspose.barcode.generation.Pdf417ErrorLevel;
import com.aspose.barcode.generation.Pdf417MacroTerminator;
import com.aspose.barcode.generation.Pdf417Parameters;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xml.XmlReader;
import com.aspose.barcode.internal.xml.XmlWriter;

class Pdf417ParametersSerializer extends BarcodeParametersSerializer2 {
	private final Pdf417Parameters parameters;

	public Pdf417ParametersSerializer(Pdf417Parameters parameters) {
		this.parameters = parameters;
	}

	/**
	 * Lowercase names of every property handled, including the pdf417-prefixed forms of those that
	 * also have short aliases.
	 */
	private static final AttributeNameTable knownNames = new AttributeNameTable("aspectratio", "columns",
			"pdf417encodemode", "pdf417compactionmode", "pdf417errorlevel", "pdf417macrofileid",
			"pdf417macrosegmentid", "pdf417macrosegmentscount", "pdf417truncate", "rows", "pdf417eciencoding",
			"isreaderinitialization", "pdf417macroeciencoding", "pdf417macrofilename", "pdf417macrofilesize",
			"pdf417macrochecksum", "pdf417macrotimestamp", "pdf417macrosender", "pdf417macroaddressee",
			"pdf417macroterminator", "iscode128emulation", "islinked", "macrocharacters");

	@Override
	public void readProperties(XmlReader reader) {
		Pdf417Parameters parameters = this.parameters;
		// Taken on the start element before attributes are walked; only a closing tag with this
		// name stops the loop.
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
					// Both switches must carry the same labels. A label present in only one would
					// be honoured only as an attribute or only as a child element.
					switch (reader.getName().toLowerCase()) {
					case "aspectratio": {
						parameters.setAspectRatio(stringToFloat(reader.readText()));
						continue;
					}
					case "columns": {
						parameters.setColumns(stringToInt(reader.readText()));
						continue;
					}
					// The writer emits EncodeMode, which lowercases to encodemode and lands here;
					// the prefixed spelling is accepted as well.
					case "pdf417encodemode":
					case "encodemode": {
						// The text is passed to valueOf as read, with no trimming or case change.
						parameters.setEncodeMode(Pdf417EncodeMode.valueOf(reader.readText()));
						continue;
					}
					// Only the prefixed label exists here, and it is also the name the writer
					// uses.
					case "pdf417compactionmode": {
						parameters.setPdf417CompactionMode(Pdf417CompactionMode.valueOf(reader.readText()));
						continue;
					}
					// The writer's ErrorLevel attribute lowercases to the short label.
					case "pdf417errorlevel":
					case "errorlevel": {
						parameters.setErrorLevel(Pdf417ErrorLevel.valueOf(reader.readText()));
						continue;
					}
					case "pdf417macrofileid": {
						// The macro file ID, segment ID and segment count are parsed as ints by
						// the shared stringToInt.
						parameters.setMacroPdf417FileID(stringToInt(reader.readText()));
						continue;
					}
					case "pdf417macrosegmentid": {
						parameters.setMacroPdf417SegmentID(stringToInt(reader.readText()));
						continue;
					}
					case "pdf417macrosegmentscount": {
						parameters.setMacroPdf417SegmentsCount(stringToInt(reader.readText()));
						continue;
					}
					// Written as Truncate, so the short label is the one that matches written
					// output.
					case "pdf417truncate":
					case "truncate": {
						parameters.setTruncate(stringToBoolean(reader.readText()));
						continue;
					}
					case "rows": {
						parameters.setRows(stringToInt(reader.readText()));
						continue;
					}
					case "pdf417eciencoding":
					case "eciencoding": {
						// ECI values use parseEnumValue with the ECIEncodings type from BitUtil,
						// not valueOf; the writer uses enumValueToName with the same type.
						parameters.setECIEncoding(
								parseEnumValue(BitUtil.getEnumType(ECIEncodings.class), reader.readText()));
						continue;
					}
					case "isreaderinitialization": {
						parameters.setReaderInitialization(stringToBoolean(reader.readText()));
						continue;
					}
					case "pdf417macroeciencoding": {
						// Same conversion as the main ECI encoding, stored in the separate macro
						// field; no short alias exists for it.
						parameters.setMacroPdf417ECIEncoding(parseEnumValue(
								BitUtil.getEnumType(ECIEncodings.class), reader.readText()));
						continue;
					}
					case "pdf417macrofilename": {
						// File name, sender and addressee are stored as read, with no conversion.
						parameters.setMacroPdf417FileName(reader.readText());
						continue;
					}
					case "pdf417macrofilesize": {
						parameters.setMacroPdf417FileSize(stringToInt(reader.readText()));
						continue;
					}
					case "pdf417macrochecksum": {
						parameters.setMacroPdf417Checksum(stringToInt(reader.readText()));
						continue;
					}
					case "pdf417macrotimestamp": {
						// Parsed with stringToDateTime, the counterpart of dateTimeToString in the
						// writer.
						parameters.setMacroPdf417TimeStamp(stringToDateTime(reader.readText()));
						continue;
					}
					case "pdf417macrosender": {
						parameters.setMacroPdf417Sender(reader.readText());
						continue;
					}
					case "pdf417macroaddressee": {
						parameters.setMacroPdf417Addressee(reader.readText());
						continue;
					}
					case "pdf417macroterminator": {
						// Terminator and macro characters go through valueOf on their own types,
						// in the same way as the modes above.
						parameters.setMacroPdf417Terminator(Pdf417MacroTerminator.valueOf(reader.readText()));
						continue;
					}
					case "iscode128emulation": {
						parameters.setCode128Emulation(stringToBoolean(reader.readText()));
						continue;
					}
					case "islinked": {
						parameters.setLinked(stringToBoolean(reader.readText()));
						continue;
					}
					case "macrocharacters": {
						parameters.setMacroCharacters(MacroCharacter.valueOf(reader.readText()));
						continue;
					}
					default: {
						reader.skip();
						continue;
					}
					}
				} catch (XmlException e) {
					// Only XmlException is caught. Anything else thrown by valueOf, parseEnumValue
					// or the numeric converters propagates out of readProperties.
					reader.skip();
				}
			} else {
				reader.read();
			}
		}
	}

	@Override
	public void writeProperties(XmlWriter writer) {
		// Default element name when the caller gives none.
		writeNamedProperties(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.Pdf417Parameters");
	}

	@Override
	public void writeNamedProperties(XmlWriter writer, String name) {
		Pdf417Parameters parameters = this.parameters;
		writer.writeStartElement(name);
		writer.writeAttribute("AspectRatio", floatToString(parameters.getAspectRatio()));
		writer.writeAttribute("Columns", intToString(parameters.getColumns()));
		// Enum properties are written with enumToString and read back through the matching valueOf
		// cases.
		writer.writeAttribute("EncodeMode", enumToString(parameters.getEncodeMode()));
		writer.writeAttribute("Pdf417CompactionMode", enumToString(parameters.getPdf417CompactionMode()));
		writer.writeAttribute("ErrorLevel", enumToString(parameters.getErrorLevel()));
		writer.writeAttribute("Pdf417MacroFileID", intToString(parameters.getMacroPdf417FileID()));
		writer.writeAttribute("Pdf417MacroSegmentID", intToString(parameters.getMacroPdf417SegmentID()));
		writer.writeAttribute("Pdf417MacroSegmentsCount", intToString(parameters.getMacroPdf417SegmentsCount()));
		writer.writeAttribute("Truncate", booleanToString(parameters.getTruncate()));
		writer.writeAttribute("Rows", intToString(parameters.getRows()));
		// Written by name through enumValueToName, paired with parseEnumValue on read.
		writer.writeAttribute("ECIEncoding",
				enumValueToName(BitUtil.getEnumType(ECIEncodings.class), parameters.getECIEncoding()));
		writer.writeAttribute("IsReaderInitialization", booleanToString(parameters.isReaderInitialization()));
		writer.writeAttribute("Pdf417MacroECIEncoding",
				enumValueToName(BitUtil.getEnumType(ECIEncodings.class), parameters.getMacroPdf417ECIEncoding()));
		// String properties are written unconverted.
		writer.writeAttribute("Pdf417MacroFileName", parameters.getMacroPdf417FileName());
		writer.writeAttribute("Pdf417MacroFileSize", intToString(parameters.getMacroPdf417FileSize()));
		writer.writeAttribute("Pdf417MacroChecksum", intToString(parameters.getMacroPdf417Checksum()));
		writer.writeAttribute("Pdf417MacroTimeStamp", dateTimeToString(parameters.getMacroPdf417TimeStamp()));
		writer.writeAttribute("Pdf417MacroSender", parameters.getMacroPdf417Sender());
		writer.writeAttribute("Pdf417MacroAddressee", parameters.getMacroPdf417Addressee());
		writer.writeAttribute("Pdf417MacroTerminator", enumToString(parameters.getMacroPdf417Terminator()));
		writer.writeAttribute("IsCode128Emulation", booleanToString(parameters.isCode128Emulation()));
		writer.writeAttribute("IsLinked", booleanToString(parameters.isLinked()));
		writer.writeAttribute("MacroCharacters", enumToString(parameters.getMacroCharacters()));
		writer.writeEndElement();
	}

	private void readAttributes(XmlReader reader, Pdf417Parameters parameters) {
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeLocalName())) {
				continue;
			}
			// Switches on reader.getName() for the current attribute, with labels identical to
			// readProperties.
			switch (reader.getName().toLowerCase()) {
			case "aspectratio": {
				parameters.setAspectRatio(stringToFloat(reader.getValue()));
				continue;
			}
			case "columns": {
				parameters.setColumns(stringToInt(reader.getValue()));
				continue;
			}
			case "pdf417encodemode":
			case "encodemode": {
				parameters.setEncodeMode(Pdf417EncodeMode.valueOf(reader.getValue()));
				continue;
			}
			case "pdf417compactionmode": {
				parameters.setPdf417CompactionMode(Pdf417CompactionMode.valueOf(reader.getValue()));
				continue;
			}
			case "pdf417errorlevel":
			case "errorlevel": {
				parameters.setErrorLevel(Pdf417ErrorLevel.valueOf(reader.getValue()));
				continue;
			}
			case "pdf417macrofileid": {
				parameters.setMacroPdf417FileID(stringToInt(reader.getValue()));
				continue;
			}
			case "pdf417macrosegmentid": {
				parameters.setMacroPdf417SegmentID(stringToInt(reader.getValue()));
				continue;
			}
			case "pdf417macrosegmentscount": {
				parameters.setMacroPdf417SegmentsCount(stringToInt(reader.getValue()));
				continue;
			}
			case "pdf417truncate":
			case "truncate": {
				parameters.setTruncate(stringToBoolean(reader.getValue()));
				continue;
			}
			case "rows": {
				parameters.setRows(stringToInt(reader.getValue()));
				continue;
			}
			case "pdf417eciencoding":
			case "eciencoding": {
				parameters.setECIEncoding(
						parseEnumValue(BitUtil.getEnumType(ECIEncodings.class), reader.getValue()));
				continue;
			}
			case "isreaderinitialization": {
				parameters.setReaderInitialization(stringToBoolean(reader.getValue()));
				continue;
			}
			case "pdf417macroeciencoding": {
				parameters.setMacroPdf417ECIEncoding(parseEnumValue(
						BitUtil.getEnumType(ECIEncodings.class), reader.getValue()));
				continue;
			}
			case "pdf417macrofilename": {
				parameters.setMacroPdf417FileName(reader.getValue());
				continue;
			}
			case "pdf417macrofilesize": {
				parameters.setMacroPdf417FileSize(stringToInt(reader.getValue()));
				continue;
			}
			case "pdf417macrochecksum": {
				parameters.setMacroPdf417Checksum(stringToInt(reader.getValue()));
				continue;
			}
			case "pdf417macrotimestamp": {
				parameters.setMacroPdf417TimeStamp(stringToDateTime(reader.getValue()));
				continue;
			}
			case "pdf417macrosender": {
				parameters.setMacroPdf417Sender(reader.getValue());
				continue;
			}
			case "pdf417macroaddressee": {
				parameters.setMacroPdf417Addressee(reader.getValue());
				continue;
			}
			case "pdf417macroterminator": {
				parameters.setMacroPdf417Terminator(Pdf417MacroTerminator.valueOf(reader.getValue()));
				continue;
			}
			case "iscode128emulation": {
				parameters.setCode128Emulation(stringToBoolean(reader.getValue()));
				continue;
			}
			case "islinked": {
				parameters.setLinked(stringToBoolean(reader.getValue()));
				continue;
			}
			case "macrocharacters": {
				parameters.setMacroCharacters(MacroCharacter.valueOf(reader.getValue()));
				continue;
			}
			default: {
				continue;
			}
			}
		}
		// Returns to the element so readProperties can check isEmptyElement and move to the
		// children.
		reader.moveToElement();
	}
}
