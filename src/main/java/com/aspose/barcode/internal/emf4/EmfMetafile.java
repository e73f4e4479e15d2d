/*
 * Reads an EMF metafile from a stream, a file or a record array into a CompactingRecordList whose
 * header supplies the DPI and a pixel bounds rectangle, and plays the records against a
 * GraphicsCanvas through a Container renderer. Reading stops after the first ColorPaletteRecord
 * and then merges the records. Playback runs in one of two ways. playTransformed runs every record
 * at once. Alternatively, iterateRecords creates the shared playback container and enumerator that
 * insertRecord and playAll then use, so it must be called before them. Writing recomputes the
 * header's byte and record totals before emitting each record padded to four bytes, and static
 * factories wrap a bitmap in a template metafile.
 */
package com.aspose.barcode.internal.emf4;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.ValidatedHeader;
import com.aspose.barcode.internal.bitmap.BmpImage;
import com.aspose.barcode.internal.bitmap.EncodedBytes;
import com.aspose.barcode.internal.bitmap.ImageData;
import com.aspose.barcode.internal.bitmap.OffsetRenderedImage;
import com.aspose.barcode.internal.bitmap.TextRun;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.drawing7.EmfStretchDIBitsRecord;
import com.aspose.barcode.internal.drawing7.EmfSetDIBitsToDeviceRecord;
import com.aspose.barcode.internal.drawing7.EmfAlphaBlendRecord;
import com.aspose.barcode.internal.drawing7.EmfMaskBltRecord;
import com.aspose.barcode.internal.drawing7.EmfPlgBltRecord;
import com.aspose.barcode.internal.drawing7.EmfBitBltRecord;
import com.aspose.barcode.internal.drawing7.EmfStretchBltRecord;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.objectrecords.BaseRecord;
import com.aspose.barcode.internal.objectrecords.ExtCreatePenRecord;
import com.aspose.barcode.internal.emfrecords.CompactingRecordList;
import com.aspose.barcode.internal.emfrecords.RecordEnumerator;
import com.aspose.barcode.internal.emfrecords.ThrowingIterator;
import com.aspose.barcode.internal.graphics.UnitConversion;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import com.aspose.barcode.internal.graphics3.BoundsTracker;
import com.aspose.barcode.internal.graphics3.LayoutCanvas;
import com.aspose.barcode.internal.metafilerecords.MapModeRecord;
import com.aspose.barcode.internal.metafilerecords.ViewportOriginRecord;
import com.aspose.barcode.internal.metafilerecords.ViewportSizeRecord;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.metafile.GdiCommentRecord;
import com.aspose.barcode.internal.metafile3.EmfRecordReader;
import com.aspose.barcode.internal.metafile4.ColorPaletteRecord;
import com.aspose.barcode.internal.metafile4.EmfHeaderRecord;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.awt.ResultSink;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderContext;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Enhanced Metafile (EMF) format.
 */
public final class EmfMetafile extends Metafile
{

    /**
     * Holds the header, which ensureLoaded returns, and the record order that playback, writing,
     * getItems and loadRecords all walk.
     */
    private CompactingRecordList records;
    /**
     * Renderer shared by stepwise playback: iterateRecords sets it, insertRecord draws into it,
     * and playAll resets it and sets it back to null.
     */
    private Container playback;
    /**
     * Enumerator created together with playback and passed to each record that insertRecord plays.
     */
    private RecordEnumerator recordIterator;

    /**
     * Used through this() by the stream and file constructors, which then fill records via
     * readAllBytes.
     */
    private EmfMetafile()
    {

    }

    public EmfMetafile(InputStream stream) throws FormatException
    {
        this();
        // The caller's stream is read here but is not closed by this constructor.
        readAllBytes(stream);
    }

    public EmfMetafile(String filename) throws FormatException, FileNotFoundException
    {
        this();
        FileInputStream stream = new FileInputStream(filename);
        try
        {
            readAllBytes(stream);
        }
        finally
        {
            // Closing happens in finally so the stream is released even when reading throws; an
            // IOException from close is dropped so it cannot replace the reading error.
            try
            {
                stream.close();
            }
            catch (IOException e)
            {
            }
        }
    }

