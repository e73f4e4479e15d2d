/*
 * Loads a WMF from a stream or from already parsed parts and keeps its records in a
 * ClipRecordList. The picture bounds and resolution come from the placeable header, else an
 * embedded EMF, else the window records. Full playback runs every record through a Container over
 * a canvas, wraps a failure with the record number and afterwards copies the collected text runs
 * into entries. A step-wise path needs iterateRecords, then insertRecord calls, then playAll.
 * writeTo serialises the list again with recomputed header size fields, and other methods collect
 * escape records and bitmap payloads.
 */
package com.aspose.barcode.internal.emf4;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.bitmap.EncodedBytes;
import com.aspose.barcode.internal.bitmap.ImageData;
import com.aspose.barcode.internal.bitmap.TextRun;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.emfrecords.ClipRecordList;
import com.aspose.barcode.internal.emfrecords.ThrowingIterator;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.geometry6.WmfWindowExtRecord;
import com.aspose.barcode.internal.geometry6.WmfWindowOrgRecord;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.metafile5.WmfSetDibToDevRecord;
import com.aspose.barcode.internal.metafile5.WmfStretchBltRecord;
import com.aspose.barcode.internal.metafile5.WmfDibBitBltRecord;
import com.aspose.barcode.internal.metafile5.WmfBitBltRecord;
import com.aspose.barcode.internal.metafile5.WmfStretchDibRecord;
import com.aspose.barcode.internal.metafile5.WmfDibStretchBltRecord;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.wmf.WmfHeader;
import com.aspose.barcode.internal.wmf.WmfEofRecord;
import com.aspose.barcode.internal.wmf.WmfPlaceableHeader;
import com.aspose.barcode.internal.wmf2.WmfReader;
import com.aspose.barcode.internal.wmf3.Tag;
import com.aspose.barcode.internal.wmf4.EscapeRecord;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Windows Metafile (WMF) format.
 */
public final class TextResult extends Metafile
{
    /**
     * Resolution used when no placeable header supplies one, and the dpi given to the clip of a
     * metafile built by create.
     */
    private static final short SCREEN_DPI = 96;

    private ClipRecordList records;
    /**
     * State of the step-wise path: set by iterateRecords, used by insertRecord and cleared by
     * playAll.
     */
    private Container playback;
    private ThrowingIterator recordIterator;

    public TextResult(InputStream stream) throws FormatException
    {
        WmfReader reader = new WmfReader();
        reader.open(stream);
        ArrayList<Tag> tags = new ArrayList<Tag>();
        // Reads until readRecord returns null, collecting every record before the list is built.
        for (Tag rcd = reader.readRecord(); rcd != null; rcd = reader.readRecord())
        {
            tags.add(rcd);
        }
        this.records = new ClipRecordList(tags.toArray(new Tag[tags.size()]), reader.getWmfHeader(), reader.getHeader());
        // Bounds are derived once here; records added later through addRecord do not change them.
        initBounds();
    }

    public TextResult(WmfPlaceableHeader header, WmfHeader wmfHeader, Tag[] recordArray)
    {
        this.records = new ClipRecordList(recordArray, wmfHeader, header);
        initBounds();
    }

    private TextResult(ClipRecordList records)
    {
        this.records = records;
        initBounds();
    }

    /**
     * Creates an empty placeable metafile of the given size in pixels; records are added before its
     * terminating record.
     */
    public static TextResult create(int width, int height)
    {
        ClipRecordList list = new ClipRecordList(new WmfHeader(), null);
        list.setClip(new Rectangle(0, 0, width, height), SCREEN_DPI);
        // The terminating record goes in first so that addRecord, which inserts before the last
        // record, keeps it at the end.
        list.addRecord(new WmfEofRecord());
        return new TextResult(list);
    }

