/*
 * Wraps a Metafile as an image. It loads one from a stream or a path, or creates an empty
 * TextResult for recording into a file or stream. It then reports size, resolution and format,
 * plays or enumerates the records on a GraphicsCanvas, appends records, and writes either raster
 * output or the metafile itself. The wrapped metafile's isValid() result decides the casts:
 * TextResult when it is true, and EmfMetafile in the save path when it is false. getFrame renders
 * once and caches, so records added afterwards do not change a frame already returned. Both record
 * enumerators require a hasNext call before the first next.
 */
package com.aspose.barcode.internal.imaging3;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections4.Enumerator;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing3.SizeF;
import com.aspose.barcode.internal.emf4.EmfMetafile;
import com.aspose.barcode.internal.emf4.EmfRecord;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.emf4.TextResult;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ExternalException;
import com.aspose.barcode.internal.exceptions3.IOException2;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.exceptions3.NullReferenceException;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.FileStream;
import com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.ImageCodec;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public final class VectorImageSource extends com.aspose.barcode.internal.drawing3.ImageCodec {
    private Metafile imageData;
    /**
     * Set only by the two recording constructors; getCompatibleCodecs refuses to save unless it is
     * true, and memoryStream is the save destination.
     */
    boolean memoryBacked = false;
    private ByteStream memoryStream;
    /**
     * Filled by the first getFrame call and never cleared.
     */
    private ImageFrame cachedFrame = null;

    private VectorImageSource(Metafile metafile) {
        this.imageData = metafile;
    }

    /**
     * A null stream and an empty stream fail with different exception types; a parse
     * FormatException becomes ArgumentException and keeps the cause.
     */
    public VectorImageSource(ByteStream inputStream) {
        if (inputStream == null) {
            throw new ArgumentException("stream");
        } else if (inputStream.getLength() == 0L) {
            throw new ExternalException("stream");
        } else {
            try {
                this.imageData = Metafile.readMetafile(inputStream.asInputStream());
            } catch (FormatException e) {
                throw new ArgumentException(e.getMessage(), e);
            }
        }
    }

    public VectorImageSource(String path) {
        if (path == null) {
            throw new ArgumentException("filename");
        } else {
            try {
                this.imageData = Metafile.loadFromPath(path);
            } catch (Throwable e) {
                throw new ExternalException(e.getMessage(), e);
            }
        }
    }

    public VectorImageSource(int width, int height, boolean flag, String fileName) {
        this.memoryBacked = true;
        // The file stream is created first, then a TextResult of the given size when flag is true;
        // a false flag throws NotImplementedException.
        this.memoryStream = new FileStream(fileName, 2, 2);
        if (flag) {
            this.imageData = TextResult.create(width, height);
        } else {
            throw new NotImplementedException();
        }
    }

    public VectorImageSource(int width, int height, boolean flag, ByteStream tempStream) {
        this.memoryBacked = true;
        this.memoryStream = tempStream;
        if (flag) {
            this.imageData = TextResult.create(width, height);
        } else {
            throw new NotImplementedException();
        }
    }

    @Override
    public ImageFrame getFrame() {
        // The frame uses the resolution dimension. When isValid() is true both DPI values come
        // from the TextResult's single getDpi, otherwise from getDpiX and getDpiY, and the format
        // is WMF or EMF by the same test.
        if (this.cachedFrame == null) {
            FrameDimension frameDimension = FrameDimension.getResolution();
            ImageFormat imageFormat = this.imageData.isValid() ? ImageFormat.wmf() : ImageFormat.emf();
            this.cachedFrame = new ImageFrame((Image) this.imageData.toRenderedImage(), null, imageFormat, this.imageData.isValid() ? ((TextResult) this.imageData).getDpi() : this.getDpiX(), this.imageData.isValid() ? ((TextResult) this.imageData).getDpi() : this.getDpiY(), frameDimension);
        }

        return this.cachedFrame;
    }

    @Override
    public int getHeight3() {
        return this.imageData.getHeight2();
    }

    @Override
    public int getWidth3() {
        return this.imageData.getWidth2();
    }

    @Override
    public RectF getBoundsWithMode(int[] unit) {
        // The origin comes from the metafile and the extent from getWidth3 and getHeight3.
        return new RectF(this.imageData.getX(), this.imageData.getY(), this.getWidth3(), this.getHeight3());
    }

    @Override
    public float getDpiX() {
        return this.imageData.getDpiX();
    }

    @Override
    public float getDpiY() {
        return this.imageData.getDpiY();
    }

    @Override
    public SizeF getSize() {
        // Reports hundredths of a millimetre: a 960-pixel width at 96 dpi is 10 inches, giving
        // 25400. This applies to a valid TextResult that lacks bounds or is not in WMF mode; every
        // other case uses the base class size.
        if (this.imageData.isValid() && this.imageData instanceof TextResult && (!((TextResult) this.imageData).hasBounds() || !((TextResult) this.imageData).isWmf())) {
            // Hundredths of a millimetre per inch
            float himetricPerInch = 2540.0F;
            return new SizeF(this.getWidth3() / this.getDpiX() * himetricPerInch, this.getHeight3() / this.getDpiY() * himetricPerInch);
        } else {
            return super.getSize();
        }
    }

    public MetafileHeader computeFlags() {
        return new MetafileHeader(this.imageData);
    }

    /**
     * Null input throws NullReferenceException rather than ArgumentNullException; a malformed
     * metafile becomes ArgumentException without the cause.
     */
    public static MetafileHeader loadFromStream(ByteStream stream) {
        if (stream == null) {
            throw new NullReferenceException();
        } else {
            try {
                Metafile metafile = Metafile.readMetafile(stream.asInputStream());
                return new MetafileHeader(metafile);
            } catch (FormatException e) {
                throw new ArgumentException(e.getMessage());
            }
        }
    }

    /**
     * Reads the file at the path and returns its header; parse errors and a missing file both
     * become ArgumentException.
     */
    public static MetafileHeader isMetafilePath(String filename) {
        if (filename == null) {
            throw new ArgumentNullException();
        } else {
            try {
                Metafile metafile = Metafile.loadFromPath(filename);
                return new MetafileHeader(metafile);
            } catch (FormatException e) {
                throw new ArgumentException(e.getMessage());
            } catch (FileNotFoundException e) {
                throw new ArgumentException(e.getMessage());
            }
        }
    }

    /**
     * The iteration is tied to the given canvas, and the returned enumerator cannot be reset.
     */
    public Enumerator<EmfRecord> enumerateRecords(GraphicsCanvas canvas) {
        Iterator iterator = this.imageData.iterateRecords(canvas);
        return new RecordIterator(iterator);
    }

    public void removeRecords(GraphicsCanvas canvas) {
        // Delegates to the metafile's playAll with the given canvas.
        this.imageData.playAll(canvas);
    }

    public void insertRecord(int offset, EmfRecord record, GraphicsCanvas canvas) {
        // offset must equal the record's type code, otherwise nothing is inserted.
        if (offset != record.getType()) {
            throw new ArgumentException("wrong record type");
        } else {
            this.imageData.insertRecord(offset, record, canvas);
        }
    }

    public void playRecords(GraphicsCanvas canvas, AffineTransform xform) {
        try {
            // A FormatException raised during playback is reported as ArgumentException.
            this.imageData.playTransformed(canvas, xform);
        } catch (FormatException e) {
            throw new ArgumentException(e.getMessage());
        }
    }

    @Override
    public Object deepClone() {
        // Only the cloned metafile carries over: the copy is not memory-backed and has no stream
        // or cached frame.
        return new VectorImageSource((Metafile) this.imageData.clone());
    }

    public static com.aspose.barcode.internal.drawing3.ImageCodec openMetafile(ByteStream stream) {
        return new VectorImageSource(stream);
    }

    @Override
    protected void writeImage(ImageOutputStream imageOutStream, ByteStream outStream, ImageCodec dimCodec, EncoderParameters params) {
        // Vector targets are refused; for raster targets the metafile is first rendered to an
        // image.
        if (dimCodec.getFormatId().isVector()) {
            throw new NotImplementedException();
        } else {
            try {
                RenderedImage renderedImage = this.imageData.toRenderedImage();
                ImageWriter imageWriter = dimCodec.getWriter();
                // GIF, TIFF, JPEG and PNG writers receive the ByteStream, and every other format
                // receives the ImageOutputStream.
                if (!dimCodec.getFormatId().equals(ImageFormat.gif()) && !dimCodec.getFormatId().equals(ImageFormat.tiff()) && !dimCodec.getFormatId().equals(ImageFormat.jpeg()) && !dimCodec.getFormatId().equals(ImageFormat.png())) {
                    imageWriter.setOutput(imageOutStream);
                } else {
                    imageWriter.setOutput(outStream);
                }

                imageWriter.write(renderedImage);
            } catch (IOException e) {
                throw new IOException2(e.getMessage(), e);
            }
        }
    }

    @Override
    public ImageFormat getImageFormat() {
        // A valid TextResult in non-WMF mode gives EMF, any other valid metafile gives WMF, and an
        // invalid one gives EMF; each call returns a new ImageFormat built from the GUID.
        ImageFormat format = ImageFormat.wmf();
        if (this.imageData.isValid()) {
            if (this.imageData instanceof TextResult && !((TextResult) this.imageData).isWmf()) {
                format = ImageFormat.emf();
            }
        } else {
            format = ImageFormat.emf();
        }

        return new ImageFormat(format.getGuid());
    }

    public void getCompatibleCodecs() {
        // Only memory-backed instances can save; the metafile is serialized into memoryStream, and
        // the TextResult branch flushes it after writing.
        if (this.memoryBacked) {
            if (this.imageData.isValid()) {
                TextResult metafile = (TextResult) this.imageData;

                try {
                    metafile.writeTo(this.memoryStream);
                    this.memoryStream.flush();
                } catch (IOException e) {
                    throw new IOException2(e.getMessage(), e);
                }
            } else {
                // When isValid() is false the data is written as an EmfMetafile.
                EmfMetafile emf = (EmfMetafile) this.imageData;

                try {
                    emf.writeTo(this.memoryStream);
                } catch (IOException e) {
                    this.memoryStream.flush();
                    throw new IOException2(e.getMessage(), e);
                }
            }

        } else {
            throw new ArgumentException("Unable to save memory metafile.");
        }
    }

    @Override
    protected Image[] convertFrames(Image[] src) {
        // Null input gives null. Otherwise each frame must be a BufferedImage and is copied into a
        // new image with the same color model and alpha setting but its own raster from
        // copyData(null).
        if (src == null) {
            return null;
        } else {
            Image[] returnValue = new Image[src.length];

            for (int i = 0; i < returnValue.length; ++i) {
                BufferedImage buffered = null;
                Image image = src[i];
                if (image instanceof BufferedImage) {
                    buffered = (BufferedImage) image;
                }

                if (buffered == null) {
                    // A frame that is not a BufferedImage stops the whole conversion, and no
                    // partial array is returned.
                    throw new ArgumentNullException("src", StringUtil.format("Unsupported image type '{0}'", new Object[]{image.toString()}));
                }

                returnValue[i] = new BufferedImage(buffered.getColorModel(), buffered.copyData(null), buffered.isAlphaPremultiplied(), null);
            }

            return returnValue;
        }
    }

    @Override
    protected int getNativeFormat() {
        return this.imageData.getPixelFormat();
    }

    public Enumerator<EmfRecord> getRecordEnumerator() {
        // Unlike enumerateRecords, this enumerator walks iterateAllRecords without a canvas and
        // supports reset.
        return new ResettableRecordEnumerator(this.imageData);
    }

    public void addRecord(EmfRecord emfRecord) {
        this.imageData.addRecord(emfRecord);
    }

    /**
     * Adds what a canvas recorded, without the recording's own header (type 1) and end record (14).
     */
    public void addRecords(com.aspose.barcode.internal.graphics3.LayoutCanvas recorder) {
        for (java.util.Iterator<EmfRecord> it = recorder.resetPen().iterateAllRecords(); it.hasNext(); ) {
            EmfRecord record = it.next();
            // Records are appended in the order the recorder's iterator yields them.
            if (record.getType() != 1 && record.getType() != 14) {
                addRecord(record);
            }
        }
    }

    public Metafile getImageData() {
        return this.imageData;
    }

    @Override
    public LookupTables getPalette() {
        // Every call throws ExternalException.
        throw new ExternalException();
    }

    /**
     * Adapts an Iterator to Enumerator. hasNext marks the enumeration as started, and nextRecord
     * refuses to run before that. Running past the end throws InvalidOperationException instead of
     * NoSuchElementException, and reset and remove throw NotSupportedException.
     */
    private static class RecordIterator implements Enumerator {
        private Iterator<EmfRecord> source;
        private boolean started = false;

        public RecordIterator(Iterator<EmfRecord> iterator) {
            this.source = iterator;
        }

        public EmfRecord nextRecord() {
            if (!this.started) {
                throw new InvalidOperationException("Enumeration has not started.");
            } else {
                try {
                    return this.source.next();
                } catch (NoSuchElementException e) {
                    throw new InvalidOperationException("Enumeration has already ended");
                }
            }
        }

        @Override
        public boolean hasNext() {
            this.started = true;
            return this.source.hasNext();
        }

        @Override
        public void reset() {
            throw new NotSupportedException("reset");
        }

        @Override
        public void remove() {
            throw new NotSupportedException("");
        }

        @Override
        public Object next() {
            return this.nextRecord();
        }
    }

    /**
     * Like RecordIterator, but keeps the metafile so that reset can get a fresh iterator from
     * iterateAllRecords and clear the started flag, rewinding to the first record.
     */
    private static class ResettableRecordEnumerator implements Enumerator {
        private Metafile data;
        private Iterator<EmfRecord> records;
        private boolean started = false;

        public ResettableRecordEnumerator(Metafile data) {
            this.data = data;
            // Calling reset here gives records its first iterator, so hasNext can be called right
            // after construction.
            this.reset();
        }

        public EmfRecord nextRecord() {
            if (!this.started) {
                throw new InvalidOperationException("Enumeration has not started.");
            } else {
                try {
                    return this.records.next();
                } catch (NoSuchElementException e) {
                    throw new InvalidOperationException("Enumeration has already ended");
                }
            }
        }

        @Override
        public boolean hasNext() {
            this.started = true;
            return this.records.hasNext();
        }

        @Override
        public void reset() {
            this.records = this.data.iterateAllRecords();
            this.started = false;
        }

        @Override
        public void remove() {
            throw new NotSupportedException("");
        }

        @Override
        public Object next() {
            return this.nextRecord();
        }
    }
}