    public EmfMetafile(BinaryRecord[] recordArray)
    {
        // Unlike readAllBytes, the bounds here are not rounded: frame values in hundredths of a
        // millimeter are divided by 100 and multiplied by pixels per millimeter, e.g. a frame
        // width of 10000 with 1280 px over 333 mm gives 100 * 3.844 = 384.4.
        this.records = new CompactingRecordList(recordArray);

        double xScale = ensureLoaded().deviceSize.getWidth() / ensureLoaded().millimeterSize.getWidth();
        double yScale = ensureLoaded().deviceSize.getHeight() / ensureLoaded().millimeterSize.getHeight();

        this.bounds = new java.awt.geom.Rectangle2D.Float(
                (float)(ensureLoaded().frame.getX() / 100 * xScale),
                (float)(ensureLoaded().frame.getY() / 100 * yScale),
                (float)(ensureLoaded().frame.getWidth() / 100 * xScale),
                (float)(ensureLoaded().frame.getHeight() / 100 * yScale)
        );

        // Plays every record into a BoundsTracker to measure the area actually drawn; a
        // FormatException stops playback, and whatever bounds were tracked up to that point are
        // still used.
        BoundsTracker boundTracker = new BoundsTracker();
        try
        {
            play(GraphicsCanvas.fromGraphics(boundTracker));
        }
        catch (FormatException e1)
        {
        }
        Rectangle2D brect = boundTracker.getBounds();
        // When nothing was drawn, an empty rectangle at the frame origin is used instead.
        if (brect == null)
        {
            brect = new Rectangle2D.Float(ensureLoaded().frame.x, ensureLoaded().frame.y, 0.0f, 0.0f);
        }

        // Floor for the minimum and ceil for the maximum make the integer rectangle cover the
        // fractional one, e.g. x 1.2 and width 3.5 give minX 1, maxX ceil(4.7) = 5 and width 4.
        int minX = (int)Math.floor(brect.getX());
        int minY = (int)Math.floor(brect.getY());
        int maxX = (int)Math.ceil(brect.getX() + brect.getWidth());
        int maxY = (int)Math.ceil(brect.getY() + brect.getHeight());

        // Overwrites the header bounds, which createImage later returns.
        ensureLoaded().bounds = new java.awt.Rectangle(minX, minY,
                maxX - minX, maxY - minY);
    }

    private void readAllBytes(InputStream stream) throws FormatException
    {
        EmfRecordReader reader = new EmfRecordReader();
        reader.setStream(stream);

        EmfHeaderRecord header_record;
        try
        {
            // The first record must be an EmfHeaderRecord; a read failure or failed cast is
            // reported as a FormatException. The header's total byte count caps each record's
            // size, with 16 MiB used when that count is not positive.
            header_record = (EmfHeaderRecord)reader.readRecord();
            if (header_record.bytes > 0)
                reader.setMaxRecordSize(header_record.bytes);
            else reader.setMaxRecordSize(16 * 1024 * 1024);

        }
        catch (final Exception e)
        {
            throw new FormatException("EMF header not found.");
        }
        this.records = new CompactingRecordList(header_record);

        // Reads until readRecord returns null, but a ColorPaletteRecord is still added before the
        // loop stops, so nothing after it is kept.
        for (BinaryRecord rcd = reader.readRecord(); rcd != null; rcd =
                reader.readRecord())
        {
            records.addRecord(rcd);
            if (rcd instanceof ColorPaletteRecord)
                break;
        }
        // Runs once after all records are added, so merging sees the complete list.
        records.mergeRecords();

        double xScale = header_record.deviceSize.getWidth() / header_record.millimeterSize.getWidth();
        double yScale = header_record.deviceSize.getHeight() / header_record.millimeterSize.getHeight();

        // Width and height use the absolute frame size plus 0.5 before ceil, e.g. 100 mm at 3.844
        // px/mm gives ceil(384.9) = 385, and a negative frame width still yields a positive size.
        this.bounds = new java.awt.geom.Rectangle2D.Float(
                (float)(header_record.frame.getX() / 100 * xScale),
                (float)(header_record.frame.getY() / 100 * yScale),
                (float)Math.ceil((Math.abs(header_record.frame.getWidth()) / 100) * xScale + 0.5),
                (float)Math.ceil((Math.abs(header_record.frame.getHeight()) / 100) * yScale + 0.5)
        );
    }

