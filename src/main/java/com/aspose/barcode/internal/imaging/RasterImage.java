/*
 * Combines static entry points for checking, measuring, creating and opening images with per-image
 * state. Creating and opening look up a factory in CreatorRegistry or LoaderRegistry under a lock,
 * attach the stream to the new image, and wrap runtime failures. Opening also passes the image's
 * offset through the static pixelHandler when the render state is null or not visible. Each image
 * keeps a lock flag inherited through its container chain, an item collection whose replacement
 * runs two hooks, a modified flag and a tag. Geometry helpers clip rectangles to an image's size
 * and scale one dimension proportionally.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.arrays.NamedItem2;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.threading.AsyncRunner;
import com.aspose.barcode.internal.async.AsyncWork;
import com.aspose.barcode.internal.streamsource.ImageBuffer;
import com.aspose.barcode.internal.rendering3.CellFactory;
import com.aspose.barcode.internal.rendering3.ElementFactory;
import com.aspose.barcode.internal.rendering3.ItemCollection;
import com.aspose.barcode.internal.rendering3.RenderContext2;
import com.aspose.barcode.internal.rendering3.SourceMatcher;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.FileStream;
import com.aspose.barcode.internal.nnt.FileSystem;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.runtime.MulticastEvent;
import com.aspose.barcode.internal.support3.DocumentLoader;
import com.aspose.barcode.internal.xmp.XmpCharsetException;
import com.aspose.barcode.internal.xmp.XmpDataException;
import com.aspose.barcode.internal.xmp.XmpNodeException;

/**
 * Base for images backed by a stream. Subclasses supply size and bits per pixel; the defaults below
 * report no format support, no save options and no animation.
 */
public abstract class RasterImage extends StreamBackedImage implements RenderContext2 {
    /**
     * Cleared by openImage after loading, so a freshly opened image reports unmodified.
     */
    private boolean modified = false;
    /**
     * Replaced through setItemCollection so the change hooks run; set to null on dispose.
     */
    private ItemCollection itemCollection;
    /**
     * Parent consulted by isLockedInHierarchy; set to null on dispose.
     */
    private RasterImage container;
    private boolean locked;
    private Object tag;
    /**
     * Assigned by the RasterImage$1 constructor while pixelHandlers is initialized. Because this
     * field is declared earlier and has no initializer, that value is kept; if it were moved after
     * pixelHandlers and given an initializer, that initializer would overwrite it.
     */
    static RasterImage.PixelHandler pixelHandler;
    // Creating the event installs the broadcasting pixelHandler.
    static final MulticastEvent<RasterImage.PixelHandler> pixelHandlers = new RasterImage$1();

    protected RasterImage() {
    }

    protected RasterImage(ItemCollection itemCollection) {
        this.itemCollection = itemCollection;
    }

    @Override
    public abstract int getWidth();

    @Override
    public abstract int getHeight();

    public abstract int getBitsPerPixel();

    public final boolean isLocked() {
        return this.locked;
    }

    public final void setLocked(boolean value) {
        this.locked = value;
    }

    // True if this image or any of its containers is locked.
    final boolean isLockedInHierarchy() {
        // Same as isLocked() or (container not null and container locked in hierarchy). Recursion
        // ends at the first null container, so a container chain that loops back on itself would
        // recurse without end.
        return isLocked() || !(this.container == null || !this.container.isLockedInHierarchy());
    }

    public final RasterImage getContainer() {
        return this.container;
    }

    public final void setContainer(RasterImage rasterImage) {
        this.container = rasterImage;
    }

    public boolean isAnimated() {
        return false;
    }

    public void setAnimated(boolean value) {
    }

    protected boolean isFormatSupported(int format) {
        return false;
    }

    protected String getUnsupportedFormatMessage(ImageOptionsBase imageOptionsBase) {
        return "Cannot save to the specified format as it is not supported at the moment";
    }

    public long getDataSize() {
        return 0L;
    }

    public ImageOptionsBase getDefaultSaveOptions() {
        return null;
    }

    public ImageOptionsBase getSaveOptions(Object[] args) {
        return null;
    }

    public ArgbColor getDefaultOptions() {
        return ArgbColor.getEmpty();
    }

    protected RasterImage adjustForOptions(ImageOptionsBase imageOptionsBase) {
        return this;
    }

    public void setOptions(ArgbColor argbColor) {
    }

    public boolean isModified() {
        return this.modified;
    }

    protected void setModified(boolean value) {
        this.modified = value;
    }

    public static boolean isSameSource(String path) {
        return isValid(path, null);
    }

