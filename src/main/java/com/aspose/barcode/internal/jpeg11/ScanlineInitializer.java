/*
 * Decodes the scanlines covering a rectangle, converts their color and paints them through a
 * RasterPainter. The constructor decides whether conversion is needed by comparing the reader's
 * source color type with the requested settings. initialize checks a memory limit, resets the
 * header's reader, reads the scanlines and hands them to paintScanlines. createScanLine picks the
 * converter: a direct one when no conversion is needed, ICC profile conversion for color types 4
 * and 5, the factory otherwise, and wraps it in a ScanLine that interleaves the rows.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.exceptions3.InsufficientMemoryException;
import com.aspose.barcode.internal.imaging.IccProfiles;
import com.aspose.barcode.internal.imaging.MemoryUtils;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.imaging.RasterImageHolder;
import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.imaging.StreamSyncCache;
import com.aspose.barcode.internal.jpeg9.ScanlineReader;
import com.aspose.barcode.internal.rendering3.Initializer;
import com.aspose.barcode.internal.rendering3.RasterPainter;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.pixelconvert4.CmykColorConverter;
import com.aspose.barcode.internal.pixelconvert4.ColorConverter;
import com.aspose.barcode.internal.pixelconvert4.ColorConverterFactory;
import com.aspose.barcode.internal.pixelconvert4.DirectColorConverter;
import com.aspose.barcode.internal.pixelconvert4.YcckToRgbConverter;
import com.aspose.barcode.internal.util.BitUtil;

public class ScanlineInitializer implements Initializer
{
	private final ScanlineReader reader;
	private final RasterPainter painter;
	private final RasterImageHolder imageHolder;
	private final RawDataSettings settings;
	/**
	 * True only when settings were given and their color type differs from the source's.
	 */
	private final boolean convertColorModel;
	/**
	 * Render state tag passed to every converter; stays null without a render state.
	 */
	private Object tag;

	public ScanlineInitializer(ScanlineReader reader, RasterPainter painter, RawDataSettings settings, RasterImageHolder imageHolder, RenderState renderState)
	{
		this.reader = reader;
		this.painter = painter;
		this.imageHolder = imageHolder;
		// Without settings the source's own settings are the target, so no color conversion is
		// done.
		if (settings == null)
		{
			this.settings = this.reader.getSource();
			this.convertColorModel = false;
		}
		else
		{
			this.settings = settings;
			this.convertColorModel = this.reader.getSource().getDataLayout().getColorType() != settings.getDataLayout().getColorType();
		}

		if (renderState != null)
		{
			captureTag(renderState);
		}
	}

	@Override
	public final void initialize(Bounds bounds)
	{
		// A maximum of 0 or less turns the check off; otherwise the estimate is width times height
		// times BitUtil.bitsToBytes(9).
		if (MemoryUtils.getMaxBytes() > 0 && (bounds.getWidth() * bounds.getHeight() * BitUtil.bitsToBytes(9)) > MemoryUtils.getMaxBytes())
		{
			throw new InsufficientMemoryException();
		}

		// clear
		reader.getHeader().getReader().reset();
		//read
		reader.readScanlines(reader.getHeader().getReader(), bounds.copy());

		// initialize paints into the rectangle it read, so source and target are the same bounds
		// here.
		paintScanlines(reader.getScanlines(), bounds.copy(), bounds.copy());
	}

	private void paintScanlines(byte[][] scanlines, Bounds source, Bounds target)
	{
		Bounds shifted = source.copy();
		// Source is shifted by the negative of target's location before the rows are interleaved.
		shifted.offset(-target.getX(), -target.getY());
		// The ScanLine's converter maps the decoded rows into one interleaved byte array in the
		// target pixel format.
		byte[] converted = createScanLine(source.copy(), target.copy()).interleave(scanlines, shifted.copy());

		painter.paint(source.copy(), converted, source.getLocation().copy(), new IntPoint(source.getX(), source.getY()));
	}

	/**
	 * Every branch wraps its converter with the target channel count and target width.
	 */
	private ScanLine createScanLine(Bounds source, Bounds target)
	{
		Bounds sourceBounds = source.copy();
		sourceBounds.offset(-target.getX(), -target.getY());
		PixelFormat sourcePixelFormat = reader.getSource().getDataLayout();
		PixelFormat targetPixelFormat = settings.getDataLayout();
		// The decoded rows are described as 8 bits per channel, keeping the source's channel
		// count, color type and name.
		int[] array = new int[sourcePixelFormat.getChannelCount()];
		for (int i = 0, arrayLength = array.length; i < arrayLength; i++)
		{
			array[i] = 8;
		}
		PixelFormat pixelData = new PixelFormat(array, sourcePixelFormat.getColorType(), sourcePixelFormat.getName());

		ColorConverter colorConverter;
		int length = (source.getWidth() * source.getHeight() * targetPixelFormat.getChannelCount());
		byte[] pixelBuffer = new byte[length];
		if (convertColorModel)
		{
			// color type 4: CMYK source converted through ICC profiles
			if (pixelData.getColorType() == 4)
			{
				// imageHolder.getSize() supplies the source profile and getOrigin() the target,
				// only when present and the holder is not locked; otherwise IccProfiles' SWOP and
				// sRGB profiles are loaded.
				ByteStream sourceStream = imageHolder.getSize() != null && !imageHolder.isLocked() ? imageHolder.getSize().getStream() : IccProfiles.loadSwopProfile().getStream();
				ByteStream targetStream = imageHolder.getOrigin() != null && !imageHolder.isLocked() ? imageHolder.getOrigin().getStream() : IccProfiles.loadSrgbProfile().getStream();

				OffsetStream sourceProfile = new OffsetStream(sourceStream);
				OffsetStream targetProfile = new OffsetStream(targetStream);
				try
				{
					CmykColorConverter cmykColorConverter = new CmykColorConverter();
					cmykColorConverter.initialize(target.getWidth(), target.getHeight(), target.getWidth() * pixelData.getChannelCount(), null, pixelData, sourceBounds.copy(), null, targetPixelFormat, sourceBounds.getWidth() * targetPixelFormat.getChannelCount(), 0, null, null, 0, tag);
					// process runs before the finally block releases both profile streams to
					// StreamSyncCache, which happens whether it succeeds or throws.
					cmykColorConverter.process(sourceProfile, targetProfile, false, false);
					return new ScanLine(cmykColorConverter, targetPixelFormat.getChannelCount(), target.getWidth());
				}
				finally
				{
					StreamSyncCache cache = (StreamSyncCache)StreamSyncCache.getInstance();
					cache.releaseStream(sourceProfile);
					cache.releaseStream(targetProfile);
				}
			}
			else if (pixelData.getColorType() == 5)
			{
				// Same profile choice and release as the CMYK branch, with the YCCK converter for
				// color type 5.
				ByteStream sourceStream = imageHolder.getSize() != null && !imageHolder.isLocked() ? imageHolder.getSize().getStream() : IccProfiles.loadSwopProfile().getStream();
				ByteStream targetStream = imageHolder.getOrigin() != null && !imageHolder.isLocked() ? imageHolder.getOrigin().getStream() : IccProfiles.loadSrgbProfile().getStream();

				OffsetStream sourceProfile = new OffsetStream(sourceStream);
				OffsetStream targetProfile = new OffsetStream(targetStream);
				try
				{
					YcckToRgbConverter ycckToRgb = new YcckToRgbConverter();
					ycckToRgb.initialize(target.getWidth(), target.getHeight(), target.getWidth() * pixelData.getChannelCount(), null, pixelData, sourceBounds.copy(), null, targetPixelFormat, sourceBounds.getWidth() * targetPixelFormat.getChannelCount(), 0, null, null, 0, tag);
					ycckToRgb.process(sourceProfile, targetProfile, false, false);
					return new ScanLine(ycckToRgb, targetPixelFormat.getChannelCount(), target.getWidth());
				}
				finally
				{
					StreamSyncCache cache = (StreamSyncCache)StreamSyncCache.getInstance();
					cache.releaseStream(sourceProfile);
					cache.releaseStream(targetProfile);
				}
			}
			else
			{
				// Other color types get whatever ColorConverterFactory.create returns, which also
				// receives settings.getFormat().
				colorConverter = ColorConverterFactory.create(target.getWidth(), target.getHeight(), pixelData.getChannelCount() * target.getWidth(), null, pixelData, sourceBounds.copy(), settings.getFormat(), targetPixelFormat, sourceBounds.getWidth() * targetPixelFormat.getChannelCount(), 0, null, null, 0, tag);
				return new ScanLine(colorConverter, targetPixelFormat.getChannelCount(), target.getWidth());
			}
		}
		else
		{
			// No conversion needed: DirectColorConverter gets the same layout arguments as the
			// other branches.
			colorConverter = new DirectColorConverter();
			colorConverter.initialize(target.getWidth(), target.getHeight(), target.getWidth() * pixelData.getChannelCount(), null, pixelData, sourceBounds.copy(), null, targetPixelFormat, sourceBounds.getWidth() * targetPixelFormat.getChannelCount(), 0, null, null, 0, tag);
			return new ScanLine(colorConverter, targetPixelFormat.getChannelCount(), target.getWidth());
		}
	}

	private void captureTag(RenderState renderState)
	{
		this.tag = renderState.getTag();
	}
}