    /**
     * Returns the header held by the record list; every header-derived value in this class is read
     * through it.
     */
    public EmfHeaderRecord ensureLoaded()
    {
        return records.getHeader();
    }



    /**
     * Returns a value packed from the EMF+ header of the first comment record,
     * or the EMF header version when there is none.
     * @return the packed value or the header version.
     */
    public int getColorIndex()
    {
        // Only the first GdiCommentRecord is examined: if it has no EMF+ signature, no EMF+
        // records, or its first EMF+ record is not a ValidatedHeader, the loop breaks and the
        // header version is returned.
        for (EmfRecord rcd : records.getRecords())
        {
            if (!(rcd instanceof GdiCommentRecord))
                continue;
            GdiCommentRecord comment = (GdiCommentRecord)rcd;
            if (!comment.hasEmfPlusSignature() || comment.getEmfPlusRecords() == null || comment.getEmfPlusRecords().isEmpty())
                break;
            BitWord bw = comment.getEmfPlusRecords().get(0);
            if (bw instanceof ValidatedHeader)
            {
                ValidatedHeader eph = (ValidatedHeader)bw;
                // Packs the tag above the low 12 bits, e.g. tag 1 and version 2 give 4096 + 2 =
                // 4098.
                return (eph.getBounds().getTag() << 12) + eph.getBounds().getVersion();
            }
            break;
        }

        return ensureLoaded().version;
    }

    /**
     * Gets logical width of the metafile, falling back to the horizontal DPI
     * when there is no EMF+ header.
     */
    public float getLogicalWidth()
    {
        ValidatedHeader eph = records.getPayload();
        if (eph != null)
            return eph.getWidth();
        return getDpiX();
    }

    /**
     * Gets logical height of the metafile, falling back to the vertical DPI
     * when there is no EMF+ header.
     */
    public float getLogicalHeight()
    {
        ValidatedHeader eph = this.records.getPayload();
        if (eph != null)
            return eph.getHeight();
        return getDpiY();
    }

    @Override
    public boolean isValid()
    {
        return false;
    }

    /**
     * Gets the metafile kind code: 3 without an EMF+ header, otherwise 4 or 5
     * depending on the EMF+ header flag.
     */
    @Override
    public int getRecordCount()
    {
        // getScaleTransform treats the value 3 as the case that always needs scaling.
        ValidatedHeader eph = records.getPayload();
        if (eph != null)
        {
            if (eph.isEnabled())
                return 5;
            return 4;
        }
        return 3;
    }

    /**
     * Gets horizontal DPI (dots per inch) property of metafile. The main EMF
     * header record specifies the device resolution in pixels and in millimeters,
     * which allows to calculate the resolution in DPI.
     */
    @Override
    public float getDpiX()
    {
        // Pixels per millimeter times 25.4, e.g. 1280 / 333 * 25.4 gives about 97.6; the division
        // is in double, so a zero millimeter width yields an infinite or NaN value instead of an
        // exception.
        return (float)(ensureLoaded().deviceSize.getWidth() / ensureLoaded().millimeterSize.getWidth() * 25.4f);
    }

    /**
     * Gets vertical DPI (dots per inch) property of metafile. The main EMF
     * header record specifies the device resolution in pixels and in millimeters,
     * which allows to calculate the resolution in DPI.
     */
    @Override
    public float getDpiY()
    {
        return (float)(ensureLoaded().deviceSize.getHeight() / ensureLoaded().millimeterSize.getHeight() * 25.4f);
    }

    /**
     * Returns the bounds stored in the EMF header as a rectangle.
     */
    @Override
    public Rectangle2 createImage()
    {
        return new Rectangle2(ensureLoaded().bounds.x, ensureLoaded().bounds.y,
                ensureLoaded().bounds.width, ensureLoaded().bounds.height);
    }