    /**
     * The whole open, check and close runs under globalLock. The stream is closed on both the
     * normal and the failing path, and the original throwable is rethrown.
     */
    public static boolean isValid(String path, RenderState renderState) {
        boolean isValid;
        synchronized (globalLock) {
            FileStream fileStream = FileSystem.open(path, 3, 3, 3);
            try {
                isValid = isValid(fileStream);
                if (fileStream != null) {
                    fileStream.close();
                }
            } catch (Throwable th) {
                if (fileStream != null) {
                    fileStream.close();
                }
                throw th;
            }
        }
        return isValid;
    }

    public static boolean isValid(ByteStream byteStream) {
        return isValid(byteStream, (RenderState) null);
    }

    public static boolean isValid(ByteStream byteStream, RenderState renderState) {
        RecoveringStream recoveringStream = null;
        try {
            // The cached RecoveringStream is released in finally, so a failing loader lookup still
            // hands it back. The result is true only when some loader matches.
            recoveringStream = StreamSyncCache.getInstance().acquire(byteStream);
            return LoaderRegistry.findLoader(recoveringStream, renderState) != null;
        } finally {
            StreamSyncCache.getInstance().release(recoveringStream);
        }
    }

    public static RasterImage create(ImageOptionsBase imageOptionsBase, int width, int height) {
        // Checks run in order: options, their color space, width, then height. For example, width
        // 0 with height -1 reports only width.
        if (imageOptionsBase == null) {
            throw new ArgumentNullException("imageOptions");
        } else if (imageOptionsBase.getColorSpace() == null) {
            throw new ArgumentNullException("imageOptions", "Please specify source for the image creation.");
        } else {
            if (width <= 0) {
                throw new ArgumentOutOfRangeException("width", "Expected positive width value.");
            } else if (height <= 0) {
                throw new ArgumentOutOfRangeException("height", "Expected positive height value.");
            } else {
                return createInternal(imageOptionsBase, width, height);
            }
        }
    }

    public static long getFileLength(String path) {
        // Returns 0 when no loader recognizes the file, because getStreamLength does so.
        FileStream fileStream = FileSystem.open(path, 3, 1, 1);
        RecoveringStream recoveringStream = StreamSyncCache.getInstance().acquire(fileStream);
        long length;
        synchronized (recoveringStream.copy()) {
            try {
                length = getStreamLength(recoveringStream);
            } finally {
                StreamSyncCache.getInstance().release(recoveringStream);
                // The stream is closed only when its reference count reaches zero, so a stream
                // another caller still holds stays open.
                if (recoveringStream.getRefCount() <= 0) {
                    recoveringStream.close();
                }
            }
        }
        return length;
    }

    public static long getStreamLength(ByteStream byteStream) {
        long length;
        SourceMatcher matcher = LoaderRegistry.findLoader(byteStream, null);
        // The length comes from the matching loader, not from the stream size.
        length = matcher == null ? 0L : matcher.getLength();
        return length;
    }

    public static Bounds intersect(Bounds bounds, int width, int height) {
        Bounds result = Bounds.intersect(bounds.copy(), new Bounds(new IntPoint(), new Dimension2(MathUtil.toInt32(width), MathUtil.toInt32(height)))).copy();
        // Any result with zero or negative width or height throws, so callers always get an area
        // of at least 1 by 1.
        if (result.getWidth() > 0 && result.getHeight() > 0) {
            return result;
        }
        throw new ArgumentException("The rectangle has no common processing area. Cannot proceed.");
    }

    public static Bounds intersect(Bounds bounds, int[] pixels, int width, int height) {
        // Null pixels are rejected before any clipping. The length check then uses the clipped
        // size: for example, a clipped 3 by 4 area needs 12 pixels, and an array of 10 throws
        // XmpDataException reporting 12 and 10.
        if (pixels != null) {
            Bounds result = intersect(bounds.copy(), width, height).copy();
            if (pixels.length >= result.getWidth() * result.getHeight()) {
                return result;
            }
            throw new XmpDataException(StringUtil.format("The passed rectangle does not correspond to pixels array size. Expected: {0} pixels, passed: {1} pixels.", new Object[]{Integer.valueOf(result.getWidth() * result.getHeight()), Integer.valueOf(pixels.length)}));
        }
        throw new ArgumentNullException("pixels");
    }

    public static RasterImage load(String path, RenderState renderState) {
        // Opens the file through ManagedFileStream and goes through openImage, unlike the stream
        // overloads, which use DocumentLoader.
        return openImage(ManagedFileStream.openFileWithMode(path, true), renderState);
    }

