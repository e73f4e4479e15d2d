/*
 * Presents pixel storage owned elsewhere as another FullRenderer of the same size;
 * BitmapBuffer.createView builds it from its own byte array, int array, stream and color model.
 * Each process or paint call builds a fresh TileProcessor over that storage with its first flag
 * set to true. process passes the caller's renderer straight to CallbackAdapter, without the long
 * or int delegate that BitmapBuffer wraps around it. Apart from the shared storage, only the color
 * model is kept between calls.
 */
package com.aspose.barcode.internal.bounds;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.imaging.AreaProcessor;
import com.aspose.barcode.internal.imaging.CallbackAdapter;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.imaging.StreamBackedImage;
import com.aspose.barcode.internal.rendering3.FullRenderer;
import com.aspose.barcode.internal.rendering3.ItemCollection;
import com.aspose.barcode.internal.rendering3.PixelRenderer;
import com.aspose.barcode.internal.rendering3.RasterPainter;
import com.aspose.barcode.internal.nnt.ByteStream;

final class BitmapView extends StreamBackedImage implements FullRenderer {
    private final int width;
    private final int height;
    /**
     * These arrays are the creator's own objects, so any change made through this view is seen by
     * the creator too.
     */
    private final byte[] pixelBytes;
    private final int[] pixelInts;
    private ItemCollection colorModel;

    BitmapView(int width, int height, byte[] pixelBytes, int[] pixelInts, OffsetStream stream, ItemCollection colorModel) {
        this.width = width;
        this.height = height;
        this.pixelBytes = pixelBytes;
        this.pixelInts = pixelInts;
        // A stream is set only when one was passed, so an array-backed source leaves the view
        // without one.
        if (stream != null) {
            this.setStream(stream);
        }

        this.setResult(colorModel);
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getBitsPerPixel() {
        return 32;
    }

    @Override
    public final ItemCollection getResult() {
        return this.colorModel;
    }

    @Override
    public final void setResult(ItemCollection colorModel) {
        this.colorModel = colorModel;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final RawDataSettings getStyle() {
        throw new NotImplementedException();
    }

    @Override
    public boolean isDirty() {
        throw new NotImplementedException();
    }

    @Override
    public final void render(Bounds area, RawDataSettings settings, RasterPainter painter) {
        throw new NotImplementedException();
    }

    @Override
    public final void process(Bounds area, PixelRenderer renderer) {
        // No try/finally is needed here because the renderer is used as given and nothing is
        // created that must be closed.
        TileProcessor tileProcessor = new TileProcessor(true, this.width, this.height, this.pixelBytes, this.pixelInts, this.getStream(), this.getResult());
        AreaProcessor.process(area.copy(), new CallbackAdapter(tileProcessor.createHandler(), renderer));
    }

    @Override
    public final void paint(Bounds area, int[] pixels) {
        (new TileProcessor(true, this.width, this.height, this.pixelBytes, this.pixelInts, this.getStream(), this.getResult())).writeTile(area.copy(), pixels);
    }

    @Override
    public void prepareForWrite() {
        throw new NotImplementedException();
    }

    @Override
    protected void writeBody(ByteStream stream) {
        throw new NotImplementedException();
    }
}
