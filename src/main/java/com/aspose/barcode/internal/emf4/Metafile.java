package com.aspose.barcode.internal.emf4;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.bitmap.BmpImage;
import com.aspose.barcode.internal.bitmap.EncodedBytes;
import com.aspose.barcode.internal.bitmap.ImageData;
import com.aspose.barcode.internal.bitmap.TextRun;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import com.aspose.barcode.internal.awt.HintKey;
import com.aspose.barcode.internal.emfrecords.ThrowingIterator;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Abstract base class for metafiles.
 */
public abstract class Metafile implements Cloneable {
    /**
     * Hints from setRenderingHints; they are merged ahead of the per-call hints in renderImage.
     */
    protected RenderingHints renderingHints = null;

    /**
     * Shared across all metafiles because the field is static.
     */
    static public RenderingHints.Key hintKey = new HintKey(3, "");

    protected Rectangle2D.Float bounds;

    /**
     * String elements for metafile.
     */
    protected TextRun[] entries = null;

    /**
     * Current position; never negative and never above the capacity.
     */
    protected int position;

    /**
     * Upper limit for the position.
     */
    protected int capacity;

    /**
     * Metafile background color.
     */
    protected Color background;

    /**
     * Pixel format value.
     */
    protected int pixelFormat = 139273;

    /**
     * Cached metafile records.
     */
    protected ImageData[] recordCache = null;

    private static final int headerSize = 64;

    /**
     * Initializes a new instance of the @code Metafile class.
     */
    protected Metafile() {
        this.position = 0;
        // The position is kept between 0 and capacity; setPosition and setCapacity keep both in
        // step.
        this.capacity = 10000000;
    }

    /**
     * Reads a metafile from the file at the given path.
     */
    public static Metafile loadFromPath(String path) throws FormatException, FileNotFoundException {
        FileInputStream input = null;
        try {
            input = new FileInputStream(path);
            return readMetafile(input);
        }
        finally {
            if (input != null)
                try {
                    input.close();
                }
                catch (IOException e) {
                    // Do nothing.
                }
        }
    }

    /**
     * Reads a metafile from the given file.
     */
    public static Metafile loadFromFile(File file) throws FormatException, FileNotFoundException {
        FileInputStream input = null;
        try {
            input = new FileInputStream(file);
            return readMetafile(input);
        }
        finally {
            if (input != null)
                try {
                    input.close();
                }
                catch (IOException e) {
                    // Do nothing.
                }
        }
    }

    /**
     * Reads metafile.
     *
     * @param in the input stream
     * @return the EMF or WMF metafile
     */
    public static Metafile readMetafile(InputStream in) throws FormatException {
        // The buffer is slightly larger than the mark limit so the header can be read and the
        // stream reset to its start, letting the parser see the whole file.
        InputStream buff = new BufferedInputStream(in, headerSize + 4);
        buff.mark(headerSize);
        byte[] header = new byte[headerSize];
        try {
            // A short read leaves the trailing header bytes at zero, so short input drops to the
            // "Unknown format." error rather than failing here.
            readHeader(buff, header);
            buff.reset();
        }
        catch (Exception e) {
            throw new FormatException("Internal error.", e);
        }

        // EMF is detected by record type 1 at offset 0 and the signature at offset 40, both read
        // through BinaryConverter.
        if (BinaryConverter.readInt(header, 0) == 1 && BinaryConverter.readInt(header, 40) == 0x464D4520) {
            try {
                EmfMetafile metafile = new EmfMetafile(buff);
                return metafile;
            }
            catch (Exception e) {
                throw new FormatException("Error reading EMF metafile.", e);
            }
        }

        short type = BinaryConverter.readShort(header, 0);
        // Any other file whose first short is 1 to 8 or 0xCDD7 is read as WMF; 0xCDD7 is negative
        // as a short, hence the cast.
        if ((0 < type && type <= 8) || (type == (short) 0xCDD7)) {
            try {
                TextResult wmf = new TextResult(buff);
                return wmf;
            }
            catch (Exception e) {
                throw new FormatException("Error reading WMF metafile.", e);
            }
        }

        throw new FormatException("Unknown format.");
    }