    public static RasterImage load(String path) {
        return openImage(ManagedFileStream.openFileWithMode(path, true), (RenderState) null);
    }

    public static RasterImage load(ByteStream byteStream, RenderState renderState) {
        return DocumentLoader.load(byteStream, renderState);
    }

    public static RasterImage load(ByteStream byteStream) {
        return load(byteStream, (RenderState) null);
    }

    static RasterImage loadFrame(ByteStream byteStream, long position, RenderState renderState) {
        return DocumentLoader.load(byteStream, position, renderState);
    }

    static RasterImage loadFrame(ByteStream byteStream, long position) {
        return loadFrame(byteStream, position, (RenderState) null);
    }

    private static RasterImage createInternal(ImageOptionsBase imageOptionsBase, int width, int height) {
        RasterImage rasterImage;
        ImageBuffer imageBuffer = BitUtil.as(imageOptionsBase.getColorSpace(), ImageBuffer.class);
        // Picks the lock object. When the color space is an ImageBuffer, getSyncRootOf receives
        // that buffer's stream; otherwise it receives null. In both cases a new Object is passed
        // as the second argument.
        Object syncRoot = RecoveringStream.getSyncRootOf(imageBuffer != null ? imageBuffer.getStream() : null, new Object());
        synchronized (syncRoot) {
            OffsetStream source = imageOptionsBase.getColorSpace().getSource();
            try {
                CellFactory factory = CreatorRegistry.findCodecFor(imageOptionsBase);
                if (factory == null) {
                    throw new XmpCharsetException("Cannot create a new image. The image file format may be not supported at the moment.");
                }
                rasterImage = factory.create(source, imageOptionsBase, width, height);
                // The source is attached to the new image only after the factory has succeeded.
                rasterImage.setStream(source);
            } catch (RuntimeException e) {
                // On any runtime failure inside the try, the source is closed and the failure is
                // rethrown as XmpNodeException with the original as cause.
                source.close();
                throw new XmpNodeException("Image creation failed.", e);
            }
        }
        return rasterImage;
    }

    public static RasterImage openImage(OffsetStream offsetStream, RenderState renderState) {
        try {
            RasterImage rasterImage;
            synchronized (offsetStream.copy()) {
                ElementFactory factory = LoaderRegistry.loadImage(offsetStream.getBaseStream(), renderState, false);
                if (factory == null) {
                    throw new XmpCharsetException("Cannot open an image. The image file format may be not supported at the moment.");
                }
                rasterImage = factory.create(offsetStream, renderState);
                rasterImage.setStream(offsetStream);
                // The offset hook runs only when there is no render state or it is not visible.
                // The one-element array is an in/out slot, so whatever the handlers leave in
                // element 0 becomes the image's offset.
                if (renderState == null || !renderState.isVisible()) {
                    long[] offsets = {rasterImage.offset};
                    invokeHandler(offsets, offsetStream.getBaseStream());
                    rasterImage.offset = offsets[0];
                }
                // Reset last, after the stream and offset are set, so the new image starts as
                // unmodified.
                rasterImage.setModified(false);
            }
            return rasterImage;
        } catch (RuntimeException e) {
            ((StreamSyncCache) StreamSyncCache.getInstance()).releaseStream(offsetStream);
            // The stream has already been handed back to the shared cache; the failure is now
            // wrapped in XmpCharsetException with the original as cause.
            throw new XmpCharsetException("Image loading failed.", e);
        }
    }

    public final ItemCollection getItemCollection() {
        return this.itemCollection;
    }

    public final void setItemCollection(ItemCollection itemCollection) {
        // Assigning the same reference does nothing. Otherwise onItemCollectionChanging runs while
        // the old collection is still in place, and onItemCollectionChanged runs after the field
        // holds the new one.
        if (this.itemCollection != itemCollection) {
            ItemCollection previous = this.itemCollection;
            onItemCollectionChanging(previous, itemCollection);
            this.itemCollection = itemCollection;
            onItemCollectionChanged(previous, itemCollection);
        }
    }

    public abstract void setItemCollection(ItemCollection itemCollection, boolean value);

    protected void onItemCollectionChanged(ItemCollection oldCollection, ItemCollection newCollection) {
    }

    protected void onItemCollectionChanging(ItemCollection oldCollection, ItemCollection newCollection) {
    }

    protected final Bounds intersectWithImage(Bounds bounds) {
        // Clips to this image's own width and height and throws the same exceptions as the static
        // intersect.
        return intersect(bounds.copy(), getWidth(), getHeight());
    }

    protected final Bounds intersectWithImage(Bounds bounds, int[] pixels) {
        return intersect(bounds.copy(), pixels, getWidth(), getHeight());
    }

