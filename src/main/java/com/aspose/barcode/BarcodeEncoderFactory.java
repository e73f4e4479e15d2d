/*
 * Chooses how the symbol of a BarCodeBuilder is drawn, and for most symbologies hands the drawing
 * to the generation API. create sends Code 39 standard, VIN and Code 32 to Code39Encoder, and the
 * two Code 93 types to their own encoders. Every other type falls to GeneratorRenderer.
 * BaseBarCodeRenderer calls its renderSymbol(scale, withText). That method copies every builder
 * setting into a new BarcodeGenerator: lengths go through toPixels and are multiplied by scale,
 * and integer settings become generation enums by ordinal or by value. The generator's image is
 * returned as the symbol.
 */
package com.aspose.barcode;

import com.aspose.barcode.generation.BarcodeGenerator;
import com.aspose.barcode.generation.BarcodeParameters;
import com.aspose.barcode.generation.AztecSymbolMode;
import com.aspose.barcode.generation.CodabarChecksumMode;
import com.aspose.barcode.generation.DataMatrixEccType;
import com.aspose.barcode.generation.Pdf417CompactionMode;
import com.aspose.barcode.generation.Pdf417ErrorLevel;
import com.aspose.barcode.generation.QREncodeMode;
import com.aspose.barcode.generation.QREncodeType;
import com.aspose.barcode.generation.QRErrorLevel;
import com.aspose.barcode.barcoderecognition.CustomerInformationInterpretingType;

import java.awt.image.BufferedImage;

/**
 Creates the renderer of an encode type: the legacy encoders for Code 39 and Code 93, and for
 every other symbology a renderer whose symbol comes from the generation API's BarcodeGenerator.
 */
final class BarcodeEncoderFactory
{
	private BarcodeEncoderFactory()
	{
	}

	static BaseBarCodeRenderer create(BaseEncodeType type, BarCodeBuilder builder)
	{
		// VIN and Code 32 share the Code 39 encoder, so changes to Code39Encoder affect all three
		// types.
		if (type.equals(EncodeTypes.CODE_39_STANDARD) || type.equals(EncodeTypes.VIN) || type.equals(EncodeTypes.CODE_32))
		{
			return new Code39Encoder(builder);
		}
		if (type.equals(EncodeTypes.CODE_93_STANDARD))
		{
			return new Code93Encoder(builder);
		}
		if (type.equals(EncodeTypes.CODE_93_EXTENDED))
		{
			return new Code93ExtendedEncoder(builder);
		}
		// Any type not matched above, including the Code 39 and Code 93 variants not listed, is
		// drawn by the generation API.
		return new GeneratorRenderer(builder);
	}

	private static final class GeneratorRenderer extends BaseBarCodeRenderer
	{
		GeneratorRenderer(BarCodeBuilder builder)
		{
			super(builder);
		}

