/*
 * Serializes the top-level BarcodeParameters to XML and back. Each nested group, such as
 * AustralianPost, Aztec, QR, Padding or a unit value, is handed to its own serializer, and the few
 * scalar values are handled here. writeNamedProperties writes one child per property, and each
 * nested serializer writes its own start and end tags. readProperties walks the children of the
 * current element and dispatches on the lower-cased child name, letting each nested serializer
 * consume its own subtree. All of them share one reader, so each must leave it at a known node:
 * nested serializers on their end tag, scalar reads on the node after the value.
 */
package com.aspose.barcode.internal.xmlparameters;

import com.aspose.barcode.generation.BarcodeParameters;
import com.aspose.barcode.generation.BarcodeParameterAccessors;
import com.aspose.barcode.generation.EnableChecksum;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.xml.XmlReader;
import com.aspose.barcode.internal.xml.XmlWriter;
import com.aspose.barcode.internal.arrays.StringUtil;

class BarcodeParametersSerializer extends BarcodeParametersSerializer2
{

	/**
	 * Target of every setter in readProperties and source for writeNamedProperties; nested
	 * serializers receive whatever its getters return.
	 */
	private final BarcodeParameters parameters;

	public BarcodeParametersSerializer(BarcodeParameters parameters)
	{
		this.parameters = parameters;
	}

	/**
	 * Thirty lower-case names used only by readAttributes; the child switch in readProperties
	 * compares strings directly, so adding a name here does not make a new child element readable.
	 */
	private static final AttributeNameTable keywords = new AttributeNameTable
		(
			"australianpost",
			"aztec",
			"barcolor",
			"barheight",
			"checksumalwaysshow",
			"codabar",
			"codablock",
			"code128",
			"code16k",
			"codetextparameters",
			"coupon",
			"databar",
			"datamatrix",
			"dotcode",
			"enableescape",
			"filledbars",
			"gs1compositebar",
			"hanxin",
			"ischecksumenabled",
			"itf",
			"maxicode",
			"padding",
			"patchcode",
			"pdf417",
			"postal",
			"qr",
			"supplement",
			"throwexceptionwhencodetextincorrect",
			"widenarrowratio",
			"xdimension"
		);

