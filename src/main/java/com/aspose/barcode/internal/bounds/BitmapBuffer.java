/*
 * Owns a width × height image of 32-bit pixels kept in one of three stores, chosen once by
 * allocate when the constructor runs: an int array with one entry per pixel, a byte array with
 * four bytes per pixel, or a temporary stream from TempStorage. process and paint wrap whichever
 * store exists in a fresh TileProcessor and drive it over the requested area. createView hands the
 * same store to a BitmapView. The static storage mode is read only during allocation, so changing
 * it affects only buffers created afterwards.
 */
package com.aspose.barcode.internal.bounds;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.InsufficientMemoryException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.exceptions3.OverflowException;
import com.aspose.barcode.internal.imaging.AreaProcessor;
import com.aspose.barcode.internal.imaging.CallbackAdapter;
import com.aspose.barcode.internal.imaging.DelegatingIntProcessor;
import com.aspose.barcode.internal.imaging.DelegatingLongProcessor;
import com.aspose.barcode.internal.imaging.RasterImage2;
import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.imaging.StreamBackedImage;
import com.aspose.barcode.internal.imaging.TempStorage;
import com.aspose.barcode.internal.rendering3.FullRenderer;
import com.aspose.barcode.internal.rendering3.ItemCollection;
import com.aspose.barcode.internal.rendering3.LongArrayRenderer;
import com.aspose.barcode.internal.rendering3.PixelRenderer;
import com.aspose.barcode.internal.rendering3.RasterPainter;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.util.BitUtil;

public final class BitmapBuffer extends StreamBackedImage implements FullRenderer {
    private static final int bytesPerPixel = 4;
    /**
     * allocate attempts the int array only when this is 0 and the byte array only when it is 1.
     */
    private static int mode = BitmapBuffer.StorageMode.regularMode;
    private final int width;
    private final int height;
    private byte[] pixelBytes;
    private int[] pixelInts;
    private RasterImage2 source;
    private ItemCollection colorModel;

    public BitmapBuffer(int width, int height, ItemCollection colorModel) {
        this.width = width;
        this.height = height;
        this.setResult(colorModel);
        // allocate runs last because it sizes storage from width, height and the current static
        // mode.
        this.allocate();
    }

    public static final class StorageMode extends EnumBase {
        public static final int regularMode = 0;
        public static final int byteArrayMode = 1;
        public static final int streamMode = 2;

        private StorageMode() {
        }

        static {
            // Registers display names for the values 0, 1 and 2, matching the int constants above;
            // mode stores those ints, not instances of this class.
            EnumBase.register(new EnumBase.EnumRegistration(BitmapBuffer.StorageMode.class, Integer.class) {
                {
                    this.addEntry("RegularMode", 0L);
                    this.addEntry("ByteArrayMode", 1L);
                    this.addEntry("StreamMode", 2L);
                }
            });
        }
    }

    public static int getMode() {
        return mode;
    }

    public static void setMode(int mode) {
        BitmapBuffer.mode = mode;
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

    public final FullRenderer createView(RasterImage2 image) {
        // The view receives the same array and stream references, so changes made to those arrays
        // through either object are visible to both.
        return new BitmapView(this.width, this.height, this.pixelBytes, this.pixelInts, this.getStream(), this.getResult());
    }

    @Override
    public final void process(Bounds area, PixelRenderer renderer) {
        // allocate sets only one of the byte array, int array and stream, so the unused arrays
        // reach TileProcessor as null; the first argument is false here and true in BitmapView.
        TileProcessor tileProcessor = new TileProcessor(false, this.width, this.height, this.pixelBytes, this.pixelInts, this.getStream(), this.getResult());
        // A renderer that also implements LongArrayRenderer gets the long-based delegate, and any
        // other renderer gets the int-based one.
        LongArrayRenderer longRenderer = BitUtil.tryCast(renderer, LongArrayRenderer.class);
        PixelRenderer delegate = longRenderer != null ? new DelegatingLongProcessor(this.source, longRenderer) : new DelegatingIntProcessor(this.source, renderer);

        try {
            AreaProcessor.process(area.copy(), new CallbackAdapter(tileProcessor.createHandler(), delegate));
        } finally {
            // Closing happens in finally, so the delegate is released even when AreaProcessor
            // throws.
            if (BitUtil.isInstance(delegate, CloseableIterator.class)) {
                ((CloseableIterator)delegate).close();
            }

        }

    }

    @Override
    public final void paint(Bounds area, int[] pixels) {
        // writeTile reports a failure by returning a TileException rather than throwing, so it is
        // rethrown here; null means no error was reported.
        TileProcessor.TileException error = (new TileProcessor(false, this.width, this.height, this.pixelBytes, this.pixelInts, this.getStream(), this.getResult())).writeTile(area.copy(), pixels);
        if (error != null) {
            error.throwError();
        }

    }

    // The storage mode selects int pixels, byte pixels or a temporary stream.
    private void allocate() {
        Object buffer = null;
        // This int product can wrap: 50000 × 50000 = 2,500,000,000 exceeds Integer.MAX_VALUE and
        // becomes −1,794,967,296. The size >= 0 test then sends such images straight to the
        // stream, which is sized from the exact long product.
        int size = this.width * this.height;
        long longSize = (long)this.width * (long)this.height;
        // A TempStorage policy of 1 skips both arrays and goes to the stream.
        if (TempStorage.getPolicy() != 1 && size >= 0) {
            try {
                if (mode != 0) {
                    throw new InsufficientMemoryException();
                }

                buffer = new int[size];
            } catch (OutOfMemoryError | OverflowException e) {
                // the byte storage is tried next
            }

            if (buffer != null) {
                this.pixelInts = (int[])buffer;
                return;
            }

            // From here size counts bytes, four per pixel; because this multiplication can also
            // wrap, the limit test below uses the long product.
            size *= 4;

            buffer = null;

            try {
                // The long test rejects byte counts above Integer.MAX_VALUE, e.g. 30000 × 30000
                // pixels need 3,600,000,000 bytes, more than one Java array can hold.
                if (mode != 1 || longSize * 4L > Integer.MAX_VALUE) {
                    throw new InsufficientMemoryException();
                }

                buffer = new byte[size];
            } catch (OutOfMemoryError | OverflowException e) {
                // the stream storage is used instead
            }

            if (buffer != null) {
                this.pixelBytes = (byte[])buffer;
            } else {
                this.setStream(TempStorage.allocate(longSize * 4L));
            }
        } else {
            this.setStream(TempStorage.allocate(longSize * 4L));
        }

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
