/*
 * Holds a mode value and an optional ImageHeader region and, when accepted, hands both to
 * Container.applyObject. Its wire form is a 4-byte region size, the 4-byte mode and then the
 * region bytes, with the size written as 0 when there is no region. read, getFlags and writeTo
 * agree on this layout, so a record that is read and written back keeps its length.
 */
package com.aspose.barcode.internal.metarecords;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.drawing8.ImageHeader;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.io.IOException;

/**
 * Record of type 0x4b (EMR_EXTSELECTCLIPRGN) holding the clip mode and an optional region
 * (image header) payload, which it combines with the clip.
 */
public final class ExtSelectClipRegionRecord extends BinaryRecord
{
	 /**
	  * Read from the second 4-byte word and passed unchanged to Container.applyObject.
	  */
	 int recordValue; 
	 /**
	  * May be null; writeTo and getFlags then count and write only the 8-byte prefix.
	  */
	 ImageHeader payload; 

	public ExtSelectClipRegionRecord()
	{
	}

	public ExtSelectClipRegionRecord(ImageHeader payload)
	{
		this.payload = payload;
		// A payload given here is paired with record value 0x05.
		recordValue = 0x05;
	}

	@Override
	public void read(byte [] value, int startIndex, int length) throws FormatException, IOException
	{
		int index = startIndex;

		// Skip the payload size.
		index += 4;
		// Layout: 4-byte payload size (read past, not checked), 4-byte value, then the optional
		// payload.
		recordValue = BinaryConverter.readInt(value, index);
		index += 4;

		// The payload is read only when bytes remain after the 8-byte prefix; otherwise it is
		// null.
		if (index < startIndex + length)
		{
			payload = new ImageHeader();
			payload.read(value, index);
		}
		else
			payload = null;
	}

	@Override
	public int getType()
	{
		return 0x4b;
	}

	@Override
	public int getFlags()
	{
		// Equals the written size: 8 bytes of prefix plus the payload size, or 8 with no payload.
		return 0x08 + (payload != null ? payload.getSize() : 0);
	}

	@Override
	public int writeTo(byte [] value, int startIndex)
	{
		int index = startIndex;

		// payload size
		BinaryConverter.writeInt(value, index, payload != null ? payload.getSize() : 0);
		index += 4;
		// record value
		BinaryConverter.writeInt(value, index, recordValue);
		index += 4;
		// payload
		if (payload != null)
		{
			// writeEmf returns the index after the region bytes, which becomes this method's
			// return value.
			index = payload.writeEmf(value, index);
		}
		// Returns the index just past the last byte written so callers can chain writes.
		return index;
	}

	@Override
	protected void acceptInternal(Container container, Metafile metafile, int flags) throws FormatException
	{
		// The payload may be null here, and the container receives it as it is, together with the
		// stored mode.
		container.applyObject(payload, recordValue);
	}
}