    /**
     * Builds the fix-up scale that createContext applies to stepwise playback.
     */
    private AffineTransform getScaleTransform()
    {
        // Scaling is used for metafiles without an EMF+ header, and for other metafiles only when
        // both DPIs are below the defaults from UnitConversion.
        boolean needScaling = getRecordCount() == 3;
        if (!needScaling)
        {
            needScaling =
                    getDpiY() < UnitConversion.getDefaultDpiY() && getDpiX() <
                            UnitConversion.getDefaultDpiX();
        }

        if (needScaling)
        {
            EmfHeaderRecord header = ensureLoaded();
            double xScale = header.deviceSize.getWidth() / header.millimeterSize.getWidth();
            double yScale = header.deviceSize.getHeight() / header.millimeterSize.getHeight();

            // Converts the frame to device pixels the same way the constructors compute bounds,
            // then scales from that size to the getWidth2 and getHeight2 size.
            float deviceWidth = (float)(header.frame.getWidth() / 100.0 *
                    xScale);
            float deviceHeight = (float)(header.frame.getHeight() / 100.0 *
                    yScale);

            return AffineTransform.getScaleInstance(getWidth2() /
                    deviceWidth, getHeight2() / deviceHeight);
        }

        // Identity, so playback is left unscaled.
        return new AffineTransform();
    }



    /**
     * Combines the caller's transform with the scale fix for stepwise playback.
     */
    private Container createContext(GraphicsCanvas canvas, AffineTransform xform)
    {
        AffineTransform fix = getScaleTransform();
        if (xform == null)
        {
            xform = fix;
        }
        else
        {
            // preConcatenate applies the fix after the caller's transform and changes the caller's
            // object in place.
            xform.preConcatenate(fix);
        }

        return new Container(canvas, Matrix.wrap(xform));

    }



    @Override
    public Iterator<EmfRecord> iterateRecords(GraphicsCanvas canvas)
    {
        // Replaces any earlier playback state, so only one stepwise playback can be active per
        // metafile.
        playback = createContext(canvas, null);
        recordIterator = (RecordEnumerator)records.createEnumerator();
        return recordIterator;
    }

    @Override
    public void playAll(GraphicsCanvas canvas)
    {
        playback.resetState();
        playback = null;
        recordIterator = null;
    }

    @Override
    public void insertRecord(int index, EmfRecord record, GraphicsCanvas canvas)
    {
        playRecord(record, playback, recordIterator, 0); // index not correct
    }

    @Override
    public void play(GraphicsCanvas target) throws FormatException
    {
        // A null transform is passed on to Matrix.wrap as given.
        playTransformed(target, null);
    }

    @Override
    public void playTransformed(GraphicsCanvas canvas, AffineTransform trans) throws FormatException
    {
        // Unlike createContext, this path does not apply getScaleTransform; the caller's transform
        // is used as given.
        GraphicsRenderer context =
                new Container(canvas, Matrix.wrap(trans));
        ThrowingIterator<EmfRecord> it = records.createEnumerator();
        int index = 0;
        try
        {
            // index++ is evaluated after it.next() but before playRecord runs, so a failure inside
            // record k, counting from 0, is reported as number k + 1.
            while (it.hasNext())
            {
                playRecord(it.next(), context, it, index++);
            }
        }
        catch (final FormatException ex)
        {
            throw new FormatException("Error playing metafile", new
                    FormatException("Error rendering record number " +
                    index, ex));
        }
        finally
        {
            // Renderer state is reset in finally, on success and on failure alike; glyphs are
            // cached only when playback finishes without an exception.
            context.resetState();
        }
        // Copies the glyph runs collected by the renderer into the inherited entries array.
        if (context.glyphRecords != null)
        {
            // cache glyphs
            int cnt = context.glyphRecords.size();
            entries = new TextRun[cnt];
            for (int i = 0; i < cnt; i++)
            {
                entries[i] = context.glyphRecords.get(i);
            }
        }
    }

    @Override
    public Iterator<EmfRecord> iterateAllRecords()
    {
        // A fresh enumerator that does not touch the shared playback state.
        return records.createEnumerator();
    }

    /**
     * Adding records is not supported.
     */
    @Override
    public void addRecord(EmfRecord record)
    {
        throw new NotImplementedException();
    }

    public void writeTo(final OutputStream stream) throws IOException
    {
        writeRecords(stream);
    }

