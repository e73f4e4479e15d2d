/*
 * Wraps a BarcodeGenerator built from a complex codetext: the constructor asks the codetext for
 * its barcode type and constructed string, creates the inner generator, then applies preset
 * parameters chosen by the codetext's runtime type. Image generation, saving and disposal are
 * passed straight to the inner generator, which this class holds for its whole life. Callers can
 * still adjust the presets through getParameters before generating, since it returns the inner
 * generator's own parameter object.
 */
package com.aspose.barcode.complexbarcode;

import com.aspose.barcode.generation.BarcodeGenerator;
import com.aspose.barcode.generation.BarcodeParameters;
import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.CodeLocation;
import com.aspose.barcode.generation.DataMatrixEncodeMode;
import com.aspose.barcode.generation.DataMatrixVersion;
import com.aspose.barcode.generation.MaxiCodeEncodeMode;
import com.aspose.barcode.internal.encoders.ChecksumBarcodeEncoder;
import com.aspose.barcode.internal.parameters.QrParameters2;

public final class ComplexBarcodeGenerator {
	public BaseGenerationParameters getParameters() {
		return generator.getParameters();
	}

	private final BarcodeGenerator generator;

	/**
	 * getConstructedCodetext is called once here, so the codetext must already be complete and
	 * valid; later changes to the codetext object are not seen by this generator.
	 */
	public ComplexBarcodeGenerator(IComplexCodetext complexCodetext) {
		String codetext = complexCodetext.getConstructedCodetext();
		generator = new BarcodeGenerator(complexCodetext.getBarcodeType(), codetext);
		// Codetext types outside these four branches keep the inner generator's default
		// parameters.
		if (com.aspose.barcode.internal.util.BitUtil.isInstanceOf(complexCodetext, SwissQRCodetext.class)) {
			applyQrSettings(codetext);
		} else if (complexCodetext instanceof Mailmark2DCodetext) {
			Mailmark2DCodetext mailmark2DCodetext = (Mailmark2DCodetext)complexCodetext;
			applyMailmarkSettings(codetext, mailmark2DCodetext.getResolvedType());
		} else if (complexCodetext instanceof MaxiCodeCodetext) {
			MaxiCodeCodetext maxiCodeCodetext = (MaxiCodeCodetext)complexCodetext;
			applyMaxiCodeSettings(maxiCodeCodetext.getMode(), maxiCodeCodetext.getEncodeMode(), maxiCodeCodetext.getECIEncoding());
		} else if (complexCodetext instanceof USADriveIdCodetext) {
			USADriveIdCodetext driveIdCodetext = (USADriveIdCodetext)complexCodetext;
			applyUsaDriveIdSettings(codetext);
		}
	}

	public java.awt.image.BufferedImage generateBarCodeImage() {
		return generator.generateBarCodeImage();
	}

	public void save(java.io.OutputStream stream, com.aspose.barcode.generation.BarCodeImageFormat imageFormat) throws java.io.IOException {
		generator.save(stream, imageFormat);
	}

	public void save(String fileName, com.aspose.barcode.generation.BarCodeImageFormat imageFormat) throws java.io.IOException {
		generator.save(fileName, imageFormat);
	}

	public void save(String fileName) throws java.io.IOException {
		generator.save(fileName);
	}

	/**
	 * Releases all resources used by this {@link ComplexBarcodeGenerator}
	 */
	public void dispose() {
		releaseGenerator();
	}

	private void releaseGenerator() {
		if (generator != null) {
			generator.dispose();
		}
	}

