/*
 * Rewrites the pixels of a raster image in place: right-angle rotations and flips, rotation by any
 * angle, cropping to a region, dithering to a palette, and writes of pixel regions. Each operation
 * pushes the current pixels through a callback that writes them somewhere new. That callback is a
 * PixelBuffer subclass, a Ditherer over a ProcessorAdapter, or an ImageAccumulator. The result
 * ends up in a RasterBuffer given to commitImage, which makes it the default source, calls
 * allocateBuffer with its size and then calls onUpdated. PixelBuffer stores its output as an int
 * array, a byte array or a temporary stream, chosen by the static storage mode; PixelCopier reads
 * that output back region by region and rejects regions above the static pixel limit. Both static
 * settings are shared by every instance.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.arrays.ArrayCopy;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.dithering.Ditherer;
import com.aspose.barcode.internal.errors.ProcessingException;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.InsufficientMemoryException;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;
import com.aspose.barcode.internal.rendercallbacks.Preparable;
import com.aspose.barcode.internal.rendercallbacks.RowRendererCallback;
import com.aspose.barcode.internal.rendercallbacks.ScanlineSink;
import com.aspose.barcode.internal.raster.RasterBuffer;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * The image counts as cached once its default source is a RasterBuffer; most operations here end
 * by replacing that source through commitImage. Subclasses supply allocateBuffer and may override
 * onUpdated to react to each commit.
 */
public abstract class ImageTransformBase extends AbstractRasterImage {
    // One of the CacheMode values; selects how transform buffers are stored.
    private static int storageMode;
    // Upper bound on the pixel count of a single prepared region; 0 disables the check.
    private static int regionPixelLimit;

    protected ImageTransformBase() {}

    protected ImageTransformBase(GeometryInfo property) {
        super(property);
    }

    public static int getStorageMode() {
        return storageMode;
    }

    /**
     * Takes effect only for buffers created after the call: PixelBuffer reads the mode in its
     * constructor, and setRegionPixels and applyTransform pass it to each new RasterBuffer. In
     * PixelBuffer, any value other than REGULAR_MODE or BYTE_ARRAY_MODE leads to stream storage.
     */
    public static void setStorageMode(int value) {
        ImageTransformBase.storageMode = value;
    }

    public static int getRegionPixelLimit() {
        return regionPixelLimit;
    }

    /**
     * PixelCopier.prepare reads the limit again for every region it copies, so a change applies
     * from the next region onward.
     */
    public static void setRegionPixelLimit(int value) {
        ImageTransformBase.regionPixelLimit = value;
    }

    @Override
    public final boolean hasCachedImage() {
        // True only when the default source is already a RasterBuffer. setRegionPixels and
        // moveRegion branch on this same test.
        return BitUtil.isOfType(getDefaultSource(), RasterBuffer.class);
    }

    @Override
    public final void clearImage() {
        // An empty rectangle with null colors writes nothing. If the image is not cached yet, it
        // is still loaded into a new RasterBuffer and committed. If it is already cached, the call
        // leaves everything unchanged.
        setRegionPixels(Rectangle2.getEmpty().copy(), null);
    }

    @Override
    public final void fillColor(int tileWidth, int tileHeight, int background) {
        // The tiling work is done by ImageResampler.renderTile, which gets this image together
        // with the tile size and background unchanged.
        ImageResampler.renderTile(this, tileWidth, tileHeight, background);
    }

    @Override
    public final void rotateFlip(int rotateFlipType) {
        // Codes 0 and 14 leave the image as it is, and the method returns before any buffer is
        // allocated.
        if (rotateFlipType == 14 || rotateFlipType == 0)
            return;

        PixelBuffer inputSource = null;
        try {
            // Each case pairs two codes that use the same transform. Transforms whose output swaps
            // the axes are built with (height, width), so the buffer already has the output's
            // dimensions. PixelBuffer allocates its storage while it is constructed here.
            switch (rotateFlipType) {
                case 1:
                case 15:
                    inputSource = new Rotate90Transform(getHeight(), getWidth());
                    break;
                case 2:
                case 12:
                    inputSource = new Rotate180Transform(getWidth(), getHeight());
                    break;
                case 3:
                case 13:
                    inputSource = new FlipVerticalTransform(getHeight(), getWidth());
                    break;
                case 4:
                case 10:
                    inputSource = new Rotate270Transform(getWidth(), getHeight());
                    break;
                case 5:
                case 11:
                    inputSource = new Rotate270FlipTransform(getHeight(), getWidth());
                    break;
                case 6:
                case 8:
                    inputSource = new FlipHorizontalTransform(getWidth(), getHeight());
                    break;
                case 7:
                case 9:
                    inputSource = new Rotate90FlipTransform(getHeight(), getWidth());
                    break;
                default:
                    // When this throws, inputSource is still null, so the finally block has
                    // nothing to close.
                    throw new ProcessingException("Unsupported rotate flip operation.");
            }

            // The buffer is given to submit as the row callback, so its process method receives
            // the current pixels and scatters them to their new positions. applyTransform must run
            // second, because it copies what process wrote into a RasterBuffer sized from the
            // buffer.
            submit(getBounds().copy(), inputSource);
            applyTransform(inputSource.getWidth(), inputSource.getHeight(), inputSource);
        }
        finally {
            // The intermediate buffer is closed on success and on failure alike. Only the
            // RasterBuffer committed by applyTransform lives on.
            if (inputSource != null)
                inputSource.close();
        }
    }

