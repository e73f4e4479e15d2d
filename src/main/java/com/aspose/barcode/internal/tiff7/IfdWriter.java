/*
 * Builds and serializes one TIFF image file directory from a list of tag entries. The constructor
 * drops any Exif or GPS pointer entries already in the list, appends fresh pointer entries that
 * wrap the given child arrays, and sorts the list. replaceEntries can later swap entries by tag.
 * writeHeader is called once per file and writeTo once per directory. writeTo writes the entry
 * count, the entries with their data slots starting at an aligned offset, and the next-directory
 * link. It then seeks to that offset and calls writePadding, which asks each written entry for its
 * data through readOffset and pads it to four bytes.
 */
package com.aspose.barcode.internal.tiff7;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.rowpattern.model.ByteArrayRapReader;
import com.aspose.barcode.internal.rowpattern.model.RapStreamReader;
import com.aspose.barcode.internal.tiff4.TiffOptions;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.tiffvalue2.UndefinedValue;

public class IfdWriter
{
	public static final int TAG_FIELD_SIZE = 8;
	private static final int EXIF_IFD_POINTER_TAG = 34665;
	private static final int GPS_IFD_POINTER_TAG = 34853;
	private final ObjectList<TiffDataType> entries;

	public IfdWriter(TiffDataType[] entries, TiffDataType[] exifEntries, TiffDataType[] gpsEntries)
	{
		this.entries = new ObjectList<TiffDataType>(SystemArray.asList(entries));

		for (TiffDataType entry : entries)
		{
			// Tag values go through BitUtil.toInt before the comparison. Removal acts on the list
			// copy while the loop walks the original array, so removing an entry does not disturb
			// the iteration.
			if (BitUtil.toInt(Integer.valueOf(entry.getTag()), TAG_FIELD_SIZE) == EXIF_IFD_POINTER_TAG ||
					BitUtil.toInt(Integer.valueOf(entry.getTag()), TAG_FIELD_SIZE) == GPS_IFD_POINTER_TAG)
			{
				this.entries.removeItem(entry);
			}
		}

		// A pointer entry is added only for a non-null, non-empty child array; null and empty
		// arrays both leave no pointer tag.
		if (exifEntries != null && exifEntries.length > 0)
		{
			this.entries.addItem(new IfdPointerEntry(exifEntries, BitUtil.toInt(Integer.valueOf(EXIF_IFD_POINTER_TAG), 9)));
		}

		if (gpsEntries != null && gpsEntries.length > 0)
		{
			this.entries.addItem(new IfdPointerEntry(gpsEntries, BitUtil.toInt(Integer.valueOf(GPS_IFD_POINTER_TAG), 9)));
		}

		// Sorting after the append places the pointer entries among the others instead of leaving
		// them at the end.
		this.entries.sortItems();
	}

	/**
	 * This count from TiffOptions.countDefinedTags, not the list size, is written as the entry
	 * count and drives getIfdLength.
	 */
	public int getDataSize()
	{
		return TiffOptions.countDefinedTags(this.entries.toArray(new TiffDataType[0]));
	}

	public static void writeHeader(RapStreamReader writer)
	{
		// Byte order mark, switched when the writer is a ByteArrayRapReader
		short byteOrder = 18761;

		if (BitUtil.isOfType(writer, ByteArrayRapReader.class))
		{
			byteOrder = 19789;
		}

		writer.writeInt16(byteOrder);

		writer.writeInt16((short) 0x002A);

		writer.writeUInt32(BitUtil.toLong(Long.valueOf(BitUtil.toLong(Long.valueOf(BitUtil.toLong(Long.valueOf(writer.getPosition()), 11)), 10) + 4L), 10));
	}

	/**
	 * Each given entry replaces the first existing entry with the same tag and keeps that entry's
	 * position. A given entry whose tag is absent is ignored rather than added, and a later
	 * duplicate in the argument overwrites an earlier one.
	 */
	public void replaceEntries(TiffDataType[] entries)
	{
		int i;

		for (TiffDataType entry : entries)
		{
			for (i = 0; i < this.entries.size(); i++)
			{
				if (BitUtil.toInt(Integer.valueOf(this.entries.getItem(i).getTag()), TAG_FIELD_SIZE) == BitUtil.toInt(Integer.valueOf(entry.getTag()), TAG_FIELD_SIZE))
				{
					this.entries.setItem(i, entry);

					break;
				}
			}
		}
	}

	public long getIfdLength()
	{
		// The length is a two-byte count, 12 bytes per entry and a four-byte next link: 10 defined
		// tags give 2 + 120 + 4 = 126.
		long length = BitUtil.toLong(getDataSize() * 12 + 2 + 4L, 11);

		return length;
	}

	public void writeTo(RapStreamReader writer, long nextOffset, boolean insertEmptyPointer)
	{
		long offset = nextOffset;
		// Align the offset to a 4-byte boundary
		long diff = 4L - BitUtil.toLong(BitUtil.toLong(nextOffset, 10) % 4L, 10);

		if (BitUtil.toLong(Long.valueOf(diff), 10) != 4L)
		{
			offset = BitUtil.toLong(BitUtil.toLong(nextOffset, 10) + BitUtil.toLong(diff, 10), 10);
		}

		writer.writeUInt16(BitUtil.toInt(Integer.valueOf(getDataSize()), 9));
		TiffDataType[] dataEntries = entries.toArray(new TiffDataType[0]);
		long dataOffset = writeEntryData(writer, dataEntries, offset);
		nextOffset = 0;
		// When insertEmptyPointer is set the link is zero, which marks the last directory;
		// otherwise it points past the data slots assigned by writeEntryData.
		if (!insertEmptyPointer)
		{
			nextOffset = dataOffset;
		}
		writer.writeUInt32(nextOffset);
		writer.seek(BitUtil.toOffset(Long.valueOf(offset), 10), 0);
		writePadding(writer, dataEntries);
	}