	private void applyQrSettings(String codetext) {
		// The error level must be set before the encoder below is built, because QrParameters2 is
		// filled from the current QR settings and the module count must match what will be drawn.
		generator.getParameters().getBarcode().getQR().setErrorLevel(com.aspose.barcode.generation.QRErrorLevel.LEVEL_M);
		generator.getParameters().getBarcode().getCodeTextParameters().setLocation(com.aspose.barcode.generation.CodeLocation.NONE);
		com.aspose.barcode.generation.BarcodeParameterAccessors.getComplexBarcode(generator.getParameters().getBarcode()).setEnabled(true);
		BarcodeParameters barcode = generator.getParameters().getBarcode();
		ChecksumBarcodeEncoder encoder = new ChecksumBarcodeEncoder(new QrParameters2(barcode.getBarcodeType(), barcode.getThrowExceptionWhenCodeTextIncorrect(), barcode.getChecksumAlwaysShow(), barcode.isChecksumEnabled(), barcode.getQR().getECIEncoding(), barcode.getQR().getEncodeMode(), barcode.getQR().getQrEncodeType(), barcode.getQR().getErrorLevel(), barcode.getQR().getVersion(), barcode.getQR().getStructuredAppend(), barcode.getQR().getEncodeGS1SeparatorInByteMode()));
		// The encoder returns the symbol as text split into rows by '\n', and the code takes the
		// length of the first row as the number of modules across.
		String qrCodeString = encoder.encode(codetext);
		String[] qrCodeRows = com.aspose.barcode.internal.arrays.StringUtil.split(qrCodeString, '\n');

		int qrCodeDimension = qrCodeRows[0].length();
		// The 46 mm symbol width is shared among the modules, capped at 0.4 mm: for 25 modules
		// 46/25 = 1.84, so 0.4 is used, while for 137 modules 46/137 is about 0.336 mm.
		generator.getParameters().getBarcode().getXDimension().setMillimeters(com.aspose.barcode.internal.arrays.MathUtil.min(46.0f / qrCodeDimension, 0.4f));
		generator.getParameters().getImageHeight().setMillimeters(46.0f);
		generator.getParameters().getImageWidth().setMillimeters(46.0f);
		generator.getParameters().setAutoSizeMode(com.aspose.barcode.generation.AutoSizeMode.NEAREST);

		// Padding is three times the uncapped module width, capped at 1.6 mm: 25 modules give
		// 138/25 = 5.52, so 1.6 is used, while 137 modules give about 1.007 mm.
		float padding = com.aspose.barcode.internal.arrays.MathUtil.min(138.0f / qrCodeDimension, 1.6f);
		generator.getParameters().getBarcode().getPadding().getBottom().setMillimeters(padding);
		generator.getParameters().getBarcode().getPadding().getTop().setMillimeters(padding);
		generator.getParameters().getBarcode().getPadding().getLeft().setMillimeters(padding);
		generator.getParameters().getBarcode().getPadding().getRight().setMillimeters(padding);
	}

	private void applyMailmarkSettings(String codetext, Mailmark2DType mailmarkType) {
		// Only three Mailmark types pick a fixed Data Matrix size; any other type has no case and
		// leaves the version as it was.
		switch (mailmarkType) {
			case TYPE_7: {
				generator.getParameters().getBarcode().getDataMatrix().setVersion(DataMatrixVersion.ECC200_24x24);
				break;
			}
			case TYPE_9: {
				generator.getParameters().getBarcode().getDataMatrix().setVersion(DataMatrixVersion.ECC200_32x32);
				break;
			}
			case TYPE_29: {
				generator.getParameters().getBarcode().getDataMatrix().setVersion(DataMatrixVersion.ECC200_16x48);
				break;
			}
		}
		generator.getParameters().getBarcode().getDataMatrix().setEncodeMode(DataMatrixEncodeMode.EXTENDED_CODETEXT);
		generator.getParameters().getBarcode().getCodeTextParameters().setLocation(CodeLocation.NONE);
	}

	private void applyMaxiCodeSettings(int mode, MaxiCodeEncodeMode encodeMode, int eciEncoding) {
		generator.getParameters().getBarcode().getMaxiCode().setMode(mode);
		generator.getParameters().getBarcode().getMaxiCode().setEncodeMode(encodeMode);
		generator.getParameters().getBarcode().getMaxiCode().setECIEncoding(eciEncoding);
	}

	private void applyUsaDriveIdSettings(String codetext) {
		// Driver's ID symbols are drawn as PDF417 with error correction level 5 and a fixed 17
		// columns.
		generator.getParameters().getBarcode().getPdf417().setErrorLevel(com.aspose.barcode.generation.Pdf417ErrorLevel.LEVEL_5);
		generator.getParameters().getBarcode().getPdf417().setColumns(17);
	}
}