    @Override
    public void setFloatChannel(float angle, boolean expand, int background) {
        ensureNotDisposed();

        PixelBuffer inputSource = null;
        try {
            // The angle is brought into [0, 360): for example, -30 becomes 330, 725 becomes 5, and
            // 360 becomes 0, which then triggers the early return below.
            final float normalizedAngle = ArbitraryRotation.normalizeAngle(angle);
            // Nothing to rotate, so the image stays unchanged.
            if (normalizedAngle < Float.MIN_VALUE)
                return;

            // With expand set, the buffer takes the size of the rotated bounding box; otherwise it
            // keeps the current size. Output pixels that map to no source pixel get the background
            // value.
            inputSource = ArbitraryRotation.createRotated(getWidth(), getHeight(), normalizedAngle, expand, background);
            submit(getBounds().copy(), inputSource);
            applyTransform(inputSource.getWidth(), inputSource.getHeight(), inputSource);
        }
        finally {
            if (inputSource != null)
                inputSource.close();
        }
    }

    @Override
    public void writeRegion(Rectangle2 rectangle) {
        ensureNotDisposed();

        // Rejects an empty rectangle or any negative coordinate or size before any pixels are
        // read.
        if (rectangle.isEmpty()
                || rectangle.getX() < 0 || rectangle.getY() < 0 || rectangle.getWidth() < 0 || rectangle.getHeight() < 0)
            throw new ArgumentException("Rectangle incorrect.", "rectangle");
        // A region partly outside the image is rejected here instead of being clipped.
        if (!getBounds().containsRect(rectangle.copy()))
            throw new ArgumentException("Rectangle must be contained in the image bounds.", "rectangle");

        RasterBuffer clone = null;
        try {
            // The new buffer is only as large as the region, and the pixels are written at the
            // origin. For example, region (10, 20, 30, 40) gives a 30 by 40 image in which the
            // former pixel (10, 20) is now at (0, 0).
            clone = new RasterBuffer(rectangle.getWidth(), rectangle.getHeight());
            final int[] colors = getPixels(rectangle.copy());
            clone.setPixels(new Rectangle2(Point2.getEmpty().copy(), rectangle.getSize().copy()), colors);
        }
        catch (RuntimeException exception) {
            if (clone != null)
                clone.close();
            throw new ProcessingException("Can't clone cache image.", exception);
        }

        // Committing the region buffer replaces the whole image, so the image shrinks to the
        // region's size.
        commitImage(clone);
    }

    @Override
    public void loadPixels(int palette, int paletteLength, GeometryInfo tileInfo) {
        ensureNotDisposed();

        RasterBuffer newImage = null;
        try {
            // The output buffer has the full image size; the ProcessorAdapter writes the
            // ditherer's output into it.
            newImage = new RasterBuffer(getWidth(), getHeight());
            final ProcessorAdapter processor = new ProcessorAdapter(newImage);
            final Ditherer ditherer = Ditherer.create(palette, paletteLength, tileInfo, getWidth(), getHeight(), getBounds().copy(), processor);

            // The ditherer is the callback for the whole image bounds and passes its results on to
            // the adapter. Any failure up to this point closes the buffer and is rethrown as a
            // ProcessingException.
            submit(getBounds().copy(), ditherer);
        }
        catch (RuntimeException exception) {
            if (newImage != null)
                newImage.close();
            throw new ProcessingException("Can't perform dithering.", exception);
        }
        commitImage(newImage);
    }

    /**
     * The returned sink writes each rectangle it receives into a RasterBuffer of the given size.
     * When finished, it commits that buffer to this image.
     */
    ScanlineSink CreateAccumulator(int width, int height) {
        return new ImageAccumulator(this, width, height);
    }

    /**
     * commitImage calls this with the committed buffer's width and height, and only when the
     * buffer is not null.
     */
    protected abstract void allocateBuffer(int width, int height);

    /**
     * Runs after every commitImage call, including one with a null buffer.
     */
    protected void onUpdated() {}

    @Override
    protected final void setRegionPixels(Rectangle2 rectangle, int[] colors) {
        // Uncached path: build a full-size RasterBuffer and commit it, so the image becomes cached
        // afterwards.
        if (!BitUtil.isOfType(getDefaultSource(), RasterBuffer.class)) {
            RasterBuffer newImage = null;
            try {
                newImage = new RasterBuffer(getWidth(), getHeight());
                newImage.setCacheMode(getStorageMode());
                // The current pixels are not loaded when the rectangle equals the bounds and
                // colors are given, because every pixel is about to be overwritten. Otherwise
                // loadRegion first fills the whole buffer, so pixels outside the rectangle keep
                // their values. When colors is null, as in clearImage, the buffer holds only the
                // loaded pixels.
                if (Rectangle2.equalBounds(rectangle, getBounds()) && colors != null)
                    newImage.setPixels(rectangle.copy(), colors);
                else {
                    final ProcessorAdapter processor = new ProcessorAdapter(newImage);
                    loadRegion(getBounds().copy(), processor);

                    if (colors != null)
                        newImage.setPixels(rectangle.copy(), colors);
                }
            }
            catch (RuntimeException exception) {
                if (newImage != null)
                    newImage.close();
                throw exception;
            }

            commitImage(newImage);
        }
        else {
            // Cached path: pixels are written straight into the existing buffer. No commit
            // happens, so allocateBuffer and onUpdated are not called. Null colors write nothing.
            if (colors != null)
                BitUtil.cast(getDefaultSource(), RasterBuffer.class).setPixels(rectangle.copy(), colors);
        }
    }

