package com.aspose.barcode.internal.tiff6;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.binaryio3.EndianStreamFactory;
import com.aspose.barcode.internal.binaryio3.EndianWriter;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exif2.ExifMetadata;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.RasterImage2;
import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.jpeg5.JpegCodeException;
import com.aspose.barcode.internal.rendering3.PixelRenderer;
import com.aspose.barcode.internal.rendering3.ProcessingHandler;
import com.aspose.barcode.internal.rendering3.RasterPainter;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.xmp6.XmpDocument;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Iterator;

/**
 * Represents the TIFF image.
 */
public final class TiffImage extends RasterImage2 
    {
        /**
         * Frames in insertion order; writeFrames emits them in this order, and the last one is
         * marked as final in the file.
         */
        private final ObjectList<Palette> frames = new ObjectList<Palette>();

        /**
         * Initializes a new instance of the TiffImage class.
         *
         * @param frame The TIFF frame.
         */
        public TiffImage(Palette frame) 
            {
            if (frame == null) 
                {
                throw new ArgumentNullException("frame");
                }
            
            // addFrame runs first because setActiveFrame rejects a frame whose parent is not this
            // image.
            addFrame(frame);
            // The image byte order starts from the first frame's data options; setByteOrder can
            // later override it for writing.
            this.byteOrder = frame.getOptions().getByteOrder();
            this.setActiveFrame(frame);
            // Pixel access is routed through the active frame, so switching the active frame
            // changes what the base class reads and renders.
            super.setDataProvider(new ActiveFrameSink(this));
            }

        /**
         * Initializes a new instance of the TiffImage class from array of TIFF frames.
         *
         * @param frames The TIFF frames.
         */
        public TiffImage(Palette[] frames) 
            {
            if (frames == null) 
                {
                throw new ArgumentNullException("frames");
                }
            
            // With an empty array no frame is active, so every accessor that calls getActiveFrame
            // throws until a frame is added and selected.
            if (frames.length > 0) 
                {
                this.addFrames(frames);
                // Set before reading the byte order, because getActiveFrame throws when no frame
                // is selected.
                this.setActiveFrame(frames[0]);
                this.byteOrder = this.getActiveFrame().getOptions().getByteOrder();
                }

            super.setDataProvider(new ActiveFrameSink(this));
            }

        /**
         * Gets a value indicating whether the active frame's pixels are cached.
         *
         * @return <code>true</code> if the active frame is cached; otherwise, <code>false</code>.
         */
        @Override
        public boolean isCaching() {
            return this.getActiveFrame().isCaching();
        }

        /**
         * Gets or sets a value indicating whether colors of the raster image are indexed.
         *
         * @return <code>true</code> if the raster image is indexed; otherwise, <code>false</code>.
         */
        @Override
        public boolean isIndexed() {
            return this.getActiveFrame().isIndexed();
        }

        /**
         * Indexing follows the active frame's own format and cannot be changed here.
         */
        @Override
        public void setIndexed(boolean value) {
            // Ignored.
        }

        @Override
        public long getDataSize() {
            return 32L;
        }

        /**
         * Gets a value indicating whether pixels are accessed through the buffer instead of through the TIFF stream.
         *
         * @return <code>true</code> if acess is buffered; otherwise - <code>false</code>
         */
        @Override
        public boolean isBufferedAccess() {
            return this.getActiveFrame().isBufferedAccess();
        }

        /**
         * Sets a value indicating whether pixels are accessed through the buffer instead of through the Tiff stream.
         *
         * @param value <code>true</code> if access is buffered; otherwise - <code>false</code>
         */
        @Override
        public void setBufferedAccess(boolean value) {
            this.getActiveFrame().setBufferedAccess(value);
        }

        /**
         * Gets or sets the horizontal resolution of the image in dots per inch (DPI).
         *
         * @return The horizontal resolution.
         */
        @Override
        public double getHorizontalResolution() {
            if (this.getActiveFrame().getOptions().getXResolution() == null) {
                return super.getHorizontalResolution();
            }
            
            return this.getActiveFrame().getOptions().getXResolution().toDouble();
        }

        @Override
        public void setHorizontalResolution(double value) {
            // Only the horizontal value changes; the current vertical value is kept, falling back
            // to the base class when the frame has none.
            if (this.getActiveFrame().getOptions().getYResolution() == null) {
                this.setResolution(value, super.getVerticalResolution());
            }
            else 
                {
                this.setResolution(value, this.getActiveFrame().getOptions().getYResolution().toDouble());
                }

            this.setModified(true);
        }

        /**
         * Gets or sets the vertical resolution of the image in dots per inch (DPI).
         *
         * @return The vertical resolution.
         */
        @Override
        public double getVerticalResolution() {
            if (this.getActiveFrame().getOptions().getYResolution() == null) {
                return super.getVerticalResolution();
            }
            
            return this.getActiveFrame().getOptions().getYResolution().toDouble();
        }

        @Override
        public void setVerticalResolution(double value) {
            // Only the vertical value changes; the current horizontal value is kept, falling back
            // to the base class when the frame has none.
            if (this.getActiveFrame().getOptions().getXResolution() == null) {
                this.setResolution(super.getHorizontalResolution(), value);
            }
            else 
                {
                this.setResolution(this.getActiveFrame().getOptions().getXResolution().toDouble(), value);
                }

            this.setModified(true);
        }

        /**
         * Gets or sets the background ARGB color of the raster image.
         *
         * @return The background ARGB color of the raster image.
         */
        @Override
        public ArgbColor getBackgroundColor() {
            return this.getActiveFrame().getBackgroundColor();
        }

        @Override
        public void setBackgroundColor(ArgbColor value) {
            // A copy is stored so that later changes to the caller's color do not reach the frame.
            this.getActiveFrame().setBackgroundColor(value.copy());
        }

        /**
         * Gets the bits per pixel of the active frame.
         *
         * @return The bits per pixel of the active frame.
         */
        @Override
        public int getBitsPerPixel() {
            // Delegates to the active frame.
            this.checkNotDisposed();
            return this.getActiveFrame().getBitsPerPixel();
        }

        /**
         * Gets the byte order of the image: 0x4949 ('II', little-endian) or 0x4D4D ('MM', big-endian).
         *
         * @return The byte order.
         */
        public final int getByteOrder() {
            this.checkNotDisposed();
            return this.byteOrder;
        }

        /**
         * Sets the byte order of the image.
         *
         * @param value The byte order of image. (0x4949(little-endian/intel) for 'II', 0x4D4D(big-endian/motorola) for 'MM'.
         */
        public final void setByteOrder(int value) {
            this.checkNotDisposed();
            this.byteOrder = value;
            this.setModified(true);
        }

        /**
         * Stores byte order of an image. (0x4949(little-endian/intel) for 'II', 0x4D4D(big-endian/motorola) for 'MM'.
         */
        private int byteOrder = 18761 /*0x4949*/;

        /**
         * Gets the active frame.
         *
         * @return The active frame.
         */
        public final Palette getActiveFrame() {
            this.checkNotDisposed();
            if (activeFrame == null) 
                {
                // Reached after disposal clears the field or when the image was built from an
                // empty frame array.
                throw new JpegCodeException("There is no active frame selected.");
                }

            return activeFrame;
        }

        /**
         * Sets the active frame.
         *
         * @param value The active frame.
         */
        public final void setActiveFrame(Palette value) {
            this.checkNotDisposed();
            // Null is accepted and clears the selection; a non-null frame must already be attached
            // to this image.
            if (value != null && value.getContainer() != this) 
                {
                throw new JpegCodeException("The active frame cannot be set as it belongs to another image.");
                }

            this.activeFrame = value;
        }

        private Palette activeFrame;

        /**
         * Gets a copy of the frames.
         *
         * @return The frames of this image.
         */
        public final Palette[] getFrames() {
            this.checkNotDisposed();
            // Returns a new array on each call, so callers may change it without touching the
            // internal list.
            Palette[] disposedFrames = new Palette[frames.size()];
            frames.copyTo(disposedFrames, 0);
            return disposedFrames;
        }

        @Override
        public int getWidth() {
            this.checkNotDisposed();
            return this.getActiveFrame().getWidth();
        }

        /**
         * Gets the height of the active frame.
         *
         * @return The height of the active frame.
         */
        @Override
        public int getHeight() {
            this.checkNotDisposed();
            return this.getActiveFrame().getHeight();
        }

        /**
         * Gets a value indicating whether this <see cref="RasterImage"/> is dirty (has been updated in memory but not in storage).
         *
         * @return <c>true</c> if dirty; otherwise, <c>false</c>.
         */
        @Override
        public final boolean isDirty() {
            // Stops at the first dirty frame, so the result is true if any frame is dirty; with no
            // frames it stays false.
            boolean result = false;

            Palette[] disposedFrames = this.getFrames();
            for (int idx = 0; idx < disposedFrames.length; idx++) {
                result = disposedFrames[idx].isDirty();
                if (result) 
                    break;
            }

            return result;
        }

        /**
         * Gets or sets the frame's metadata.
         *
         * @return Current frame's metadata.
         */
        public final ExifMetadata getFrameSettings() {
            // Reads the field directly without checkNotDisposed, so after disposal this throws
            // NullPointerException instead of the no-active-frame error.
            return activeFrame.getExif();
        }

        public final void setFrameSettings(ExifMetadata value) {
            activeFrame.setExif(value);
        }

        /**
         * Gets or sets the metadata.
         *
         * @return The metadata.
         */
        @Override
        public XmpDocument getMetadata() {
            return activeFrame.getMetadata();
        }

        @Override
        public void setMetadata(XmpDocument value) {
            activeFrame.setMetadata(value);
        }

        /**
         * Gets a value indicating whether this instance has been modified.
         *
         * @return <c>true</c> if this instance is modified; otherwise, <c>false</c>.
         */
        @Override
        public boolean isModified() {
            int frame = 0;
            // Each iteration calls getFrames, which copies the whole list.
            int frameCount = this.getFrames().length;
            while (frame < frameCount) {

                if (this.getFrames()[frame].isModified()) 
                    {
                    return true;
                    }

                frame++;
            }

            return super.isModified();
        }

        /**
         * Sets the resolution of a raster image.
         *
         * @param horizontalResolution  Dots per inch value for horizontal resolution.
         * @param verticalResolution  Dots per inch value for vertical resolution.
         */
        @Override
        public void setResolution(double horizontalResolution, double verticalResolution) {
            // Both values are stored on the active frame only; other frames keep their own
            // resolution.
            this.getActiveFrame().getOptions().setXResolution(new Rational(Math.round(horizontalResolution)));
            this.getActiveFrame().getOptions().setYResolution(new Rational(Math.round(verticalResolution)));
        }

        /**
         * Flushes data to storage.
         */
        @Override
        public final void prepareForWrite() {
            // Holds the image lock and brackets the work with begin/endOperation, so all frames
            // are flushed as one operation.
            synchronized (this.asyncLock) {
                try {
                    this.beginOperation();
                    Palette[] disposedFrames = this.getFrames();

                    for (int idx = 0; idx < disposedFrames.length; idx++) {
                        disposedFrames[idx].prepareForWrite();
                    }
                }
                finally {
                    this.endOperation();
                }
            }
        }

        /**
         * Adds new frame.
         *
         * @param frame The frame.
         */
        public final void addFrame(Palette frame) {
            this.checkNotDisposed();
            // A frame can belong to only one image; re-adding a frame already owned by this image
            // is allowed and adds it again.
            if (frame.getContainer() != null && frame.getContainer() != this) {
                throw new JpegCodeException("Frame belongs to other image");
            }

            frame.setContainer(this);
            frames.addItem(frame);
        }

        /**
         * Adds the frames.
         *
         * @param newFrames The new frames.
         */
        public final void addFrames(Palette[] newFrames) {
            this.checkNotDisposed();
            if (newFrames == null) {
                throw new JpegCodeException("Frames parameter is null");
            }

            // All frames are validated before any is changed, so a bad entry leaves the image as
            // it was.
            for (int counter = 0; counter < newFrames.length; counter++) {
                if (newFrames[counter] == null) {
                    throw new JpegCodeException("Frame is null or not TiffFrame type");
                }

                if (newFrames[counter].getContainer() != this && newFrames[counter].getContainer() != null) {
                    throw new JpegCodeException("Frame belongs to other image");
                }
            }

            for (Palette item : newFrames) {
                item.setContainer(this);
            }

            frames.addRange(SystemArray.asList(newFrames));
        }

        /**
         * Inserts the frame at particular position.
         *
         * @param index Index of the frame.
         * @param newFrame The frame.
         */
        public final void setFrameAt(int index, Palette newFrame) {
            this.checkNotDisposed();
            if (newFrame == null) 
                {
                throw new JpegCodeException("Frame Is NULL");
                }

            if (newFrame.getContainer() != this && newFrame.getContainer() != null) 
                {
                throw new JpegCodeException("Frame belongs to other image");
                }

            // Despite its name, this inserts before index and shifts later frames; index must be
            // below the current count, so it cannot append.
            if (frames.size() > index && index >= 0) 
                {
                frames.insertItem(index, newFrame);
                newFrame.setContainer(this);
                return;
                }

            throw new JpegCodeException("Invalid index or Frame is null");
        }

        /**
         * Replaces the frame at particular position.
         *
         * @param index Index of the frame.
         * @param newFrame The frame.
         * @return The removed frame.
         */
        public final Palette replaceFrameAt(int index, Palette newFrame) {
            this.checkNotDisposed();
            if (newFrame == null) 
                {
                throw new JpegCodeException("Frame Is NULL");
                }

            if (newFrame.getContainer() != this && newFrame.getContainer() != null) 
                {
                throw new JpegCodeException("Frame belongs to other image");
                }

            if (frames.size() > index && index >= 0) 
                {
                // The parent is set before the swap so the new frame is owned by this image when
                // it may become active below.
                newFrame.setContainer(this);
                Palette oldFrame = frames.getItem(index);
                frames.removeItemAt(index);
                frames.insertItem(index, newFrame);
                // If the replaced frame was active, the first frame becomes active; when index is
                // 0 that is the new frame.
                if (this.getActiveFrame() == oldFrame) 
                    {
                    this.setActiveFrame(frames.getItem(0));
                    }

                // The old frame is detached so it can be added to another image.
                oldFrame.setContainer(null);
                return oldFrame;
                }

            throw new JpegCodeException("Invalid index");
        }

        /**
         * Removes the frame at particular position. 
         *
         * @param index The index of frame to remove
         * @return Removed frame.
         */
        public final Palette removeFrameAt(int index) {
            this.checkNotDisposed();
            if (index >= 0 && index < frames.size()) 
                {
                Palette removed = frames.getItem(index);
                // The active frame cannot be removed; the caller must select another frame first.
                if (this.getActiveFrame() == removed) 
                    {
                    throw new JpegCodeException("Unable to remove current frame");
                    }

                // At least one frame must always remain.
                if (frames.size() > 1) 
                    {
                    frames.removeItemAt(index);
                    removed.setContainer(null);
                    return removed;
                    }

                throw new JpegCodeException("Unable to remove last frame");
                }

            throw new JpegCodeException("Invalid index");
        }

        /**
         * Removes the passed TiffFrame object from the TiffImage.
         *
         * @param frame The frame.
         */
        public final void removeFrame(Palette frame) {
            this.checkNotDisposed();
            if (frame == null) 
                {
                throw new ArgumentNullException("frame");
                }

            if (frame.getContainer() != this) 
                {
                throw new ArgumentOutOfRangeException("frame", "The frame does not belong to the current TIFF image.");
                }

            if (this.getActiveFrame() == frame) 
                {
                throw new JpegCodeException("Unable to remove current frame");
                }

            if (frames.size() > 1) 
                {
                frames.removeItem(frame);
                frame.setContainer(null);
                return;
                }

            throw new JpegCodeException("Unable to remove last frame");
        }

        /**
         * Writes image data into a stream.
         *
         * @param inputStream The stream.
         */
        @Override
        protected void writeBody(ByteStream inputStream) {
            this.checkNotDisposed();
            this.updateMetadata();
            // The writer works on an OffsetStream over the output, so the header written at
            // position 0 lands where the caller's stream currently is.
            OffsetStream stream = new OffsetStream(inputStream);
            try {
                this.writeFrames(EndianStreamFactory.createWriter(stream, byteOrder));
            }
            finally {
                if (stream != null) {
                    stream.close();
                }
            }
        }

        /**
         * Releases all resources used by this image.
         */
        @Override
        protected void onDispose() {
            this.checkNotDisposed();
            Iterator<Palette> enumerator=frames.getEnumerator();
            try {
                while (enumerator.hasNext()) {
                    Palette frame = enumerator.next();
                    frame.close();
                }
            }
            finally {
                // Closes the frame iterator only when it supports closing, even if closing a frame
                // throws.
                if (BitUtil.isInstance(enumerator, (Class)CloseableIterator.class)) {
                    ((CloseableIterator)enumerator).close();
                }
            }

            // After disposal, getActiveFrame throws and the frame list is empty.
            frames.clear();
            activeFrame = null;
            super.onDispose();
        }

        /**
         * Writes bounded specified region.
         *
         * @param bounds The bounds.
         * @param argbData  The argb data.
         */
        @Override
        protected void writeRegion(Bounds bounds, int[] argbData) {
            this.checkNotDisposed();
            this.getActiveFrame().paint(bounds.copy(), argbData);
        }

        /**
         * Writes the frames.
         *
         * @param writer The writer.
         */
        private void writeFrames(EndianWriter writer) {
            this.checkNotDisposed();
            writer.seek(0L);
            // One header comes first, then each frame's directory; the last-frame flag lets the
            // final directory end the chain.
            ImageFileDirectory.writeHeader(writer);
            for (int index = 0; index < frames.size(); index++) {
                Palette frame = frames.getItem(index);
                Palette.writeFrame(frame, writer, index == frames.size() - 1, frame.getOptions(), frame.getExif(), frame.getMetadata(), frame.getBounds().copy());
            }
        }
        
        private static class ActiveFrameSink implements ProcessingHandler
            {
            private final TiffImage owner;
            
            public ActiveFrameSink(TiffImage owner)
                {
                this.owner = owner;
                }

            /**
             * These two members read activeFrame directly, so they throw NullPointerException
             * rather than the no-active-frame error when none is selected.
             */
            @Override
            public final boolean isEnabled() { return owner.activeFrame.isEnabled(); }

            @Override
            public final RawDataSettings getStyle() { return owner.activeFrame.getStyle(); }

            @Override
            public final void process(Bounds bounds, PixelRenderer dest)
                {
                owner.checkNotDisposed();
                owner.getActiveFrame().process(bounds.copy(), dest);
                }

            @Override
            public final void render(Bounds bounds, RawDataSettings settings, RasterPainter painter)
                {
                owner.checkNotDisposed();
                owner.activeFrame.render(bounds.copy(), settings, painter);
                }
            }
        }