    /**
     * Placeable bounds when present, else the bounds of an embedded EMF, else the window set by the
     * first window origin and extent records.
     */
    private void initBounds()
    {
        WmfPlaceableHeader header = records.getClipState();
        if (header != null)
        {
            this.bounds = new Rectangle2D.Float(header.bounds.x, header.bounds.y, header.bounds.width, header.bounds.height);
            return;
        }
        if (records.getClipBounds() != null)
        {
            this.bounds = records.getClipBounds().getBounds2();
            return;
        }
        Point origin = null;
        Dimension extent = null;
        // Only the first window origin record and the first window extent record count; later ones
        // are skipped.
        for (EmfRecord rcd : records.getRecords())
        {
            if (origin == null && rcd instanceof WmfWindowOrgRecord)
                origin = ((WmfWindowOrgRecord)rcd).getPoint();
            else if (extent == null && rcd instanceof WmfWindowExtRecord)
                extent = ((WmfWindowExtRecord)rcd).getExtent();
        }
        // Missing records default to zero, so a metafile without them gets empty bounds at 0,0.
        if (origin == null)
            origin = new Point(0, 0);
        if (extent == null)
            extent = new Dimension(0, 0);
        // Negative extents become positive sizes: an extent of (-200, 100) gives width 200 and
        // height 100.
        this.bounds = new Rectangle2D.Float(origin.x, origin.y, Math.abs(extent.width), Math.abs(extent.height));
    }

    /**
     * Gets the resolution: the placeable header's units per inch, else the screen resolution.
     */
    public float getDpi()
    {
        WmfPlaceableHeader header = records.getClipState();
        // Header units per inch win over the screen value, and both axes share the same figure.
        return header != null ? header.unitsPerInch : SCREEN_DPI;
    }

    /**
     * Whether the metafile carries a placeable header with its bounds.
     */
    public boolean hasBounds()
    {
        return records.getClipState() != null;
    }

    /**
     * Whether the content is plain WMF rather than an EMF embedded in escape records.
     */
    public boolean isWmf()
    {
        return records.getClipBounds() == null;
    }

    public boolean isEmpty()
    {
        // Empty means no records at all; a metafile from create is not empty because it holds its
        // terminating record.
        return records.getRecords().isEmpty();
    }

    @Override
    public boolean isValid()
    {
        return true;
    }

    /**
     * Gets the metafile kind code: 2 for a placeable WMF, otherwise 1.
     */
    @Override
    public int getRecordCount()
    {
        return hasBounds() ? 2 : 1;
    }

    @Override
    public float getDpiX()
    {
        return getDpi();
    }

    @Override
    public float getDpiY()
    {
        return getDpi();
    }

    @Override
    public Rectangle2 createImage()
    {
        // getBounds rounds the float bounds out to the smallest enclosing whole-pixel rectangle
        // before the image rectangle is built.
        Rectangle r = bounds.getBounds();
        return new Rectangle2(r.x, r.y, r.width, r.height);
    }

    @Override
    public Iterator<EmfRecord> iterateRecords(GraphicsCanvas canvas)
    {
        // Starts the step-wise path with an identity transform; it must run before insertRecord,
        // which uses this container.
        playback = new Container(canvas, Matrix.wrap(new AffineTransform()));
        recordIterator = records.createEnumerator();
        return recordIterator;
    }

    @Override
    public void playAll(GraphicsCanvas canvas)
    {
        // Ends the step-wise path by resetting the container and dropping it and the iterator, so
        // a further insertRecord needs a new iterateRecords first.
        playback.resetState();
        playback = null;
        recordIterator = null;
    }

    @Override
    public void insertRecord(int index, EmfRecord record, GraphicsCanvas canvas)
    {
        // Plays the record at once through the step-wise container, always with record index 0
        // whatever index is given.
        playRecord(record, playback, recordIterator, 0);
    }

    @Override
    public void play(GraphicsCanvas target) throws FormatException
    {
        playTransformed(target, null);
    }