		@Override
		protected BufferedImage renderSymbol(float scale, boolean withText)
		{
			BarCodeBuilder builder = getBuilder();
			// The builder's type is matched to a generation type by type index. The loop has no
			// break, so the last candidate with that index is kept.
			com.aspose.barcode.generation.BaseEncodeType type = null;
			for (com.aspose.barcode.generation.BaseEncodeType candidate : com.aspose.barcode.generation.EncodeTypes.getAllEncodeTypes())
			{
				if (candidate.getTypeIndex() == builder.getEncodeType().getTypeIndex())
				{
					type = candidate;
				}
			}
			// This is reached when no generation type shares the index. The builder's type then
			// cannot be drawn at all.
			if (type == null)
			{
				throw new BarCodeException("Symbology " + builder.getEncodeType() + " cannot be generated.");
			}
			// A new generator is built on every call, so no setting carries over from one render
			// to the next.
			BarcodeGenerator generator = new BarcodeGenerator(type, builder.getCodeText());
			// The vertical resolution serves as the generator's resolution, and also converts bar
			// height, font size and text space.
			float dpi = builder.getResolution().getDpiY();
			generator.getParameters().setResolution(dpi);
			generator.getParameters().setBackColor(builder.getBackColor());
			BarcodeParameters barcode = generator.getParameters().getBarcode();
			// X dimension uses the horizontal dpi and is multiplied by scale. In graphics unit 3
			// at 96 dpi, 0.72 gives 0.96 px, and scale 2 makes it 1.92 px.
			barcode.getXDimension().setPixels(toPixels(builder.getxDimension(), builder.getResolution().getDpiX()) * scale);
			barcode.getBarHeight().setPixels(toPixels(builder.getBarHeight(), dpi) * scale);
			barcode.setBarColor(builder.getForeColor());
			barcode.setThrowExceptionWhenCodeTextIncorrect(builder.getThrowExceptionWhenCodeTextIncorrect());
			// The builder's integer is used as an ordinal index. A value outside the enum's range
			// throws ArrayIndexOutOfBoundsException, and the same holds for each values()[...]
			// lookup below.
			barcode.setChecksumEnabled(com.aspose.barcode.generation.EnableChecksum.values()[builder.getEnableChecksum()]);
			barcode.setChecksumAlwaysShow(builder.getAlwaysShowChecksum());
			barcode.setEnableEscape(builder.getEnableEscape());
			barcode.setWideNarrowRatio(builder.getWideNarrowRatio());
			barcode.setFilledBars(builder.getFilledBars());
			barcode.getBarWidthReduction().setPixels(toPixels(builder.getBarWidthReduction(), builder.getResolution().getDpiX()) * scale);
			barcode.getSupplement().setSupplementData(builder.getSupplementData());
			barcode.getSupplement().getSupplementSpace().setPixels(toPixels(builder.getSupplementSpace(), builder.getResolution().getDpiX()) * scale);
			barcode.getQR().setErrorLevel(QRErrorLevel.values()[builder.getQRErrorLevel()]);
			barcode.getQR().setEncodeMode(QREncodeMode.values()[builder.getQREncodeMode()]);
			barcode.getQR().setQrEncodeType(QREncodeType.values()[builder.getQREncodeType()]);
			barcode.getQR().setECIEncoding(builder.getECIEncoding());
			// Unlike the neighbouring settings, the compaction mode is looked up through valueOf
			// instead of by ordinal.
			barcode.getPdf417().setPdf417CompactionMode(Pdf417CompactionMode.valueOf(builder.getPdf417CompactionMode()));
			barcode.getPdf417().setErrorLevel(Pdf417ErrorLevel.values()[builder.getPdf417ErrorLevel()]);
			barcode.getPdf417().setTruncate(builder.getPdf417Truncate());
			// The builder's single Columns and Rows pair is given to PDF417 here and to DataMatrix
			// below. The ECI encoding is likewise copied to QR, PDF417, DataMatrix and Aztec.
			barcode.getPdf417().setColumns(builder.getColumns());
			barcode.getPdf417().setRows(builder.getRows());
			barcode.getPdf417().setMacroPdf417SegmentsCount(builder.getMacroPdf417SegmentsCount());
			barcode.getPdf417().setMacroPdf417SegmentID(builder.getMacroPdf417SegmentID());
			barcode.getPdf417().setMacroPdf417FileID(builder.getMacroPdf417FileID());
			barcode.getPdf417().setECIEncoding(builder.getECIEncoding());
			// The DataMatrix encode mode is matched by its getValue, not its ordinal. If no mode
			// matches, the generator keeps its own encode mode.
			for (com.aspose.barcode.generation.DataMatrixEncodeMode mode : com.aspose.barcode.generation.DataMatrixEncodeMode.values())
			{
				if (mode.getValue() == builder.getDataMatrixEncodeMode())
				{
					barcode.getDataMatrix().setEncodeMode(mode);
				}
			}
			barcode.getDataMatrix().setEccType(DataMatrixEccType.values()[builder.getDatamatrixEcc()]);
			barcode.getDataMatrix().setColumns(builder.getColumns());
			barcode.getDataMatrix().setRows(builder.getRows());
			barcode.getDataMatrix().setECIEncoding(builder.getECIEncoding());
			barcode.getAztec().setErrorLevel(builder.getAztectErrorLevel());
			barcode.getAztec().setSymbolMode(AztecSymbolMode.values()[builder.getAztecSymbolMode()]);
			barcode.getAztec().setECIEncoding(builder.getECIEncoding());
			barcode.getCodabar().setChecksumMode(CodabarChecksumMode.values()[builder.getCodabarChecksumMode()]);
			barcode.getCodabar().setStartSymbol(builder.getCodabarStartSymbol());
			barcode.getCodabar().setStopSymbol(builder.getCodabarStopSymbol());
			barcode.getITF().setBorderType(com.aspose.barcode.generation.ITF14BorderType.values()[builder.getITF14BorderType()]);
			barcode.getAustralianPost().setEncodingTable(CustomerInformationInterpretingType.values()[builder.getCustomerInformationInterpretingType()]);
			// When withText is false the code text is hidden whatever location the builder holds.
			int location = withText ? builder.getCodeLocation() : CodeLocation.None;
			// Above maps to ABOVE and None to NONE. Any other location, Below included, maps to
			// BELOW.
			barcode.getCodeTextParameters().setLocation(location == CodeLocation.Above ? com.aspose.barcode.generation.CodeLocation.ABOVE
					: location == CodeLocation.None ? com.aspose.barcode.generation.CodeLocation.NONE : com.aspose.barcode.generation.CodeLocation.BELOW);
			barcode.getCodeTextParameters().setColor(builder.getCodeTextColor());
			java.awt.Font font = builder.getCodeTextFont();
			barcode.getCodeTextParameters().setFontMode(com.aspose.barcode.generation.FontMode.MANUAL);
			barcode.getCodeTextParameters().getFont().setFamilyName(font.getFamily());
			barcode.getCodeTextParameters().getFont().setStyle(font.getStyle());
			// The size is converted from points to pixels at the vertical dpi: 12 pt at 96 dpi
			// gives 16 px. Neither the font size nor the text space is multiplied by scale.
			barcode.getCodeTextParameters().getFont().getSize().setPixels(font.getSize2D() * dpi / 72f);
			barcode.getCodeTextParameters().getSpace().setPixels(toPixels(builder.getCodeTextSpace(), dpi));
			int alignment = builder.getCodeTextAlignment();
			// NEAR maps to LEFT and FAR to RIGHT. Any other value is centred.
			barcode.getCodeTextParameters().setAlignment(alignment == StringAlignment.NEAR.getValue() ? com.aspose.barcode.generation.TextAlignment.LEFT
					: alignment == StringAlignment.FAR.getValue() ? com.aspose.barcode.generation.TextAlignment.RIGHT : com.aspose.barcode.generation.TextAlignment.CENTER);
			return generator.generateBarCodeImage();
		}
	}
}