    public static int scaleDimension(int width, int height, int newHeight) {
        // Keeps the aspect ratio by scaling width by newHeight/height and adding 0.5 before
        // conversion. Width 200, height 100 and newHeight 50 give 100.5 before conversion.
        return BitUtil.toInt32((((double) newHeight) / ((double) height)) * ((double) width) + 0.5d, 14);
    }

    public static int unscaleDimension(int width, int height, int newWidth) {
        // Works in the other direction, scaling height by newWidth/width. Width 300, height 150
        // and newWidth 100 give 50.5 before conversion.
        return BitUtil.toInt32((((double) newWidth) / ((double) width)) * ((double) height) + 0.5d, 14);
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    final Object getTag() {
        return this.tag;
    }

    @Override
    public final Bounds getGraphics() {
        // Throws once disposed; the bounds start at the empty point and take their size from
        // getFont.
        checkNotDisposed();
        return new Bounds(IntPoint.empty.copy(), getFont().copy());
    }

    @Override
    public final Dimension2 getFont() {
        checkNotDisposed();
        return new Dimension2(getWidth(), getHeight());
    }

    public final Bounds getBounds() {
        // Same result as getGraphics, including the disposed check.
        return getGraphics();
    }

    @Override
    protected void onDispose() {
        // Drops the references to the parent and the item collection before base disposal, without
        // calling the item collection hooks.
        this.container = null;
        this.itemCollection = null;
        super.onDispose();
    }

    // Lets the installed handler adjust the offset for the given stream.
    protected static void invokeHandler(long[] offsets, ByteStream byteStream) {
        // With no handler installed, the offset stays as it was passed.
        if (pixelHandler != null) {
            pixelHandler.handle(offsets, byteStream);
        }
    }

    /**
     * Handler that receives an offset slot and a stream. handle works synchronously, while
     * beginHandle and endHandle run it through AsyncRunner and return the slot's value afterward.
     */
    abstract static class PixelHandler extends NamedItem2 {
        public abstract void handle(long[] values, ByteStream stream);

        public final AsyncResult beginHandle(long[] values, ByteStream stream, AsyncTask callback, Object state) {
            return AsyncRunner.begin(new AsyncWork(this, callback, state) {
                @Override
                public void execute() {
                    // Stores the values array as the first argument once handle has finished, for
                    // endHandle to read.
                    RasterImage.PixelHandler.this.handle(values, stream);
                    RasterImage.PixelHandler.this.setArgs(new Object[]{values});
                }
            });
        }

        public final void endHandle(long[] values, AsyncResult result) {
            // Must follow beginHandle with its result. After AsyncRunner.end, only element 0 of
            // the stored array is copied into values: for example, a handler that turned {100}
            // into {120} leaves 120 in the caller's array.
            AsyncRunner.end(this, result);
            values[0] = ((long[]) getArg(0))[0];
        }
    }

    /**
     * Enum-like set of sixteen int operation codes, 0 through 15. The static initializer registers
     * each one under a display name with its matching value.
     */
    public static final class Operation extends EnumBase {
        public static final int resize = 0;
        public static final int resizeWidthProportionally = 1;
        public static final int resizeHeightProportionally = 2;
        public static final int filter = 3;
        public static final int loadPixels = 4;
        public static final int savePixels = 5;
        public static final int crop = 6;
        public static final int binarizeFixed = 7;
        public static final int binarizeOtsu = 8;
        public static final int binarizeBradley = 9;
        public static final int grayscale = 10;
        public static final int adjustBrightness = 11;
        public static final int adjustContrast = 12;
        public static final int adjustGamma = 13;
        public static final int rotate = 14;
        public static final int rotateFlip = 15;

        static {
            EnumBase.register(new EnumBase.EnumRegistration(RasterImage.Operation.class, Integer.class) {
                {
                    add("Resize", 0L);
                    add("ResizeWidthProportionally", 1L);
                    add("ResizeHeightProportionally", 2L);
                    add("Filter", 3L);
                    add("LoadPixels", 4L);
                    add("SavePixels", 5L);
                    add("Crop", 6L);
                    add("BinarizeFixed", 7L);
                    add("BinarizeOtsu", 8L);
                    add("BinarizeBradley", 9L);
                    add("Grayscale", 10L);
                    add("AdjustBrightness", 11L);
                    add("AdjustContrast", 12L);
                    add("AdjustGamma", 13L);
                    add("Rotate", 14L);
                    add("RotateFlip", 15L);
                }
            });
        }

        private Operation() {
        }
    }
}