	@Override
	public void readProperties(XmlReader reader)
	{
		BarcodeParameters parameters = this.parameters;
		// Kept so the loop can stop on this element's end tag without stopping early on the end
		// tags of nested children.
		String tagName = reader.getName();
		readAttributes(reader, parameters);
		if (reader.isEmptyElement())
		{
			return;
		}
		// node type 15 is an end element, 1 is an element
		boolean advance = true;
		// Trace for a BarcodeParameters element holding FilledBars then Aztec. Reading FilledBars
		// clears advance, so no read() runs and the reader is already on the Aztec start tag.
		// AztecParametersSerializer stops on the Aztec end tag and advance stays true. read() then
		// reaches the BarcodeParameters end tag, which ends the loop.
		while ((!advance || reader.read())
			&& !reader.isEof()
			&& (reader.getNodeType() != 15
				|| !StringUtil.areEqual(reader.getName(), tagName)))
		{
			// Nested serializers stop on the child's end tag; reading or skipping a value already
			// moves the reader to the node after it.
			advance = true;
			if (reader.getNodeType() == 1)
			{
				try
				{
					// Lower-casing makes "BarColor" and "barcolor" equivalent, so the mixed-case
					// names written by writeNamedProperties are found again here.
					switch (reader.getName().toLowerCase())
					{
						case "australianpost":
							(new AustralianPostParametersSerializer(parameters.getAustralianPost())).readProperties(reader);
							break;
						case "aztec":
							(new AztecParametersSerializer(parameters.getAztec())).readProperties(reader);
							break;
						case "barcolor":
							// The colour text is parsed, converted to a color, and passed through
							// BarcodeParameterAccessors rather than set directly.
							BarcodeParameterAccessors.setBarColor(parameters, stringToColor(reader.readElementString()).toAwtColor());
							advance = false;
							break;
						case "barheight":
							(new UnitSerializer(parameters.getBarHeight())).readProperties(reader);
							break;
						case "checksumalwaysshow":
							parameters.setChecksumAlwaysShow(stringToBoolean(reader.readElementString()));
							advance = false;
							break;
						case "codabar":
							(new CodabarParametersSerializer(parameters.getCodabar())).readProperties(reader);
							break;
						case "codablock":
							(new CodablockParametersSerializer(parameters.getCodablock())).readProperties(reader);
							break;
						case "code128":
							(new Code128ParametersSerializer(parameters.getCode128())).readProperties(reader);
							break;
						case "code16k":
							(new Code16KParametersSerializer(parameters.getCode16K())).readProperties(reader);
							break;
						case "codetextparameters":
							(new CodetextParametersSerializer(parameters.getCodeTextParameters())).readProperties(reader);
							break;
						case "coupon":
							(new CouponParametersSerializer(parameters.getCoupon())).readProperties(reader);
							break;
						case "databar":
							(new DataBarParametersSerializer(parameters.getDataBar())).readProperties(reader);
							break;
						case "datamatrix":
							(new DataMatrixParametersSerializer(parameters.getDataMatrix())).readProperties(reader);
							break;
						case "dotcode":
							(new DotCodeParametersSerializer(parameters.getDotCode())).readProperties(reader);
							break;
						case "filledbars":
							parameters.setFilledBars(stringToBoolean(reader.readElementString()));
							advance = false;
							break;
						case "gs1compositebar":
							(new GS1CompositeBarParametersSerializer(parameters.getGS1CompositeBar())).readProperties(reader);
							break;
						case "hanxin":
							(new HanXinParametersSerializer(parameters.getHanXin())).readProperties(reader);
							break;
						case "ischecksumenabled":
							// IsChecksumEnabled is written with enumToString and read back through
							// EnableChecksum.valueOf, so the two must agree on the constant's
							// text.
							parameters.setChecksumEnabled(EnableChecksum.valueOf(reader.readElementString()));
							advance = false;
							break;
						case "itf":
							(new ITFParametersSerializer(parameters.getITF())).readProperties(reader);
							break;
						case "maxicode":
							(new MaxiCodeParametersSerializer(parameters.getMaxiCode())).readProperties(reader);
							break;
						case "padding":
							(new PaddingSerializer(parameters.getPadding())).readProperties(reader);
							break;
						case "patchcode":
							(new PatchCodeParametersSerializer(parameters.getPatchCode())).readProperties(reader);
							break;
						case "pdf417":
							(new Pdf417ParametersSerializer(parameters.getPdf417())).readProperties(reader);
							break;
						case "postal":
							(new PostalParametersSerializer(parameters.getPostal())).readProperties(reader);
							break;
						case "qr":
							(new QrParametersSerializer(parameters.getQR())).readProperties(reader);
							break;
						case "supplement":
							(new SupplementParametersSerializer(parameters.getSupplement())).readProperties(reader);
							break;
						case "throwexceptionwhencodetextincorrect":
							parameters.setThrowExceptionWhenCodeTextIncorrect(stringToBoolean(reader.readElementString()));
							advance = false;
							break;
						case "widenarrowratio":
							// stringToFloat here mirrors the floatToString used for
							// WideNarrowRatio when writing.
							parameters.setWideNarrowRatio(stringToFloat(reader.readElementString()));
							advance = false;
							break;
						case "xdimension":
							(new UnitSerializer(parameters.getXDimension())).readProperties(reader);
							break;
						default:
							// Unrecognised children are skipped whole, so their inner elements are
							// not mistaken for siblings of this element.
							reader.skip();
							advance = false;
					}
				}
				catch (XmlException e)
				{
					// Only XmlException is caught; the current node is skipped and advance cleared
					// because skip has already moved the reader.
					reader.skip();
					advance = false;
				}
			}
		}
	}