    public void writeTo(final ByteStream stream) throws IOException
    {
        writeRecords(stream.asOutputStream());
    }

    /**
     * The stream is closed in finally, and an IOException from close propagates to the caller.
     */
    public void save(final File file) throws IOException
    {
        FileOutputStream stream = null;
        try
        {
            stream = new FileOutputStream(file);
            writeRecords(stream);
        }
        finally
        {
            if (stream != null)
            {
                stream.close();
            }
        }
    }

    public void save(String filename) throws IOException
    {
        FileOutputStream stream = null;
        try
        {
            stream = new FileOutputStream(filename);
            writeRecords(stream);
        }
        finally
        {
            if (stream != null)
            {
                stream.close();
            }
        }
    }

    /**
     * Makes two passes. The first pass sums the padded sizes and stores the totals in the header.
     * Because the header is written first in the second pass, it must already carry those totals.
     * For example, sizes 10 and 8 pad to 12 and 8, giving a total of 20, a max_record of 12 and a
     * 16-byte buffer.
     */
    protected void writeRecords(final OutputStream stream) throws IOException
    {
        int max_record = 0;
        int total_size = 0;
        int record_count = 0;
        for (final EmfRecord rcd : records.getRecords())
        {
            int sz = BinaryConverter.padToFour(rcd.getSize());
            if (sz > max_record)
            {
                max_record = sz;
            }
            total_size += sz;
            record_count++;
        }
        records.getHeader().bytes = total_size;
        records.getHeader().records = record_count;

        // One buffer is reused for every record, sized for the largest padded record plus 4 bytes.
        byte[] buffer = new byte[max_record + 4];
        for (final EmfRecord rcd : records.getRecords())
        {
            int actual_size = rcd.getSize();
            int rcd_size = BinaryConverter.padToFour(actual_size);

            // The type and padded size fill the first 8 bytes; the record writes its own bytes
            // from offset 8 on.
            BinaryConverter.writeInt(buffer, 0, rcd.getType());
            BinaryConverter.writeInt(buffer, 4, rcd_size);
            // Clears bytes from actual_size on, so the padding is written as zeros rather than
            // leftovers from a previous, larger record.
            if (actual_size < rcd_size) // must zero pad
            {
                Arrays.fill(buffer, actual_size, actual_size + 4, (byte)0);
            }
            int nn = rcd.writeTo(buffer, 8);
            // The count returned by writeTo must equal getSize, otherwise an AssertionError is
            // raised.
            if (nn != actual_size)
            {
                throw new AssertionError("Internal error: EMF record size does not match actual number of bytes written.");
            }
            // Writes the padded length, so every record in the output occupies a multiple of four
            // bytes.
            stream.write(buffer, 0, rcd_size);
        }
    }

    /**
     * Renders into a new bitmap sized to the pixel box that the bounds cover after the context
     * transform.
     */
    public RenderedImage render(RenderContext renderContext)
    {
        AffineTransform tx = renderContext.getTransform();
        Shape clip = null;

        Rectangle ribb;
        // Without a transform, the box comes straight from bounds; with one, bounds is transformed
        // and its bounding box taken.
        if (tx == null)
        {
            if (clip != null)
            {
                ribb = clip.getBounds();
            }
            else
            {
                ribb = bounds.getBounds();
            }
        }
        else
        {
            if (clip == null)
            {
                clip = bounds;
            }
            Shape rect = tx.createTransformedShape(clip);
            ribb = rect.getBounds();
        }

        int width = ribb.width;
        int height = ribb.height;

        // 2498570 is the 32 bpp ARGB pixel format
        BitmapImage rb =
                new BitmapImage(width, height, 2498570);

        GraphicsCanvas canvas = GraphicsCanvas.fromBitmap(rb);
        Graphics2D g = canvas.getGraphics3();

        // The metafile's hints are added first and the context's hints second, so a key present in
        // both takes the context's value.
        RenderingHints jliHints = new RenderingHints(new HashMap<RenderingHints.Key, Object>());
        if (renderingHints != null)
        {
            jliHints.add(renderingHints);
        }
        RenderingHints defHint = renderContext.getRenderingHints();
        if (defHint != null)
        {
            jliHints.add(defHint);
        }
        g.addRenderingHints(jliHints);

        // Keeps the box origin so the returned image reports its position, while its pixels start
        // at 0,0 in the bitmap.
        OffsetRenderedImage dest =
                new OffsetRenderedImage(rb.getBufferedImage(), ribb.x, ribb.y,
                        defHint);

        try
        {

            // Shifts drawing by the negative box origin so the box lands at 0,0 in the bitmap;
            // with a context transform, the shift is applied after it.
            if (tx == null)
            {
                tx = AffineTransform.getTranslateInstance(-ribb.x, -ribb.y);
            }
            else
            {
                tx.preConcatenate(AffineTransform.getTranslateInstance(-ribb.x,
                        -ribb.y));
            }

            Color bgcolor = background;
            // Background is painted over the bounds only when a color is set and it is not fully
            // transparent.
            if (bgcolor != null && bgcolor.getAlpha() > 0)
            {
                g.setPaint(bgcolor);
                g.fill(bounds);
            }

            playTransformed(canvas, tx);

            return dest;
        }
        catch (FormatException ex)
        {
            // A playback error yields null instead of an image.
            return null;
        }
    }

