/*
 * Parses, re-emits and applies the header record of an EMF stream. read checks the 80 fixed bytes
 * and the ' EMF' signature, decodes the optional UTF-16LE description, and keeps the bytes before
 * and after it as opaque blocks. getFlags and writeTo rebuild the same layout from these fields,
 * so the surrounding bytes survive a read followed by a write. acceptInternal pushes the device
 * and millimeter sizes into the drawing Container's state and scale.
 */
package com.aspose.barcode.internal.metafile4;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class EmfHeaderRecord extends BinaryRecord
{

    public Rectangle bounds;
    public Rectangle frame;
    public int version;
    /**
     * Both are written back exactly as they were read; nothing here recalculates the total size or
     * the record count.
     */
    public int bytes;
    public int records;
    public short handles;
    public String description;
    public int paletteEntries;
    public Dimension deviceSize;
    public Dimension millimeterSize;
    /**
     * Holds the bytes between the end of the fixed fields and the description, or the whole rest
     * of the record when no description was accepted; null when empty.
     */
    byte[] preDescriptionData = null;
    /**
     * Holds the bytes from the end of the description to the record end; null when there is no
     * description or it ends at the record end.
     */
    byte[] postDescriptionData = null;
    String[] strings = new String[3];

    @Override
    public void read(byte[] buffer, int position, int length) throws FormatException, IOException
    {
        // The record start lies 8 bytes before the data, and the description offset is relative to
        // it.
        int start = position - 8;
        // The fixed part is 80 bytes: two 16-byte rectangles, then eight 4-byte fields from the
        // signature to the palette count, then two 8-byte sizes.
        if (length < 80)
        {
            throw new FormatException("This is not EMF file");
        }

        // Both default to the record end, so without a valid description the pre block takes every
        // byte after the fixed part and the post block stays empty.
        int preDescriptionStart = position + length;
        int postDescriptionStart = position + length;

        bounds = BinaryConverter.readRectangle(buffer, position);
        position += 16;
        frame = BinaryConverter.readRectangle(buffer, position);
        position += 16;
        int signature = BinaryConverter.readInt(buffer, position);
        position += 4;
        if (signature != 0x464D4520) // ' EMF'
        {
            throw new FormatException("This is not EMF file");
        }

        version = BinaryConverter.readInt(buffer, position);
        position += 4;
        bytes = BinaryConverter.readInt(buffer, position);
        position += 4;
        records = BinaryConverter.readInt(buffer, position);
        position += 4;
        handles = BinaryConverter.readShort(buffer, position);
        // Advances 4 although only 2 bytes are read, skipping the reserved half-word that writeTo
        // writes as zero.
        position += 4;
        int descriptionSize = BinaryConverter.readInt(buffer, position);
        position += 4;
        int descriptionStart = BinaryConverter.readInt(buffer, position);
        position += 4;
        // The description is accepted only if it has characters, starts at or after 88 (8 header
        // bytes plus 80 fixed bytes) and its size * 2 bytes end within the record. For example,
        // offset 100 and size 10 need a length of at least 112.
        if (descriptionSize > 0 && descriptionStart >= 88 && (long) descriptionStart + start + (long) descriptionSize * 2 <= (long) start + 8 + length)
        {
            description = new String(buffer, descriptionStart + start, descriptionSize * 2, "UTF-16LE");
            preDescriptionStart = descriptionStart + start;
            postDescriptionStart = descriptionStart + start + descriptionSize * 2;
        }

        paletteEntries = BinaryConverter.readInt(buffer, position);
        position += 4;
        deviceSize = BinaryConverter.readDimension(buffer, position); // 0x48
        position += 8;
        millimeterSize = BinaryConverter.readDimension(buffer, position); // 0x50
        position += 8;// 0x58

        // position is now start + 88; any gap before the description is kept verbatim so that
        // writeTo can reproduce it.
        if (position < preDescriptionStart)
        {
            preDescriptionData = new byte[preDescriptionStart - position];
            System.arraycopy(buffer, position, preDescriptionData, 0, preDescriptionData.length);
        }
        if (postDescriptionStart < start + 8 + length)
        {
            postDescriptionData = new byte[start + 8 + length - postDescriptionStart];
            System.arraycopy(buffer, postDescriptionStart, postDescriptionData, 0, postDescriptionData.length);
        }
    }

    @Override
    public int getType()
    {
        return 1;
    }

    @Override
    public int getFlags()
    {
        // Counts 80 fixed bytes, the pre block, 2 bytes per description character and the post
        // block, in the same layout writeTo writes.
        return 80 + (preDescriptionData != null ? preDescriptionData.length : 0) + (description != null ? description.length() * 2 : 0)
                + (postDescriptionData != null ? postDescriptionData.length : 0);
    }

    @Override
    public int writeTo(byte[] buffer, int position)
    {
        // Writes only the data after the 8-byte record header, in the order read consumed it.
        BinaryConverter.writeRectangle(buffer, position, bounds);
        position += 16;
        BinaryConverter.writeRectangle(buffer, position, frame);
        position += 16;
        BinaryConverter.writeInt(buffer, position, 0x464D4520);// ' EMF'
        position += 4;
        BinaryConverter.writeInt(buffer, position, version);
        position += 4;
        BinaryConverter.writeInt(buffer, position, bytes);
        position += 4;
        BinaryConverter.writeInt(buffer, position, records);
        position += 4;
        BinaryConverter.writeShort(buffer, position, handles);
        position += 2;
        BinaryConverter.writeShort(buffer, position, (short) 0);
        position += 2;

        byte[] descriptionData = null;
        if (description != null)
        {
            try
            {
                descriptionData = description.getBytes("UTF-16LE");
                int descriptionStart = 88 + (preDescriptionData != null ? preDescriptionData.length : 0);
            }
            catch (UnsupportedEncodingException e)
            {
            }
        }

        // The size is in characters; read doubles it to get the byte length.
        BinaryConverter.writeInt(buffer, position, descriptionData != null ? description.length() : 0);
        position += 4;
        // The description offset written here is 88 plus the length of the block kept before it.
        BinaryConverter.writeInt(buffer, position, descriptionData != null ? 88 + (preDescriptionData != null ? preDescriptionData.length : 0) : 0);
        position += 4;
        BinaryConverter.writeInt(buffer, position, paletteEntries);
        position += 4;
        BinaryConverter.writeDimension(buffer, position, deviceSize);
        position += 8;
        BinaryConverter.writeDimension(buffer, position, millimeterSize);
        position += 8;
        // Writing the pre block, then the description, then the post block makes the stored offset
        // land on the description; a 12-byte pre block gives offset 100, as read found it.
        if (preDescriptionData != null)
        {
            System.arraycopy(preDescriptionData, 0, buffer, position, preDescriptionData.length);
            position += preDescriptionData.length;
        }
        if (description != null)
        {
            System.arraycopy(descriptionData, 0, buffer, position, descriptionData.length);
            position += descriptionData.length;
        }
        if (postDescriptionData != null)
        {
            System.arraycopy(postDescriptionData, 0, buffer, position, postDescriptionData.length);
            position += postDescriptionData.length;
        }
        return position;
    }

    @Override
    protected void acceptInternal(Container context, Metafile metafile, int recordIndex) throws FormatException
    {
        // The window takes the device size, and the viewport is replaced by a clone of itself, so
        // the state no longer shares the previous Rectangle instance.
        context.getState().setWindow(new Rectangle(0, 0, deviceSize.width, deviceSize.height));
        context.getState().setViewport((Rectangle) context.getState().getViewport().clone());
        // The scale is device units per millimeter; for example, 1920 over 508 gives about 3.78.
        // The double division yields infinity or NaN instead of throwing when a millimeter size is
        // 0.
        context.setScaleX(deviceSize.getWidth() / millimeterSize.getWidth());
        context.setScaleY(deviceSize.getHeight() / millimeterSize.getHeight());
        context.setDeviceSize(deviceSize);
        context.setMillimeterSize(millimeterSize);
    }
}
