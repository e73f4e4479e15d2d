/*
 * Models a GIF as one header, an optional global palette held by the base raster image, and an
 * ordered list of blocks (frames and extensions) that are written in that order after the header.
 * A single active frame, which may be null, backs pixel reads and writes. A nested RowSubmitter
 * forwards each row request to whichever frame is active at call time, and getters such as
 * isIndexed delegate to that frame. Crop, resize and rotate work on the frames and then copy the
 * resulting size into the header. Color edits rewrite a frame's local palette or, for frames
 * without one, the global palette. Ownership is tracked by setting each Image2 block's container,
 * which the add, insert, remove and active-frame setters check.
 */
package com.aspose.barcode.internal.gif;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.coloradjust.PaletteAdjustments;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.exceptions.ValidationException;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.gifblocks.GifImageBlock;
import com.aspose.barcode.internal.gifblocks.GraphicControlExtension;
import com.aspose.barcode.internal.gifblocks.PlainTextExtension;
import com.aspose.barcode.internal.imageerrors.ImageOperationException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.AbstractRasterImage;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Image2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.DefaultPalettes;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageStreamWriter;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.MappingCache;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Palette;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;
import com.aspose.barcode.internal.rendercallbacks.RowRendererCallback;
import com.aspose.barcode.internal.rendercallbacks.RowSubmitter;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;
import com.aspose.barcode.internal.nnt.ByteStream;

import java.util.Iterator;

public final class GifImage extends AbstractRasterImage {
    /**
     * Holds the image's width, height, packed flags, background index and pixel aspect; every
     * size-changing operation below rewrites its width and height.
     */
    private final GifHeader header;
    /**
     * Frames and extension blocks in stream order; saveData writes them one after another, and
     * removeExtensionBlocks relies on that order to pair control extensions with the block they
     * precede.
     */
    private final ObjectList<BlockWriter> blocks = new ObjectList<>();
    /**
     * Frame that pixel access, bit depth, indexing and the default row source go through; it may
     * be null after clearBlocks, after removeBlock of that frame or after releaseManaged, and then
     * the delegating members fail.
     */
    private GifImageBlock activeFrame;
    /**
     * When true, saveData ends the stream with the GIF trailer byte.
     */
    private boolean writeTrailer;

    /**
     * Uses default flags: unsorted, zero color resolution, background index and aspect, and a
     * trailer on save.
     */
    public GifImage(GifImageBlock firstFrame, GeometryInfo palette) {
        this(firstFrame, palette, false, (byte) 0, (byte) 0, (byte) 0, true);
    }

    /**
     * Passes a null global palette, so the full constructor keeps the frame's local palette alone
     * when it has one, else uses the default palette.
     */
    public GifImage(GifImageBlock firstFrame) {
        this(firstFrame, null);
    }

    /**
     * Builds a single-frame image; the first frame must be non-null and have no container, and
     * becomes both the only block and the active frame.
     */
    public GifImage(GifImageBlock firstFrame, GeometryInfo palette, boolean sorted, byte colorResolution, byte backgroundIndex, byte pixelAspect, boolean writeTrailer) {
        if (firstFrame == null) {
            throw new ArgumentNullException("firstFrame");
        }
        if (firstFrame.getContainer() != null) {
            throw new ArgumentException("The first frame already belongs to some other image. Check the Container property.", "firstFrame");
        }
        // Global palette choice: an explicit palette wins; with none and no local palette on the
        // frame, the default palette becomes global; with a local palette only, the header is
        // flagged as having no global color table and the image palette stays null.
        GeometryInfo localPalette = firstFrame.getPalette();
        int paletteSize = 0;
        byte packedFlags;
        if (palette != null) {
            int count = palette.getCount();
            paletteSize = count;
            // packFlags combines the table size, the presence flag, the sorted flag and the color
            // resolution into the header's packed byte.
            packedFlags = GifHeader.packFlags(count, true, sorted, colorResolution);
        } else if (localPalette == null) {
            GeometryInfo defaultPalette = DefaultPalettes.getDefaultPalette();
            int count = defaultPalette.getCount();
            packedFlags = GifHeader.packFlags(count, true, false, (byte) 0);
            paletteSize = count;
            palette = defaultPalette;
        }
        else {
            packedFlags = GifHeader.packFlags(0, false, false, (byte) 0);
        }
        // The header takes the first frame's width and height, converted through BitUtil into
        // 16-bit unsigned values.
        GifHeader newHeader = new GifHeader(BitUtil.toUInt16(Integer.valueOf(firstFrame.getWidth()), 9), BitUtil.toUInt16(Integer.valueOf(firstFrame.getHeight()), 9), packedFlags, backgroundIndex, pixelAspect);
        // The header reads the table size back from the packed flags; if that differs from the
        // palette count the palette is rejected, and the message names powers of two from 2 to 256
        // as valid counts. paletteSize stays 0 in the local-palette case, which skips the check.
        if (newHeader.getGlobalColorTableSize() != paletteSize && paletteSize > 0) {
            throw new ValidationException("The palette specified should contain entries count equal to power of 2. Minimal palette size is 2, maximal is 256.");
        }
        this.header = newHeader;
        this.blocks.addItem(firstFrame);
        // Registering this image as container is what lets later setActiveFrame and removeBlock
        // calls accept the frame.
        firstFrame.setContainer((Image2) this);
        this.activeFrame = firstFrame;
        this.writeTrailer = writeTrailer;
        // Stores the chosen global palette, or null when the frame keeps its local one.
        this.setPalette(palette);
        // Installed as default source; it looks up activeFrame on every call instead of holding
        // the current frame, so it follows later setActiveFrame calls.
        this.setDefaultSource(new ActiveFrameSource(this));
    }

