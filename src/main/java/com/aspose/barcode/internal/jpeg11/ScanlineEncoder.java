package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging.RasterImageHolder;
import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.jpeg9.ScanlineReader;
import com.aspose.barcode.internal.rendering3.RasterPainter;

/**
 * Paints areas of a JPEG-LS image: each area is decoded into component planes by the scanline
 * reader, then converted and painted as by the tile encoder.
 */
public class ScanlineEncoder extends TileEncoder
{
    public ScanlineEncoder(ScanlineReader reader, RasterPainter handle, RawDataSettings opts, RasterImageHolder dest,
                           RenderState status)
    {
        super(reader, handle, opts, dest, status);
    }

    @Override
    protected byte[][] decodePlanes(Bounds zone)
    {
        ScanlineReader reader = (ScanlineReader) settings;
        reader.readScanlines(reader.getHeader().getReader(), zone.duplicate());
        return reader.getScanlines();
    }
}
