/*
 * Adapts byte-triple pixel data to a PixelRenderer by packing each 3 bytes into one opaque 32-bit
 * ARGB int before forwarding the bounds, pixels and points.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.rendering3.PixelRenderer;
import com.aspose.barcode.internal.rendering3.RasterPainter;

class RgbImageWriter implements RasterPainter
{
public RgbImageWriter( PixelRenderer pixelSink )
{
	this.pixelSink = pixelSink;
}


private final PixelRenderer pixelSink;


@Override
public final void paint( Bounds destBounds, byte[] pixels, IntPoint destPoint, IntPoint srcPoint )
{
	// A partial trailing pixel is rejected rather than dropped.
	if ( pixels.length % 3 != 0 )
	{
		throw new ArgumentException( "Data must contain 3 bytes for each pixel." );
	}

	int[] argbPixels = new int[ pixels.length / 3 ];
	int j = 0;

	// Packs each BGR byte triple into an opaque ARGB pixel.
	for ( int i = 0; i < pixels.length; i += 3 )
	{
		// Alpha is fixed at 255 and the byte at i becomes the lowest channel, so bytes 10, 20, 30
		// pack to 0xFF1E140A.
		argbPixels[ j++ ] = 255 << 24 | ( pixels[ i + 2 ] & 255 ) << 16 | ( pixels[ i + 1 ] & 255 ) << 8 | pixels[ i ] & 255;
	}

	pixelSink.render( destBounds.copy(), argbPixels, destPoint.copy(), srcPoint.copy() );
}


@Override
public final void paint( Bounds r, byte[] pixels, IntPoint destPoint, IntPoint srcPoint, RenderState state )
{
	throw new NotImplementedException();
}
}