    @Override
    protected void moveRegion(GeometryInfo before, GeometryInfo after) {
        // The cached buffer takes the new geometry before the base class handles the move with
        // both geometries.
        if (BitUtil.isOfType(getDefaultSource(), RasterBuffer.class))
            BitUtil.cast(getDefaultSource(), RasterBuffer.class).applyGeometry(after);

        super.moveRegion(before, after);
    }

    protected void commitImage(RasterBuffer newImage) {
        // Order of steps: the source is replaced first, then allocateBuffer gets the new size
        // (skipped for null), then onUpdated runs in every case.
        setDefaultSource(newImage);

        if (newImage != null)
            allocateBuffer(newImage.getWidth(), newImage.getHeight());

        onUpdated();
    }

    private void applyTransform(int width, int height, PixelBuffer inputSource) {
        // Copies a finished PixelBuffer into a new RasterBuffer of the buffer's own size, which
        // uses the current storage mode.
        final RasterBuffer cInstance = new RasterBuffer(width, height);
        try {
            cInstance.setCacheMode(getStorageMode());
            final PixelCopier passthrough = new PixelCopier(inputSource, cInstance);
            // PixelCopier.prepare receives regions of this rectangle, which covers the whole
            // output, and copies each region from the buffer into cInstance.
            RegionProcessor.process(new Rectangle2(0, 0, width, height), passthrough);
        }
        catch (RuntimeException exception) {
            // The RasterBuffer is closed only on failure. On success it belongs to the image once
            // commitImage has run.
            cInstance.close();
            throw exception;
        }

        commitImage(cInstance);
    }

    /**
     * Integer constants registered with EnumBase under their names. setStorageMode takes one of
     * these values.
     */
    public static final class CacheMode extends EnumBase {
        /**
         * PixelBuffer first tries an int array with one element per pixel. If that allocation
         * fails, it goes straight to stream storage without trying a byte array.
         */
        public static final int REGULAR_MODE = 0;
        /**
         * Pixels are stored in a byte array.
         */
        public static final int BYTE_ARRAY_MODE = 1;
        /**
         * Pixels are stored in a stream.
         */
        public static final int STREAM_MODE = 2;

        static {
            EnumBase.register(new EnumBase.EnumRegistration(CacheMode.class, Integer.class) {
                {
                    addValue("RegularMode", 0L);
                    addValue("ByteArrayMode", 1L);
                    addValue("StreamMode", 2L);
                }
            });
        }

        private CacheMode() {}
    }

    /**
     * Output buffer of one transform. It holds exactly one of three stores: an int array, a byte
     * array or a stream. Readers test the int array first, then the byte array, then fall back to
     * the stream, and every process implementation writes in that same order. Both byte forms use
     * four bytes per pixel, so pixel index i starts at byte i times 4.
     */
    private static abstract class PixelBuffer extends DisposableBase implements RowRendererCallback {
        private OffsetStream byteStream = null;
        private int[] intPixels = null;
        private byte[] bytePixels = null;

        private final int width;
        private final int height;

        protected PixelBuffer(int width, int height) {
            this.width = width;
            this.height = height;

            // For example, a 100 by 50 buffer needs 5000 ints or 20000 bytes. REGULAR_MODE tries
            // the ints and falls to the stream on failure. BYTE_ARRAY_MODE tries the bytes and
            // falls to the stream on failure. STREAM_MODE, or any other value, goes directly to
            // the stream.
            final int pixels = width * height;
            if (getStorageMode() == CacheMode.REGULAR_MODE)
                this.intPixels = allocateIntArray(pixels);
            if (this.intPixels == null) {
                final int streamLength = pixels * 4;
                if (getStorageMode() == CacheMode.BYTE_ARRAY_MODE)
                    this.bytePixels = allocateByteArray(streamLength);
                if (this.bytePixels == null) {
                    this.byteStream = TempStorage.allocate(streamLength);
                    // The fresh stream is reset before any process call seeks into it.
                    this.byteStream.reset();
                }
            }
        }

        /**
         * At most one of the three getters returns a non-null store. Callers check them for null
         * in this order.
         */
        public int[] getIntPixels() {
            return intPixels;
        }

        public byte[] getBytePixels() {
            return bytePixels;
        }