    /**
     * Creates a metafile that draws the given image.
     * @param image the source image.
     * @return the created metafile.
     * @throws FormatException if the metafile cannot be created.
     */
    public static EmfMetafile fromImage(BufferedImage image) throws FormatException
    {
        int[] bpp = new int[1];
        // bpp is a one-element array the BmpImage constructor can write into.
        BmpImage bmp = new BmpImage(image, false, bpp);

        Rectangle srcRect =
                new Rectangle(image.getMinX(), image.getMinY(), image.getWidth(),
                        image.getHeight());
        // Source and destination are the same rectangle, so the image is drawn 1:1.
        Rectangle destRect = srcRect;

        // The code only selects which record createFromTemplate builds: images with alpha get an
        // EmfAlphaBlendRecord, others an EmfStretchDIBitsRecord.
        int code = bmp.getImage().getColorModel().hasAlpha() ? 0x72 : 0x51;

        return createFromTemplate(bmp, srcRect, destRect, code);
    }

    /**
     * Creates a metafile that draws the image held in the given bytes.
     * @param buffer the image bytes.
     * @return the created metafile.
     * @throws FormatException if the metafile cannot be created.
     */
    public static EmfMetafile fromBytes(byte[] buffer) throws FormatException
    {
        int[] bpp = new int[1];
        BmpImage bmp = new BmpImage(buffer, bpp);

        Rectangle srcRect =
                new Rectangle(bmp.getImage().getMinX(), bmp.getImage().getMinY(),
                        bmp.getImage().getWidth(), bmp.getImage().getHeight());
        Rectangle destRect = srcRect;

        int code =
                bmp.getImage().getColorModel().hasAlpha() ? 0x72 : 0x51;

        return createFromTemplate(bmp, srcRect, destRect, code);
    }