	@Override
	public void writeProperties(XmlWriter writer)
	{
		// Fixed root tag used when no name is supplied; readProperties never checks the tag name,
		// so content written under any name can be read back.
		writeNamedProperties(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters");
	}

	@Override
	public void writeNamedProperties(XmlWriter writer, String tagName)
	{
		BarcodeParameters parameters = this.parameters;
		// Children follow the alphabetical order of the keywords table, but reading dispatches by
		// name, so their order is not required on input.
		writer.writeStartElement(tagName);
		(new AustralianPostParametersSerializer(parameters.getAustralianPost())).writeNamedProperties(writer, "AustralianPost");
		(new AztecParametersSerializer(parameters.getAztec())).writeNamedProperties(writer, "Aztec");
		// The colour becomes an ArgbColor and then text through colorToString; readProperties
		// reverses this with stringToColor and toAwtColor.
		writer.writeElementString("BarColor", colorToString(ArgbColor.fromColor(parameters.getBarColor())));
		(new UnitSerializer(parameters.getBarHeight())).writeNamedProperties(writer, "BarHeight");
		writer.writeElementString("ChecksumAlwaysShow", booleanToString(parameters.getChecksumAlwaysShow()));
		(new CodabarParametersSerializer(parameters.getCodabar())).writeNamedProperties(writer, "Codabar");
		(new CodablockParametersSerializer(parameters.getCodablock())).writeNamedProperties(writer, "Codablock");
		(new Code128ParametersSerializer(parameters.getCode128())).writeNamedProperties(writer, "Code128");
		(new Code16KParametersSerializer(parameters.getCode16K())).writeNamedProperties(writer, "Code16K");
		(new CodetextParametersSerializer(parameters.getCodeTextParameters())).writeNamedProperties(writer, "CodeTextParameters");
		(new CouponParametersSerializer(parameters.getCoupon())).writeNamedProperties(writer, "Coupon");
		(new DataBarParametersSerializer(parameters.getDataBar())).writeNamedProperties(writer, "DataBar");
		(new DataMatrixParametersSerializer(parameters.getDataMatrix())).writeNamedProperties(writer, "DataMatrix");
		(new DotCodeParametersSerializer(parameters.getDotCode())).writeNamedProperties(writer, "DotCode");
		writer.writeElementString("FilledBars", booleanToString(parameters.getFilledBars()));
		(new GS1CompositeBarParametersSerializer(parameters.getGS1CompositeBar())).writeNamedProperties(writer, "GS1CompositeBar");
		(new HanXinParametersSerializer(parameters.getHanXin())).writeNamedProperties(writer, "HanXin");
		writer.writeElementString("IsChecksumEnabled", enumToString(parameters.isChecksumEnabled()));
		(new ITFParametersSerializer(parameters.getITF())).writeNamedProperties(writer, "ITF");
		(new MaxiCodeParametersSerializer(parameters.getMaxiCode())).writeNamedProperties(writer, "MaxiCode");
		(new PaddingSerializer(parameters.getPadding())).writeNamedProperties(writer, "Padding");
		(new PatchCodeParametersSerializer(parameters.getPatchCode())).writeNamedProperties(writer, "PatchCode");
		(new Pdf417ParametersSerializer(parameters.getPdf417())).writeNamedProperties(writer, "Pdf417");
		(new PostalParametersSerializer(parameters.getPostal())).writeNamedProperties(writer, "Postal");
		(new QrParametersSerializer(parameters.getQR())).writeNamedProperties(writer, "QR");
		(new SupplementParametersSerializer(parameters.getSupplement())).writeNamedProperties(writer, "Supplement");
		writer.writeElementString("ThrowExceptionWhenCodeTextIncorrect", booleanToString(parameters.getThrowExceptionWhenCodeTextIncorrect()));
		writer.writeElementString("WideNarrowRatio", floatToString(parameters.getWideNarrowRatio()));
		(new UnitSerializer(parameters.getXDimension())).writeNamedProperties(writer, "XDimension");
		// Closes the element opened above; every nested serializer has already closed its own
		// child element.
		writer.writeEndElement();
	}

	private void readAttributes(XmlReader reader, BarcodeParameters parameters)
	{
		while (reader.moveToNextAttribute())
		{
			if("xmlns".equals(reader.getPrefix()))
			{
				continue;
			}

			// No case acts on the lookup, so attributes never set a property.
			switch (keywords.indexOf(StringUtil.toLower(reader.getLocalName())))
			{
			}
		}
		// Moves the reader back from the attributes to the element node before the child loop
		// starts.
		reader.moveToElement();
	}
}