    /**
     * Assembles an image from a ready header and block array; the header is used as given and the
     * palette goes straight to the base constructor, without the count check of the other
     * constructor.
     */
    public GifImage(GifHeader header, BlockWriter[] blockArray, GeometryInfo palette, boolean writeTrailer, GifImageBlock activeFrame) {
        super(palette);
        this.header = header;
        for (int i = 0; i < blockArray.length; i++) {
            // Every block that is an Image2 is claimed by this image whatever container it had;
            // blocks that are not Image2 are added without any ownership step.
            Image2 owner = BitUtil.tryCast(blockArray[i], Image2.class);
            if (owner != null) {
                owner.setContainer(this);
            }
        }
        this.blocks.addRange(SystemArray.asList(blockArray));
        // activeFrame is taken as given, may be null, and does not pass through setActiveFrame's
        // ownership check.
        this.activeFrame = activeFrame;
        this.writeTrailer = writeTrailer;
        this.setDefaultSource(new ActiveFrameSource(this));
    }

    public boolean hasWriteTrailer() {
        return this.writeTrailer;
    }

    public void setWriteTrailer(boolean writeTrailer) {
        this.writeTrailer = writeTrailer;
    }

    /**
     * Reports the header's sorted flag, and setHasPalette sets that flag; neither reads or changes
     * the palette itself.
     */
    public boolean hasPalette() {
        return this.header.isSorted();
    }

    public void setHasPalette(boolean sorted) {
        this.header.setSorted(sorted);
    }

    public byte getColorResolution() {
        return this.header.getColorResolution();
    }

    public void setColorResolution(byte colorResolution) {
        this.header.setColorResolution(colorResolution);
    }

    @Override
    public int getWidth() {
        // Width and height come from the header, not from the active frame, so they follow the
        // last size-changing operation.
        return BitUtil.toInt(this.header.getWidth(), 8);
    }

    @Override
    public int getHeight() {
        return BitUtil.toInt(this.header.getHeight(), 8);
    }

    public int getBitsPerPixel() {
        // 0 when there is no active frame; otherwise the active frame's depth, which may differ
        // between frames.
        int i = 0;
        if (this.activeFrame != null) {
            i = this.activeFrame.getBitsPerPixel();
        }
        return i;
    }

    public BlockWriter[] getBlocks() {
        // Returns the blocks in write order; canSaveInPlace, loadPixels and prepareInPlaceSave
        // iterate over this array.
        return this.blocks.toArray(new BlockWriter[0]);
    }

    public GifImageBlock getActiveFrame() {
        return this.activeFrame;
    }

    public void setActiveFrame(GifImageBlock frame) {
        // null is accepted and clears the active frame; a non-null frame must have this image as
        // container, which holds for frames added through the constructors, addBlock or
        // insertBlock.
        if (frame != null && (frame.getContainer() == null || frame.getContainer() != this)) {
            throw new ValidationException("The frame does not belong to the current GIF image.");
        }
        this.activeFrame = frame;
    }

    @Override
    public int getBackgroundColor() {
        int i = 0;
        // The header index is used only when a palette exists and the index is below its count;
        // e.g. index 5 with a 4-entry palette yields 0, the same value returned without a palette.
        if (this.getPalette() != null && BitUtil.toInt(this.header.getBackgroundColorIndex(), 6) < this.getPalette().getCount()) {
            i = this.getPalette().getIndexAt(BitUtil.toInt(Byte.valueOf(this.header.getBackgroundColorIndex()), 6));
        }
        return i;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Without a global palette the call is ignored; otherwise the palette's getValueAt result
        // for the color is stored as the header's background index.
        if (this.getPalette() != null) {
            this.header.setBackgroundColorIndex(BitUtil.toByte(Integer.valueOf(this.getPalette().getValueAt(color)), 9));
        }
    }

    public byte getBackgroundIndex() {
        return this.header.getBackgroundColorIndex();
    }

    public void setBackgroundIndex(byte backgroundIndex) {
        this.header.setBackgroundColorIndex(backgroundIndex);
    }

    public byte getPixelAspect() {
        return this.header.getPixelAspectRatio();
    }

    public void setPixelAspect(byte pixelAspect) {
        this.header.setPixelAspectRatio(pixelAspect);
    }