        public OffsetStream getByteStream() {
            return byteStream;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        /**
         * colors holds the rectangle's pixels row by row, with rectangle width entries per row.
         * Subclasses read it with one running index and write each pixel to its transformed
         * position.
         */
        @Override
        public abstract void process(Rectangle2 rectangle, int[] colors, Point2 offsetSource,
                                     Point2 offsetTarget);

        @Override
        protected void releaseManaged() {
            // Only the stream needs closing; the arrays hold no resources.
            if (this.byteStream != null)
                this.byteStream.close();

            super.releaseManaged();
        }

        /**
         * An OutOfMemoryError is swallowed and null is returned, so the constructor can move on to
         * the next storage form.
         */
        private static int[] allocateIntArray(int length) {
            int[] values = null;
            try {
                values = new int[length];
            }
            catch (OutOfMemoryError exception) {
            }

            return values;
        }

        /**
         * Works like allocateIntArray: a failed allocation yields null, so the constructor can
         * switch to a stream.
         */
        private static byte[] allocateByteArray(int length) {
            byte[] values = null;
            try {
                values = new byte[length];
            }
            catch (OutOfMemoryError exception) {
            }

            return values;
        }
    }

    /**
     * Collects pixel rectangles into a RasterBuffer it owns until finish hands that buffer to the
     * owning image.
     */
    private static class ImageAccumulator extends DisposableBase implements ScanlineSink {
        private final ImageTransformBase owner;
        private RasterBuffer image;

        public ImageAccumulator(ImageTransformBase owner, int width, int height) {
            image = new RasterBuffer(width, height);
            this.owner = owner;
        }

        @Override
        public void process(int[] colors, Rectangle2 rectangle, Point2 offset, Point2 scanOffset) {
            // Each rectangle is written at its own position in the accumulated buffer.
            final Rectangle2 copy = rectangle.copy();
            image.setPixels(copy, colors);
        }

        @Override
        public void finish() {
            // The field is cleared after the commit so that releaseManaged does not close a buffer
            // the image now uses as its source.
            owner.commitImage(image);
            image = null;
        }

        @Override
        protected void releaseManaged() {
            // Closes the buffer only if finish never ran, which releases an uncommitted result.
            if (image != null)
                image.close();

            super.releaseManaged();
        }
    }

    /**
     * Built with (image height, image width). A source pixel (x, y) goes to column y, row
     * sourceHeight - 1 - x, where sourceHeight is the image width. For a 4 by 3 image the buffer
     * is 3 by 4, so (0, 0) lands at index 0 + 3 * 3 = 9 and (3, 2) at index 2.
     */
    private static class FlipVerticalTransform extends PixelBuffer {
        public FlipVerticalTransform(int width, int height) {
            super(width, height);
        }

        @Override
        public void process(Rectangle2 rectangle, int[] colors, Point2 offsetSource, Point2 offsetTarget) {
            final int sourceHeight = getHeight();

            final int targetWidth = getWidth();

            final int width = rectangle.getWidth();
            final int height = rectangle.getHeight();

            int sourceOffset = 0;

            final int top = rectangle.getTop();
            final int left = rectangle.getLeft();

            final int[] targetInt = getIntPixels();
            final byte[] targetByte = getBytePixels();

            // All three branches compute the same target index. The byte forms multiply it by 4
            // and store four bytes per pixel.
            if (targetInt != null)
                for (int y = 0; y < height; y++)
                    for (int x = 0; x < width; x++)
                        targetInt[(y + top) + (sourceHeight - (x + left) - 1) * targetWidth] = colors[sourceOffset++];
            else if (targetByte != null)
                for (int y = 0; y < height; y++)
                    for (int x = 0; x < width; x++)
                        ByteConverter.writeInt(colors[sourceOffset++], targetByte, ((y + top) + (sourceHeight - (x + left) - 1) * targetWidth) * 4);
            else
                for (int y = 0; y < height; y++)
                    for (int x = 0; x < width; x++) {
                        getByteStream().seek(((y + top) + (sourceHeight - (x + left) - 1) * targetWidth) * 4, 0);
                        getByteStream().writeRange(com.aspose.barcode.internal.arrays.ByteConverter.getInt32Bytes(colors[sourceOffset++]), 0, 4);
                    }
        }
    }

    /**
     * Built with the image's own size. A source pixel (x, y) goes to column x, row height - 1 - y.
     * In a 4 by 3 image, (1, 0) lands at 1 + 2 * 4 = 9.
     */
    private static class FlipHorizontalTransform extends PixelBuffer {
        public FlipHorizontalTransform(int width, int height) {
            super(width, height);
        }

        @Override
        public void process(Rectangle2 rectangle, int[] colors, Point2 offsetSource, Point2 offsetTarget) {
            final int sourceHeight = getHeight();

            final int targetWidth = getWidth();

            final int width = rectangle.getWidth();
            final int height = rectangle.getHeight();

            int sourceOffset = 0;

            final int top = rectangle.getTop();
            final int left = rectangle.getLeft();

            final int[] targetInt = getIntPixels();
            final byte[] targetByte = getBytePixels();

            if (targetInt != null)
                for (int y = 0; y < height; y++)
                    for (int x = 0; x < width; x++)
                        targetInt[(x + left) + (sourceHeight - (y + top) - 1) * targetWidth] = colors[sourceOffset++];
            else if (targetByte != null)
                for (int y = 0; y < height; y++)
                    for (int x = 0; x < width; x++)
                        ByteConverter.writeInt(colors[sourceOffset++], targetByte, ((x + left) + (sourceHeight - (y + top) - 1) * targetWidth) * 4);
            else {
                for (int y = 0; y < height; y++)
                    for (int x = 0; x < width; x++) {
                        getByteStream().seek(((x + left) + (sourceHeight - (y + top) - 1) * targetWidth) * 4, 0);
                        getByteStream().writeRange(com.aspose.barcode.internal.arrays.ByteConverter.getInt32Bytes(colors[sourceOffset++]), 0, 4);
                    }
            }
        }
    }