    /**
     * Parses the template, rewrites its header for the image size, and rebuilds the record list
     * with a map mode record and a bitmap record inserted before the first GdiCommentRecord.
     */
    private static EmfMetafile createFromTemplate(BmpImage img,
                                                  Rectangle srcRect, Rectangle destRect, int code)
    {
        try
        {
            EmfMetafile template =
                    new EmfMetafile(new ByteArrayInputStream(loadTemplate()));
            ArrayList records = new ArrayList<>();

            int idx = 0;
            EmfHeaderRecord headerRecord = template.ensureLoaded();

            // Fixed device and millimeter sizes give about 3.844 px/mm horizontally, e.g. a 200 px
            // image gets a frame width of round(20000 / 3.844) = 5203 hundredths of a millimeter,
            // which maps back to about 200 px.
            headerRecord.deviceSize = new java.awt.Dimension(1280, 1024);
            headerRecord.millimeterSize = new java.awt.Dimension(333, 266);

            double xScale = headerRecord.deviceSize.getWidth() / headerRecord.millimeterSize.getWidth();
            double yScale = headerRecord.deviceSize.getHeight() / headerRecord.millimeterSize.getHeight();

            headerRecord.frame = new Rectangle(0, 0, (int)Math.round(img.getImage().getWidth() * 100 / xScale),
                    (int)Math.round(img.getImage().getHeight() * 100 / yScale));

            // The header is changed through ensureLoaded before the records are copied below, so
            // the edited header object is what goes into the new list.
            template.bounds = new java.awt.geom.Rectangle2D.Float(
                    (float)(headerRecord.frame.getX() / 100 * xScale),
                    (float)(headerRecord.frame.getY() / 100 * yScale),
                    (float)(headerRecord.frame.getWidth() / 100 * xScale),
                    (float)(headerRecord.frame.getHeight() / 100 * yScale)
            );

            // Copies records up to, but not including, the first GdiCommentRecord, counting them
            // in idx so the second loop can skip them.
            for (EmfRecord record : template.records.getRecords())
            {
                if (record instanceof GdiCommentRecord)
                {
                    break;
                }
                records.add(record);
                idx++;
            }

            // insert bitmap
            records.add(new MapModeRecord());
            // Any code other than 0x51 or 0x72 ends in an AssertionError.
            switch (code)
            {
                case 0x51:
                    records.add(new EmfStretchDIBitsRecord(img, srcRect, destRect));
                    break;

                case 0x72:
                    records.add(new EmfAlphaBlendRecord(img, srcRect, destRect, (byte)-1));
                    break;

                default:
                    throw new AssertionError("com.aspose.metafiles internal error.");
            }

            // The remaining template records are then appended, with the viewport origin reset to
            // zero and the extent set to the image size.
            for (EmfRecord record : template.records.getRecords())
            {
                // Skips the idx records already copied, so the comment record and everything after
                // it follow the bitmap.
                if (idx-- > 0)
                    continue;
                if (record instanceof ViewportOriginRecord)
                {
                    ((ViewportOriginRecord)record).setLocation(new java.awt.Point(0, 0));
                }
                else if (record instanceof ViewportSizeRecord)
                {
                    ((ViewportSizeRecord)record).setSize(new java.awt.Dimension(img.getImage().getWidth(),
                            img.getImage().getHeight()));
                }
                records.add(record);
            }

            // The record-array constructor recomputes the bounds and replays the records to set
            // the header bounds.
            return new EmfMetafile((BinaryRecord[])records.toArray(new BinaryRecord[records.size()]));
        }
        catch (final FormatException e)
        {
            // A template that fails to parse is reported as an AssertionError, not a
            // FormatException.
            throw new AssertionError("Error reading template EMF");
        }
    }

    /**
     * Creates a virtual viewport on a bitmap
     * @param viewport Viewport.
     * @param bitmapSize Bitmap size in pixels.
     * @param dpiX Target image DPI in horizontal direction.
     * @param dpiY Target image DPI in vertical direction.
     */
    public static LayoutCanvas createViewport(Rectangle viewport,
                                              Dimension bitmapSize, float dpiX, float dpiY)
    {
        // Same as the five-argument overload with no ResultSink.
        return createViewport(viewport, bitmapSize, dpiX, dpiY, null);
    }

    public static LayoutCanvas createViewport(Rectangle viewport,
                                              Dimension bitmapSize, float dpiX, float dpiY, ResultSink sink)
    {
        // Checked before the divisions below, which would otherwise divide by zero or flip signs.
        if (dpiX <= 0 || dpiY <= 0)
        {
            throw new IllegalArgumentException(
                    "Both dpiX and dpiY must be greater than 0");
        }
        // 2540 / dpi converts pixels to hundredths of a millimeter, e.g. at 96 dpi a 100 px width
        // becomes round(100 * 26.458) = 2646.
        float scaleX = 2540.0f / dpiX;
        float scaleY = 2540.0f / dpiY;
        return new LayoutCanvas(
                new Rectangle(Math.round(viewport.x * scaleX),
                        Math.round(viewport.y * scaleY),
                        Math.round(viewport.width * scaleX),
                        Math.round(viewport.height * scaleY)),
                bitmapSize,
                new Dimension((int)Math.round((bitmapSize.width / dpiX) *
                        25.4),
                        (int)Math.round((bitmapSize.height / dpiY) *
                                25.4)),
                sink);
    }