    /**
     * Reads the header.
     *
     * @param input  the input stream
     * @param header the header
     * @return the read data length
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static int readHeader(InputStream input, byte[] header) throws IOException {
        return readBytes(input, header, 0, header.length);
    }

    /**
     * Reads input stream to buffer until the buffer is filled or end of stream reached.
     *
     * @param input     the input stream
     * @param buffer    the buffer
     * @param offset    the offset of buffer
     * @param maxLength the max length of data
     * @return the read data length
     * @throws IOException
     */
    private static int readBytes(InputStream input, byte[] buffer, int offset, final int maxLength) throws IOException {
        int total = 0;
        int len = maxLength;
        int readLen = 1;
        // Stops when the buffer is full or a read returns nothing; -1 counts as 0, so end of
        // stream ends the loop.
        while (len > 0 && readLen > 0) {
            readLen = input.read(buffer, offset, len);
            readLen = readLen < 0 ? 0 : readLen;
            total += readLen;
            offset += readLen;
            len -= readLen;
        }

        return total;
    }

    abstract public boolean isValid();

    abstract public int getRecordCount();

    /**
     * Gets the horizontal resolution, in dots per inch, of this image.
     */
    abstract public float getDpiX();

    /**
     * Gets the vertical resolution, in dots per inch, of this image.
     */
    abstract public float getDpiY();

    /**
     * Gets the x-coordinate of metafile origin.
     */
    public float getX() {
        return bounds.x;
    }

    /**
     * Gets the y-coordinate of metafile origin.
     */
    public float getY() {
        return bounds.y;
    }

    /**
     * Gets the width of the metafile bounds.
     */
    public int getWidth2() {
        return (int) bounds.width;
    }

    /**
     * Gets the height of the metafile bounds.
     */
    public int getHeight2() {
        return (int) bounds.height;
    }

    abstract public Rectangle2 createImage();

    /**
     * Gets the rectangular frame that bounds the Metafile.
     */
    public Rectangle2D.Float getBounds2() {
        return bounds;
    }

    abstract public Iterator<EmfRecord> iterateRecords(GraphicsCanvas device);

    abstract public void playAll(GraphicsCanvas device);

    abstract public void insertRecord(int index, EmfRecord record, GraphicsCanvas device);

    abstract public void play(GraphicsCanvas targetGraphics) throws FormatException;

    abstract public void playTransformed(GraphicsCanvas targetGraphics, AffineTransform transform) throws FormatException;

    abstract public Iterator<EmfRecord> iterateAllRecords();

    abstract public void addRecord(EmfRecord rec);

    /**
     * Plays one record; format errors reset the device and are rethrown, other errors go to the handler.
     */
    protected void playRecord(EmfRecord record, GraphicsRenderer device,
                              ThrowingIterator onException, int recordIndex) {
        try {
            record.play(device, this, recordIndex);
        } catch (FormatException ex) {
            device.resetState();
            throw new InvalidOperationException("Error playing metafile",
                    new FormatException("Error rendering record number " + record.getType(), ex));
        } catch (Exception e) {
            onException.fail(e);
        }
    }

    public RenderedImage toRenderedImage() {
        Rectangle2D.Float metafileBounds = getBounds2();
        RectF dest = new RectF(getX(), getY(), getWidth2(), getHeight2());
        PointF[] points = new PointF[]{
                new PointF(0, 0),
                new PointF((float) metafileBounds.getWidth(), 0),
                new PointF(0, (float) metafileBounds.getHeight())
        };
        // Maps the three corner points of the bounds onto dest, which gives the affine transform
        // used for drawing.
        Matrix matrix = new Matrix(dest, points);
        return renderImage(Math.round(metafileBounds.width), Math.round(metafileBounds.height), null, matrix.getTransform());
    }

