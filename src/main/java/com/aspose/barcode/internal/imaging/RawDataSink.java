package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.rendering3.RasterPainter;

/**
 * Forwards raw byte blocks to the first painter in the target chain that is not itself a
 * RawDataSink, after checking that the block covers exactly the region.
 */
class RawDataSink extends DisposableBase implements RasterPainter {
    private final RasterPainter target;

    private final RasterImage2 context;

    private final RawDataSettings settings;

    public RawDataSink(RasterImage2 context, RawDataSettings rawDataSettings, RasterPainter writeRegion) {
        if (rawDataSettings == null)
            throw new ArgumentNullException("rawDataSettings");

        target = writeRegion;
        this.context = context;
        this.settings = rawDataSettings;

        init();
    }

    /**
     * Passes the raw data to the innermost painter that is not a {@link RawDataSink}.
     *
     * @param region The region to paint.
     * @param data   The image data.
     * @param start  The start of the painted block.
     * @param end    The end of the painted block.
     * @throws ArgumentNullException         data
     * @throws ArgumentOutOfRangeException   - Position of start point must corresponds with location of the region.
     *                                       <li>Position of end point must corresponds with right bottom position of the region.</li>
     *                                       <li>Line size of raw data settings must contains the region width.</li>
     *                                       <li>Data array must contains the region height multiplied on line size of raw data settings.</li>
     */
    @Override
    public final void paint(Bounds region, byte[] data, IntPoint start, IntPoint end) {
        if (data == null)
            throw new ArgumentNullException("data");

        // Only whole-region blocks are accepted, so the start must equal the region's top-left
        // corner.
        if (IntPoint.isNotEqual(start, region.getLocation()))
            throw new ArgumentOutOfRangeException("start",
                    "Start point should correspond to rectangle location. Other values currently not supported.");

        if (IntPoint.isNotEqual(end, new IntPoint(region.getRight(), region.getBottom())))
            throw new ArgumentOutOfRangeException("end",
                    "End point should correspond to rectangle right bottom point. Other values currently not supported.");

        // The byte offsets of the first and last pixel in a row. At 4 bits per pixel, left 3 and
        // right 10 give start byte 1 and end byte (40-1)/8 = 4, so 4 bytes are required.
        int lineStartOffset = region.getLeft() * settings.getDataLayout().getBitsPerPixel() / Byte.SIZE;
        int lineEndOffset = ((region.getRight() * settings.getDataLayout().getBitsPerPixel()) - 1) / Byte.SIZE;
        int requiredLineSize = ((lineEndOffset - lineStartOffset) + 1);

        if (settings.getLineSize() < requiredLineSize)
            throw new ArgumentOutOfRangeException("rawDataSettings", "The line size for raw data settings is incorrect. Expected " + Int32Utils.formatInt(requiredLineSize) + " bytes at least.");

        // For a single row, the line padding is not needed, so only the used bytes are required.
        int requiredDataSize = (settings.getLineSize() * region.getHeight());
        if (region.getHeight() == 1)
            requiredDataSize = requiredLineSize;
        if (data.length < requiredDataSize)
            throw new ArgumentOutOfRangeException("data", "The raw data array cannot have less values than specified rectangle. Expected at least " + Int32Utils.formatInt(requiredDataSize) + " raw data values.");

        RasterPainter current;
        // Unwraps nested sinks so the data is painted once, by the innermost non-sink painter.
        for (current = target; BitUtil.isInstanceOf(current, RawDataSink.class); ) {
            current = BitUtil.<RawDataSink>cast(current, RawDataSink.class).target;
        }

        // Copies are passed so the painter cannot change the caller's region or points.
        current.paint(region.copy(), data, start.copy(), end.copy());
    }

    @Override
    public final void paint(Bounds region, byte[] data, IntPoint start, IntPoint end, RenderState state) {
        // The render state is ignored and the four-argument overload does the work.
        paint(region.copy(), data, start.copy(), end.copy());
    }

    /**
     * Disposes all resources associated with the current instance.
     */
    @Override
    protected void onDispose() {
        super.onDispose();
    }

    private void init() {

    }
}