    @Override
    public final boolean canSaveInPlace() {
        // True when no block is an ImageStreamWriter; otherwise the loop stops at the first writer
        // that reports false.
        BlockWriter[] blockArray = this.getBlocks();
        boolean z = true;
        for (int i = 0; i < blockArray.length; i++) {
            if (BitUtil.isInstance(blockArray[i], ImageStreamWriter.class)) {
                z = BitUtil.tryCast(blockArray[i], ImageStreamWriter.class).canSaveInPlace();
                if (!z) {
                    return z;
                }
            }
        }
        return z;
    }

    @Override
    public boolean isIndexed() {
        // isIndexed, setIndexed and getPixelAlignment need a non-null active frame.
        return this.activeFrame.isIndexed();
    }

    @Override
    public void setIndexed(boolean indexed) {
        this.activeFrame.setIndexed(indexed);
    }

    @Override
    public int getPixelAlignment() {
        return this.activeFrame.getPixelAlignment();
    }

    @Override
    public boolean hasBackgroundColor() {
        // A background color whose value is 0 counts as absent, as does the 0 returned for a
        // missing palette or an out-of-range index.
        return this.getBackgroundColor() != 0;
    }

    @Override
    public void loadPixels(int i, int j, GeometryInfo geometryInfo) {
        // Every frame gets the same arguments; non-frame blocks are skipped.
        BlockWriter[] blockArray = this.getBlocks();
        for (int k = 0; k < blockArray.length; k++) {
            GifImageBlock frame = BitUtil.tryCast(blockArray[k], GifImageBlock.class);
            if (frame != null) {
                frame.loadPixels(i, j, geometryInfo);
            }
        }
    }

    @Override
    public final void prepareInPlaceSave() {
        // Lets every block that writes its own stream data prepare before an in-place save; pairs
        // with canSaveInPlace.
        BlockWriter[] blockArray = this.getBlocks();
        for (int i = 0; i < blockArray.length; i++) {
            if (BitUtil.isInstance(blockArray[i], ImageStreamWriter.class)) {
                BitUtil.tryCast(blockArray[i], ImageStreamWriter.class).prepareInPlaceSave();
            }
        }
    }