	private static long writeEntryData(RapStreamReader writer, TiffDataType[] entries, long entryOffset)
	{
		long offset = entryOffset;

		for (TiffDataType entry : entries)
		{
			// Null entries, entries without values and UndefinedValue entries are skipped here and
			// in writePadding alike, so both passes walk the same entries.
			if (entry == null || !entry.hasValues() || BitUtil.isOfType(entry, UndefinedValue.class))
			  {
				  continue;
			  }

			entry.write(writer, offset);
			// Each entry's data slot starts where the previous slot ended, and the returned value
			// is the end of the last slot.
			offset = BitUtil.toLong(BitUtil.toLong(offset, 10) + BitUtil.toLong(entry.getByteSize(), 10), 10);
		}

		return offset;
	}

	private static void writePadding(RapStreamReader writer, TiffDataType[] entries)
	{
		for (TiffDataType entry : entries)
		{
			if (entry == null || !entry.hasValues() || BitUtil.isOfType(entry, UndefinedValue.class))
			  {
				  continue;
			  }

			long current = entry.readOffset(writer);
			// Example: current 6 gives 6 % 4 = 2, so two zero bytes are written; a multiple of
			// four gives diff 4 and no padding.
			long diff = 4L - BitUtil.toLong(BitUtil.toLong(current, 10) % 4L, 10);

			if (BitUtil.toLong(Long.valueOf(diff), 10) != 4L)
			{
			writer.writeBytes(new byte[(int) BitUtil.toLong(Long.valueOf(diff), 10)]);
			}
		}
	}

	/**
	 * Pointer entry for the Exif or GPS tag. Its value is an offset, and its data is a complete
	 * child directory that readOffset writes.
	 */
	private static class IfdPointerEntry extends TiffDataType
	{
		private final TiffDataType[] children;
		private final long dataLength;

		public IfdPointerEntry(TiffDataType[] children, int tag)
		{
			super(tag);

			this.children = children;

			// 12 bytes per child entry, plus the child data, plus 6 (2-byte count and 4-byte
			// next-IFD link) when non-empty.
			long length = BitUtil.toLong(12, 9) * BitUtil.toLong(BitUtil.toLong(this.children.length, 9), 10);

			for (TiffDataType child : this.children)
			{
				length = BitUtil.toLong(BitUtil.toLong(length, 10) + BitUtil.toLong(child.getByteSize(), 10), 10);
			}

			if (BitUtil.toLong(length, 10) > 0L)
			{
				length = BitUtil.toLong(BitUtil.toLong(length, 10) + 6L, 10);
			}

			this.dataLength = length;
		}

		@Override
		public long getCount()
		{
			return 1L;
		}

		@Override
		public int getType()
		{
			return 4;
		}

		@Override
		public long getSize()
		{
			return this.dataLength;
		}

		@Override
		public Object getValue()
		{
			throw new NotImplementedException();
		}

		@Override
		public void setValue(Object value)
		{
			throw new NotImplementedException();
		}

		@Override
		public long readOffset(RapStreamReader writer)
		{
			// Writes the child directory in place of plain data: the count, the entries through
			// writeEntryData, a zero link and the child padding. It then writes zero bytes if
			// getByteSize exceeds the precomputed dataLength.
			writer.writeUInt16(BitUtil.toInt(Integer.valueOf(this.children.length), 9));

			// Child data starts after this IFD's 12-byte entries and its 4-byte next-IFD link.
			long entryOffset = BitUtil.toLong(BitUtil.toLong(BitUtil.toLong(BitUtil.toLong(writer.getPosition(), 11), 10) + BitUtil.toLong(BitUtil.toLong(12, 9) * BitUtil.toLong(BitUtil.toLong(this.children.length, 9), 10), 10), 10) + 4L, 10);
			long offset = entryOffset;

			offset = IfdWriter.writeEntryData(writer, this.children, offset);

			// Next-IFD link of the child IFD. Any difference from the computed size is padded
			// below.
			writer.writeUInt32(0L);

			IfdWriter.writePadding(writer, this.children);

			long length = getByteSize();

			long diff = BitUtil.toLong(BitUtil.toLong(length, 10) - BitUtil.toLong(this.dataLength, 10), 10);

			if (BitUtil.toLong(diff, 10) > 0L)
			{
			writer.writeBytes(new byte[(int) BitUtil.toLong(Long.valueOf(diff), 10)]);
			}

			return length;
		}

		@Override
		protected void readData(RapStreamReader writer, long length)
		{
			throw new NotImplementedException();
		}

		@Override
		protected void writeData(RapStreamReader writer, long offset)
		{
			// The entry's value is the offset where its child directory starts.
			writer.writeUInt32(offset);
		}

		@Override
		protected TiffDataType createEmptyCopy()
		{
			throw new NotImplementedException();
		}
	}
}