    private RenderedImage renderImage(int imageWidth, int imageHeight, RenderingHints eugRenderingHints,
                                      AffineTransform transform) {
        RenderingHints hints = new RenderingHints(new HashMap());
        if (renderingHints != null) hints.add(renderingHints);
        if (eugRenderingHints != null) hints.add(eugRenderingHints);
        Color bgcolor = background;
        boolean hasalpha = true;
        // Only a fully opaque background allows the format without alpha; null or a translucent
        // color keeps alpha.
        if (bgcolor != null && bgcolor.getAlpha() >= 255) {
            hasalpha = false;
        }

        int pixelFormat = hasalpha
                ? 2498570
                : 139273;
        BitmapImage buffBmp = new BitmapImage(imageWidth, imageHeight, pixelFormat);
        {
            int count = getRecordCount();
            // With 4 or 5 records an EmfMetafile instance takes its resolution from its logical
            // size.
            if ((count == 4 || count == 5) && this instanceof EmfMetafile) {
                EmfMetafile meta = (EmfMetafile) this;
                buffBmp.setResolution(meta.getLogicalWidth(), meta.getLogicalHeight());
            }
        }
        BufferedImage bufImage = buffBmp.getBufferedImage();
        GraphicsCanvas graphics = GraphicsCanvas.fromImage(buffBmp);

        Graphics2D g2d = graphics.getGraphics3();
        g2d.addRenderingHints(hints);
        g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);
        try {
            Composite c = g2d.getComposite();
            g2d.setComposite(AlphaComposite.Clear);
            // Clears one pixel past each edge so no leftover pixels show at the borders before the
            // background is painted.
            g2d.fillRect(-1, -1, imageWidth + 2, imageHeight + 2);
            if (bgcolor != null && bgcolor.getAlpha() > 0) {
                g2d.setComposite(AlphaComposite.SrcOver);
                g2d.setPaint(bgcolor);
                g2d.fillRect(-1, -1, imageWidth + 2, imageHeight + 2);
            }
            // Restores the original composite so records are drawn with it, not with Clear or
            // SrcOver.
            g2d.setComposite(c);
            this.playTransformed(graphics, transform);
        } catch (FormatException ex) {
            // A format error during playback yields null instead of an image.
            return null;
        }
        return withProperties(bufImage, pixelFormat);
    }

    private BufferedImage withProperties(BufferedImage cimg, int pixelFormat) {
        Hashtable<String, Object> properties = new Hashtable<String, Object>();
        properties.put("pixelFormat", pixelFormat);
        properties.put("bitspPixel", cimg.getColorModel().getPixelSize());
        properties.put("dpiX", getDpiX());
        properties.put("dpiY", getDpiY());
        // Rewraps the same raster with properties attached that readPixelFormat and callers can
        // read back.
        return new BufferedImage(cimg.getColorModel(), cimg.getRaster(), cimg.isAlphaPremultiplied(), properties);
    }

    public static int readPixelFormat(BufferedImage image) {
        Object value = image.getProperty("pixelFormat");
        // Returns -1 for images that were not produced by withProperties.
        if (value != Image.UndefinedProperty) {
            return ((Integer) value).intValue();
        }
        return -1;
    }

    /**
     * Renders the metafile with the given width and height; the aspect ratio is kept if width or height is zero.
     *
     * @param imageWidth       Desirable image width.
     * @param imageHeight      Desirable image height.
     * @param eugRenderingHints additional rendering hints, may be null
     * @return the rendered image
     */
    public RenderedImage renderScaled(int imageWidth, int imageHeight, RenderingHints eugRenderingHints) {
        if (imageWidth == 0 && imageHeight == 0) {
            throw new IllegalArgumentException("width and height cannot be zero both");
        }

        // For example, 200x100 bounds give a ratio of 2, so a request of 0x50 renders at 100x50.
        // Zero height bounds make the ratio infinite.
        float imgRatio = (float) getWidth2() / getHeight2();

        if (imageWidth == 0) {
            imageWidth = Math.round(imageHeight * imgRatio);
        }
        if (imageHeight == 0) {
            imageHeight = Math.round(imageWidth * (1 / imgRatio));
        }
        double scaleX = (double) imageWidth / getWidth2();
        double scaleY = (double) imageHeight / getHeight2();
        AffineTransform at = AffineTransform.getScaleInstance(scaleX, scaleY);
        // Translating after scaling moves the origin first, so the bounds corner lands at 0,0 in
        // the image.
        at.translate(-getX(), -getY());
        return renderImage(imageWidth, imageHeight, eugRenderingHints, at);
    }

    /**
     * Sets preferred rendering hints for target image generation.
     */
    public void setRenderingHints(RenderingHints eugRenderingHints) {
        renderingHints = eugRenderingHints;
    }

    /**
     * Gets preferred rendering hints for target image generation.
     */
    public RenderingHints getRenderingHintsValue() {
        return renderingHints;
    }

    /**
     * Gets containing string elements.
     *
     * @return String Elements of the metafile.
     */
    public TextRun[] getEntries() throws FormatException {
        ensureLoaded();
        // Returns a copy of the array; the TextRun objects themselves are shared.
        return entries.clone();
    }

    /**
     * Gets containing string element text.
     *
     * @return String Element text of the metafile.
     */
    public String[] getEntryNames() throws FormatException {
        ensureLoaded();
        String[] names = new String[entries.length];
        for (int i = 0; i < entries.length; i++) {
            names[i] = entries[i].getText();
        }
        return names;
    }

    private void ensureLoaded() throws FormatException {
        if (entries == null) {
            // Entries are filled only as a side effect of playing, so the first call renders onto
            // a throwaway context.
            play(GraphicsCanvas.fromGraphics(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics()));
        }
    }

    public int getPosition() {
        return position;
    }

    /**
     * Sets the position; negative values become 0 and the capacity grows to fit.
     */
    public void setPosition(int position) {
        if (position < 0) {
            position = 0;
        }
        this.position = position;
        // Raising the position above capacity moves capacity up rather than clamping the position.
        if (position > capacity) {
            capacity = position;
        }
    }

    public int getCapacity() {
        return capacity;
    }

    /**
     * Sets the capacity; values below 1 become 1 and the position shrinks to fit.
     */
    public void setCapacity(int capacity) {
        if (capacity < 1) {
            capacity = 1;
        }
        this.capacity = capacity;
        if (capacity < position) {
            position = capacity;
        }
    }

    /**
     * Gets the background color of the metafile.
     */
    public Color getBackground() {
        return background;
    }

    /**
     * Sets the background color of the metafile.
     *
     * @param background the background to set
     */
    public void setBackground(Color background) {
        this.background = background;
    }

    /**
     * Sets the pixel format value.
     *
     * @param pixelFormat the pixel format to set
     */
    public void setPixelFormat(int pixelFormat) {
        this.pixelFormat = pixelFormat;
    }

    /**
     * Gets the pixel format value.
     */
    public int getPixelFormat() {
        return pixelFormat;
    }

    abstract public EncodedBytes[] getItems();

    /**
     * Gets the records in metafile.
     *
     * @return Cloned array of metafile image elements.
     */
    public ImageData[] getRecords() {
        // Only the loading is synchronized; the clone is taken outside the lock.
        synchronized (this) {
            if (recordCache == null) {
                loadRecords();
            }
        }
        return recordCache.clone();
    }

    /**
     * Fills the record cache.
     */
    abstract protected void loadRecords();

    protected void addRecordIfPresent(ArrayList recs, BmpImage entry) {
        if (entry != null && entry.getData() != null) recs.add(new ImageData(entry.getData(), entry.getImage()));
    }

    /**
     * @return Returns a member-wise copy of this object.
     */
    @Override
    public Object clone() {
        Metafile clone = null;
        try {
            clone = (Metafile) super.clone();
        } catch (CloneNotSupportedException ex) {
            //never will happen
        }
        if (renderingHints != null) {
            // The hints are deep-copied so changing one copy's hints does not affect the other;
            // all other fields stay shared.
            clone.renderingHints = (RenderingHints) clone.renderingHints.clone();
        }
        return clone;
    }


    private static byte[] readAllBytes(InputStream inputStream) throws IOException {
        final int bufLen = 8 * 1024;
        byte[] buf = new byte[bufLen];
        byte[] readBytes = null;

        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream(bufLen)) {
            int readLen;

            while (-1 != (readLen = inputStream.read(buf))) {
                outputStream.write(buf, 0, readLen);
            }
            readBytes = outputStream.toByteArray();
        }
        return readBytes;
    }


    private static byte[] mapFile(FileInputStream inputStream) throws IOException {

        final FileChannel channel = inputStream.getChannel();

        // The cast to int limits these helpers to files under 2 GB.
        final int thesize = (int) channel.size();
        final MappedByteBuffer src = channel.map(FileChannel.MapMode.READ_ONLY, 0, thesize);
        final byte[] bytes = new byte[thesize];

        while (src.hasRemaining()) {
            src.get(bytes, 0, Math.min(src.remaining(), thesize));

        }

        return bytes;
    }

    private static byte[] readChannel(FileInputStream inputStream) throws IOException {

        final FileChannel channel = inputStream.getChannel();

        final int thesize = (int) channel.size();
        final ByteBuffer buffer = ByteBuffer.allocateDirect(thesize);

        final byte[] bytes = new byte[(int) channel.size()];

        int length;

        while ((length = channel.read(buffer)) != -1) {

            if (length == 0) {
                continue;
            }

            buffer.position(0);
            buffer.limit(length);

            while (buffer.hasRemaining()) {
                buffer.get(bytes, 0, Math.min(buffer.remaining(), thesize));
            }

            buffer.clear();
        }

        return bytes;
    }

    private static byte[] checksum(FileInputStream inputStream) throws IOException {

        final FileChannel channel = inputStream.getChannel();
        final byte[] bytes = new byte[(int) channel.size()];
        final ByteBuffer src = ByteBuffer.wrap(bytes);

        long checksum = 0;

        /** Read all bytes from the channel. */
        int length;

        while ((length = channel.read(src)) != -1) {
            for (int i = 0; i < length; i++) {
                checksum += bytes[i];
            }

            src.clear();
        }

        return bytes;
    }
}