    @Override
    public EncodedBytes[] getItems()
    {
        int cnt = 0;
        ArrayList<EncodedBytes> list = new ArrayList<EncodedBytes>();
        // Wraps every GdiCommentRecord in record order.
        for (EmfRecord rcd : records.getRecords())
        {
            if (rcd instanceof GdiCommentRecord)
            {
                list.add(new EncodedBytes((GdiCommentRecord)rcd));
            }
        }
        EncodedBytes[] items =
                new EncodedBytes[list.size()];
        list.toArray(items);

        return items;
    }

    @Override
    protected void loadRecords()
    {
        ArrayList<ImageData> bmpList = new ArrayList<ImageData>();
        // Each record matches at most one branch because the first matching instanceof wins;
        // records of other types add nothing.
        for (Iterator it = records.getRecords().iterator(); it.hasNext();)
        {
            EmfRecord rcd = (EmfRecord)it.next();

            if (rcd instanceof EmfStretchBltRecord)
            {
                EmfStretchBltRecord timg = (EmfStretchBltRecord)rcd;
                addRecordIfPresent(bmpList, timg.getImage());
            }
            else if (rcd instanceof EmfStretchDIBitsRecord)
            {
                EmfStretchDIBitsRecord bmpRecord = (EmfStretchDIBitsRecord)rcd;
                addRecordIfPresent(bmpList, bmpRecord.getImage());
            }
            else if (rcd instanceof BaseRecord)
            {
                BaseRecord bshp = (BaseRecord)rcd;
                addRecordIfPresent(bmpList, bshp.getShape());
            }
            else if (rcd instanceof EmfBitBltRecord)
            {
                EmfBitBltRecord bmpRecord = (EmfBitBltRecord)rcd;
                addRecordIfPresent(bmpList, bmpRecord.getImage());
            }
            else if (rcd instanceof ExtCreatePenRecord)
            {
                ExtCreatePenRecord bshp = (ExtCreatePenRecord)rcd;
                addRecordIfPresent(bmpList, bshp.getShape());
            }
            else if (rcd instanceof EmfMaskBltRecord)
            {
                EmfMaskBltRecord maskBltRecord = (EmfMaskBltRecord)rcd;
                addRecordIfPresent(bmpList, maskBltRecord.getImage());
            }
            else if (rcd instanceof EmfPlgBltRecord)
            {
                EmfPlgBltRecord plgBltRecord = (EmfPlgBltRecord)rcd;
                addRecordIfPresent(bmpList, plgBltRecord.getImage());
            }
            else if (rcd instanceof EmfSetDIBitsToDeviceRecord)
            {
                EmfSetDIBitsToDeviceRecord setDIBitsRecord =
                        (EmfSetDIBitsToDeviceRecord)rcd;
                addRecordIfPresent(bmpList, setDIBitsRecord.getImage());
            }
            else if (rcd instanceof EmfAlphaBlendRecord)
            {
                EmfAlphaBlendRecord alphaBlendRecord = (EmfAlphaBlendRecord)rcd;
                addRecordIfPresent(bmpList, alphaBlendRecord.getImage());
            }
        }
        // Stored in the inherited recordCache in record order.
        recordCache = new ImageData[bmpList.size()];
        bmpList.toArray(recordCache);
    }

    /**
     * Cached template bytes shared by all instances, filled lazily by loadTemplate.
     */
    private static byte[] templateBytes = null;

    private static byte[] loadTemplate()
    {
        // A successful read is cached; after an IOException the field stays null and the next call
        // tries again.
        if (templateBytes == null)
        {
            try
            {
                InputStream str =
                        EmfMetafile.class.getResourceAsStream("/com/aspose/imaging/internal/template.emf");
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int cnt;
                // read returns -1 at end of stream, so each chunk read before that is appended.
                while ((cnt = str.read(buffer, 0, buffer.length)) >= 0)
                {
                    stream.write(buffer, 0, cnt);
                }
                templateBytes = stream.toByteArray();
            }
            catch (final IOException e)
            {
                // the template stays unset when it cannot be read
            }
        }
        return templateBytes;
    }

}