    public void setTransparentIndex(int i) {
        // Passes the given value to rotateFlip of every frame, then sizes the header from the
        // active frame, which must not be null.
        this.ensureNotDisposed();
        Iterator enumerator;
        enumerator = this.blocks.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                BlockWriter block = (BlockWriter) enumerator.next();
                if (BitUtil.isInstance(block, GifImageBlock.class)) {
                    BitUtil.tryCast(block, GifImageBlock.class).rotateFlip(i);
                }
            }
        }
        finally {
            // Closes the enumerator only when it is a CloseableIterator; the same finally block
            // recurs in every loop over blocks below.
            if (BitUtil.canCast(enumerator, CloseableIterator.class)) {
                ((CloseableIterator) enumerator).close();
            }
        }
        this.header.setWidth(BitUtil.toUInt16(Integer.valueOf(this.activeFrame.getWidth()), 9));
        this.header.setHeight(BitUtil.toUInt16(Integer.valueOf(this.activeFrame.getHeight()), 9));
    }

    public void removeExtensionBlocks() {
        // Keeps the first graphic control extension of a run. Trace: [GCE, GCE, other, GCE, Image]
        // gives i=0, collects j=1 and j=3, the image at j=4 commits indexes [1,3], then i becomes
        // 5 and the scan ends; blocks 1 and 3 are removed and the first GCE stays before the
        // image.
        this.ensureNotDisposed();
        // Collects the graphic control extensions that follow another one before the next image or plain text block
        ObjectList<Integer> indexes = new ObjectList<>();
        int i = 0;
        while (i < this.blocks.size()) {
            if (BitUtil.isInstance(this.blocks.getItem(i), GraphicControlExtension.class)) {
                int j;
                ObjectList<Integer> tmpIndexes = new ObjectList<>();
                for (j = i + 1; j < this.blocks.size(); j++) {
                    BlockWriter tmpBlock = this.blocks.getItem(j);
                    if (BitUtil.isInstance(tmpBlock, GraphicControlExtension.class)) {
                        tmpIndexes.addItem((Integer) j);
                    }
                    else if (BitUtil.isInstance(tmpBlock, GifImageBlock.class) || BitUtil.isInstance(tmpBlock, PlainTextExtension.class)) {
                        indexes.addRange(tmpIndexes);
                        break;
                    }
                }
                // A run not closed by an image or plain text block reaches the end of the list;
                // its extensions are left in place and scanning stops.
                if (j == this.blocks.size()) {
                    break;
                }
                // Continues after the closing block; with the i++ below, the image or text block
                // at j is not scanned again.
                i = j;
            }
            i++;
        }
        // Indexes were collected in ascending order, so removing from the end keeps the earlier
        // indexes valid.
        for (int k = indexes.size() - 1; k >= 0; k--) {
            int index = indexes.getItem(k);
            // Removed blocks that are Image2 lose their container, so addBlock or insertBlock on
            // another image will accept them.
            Image2 o = BitUtil.tryCast(this.blocks.getItem(index), Image2.class);
            if (o != null) {
                o.setContainer((Image2) null);
            }
            this.blocks.removeAt(index);
        }
    }

    public void clearBlocks() {
        // Drops every block and the active frame; until a frame is added and activated, the
        // active-frame members fail.
        this.ensureNotDisposed();
        this.blocks.clear();
        this.activeFrame = null;
    }

    public void insertBlock(int i, BlockWriter block) {
        this.ensureNotDisposed();
        if (block == null) {
            throw new ArgumentNullException("block");
        }
        Image2 o = BitUtil.tryCast(block, Image2.class);
        // A block may be inserted if it has no container or already belongs here; a block owned by
        // another image is refused.
        if (o != null && o.getContainer() != null && o.getContainer() != this) {
            throw new ArgumentOutOfRangeException("block", "The block belongs to other image and cannot be inserted into this GIF image.");
        }
        // The container is set only after insertItem returns, so an insert that throws leaves the
        // block's container unchanged.
        this.blocks.insertItem(i, block);
        if (o != null) {
            o.setContainer(this);
        }
    }

    public void addBlock(BlockWriter block) {
        this.ensureNotDisposed();
        if (block == null) {
            throw new ArgumentNullException("block");
        }
        Image2 o = BitUtil.tryCast(block, Image2.class);
        // Same ownership rule as insertBlock; the block is appended, so it is written after all
        // current blocks.
        if (o != null && o.getContainer() != null && o.getContainer() != this) {
            throw new ArgumentOutOfRangeException("block", "The block belongs to other image and cannot be added to this GIF image.");
        }
        this.blocks.addItem(block);
        if (o != null) {
            o.setContainer(this);
        }
    }

    public void removeBlock(BlockWriter block) {
        this.ensureNotDisposed();
        if (block == null) {
            throw new ArgumentNullException("block");
        }
        Image2 o = BitUtil.tryCast(block, Image2.class);
        // Image2 blocks must be owned by this image; blocks that are not Image2 are removed
        // without an ownership check.
        if (o != null && o.getContainer() != this) {
            throw new ArgumentOutOfRangeException("block", "The block does not belong to the current GIF image.");
        }
        this.blocks.removeItem(block);
        if (o != null) {
            o.setContainer((Image2) null);
        }
        // Removing the active frame leaves none; callers must pick another with setActiveFrame
        // before pixel access.
        if (this.activeFrame == block) {
            this.activeFrame = null;
        }
    }

    @Override
    public void rotateFlip(int i) {
        this.ensureNotDisposed();
        // Only the active frame is rotated or flipped; the header then copies its size, so a turn
        // that swaps its sides also swaps the header's width and height, while other frames are
        // not rotated.
        this.activeFrame.rotateFlip(i);
        this.header.setWidth(BitUtil.toUInt16(Integer.valueOf(this.activeFrame.getWidth()), 9));
        this.header.setHeight(BitUtil.toUInt16(Integer.valueOf(this.activeFrame.getHeight()), 9));
    }

    @Override
    public void fillColor(int newWidth, int newHeight, int fillColor) {
        this.ensureNotDisposed();
        // Both sizes must be at least 1; every frame receives the same new size and fill color,
        // and the header takes that size.
        if (newWidth <= 0) {
            throw new ArgumentOutOfRangeException("newWidth", "The new width should be positive number and at least 1.");
        }
        if (newHeight <= 0) {
            throw new ArgumentOutOfRangeException("newHeight", "The new height should be positive number and at least 1.");
        }
        Iterator enumerator;
        enumerator = this.blocks.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                GifImageBlock frame = BitUtil.tryCast((BlockWriter) enumerator.next(), GifImageBlock.class);
                if (frame != null) {
                    frame.fillColor(newWidth, newHeight, fillColor);
                }
            }
        }
        finally {
            if (BitUtil.canCast(enumerator, CloseableIterator.class)) {
                ((CloseableIterator) enumerator).close();
            }
        }
        this.header.setWidth(BitUtil.toUInt16(Integer.valueOf(newWidth), 9));
        this.header.setHeight(BitUtil.toUInt16(Integer.valueOf(newHeight), 9));
    }

    public void scaleFrames(int newWidth, int newHeight, int interpolationMode) {
        this.ensureNotDisposed();
        // Ratios are per axis from the current header size, e.g. 200x100 to 100x100 gives 0.5 and
        // 1.0; a 60x40 frame is then given 0.5*60+0.5 = 30.5 and 1.0*40+0.5 = 40.5 before
        // conversion to int, so each frame keeps its share of the screen.
        double xRatio = BitUtil.toDouble(newWidth, 9) / this.getWidth();
        double yRatio = BitUtil.toDouble(newHeight, 9) / this.getHeight();
        Iterator enumerator;
        enumerator = this.blocks.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                GifImageBlock frame = BitUtil.tryCast((BlockWriter) enumerator.next(), GifImageBlock.class);
                if (frame != null) {
                    // Each frame's scaled size and the interpolation mode are passed to its
                    // fillColor.
                    frame.fillColor(BitUtil.toInt(Double.valueOf(xRatio * frame.getWidth() + 0.5), 14), BitUtil.toInt(Double.valueOf(yRatio * frame.getHeight() + 0.5), 14), interpolationMode);
                }
            }
        }
        finally {
            if (BitUtil.canCast(enumerator, CloseableIterator.class)) {
                ((CloseableIterator) enumerator).close();
            }
        }
        // The header takes the requested size exactly, independent of the rounded frame sizes.
        this.header.setWidth(BitUtil.toUInt16(Integer.valueOf(newWidth), 9));
        this.header.setHeight(BitUtil.toUInt16(Integer.valueOf(newHeight), 9));
    }

    @Override
    public void writeRegion(Rectangle2 rectangle) {
        this.ensureNotDisposed();
        // The rectangle must be non-empty, start at non-negative coordinates and fit inside the
        // current bounds.
        if (rectangle.isEmpty() || rectangle.getX() < 0 || rectangle.getY() < 0 || rectangle.getWidth() < 0 || rectangle.getHeight() < 0) {
            throw new ArgumentException("Rectangle incorrect.", "rectangle");
        }
        if (!this.getBounds().containsRect(rectangle.copy())) {
            throw new ArgumentException("Rectangle must be contained in the image bounds.", "rectangle");
        }
        Iterator enumerator;
        // Counts frames already cropped, so the error message names the zero-based index of the
        // failing frame among frames only, not among all blocks.
        int i = 0;
        enumerator = this.blocks.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                GifImageBlock frame = BitUtil.tryCast((BlockWriter) enumerator.next(), GifImageBlock.class);
                if (frame != null) {
                    try {
                        // Each frame gets its own copy of the rectangle.
                        frame.writeRegion(rectangle.copy());
                        ++i;
                    }
                    catch (RuntimeException runtimeException) {
                        throw new ImageOperationException(StringUtil.concat(new String[]{"Can't crop image. Frame index: ", Int32Utils.formatInt(i)}), runtimeException);
                    }
                }
            }
        }
        finally {
            if (BitUtil.canCast(enumerator, CloseableIterator.class)) {
                ((CloseableIterator) enumerator).close();
            }
        }
        // The header takes the rectangle's size only after all frames succeed; if a frame fails,
        // the header keeps the old size although earlier frames were already cropped.
        this.header.setWidth(BitUtil.toUInt16(Integer.valueOf(rectangle.getWidth()), 9));
        this.header.setHeight(BitUtil.toUInt16(Integer.valueOf(rectangle.getHeight()), 9));
    }

    @Override
    public void applyGrayscale() {
        this.ensureNotDisposed();
        int i = 0;
        Iterator enumerator;
        enumerator = this.blocks.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                GifImageBlock frame = BitUtil.tryCast((BlockWriter) enumerator.next(), GifImageBlock.class);
                if (frame != null) {
                    try {
                        int[] values;
                        // A frame with its own palette is edited there; otherwise the global
                        // palette is read and replaced, which then must exist.
                        if (frame.getPalette() != null) {
                            values = frame.getPalette().getValues();
                        } else {
                            values = this.getPalette().getValues();
                        }
                        for (int j = 0; j < values.length; ++j) {
                            int rgb = values[j];
                            // Luminance with weights 0.2126, 0.7152 and 0.0722 for red, green and
                            // blue; e.g. opaque pure red 0xFFFF0000 gives about 54, so the entry
                            // becomes a gray of about 54 on each channel, with alpha kept by the
                            // 0xFF000000 mask.
                            byte gray = BitUtil.toByte(Double.valueOf(0.2126 * (rgb >> 16 & 0xFF) + 0.7152 * (rgb >> 8 & 0xFF) + 0.0722 * (rgb & 0xFF)), 14);
                            values[j] = ((rgb & 0xFF000000) | BitUtil.toInt(gray, 6) << 16 | BitUtil.toInt(gray, 6) << 8 | BitUtil.toInt(gray, 6));
                        }
                        // A new Palette built from the edited values goes back to the same owner
                        // it was read from.
                        if (frame.getPalette() != null) {
                            frame.setPalette(new Palette(values));
                        }
                        else {
                            this.setPalette(new Palette(values));
                        }
                    }
                    catch (RuntimeException runtimeException) {
                        throw new ImageOperationException(StringUtil.concat(new String[]{"Can't make image grayscale. Frame index: ", Int32Utils.formatInt(i)}), runtimeException);
                    }
                    // Counts frames only, as in writeRegion, for the error message.
                    ++i;
                }
            }
        }
        finally {
            if (BitUtil.canCast(enumerator, CloseableIterator.class)) {
                ((CloseableIterator) enumerator).close();
            }
        }
    }

    @Override
    public void applyThreshold(byte threshold) {
        this.ensureNotDisposed();
        int i = 0;
        Iterator enumerator;
        enumerator = this.blocks.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                GifImageBlock frame = BitUtil.tryCast((BlockWriter) enumerator.next(), GifImageBlock.class);
                if (frame != null) {
                    try {
                        int[] values;
                        if (frame.getPalette() != null) {
                            values = frame.getPalette().getValues();
                        } else {
                            values = this.getPalette().getValues();
                        }
                        for (int j = 0; j < values.length; ++j) {
                            int rgb = values[j];
                            // Same luminance weights as applyGrayscale; entries brighter than the
                            // threshold become white, the rest black. With threshold 100, pure red
                            // at about 54 turns black.
                            byte intensity = BitUtil.toByte(Double.valueOf(0.2126 * (rgb >> 16 & 0xFF) + 0.7152 * (rgb >> 8 & 0xFF) + 0.0722 * (rgb & 0xFF)), 14);
                            // (byte) -1 is 0xFF, so v makes the entry either full white or black
                            // on all three channels.
                            byte v = BitUtil.toInt(intensity, 6) > BitUtil.toInt(threshold, 6) ? ((byte) -1) : ((byte) 0);
                            values[j] = ((rgb & 0xFF000000) | BitUtil.toInt(v, 6) << 16 | BitUtil.toInt(v, 6) << 8 | BitUtil.toInt(v, 6));
                        }
                        if (frame.getPalette() != null) {
                            frame.setPalette(new Palette(values));
                        }
                        else {
                            this.setPalette(new Palette(values));
                        }
                    }
                    catch (RuntimeException runtimeException) {
                        throw new ImageOperationException(StringUtil.concat(new String[]{"Can't make image grayscale. Frame index: ", Int32Utils.formatInt(i)}), runtimeException);
                    }
                    ++i;
                }
            }
        }
        finally {
            if (BitUtil.canCast(enumerator, CloseableIterator.class)) {
                ((CloseableIterator) enumerator).close();
            }
        }
    }

    @Override
    public void applyAutoThreshold() {
        this.ensureNotDisposed();
        int i = 0;
        Iterator enumerator;
        enumerator = this.blocks.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                GifImageBlock frame = BitUtil.tryCast((BlockWriter) enumerator.next(), GifImageBlock.class);
                if (frame != null) {
                    try {
                        int[] values;
                        if (frame.getPalette() != null) {
                            values = frame.getPalette().getValues();
                        } else {
                            values = this.getPalette().getValues();
                        }
                        // The threshold is computed from this palette's own values, so each
                        // palette gets its own cut-off; alpha is split off below and put back
                        // unchanged.
                        byte threshold = PaletteAdjustments.computeThreshold(values);
                        for (int j = 0; j < values.length; ++j) {
                            int rgb = values[j];
                            int a = (rgb >> 24 & 0xFF);
                            byte intensity = BitUtil.toByte(Double.valueOf(0.2126 * (rgb >> 16 & 0xFF) + 0.7152 * (rgb >> 8 & 0xFF) + 0.0722 * (rgb & 0xFF)), 14);
                            byte v = BitUtil.toInt(intensity, 6) > BitUtil.toInt(threshold, 6) ? ((byte) -1) : ((byte) 0);
                            values[j] = (a << 24 | BitUtil.toInt(v, 6) << 16 | BitUtil.toInt(v, 6) << 8 | BitUtil.toInt(v, 6));
                        }
                        if (frame.getPalette() != null) {
                            frame.setPalette(new Palette(values));
                        }
                        else {
                            this.setPalette(new Palette(values));
                        }
                    }
                    catch (RuntimeException runtimeException) {
                        throw new ImageOperationException(StringUtil.concat(new String[]{"Can't make image grayscale. Frame index: ", Int32Utils.formatInt(i)}), runtimeException);
                    }
                    ++i;
                }
            }
        }
        finally {
            if (BitUtil.canCast(enumerator, CloseableIterator.class)) {
                ((CloseableIterator) enumerator).close();
            }
        }
    }

    @Override
    public void applyLevel(int i) {
        this.ensureNotDisposed();
        int frameIndex = 0;
        // Makes the shared global palette brighten once even when several frames use it.
        boolean globalPaletteUpdated = false;
        Iterator enumerator;
        enumerator = this.blocks.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                GifImageBlock frame = BitUtil.tryCast((BlockWriter) enumerator.next(), GifImageBlock.class);
                if (frame != null) {
                    try {
                        int[] values;
                        if (frame.getPalette() != null) {
                            values = frame.getPalette().getValues();
                        } else {
                            values = this.getPalette().getValues();
                        }
                        // Edits the values array in place; only palette colors change here.
                        PaletteAdjustments.adjustBrightness(values, i);
                        if (frame.getPalette() != null) {
                            frame.setPalette(new Palette(values));
                        }
                        else if (!globalPaletteUpdated) {
                            this.setPalette(new Palette(values));
                            globalPaletteUpdated = true;
                        }
                    }
                    catch (RuntimeException runtimeException) {
                        throw new ImageOperationException(StringUtil.concat(new String[]{"Can't change brightness. Frame index: ", Int32Utils.formatInt(frameIndex)}), runtimeException);
                    }
                    ++frameIndex;
                }
            }
        }
        finally {
            if (BitUtil.canCast(enumerator, CloseableIterator.class)) {
                ((CloseableIterator) enumerator).close();
            }
        }
    }

    @Override
    public void adjustContrast(float i) {
        this.ensureNotDisposed();
        int frameIndex = 0;
        // Marks that the global palette and the first frame using it were updated; later frames
        // without a local palette are read but not rewritten.
        boolean flag = false;
        Iterator enumerator;
        enumerator = this.blocks.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                GifImageBlock frame = BitUtil.tryCast((BlockWriter) enumerator.next(), GifImageBlock.class);
                if (frame != null) {
                    try {
                        // The full image bounds are read from each frame, not the frame's own
                        // size.
                        Rectangle2 rectangle = new Rectangle2(0, 0, this.getWidth(), this.getHeight());
                        // Pixels are read before the palette changes, so they still hold the old
                        // colors that remapPixels looks up in the old palette.
                        int[] pixels = frame.getPixels(rectangle.copy());
                        GeometryInfo geometryInfo;
                        if (frame.getPalette() != null) {
                            geometryInfo = frame.getPalette();
                        } else {
                            geometryInfo = this.getPalette();
                        }
                        int[] values = geometryInfo.getValues();
                        PaletteAdjustments.adjustContrast(values, i);
                        Palette palette = new Palette(values);
                        if (frame.getPalette() != null) {
                            frame.setPalette(palette);
                            // Each pixel keeps its old palette index but takes the new color at
                            // that index.
                            int[] newPixels = this.remapPixels(geometryInfo, palette, pixels);
                            frame.setPixels(rectangle.copy(), newPixels);
                        } else if (!flag) {
                            this.setPalette(palette);
                            int[] newPixels = this.remapPixels(geometryInfo, palette, pixels);
                            frame.setPixels(rectangle.copy(), newPixels);
                            flag = true;
                        }
                    }
                    catch (RuntimeException runtimeException) {
                        throw new ImageOperationException(StringUtil.concat(new String[]{"Can't change contrast. Frame index: ", Int32Utils.formatInt(frameIndex)}), runtimeException);
                    }
                    ++frameIndex;
                }
            }
        }
        finally {
            if (BitUtil.canCast(enumerator, CloseableIterator.class)) {
                ((CloseableIterator) enumerator).close();
            }
        }
    }

    @Override
    public void adjustChannels(float r, float g, float b) {
        this.ensureNotDisposed();
        int i = 0;
        // Same flow as adjustContrast with a per-channel gamma change; the flag again limits the
        // global palette update to the first frame that uses it.
        boolean flag = false;
        Iterator enumerator;
        enumerator = this.blocks.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                GifImageBlock frame = BitUtil.tryCast((BlockWriter) enumerator.next(), GifImageBlock.class);
                if (frame != null) {
                    try {
                        Rectangle2 rectangle = new Rectangle2(0, 0, this.getWidth(), this.getHeight());
                        int[] pixels = frame.getPixels(rectangle.copy());
                        GeometryInfo geometryInfo;
                        if (frame.getPalette() != null) {
                            geometryInfo = frame.getPalette();
                        } else {
                            geometryInfo = this.getPalette();
                        }
                        int[] values = geometryInfo.getValues();
                        PaletteAdjustments.adjustGamma(values, r, g, b);
                        Palette palette = new Palette(values);
                        if (frame.getPalette() != null) {
                            frame.setPalette(palette);
                            int[] newPixels = this.remapPixels(geometryInfo, palette, pixels);
                            frame.setPixels(rectangle.copy(), newPixels);
                        } else if (!flag) {
                            this.setPalette(palette);
                            int[] newPixels = this.remapPixels(geometryInfo, palette, pixels);
                            frame.setPixels(rectangle.copy(), newPixels);
                            flag = true;
                        }
                    }
                    catch (RuntimeException runtimeException) {
                        throw new ImageOperationException(StringUtil.concat(new String[]{"Can't change gamma. Frame index: ", Int32Utils.formatInt(i)}), runtimeException);
                    }
                    ++i;
                }
            }
        }
        finally {
            if (BitUtil.canCast(enumerator, CloseableIterator.class)) {
                ((CloseableIterator) enumerator).close();
            }
        }
    }

    @Override
    public void adjustBrightness(float g) {
        // One value applied as gamma to all three channels.
        this.adjustChannels(g, g, g);
    }

    @Override
    protected void saveData(ByteStream stream) {
        this.ensureNotDisposed();
        OffsetStream offsetStream = new OffsetStream(stream);
        try {
            // Writes the header, then the global color table when a palette exists, then every
            // block in list order, then the optional trailer.
            this.header.writeTo(offsetStream);
            if (this.getPalette() != null) {
                GifStreamUtils.writePalette(offsetStream, this.getPalette());
            }
            Iterator enumerator;
            enumerator = this.blocks.getEnumerator();
            try {
                while (enumerator.hasNext()) {
                    BlockWriter block = (BlockWriter) enumerator.next();
                    // Blocks write to the wrapped base stream rather than through offsetStream.
                    block.writeTo(offsetStream.getBaseStream());
                }
            }
            finally {
                if (BitUtil.canCast(enumerator, CloseableIterator.class)) {
                    ((CloseableIterator) enumerator).close();
                }
            }
            if (this.writeTrailer) {
                // 0x3B is the GIF trailer byte that ends the data stream.
                offsetStream.writeByte((byte) 0x3B);
            }
            // Truncating at the current position drops any bytes beyond what was just written,
            // e.g. when the target held longer data.
            offsetStream.setLength(offsetStream.getPosition());
        }
        finally {
            if (offsetStream != null) {
                offsetStream.close();
            }
        }
    }

    @Override
    protected void setRegionPixels(Rectangle2 rectangle, int[] pixels) {
        // Writes go to the active frame only; without one a ValidationException names the cause.
        if (this.activeFrame == null) {
            throw new ValidationException("Cannot save pixels as no active GIF frame exists. Select an active frame first.");
        }
        this.activeFrame.setPixels(rectangle.copy(), pixels);
    }

    @Override
    protected void validatePalette(GeometryInfo oldPalette, GeometryInfo newPalette) {
        // null is allowed and clears the global palette; otherwise only 2, 4, 8, 16, 32, 64, 128
        // or 256 entries pass, so a 100-entry palette is rejected before the base check runs.
        if (newPalette != null && newPalette.getCount() != 2 && newPalette.getCount() != 4 && newPalette.getCount() != 8 && newPalette.getCount() != 16 && newPalette.getCount() != 32 && newPalette.getCount() != 64 && newPalette.getCount() != 128 && newPalette.getCount() != 0x100) {
            throw new ValidationException("The color palette cannot be changed as palette specified should contain entries count equal to power of 2. Minimal palette size is 2, maximal is 256.");
        }
        super.validatePalette(oldPalette, newPalette);
    }

    @Override
    protected void moveRegion(GeometryInfo oldPalette, GeometryInfo newPalette) {
        // Keeps the header's global table flag and size in step with the palette before the base
        // class handles the change.
        this.header.setGlobalColorTable(newPalette != null);
        if (newPalette != null) {
            this.header.setGlobalColorTableSize(newPalette.getCount());
        }
        super.moveRegion(oldPalette, newPalette);
    }

    @Override
    protected void releaseManaged() {
        // Closes blocks that are CloseableIterator, then forgets all blocks and the active frame
        // before the base release; active-frame members fail afterwards.
        Iterator enumerator;
        enumerator = this.blocks.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                BlockWriter block = (BlockWriter) enumerator.next();
                CloseableIterator closeable = BitUtil.tryCast(block, CloseableIterator.class);
                if (closeable != null) {
                    closeable.close();
                }
            }
        }
        finally {
            if (BitUtil.canCast(enumerator, CloseableIterator.class)) {
                ((CloseableIterator) enumerator).close();
            }
        }
        this.blocks.clear();
        this.activeFrame = null;
        super.releaseManaged();
    }

    /**
     * Maps each RGB to its index in sourcePalette through a MappingCache, then replaces it with
     * the color at that index in targetPalette. With source [black, white] and target [dark gray,
     * light gray], a white pixel maps to index 1 and becomes light gray. The target must have at
     * least as many entries as the largest index found.
     */
    private int[] remapPixels(GeometryInfo sourcePalette, GeometryInfo targetPalette, int[] sourcePixels) {
        // Indexes are stored as bytes, which covers palettes of up to 256 entries.
        byte[] indexed = new byte[sourcePixels.length];
        int i = -1;
        int[] result = new int[sourcePixels.length];
        MappingCache mappingCache = new MappingCache(sourcePalette);
        for (int sourceRgb : sourcePixels) {
            ++i;
            indexed[i] = BitUtil.toByte(Integer.valueOf(mappingCache.getValueAt(sourceRgb)), 9);
        }
        for (int k = 0; k < sourcePixels.length; ++k) {
            result[k] = targetPalette.getValues()[BitUtil.toInt(indexed[k], 6)];
        }
        return result;
    }

    /**
     * Getting gif header.
     *
     * @return gif header
     */
    public GifHeader getHeader() {
        // Returns the header object itself, so changes made through it affect getWidth, getHeight
        // and what saveData writes.
        return this.header;
    }

    /**
     * Row source that forwards every call to the owning image's current active frame, read at call
     * time.
     */
    private static class ActiveFrameSource implements RowSubmitter
    {
        /**
         * Outer image; its activeFrame field is read directly on each call.
         */
        private final GifImage image;

        public ActiveFrameSource(GifImage image) {
            this.image = image;
        }

        @Override
        public boolean isReady() {
            // isReady, getState and begin need a non-null active frame; only submit checks for it.
            return this.image.activeFrame.isReady();
        }

        @Override
        public ImageSettings getState() {
            return this.image.activeFrame.getState();
        }

        @Override
        public void submit(Rectangle2 region, RowRendererCallback callback) {
            if (this.image.activeFrame == null) {
                throw new ValidationException("Cannot load pixels as no active GIF frame exists. Select an active frame first.");
            }
            // A copy of the region is passed, as in begin.
            this.image.activeFrame.submit(region.copy(), callback);
        }

        @Override
        public void begin(Rectangle2 region, ImageSettings state, TileProcessor processor) {
            this.image.activeFrame.begin(region.copy(), state, processor);
        }
    }
}
