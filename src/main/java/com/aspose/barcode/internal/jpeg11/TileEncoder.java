/*
 * Decodes a region of a scan and paints it, converting colors when the target layout differs. The
 * constructor fixes the target: the decoder's own source settings when no options are given,
 * otherwise the options. An optional RenderState tag is kept for every converter. initialize
 * checks a memory budget, resets the header's reader, decodes the zone and passes the planes to
 * writeRegion. writeRegion interleaves them through a ScanLine built by createCodec and paints the
 * bytes.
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
import com.aspose.barcode.internal.jpeg9.JpegScanDecoder2;
import com.aspose.barcode.internal.rendering3.Initializer;
import com.aspose.barcode.internal.rendering3.RasterPainter;
import com.aspose.barcode.internal.pixelconvert4.CmykColorConverter;
import com.aspose.barcode.internal.pixelconvert4.ColorConverter;
import com.aspose.barcode.internal.pixelconvert4.ColorConverterFactory;
import com.aspose.barcode.internal.pixelconvert4.DirectColorConverter;
import com.aspose.barcode.internal.pixelconvert4.YcckToRgbConverter;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.util.BitUtil;

public class TileEncoder implements Initializer
{
    private final JpegScanDecoder2 settings;
    private final RasterPainter output;
    private final RasterImageHolder sink;
    private final RawDataSettings quant;
    /**
     * True only when options were given and their color type differs from the source's; without
     * options, source and target layouts are the same object.
     */
    private final boolean needsConversion;

    /**
     * Opaque tag taken from the RenderState and passed unchanged to each converter's initialize;
     * null when no status was given.
     */
    private Object state;

    public TileEncoder(JpegScanDecoder2 data, RasterPainter handle, RawDataSettings opts, RasterImageHolder dest,
                       RenderState status)
    {
        settings = data;
        output = handle;
        sink = dest;

        if (opts == null)
        {
            quant = settings.getSource();
            needsConversion = false;
        }
        else
        {
            quant = opts;
            needsConversion = settings.getSource().getDataLayout().getColorType() != opts.getDataLayout().getColorType();
        }

        if (status != null)
        {
            loadState(status);
        }
    }

    @Override
    public final void initialize(Bounds zone)
    {
        // The budget applies only when a positive maximum is set, and the zone's estimated size is
        // width * height * byteCount(9).
        if (MemoryUtils.getMaxBytes() > 0 && zone.getWidth() * zone.getHeight() * BitUtil.byteCount(9) > MemoryUtils.getMaxBytes())
        {
            throw new InsufficientMemoryException();
        }

        // Resetting the shared reader first lets initialize run for several zones in turn, each
        // decode starting from the reset position.
        settings.getHeader().getReader().reset();
        settings.decode(settings.getHeader().getReader(), zone.duplicate());
        // Passing the zone as both rect and hotzone moves the mapped region to the origin: a zone
        // at (10, 20) maps to (0, 0) inside the decoded planes.
        writeRegion(settings.getOutputPlanes(), zone.duplicate(), zone.duplicate());
    }

    private void loadState(RenderState status)
    {
        state = status.getTag();
    }

    private void writeRegion(byte[][] planar, Bounds rect, Bounds hotzone)
    {
        Bounds target = rect.duplicate();
        target.offset(-hotzone.getX(), -hotzone.getY());
        // Offsetting rect by hotzone's corner gives the region in the coordinates of the decoded
        // planes, which interleave expects.
        byte[] result = createCodec(rect.duplicate(), hotzone.duplicate()).interleave(planar, target.duplicate());
        // The last point passed is built from the rect's right and bottom edges, not its width and
        // height.
        output.paint(rect.duplicate(), result, rect.getLocation().copy(), new IntPoint(rect.getRight(), rect.getBottom()));
    }

    private ScanLine createCodec(Bounds source, Bounds target)
    {
        Bounds mapping = source.duplicate();
        mapping.offset(-target.getX(), -target.getY());

        PixelFormat srcFmt = settings.getSource().getDataLayout();
        PixelFormat dstFmt = quant.getDataLayout();

        // The working format gives every source channel 8 bits whatever the source depths, keeping
        // the source color type and name; it describes the decoded planes.
        int[] depths = new int[srcFmt.getChannelCount()];

        for (int idx = 0; idx < depths.length; idx++)
        {
            depths[idx] = 8; 
        }
        
        PixelFormat workFmt = new PixelFormat(depths, srcFmt.getColorType(), srcFmt.getName());

        if (needsConversion)
        {
            // workFmt shares the source color type, so this test and the next one both look at the
            // source. Type 4 uses CmykColorConverter and type 5 uses YcckToRgbConverter; any other
            // mismatch falls through to the factory.
            if (workFmt.getColorType() == 4)
            {
                // The input profile comes from sink.getSize() and the output profile from
                // sink.getOrigin() when present and the sink is not locked; otherwise the SWOP and
                // sRGB profiles are loaded.
                ByteStream inProf = sink.getSize() != null && !sink.isLocked() ? sink.getSize().getStream() : IccProfiles
                    .loadSwopProfile().getStream(); 
                ByteStream outProf = sink.getOrigin() != null && !sink.isLocked() ? sink.getOrigin().getStream() : 
                                     IccProfiles.loadSrgbProfile().getStream();
                OffsetStream inBuf = new OffsetStream(inProf);
                OffsetStream outBuf = new OffsetStream(outProf);

                try
                {
                    CmykColorConverter converter = new CmykColorConverter();
                    // The source stride is target width times working channels and the destination
                    // stride is mapped width times target channels: 100 pixels of 4-channel input
                    // to 3-channel output gives 400 and 300.
                    converter.initialize(target.getWidth(), target.getHeight(), target.getWidth() * workFmt.getChannelCount(),
                               null, workFmt, mapping.duplicate(), null,
                               dstFmt, mapping.getWidth() * dstFmt.getChannelCount(), 0,
                               null, null, 0, state);

                    converter.process(inBuf, outBuf, true, true);

                    return new ScanLine(converter, dstFmt.getChannelCount(), target.getWidth());
                }
                finally
                {
                    // Both wrapped profile streams go back to the shared StreamSyncCache whether
                    // conversion succeeds or throws.
                    StreamSyncCache sync = (StreamSyncCache) StreamSyncCache.getInstance();

                    sync.releaseStream(inBuf);
                    sync.releaseStream(outBuf);
                }
            }
            else if (settings.getSource().getDataLayout().getColorType() == 5)
            {
                ByteStream inProf = sink.getSize() != null && !sink.isLocked() ? sink.getSize().getStream() : IccProfiles
                    .loadSwopProfile().getStream(); 
                ByteStream outProf = sink.getOrigin() != null && !sink.isLocked() ? sink.getOrigin().getStream() : 
                                     IccProfiles.loadSrgbProfile().getStream();
                OffsetStream inBuf = new OffsetStream(inProf);
                OffsetStream outBuf = new OffsetStream(outProf);

                try
                {
                    YcckToRgbConverter converter = new YcckToRgbConverter();
                    converter.initialize(target.getWidth(), target.getHeight(), target.getWidth() * workFmt.getChannelCount(),
                                             null, workFmt, mapping.duplicate(), null,
                                             dstFmt, mapping.getWidth() * dstFmt.getChannelCount(), 0,
                                             null, null, 0, state);
                    converter.process(inBuf, outBuf, true, true);

                    return new ScanLine(converter, dstFmt.getChannelCount(), target.getWidth());
                }
                finally
                {
                    StreamSyncCache sync = (StreamSyncCache) StreamSyncCache.getInstance();

                    sync.releaseStream(inBuf);
                    sync.releaseStream(outBuf);
                }
            }

            // Unlike the two explicit branches, the factory also receives quant.getFormat(), with
            // the same strides and state.
            ColorConverter converter = ColorConverterFactory.create(target.getWidth(), target.getHeight(), target.getWidth() * workFmt.getChannelCount(),
                                               null, workFmt, mapping.duplicate(), quant.getFormat(),
                                               dstFmt, mapping.getWidth() * dstFmt.getChannelCount(),
                                               0, null, null, 0, state);
            return new ScanLine(converter, dstFmt.getChannelCount(), target.getWidth());
        }

        // No conversion is needed, so samples pass through DirectColorConverter using the same
        // stride rules as the branches above.
        ColorConverter converter = new DirectColorConverter();
        converter.initialize(target.getWidth(), target.getHeight(), target.getWidth() * workFmt.getChannelCount(),
                                          null, workFmt, mapping.duplicate(), null,
                                          dstFmt, mapping.getWidth() * dstFmt.getChannelCount(),
                                          0, null, null, 0, state);

        return new ScanLine(converter, dstFmt.getChannelCount(), target.getWidth());
    }
}
