/*
 * Adapts a decoded JPEG image source for area rendering. bind records the source and options and
 * classifies the source by runtime type: JpegScanDecoder2 gives kind 2, ScanlineReader kind 3,
 * anything else kind 0. render uses this kind to choose the processor and casts the source to
 * match, so the kind and the source must always be set together. process is the RGB entry point
 * and routes pixels through render with a 24-bit RGB target.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.imaging.AreaProcessor;
import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.util.BitUtil;

public class CodecAdapter implements com.aspose.barcode.internal.rendering3.ProcessingHandler
{
	private RenderState options;
	private com.aspose.barcode.internal.jpeg9.ImageContext imageSource;
	private int kind;
	/**
	 * The accessors copy this point in both directions, so callers never share the stored
	 * instance.
	 */
	private com.aspose.barcode.internal.drawing3.IntPoint workState = new com.aspose.barcode.internal.drawing3.IntPoint();
	private com.aspose.barcode.internal.imaging.RasterImageHolder sink;
	
	public CodecAdapter(com.aspose.barcode.internal.jpeg9.JpegScanDecoder decoder, RenderState state)
	{
		bind(decoder, state);
	}
	
	public CodecAdapter(com.aspose.barcode.internal.jpeg9.JpegScanDecoder2 source, RenderState state)
	{
		bind(source, state);
	}
	
	public CodecAdapter(com.aspose.barcode.internal.jpeg9.ScanlineReader reader, RenderState state)
	{
		bind(reader, state);
	}
	
	public final com.aspose.barcode.internal.drawing3.IntPoint getWorkState()
	{
		return workState.copy();
	}
	
	public final void setWorkState(com.aspose.barcode.internal.drawing3.IntPoint value)
	{
		workState = value.copy();
	}
	
	public final com.aspose.barcode.internal.imaging.RasterImageHolder getSink()
	{
		return sink;
	}
	
	public final void setSink(com.aspose.barcode.internal.imaging.RasterImageHolder value)
	{
		sink = value;
	}
	
	@Override
	public final boolean isEnabled()
	{
		// Rendering is turned off only for sources that report a bit depth of 5.
		return imageSource.getBitDepth() != 5;
	}
	
	@Override
	public final RawDataSettings getStyle()
	{
		return imageSource.getSource();
	}
	
	public final int getKind()
	{
		return kind;
	}
	
	public final ScanState getSourceFormat()
	{
		return imageSource.getHeader();
	}
	
	@Override
	public void process(com.aspose.barcode.internal.drawing3.Bounds region, com.aspose.barcode.internal.rendering3.PixelRenderer sink)
	{
		// Here sink is the renderer parameter, not the field of the same name.
		RgbImageWriter writer = new RgbImageWriter(sink);
		RawDataSettings targetSource = new RawDataSettings();
		targetSource.setDataLayout(PixelFormat.getRgb24Bpp());
		// Three bytes per pixel, so a region 100 wide gets a line size of 300.
		targetSource.setLineSize(region.getWidth() * 3);
		render(region.copy(), targetSource, writer);
	}
	
	@Override
	public void render(com.aspose.barcode.internal.drawing3.Bounds region, RawDataSettings targetSource, com.aspose.barcode.internal.rendering3.RasterPainter painter)
	{
		// The local sink is a snapshot of the field, passed to whichever processor is chosen
		// below.
		com.aspose.barcode.internal.imaging.RasterImageHolder sink = getSink();
		if (kind == 2)
		{
			TileEncoder encoder = new TileEncoder((com.aspose.barcode.internal.jpeg9.JpegScanDecoder2) imageSource, painter, targetSource, sink, options);
			// Kinds 2 and 3 let AreaProcessor drive the processor over the region, while the
			// default kind below starts the encoder on the region directly.
			AreaProcessor.process(region.copy(), encoder);
			return;
		}
		if (kind == 3)
		{
			ScanlineInitializer encoder = new ScanlineInitializer((com.aspose.barcode.internal.jpeg9.ScanlineReader) imageSource, painter, targetSource, sink, options);
			AreaProcessor.process(region.copy(), encoder);
			return;
		}
		JpegEncoder encoder = new JpegEncoder((com.aspose.barcode.internal.jpeg9.JpegScanDecoder) imageSource, painter, targetSource, sink, options);
		encoder.initialize(region.copy());
	}
	
	private void bind(com.aspose.barcode.internal.jpeg9.ImageContext source, RenderState state)
	{
		imageSource = source;
		options = state;
		// The JpegScanDecoder2 test runs first, so a source matching both types gets kind 2.
		if (BitUtil.isInstanceOf(source, com.aspose.barcode.internal.jpeg9.JpegScanDecoder2.class))
		{
			kind = 2;
		}
		else if (BitUtil.isInstanceOf(source, com.aspose.barcode.internal.jpeg9.ScanlineReader.class))
		{
			kind = 3;
		}
		else
		{
			kind = 0;
		}
	}
	
	public com.aspose.barcode.internal.jpeg9.ImageContext getImageSource()
	{
		return imageSource;
	}
	
	public RenderState getOptions()
	{
		return options;
	}
}