    /**
     * Built with (image height, image width), so targetWidth is the image height. A source pixel
     * (x, y) goes to column targetWidth - 1 - y, row x. For a 4 by 3 image, (0, 0) lands at index
     * 2 and (3, 2) at 0 + 3 * 3 = 9.
     */
    private static class Rotate90Transform extends PixelBuffer {
        public Rotate90Transform(int width, int height) {
            super(width, height);
        }

        @Override
        public void process(Rectangle2 rectangle, int[] colors, Point2 offsetSource, Point2 offsetTarget) {
            final int targetWidth = getWidth();

            final int width = rectangle.getWidth();
            final int height = rectangle.getHeight();

            int sampleIndex = 0;

            final int top = rectangle.getTop();
            final int left = rectangle.getLeft();

            final int[] targetInt = getIntPixels();
            final byte[] targetByte = getBytePixels();

            if (targetInt != null)
                for (int y = 0; y < height; y++)
                    for (int x = 0; x < width; x++)
                        targetInt[(targetWidth - (y + top) - 1) + (x + left) * targetWidth] = colors[sampleIndex++];
            else if (targetByte != null)
                for (int y = 0; y < height; y++)
                    for (int x = 0; x < width; x++)
                        ByteConverter.writeInt(colors[sampleIndex++], targetByte, ((targetWidth - (y + top) - 1) + (x + left) * targetWidth) * 4);
            else {
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        getByteStream().seek(((targetWidth - (y + top) - 1) + (x + left) * targetWidth) * 4, 0);
                        getByteStream().writeRange(com.aspose.barcode.internal.arrays.ByteConverter.getInt32Bytes(colors[sampleIndex++]), 0, 4);
                    }
                }
            }
        }
    }

    /**
     * Built with (image height, image width). A source pixel (x, y) goes to column targetWidth - 1
     * - y, row sourceHeight - 1 - x. For a 4 by 3 image, (0, 0) lands at 2 + 3 * 3 = 11, the last
     * pixel, and (3, 2) lands at index 0.
     */
    private static class Rotate90FlipTransform extends PixelBuffer {
        public Rotate90FlipTransform(int width, int height) {
            super(width, height);
        }

        @Override
        public void process(Rectangle2 rectangle, int[] colors, Point2 offsetSource, Point2 offsetTarget) {
            final int sourceHeight = getHeight();

            final int targetWidth = getWidth();

            final int width = rectangle.getWidth();
            final int height = rectangle.getHeight();

            int sampleIndex = 0;

            final int top = rectangle.getTop();
            final int left = rectangle.getLeft();

            final int[] targetInt = getIntPixels();
            final byte[] targetByte = getBytePixels();

            if (targetInt != null)
                for (int y = 0; y < height; y++)
                    for (int x = 0; x < width; x++)
                        targetInt[(targetWidth - (y + top) - 1) + (sourceHeight - (x + left) - 1) * targetWidth] = colors[sampleIndex++];
            else if (targetByte != null)
                for (int y = 0; y < height; y++)
                    for (int x = 0; x < width; x++)
                        ByteConverter.writeInt(colors[sampleIndex++], targetByte, ((targetWidth - (y + top) - 1) + (sourceHeight - (x + left) - 1) * targetWidth) * 4);
            else {
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        getByteStream().seek(((targetWidth - (y + top) - 1) + (sourceHeight - (x + left) - 1) * targetWidth) * 4, 0);
                        getByteStream().writeRange(com.aspose.barcode.internal.arrays.ByteConverter.getInt32Bytes(colors[sampleIndex++]), 0, 4);
                    }
                }
            }
        }
    }

    /**
     * Built with the image's own size. A source pixel (x, y) goes to column width - 1 - x and
     * stays in row y. In a 4 by 3 image, (0, 0) lands at index 3 and (3, 2) at 0 + 2 * 4 = 8.
     */
    private static class Rotate270Transform extends PixelBuffer {
        public Rotate270Transform(int width, int height) {
            super(width, height);
        }

        @Override
        public void process(Rectangle2 rectangle, int[] colors, Point2 offsetSource, Point2 offsetTarget) {
            final int sourceHeight = getHeight();

            final int targetWidth = getWidth();

            final int width = rectangle.getWidth();
            final int height = rectangle.getHeight();

            int sampleIndex = 0;

            final int top = rectangle.getTop();
            final int left = rectangle.getLeft();

            final int[] targetInt = getIntPixels();
            final byte[] targetByte = getBytePixels();

            if (targetInt != null)
                for (int y = 0; y < height; y++)
                    for (int x = 0; x < width; x++)
                        targetInt[(targetWidth - (x + left) - 1) + (y + top) * targetWidth] = colors[sampleIndex++];
            else if (targetByte != null)
                for (int y = 0; y < height; y++)
                    for (int x = 0; x < width; x++)
                        ByteConverter.writeInt(colors[sampleIndex++], targetByte, ((targetWidth - (x + left) - 1) + (y + top) * targetWidth) * 4);
            else
                for (int y = 0; y < height; y++)
                    for (int x = 0; x < width; x++) {
                        getByteStream().seek(((targetWidth - (x + left) - 1) + (y + top) * targetWidth) * 4, 0);
                        getByteStream().writeRange(com.aspose.barcode.internal.arrays.ByteConverter.getInt32Bytes(colors[sampleIndex++]), 0, 4);
                    }

        }
    }

    /**
     * Built with (image height, image width). A source pixel (x, y) goes to column y, row x. For a
     * 4 by 3 image the buffer is 3 by 4, so (3, 2) lands at 2 + 3 * 3 = 11 and (1, 0) at 3.
     */
    private static class Rotate270FlipTransform extends PixelBuffer {
        public Rotate270FlipTransform(int width, int height) {
            super(width, height);
        }

        @Override
        public void process(Rectangle2 rectangle, int[] colors, Point2 offsetSource, Point2 offsetTarget) {
            final int targetWidth = getWidth();

            final int width = rectangle.getWidth();
            final int height = rectangle.getHeight();

            int sampleIndex = 0;

            final int top = rectangle.getTop();
            final int left = rectangle.getLeft();

            final int[] targetInt = getIntPixels();
            final byte[] targetByte = getBytePixels();

            if (targetInt != null)
                for (int y = 0; y < height; y++)
                    for (int x = 0; x < width; x++)
                        targetInt[(y + top + (x + left) * targetWidth)] = colors[sampleIndex++];
            else if (targetByte != null)
                for (int y = 0; y < height; y++)
                    for (int x = 0; x < width; x++)
                        ByteConverter.writeInt(colors[sampleIndex++], targetByte, (((y + top) + (x + left) * targetWidth) * 4));
            else {
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        getByteStream().seek((((y + top) + (x + left) * targetWidth) * 4), 0);
                        getByteStream().writeRange(com.aspose.barcode.internal.arrays.ByteConverter.getInt32Bytes(colors[sampleIndex++]), 0, 4);
                    }
                }
            }
        }
    }

    /**
     * Here width and height are the buffer's, which equal the image's, while targetWidth and
     * targetHeight are the rectangle's. A source pixel (x, y) goes to column width - 1 - x, row
     * height - 1 - y. In a 4 by 3 image, (0, 0) lands at 3 + 2 * 4 = 11.
     */
    private static class Rotate180Transform extends PixelBuffer {
        public Rotate180Transform(int width, int height) {
            super(width, height);
        }

        @Override
        public void process(Rectangle2 rectangle, int[] colors, Point2 offsetSource, Point2 offsetTarget) {
            final int height = getHeight();
            final int width = getWidth();

            final int targetWidth = rectangle.getWidth();
            final int targetHeight = rectangle.getHeight();

            int index = 0;

            final int top = rectangle.getTop();
            final int left = rectangle.getLeft();

            final int[] targetInt = getIntPixels();
            final byte[] targetByte = getBytePixels();

            if (targetInt != null)
                for (int y = 0; y < targetHeight; y++)
                    for (int x = 0; x < targetWidth; x++)
                        targetInt[width - (x + left) - 1 + (height - (y + top) - 1) * width] = colors[index++];
            else if (targetByte != null)
                for (int y = 0; y < targetHeight; y++)
                    for (int x = 0; x < targetWidth; x++)
                        ByteConverter.writeInt(colors[index++], targetByte, ((width - (x + left) - 1 + (height - (y + top) - 1) * width) * 4));
            else
                for (int y = 0; y < targetHeight; y++) {
                    for (int x = 0; x < targetWidth; x++) {
                        getByteStream().seek(((width - (x + left) - 1) + (height - (y + top) - 1) * width) * 4, 0);
                        getByteStream().writeRange(com.aspose.barcode.internal.arrays.ByteConverter.getInt32Bytes(colors[index++]), 0, 4);
                    }
                }
        }
    }

    /**
     * Output buffer for rotation by a free angle. Every output pixel is sampled back from the
     * source, and the background value fills the rest.
     */
    private static class ArbitraryRotation extends PixelBuffer {
        private final float angle;
        private final int background;

        private ArbitraryRotation(int width, int height, double angle, int background) {
            super(width, height);

            // The angle arrives in degrees. It is converted to radians and then passed through
            // BitUtil.toFixed with 14 before the cosine and sine are taken in process.
            this.angle = BitUtil.toFixed(angle * Math.PI / 180, 14);
            this.background = background;
        }

        /**
         * With expand, the buffer size comes from rotatePoint for the same angle; otherwise it
         * keeps the source size.
         */
        public static ArbitraryRotation createRotated(int width, int height, float angle, boolean expand, int background) {
            if (expand) {
                final Size rotated = rotatePoint(width, height, angle).copy();
                return new ArbitraryRotation(rotated.getWidth(), rotated.getHeight(), angle, background);
            }

            return new ArbitraryRotation(width, height, angle, background);
        }

        /**
         * The result always lies in [0, 360). For example, -400 becomes -40 and then 320, and 720
         * becomes 0.
         */
        public static float normalizeAngle(float input) {
            if (input < 0.0f)
                do {
                    input += 360.0f;
                } while (input < 0);
            else
                while (input >= 360.0f)
                    input -= 360.0f;

            return input;
        }

        /**
         * Reduces a normalized angle to [0, 90] with the same bounding extents. For example, 300
         * becomes 60, 120 becomes 60, and 200 becomes 160 and then 20.
         */
        private static float foldAngle(float angle) {
            float result;
            if (angle <= 180.0f)
                result = angle;
            else
                result = 360.0f - angle;

            if (result > 90.0f)
                result = 180.0f - result;

            return result;
        }

        /**
         * Works out the rotated rectangle's bounding extents from the folded angle: the width term
         * is width cos + height sin, and the height term is width sin + height cos.
         */
        private static Size rotatePoint(int width, int height, float angle) {
            angle = BitUtil.toFixed(foldAngle(angle) * Math.PI / 180, 14);
            final int resultWidth = BitUtil.fromFixed(MathUtil.floor(width * MathUtil.cos(angle) + height * MathUtil.sin(angle)), 14);
            final int resultHeight = BitUtil.fromFixed(MathUtil.floor(width * MathUtil.sin(angle) + height * MathUtil.cos(angle)), 14);

            return new Size(resultHeight, resultWidth);
        }

        /**
         * Gives the start of each row in a row-major array. For width 5 and height 3 that is 0, 5
         * and 10.
         */
        private static int[] buildRowOffsets(int width, int height) {
            final int[] offsets = new int[height];
            int offset = 0;
            for (int index = 0; index < offsets.length; ++index) {
                offsets[index] = offset;
                offset += width;
            }
            return offsets;
        }

        // Maps every target pixel back into the source through the inverse rotation about both centres.
        @Override
        public void process(Rectangle2 rectangle, int[] colors, Point2 offsetSource, Point2 offsetTarget) {
            // The source is read as colors laid out with rectangle width entries per row; the
            // rectangle's position plays no part. Every call rewrites the entire buffer, starting
            // from index 0.
            final int targetWidth = getWidth();
            final int targetHeight = getHeight();

            final int width = rectangle.getWidth();
            final int height = rectangle.getHeight();

            final int[] targetInt = getIntPixels();
            final byte[] targetByte = getBytePixels();

            final int[] rowOffsets = buildRowOffsets(rectangle.getWidth(), rectangle.getHeight());

            // Integer division sets the rotation centres. Both 5 and 4 give 2, so for odd sizes
            // the centre is rounded down.
            final int middleTargetWidth = targetWidth / 2;
            final int middleTargetHeight = targetHeight / 2;

            final int middleSourceWidth = width / 2;
            final int middleSourceHeight = height / 2;

            // The negated angle inverts the rotation, so each output pixel asks which source pixel
            // ends up there.
            final double cos = MathUtil.cos(-angle);
            final double sin = MathUtil.sin(-angle);

            if (targetInt != null) {
                int index = 0;
                for (int y = 0; y < targetHeight; y++) {
                    final int tY = y - middleTargetHeight;
                    for (int x = 0; x < targetWidth; x++) {
                        final int tX = x - middleTargetWidth;
                        // The centred output coordinates go through the inverse rotation and are
                        // shifted by the source centre. Rounding picks the nearest source pixel,
                        // and coordinates outside the source take the background value.
                        final int sX = BitUtil.fromFixed(MathUtil.round(sin * tX - cos * tY + middleSourceWidth), 14);
                        final int sY = BitUtil.fromFixed(MathUtil.round(cos * tX + sin * tY + middleSourceHeight), 14);


                        if (sX >= 0 && sX < width && sY >= 0 && sY < height)
                            targetInt[index++] = colors[rowOffsets[sY] + sX];
                        else
                            targetInt[index++] = background;
                    }
                }
            } else if (targetByte != null) {
                int index = 0;
                // The background is converted to four bytes once, instead of once per pixel.
                final byte[] background = ByteConverter.intToBytes(this.background);
                for (int y = 0; y < targetHeight; y++) {
                    final int tY = y - middleTargetHeight;
                    for (int x = 0; x < targetWidth; x++) {
                        final int tX = x - middleTargetWidth;
                        final int sX = BitUtil.fromFixed(MathUtil.round(sin * tX - cos * tY + middleSourceWidth), 14);
                        final int sY = BitUtil.fromFixed(MathUtil.round(cos * tX + sin * tY + middleSourceHeight), 14);

                        if (sX >= 0 && sX < width && sY >= 0 && sY < height)
                            ByteConverter.writeInt(colors[rowOffsets[sY] + sX], targetByte, index << 2);
                        else
                            ArrayCopy.copy(background, 0, targetByte, index << 2, 4);

                        // The index advances for in-range pixels and background pixels alike,
                        // which keeps output positions row-major.
                        index++;
                    }
                }
            } else {
                int index = 0;
                // Stream branch: each pixel is turned into four bytes and written at byte offset
                // index times 4.
                final byte[] background = com.aspose.barcode.internal.arrays.ByteConverter.getInt32Bytes(this.background);
                for (int y = 0; y < targetHeight; y++) {
                    final int tY = y - middleTargetHeight;
                    for (int x = 0; x < targetWidth; x++) {
                        final int tX = x - middleTargetWidth;
                        final int sX = BitUtil.fromFixed(MathUtil.round(sin * tX - cos * tY + middleSourceWidth), 14);
                        final int sY = BitUtil.fromFixed(MathUtil.round(cos * tX + sin * tY + middleSourceHeight), 14);

                        final byte[] backupBuffer;
                        if (sX >= 0 && sX < width && sY >= 0 && sY < height)
                            backupBuffer = com.aspose.barcode.internal.arrays.ByteConverter.getInt32Bytes(colors[rowOffsets[sY] + sX]);
                        else
                            backupBuffer = background;

                        getByteStream().seek(index << 2, 0);
                        getByteStream().writeRange(backupBuffer, 0, 4);

                        index++;
                    }
                }
            }
        }
    }

    /**
     * Copies regions from a finished PixelBuffer into the RasterBuffer that applyTransform built
     * with the same size.
     */
    private static class PixelCopier implements Preparable {
        private final PixelBuffer source;
        private final RasterBuffer destination;


        public PixelCopier(PixelBuffer source, RasterBuffer destination) {
            this.source = source;
            this.destination = destination;
        }

        @Override
        public void prepare(Rectangle2 rectangle) {
            // A positive regionPixelLimit is used as a pixel-count limit per region. A value of 0
            // or less means no limit.
            if (ImageTransformBase.getRegionPixelLimit() > 0 && rectangle.getWidth() * rectangle.getHeight() > regionPixelLimit)
                throw new InsufficientMemoryException();

            final int width = rectangle.getWidth();
            final int height = rectangle.getHeight();

            final int left = rectangle.getLeft();
            final int top = rectangle.getTop();

            // Because both sizes match, the destination width also serves as the row stride of the
            // source buffer.
            final int targetWidth = destination.getWidth();
            final int targetHeight = destination.getHeight();

            if (source.getIntPixels() != null) {
                final int[] sourceInt = source.getIntPixels();

                // A region covering the whole destination from the origin passes the source int
                // array directly, without gathering.
                if (left == 0 && top == 0 && width == targetWidth && height == targetHeight) {
                    destination.setPixels(rectangle.copy(), sourceInt);
                    return;
                }

                int srcOffset;

                // Gathers the region row by row. With stride 10 and region position (2, 3), the
                // first pixel is read from source index 3 * 10 + 2 = 32.
                final int[] targetInt = new int[width * height];

                for (int y = 0; y < height; y++) {
                    final int x1 = y * width;
                    srcOffset = (y + top) * targetWidth;
                    for (int x = 0; x < width; x++)
                        targetInt[x + x1] = sourceInt[(x + left) + srcOffset];
                }

                destination.setPixels(rectangle.copy(), targetInt);
            } else if (source.getBytePixels() != null) {
                int srcOffset;
                final int[] targetInt = new int[width * height];

                // Same gathering as the int path, with every source index multiplied by 4. Index
                // 32 starts at byte 128.
                final byte[] sourceByte = source.getBytePixels();

                for (int y = 0; y < height; y++) {
                    final int x1 = y * width;
                    srcOffset = (y + top) * targetWidth;
                    for (int x = 0; x < width; x++)
                        targetInt[x + x1] = ByteConverter.readInt(sourceByte, ((x + left) + srcOffset) * 4);
                }

                destination.setPixels(rectangle.copy(), targetInt);
            } else {
                int srcOffset;
                final byte[] scanBuffer = new byte[4];
                final int[] targetInt = new int[width * height];
                // Each call copies the whole stream into an array and wraps it in a separate
                // OffsetStream, so the PixelBuffer's own stream position is not moved.
                final OffsetStream buffer = new OffsetStream(new ByteBuffer2(source.getByteStream().toByteArray()));
                try {
                    for (int y = 0; y < height; y++) {
                        final int x1 = y * width;
                        srcOffset = (y + top) * targetWidth;
                        for (int x = 0; x < width; x++) {
                            final int index = ((x + left) + srcOffset) * 4;
                            final int resultIndex = x + x1;
                            buffer.seek(index, 0);
                            final int readCount = buffer.readBytes(scanBuffer);
                            // Fewer than four bytes means the stream ends inside a pixel, and the
                            // copy stops with a ProcessingException.
                            if (readCount != scanBuffer.length)
                                throw new ProcessingException("Cannot read color data. Unable to continue execution.");
                            targetInt[resultIndex] = com.aspose.barcode.internal.arrays.ByteConverter.readInt32(scanBuffer, 0);
                        }
                    }
                } finally {
                    // The wrapping stream is closed whether or not the read loop finished.
                    if (buffer != null)
                        buffer.close();
                }

                destination.setPixels(rectangle.copy(), targetInt);
            }
        }
    }
}
