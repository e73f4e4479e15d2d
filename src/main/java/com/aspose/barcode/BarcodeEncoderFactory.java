package com.aspose.barcode;

import com.aspose.barcode.generation.BarcodeGenerator;
import com.aspose.barcode.generation.BarcodeParameters;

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
			com.aspose.barcode.generation.BaseEncodeType type = null;
			for (com.aspose.barcode.generation.BaseEncodeType candidate : com.aspose.barcode.generation.EncodeTypes.getAllEncodeTypes())
			{
				if (candidate.getTypeIndex() == builder.getEncodeType().getTypeIndex())
				{
					type = candidate;
				}
			}
			if (type == null)
			{
				throw new BarCodeException("Symbology " + builder.getEncodeType() + " cannot be generated.");
			}
			BarcodeGenerator generator = new BarcodeGenerator(type, builder.getCodeText());
			float dpi = builder.getResolution().getDpiY();
			generator.getParameters().setResolution(dpi);
			generator.getParameters().setBackColor(builder.getBackColor());
			BarcodeParameters barcode = generator.getParameters().getBarcode();
			barcode.getXDimension().setPixels(toPixels(builder.getxDimension(), builder.getResolution().getDpiX()) * scale);
			barcode.getBarHeight().setPixels(toPixels(builder.getBarHeight(), dpi) * scale);
			barcode.setBarColor(builder.getForeColor());
			int location = withText ? builder.getCodeLocation() : CodeLocation.None;
			barcode.getCodeTextParameters().setLocation(location == CodeLocation.Above ? com.aspose.barcode.generation.CodeLocation.ABOVE
					: location == CodeLocation.None ? com.aspose.barcode.generation.CodeLocation.NONE : com.aspose.barcode.generation.CodeLocation.BELOW);
			barcode.getCodeTextParameters().setColor(builder.getCodeTextColor());
			return generator.generateBarCodeImage();
		}
	}
}