    @Override
    public void playTransformed(GraphicsCanvas canvas, AffineTransform trans) throws FormatException
    {
        // A fresh container per call, so full playback shares no state with the step-wise path.
        Container context = new Container(canvas, Matrix.wrap(trans));
        ThrowingIterator<EmfRecord> it = records.createEnumerator();
        int index = 0;
        try
        {
            while (it.hasNext())
            {
                // index++ passes the zero-based index but increments before the record runs, so a
                // failure reports a one-based number: a failing first record reports 1.
                playRecord(it.next(), context, it, index++);
            }
        }
        catch (final FormatException ex)
        {
            // Wraps twice: the outer exception names the metafile and the inner one names the
            // record, with the original failure as its cause.
            throw new FormatException("Error playing metafile", new
                    FormatException("Error rendering record number " +
                    index, ex));
        }
        finally
        {
            // The container is reset whether playback finished or failed.
            context.resetState();
        }
        // Reached only after a full playback; text runs gathered by the container are copied into
        // entries, which keep their former value when none were gathered.
        if (context.glyphRecords != null)
        {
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
        return records.createEnumerator();
    }

    /**
     * Adds the record ahead of the terminating record.
     */
    @Override
    public void addRecord(EmfRecord record)
    {
        records.insertBeforeLast(record);
    }

    public void writeTo(final ByteStream stream) throws IOException
    {
        writeTo(stream.asOutputStream());
    }

    /**
     * Writes the placeable header when present, the WMF header with refreshed size fields, then the
     * records, each padded to a whole number of 16-bit words.
     */
    public void writeTo(final OutputStream stream) throws IOException
    {
        // The WMF header returned here has its size fields refreshed before it is written.
        WmfHeader wmfHeader = records.getFont();
        int maxRecord = 0;
        int totalWords = wmfHeader.getHeaderWords();
        for (EmfRecord rcd : records.getRecords())
        {
            // Sizes are rounded up to 16-bit words: a 13-byte record counts 7 words and a 14-byte
            // record also 7.
            int words = (rcd.getSize() + 1) / 2;
            if (words > maxRecord)
                maxRecord = words;
            totalWords += words;
        }
        // The file size counts the header words plus every record's words; the maximum record is
        // the largest record in words.
        wmfHeader.setFileSize(totalWords);
        wmfHeader.setMaxRecord(maxRecord);

        WmfPlaceableHeader header = records.getClipState();
        if (header != null)
        {
            byte[] buf = new byte[header.getSize()];
            header.write(buf, 0);
            stream.write(buf);
        }
        // One buffer serves the header and every record, sized for the larger of the two.
        byte[] buf = new byte[Math.max(wmfHeader.getSize(), maxRecord * 2)];
        stream.write(buf, 0, wmfHeader.write(buf, 0));
        for (EmfRecord rcd : records.getRecords())
        {
            int words = (rcd.getSize() + 1) / 2;
            // Zeroes the last byte of the word-padded area, so an odd-sized record ends in 0
            // instead of bytes left over from the previous record.
            buf[words * 2 - 1] = 0;
            // Each record starts with its size in words as a 4-byte value and its type as 2 bytes,
            // and its body is written from Tag.HEADER_LENGTH.
            BinaryConverter.writeInt(buf, 0, words);
            BinaryConverter.writeShort(buf, 4, (short)rcd.getType());
            rcd.writeTo(buf, Tag.HEADER_LENGTH);
            stream.write(buf, 0, words * 2);
        }
    }

    @Override
    public EncodedBytes[] getItems()
    {
        // Wraps every escape record, in record order.
        ArrayList<EncodedBytes> list = new ArrayList<EncodedBytes>();
        for (EmfRecord rcd : records.getRecords())
        {
            if (rcd instanceof EscapeRecord)
            {
                list.add(new EncodedBytes((EscapeRecord)rcd));
            }
        }
        return list.toArray(new EncodedBytes[list.size()]);
    }

    @Override
    protected void loadRecords()
    {
        // Gathers the bitmap data of six bitmap record kinds; StretchDib's data comes from getBody
        // and the others' from getPayload, each handed to addRecordIfPresent.
        ArrayList<ImageData> bmpList = new ArrayList<ImageData>();
        for (EmfRecord rcd : records.getRecords())
        {
            if (rcd instanceof WmfBitBltRecord)
                addRecordIfPresent(bmpList, ((WmfBitBltRecord)rcd).getPayload());
            else if (rcd instanceof WmfDibBitBltRecord)
                addRecordIfPresent(bmpList, ((WmfDibBitBltRecord)rcd).getPayload());
            else if (rcd instanceof WmfStretchBltRecord)
                addRecordIfPresent(bmpList, ((WmfStretchBltRecord)rcd).getPayload());
            else if (rcd instanceof WmfDibStretchBltRecord)
                addRecordIfPresent(bmpList, ((WmfDibStretchBltRecord)rcd).getPayload());
            else if (rcd instanceof WmfStretchDibRecord)
                addRecordIfPresent(bmpList, ((WmfStretchDibRecord)rcd).getBody());
            else if (rcd instanceof WmfSetDibToDevRecord)
                addRecordIfPresent(bmpList, ((WmfSetDibToDevRecord)rcd).getPayload());
        }
        // The gathered bitmaps are kept in recordCache, in record order.
        recordCache = bmpList.toArray(new ImageData[bmpList.size()]);
    }
}
